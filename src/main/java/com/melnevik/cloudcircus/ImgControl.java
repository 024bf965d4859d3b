/*
 * Runs one battle screen of the game. The host calls proc() once per tick to advance movement, AI,
 * missiles, timers and the win/lose rules, then draw() and drawWait() to paint the frame, and
 * hands touches to the touch handlers. The constructor builds the helper objects and calls init()
 * for fixed bitmaps and paints. createExtra() then sets the stage's mode, background, play time
 * and first enemies; it reads characList index 0, so at least one character must already be in the
 * list. The methods share characList (index 0 is the player-controlled character), enemyList fed
 * from the enemyTotalList queue, the wait phase with its wait_count fade counter, the camera
 * position and the zoom rate. In multiplayer, multiplayData() stores received messages in arrays
 * that proc() applies to enemyList, and proc() sends this side's state every tick.
 */
package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.draw.DrawItemofMe;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.draw.DrawTitleParticle;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.myinfo.StagePlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.CameraPos;
import com.melnevik.cloudcircus.utils.CharacMove;
import com.melnevik.cloudcircus.utils.EnemyAI;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.RandomSeed;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

import java.util.ArrayList;

public class ImgControl 
{
	/**
	 * One StaticVariable shared by every instance; all mode, wait-phase, state and stage codes
	 * compared in this class are read from it.
	 */
	static final StaticVariable SV = new StaticVariable();
			
	/**
	 * Drawing helper whose editPos projects a camera-relative coordinate through the zoom rate
	 * about the screen centre; culling tests and scaled draws below go through it.
	 */
	DrawUtilTool DUT = new DrawUtilTool();
	
	int width;
	int height;
	/**
	 * Background mode. It picks the camera routine, the scrolling sky and the enemy-spawn rule. It
	 * starts at BG_ROLL, createExtra replaces it with the stage's mode, and setMultiplayInit
	 * forces BG_NORMAL.
	 */
	int bgRoll = SV.BG_ROLL;
	
	/**
	 * Index used in background image names and for one alternate circle colour. init sets it to
	 * (currentTime/3600)%5, so it moves through 0..4 once an hour; for example 7300 seconds gives
	 * 7300/3600 = 2.
	 */
	int time = 1;
	
	/**
	 * Top-left corner of the view in world coordinates; every world position is drawn after
	 * subtracting these.
	 */
	float cameraPos_x;
	float cameraPos_y;
	
	/**
	 * Top-left of the auto-play toggle; touch_down uses it with auto_w and auto_h as the hit box,
	 * and draw uses it as the draw rectangle.
	 */
	float auto_x;
	float auto_y;
	
	int auto_w;
	int auto_h;
	
	float cameraPos_w;
	float cameraPos_h;
	
	int bg_width;
	int bg_height;
	
	
	
	/**
	 * Index into enemyList of the enemy the main character has locked on; draw reads it fresh each
	 * frame and -1 means none.
	 */
	int lockonEnemy;
	int lockonMe;
	int lockon_w;
	
	
	
	float destination_x;
	float destination_y;
	/**
	 * Point the camera is moving toward. It is passed into the CameraPos routines, which return
	 * the updated value, and createEnemy points it at the centre of a new wave.
	 */
	float camera_destination_x;
	float camera_destination_y;
	
	/**
	 * Centre of the on-screen joystick; 0 means not yet placed, touch_drag adopts the first touch
	 * position then, and drag_out sets it back to 0.
	 */
	float controlStartPoint_x;
	float controlStartPoint_y;
	float controlEndPoint_x;
	float controlEndPoint_y;
	
	/**
	 * World centre used to aim the camera at enemies: proc sets it from the first enemy each tick,
	 * and createEnemy sets it to the average centre of a new wave.
	 */
	float enemyCameraX;
	float enemyCameraY;
	
	/**
	 * Zoom factor applied to everything drawn; rate() eases it toward rateDest/100, and 0.9 is
	 * also the fixed value in find and battleship modes.
	 */
	float rate=0.9f;
	/**
	 * Value passed in through setAver; below 19 the dash and spiral particles are thinned and the
	 * explosion particles and late-stage stars are skipped.
	 */
	int aver = 1;
	
	/**
	 * Width in pixels of the main character's HP bar, recomputed by gageHP.
	 */
	float gage;
	
	float expGage;
	
	/**
	 * Number of boss groups released so far in race mode; createEnemyInRace raises it and passes
	 * it to MO, and cameraMoving passes it to the race and war camera routines.
	 */
	int limitLevel = 0;
	
	/**
	 * Alpha of the blinking go-left arrows. It moves in steps of 40 between 0 and 255, with
	 * countGoLeftAlphaFlag giving the direction.
	 */
	int countGoLeftAlpha = 255;
	boolean countGoLeftAlphaFlag = false;
	
	
	//when true, the effect bitmaps are loaded at half resolution.
	boolean lowQual = true;   
	
	Bitmap bm_bomb;
	Bitmap bm_bomb2;
	Bitmap bm_dash[] = new Bitmap [8];
	Bitmap bm_face;
	Bitmap bm_redCount;
	Bitmap bm_redBigCount;
	
	Bitmap bm_sky;
	Bitmap bm_sky_roll;
	Bitmap bm_sky_sea[] = new Bitmap [2];
	Bitmap bm_status;
	Bitmap bm_status1;
	Bitmap bm_status_back;
	Bitmap bm_particle;
	Bitmap bm_finder[] = new Bitmap [3];
	Bitmap bm_levelup;
	Bitmap bm_wait;
	Bitmap bm_lockon;
	Bitmap bm_go_left; 
	Bitmap bm_auto; 
	
	/**
	 * Strip of six square cells built by initMainCharacInfo: cells 0..3 are the faces of the dash
	 * button and the three skill buttons, cell 4 is the ready overlay and cell 5 the not-ready
	 * overlay.
	 */
	Bitmap bm_button_total;
	
	/**
	 * Side of one button cell, 150*pixel_size; it stays 0 until initMainCharacInfo runs, and the
	 * touch hit boxes and cooldown fills depend on it.
	 */
	int button_w;
	int bomb_w;
	int bomb_w2;
	int dash_w;
	int dash_h;
	int redCount_w;
	int redCount_h;
	int redBigCount_w;
	int redBigCount_h;
	int wait_w;
	int wait_h;
	int sky_roll_w;
	int status_w;
	int status_h;
	int status1_w;
	int status1_h;
	int finder_w;
	int finder_h;
	int levelup_w;
	int levelup_h;
	/**
	 * Frames left on the level-up banner: levelUP sets it to 60 and count lowers it by one;
	 * levelup_who is the characList index the banner follows.
	 */
	int levelup_count = 0;
	int levelup_who = 0;

	/**
	 * Top-left corners of the four buttons, measured from the bottom-right of the screen. Index 0
	 * is the dash button and 1..3 are the skills.
	 */
	float button_x[] = new float [4];
	float button_y[] = new float [4];
	
	
	
	
	/**
	 * Current phase of the round. wait_count counts down from 255 in pre_proc, and when it falls
	 * below 0 the next phase starts; it also serves as the alpha of the wait image.
	 */
	int wait = SV.WAIT_READY_PRE;
	int wait_count = 0;
	
	
	boolean inRound = false;
	
	/**
	 * Friendly characters. Index 0 is always the one the player steers, so reordering this list
	 * (DIM item 3, reGame) must be followed by initMainCharacInfo where the face and buttons have
	 * to change.
	 */
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> characMissileList = new ArrayList<ObjectCharac>();
	/**
	 * Friendly characters removed by checkWinLose; the ship-loss rules scan it and reGame moves
	 * them back.
	 */
	ArrayList<ObjectCharac> characDieList = new ArrayList<ObjectCharac>();
	
	
	/**
	 * Queue of enemies not yet in play; the createEnemy methods take from its front into
	 * enemyList. createExtra replaces the list object, and setMultiplayEnemy inserts the remote
	 * main character at its front.
	 */
	ArrayList<ObjectCharac> enemyTotalList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();

	ArrayList<ObjectSmoke> missilSmogList = new ArrayList<ObjectSmoke>();
	
	
	/**
	 * Short-lived smoke puffs; dashParticleCount lowers their counts each tick and removes each
	 * puff once its count drops below 0.
	 */
	ArrayList<ObjectSmoke> dashParticleList = new ArrayList<ObjectSmoke>();
	ArrayList<ObjectSmoke> spiralParticleList = new ArrayList<ObjectSmoke>();
	
	ArrayList<ObjectSmoke> smokeList = new ArrayList<ObjectSmoke>();
	
	/**
	 * Floating point numbers shown after a pickup or a kill; count removes each one after 15
	 * ticks.
	 */
	ArrayList<ObjectCount> coinList = new ArrayList<ObjectCount>();
	
	/**
	 * Heading taken from the last drag; each manual tick sets it as the main character's
	 * direction.
	 */
	float myDegree;
	

	
	long gameStartTime = System.currentTimeMillis()/1000;
	long currentTime = System.currentTimeMillis()/1000;
	long enemyCreateTime = System.currentTimeMillis()/1000;
	long waitMultiTime = System.currentTimeMillis()/1000;
	/**
	 * Seconds left in the round. createExtra adds per-stage and per-level bonuses, count_playTime
	 * takes one off per whole second, and reGame adds 90.
	 */
	int playTime = 150;
	

	int minute;
	int second;
	
	/**
	 * Per-button source and destination rectangles for the rising cooldown fill; gageButtonRun
	 * rebuilds them every tick.
	 */
	Rect[] dst = new Rect[4];  
	Rect[] src = new Rect[4]; 
	
	Paint circlePaint = new Paint();
	Paint redPaint = new Paint();
	Paint whitePaint = new Paint();
	Paint gradientPaint = new Paint();
	Paint buttonPaint = new Paint();
	Paint buttonPaint_base = new Paint();
	Paint pntTime = new Paint();
	Paint waitFadePaint = new Paint();
	Paint status_hp = new Paint();
	Paint status_hp_enemy = new Paint();
	Paint status_skill = new Paint();
	Paint smallTextPnt = new Paint();
	Paint textShadowPnt = new Paint();
	Paint particlePnt = new Paint();
	Paint blackPnt = new Paint();
	Paint blackPnt1 = new Paint();
	Paint goPaint = new Paint();
	Paint controlPaint = new Paint();
	
	/**
	 * Set by touch on a skill button and acted on in the next proc: createMissile fires once, and
	 * lockon stays true while lockOn keeps returning true.
	 */
	boolean lockon = false;
	boolean createMissile = false;
	boolean setDash = false;
	boolean dragOn = false;
	
	float effect = 1;  
	
	
	
	boolean particleOn = true;
	boolean blackRectOn = false;
	boolean smogOn = true;
	
	
	boolean controlerMoveOn = true;
	
	
	int transportNum = 0;
	int transportWin = 7;
	
	/**
	 * Cleared by destroy; draw does nothing while it is false, and multiplayData returns it so the
	 * caller can tell the screen is closing.
	 */
	boolean drawOn = true;
	
	/**
	 * speedUp is set by drawBomb when two or more blasts are on screen, and speedUp1 by draw when
	 * eight or more missiles are drawn.
	 */
	boolean speedUp = false;
	boolean speedUp1 = false;
	/**
	 * Zoom target in percent that rate() eases toward; rate() recomputes it at most once per
	 * second.
	 */
	float rateDest = 1;
	
	/**
	 * Makes the ship shield grant in proc happen only on the first tick.
	 */
	boolean shipExist = true;
	
	/**
	 * Second at which rate() last counted the enemies on screen.
	 */
	long rateTime = 0;
	
	/**
	 * shakeTime is the number of frames of camera shake left; while it is positive, count flips
	 * shake between -13 and +13 pixel_size and adds it to the camera.
	 */
	int shakeTime = 0;
	float shake=0;
	
	
	/**
	 * True for the tick in which a fresh critical damage number is on screen; drawRed then flashes
	 * white.
	 */
	boolean critical = false;
	
	/**
	 * playTime as it was after createExtra; draw shows a stage message while playTime is within 10
	 * seconds of it.
	 */
	int tempPlayTime3 = 0;
	/**
	 * The playTime at which damageBySun last ran; it is compared with playTime so the damage is
	 * applied once per second.
	 */
	int tempPlayTime = 0;
	ArmerInfo AI = new ArmerInfo();
	
	/**
	 * The same kind of one-second marker for plusHpByArmor.
	 */
	int tempPlayTime2 = 0;
	
	/**
	 * Half-size of the play area in pixels. createExtra sets it for the mode and passes it on to
	 * MO, EAI, DM, DI and SEP.
	 */
	float limit;
	float pixel_size;
	
	/**
	 * Smallest finger movement, 3*pixel_size, that touch_drag counts as steering.
	 */
	float tolerance;
	
	/**
	 * Background scroll offset; pre_count lowers it each tick in rolling, race and war modes.
	 */
	float roll = 0;
	int rollExtra = 0;
	
	int rollPlus = 0;
	
	String skillNum = "0";
	String point = "0 P";
	
	String ment = "";
	 
	String sec = "";
	String min = "";
	String text = "";
	
	int duration = 5;
	
	/**
	 * True when the player touched a control during the current tick; proc then drives the main
	 * character by hand even with auto-play on, and clears it near the end.
	 */
	boolean touched_notauto = false;
	
	int[] hp_max = new int[10];
	int[] what = new int[10];
	int[] skill = new int[30];
	int[] speed = new int[10];
	int[] defense = new int[10];
	
	String name[] = new String[10];
		
	
	/**
	 * Copy of MB.getStage() taken in createExtra; several checks use it in place of the live
	 * value.
	 */
	int stage = 0;
	/**
	 * Frames left to show the transform message; it is set to 100 when a burnship-type enemy
	 * spawns and lowered by count.
	 */
	int create_burnship = -1;
	
	/**
	 * Frames left to show the go-left arrows; createEnemyInRace sets 50.
	 */
	int countGoLeft = 0;
	
	boolean reGame = false;
	
	
	boolean multiplay = false;
	boolean received = false;
	boolean received2 = false;
	boolean received3 = false;
	boolean lockonForMultiplay = false;
	
	/**
	 * Drag state the remote player reported in the last R message; SV.MOVE makes enemy 0 follow
	 * its destination.
	 */
	int enemy_item_button = SV.NONE;
	int enemy_drag = SV.NONE;
	boolean enemy_dash = false;
	
	int enemy_random_seq = 0;
	
	/**
	 * Latest state of each remote character by slot; multiplayData fills the first multi_enemy_num
	 * entries and multiplay_set_status copies them to enemies with the same id.
	 */
	int enemy_id[] = new int [30];
	float enemy_posX[] = new float [30];
	float enemy_posY[] = new float [30];
	float enemy_posDX[] = new float [30];
	float enemy_posDY[] = new float [30];
	int enemy_hp[] = new int [30];
	float enemy_degree[] = new float [30];
	
	int enemyDashing[] = new int [30];
	int enemyInitDash[] = new int [30];
	
	int enemySkill[] = new int [30];
	
	/**
	 * Latest remote missile state by slot; multiplayData fills the first total_mnum entries and
	 * multiplay_set_missile matches them to enemy missiles by id.
	 */
	int missile_id[] = new int [100];
	int missile_timemax[] = new int [100];
	float missile_posX[] = new float [100];
	float missile_posY[] = new float [100];
	float missile_posDX[] = new float [100];
	float missile_posDY[] = new float [100];
	float missile_degree[] = new float [100];
	
	boolean missile_critical[] = new boolean [100];
	int missile_howdie[] = new int [100];


	/**
	 * Outgoing frame numbers for R and M messages; last_multiTime and last_multiTime1 hold the
	 * newest incoming frame numbers, and older messages do not overwrite positions.
	 */
	int multiTime = 0;
	int last_multiTime = 0;
	int multiTime1 = 0;
	int last_multiTime1 = 0;
	
	
	/**
	 * Stays true until the remote side reports a wait count of 235 or less; while it is true,
	 * pre_proc holds this side in READY_PRE.
	 */
	boolean multi_stop = true;
	
	String myName="";
	
	int total_mnum = 0;
	int multi_enemy_num = 0;
	
	String recieve_data = "";
	
	/**
	 * Second at which the last R message arrived; after 6 seconds with none, multiplay_send1 sets
	 * the remote character's HP to 0.
	 */
	long multiplayRecieveTime = System.currentTimeMillis()/1000;
	long multiplayRecieveTime_pre = System.currentTimeMillis()/1000;
	
	Context context;
	
	MyBasket MB;
	SoundEffect SE;
	
	/**
	 * Separate random streams. EAI is given RSC before each player-side AI call and RSE before
	 * each enemy-side call.
	 */
	RandomSeed RSC;
	RandomSeed RSE;
	
	
	
	MoveObject MO;
	CharacMove CM;
	CameraPos CP;
	DrawMissile DM;
	DrawCharac DC;
	DrawItem DI;
	DrawItemofMe DIM;
	DrawTitleParticle DTP;
	StagePlan SP;
	StageEnemyPlan SEP;
	MissileMove MM;
	EnemyAI EAI;
	ImgLoad IL;
	CharacInfo CI;
	
	/**
	 * One start guide per guided stage; every guide method here picks the guide from MB.getStage()
	 * with the same stage-to-guide mapping.
	 */
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3;
	DrawStartGuide3 DSG4;
	DrawStartGuide3 DSG5;
	DrawStartGuide3 DSG7;
	DrawStartGuide3 DSG8;
	DrawStartGuide3 DSG9;
	DrawStartGuide3 DSG10;
	DrawStartGuide3 DSG11;
	
	/**
	 * Scratch rectangles shared by all drawing code, so no rectangles are allocated per frame.
	 */
	Rect srcRect;
	RectF dstRect;
	
	/**
	 * Builds every helper for a screen of w by h pixels, with pixel_size as the scale factor for
	 * all sizes and distances.
	 */
	public ImgControl(Context con, int w, int h, float pixel_size_)
	{
		context = con;

		width = w;
		height = h;
		pixel_size = pixel_size_;
		// Drag threshold; for example pixel_size 2 gives 6 pixels.
		tolerance = 3*pixel_size;
		
		
		// bgRoll still holds its field default here, so limit starts at SV.LIMIT * pixel_size;
		// createExtra recomputes it once the stage's mode is known.
		if(bgRoll == SV.BG_NORMAL || bgRoll == SV.BG_NORMAL2)
		{
			limit = SV.LIMIT * pixel_size;
		
		}
		else if(bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2)
		{
			limit = SV.LIMIT * pixel_size;
		
		}
		else if(bgRoll == SV.BG_FIND)
		{
			limit = limit /2;
		
		}
		else if(bgRoll == SV.BG_RACE)
		{
			limit = SV.LIMIT * 6 *pixel_size;
		}
		else if(bgRoll == SV.BG_WAR)
		{
			limit = SV.LIMIT * 3 * pixel_size;
		}
		
		// Helpers are created in dependency order: MoveObject before the movers and drawers that
		// take it, StagePlan before StageEnemyPlan and MissileMove, DrawCharac before MissileMove.
		// DrawCharac receives characList and enemyList themselves.
		MB = new MyBasket();
		SE = new SoundEffect(context);
		
		//RandomSeed
		RSC = new RandomSeed();
		RSC.randomSeed();
		
		RSE = new RandomSeed();
		RSE.randomSeed();
		
		
		
		//MoveObject
		MO = new MoveObject(pixel_size);
		
		//CharacMove
		CM = new CharacMove(MO, pixel_size);
		
		//CameraPos
		CP = new CameraPos(MO, width, height, pixel_size);
		
		//DrawMissile
		DM = new DrawMissile(context, MO, width, height, pixel_size, limit, smogOn, SE);
		
		//DrawCharac
		DC = new DrawCharac(context, width, height, pixel_size, characList, enemyList, particleOn);
		
		//DrawItem
		DI = new DrawItem(context, width, height, pixel_size, limit, SE);
		//DrawItemofMe
		DIM = new DrawItemofMe(context, width, height, pixel_size, limit, MB, SE);
		
		//DrawTitleParticle
		DTP = new DrawTitleParticle(context, width, height, pixel_size);
		
		//StagePlan
		SP = new StagePlan();
		
		//StageEnemyPlan
		SEP = new StageEnemyPlan(pixel_size, limit, SP);
		
		
		//MissileMove
		MM = new MissileMove(context, MO, SP, DC, pixel_size, SE);
		
		//EnemyAI
		EAI = new EnemyAI(CM, MM, MO, pixel_size, limit, MB);
		
		//ImgLoad
		IL = new ImgLoad(context);
		
		// Factory used by createCharac and setMultiplayEnemy to build characters.
		CI = new CharacInfo(pixel_size);
		
		// Every guide is built at once, although only the one for the current stage is later
		// initialised, drawn, touched or destroyed.
		DSG1 = new DrawStartGuide1(context, width, height, pixel_size);
		DSG3 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG4 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG5 = new DrawStartGuide3(context, width, height, pixel_size);
		
		DSG7 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG8 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG9 = new DrawStartGuide3(context, width, height, pixel_size);
		
		DSG10 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG11 = new DrawStartGuide3(context, width, height, pixel_size);
		
		
		//MoveObject
		MO.setLimit(limit);
		
		
		
		// Allocated once here and reused by every draw call.
		srcRect = new Rect();
		dstRect = new RectF();
		
		// init needs the helpers above, in particular IL for bitmaps and DI and DTP.
		init();
	}
	
	public void init()
	{
		
		// Divisor for the blast and number sprite sheets: with lowQual they are scaled to half
		// size, and the draw code draws them at double size to make up for it. For example
		// pixel_size 1.5 gives bomb_w = (int)(400*1.5/2) = 300, so the blast sheet becomes 1800 by
		// 600.
		int load_qual = 1; 
		
		if(lowQual == true)
		{
			load_qual = 2;
		}
		
		// currentTime is the field value in whole seconds.
		time = (int)(currentTime/3600)%5;
		
		// The round starts in READY_PRE; this also loads the matching wait image.
		initWait(SV.WAIT_READY_PRE);
		
		
		// Status panel size; for example pixel_size 1.5 gives 616 by 202. draw aligns the score,
		// timer and the text beside them to status_w.
		status_w = (int)(411 * pixel_size);
		status_h = (int)(135 * pixel_size);
		
		bm_status = IL.getBG("status");
		bm_status= Bitmap.createScaledBitmap(bm_status, status_w, status_h, true);
		
		status1_w = (int)(216 * pixel_size);
		status1_h = (int)(31 * pixel_size);
		
		bm_status1 = IL.getBG("status1");
		bm_status1= Bitmap.createScaledBitmap(bm_status1, status1_w, status1_h, true);
		
		bm_status_back = IL.getBG("menu_top_back1");
	
		// The back-button image is scaled to a square of the panel height.
		bm_status_back= Bitmap.createScaledBitmap(bm_status_back, status_h, status_h, true);
		
		bm_particle = IL.getEffect("particle");
		bm_particle = Bitmap.createScaledBitmap(bm_particle, (int)(35 * pixel_size), (int)(35 * pixel_size), true);
		
		
		
	    // Three markers: select0 for ordinary enemies, select1 for the main character's heading,
	    // select2 for burnships and race bosses.
	    finder_w = (int)(40 * pixel_size);
	    finder_h = (int)(40 * pixel_size);
		for(int i=0; i<3; i++)
		{
			bm_finder[i] = IL.getEffect("select"+i);
			bm_finder[i] = Bitmap.createScaledBitmap(bm_finder[i], finder_w, finder_h, true);
		}
		
		
		bm_levelup = IL.getBG("levelup");
		levelup_w = (int)(504 * pixel_size);
		levelup_h = (int)(200 * pixel_size);
		bm_levelup = Bitmap.createScaledBitmap(bm_levelup, levelup_w, levelup_h, true);
		
		bm_lockon = IL.getEffect("lockon");
	    lockon_w = (int)(240 * pixel_size);
	    lockon_w = (int)(240 * pixel_size);
		// Lock-on sheet two cells wide: draw uses cell 0 on the locked enemy and cell 1 on the
		// main character when something locks on it.
		bm_lockon = Bitmap.createScaledBitmap(bm_lockon, lockon_w*2, lockon_w, true);
		
		
		bm_bomb = IL.getEffect("blast", load_qual);
		bomb_w = (int)(400 * pixel_size/load_qual);
		// Blast sheet of 6 columns by 2 rows of bomb_w cells. drawBomb shows frame num = time/2 at
		// column num%6 and row num/6; for example time 14 gives frame 7, column 1, row 1.
		bm_bomb = Bitmap.createScaledBitmap(bm_bomb, bomb_w * 6, bomb_w * 2, true);
		
		bm_bomb2 = IL.getEffect("blast", load_qual);
		bomb_w2 = (int)(220 * pixel_size/load_qual);
		bm_bomb2 = Bitmap.createScaledBitmap(bm_bomb2, bomb_w2 * 6, bomb_w2 * 2, true);
		
		for(int i=0; i<8; i++)
		{
			bm_dash[i] = IL.getEffect("dash"+(i+1));
			
			// Every dash frame gets the same size; draw centres the frame on the dashing
			// character.
			dash_w = (int)(120 * pixel_size);
			dash_h = (int)(400 * pixel_size);
			bm_dash[i] = Bitmap.createScaledBitmap(bm_dash[i], dash_w, dash_h, true);
		}
		

		bm_redCount = IL.getEffect("num", load_qual);
		redCount_w = (int)(38 * pixel_size/load_qual);
		redCount_h = (int)(51 * pixel_size/load_qual);
		// Digit sheet of 10 columns (digits 0..9) by 3 rows: draw uses row 0 for damage credited
		// to SV.WHO_CHARAC, row 1 for other damage and row 2 for points.
		bm_redCount = Bitmap.createScaledBitmap(bm_redCount, redCount_w * 10, redCount_h * 3, true);
		
		redBigCount_w = (int)(50 * pixel_size/load_qual);
		redBigCount_h = (int)(66 * pixel_size/load_qual);
		// The large digits are rescaled from the already scaled small sheet, so both sheets keep
		// the same grid.
		bm_redBigCount = Bitmap.createScaledBitmap(bm_redCount, redBigCount_w * 10, redBigCount_h * 3, true);
		
		bm_go_left = IL.getBG("worldmap_next1");
		bm_go_left = Bitmap.createScaledBitmap(bm_go_left, (int)(53 * pixel_size), (int)(79 * pixel_size), true);
		
		
		
		
		
		// The auto image holds two rows of auto_h: row 0 is drawn when auto-play is off and row 1
		// when it is on.
		auto_w = (int) (101 * pixel_size);
		auto_h = (int) (55 * pixel_size);

		auto_x = 25 * pixel_size;

		auto_y = 150 * pixel_size;

		bm_auto = IL.getBG("auto");

		bm_auto = Bitmap.createScaledBitmap(bm_auto, auto_w, auto_h * 2, true);
		
		
		
		
		
		
		
		DI.initCoin();
		
		// Stages from 26*SUB_STAGE_NUMBER+1 on use 24 star particles, earlier ones 12.
		if(MB.getStage() >= 26 * SV.SUB_STAGE_NUMBER + 1)
			DTP.init(24);
		else
			DTP.init(12);
		
		
		// For example width 1920 and pixel_size 1 give button 0 at x = 1920-250+40 = 1710 and y =
		// height-240+40.
		button_x[0] = width - (int)(250 * pixel_size) + (int)(40 * pixel_size);
		button_y[0] = height - (int)(240 * pixel_size) + (int)(40 * pixel_size);

		button_x[1] = width - (int)(455 * pixel_size) + (int)(55 * pixel_size);
		button_y[1] = height - (int)(215 * pixel_size) + (int)(50 * pixel_size);
		
		button_x[2] = width - (int)(410 * pixel_size) + (int)(55 * pixel_size);
		button_y[2] = height - (int)(395 * pixel_size) + (int)(55 * pixel_size);
		
		button_x[3] = width - (int)(220 * pixel_size) + (int)(50 * pixel_size);
		button_y[3] = height - (int)(430 * pixel_size) + (int)(55 * pixel_size);
		
		// Starts the view just left of the play area, 20*pixel_size beyond -limit.
		cameraPos_x = -limit  - 20*pixel_size;
		cameraPos_y = -200 * pixel_size;
		cameraPos_w = width;
		cameraPos_h = height;
		
		for (int i=0; i<4; i++){
			dst[i] = new Rect();
			src[i] = new Rect();
		}
		
		
		circlePaint = new Paint();
		// Colour of the play-area boundary drawn by drawLimit and drawLimit2; time 2 switches it
		// to a blue-grey.
		circlePaint.setColor(Color.rgb(220,71,47));
		
		
		if(time == 2)
		{
			circlePaint.setColor(Color.rgb(70,97,109));
		}
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setDither(true);
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(2.5f * pixel_size);
		
		

		
		buttonPaint.setColor(Color.BLACK);
		
		// Faint paint for the button frames drawn under each icon.
		buttonPaint_base.setAlpha(80);
		
		
		redPaint.setColor(Color.RED);
		redPaint.setAlpha(150);
		
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAlpha(150);
		
		controlPaint.setColor(Color.DKGRAY);
		controlPaint.setAlpha(150);
		
		waitFadePaint = new Paint();
		waitFadePaint.setAlpha(255);

		status_hp = new Paint();
	    status_hp.setColor(Color.YELLOW);
	    status_hp.setStyle(Paint.Style.FILL);
	    status_hp.setAlpha(200);

	    status_hp_enemy = new Paint();
	    status_hp_enemy.setColor(Color.rgb(236,92,28));
	    status_hp_enemy.setStyle(Paint.Style.FILL);
	    status_hp_enemy.setAlpha(200);
	    
	    status_skill = new Paint();
	    status_skill.setColor(Color.CYAN);
	    status_skill.setStyle(Paint.Style.FILL);
	    status_skill.setAlpha(200);
	    
	    
	    // Large bold white text for the timer and mission count; draw turns it red in the last 20
	    // seconds.
	    pntTime = new Paint();
	    pntTime.setTextSize(35 * pixel_size);
	    pntTime.setColor(Color.WHITE);
	    pntTime.setAntiAlias(true);
	    pntTime.setStrokeWidth(3.4f * pixel_size);
	    pntTime.setTypeface(Typeface.create((String)null, Typeface.BOLD));

	    smallTextPnt = new Paint();
	    smallTextPnt.setTextSize(26 * pixel_size);
	    smallTextPnt.setColor(Color.WHITE);
	    smallTextPnt.setAntiAlias(true);
	    smallTextPnt.setStrokeWidth(3f * pixel_size);
	    smallTextPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));

	    
	    
	    // Stroked dark copy of smallTextPnt; draw paints text with it first so the white text gets
	    // an outline.
	    textShadowPnt = new Paint();
	    textShadowPnt.setStyle(Paint.Style.STROKE);
	    textShadowPnt.setTextSize(26 * pixel_size);
	    textShadowPnt.setColor(Color.DKGRAY);
	    textShadowPnt.setAlpha(180);
	    textShadowPnt.setAntiAlias(true);
	    textShadowPnt.setStrokeWidth(4.4f * pixel_size);
	    textShadowPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));

	    // blackPnt1 clears the frame. blackPnt paints the sky bitmaps, so lowering its alpha lets
	    // the black show through: drawBomb takes it down by 5 per on-screen blast, to no less than
	    // 100, and draw raises it by 12 per frame while blackRectOn is set.
	    blackPnt1.setColor(Color.BLACK);
	    blackPnt.setColor(Color.BLACK);

	    //gage
	    gageHP();
	}
	
	/**
	 * Enters phase sta and, for every phase except PLAY, restarts wait_count at 255 and loads the
	 * image that phase shows.
	 */
	public void initWait(int sta){
		
		
			this.wait = sta;
		
			
			// PLAY loads no image and leaves wait_count as it is.
			if(wait != SV.WAIT_PLAY){
				if(wait == SV.WAIT_CREATE){
					wait_count = 255;
					
				}else{
					wait_count = 255;	
					// A _PRE phase shows the image of the phase that follows it, so WIN_PRE and
					// WIN share one image.
					int bm_num = wait;
					if(bm_num == SV.WAIT_LOSE_PRE)
						bm_num = SV.WAIT_LOSE;
					else if(bm_num == SV.WAIT_WIN_PRE)
						bm_num = SV.WAIT_WIN;
					else if(bm_num == SV.WAIT_READY_PRE)
						bm_num = SV.WAIT_READY;
					
					// image files are numbered from 1
					int p = bm_num + 1;
					
					// The opening stage's ready image is a wider one, 353 by 81 scaled units
					// against the usual 288 by 80.
					if(stage == SV.STAGE_OPENING && bm_num == SV.WAIT_READY){
						bm_wait = IL.getBG("wait_6");
						wait_w = (int)(353f * pixel_size);
						wait_h = (int)(81f * pixel_size);
					}
					else{
						bm_wait = IL.getBG("wait_"+p);
						wait_w = (int)(288f * pixel_size);
						wait_h = (int)(80f * pixel_size);
					}
					bm_wait = Bitmap.createScaledBitmap(bm_wait, wait_w, wait_h, true);
					
					
					
				}
			}
		
	}

	public int getWait(){
		return wait;
	}
	
	public int getWait_count(){
		return wait_count;
	}
	
	public void getWinLose(){
	
	}

	public void exit(){
		
	}
	
	/**
	 * Stops drawing, then recycles every bitmap this class holds and sets it to null, then has
	 * each helper do the same.
	 */
	public void destroy(){
		// Cleared first, so draw, which checks this flag, stops reaching the bitmaps recycled
		// below.
		drawOn = false;
		
		buttonPaint.setAlpha(0);
		blackPnt.setAlpha(0);
		
				// Each bitmap is recycled and set to null; destroyCheck tests only for null, so
				// every field released here must also be tested there.
				if(bm_sky != null){
							if(bm_sky instanceof Bitmap)
								bm_sky.recycle();
							bm_sky = null;
				}
				if(bm_sky_roll != null){
							if(bm_sky_roll instanceof Bitmap)
								bm_sky_roll.recycle();
							bm_sky_roll = null;
				}
				for(int i=0; i<2;i++){
					if(bm_sky_sea[i] != null){
								if(bm_sky_sea[i] instanceof Bitmap)
									bm_sky_sea[i].recycle();
								bm_sky_sea[i] = null;
					}
				}
				if(bm_status != null){
							if(bm_status instanceof Bitmap)
								bm_status.recycle();
							bm_status = null;
				}
				if(bm_status1 != null){
							if(bm_status1 instanceof Bitmap)
								bm_status1.recycle();
							bm_status1 = null;
				}
				if(bm_status_back != null){
							if(bm_status_back instanceof Bitmap)
								bm_status_back.recycle();
							bm_status_back = null;
				}
				if(bm_face != null){
							if(bm_face instanceof Bitmap)
								bm_face.recycle();
							bm_face = null;
				}
				for(int i=0; i<3; i++){
					if(bm_finder[i] != null){
								if(bm_finder[i] instanceof Bitmap)
									bm_finder[i].recycle();
								bm_finder[i] = null;
					}
					
				}
				if(bm_wait != null){
							if(bm_wait instanceof Bitmap)
								bm_wait.recycle();
							bm_wait = null;
				}
				if(bm_lockon != null){
					if(bm_lockon instanceof Bitmap)
						bm_lockon.recycle();
					bm_lockon = null;
				}
				if(bm_bomb != null){
					if(bm_bomb instanceof Bitmap)
						bm_bomb.recycle();
					bm_bomb = null;
				}
				if(bm_bomb2 != null){
					if(bm_bomb2 instanceof Bitmap)
						bm_bomb2.recycle();
					bm_bomb2 = null;
				}
				for(int i=0; i<8; i++){
					if(bm_dash[i] != null){
								if(bm_dash[i] instanceof Bitmap)
									bm_dash[i].recycle();
								bm_dash[i] = null;
					}
					
				}
				if(bm_redCount != null){
					if(bm_redCount instanceof Bitmap)
						bm_redCount.recycle();
					bm_redCount = null;
				}
				if(bm_redBigCount != null){
					if(bm_redBigCount instanceof Bitmap)
						bm_redBigCount.recycle();
					bm_redBigCount = null;
				}
				if(bm_button_total != null){
					if(bm_button_total instanceof Bitmap)
						bm_button_total.recycle();
					bm_button_total = null;
				}
				if(bm_particle != null){
					if(bm_particle instanceof Bitmap)
						bm_particle.recycle();
					bm_particle = null;
				}
				if(bm_levelup != null){
					if(bm_levelup instanceof Bitmap)
						bm_levelup.recycle();
					bm_levelup = null;
				}
				if(bm_go_left != null){
					if(bm_go_left instanceof Bitmap)
						bm_go_left.recycle();
					bm_go_left = null;
				}
				if(bm_auto != null){
					if(bm_auto instanceof Bitmap)
						bm_auto.recycle();
					bm_auto = null;
				}
				

			// Helper bitmaps and sounds are released through their own destroy methods;
			// destroyCheck asks each of them for the matching result.
			DC.destroy();
			DM.destroyMissile();
			DI.destroy();
			DIM.destroy();
			DTP.destroy();
			
			// Only the guide for the current stage was initialised, so only that one is destroyed,
			// with the same stage mapping used everywhere else.
			if(MB.getStage() == 1)
				DSG1.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2)
				DSG3.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3)
				DSG4.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2)
				DSG5.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2)
				DSG7.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1)
				DSG8.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1)
				DSG9.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4)
				DSG11.destroy();
			if(MB.getStage() == SV.STAGE_OPENING)
				DSG10.destroy();
			
			SE.destroy();
		
		
	}
	
	// true once every bitmap and every drawing helper has been released
	public boolean destroyCheck(){
		// Each block falls through on its empty statement when everything is null and returns
		// false as soon as any bitmap is still held.
		if(bm_sky == null && bm_sky_roll == null)
			;
		else
			return false;
		
		for(int i=0; i<2;i++){
			if(bm_sky_sea[i] == null)
				;
			else
				return false;
		}
		
		if(bm_status == null && bm_status1 == null && bm_status_back == null && bm_face == null)
			;
		else
			return false;
		
		for(int i=0; i<3; i++){
			if(bm_finder[i] == null)
				;
			else
				return false;
		}
		
		if(bm_wait == null && bm_lockon == null && bm_bomb == null && bm_bomb2 == null)
			;
		else
			return false;
		for(int i=0; i<8; i++){
			if(bm_dash[i] == null)
				;
			else
				return false;
		}
		
		if(bm_redCount == null && bm_redBigCount == null)
			;
		else
			return false;
		
		if(bm_button_total == null && bm_particle == null && bm_levelup == null 
				&& bm_go_left == null && bm_auto == null)
			;
		else
			return false;
		
		// Guides are checked only for the current stage, so a guide for another stage does not
		// hold up the result.
		if(DC.destroyCheck() && DM.destroyCheck() && DI.destroyCheck() && DIM.destroyCheck() 
				&& DTP.destroyCheck() && 
				(MB.getStage() == 1 ? DSG1.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2 ? DSG3.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3 ? DSG4.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2 ? DSG5.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2 ? DSG7.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1 ? DSG8.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1 ? DSG9.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4 ? DSG11.destroyCheck() : true) &&
				(MB.getStage() == SV.STAGE_OPENING ? DSG10.destroyCheck() : true) 
				)
			;
		else
			return false;
		
		
		
		
		return true;
	}

	/**
	 * One game tick. It applies inputs, moves characters and AI, fires missiles, handles pickups,
	 * runs the missile checks, applies HP effects and win/lose rules, moves the camera, spawns
	 * particles, runs counters and sends multiplayer data.
	 */
	public void proc(){

		int aiStart = 0;
		if(multiplay){
			aiStart = 1;
			// Remote dash and skill flags are copied onto the matching enemies before anything
			// moves this tick.
			multiplay_set_button();
		}
		
		if(speedUp || speedUp1){
			duration = 4;
		}
		else{
			duration = 4;
		}
		
		// Centre of the first enemy; it is kept after the list empties, so the end-of-wave camera
		// aims where the last enemy stood.
		if(enemyList.size() > 0){
			enemyCameraX = enemyList.get(0).getX() + (enemyList.get(0).getCharac_w()/2);
			enemyCameraY = enemyList.get(0).getY() + (enemyList.get(0).getCharac_h()/2);
		}
		
		if(characList.size() > 0){
			
			// DIM.proc returns the item the main character used. Item 3 swaps the controlled
			// character: the list is scanned from the end and the first MAIN or SUB found moves to
			// index 0. For example [main, ship, sub] becomes [sub, main, ship], and
			// initMainCharacInfo then reloads the face and buttons.
			int itemNum = DIM.proc(characList.get(0));
			if(characList.size() >= 2 && itemNum == 3){	
				for(int i=characList.size()-1; i>=0; i--){
					if(characList.get(i).getState() == SV.CHARAC_STATE_SUB
							|| characList.get(i).getState() == SV.CHARAC_STATE_MAIN){
						
						characList.add(0, characList.remove(i));
						initMainCharacInfo();
						break;
					}
				}
			}
			
			// The zoom is updated and the lock-on radius grown before the lock-on searches below,
			// which may depend on them.
			rate();
			setDestination();
			
			
			MM.lockonEnemy(characList, enemyList);
			MM.lockonMe(enemyList, characList);
			
			createTransport();
			
				// With auto-play on and no touch this tick, EAI steers the whole friendly side
				// from index 0. Otherwise the main character turns to the drag heading and dashes
				// or follows the drag, but only when missileCannonCheck allows it, and EAI steers
				// the allies from index 1.
				if(MB.getAuto() && !touched_notauto)
					EAI.enemyMove(characList, enemyList, 0);
				else{
					if(MM.missileCannonCheck(characList.get(0))){
						characList.get(0).setDirect(myDegree);
						
						if(characList.get(0).isDashing()){
							// characDash returns the next value of the init-dash flag, which is
							// stored back on the character.
							boolean initDash = CM.characDash(characList.get(0).getInitDash(), 
									characList.get(0), enemyList);
							characList.get(0).setInitDash(initDash);
						}
						else{
							if(dragOn)
								CM.characMoving(characList.get(0), enemyList);
						}
					}
						
					if(characList.size() > 1){
						EAI.enemyMove(characList, enemyList, 1);			
					}
						
					
				}				
			
			// In multiplayer, enemy 0 repeats the remote player's dash or drag move locally, and
			// the other enemies are left to EAI from index 1; multiplay_set_status then moves all
			// of them to the received positions.
			if(multiplay){
				if(enemyList.size() > 0){
					if(MM.missileCannonCheck(enemyList.get(0))){
						if(enemyList.get(0).isDashing()){
							boolean initDash = CM.characDash(enemyList.get(0).getInitDash(), 
									enemyList.get(0), characList);
							enemyList.get(0).setInitDash(initDash);
						}
						else{
							if(enemy_drag == SV.MOVE)
								CM.characMoving(enemyList.get(0), characList);
						}
					}
				}
				EAI.enemyMove(enemyList, characList, 1);
				
				multiplay_set_status();
			}
			else
				EAI.enemyMove(enemyList, characList, 0);
			
			
			// Skills: with auto-play, EAI fires for the whole side. By hand, a pending button
			// press fires once, the lock-on search repeats while lockOn returns true, and EAI
			// fires only for the allies.
			if(MB.getAuto() && !touched_notauto){
				EAI.setRS(RSC);
				EAI.useSkill(characList, enemyList, 0,false);
			}
			else{
				
				if(createMissile){
					setMissile(characList);
					createMissile = false;
				}
				if(lockon)
					lockon = lockOn(characList, enemyList);
				if(characList.size() > 1){
					EAI.setRS(RSC);
					EAI.useSkill(characList, enemyList, 1,false);	
				}
			}
			
			if(multiplay){

				
				if(enemyList.size() > 0){
					// A remote click on skill 0..2 fires that skill on enemy 0 and starts a
					// lock-on search for it.
					if(enemyList.get(0).getClick_skill() >= 0 && enemyList.get(0).getClick_skill() <= 2){
						setMissileEnemy_multi(enemyList);
						lockonForMultiplay = true;
					}
					
					if(lockonForMultiplay){
						lockonForMultiplay = lockOn(enemyList, characList);
						
					}
					
					// setRS runs before every EAI call, so the player side always draws from RSC
					// and the enemy side from RSE.
					EAI.setRS(RSE);
					EAI.useSkill(enemyList, characList, 1 ,multiplay);
				}
				
				
			}else{
				EAI.setRS(RSE);
				EAI.useSkill(enemyList, characList, 0 ,false);
			}
			
			if(!multiplay){
				EAI.setRS(RSE);
				EAI.enemyAI(enemyList, characList, aiStart, MM.getBombBigCharacPoint());
			}
			
			if(MB.getAuto() && !touched_notauto){
				EAI.setRS(RSC);
				EAI.enemyAI(characList, enemyList, 0, MM.getBombBigEnemyPoint());
			}else{
				if(characList.size() > 1){
					EAI.setRS(RSC);
					EAI.enemyAI(characList, enemyList, 1, MM.getBombBigEnemyPoint());
				}
			}
			
		
			// Pickup value: the coin's damage field, times 1.5 with the point-gain armor and times
			// 2.2 in BG_NORMAL. For example 100 with both becomes 330. The same object is then
			// shown as the floating number.
			ObjectCount OCount = DI.coinCollision(characList.get(0));
			if(OCount != null){
				
				//==== point settings for armor-effect
				int point = OCount.getDamage();
				float plus = 1f;
				
				int armor = characList.get(0).getParts()[0];
				if(AI.armerEffectKind(armor, SV.ARMOR_EFFECT_GET_MORE_POINT))
					plus*=1.5f;
				if(bgRoll == SV.BG_NORMAL)
					plus*=2.2f;
				
				point = (int)(point*plus);
				//==== point settings end.
				
				
				if(point != 0)
					MB.setPoint(MB.getPoint() + point);
				OCount.setCritical(false);	
				OCount.setDamage(point);
				coinList.add(OCount);
				
				DI.dropMissilCollision(characList.get(0));
			}
			
		}
		
		
		// Passed to missileCheck: true when auto-play is on or when the player touched a control
		// this tick.
		boolean autoDetect = MB.getAuto();
		if(touched_notauto)
			autoDetect = touched_notauto;
		
		MM.missileCheck(characList, enemyList, autoDetect, multiplay);

		if(multiplay){
			multiplay_set_missile();
		}
		
		MM.missileCheck2(characList, enemyList);
		
		// Cleared here, after every use this tick, so a touch overrides auto-play for only one
		// tick.
		touched_notauto = false;
		
		// In find mode, and for burnships in any mode, an enemy left of the centre line that
		// touches the limit is flagged for removal; checkWinLose then drops it without reward.
		for(int i=0; i<enemyList.size(); i++){
			
			if((bgRoll == SV.BG_FIND || enemyList.get(i).getWhat() == SV.CHARAC_BURNSHIP) 
					&& enemyList.get(i).getX() < 0 && MO.limitAttach(enemyList.get(i).getX(), enemyList.get(i).getY(), enemyList.get(i).getCharac_w(), enemyList.get(i).getCharac_h()))
				enemyList.get(i).setRemove(true);
		}
		
		// HP bars are updated before the sun damage and armor healing change HP this tick.
		gageHP();
		damageBySun();
		plusHpByArmor();
		
		
		// Received remote HP is applied after the local missile checks, so the remote player's HP
		// value wins for this tick.
		if(multiplay)
			multiplay_set_hp();

		
		// Once a win or lose phase has started, the rules are not checked again, so the result
		// cannot change.
		if(wait != SV.WAIT_LOSE && wait != SV.WAIT_LOSE_PRE 
			&& wait != SV.WAIT_WIN && wait != SV.WAIT_WIN_PRE)
			checkWinLose();
			
		// Camera: during play with both sides present it follows the action; with friends alive
		// but no enemies it heads for the last enemy centre; otherwise it runs the end-of-round
		// movement.
		if(characList.size() > 0 && enemyList.size() > 0 && wait == SV.WAIT_PLAY){
			if(bgRoll == SV.BG_FIND)
				cameraInFind();
			else
				cameraMoving();
		}else if(characList.size() > 0 && enemyList.size() == 0){	
			camera_destination_x = enemyCameraX - width/2;
			camera_destination_y = enemyCameraY - height/2;
			procPreCamera();
		}
		else
			cameraWinOrLose();
		
		// Particles are added here and aged in count.
		dashParticle(characList);
		dashParticle(enemyList);
		spiralParticle(characList);
		spiralParticle(enemyList);
		
		// Runs only on the first tick: if MB holds a ship shield, each ship-type friendly gets
		// shield 30 and the stored shield is used up.
		if(shipExist && MB.getShipShield() == 1){
			for(int i=0; i<characList.size(); i++){
				if(characList.get(i).getWhat() == SV.CHARAC_SHIP_0 
					|| characList.get(i).getWhat() == SV.CHARAC_SHIP_7){
						characList.get(i).setShield(30);
						MB.setShipShield(0);
				}
			}
			shipExist = false;
		}
		
		
		// Skipped while paused, so timers, particles, cooldowns and the phase countdown all stand
		// still.
		if(wait != SV.WAIT_PAUSE)
			count();
		
	
		
		if(multiplay){
			multiplay_send1(false);
			multiplay_send2(false);
		}
		
		
		MM.missileCheck3(characList, enemyList);			
	}
	
	
	/**
	 * Returns what MM.missileSet reports for the first character's missiles against the given
	 * targets; callers keep searching while it is true.
	 */
	private boolean lockOn(ArrayList<ObjectCharac> objectList, ArrayList<ObjectCharac> objectEnemyList){
		
		return MM.missileSet(objectList.get(0).getMissile(), objectEnemyList);
	}

    /**
     * Fires the main character's selected skill when it is reloaded. The time-lag missile can fire
     * once it is a sixth reloaded and keeps the reload above that sixth; for example max 600 and
     * current 450 fire and leave 450-100 = 350. Other kinds need a full reload and drop to 0.
     */
    private void setMissile(ArrayList<ObjectCharac> objectList) {
        int whatSkill = objectList.get(0).getClick_skill();
        int kind = MM.MC.missileReturnKind(objectList.get(0).getSkill(whatSkill));
        // Skills with no reload maximum never fire from here.
        if (objectList.get(0).getReloadMax()[whatSkill] > 0) {
            if (
                                    (kind == SV.MIS_TIMELAG_MISSILE && characList.get(0).getReloadCurrent()[whatSkill] >= characList.get(0).getReloadMax()[whatSkill] / 6
                                            ||objectList.get(0).getReloadCurrent()[whatSkill] == objectList.get(0).getReloadMax()[whatSkill]
                    )
            ) {
                // Multi kinds fire as one volley with a single shared sound; other kinds get the
                // sound of the missile just added to the end of the list.
                if (kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
                    MM.createMultiMissile(objectList, 0, true);
                    SE.missile_start(SV.MIS_MULTI_CANON);
                } else {
                    MM.createMissile(objectList.get(0));
                    SE.missile_start(objectList.get(0).getMissile().get(objectList.get(0).getMissile().size() - 1).getKind());
                }
                int reloadNum = 0;
                if (kind == SV.MIS_TIMELAG_MISSILE) {
                    reloadNum = characList.get(0).getReloadCurrent()[whatSkill] - (characList.get(0).getReloadMax()[whatSkill] / 6);
                    if (reloadNum < 0) {
                        reloadNum = 0;
                    }
                }
                if (whatSkill == 0) {//スキル1の時
                    objectList.get(0).setReloadCurrentSlot1(reloadNum);
                } else if (whatSkill == 1) {//スキル2の時
                    objectList.get(0).setReloadCurrentSlot2(reloadNum);
                } else if (whatSkill == 2) {//スキル3の時
                    objectList.get(0).setReloadCurrentSlot3(reloadNum);
                }
                // A spiral shot shakes the camera for 15 frames.
                if (kind == SV.MIS_SPIRAL) {
                    shakeTime = 15;
                }
                // The fired slot is recorded for the next multiplay_send1, and the click is
                // cleared so it is not fired again.
                objectList.get(0).setClick_skill_for_multiplay(whatSkill);
                objectList.get(0).setClick_skill(-1);
            }
        }
    }

    /**
     * Fires the remote player's reported skill on enemy 0 without a reload test, since on the
     * sender's side a skill is only reported after it fired; the slot is set back to 0 as a local
     * shot would be.
     */
    private void setMissileEnemy_multi(ArrayList<ObjectCharac> objectList) {
        int whatSkill = objectList.get(0).getClick_skill();
        int kind = MM.MC.missileReturnKind(objectList.get(0).getSkill(whatSkill));
            if (kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
                MM.createMultiMissile(objectList, 0, false);
                SE.missile_start(SV.MIS_MULTI_CANON);
            } else {
                MM.createMissile(objectList.get(0));
                SE.missile_start(objectList.get(0).getMissile().get(objectList.get(0).getMissile().size() - 1).getKind());
            }

            if (whatSkill == 0) {//スキル1の時
                objectList.get(0).setReloadCurrentSlot1(0);
            } else if (whatSkill == 1) {//スキル2の時
                objectList.get(0).setReloadCurrentSlot2(0);
            } else if (whatSkill == 2) {//スキル3の時
                objectList.get(0).setReloadCurrentSlot3(0);
            }
            objectList.get(0).setClick_skill_for_multiplay(whatSkill);
            objectList.get(0).setClick_skill(-1);

    }

    /**
     * Eases the zoom toward a target chosen from how many enemies are on screen.
     */
    public void rate() {
        if (bgRoll == SV.BG_FIND || bgRoll == SV.BG_INBATTLESHIP) {
            rate = (float) 0.9;
        } else {
            long currentTime = System.currentTimeMillis() / 1000;
            // The target is recomputed at most once per whole second, using the current zoom to
            // decide which enemies are visible.
            if (currentTime - rateTime >= 1) {
                int enemyNumInDisplay = 0;
                for (int i = 0; i < enemyList.size(); i++) {
                    float x = enemyList.get(i).getX() - cameraPos_x;
                    float y = enemyList.get(i).getY() - cameraPos_y;
                    float w = enemyList.get(i).getCharac_w();
                    float h = enemyList.get(i).getCharac_h();
                    float ex = DUT.editPos(x, width / 2, rate);
                    float ey = DUT.editPos(y, height / 2, rate);
                    if (ex > 0 - w * rate && width > ex
                            && ey > 0 - h * rate && height > ey) {
                        enemyNumInDisplay++;
                    }
                }
                float minus = 0.0f;
                if (bgRoll == SV.BG_NORMAL) {
                    minus = 5.0f;
                }
                // Zoom target in percent: no enemy visible gives 70, one of two visible gives 80,
                // one of three or more gives 70, and anything else gives 100. BG_NORMAL takes 5
                // off the first three, so no enemy visible there gives 65.
                if (enemyNumInDisplay == 0 && enemyList.size() > 0) {
                    rateDest = 70.0f - minus;
                } else if (enemyNumInDisplay == 1 && enemyList.size() == 2) {
                    rateDest = 80.0f - minus;
                } else if (enemyNumInDisplay == 1 && enemyList.size() >= 3) {
                    rateDest = 70.0f - minus;
                } else {
                    rateDest = 100.0f;
                }
                rateTime = System.currentTimeMillis() / 1000;
            }
            // MO.move eases a 2-D point, so the percent is passed as the x of a point whose y
            // stays 0 and only the x result is used.
            float[] before = new float[2];
            float[] after = new float[2];
            before[0] = rate * 100.0f;
            before[1] = 0;//仮値
            after[0] = rateDest;
            after[1] = 0;//仮値
            float[] move = MO.move(before, after);
            rate = move[0] / 100.0f;
        }
    }

    /**
     * Each camera routine takes the current position and destination and returns them updated, as
     * [x, y, dest x, dest y].
     */
    private void cameraMoving() {
        float[] cameraResult = new float[4];
        cameraResult[0] = cameraPos_x;
        cameraResult[1] = cameraPos_y;
        cameraResult[2] = camera_destination_x;
        cameraResult[3] = camera_destination_y;
        if (bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_FIND) {
            cameraInFind();
        } else if (bgRoll == SV.BG_RACE) {
            cameraResult = CP.cameraMoveInRace(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, limitLevel, rate);
        } else if(bgRoll == SV.BG_WAR) {
            cameraResult = CP.cameraMoveInWar(characList.get(0), enemyList,  limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, limitLevel, rate);
        } else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2) {
            cameraResult = CP.cameraMoveInRoll(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, rate);
        } else {
            cameraResult = CP.cameraMove(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, rate);
        }
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    /**
     * Camera movement during the win and lose phases, which needs no character.
     */
    public void cameraWinOrLose() {
        float[] cameraResult;
        cameraResult = CP.cameraMove(limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    /**
     * Centres world (0,0) on the screen; for example width 1280 gives cameraPos_x = -640.
     */
    public void cameraInFind() {
        cameraPos_x = -width / 2;
        cameraPos_y = -height / 2;
    }

    /**
     * Camera when no enemies are present: rolling, race, war and battleship modes keep the normal
     * follow and find mode stays centred.
     */
    public void procPreCamera() {
        if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR || bgRoll == SV.BG_INBATTLESHIP) {
            cameraMoving();
        } else if (bgRoll == SV.BG_FIND) {
            cameraInFind();
        } else {
            procPreCameraDetail();
        }
    }

    public void procPreCameraDetail() {
        float[] cameraResult;
        cameraResult = CP.cameraMoveByEnemy(enemyCameraX, enemyCameraY, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    /**
     * Grows the main character's lock-on radius by 40*pixel_size per tick up to 1000*pixel_size;
     * from 0 at pixel_size 1 that takes 25 ticks. draw shows the lock-on marker only when the
     * locked enemy is closer than this radius.
     */
    public void setDestination() {
        float round = characList.get(0).getRound() + 40.0f * pixel_size;
        if (round > 1000.0f * pixel_size) {
            round = 1000.0f * pixel_size;
        }
        characList.get(0).setRound(round);
    }

    /**
     * Credits points for a kill and queues the floating number. Without a bonus there is a 1-in-10
     * chance of a 1.3 multiplier, and BG_NORMAL first multiplies the points by 2.2: for example
     * 100 becomes 220, and 286 with the lucky multiplier.
     */
    private void plusPoint(int point, float x, float y) {
        float plus = 1;
        if (characList.size() > 0) {
            int armor = characList.get(0).getParts()[0];
            if (AI.armerEffectKind(armor, SV.ARMOR_EFFECT_GET_MORE_POINT)) {
                plus = (int) (plus * 1.5f);
            }
            if (plus == 1) {
                if ((int) (Math.random() * (10 - 0) + 0) == 3) {
                    plus = (float) 1.3;
                }
            }
            if (bgRoll == SV.BG_NORMAL) {
                point = (int) ((float) point * 2.2f);
            }
            if (point != 0) {
                MB.setPoint(MB.getPoint() + (int) ((float) point * plus));
            }
            ObjectCount OC = new ObjectCount();
            OC.setDamage((int) ((float) point * plus));
            OC.setCritical(false);
            OC.setX(x);
            OC.setY(y);
            coinList.add(OC);
        }
    }

    /**
     * Adds smoke puffs to each dashing character other than missile-state ones. Each tick adds 0
     * to 2 puffs, or none when aver is below 19.
     */
    public void dashParticle(ArrayList<ObjectCharac> objectList) {
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i).isDashing()) {
                if (objectList.get(i).getState() != SV.CHARAC_STATE_MISSILE) {
                    int max = 3, min = 0;
                    if (aver < 19) {
                        max = 0;
                    }
                    int seed = (int) ((Math.random() * (max - min)) + min);
                    for (int j = 0; j < seed; j++) {
                        min = 20;
                        // random is 20..119, so the offset (75-random)*pixel_size is -44..55, and
                        // the puff lives random/4 ticks, that is 5..29.
                        int random = (int) ((Math.random() * 100) + min);
                        float x = objectList.get(i).getX() + objectList.get(i).getCharac_w() / 2 + (75 - random) * pixel_size;
                        float y = objectList.get(i).getY() + objectList.get(i).getCharac_h() / 2 + (75 - random) * pixel_size;
                        ObjectSmoke oSmog = new ObjectSmoke(x, y, random / 4);
                        dashParticleList.add(oSmog);
                    }
                }
            }
        }
    }

    /**
     * Adds one smoke puff per tick behind every spiral missile of each character in the list.
     */
    public void spiralParticle(ArrayList<ObjectCharac> objectList) {
        for (int i = 0; i < objectList.size(); i++) {
            for (int k = objectList.get(i).getMissile().size() - 1; k >= 0; k--) {
                if (objectList.get(i).getMissile().get(k).getKind() == SV.MIS_SPIRAL) {
                    int max = 1, min = 1;
                    int seed = (int) ((Math.random() * (max - min)) + min);
                    for (int j = 0; j < seed; j++) {
                        max = 100;
                        min = 0;
                        int random = (int) ((Math.random() * (max - min)) + min);
                        float x = objectList.get(i).getMissile().get(k).getX() + objectList.get(i).getMissile().get(k).getMissile_w() / 2 + (50 - random) * pixel_size;
                        float y = objectList.get(i).getMissile().get(k).getY() + objectList.get(i).getMissile().get(k).getMissile_h() / 2 + (50 - random) * pixel_size;
                        float px = objectList.get(i).getMissile().get(k).getX();
                        float py = objectList.get(i).getMissile().get(k).getY();
                        float sx = objectList.get(i).getMissile().get(k).getStart_x();
                        float sy = objectList.get(i).getMissile().get(k).getStart_y();
                        // The angle from the missile's start to its current position, minus 180,
                        // points backward along its path; the puff is placed 165*pixel_size that
                        // way from a jittered centre.
                        float degree = MO.calculDegree(sx, sy, px, py) - 180;
                        double rad = Math.toRadians(degree);
                        x = (float) (Math.cos(rad) * 165 * pixel_size) + x;
                        y = (float) (Math.sin(rad) * 165 * pixel_size) + y;
                        ObjectSmoke oSmog = new ObjectSmoke(x, y, 6);
                        oSmog.setDegree(degree);
                        spiralParticleList.add(oSmog);
                    }
                }
            }
        }
    }

    /**
     * Ages the puffs by one tick, by four when aver is below 19, and removes each one whose count
     * goes below 0; for example count 10 survives 3 fast ticks.
     */
    public void dashParticleCount(ArrayList<ObjectSmoke> effectList) {
        for (int i = effectList.size() - 1; i >= 0; i--) {
            int count = effectList.get(i).getCount() - 1;
            if (aver < 19) {
                count -= 3;
            }
            if (count < 0) {
                effectList.remove(i);
            } else {
                effectList.get(i).setCount(count);
            }
        }

    }

    /**
     * Per-tick counters run from proc unless paused: cooldowns, particles, camera shake, explosion
     * and popup lifetimes, the supply drops, the phase countdown and the play timer.
     */
    public void count() {
        critical = false;
        gageButtonRun();
        dashParticleCount(dashParticleList);
        dashParticleCount(spiralParticleList);
        if (create_burnship >= 0) {
            create_burnship--;
        }
        // Being hit restarts a 10-frame shake. The offset is added after proc has moved the camera
        // for the tick.
        if (MM.getAttacked()) {
            shakeTime = 10;
        }
        shakeTime--;
        if (shakeTime <= 0) {
            shakeTime = 0;
            shake = 0;
        } else {
            if (shakeTime % 2 == 0) {
                shake = -13.0f * pixel_size;
            } else {
                shake = 13.0f * pixel_size;
            }
            cameraPos_x += shake;
            cameraPos_y += shake;
        }
        // Explosions are removed after 24 ticks; big ones after 35, or 80 when they are EMP.
        for (int i = MM.getBombPoint().size() - 1; i >= 0; i--) {
            MM.getBombPoint().get(i).time++;
            if (MM.getBombPoint().get(i).time >= 24) {
                MM.getBombPoint().remove(i);
            }
        }
        for (int i = MM.getBombSmallPoint().size() - 1; i >= 0; i--) {
            MM.getBombSmallPoint().get(i).time++;
            if (MM.getBombSmallPoint().get(i).time >= 24) {
                MM.getBombSmallPoint().remove(i);
            }
        }
        for (int i = MM.getBombBigCharacPoint().size() - 1; i >= 0; i--) {
            MM.getBombBigCharacPoint().get(i).time++;
            if (!MM.getBombBigCharacPoint().get(i).getEmp()) {
                if (MM.getBombBigCharacPoint().get(i).time >= 35) {
                    MM.getBombBigCharacPoint().remove(i);
                }
            } else if (MM.getBombBigCharacPoint().get(i).getEmp()) {
                if (MM.getBombBigCharacPoint().get(i).time >= 80) {
                    MM.getBombBigCharacPoint().remove(i);
                }
            }
        }
        for (int i = MM.getBombBigEnemyPoint().size() - 1; i >= 0; i--) {
            MM.getBombBigEnemyPoint().get(i).time++;
            if (!MM.getBombBigEnemyPoint().get(i).getEmp()) {
                if (MM.getBombBigEnemyPoint().get(i).time >= 35) {
                    MM.getBombBigEnemyPoint().remove(i);
                }
            } else if (MM.getBombBigEnemyPoint().get(i).getEmp()) {
                if (MM.getBombBigEnemyPoint().get(i).time >= 80) {
                    MM.getBombBigEnemyPoint().remove(i);
                }
            }
        }
        // Dash smoke is removed when its count reaches 8, so the frame index draw reads stays
        // within the eight bm_dash frames.
        for (int i = CM.getDashsmogList().size() - 1; i >= 0; i--) {
            int dash_count = CM.getDashsmogList().get(i).getCount();
            dash_count++;
            if (dash_count >= 8) {
                CM.getDashsmogList().remove(i);
            } else {
                CM.getDashsmogList().get(i).setCount(dash_count);
            }
        }
        for (int i = MM.getDamageList().size() - 1; i >= 0; i--) {
            int damage_count = MM.getDamageList().get(i).getCount();
            // A critical hit whose number is on screen in its first frame starts a 7-frame shake
            // and the white flash.
            if (damage_count == 0 && MM.getDamageList().get(i).isCritical()) {
                float x = MM.getDamageList().get(i).getX() - cameraPos_x;
                float y = MM.getDamageList().get(i).getY() - cameraPos_y;
                float ex = DUT.editPos(x, width / 2, rate);
                float ey = DUT.editPos(y, height / 2, rate);
                if (ex < 0 - redCount_w * rate || width < ex
                        || ey < 0 - redCount_h * rate || height < ey) {

                } else {
                    shakeTime = 7;
                    critical = true;
                }
            }
            damage_count++;
            if (damage_count >= 15) {
                MM.getDamageList().remove(i);
            } else {
                MM.getDamageList().get(i).setCount(damage_count);
            }
        }
        for (int i = coinList.size() - 1; i >= 0; i--) {
            int coin_count = coinList.get(i).getCount();
            coin_count++;
            if (coin_count >= 15) {
                coinList.remove(i);
            } else {
                coinList.get(i).setCount(coin_count);
            }
        }
        if (levelup_count > 0) {
            levelup_count--;
        }


        DI.count();

        // Supply drops run only in stage SUB_STAGE_NUMBER*2+4 and in PvP.
        if (stage == SV.SUB_STAGE_NUMBER*2 + 4 || stage == SV.STAGE_PVP) {
            if (characList.size() > 0) {
                DI.proc(characList.get(0));
            }
        }
        count_bombParticle();
        pre_proc();

        // The clock runs only during PLAY, so the ready, start, create and end phases cost no play
        // time.
        if (wait == SV.WAIT_PLAY) {
            count_playTime();
        }
    }

	/*
	 * Manages the per-frame state of a play screen: wait phases, particles,
	 * the play timer, win/lose checks, level-ups, and enemy spawning.
	 */
	// bgRoll: 背景の種類（スクロールの動作を決める）
	// wait_count: 演出などで使うカウンタ
	// characList, characDieList, enemyTotalList, enemyList: ステージの全キャラクタのリスト
	// gameStartTime, currentTime, enemyCreateTime, waitMultiTime:
	// The game start, current, spawn and multiplayer wait times are whole seconds from
	// millis/1000, so a one-second check can fire anywhere from just over 0 to just under 2 real
	// seconds after the previous one.
	// enemyCreateTime: 敵送り出し間隔時間
	// playTime: 試合の残り時間
	// waitFadePaint: 半透明のカーテン
	// particlePnt: 爆発パーティクル用
	// transportNum: 画面端に到着した輸送船の数
	// transportWin: 勝ちに必要な輸送船の数

	public void count_bombParticle(){

		// Moves the explosion particles of regular blasts. Slots 0-1 drift right and slots 3-4
		// drift left, by 3*rand*pixel_size per tick; each rand falls by one per tick down to 0, so
		// the sideways push dies out while gravity of 20*pixel_size minus 2*rand*pixel_size pulls
		// them down.
		int alpha ;
		float gravity = 20 * pixel_size ;

		for(int i=0; i<MM.getBombPoint().size(); i++){
			// 爆発のパーティクル処理
			if(particleOn){
				if( MM.getBombPoint().get(i).isParticleOn() ){
					// Fade: time*21, capped at 255, is taken from full alpha, so the particles are
					// gone by time 13 (13*21 = 273).
					alpha = (int)(MM.getBombPoint().get(i).getTime()*21 );
					if(alpha > 255){
						alpha = 255;
					}
					particlePnt.setAlpha(255-alpha);
					for(int j=0; j<2; j++){
						MM.getBombPoint().get(i).getParticleX()[j] += (MM.getBombPoint().get(i).getRand()[j] *pixel_size *3);
						MM.getBombPoint().get(i).getParticleY()[j] += gravity -(MM.getBombPoint().get(i).getRand()[j] *pixel_size *2);

						MM.getBombPoint().get(i).getRand()[j] --;
						if(MM.getBombPoint().get(i).getRand()[j] < 0 ){
							MM.getBombPoint().get(i).getRand()[j] = 0;

						}
					}
					for(int j=0; j<2; j++){
						MM.getBombPoint().get(i).getParticleX()[j+3] -= (MM.getBombPoint().get(i).getRand()[j+3] *pixel_size *3);
						MM.getBombPoint().get(i).getParticleY()[j+3] += gravity -(MM.getBombPoint().get(i).getRand()[j+3] *pixel_size *2);

						MM.getBombPoint().get(i).getRand()[j+3] --;
						if(MM.getBombPoint().get(i).getRand()[j+3] < 0 ){
							MM.getBombPoint().get(i).getRand()[j+3] = 0;

						}
					}
				}
			}
		}


	}
	/**
	 * Counts the current phase down at its own speed and moves to the next phase when the count
	 * goes below 0. For example READY_PRE loses 20 a tick and ends after 13 ticks (255-13*20 =
	 * -5), and READY then loses 8 a tick and takes 32 ticks.
	 */
	public void pre_proc(){

		// ゲームの各処理の前処理(進行）への移行
		if(wait == SV.WAIT_READY){
			// 始まるときのウェイト(色々準備してる）
			wait_count -= 8 ;

		}else if(wait == SV.WAIT_READY_PRE){
			// 始まるときのウェイト(フェード）
			wait_count -= 20 ;

			// マルチプレイで待っている状態がタイムアウトしたら終わり
			if(multiplay && multi_stop && wait_count < 235){
				// Multiplayer hold: the count stays at 235 until the remote side reports 235 or
				// less. After 10 seconds from setMultiplay, wait is set to LOSE_PRE with count -1,
				// so the block below moves straight into LOSE in this same call.
				wait_count = 235 ;
				long curTime = System.currentTimeMillis()/1000 ;
				if(curTime - waitMultiTime >= 10){
					wait = SV.WAIT_LOSE_PRE ;
					wait_count = -1 ;
				}
			}

		}else if(wait == SV.WAIT_START){
			// 始まるときのウェイト(色々準備してる）
			wait_count -= 8 ;
		}else if(wait == SV.WAIT_PAUSE){
			// ポーズのウェイト
			wait_count -= 6 ;
		}else if(wait == SV.WAIT_LOSE){
			// 負けのウェイト(表示を続ける）
			wait_count -= 2 ;
		}else if(wait == SV.WAIT_LOSE_PRE){
			// 負けのウェイト(フェード）
			wait_count -= 6 ;
		}else if(wait == SV.WAIT_WIN){
			// 勝ちのウェイト(表示を続ける）
			wait_count -= 4 ;
		}else if(wait == SV.WAIT_WIN_PRE){
			// 勝ちのウェイト(フェード）
			wait_count -= 6 ;

		}else if(wait == SV.WAIT_CREATE){
			// 新しく出てきたキャラに焦点を当てるためのカメラ移動中
			wait_count -= 10 ;

		}
		// LOSE and WIN have no next phase; they stay at count 0 and their image stays on.
		if(wait_count < 0){
			wait_count = 0 ;
			if(wait == SV.WAIT_READY){
				// 始まるときのウェイトが終わり
				enemyCreateTime = System.currentTimeMillis()/100 ;
				initWait(SV.WAIT_START) ;

			}else if(wait == SV.WAIT_READY_PRE){
				initWait(SV.WAIT_READY) ;

			}else if(wait == SV.WAIT_START){
				// 始まるときのウェイトが終わり
				initWait(SV.WAIT_PLAY) ;

			}else if(wait == SV.WAIT_LOSE_PRE){
				// 負けのウエイトへ移行
				initWait(SV.WAIT_LOSE) ;
			}else if(wait == SV.WAIT_LOSE){
			}else if(wait == SV.WAIT_WIN_PRE){
				// 勝ちのウエイトへ移行
				initWait(SV.WAIT_WIN);
			}else if(wait == SV.WAIT_WIN){
			}else if(wait == SV.WAIT_CREATE){
				// 敵が出てきたウェイトが終わり
				initWait(SV.WAIT_PLAY);

			}
		}
		// Enemy-arrival focus ends early once the count is under 150, that is after 11 ticks at 10
		// each (255-110 = 145), and the main character is back on screen.
		if(wait == SV.WAIT_CREATE){
			// 敵が出現したときの焦点あて
			if(wait_count < 150 && characList.size() > 0){
				float x = characList.get(0).getX() - cameraPos_x ;
				float y = characList.get(0).getY() - cameraPos_y ;
				int w = characList.get(0).getCharac_w() ;
				int h = characList.get(0).getCharac_h() ;
				if(-w < x && x < width && -h < y && y < height){
					// 先頭のキャラが画面内に入ったら元に戻る
					initWait(SV.WAIT_PLAY);
				}

			}
		}

		// The wait image fades as the count falls; _PRE phases do not change the fade.
		if(wait == SV.WAIT_READY  || wait == SV.WAIT_START || wait == SV.WAIT_PAUSE || wait == SV.WAIT_WIN || wait == SV.WAIT_LOSE){
			waitFadePaint.setAlpha(wait_count) ;
		}

//----------------------------------------------------------------------------------
// ストーリー用の会話ステージの処理

		if(MB.getStage() == 1){
			if(! DSG1.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2){
			if(! DSG3.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3){
			if(! DSG4.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2){
			if(! DSG5.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2){
			if(! DSG7.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1){
			if(! DSG8.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1){
			if(! DSG9.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4){
			if(! DSG11.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.STAGE_OPENING){
			if(! DSG10.proc()){
				wait_count = 255 ;
			}
		}
	}


	/**
	 * Takes one second off playTime whenever the whole-second clock has moved on, then splits it
	 * into minute and second for display.
	 */
	public void count_playTime(){
		//---------------------------------------------------------
		// 残り時間計測用

		boolean sub = false ;
		currentTime = System.currentTimeMillis()/1000 ;
		if(currentTime - gameStartTime >= 1){
			sub = true ;
			gameStartTime = currentTime ;
		}

		if(sub){
			playTime -= 1 ;
		}

		// 残り時間計測用：分秒をわける
		second = playTime ;
		minute = 0 ;
		// For example playTime 125 gives minute 2 and second 5.
		if(second >= 60){
			minute = second/60 ;
			second %= 60 ;
		}

		// second is only negative when playTime itself is below 0, so the round is lost one second
		// after the clock shows 0:00.
		if(second < 0){
			second = 0 ;
			wait = SV.WAIT_LOSE_PRE ;
		}

	}


	/**
	 * Removes dead and flagged characters, rewards kills, applies the stage's extra clear rule,
	 * spawns enemies for the mode and sets WIN_PRE or LOSE_PRE. When the phase changed, it loads
	 * the result image.
	 */
	public void checkWinLose(){


		//-----------------------------------------------------------------
		// 味方キャラが死んだら、敵キャラがいなくなったら、ゲーム終了
		// ついでにゲームオーバーになってたらそのキャラは削除

		int enemyState = 0 ;

		boolean isChange = false ;

		// Walks backward so removals do not skip entries. Characters flagged for removal leave
		// quietly; in MATCH and WAR death is a match count of 0 or less, elsewhere HP of 0 or
		// less; the death of index 0 loses the round.
		for(int i=characList.size()-1; i>=0; i--){
			boolean isDie = false ;
			if(characList.get(i).isRemove() ){
				characDieList.add(characList.remove(i));
			} else {
				if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
					// 対戦モード、侵略モードではマッチカウントで判定
					if (characList.get(i).getMatch_count() <= 0) {
						isDie = true;
					}
				}else{
					if (characList.get(i).getHp() <= 0) {
						isDie = true;
					}
				}
				if (isDie) {
					if (i == 0) {
						// 先頭のキャラが死んだら負け
						wait = SV.WAIT_LOSE_PRE;
						isChange = true;
					}
					characDieList.add(characList.remove(i));
					SE.explosionCharac();  // 爆発の効果音

				}
			}
		}

		// Enemies flagged for removal are dropped without reward. A dead enemy outside PvP gives
		// points and experience, and drops a coin only while other enemies are left on the field
		// or in the queue.
		int num1 = enemyList.size() ;
		for(int i=num1-1; i>=0; i--){
			boolean isDie = false ;
			if(enemyList.get(i).isRemove() ){
				enemyList.remove(i);
			} else {
				if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
					// 対戦モード、侵略モードではマッチカウントで判定
					if (enemyList.get(i).getMatch_count() <= 0) {
						isDie = true;
					}
				}else{
					if (enemyList.get(i).getHp() <= 0) {
						isDie = true;
						if (MB.getStage() != SV.STAGE_PVP) {
							// 経験値もうけ
							int[] getExpPoint = SEP.returnExp(enemyList.get(i).getName());
							int point = getExpPoint[1];
							plusPoint(point, enemyList.get(i).getX(), enemyList.get(i).getY());
							levelUP(getExpPoint[0]);  // 0にはEXPが入っている

							// コインを出すか否か
							if (enemyList.size() > 1 || enemyTotalList.size() > 0) {
								// 他に敵が残っているときのみコインを出す
								DI.createCoin(enemyList.get(i), getExpPoint[1]);
							}
						}
					}
				}
				if (isDie) {
					// Holds the state of the last enemy removed in this pass; since the loop runs
					// backward, that is the lowest index. The boss-removal rule tests it.
					enemyState = enemyList.get(i).getState();
					enemyList.remove(i);
					SE.explosionCharac(); // 爆発の効果音
					// The spawn timers count from the most recent kill, so the next enemy waits a
					// full interval.
					enemyCreateTime = System.currentTimeMillis()/100 ;  // 複数出てくる敵のときは、間隔時間がはいるように100ミリ秒単位で計測
				}
			}
		}

		// Extra clear rule for the stage: losing a protected ship, defeating the boss, the boss
		// reaching the left limit, or escorts reaching the right limit.
		int otherWinLose = SEP.stageBossClear(MB.getStage()) ;
		if(otherWinLose == SV.CLEAR_PROTECT_FRIEND){
			// 特定の味方が死んだら負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}
		}else if(otherWinLose == SV.CLEAR_REMOVE_SHIP){
			// 特定のボスを倒したら終わり
			if(enemyState == SV.CHARAC_STATE_BOSS){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		}else if(otherWinLose == SV.CLEAR_ANTI_SHIP){
			// 特定のボスが進軍してきたら負け
			for(int i=enemyList.size()-1; i>=0; i--){
				if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS){
					if(enemyList.get(i).getX() < 0){
						if(MO.limitAttach(enemyList.get(i).getX(), enemyList.get(i).getY(), enemyList.get(i).getCharac_w(), enemyList.get(i).getCharac_h()) ){
							wait = SV.WAIT_LOSE_PRE ;
							isChange = true ;
						}
					}
				}
			}
		}else if(otherWinLose == SV.CLEAR_GO_SHIP){

			// 味方の船が死んだら、負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}

			// ユウウツ丸やバリアボレーが画面端に到着したら終了
			int num = characList.size()-1 ;
			for(int i=num; i>=0; i--){
				if(characList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP ){
					if(characList.get(i).getX() > 0 ){
						if(MO.limitAttach2(characList.get(i).getX(), characList.get(i).getY(), characList.get(i).getCharac_w(), characList.get(i).getCharac_h()) ){
							wait = SV.WAIT_WIN_PRE ;
							isChange = true ;
						}
					}
				}
			}


		}else if(otherWinLose == SV.CLEAR_GO_TRANSPORT){

			// 輸送船が画面端に到着したら数える
			int num = characList.size() ;
			// A transport that reaches the right limit is flagged for removal, so the next pass
			// drops it, and counted; reaching transportWin, 7 by default, wins.
			for(int i=0; i<num; i++){
				if(characList.get(i).getWhat() == SV.CHARAC_BURNSHIP || characList.get(i).getWhat() == SV.CHARAC_BURNSHIP2 ){
					if(characList.get(i).getX() > 0 ){
						if(MO.limitAttach2(characList.get(i).getX(), characList.get(i).getY(), characList.get(i).getCharac_w(), characList.get(i).getCharac_h()) ){
							characList.get(i).setRemove(true);
							// 焼き討ち数をカウント
							transportNum ++ ;
							if(transportNum >= transportWin){
								// 全部きたら勝ち
								wait = SV.WAIT_WIN_PRE ;
								isChange = true ;
							}
						}
					}
				}
			}

			// 味方の船が死んだら、負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}
		}

		// 特定のステージは背景スクロールによって敵出現
		if(bgRoll == SV.BG_NORMAL || bgRoll == SV.BG_NORMAL2){
			// 普通のステージ
			if(createEnemy()){
				wait = SV.WAIT_CREATE ;
				wait_count = 255 ;
			}

			// 敵の全滅チェック
			if(enemyList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_ROLL){
			// 転がるステージ
			createEnemyInRoll() ;

			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_FIND){
			// 隠れているのを見つけるステージ
			createEnemyInFind();
			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_ROLL2){
			// 転がるステージ
			if(createEnemyInRoll2()){
				wait = SV.WAIT_CREATE ;
				wait_count = 255 ;
			}
			// 敵の全滅チェック
			if(enemyList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_RACE){
			// マラソンステージ
			if(createEnemyInRace()){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_WAR){
			// 戦争ステージ
			if(createEnemyInWar()){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_INBATTLESHIP){
			// 戦艦の中ステージ
			createEnemy() ;

			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		}


		// メインの初期化へ移行
		if(isChange){
			initWait(wait) ;
			isChange = false ;
		}

	}


	/**
	 * Gives the full exp to every MAIN and SUB character that has an exp cap. A character whose
	 * exp reaches the cap goes up one level, with exp reset to 0 and HP refilled to hp_max2, and
	 * the banner follows the last such character; one call raises a level at most once and drops
	 * exp beyond the cap.
	 */
	public void levelUP(int exp){

		int expOfOne = exp ;
		if(characList.size() > 0){
			// レベルアップ処理(メイン、サブキャラに経験値がはいる)
			for(int i=0; i<characList.size(); i++) {
				if( (characList.get(i).getState() == SV.CHARAC_STATE_MAIN) || (characList.get(i).getState() == SV.CHARAC_STATE_SUB) ){
					// 経験値上限のあるキャラのみ
					if( characList.get(i).getExp_max() > 0 ) {
						characList.get(i).setExp(characList.get(i).getExp() + expOfOne);
						// レべルアップ処理
						if (characList.get(i).getExp() >= characList.get(i).getExp_max() && characList.get(i).getLevel() < SV.LEVEL_MAX) {
							characList.get(i).setLevel(characList.get(i).getLevel() + 1);
							characList.get(i).setExp(0);
							characList.get(i).setHp(characList.get(i).getHp_max2());  // レべルアップしたら体力全快

							// レベルアップ演出
							levelup_count = 60;
							levelup_who = i;
							SE.levelUp();
						}
					}
				}
			}
		}
	}

	/**
	 * In stages 22*SUB_STAGE_NUMBER+1 to 25*SUB_STAGE_NUMBER+4, each second every character on
	 * both sides keeps 99.5% of its HP, rounded down. For example 1000 becomes 995, and below 200
	 * the loss is exactly 1, so 1 HP drops to 0.
	 */
	public void damageBySun(){

		// 特定ステージでの継続ダメージ（1秒ごとに体力を減らす）
		if(MB.getStage() >= SV.SUB_STAGE_NUMBER*22+1 && MB.getStage() <= SV.SUB_STAGE_NUMBER*25+4){
			boolean isCheck = false ;
			if( tempPlayTime - playTime >= 1){
				tempPlayTime = playTime ;
				isCheck = true ;
			}

			if(isCheck){
				for(int i=0; i<characList.size(); i++){
					characList.get(i).setHp((int)(characList.get(i).getHp()*0.995));
				}
				for(int i=0; i<enemyList.size(); i++){
					enemyList.get(i).setHp((int)(enemyList.get(i).getHp()*0.995));
				}
			}
		}
	}

	/**
	 * Characters wearing a healing armor regain 0.3% or 0.5% of hp_max2 per second, up to hp_max2;
	 * for example hp_max2 10000 gives 30 or 50. If both effects are present, the 0.5% result is
	 * the one kept.
	 */
	public void plusHpByArmor(){
		// 鎧の回復効果

		for(int i=characList.size()-1; i>=0; i--){

			int effect_kind = characList.get(i).getParts()[0]  ;

			if(AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL3) || AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL5)) {

				boolean isCheck = false;
				// One marker serves all characters, so within a tick only the first healing
				// character reached, scanning from the end of the list, sees the elapsed second.
				if (tempPlayTime2 - playTime >= 1) {
					tempPlayTime2 = playTime;
					isCheck = true;
				}

				if (isCheck) {
					// 1秒に1回、
					if (characList.get(i).getHp() > 0) {
						// 生きてるときのみ
						int hp = characList.get(i).getHp();
						if (AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL3)) {
							hp = characList.get(i).getHp() + (int) (characList.get(i).getHp_max2() * 0.003) ;
						}
						if (AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL5)) {
							hp = characList.get(i).getHp() + (int) (characList.get(i).getHp_max2() * 0.005) ;
						}
						if(hp >= characList.get(i).getHp_max2() ){
							hp = characList.get(i).getHp_max2() ;
						}
						characList.get(i).setHp(hp);
					}
				}
			}
		}
	}

	// 各種カウント
	public	void pre_count(){

		// 中ボス戦などで、背景がスライドするとき
		if(bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2 || bgRoll == SV.BG_INBATTLESHIP){
			// Rolling modes scroll 35*pixel_size per tick, stages numbered 26 and up only
			// 5*pixel_size, and race and war 15*pixel_size.
			roll -= 35*pixel_size ;
			// ステージ26以降はスクロールを遅くする
			if(MB.getStage() >= 26) {
				roll += (30 * pixel_size);
			}
		}else if(bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR){
			roll -= 15*pixel_size ;
		}

		// 各キャラクタの種類別の移動処理
		DC.countCharac() ;
	}

	// width, height: 스크린 사이즈
	// pixel_size: 해상도별로 크기 보정
	// cameraPos_x, cameraPos_y: 화면 보는 좌표
	// characList: 인게임 아군
	// enemyList: 인게임적군
	// playTime: 플레이 진행상황 저장
	// dst, src: 버튼 그리기
	// dragOn: 컨트롤러 조작 중
	// controlerMoveOn: 컨트롤러 멈출시 시작 좌표 있게, 콘트롤러 움직이게 컨트롤
	// transportNum, transportWin: 수송미션 카운트
	// dashParticleList: 메인 캐릭 대쉬 파티클
	// bm_dash: Eight dash frames are indexed by the smoke object's count.
	// bm_finder: 내 캐릭 표기, 항상 그자리
	// bm_redCount, bm_redBigCount: 데미지 숫자
	// levelup_who: 누구에게 그려지는것인지
	// gage, expGage: 체력, 스킬 게이지
	// smallTextPnt: 작은 화면
	// create_burnship: 버닝범선 MP채우기
	// bm_go_left: 레이스 모드 고 레프트
	// controlStartPoint_x/y, controlEndPoint_x/y: 플레이어
	// rollPlus: 하늘 이미지 롤링. rollPlus only grows, and only in draw, so it must be reset
	// wherever the sky starts over.
	// MB: 공용 변수 중계
	// DTP: 별 파티클
	// DSG1 ... DSG11: 게임 시작 안내
	// roll, rate: 유저 배경설정 - 배경 롤링 , 줌 배율

	//1.인게임 드로우
	public void draw(Canvas canvas){
		// Paints one frame in layers: sky, damage flash and limit, supply, coins, dash smoke,
		// characters, lock-on, missiles, blasts, numbers, direction markers, banner, buttons,
		// joystick, status panel and overlays. It does nothing after destroy.
		if(drawOn==true){
			try{
				// The helpers draw with the zoom value of this frame.
				DC.setRate(rate);
				DI.setRate(rate);
				DM.setRate(rate);
				MM.setRate(rate);
				

				
				// Backgrounds are loaded at 1/bo size in createExtra, so source rectangles into
				// them are divided by bo.
				int bo=1;
				if(lowQual)
					bo=2;

				
				//블랙배경 
				if(blackRectOn==true){
					
					int black=blackPnt.getAlpha()+12;
					if(black>255)
						black=255;
					blackPnt.setAlpha(black);
				}
				// Opaque black under everything; the sky is painted over it with blackPnt, whose
				// alpha sets how dark the sky looks.
				canvas.drawRect(0,0,width,height,blackPnt1);	
				
				int num, i,j, n, p,enemyLine,posY;				
				
				
				//러시모드 이거나 메탈슬러그일때 
				if(bgRoll==SV.BG_RACE || bgRoll==SV.BG_WAR){
					if(bm_sky_roll!=null){
						int h=bm_sky_roll.getHeight();
						// Race and war: the sky is a row of tiles sky_roll_w wide, a quarter of
						// bg_width. Tile i uses quarter i%4 of the bitmap; for example with
						// sky_roll_w 350, tile 5 uses quarter 1. Tiles move with the camera and
						// roll, vertical parallax is cameraPos_y/25, and tiles more than two
						// widths off screen are skipped.
						num=(int)((limit*2-roll)/sky_roll_w)+10;
						
						
					
						for(i=0;i<num ; i++){
							float x=-limit+sky_roll_w*(i-1)-cameraPos_x+roll;
							float y=0-70*pixel_size-cameraPos_y/25;
	
							if(x>=-sky_roll_w*2 && x<=width+sky_roll_w*2){ //화면에 잡히는것만 
								srcRect.set(sky_roll_w/bo*(i%4), 0, sky_roll_w/bo*(i%4)+sky_roll_w/bo, h);
								dstRect.set(x, y, x+sky_roll_w, y+bg_height);
								if(bm_sky_roll!=null)
									canvas.drawBitmap(bm_sky_roll, srcRect, dstRect, blackPnt); 
								
							}	
						}
						//레드 
						drawRed(canvas);
						
						drawLimit2(canvas);
					}
		
				}
				
				else if(MB.getStage()>=SV.SUB_STAGE_NUMBER*13+1 && MB.getStage()<=SV.SUB_STAGE_NUMBER*25+4){ //구름 기본 모드 + 별 파티클
					// Stages 13 to 25 show one still sky with slow parallax (x/20, y/25) and star
					// particles.
					if(bm_sky!=null){
						float x=0-100*pixel_size-cameraPos_x/20;
						float y=0-70*pixel_size-cameraPos_y/25;
									
						srcRect.set(0, 0, bg_width/bo, bg_height/bo);
						dstRect.set(x, y, x+bg_width, y+bg_height);
						if(bm_sky!=null)
							canvas.drawBitmap(bm_sky, srcRect, dstRect, blackPnt); 

						DTP.proc(20);
						DTP.draw(canvas);
						
						//레드 
						drawRed(canvas);
						
						if(bgRoll==SV.BG_NORMAL || bgRoll==SV.BG_NORMAL2)
							drawLimit(canvas);
					}
					
				}
				else if(bgRoll==SV.BG_NORMAL){ //구름 기본 모드 
					if(bm_sky!=null){
						float x=0-100*pixel_size-cameraPos_x/20;
						float y=0-70*pixel_size-cameraPos_y/25;
						
						
						srcRect.set(0, 0, bg_width/bo, bg_height/bo);
						dstRect.set(x, y, x+bg_width, y+bg_height);
						if(bm_sky!=null)
							canvas.drawBitmap(bm_sky, srcRect, dstRect, blackPnt); 

						//레드 
						drawRed(canvas);
						
						drawLimit(canvas);
					}
					
				}
				else if(bgRoll==SV.BG_ROLL || bgRoll==SV.BG_ROLL2 || bgRoll==SV.BG_FIND || bgRoll==SV.BG_NORMAL2){ //롤링 모드
					if(bm_sky_roll!=null){
						float xMax = 0; //멀리 보기 맥스 좌표트래킹
						int h=bm_sky_roll.getHeight();
						// Rolling sky: tiles move with roll only, not with the camera's x. Each
						// time the last tile has passed two widths inside limit, rollPlus grows
						// and the range of tile indices moves on by one.
						num=(int)((limit*2-roll)/sky_roll_w)+3+rollPlus; //엔리밋에 따른 구름 생성
					
						for(i=rollPlus;i<num ; i++){ //생성 시작하는 값 조절 , 계속 변함 

							 xMax=-limit+sky_roll_w*(i-1)+roll;
							float x=xMax;
							float y=0-70*pixel_size-cameraPos_y/25;
	
							if(x>=-sky_roll_w*2 && x<=width+sky_roll_w*2){ //화면에 잡히는것만 
								dstRect.set(x, y, x+sky_roll_w, y+bg_height);
								srcRect.set(sky_roll_w/bo*(i%4), 0, sky_roll_w/bo*(i%4)+sky_roll_w/bo, h);
								if(bm_sky_roll!=null)
									canvas.drawBitmap(bm_sky_roll, srcRect, dstRect, blackPnt); 
								
							}	
						}
						if(xMax+sky_roll_w*2<limit)  //멀리 보기 맥스좌표 새로운 구름 조각 생기는 곳보다 진행 했다면 새로운 프레임 완성시키기 
							rollPlus++;
						
						//별 생길 지점 
						if(MB.getStage()>=SV.SUB_STAGE_NUMBER*26+1 && aver>=19){
							
							DTP.proc(20);
							DTP.draw(canvas);
						}

						
						//레드 
						drawRed(canvas);
						
						if(bgRoll==SV.BG_NORMAL2)
							drawLimit(canvas);
						
						
			
						
					}
					
				}
				
				
				//보급품 나오는 지역 
				if(stage==SV.SUB_STAGE_NUMBER*2+4 || stage==SV.STAGE_PVP)
					DI.drawSupply(canvas, cameraPos_x,cameraPos_y);
				
				//동전 
				DI.drawCoin(canvas, cameraPos_x, cameraPos_y);
				
				
				//대쉬 이펙트 
				num=CM.getDashsmogList().size()-1;
				for(i=num;i>=0 ;i--){ //새로운게 뒤쪽아니라 앞쪽에 와야 하니까 리스트 제일 큰 것 부터 만들자 
					float f = CM.getDashsmogList().get(i).getX()-cameraPos_x; //찍힐 x,y 좌표 정하기 캐릭터가 있는 곳 
					float x = f+CM.getDashsmogList().get(i).getW()/2-dash_w/2; //정 가운데를 기준으로 그림 만들기 
					float f2 = CM.getDashsmogList().get(i).getY()-cameraPos_y;
					float y = f2+CM.getDashsmogList().get(i).getH()/2-dash_h/2;
					
					Matrix matrix = new Matrix();
					// The frame index is the smoke's count, which count keeps below 8.
					int frame=CM.getDashsmogList().get(i).getCount();
					
					if(bm_dash[frame]!=null)
						DUT.drawBitmapMix(canvas, bm_dash[frame], x, y, dash_w,dash_w,width/2, height/2,rate, CM.getDashsmogList().get(i).getDegree());

				}
				
			

				
				//각 캐릭터 드로우  : 시작 컨트롤 때문에 시작 준비 화면에서도 그려야함 
				if(drawOn==true){
					
					//파티클 
					DC.drawParticle(canvas,cameraPos_x, cameraPos_y, dashParticleList);
					
				
					//캐릭 드로우 
					DC.drawCharac(canvas,cameraPos_x, cameraPos_y);
					
					//락온 
					if(characList.size()>0){
						
						// The enemy lock-on marker uses cell 0 and is shown only while the enemy
						// is inside the main character's lock-on radius, measured between top-left
						// positions.
						lockonEnemy=characList.get(0).getLockonEnemy();
						
						//적군 락온 표시 
						if(enemyList.size()>0 && enemyList.size()>lockonEnemy && lockonEnemy!=-1){	
							float gapX = characList.get(0).getX()-enemyList.get(lockonEnemy).getX();
							float gapY = characList.get(0).getY()-enemyList.get(lockonEnemy).getY();
							double gap = Math.sqrt(gapX*gapX+gapY*gapY);
							float x = enemyList.get(lockonEnemy).getX();
							x = enemyList.get(lockonEnemy).getCharac_w()/2+x-lockon_w/2-cameraPos_x;
							float y = enemyList.get(lockonEnemy).getY();
							y = enemyList.get(lockonEnemy).getCharac_h()/2+y-lockon_w/2-cameraPos_y;

							
							if(gap<characList.get(0).getRound() && bm_lockon!=null){
								srcRect.set(0+lockon_w*0, 0, lockon_w+lockon_w*0, 0+lockon_w);
								DUT.drawBitmapScale(canvas, bm_lockon, srcRect, x, y,lockon_w,lockon_w,width/2, height/2,rate);								

							}
						}
						
						//내게 붙은 락온 
						if(EAI.getLockonMe()>0){
							float x = characList.get(0).getX();
							x = characList.get(0).getCharac_w()/2+x-lockon_w/2-cameraPos_x;
							float y = characList.get(0).getY();
							y = characList.get(0).getCharac_h()/2+y-lockon_w/2-cameraPos_y;
							
							if(bm_lockon!=null){
								srcRect.set(0+lockon_w*1, 0, lockon_w+lockon_w*1, 0+lockon_w);
								DUT.drawBitmapScale(canvas, bm_lockon, srcRect, x, y,lockon_w,lockon_w,width/2, height/2,rate);								
							}

						}
					}
					
					DM.setCameraPos(cameraPos_x, cameraPos_y, DC.getyCount());

					//각 유저 미사일 그리기
					int missileRealNum=0;
					for(j=0;j<characList.size() ;j++){
						int missilNum=DM.drawMissile(canvas,characList.get(j),0);
						missileRealNum+=missilNum;
					}
					for(j=0;j<enemyList.size() ;j++){
						int missilNum=DM.drawMissile(canvas,enemyList.get(j),SV.ENEMY_CHARAC_CANON); 
						missileRealNum+=missilNum;
					}
					
					// Eight or more missiles drawn sets speedUp1.
					if(missileRealNum>=8){
						speedUp1=true;
					}
					else{
						speedUp1=false;
					}
					
					DM.drawElec(canvas, enemyList);
					DM.drawElec(canvas, characList);
					
					drawBomb(canvas);
					drawSmogSpiral(canvas);
					
					//데미지 보기 
					if(!(wait==SV.WAIT_WIN_PRE)  &&
						!(wait==SV.WAIT_WIN) && 
						!(wait==SV.WAIT_LOSE_PRE) && 
						!(wait==SV.WAIT_LOSE)){
					for(i=0;i<MM.getDamageList().size() ;i++){
						int damage = MM.getDamageList().get(i).getDamage();
						float x = MM.getDamageList().get(i).getX()-cameraPos_x;
						float y = MM.getDamageList().get(i).getY()-cameraPos_y;
						float ex=DUT.editPos(x,width/2,rate);
						float ey=DUT.editPos(y,height/2,rate);
						
						int puple=1;
						if(MM.getDamageList().get(i).getWho()==SV.WHO_CHARAC){  //내가 찍은 피해인가? 
							puple=0;
						}
						
						if((ex<0-redCount_w*rate) ||
							(width<ex) ||
							(ey<0-redCount_h*rate)||
							(height<ey)
						){}
						else{
						
						n=MM.getDamageList().get(i).getCount();
						
						// Digits are drawn from the last one leftward, each one cell width (times
						// bo) further left. For example 305 puts 5 at x, 0 one cell left and 3 two
						// cells left. Criticals use the large sheet and rise 10*pixel_size per
						// tick of age, others rise 4; a damage of 0 draws nothing.
						if(MM.getDamageList().get(i).isCritical()){ //크리티컬 시 
							int count=0;
							while(damage>0){
								p=damage%10;
								
								if(bm_redBigCount!=null){
									x=MM.getDamageList().get(i).getX()-cameraPos_x;
									x-=(redBigCount_w*count*bo+5*pixel_size);
									y=MM.getDamageList().get(i).getY()-n*10*pixel_size-cameraPos_y;

									int tx=0,ty=0,wh=1;
									// In low quality the sheet cells are half size, so they are
									// drawn at twice the size and moved back by one cell to stay
									// on the same spot.
									if(lowQual){
										tx=redBigCount_w/bo; ty=redBigCount_h/bo; wh=2;
									}
								
									srcRect.set(0+redBigCount_w*p, 0+redBigCount_h*puple, redBigCount_w+redBigCount_w*p, redBigCount_h+redBigCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redBigCount, srcRect, x-tx, y-ty,redBigCount_w*wh,redBigCount_h*wh,width/2, height/2,rate);
								}
								damage/=10;
								count++;
							}	
						}
						else{
							int count=0;
							while(damage>0){
								p=damage%10;
								if(bm_redCount!=null){
									x=MM.getDamageList().get(i).getX()-cameraPos_x;
									x-=(redCount_w*count*bo+5*pixel_size);
									y=MM.getDamageList().get(i).getY()-n*4*pixel_size-cameraPos_y;

									int tx=0,ty=0,wh=1;
									if(lowQual){
										tx=redCount_w/bo; ty=redCount_h/bo; wh=2;
									}
								
									srcRect.set(0+redCount_w*p, 0+redCount_h*puple, redCount_w+redCount_w*p, redCount_h+redCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redCount, srcRect, x-tx, y-ty,redCount_w*wh,redCount_h*wh,width/2, height/2,rate);
								}
								damage/=10;
								count++;
							}	
						}						
					}

					}	
					}
					
					//동전 피해 
					for(i=0;i<coinList.size() ;i++){
						int damage = coinList.get(i).getDamage();
						float x = coinList.get(i).getX()-cameraPos_x;
						float y = coinList.get(i).getY()-cameraPos_y;
						
						float ex=DUT.editPos(x,width/2,rate);
						float ey=DUT.editPos(y,height/2,rate);
						
						int puple=2;  //큰숫자 코인 

						if((ex<0-redCount_w*2/3*rate) ||
							(width<ex) ||
							(ey<0-redCount_h*2/3*rate)||
							(height<ey)
						){}
						else{
						n=coinList.get(i).getCount();
						
						if(coinList.get(i).isCritical()){ //크리티컬 시 
							int count=0;
							while(damage>0){
								x=coinList.get(i).getX()-cameraPos_x;
								x-=(redBigCount_w*count*1*bo+5*pixel_size);
								y=coinList.get(i).getY()-n*13*pixel_size-cameraPos_y;

								p=damage%10;
								
								int tx=0,ty=0,wh=1;
								if(lowQual){
									tx=redBigCount_w*1/bo; ty=redBigCount_h*1/bo; wh=2;									
								}
								
								if(bm_redBigCount!=null){
									srcRect.set(0+redBigCount_w*p, 0+redBigCount_h*puple, redBigCount_w+redBigCount_w*p, redBigCount_h+redBigCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redBigCount, srcRect, x-tx, y-ty,redBigCount_w*1*wh,redBigCount_h*1*wh,width/2, height/2,rate);
								}

								damage/=10;
								count++;
							}	
						}
						else{
						int count=0;
						while(damage>0){
							p=damage%10;
							if(bm_redCount!=null){
								x=coinList.get(i).getX()-cameraPos_x;
								x-=(redCount_w*count*1*bo+5*pixel_size);
								y=coinList.get(i).getY()-n*7*pixel_size-cameraPos_y;
								
								int tx=0,ty=0,wh=1;
								if(lowQual){
									tx=redCount_w*1/bo; ty=redCount_h*1/bo; wh=2;									
								}
								
								srcRect.set(0+redCount_w*p, 0+redCount_h*puple, redCount_w+redCount_w*p, redCount_h+redCount_h*puple);
								DUT.drawBitmapScale(canvas, bm_redCount, srcRect, x-tx, y-ty,redCount_w*1*wh,redCount_h*1*wh,width/2, height/2,rate);
							}
							damage/=10;
							count++;
						}	
						}						
						}
					}
					
					//조종하는 캐릭 방향 표시
					if(characList.size()>0){
						// The heading marker sits 120*pixel_size out from the main character in
						// its current direction.
						float degree = characList.get(0).getDirect();
					    double rad = Math.toRadians(degree);
					    float x = characList.get(0).getX()-cameraPos_x+characList.get(0).getCharac_w()/2*rate;
					    float y = characList.get(0).getY()-cameraPos_y+characList.get(0).getCharac_h()/2*rate;
					    float move_x = (float) (x+Math.cos(rad) * 120* pixel_size); //각도 이동후 원점의 x좌표 구함
					    float move_y = (float) (y+Math.sin(rad) * 120* pixel_size); //각도 이동후 원점의 y좌표 구함
				
						if(bm_finder[1]!=null)
							DUT.drawBitmapMix(canvas, bm_finder[1],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);														
				

						//적군 방향 표시 
						for(i=0;i<enemyList.size() ;i++){ //살아있는것만 서치 
						if(!(enemyList.get(i).getState()==SV.CHARAC_STATE_MISSILE)){
							float xa = characList.get(0).getX()+characList.get(0).getCharac_w()/2;		
							float ya = characList.get(0).getY()+characList.get(0).getCharac_h()/2;		
							
							float xt = enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
							float yt = enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
							
							degree = MO.calculDegree(xa, ya, xt, yt);   
						    rad = Math.toRadians(degree);
						    x = characList.get(0).getX()-cameraPos_x+characList.get(0).getCharac_w()/2*rate;
						    y = characList.get(0).getY()-cameraPos_y+characList.get(0).getCharac_h()/2*rate;
						    move_x = (float) (x+Math.cos(rad) * 170* pixel_size); //각도 이동후 원점의 x좌표 구함
						    move_y = (float) (y+Math.sin(rad) * 170* pixel_size); //각도 이동후 원점의 y좌표 구함
							
						    
						    if(enemyList.get(i).getWhat()==SV.CHARAC_BURNSHIP){//버닝 범선 
								if(bm_finder[2]!=null)
									DUT.drawBitmapMix(canvas, bm_finder[2],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
										
						    }
						    else if(bgRoll==SV.BG_RACE && (enemyList.get(i).getState()==SV.CHARAC_STATE_BOSS || enemyList.get(i).getState()==SV.CHARAC_STATE_BOSS_2 || enemyList.get(i).getState()==SV.CHARAC_STATE_SUB_BOSS)){ //러시 보스
									if(bm_finder[2]!=null)
										DUT.drawBitmapMix(canvas, bm_finder[2],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
						    
						    }
						    else{
								if(bm_finder[0]!=null)
									DUT.drawBitmapMix(canvas, bm_finder[0],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
						    }
						    
						    
						}
						}
		
					
					
					//레벨업
					if(levelup_count>0 && characList.size()>levelup_who){
						// The level-up banner rises 2*pixel_size per frame over its 60 frames.
						float x1=characList.get(levelup_who).getX();
						x = characList.get(levelup_who).getCharac_w()/2+x1-levelup_w/2-cameraPos_x;
						y = characList.get(levelup_who).getY() - levelup_h*2/3-(60-levelup_count)*2*pixel_size;
						y-=cameraPos_y;
						
						if(bm_levelup!=null)
							DUT.drawBitmapScale(canvas, bm_levelup,x,y, levelup_w, 0,width/2, height/2,rate);								
					}
					
					
					
					//버튼 
					buttonPaint.setAlpha(220); //원 투명도 
			
					// Each button is drawn as a dark circle, the faint frame, the icon clipped to
					// the cooldown fill from gageButtonRun, then overlay cell 4 when ready and 5
					// when not; the dash button always gets cell 4.
					for(i=0;i<4;i++){
						//원 그리기 
						canvas.drawCircle(button_x[i]+(button_w)/2, button_y[i]+(button_w)/2, button_w/2-15*pixel_size, buttonPaint);
										
						//뼈대 이미지 
						srcRect.set(0+button_w*i, 0, button_w+button_w*i, 0+button_w);
						dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
						if(bm_button_total!=null)
							canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint_base); 
								
						//아이콘 이미지 
						if(bm_button_total!=null)
							canvas.drawBitmap(bm_button_total, src[i], dst[i], buttonPaint); 
						
						//브레이드 이미지 
						if(i>0 ){
							int[] cooltimeMax= characList.get(0).getReloadMax(); //쿨다운 타임 스킬별 
							int[] cooltimeCur= characList.get(0).getReloadCurrent(); //쿨다운 타임 스킬별 
							int[] count=characList.get(0).getSkill_count(); //아직 발사가능한 미사일 수 
			
							if(cooltimeCur[i-1]==cooltimeMax[i-1] && count[i-1]>0){ //쿨타임이 최대로 채워졌으며 , 카운트도 살아있는경우 
								srcRect.set(0+button_w*4, 0, button_w+button_w*4, 0+button_w);
							}
							else{
								srcRect.set(0+button_w*5, 0, button_w+button_w*5, 0+button_w);
							}
							dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
							if(bm_button_total!=null)
								canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint); 
							
							//원 카운트
							int number=0;

							//스킬별 카운트 
							if(characList.get(0).getSkill_count_max()[i-1]>0 ){ //카운트가 있는 스킬이면
								// Shots left is skill_count divided by the missiles per shot; for
								// example 12 and 3 show 4. Counts under 10 move 6*pixel_size right
								// to centre one digit.
								number=characList.get(0).getSkill_count()[i-1]/MM.MC.missileReturnNumber(characList.get(0).getSkill(i-1));
								skillNum=""+number;
							}
							
							x=button_x[i]+36*pixel_size;
							y=button_y[i]+43*pixel_size;
							
							canvas.drawCircle(x+14*pixel_size, y-8*pixel_size, 20*pixel_size, controlPaint);
														
							if(number<10)
								x+=6*pixel_size;
							canvas.drawText(skillNum, x, y, textShadowPnt);
							canvas.drawText(skillNum, x, y, smallTextPnt);
							
						}
						else{
							srcRect.set(0+button_w*4, 0, button_w+button_w*4, 0+button_w);
							dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
							if(bm_button_total!=null)
								canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint); 

						}
							
					}
					
					}
					
					
					//콘트롤러 이미지   
					if(dragOn==true){
						// Joystick: when the finger is more than 70*pixel_size from the centre,
						// the centre creeps 4*pixel_size per frame toward it (if controlerMoveOn),
						// and the knob is drawn at that 70*pixel_size radius.
						float present_x=controlEndPoint_x;
						float present_y=controlEndPoint_y;
						float damping=70*pixel_size;
						
						//멈출대 시작점 
						if(Math.sqrt(Math.pow(present_x-controlStartPoint_x,2)+
									Math.pow(present_y-controlStartPoint_y,2))
									>70*pixel_size)
					    {
							float xa = controlStartPoint_x;		
							float ya = controlStartPoint_y;		
							float xt = present_x;
							float yt = present_y;
							
							
							float degree = MO.calculDegree(xa, ya, xt, yt);   
						    double rad = Math.toRadians(degree);
						    
						    
						    
							float moveSpeed=0;
							if(controlerMoveOn==true)
								moveSpeed=4; 
						    
						    
					    	float move_x = (float) (xa+Math.cos(rad) * moveSpeed* pixel_size); //각도 이동후 원점의 x좌표 구함
					    	float move_y = (float) (ya+Math.sin(rad) * moveSpeed* pixel_size); //각도 이동후 원점의 y좌표 구함
							
					    	controlStartPoint_x=move_x;
					    	controlStartPoint_y=move_y;
					    }
										
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 70*pixel_size, controlPaint);
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 55*pixel_size, controlPaint);
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 40*pixel_size, controlPaint);
						
						
						if(Math.sqrt(Math.pow(present_x-controlStartPoint_x,2)+
								Math.pow(present_y-controlStartPoint_y,2))
								>70*pixel_size)
					    {
							float xa = controlStartPoint_x;		
							float ya = controlStartPoint_y;		
							float xt = present_x;
							float yt = present_y;
							
							float degree = MO.calculDegree(xa, ya, xt, yt);   
						    double rad = Math.toRadians(degree+15);
						    
						    present_x = (float) (xa+Math.cos(rad) * damping); //각도 이동후 원점의 x좌표 구함
						    present_y = (float) (ya+Math.sin(rad) * damping); //각도 이동후 원점의 y좌표 구함
					    }
						
						canvas.drawCircle(present_x, present_y, 55*pixel_size, controlPaint);
						
					}	
					
					//스텟 이미지 
					buttonPaint.setAlpha(150);
					if(bm_status!=null){
						// The HP and skill bars start at 173*pixel_size; gageHP caps their widths
						// at 215*pixel_size, inside the 219-wide backing.
						canvas.drawRect(173*pixel_size, 30*pixel_size, (173+219)*pixel_size, (30+75)*pixel_size, buttonPaint);
						canvas.drawRect(173*pixel_size, (30)*pixel_size, gage+173*pixel_size, (45)*pixel_size, status_hp);
						canvas.drawRect(173*pixel_size, (50)*pixel_size, expGage+173*pixel_size, (65)*pixel_size, status_skill);
					
						// In pause and lose phases the face gives way to a back button, matching
						// the go_title text below.
						if(wait==SV.WAIT_PAUSE || wait==SV.WAIT_LOSE_PRE || wait==SV.WAIT_LOSE){ //게임오버나 일시멈춤일때 선택버튼 
							canvas.drawCircle(77*pixel_size, 77*pixel_size, 35*pixel_size, controlPaint);
							if(bm_status_back!=null)
								canvas.drawBitmap(bm_status_back, 10*pixel_size, 10*pixel_size, null); 
							
						}
						else{
							if(bm_face!=null)
								canvas.drawBitmap(bm_face, 33*pixel_size, 33*pixel_size, null); 
						}
							
						if(bm_status!=null)
							canvas.drawBitmap(bm_status, 10*pixel_size, 10*pixel_size, null); 

						
						//점수 
						if(MB.getStage()==SV.STAGE_PVP){ //pvp모드면 닉넴 보여줌 
							smallTextPnt.setTextSize(22*pixel_size);
							double linelength = Math.ceil(smallTextPnt.measureText(myName));
							float locationX = (float) (status_w-25*pixel_size-linelength);
			
							canvas.drawText(myName, locationX, 95*pixel_size, smallTextPnt);
							
							smallTextPnt.setTextSize(26*pixel_size);
						}
						else{
							if(wait==SV.WAIT_PAUSE || wait==SV.WAIT_LOSE_PRE || wait==SV.WAIT_LOSE){
								ment = context.getResources().getString(R.string.go_title);
								double linelength = Math.ceil(smallTextPnt.measureText(ment));
								float locationX = (float) (status_w-25*pixel_size-linelength);
				
								canvas.drawText(ment, locationX, 95*pixel_size, smallTextPnt);
							}
							else{
								point=""+returnComma(MB.getPoint())+" P";
								double linelength = Math.ceil(smallTextPnt.measureText(point));
								float locationX = (float) (status_w-25*pixel_size-linelength);
				
								canvas.drawText(point, locationX, 95*pixel_size, smallTextPnt);
								
							}
						}



						
						
						//타이머
						if(second<10)
							sec="0"+second;
						else
							sec=""+second;
						min="0"+minute;
						
						if(minute==0 && second ==0)
							pntTime.setColor(Color.WHITE);
						else
						if(minute==0 && second <20)
							pntTime.setColor(Color.RED);
						else
							pntTime.setColor(Color.WHITE);
						
							
						
						canvas.drawText(min+" : "+sec, status_w+20*pixel_size, 70*pixel_size, pntTime);

						//미션 카운트 표시 
						int otherWinLose=SEP.stageBossClear(MB.getStage());
						if(otherWinLose==SV.CLEAR_GO_TRANSPORT){ //수송 모드 
							pntTime.setColor(Color.WHITE);
							text = context.getResources().getString(R.string.status_transport);
							canvas.drawText(text+" : "+transportNum+" / "+transportWin, status_w+20*pixel_size, 110*pixel_size, pntTime);
						}
						else if( ((MB.getStage()==SV.SUB_STAGE_NUMBER*7+2 || MB.getStage()==SV.SUB_STAGE_NUMBER*8+2 || MB.getStage()==SV.SUB_STAGE_NUMBER*9+2 )
							&& MB.getShip_level()==1 && tempPlayTime3-playTime<=10)){					//전함 발매 수락시 10초 
							smallTextPnt.setColor(Color.RED);
							text = context.getResources().getString(R.string.game_massege_battleship);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
							smallTextPnt.setColor(Color.WHITE);
						}
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*2+3 
								&& MB.getStageClear()[SV.SUB_STAGE_NUMBER*2+3]<=1 
								&& tempPlayTime3-playTime<=10 ){				//동료구출 시작시 10초
							text = context.getResources().getString(R.string.game_massege_friend);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}	
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*0+1 
								&& MB.getStageClear()[SV.SUB_STAGE_NUMBER*0+1]<=1 
								&& tempPlayTime3-playTime<=10 ){				//성능증드 시작시 10초
							text = context.getResources().getString(R.string.game_massege_status);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}	
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*18+2 &&
								MB.getShipKai()==0 && 
								tempPlayTime3-playTime<=10 ){				//새함선으로 강화 
							text = context.getResources().getString(R.string.game_massege_ship);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}
						else if(create_burnship>=0){				//버닝범선 전환시
							text = context.getResources().getString(R.string.game_massege_trans);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}
						
						
						

						
						
						//적군/아군 Status 그리기 ///////////////////////////////////////////////////////
						//적군 
						enemyLine=0;
						// Enemy bars on the right, one row per non-missile enemy every
						// 40*pixel_size, skipped in race and war; widths come from gage.
						for(i=enemyList.size()-1 ;i>=0; i--){
							
							if(enemyList.get(i).getState()<SV.CHARAC_STATE_MISSILE){  //기본 적들만 
								
							
									if(bgRoll!=SV.BG_RACE && bgRoll!=SV.BG_WAR){
									float x = width-250*pixel_size;
									float y = 50*pixel_size+enemyLine*40*pixel_size;
									
									
									canvas.drawRect(x, y, x+200*pixel_size,y-15*pixel_size, buttonPaint);
									canvas.drawRect(x, y, x+gage(enemyList.get(i)),y-15*pixel_size, status_hp_enemy);
									
									//백판
									if(bm_status1!=null)
										canvas.drawBitmap(bm_status1, x-8*pixel_size, y-22*pixel_size, null); 
	
									//얼굴
									DC.drawEnemyFace(canvas,i, x-50*pixel_size, y-25*pixel_size);
									
									enemyLine++;
								}
	
							}
								
						}

						//아군
						posY=1;
						// Ally bars below the panel start at index 1, since index 0 uses the main
						// bars.
						for(i=1;i<characList.size(); i++){   //플레이어는 패스
							if(characList.get(i).getState()<SV.CHARAC_STATE_MISSILE){  //기본 아군만 
								
				
								float x = (float) 180*pixel_size;
								float y = 110*pixel_size+posY*40*pixel_size;
								
								
								canvas.drawRect(x, y, x+200*pixel_size,y-15*pixel_size, buttonPaint);
								canvas.drawRect(x, y, x+gage(characList.get(i)),y-15*pixel_size, status_hp);
								
								//백판
								if(bm_status1!=null)
									canvas.drawBitmap(bm_status1, x-8*pixel_size, y-22*pixel_size, null); 
									
								//얼굴
								if(i>=1)
									DC.drawFriendFace(canvas,i, x-50*pixel_size, y-25*pixel_size);
								                  
								posY++;
							}
							
							
						}						
						
					}
					

					//오토플레이 
					int AUTO=0;
					if(MB.getAuto())
						AUTO=1;
					srcRect.set(0, auto_h*AUTO, auto_w+0, auto_h*AUTO+auto_h);
					dstRect.set(auto_x, auto_y, auto_x+auto_w, auto_y+auto_h);
					if(bm_auto!=null)
						canvas.drawBitmap(bm_auto,srcRect, dstRect,  null); 

					//레이스 모드 기록 출력
					if(bgRoll==SV.BG_RACE){
						drawRaceRect(canvas);
					}
					
					//레이스 모드 고 레프트 
					if(countGoLeft>0){
						goPaint.setAlpha(countGoLeftAlpha);
						if(bm_go_left!=null){
							canvas.drawBitmap(bm_go_left, width-60*pixel_size, height/2-(int)(79*pixel_size)/2-(int)(79*pixel_size), goPaint);
							canvas.drawBitmap(bm_go_left, width-60*pixel_size-53*pixel_size, height/2-(int)(79*pixel_size)/2-(int)(79*pixel_size), goPaint);
						}
						if(countGoLeftAlphaFlag==false){
							countGoLeftAlpha-=40;
							if(countGoLeftAlpha<0){
								countGoLeftAlphaFlag=true;
								countGoLeftAlpha=0;
							}
						}
						else if(countGoLeftAlphaFlag==true){
							countGoLeftAlpha+=40;
							if(countGoLeftAlpha>255){
								countGoLeftAlphaFlag=false;
								countGoLeftAlpha=255;
							}
						}	
						
						countGoLeft--;
					}
					
					//시작 가이드 그리기
					if(MB.getStage()==1)
						DSG1.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*1+2)
						DSG3.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*1+3)
						DSG4.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*5+2)
						DSG5.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*14+2)
						DSG7.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*22+1)
						DSG8.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*26+1)
						DSG9.draw(canvas);
					
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*2+4)
						DSG11.draw(canvas);
					
					if(MB.getStage()==SV.STAGE_OPENING)
						DSG10.draw(canvas);
				
				}
				
	
			}catch(Exception e){
				Log.v("error","ImgControl - draw error");
			}
		}
	
	}

	// tolerance: 필터값
	// limit: 게임영역
	// touched_notauto: 수동진행여부
	// critical: 위험여부

	private void drawRed(Canvas canvas){
		if (MM.getAttacked() && characList.size() > 0){
			canvas.drawRect(0, 0, width, height, redPaint);//공격받음
		}else if (critical){
			canvas.drawRect(0, 0, width, height, whitePaint);
		}
	}
	
	/**
	 * Boundary of a round play area: rings at 1/4, 1/2 and 3/4 of limit with rising alpha, then
	 * the limit itself and one ring 10*pixel_size outside it, all centred on world (0,0) and
	 * scaled by the zoom.
	 */
	private void drawLimit(Canvas canvas){//게임영역 원 그리기
		circlePaint.setAlpha(50);
		circlePaint.setStrokeWidth(2.5f * pixel_size);
		float ex = DUT.editPos(0 - cameraPos_x, width /2, rate);
		float ey = DUT.editPos(0 - cameraPos_y, height/2, rate);
		canvas.drawCircle(ex, ey, limit / 4 * rate, circlePaint);
		circlePaint.setAlpha(120);
		canvas.drawCircle(ex, ey, limit * 2 / 4 * rate, circlePaint);
		circlePaint.setAlpha(180);
		canvas.drawCircle(ex, ey, limit * 3 / 4 * rate, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawCircle(ex, ey, limit * rate, circlePaint);
		canvas.drawCircle(ex, ey, limit * rate + 10 * pixel_size * rate, circlePaint);
	}
	
	/**
	 * Boundary of a strip play area: a top and a bottom edge SV.LIMIT*pixel_size (times the zoom)
	 * plus 80*pixel_size from the projected origin, each as a thin line and a thicker line sloping
	 * 100*pixel_size.
	 */
	private void drawLimit2(Canvas canvas){//게임영역 선 그리기
		circlePaint.setAlpha(120);
		circlePaint.setStrokeWidth(pixel_size * 2.5f);
		float ey = DUT.editPos(0 - cameraPos_y, height/2, rate);
		
		//위쪽
		float y = ey - SV.LIMIT * rate * pixel_size - pixel_size * 80;
		canvas.drawLine(-limit, y, limit, y, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawLine(-limit, y, limit, y - pixel_size * 100, circlePaint);
		
		//아래쪽
		y = SV.LIMIT * rate * pixel_size + ey + pixel_size * 80;
		circlePaint.setAlpha(120);
		circlePaint.setStrokeWidth(pixel_size * 2.5f);
		canvas.drawLine(-limit, y, limit, y, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawLine(-limit, y, limit, y + pixel_size * 100, circlePaint);
	}
	
	private void drawRaceRect(Canvas canvas){
	}
	
	/**
	 * Draws the phase image centred during READY, START, WIN, LOSE and PAUSE with the fading
	 * paint, and a please-wait text while a multiplayer round waits to start.
	 */
	public void drawWait(Canvas canvas){//대기화면
		if ((wait == SV.WAIT_READY || wait == SV.WAIT_START || wait == SV.WAIT_WIN || wait == SV.WAIT_LOSE
				|| wait == SV.WAIT_PAUSE) && bm_wait != null){
			canvas.drawBitmap(bm_wait, width/2 - wait_w/2, height/2 - wait_h/2, waitFadePaint);
		}
		
		if (wait == SV.WAIT_READY_PRE && multiplay){
			String text = context.getResources().getString(R.string.please_wait);
			double linelength = Math.ceil(smallTextPnt.measureText(text));
			canvas.drawText(text, (int) (width/2 - linelength/2), height/2, smallTextPnt);
		}
	}
	
	/**
	 * Draws big blasts through DM, then the regular and small blasts and the item effects. It also
	 * sets speedUp when two or more blasts are on screen.
	 */
	public void drawBomb(Canvas canvas){
		
		DM.bigBomb(canvas, MM.getBombBigCharacPoint(), wait);//큰 폭발		
		DM.bigBomb(canvas, MM.getBombBigEnemyPoint(), wait);//큰 폭발
		
		//큰폭발
		int num;
		float gx, gy, x, y;		
		int bombNumber = 0;
		for (int i = 0 ; i < MM.getBombPoint().size() ; i ++){
			gx = MM.getBombPoint().get(i).getX() - bomb_w/2 - cameraPos_x;
			gy = MM.getBombPoint().get(i).getY() - bomb_w/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
		
			// The on-screen test uses the blast's projected top-left. A blast off screen but
			// within limit plays the small sound; one on screen plays the large sound and is
			// drawn.
			if (x < 0 || x > width || y < 0 || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)//일시중지
						SE.explosionSmall();//작은폭발소리
				}						
			}else{
				bombNumber ++;
				if (wait != SV.WAIT_PAUSE)//일시중지
					SE.explosionLarge();//큰폭발소리
				// Frame num = time/2 in the 6-column grid; blasts last 24 ticks, so num stays
				// within 0..11.
				num = (int) (MM.getBombPoint().get(i).getTime()/2);//폭발시간
				
				if (bm_bomb != null){
					int p = 0, aa = 0, q = 1;
					if (lowQual){
						p = bomb_w/2;
						aa = bomb_w/2;
						q = 2;
					}
					
					srcRect.set(bomb_w * (num % 6), 0 + bomb_w * (num/6), 
							bomb_w * (num % 6) + bomb_w, bomb_w + bomb_w * (num/6));																							
					DUT.drawBitmapScale(canvas, bm_bomb, srcRect, gx - p, gy - aa, bomb_w * q, bomb_w * q, width /2, height/2, rate);
				}
				// Each on-screen blast darkens the sky by 5 alpha, to no less than 100.
				if (blackRectOn){
					int aa = blackPnt.getAlpha() - 5;
					if (aa < 100)
						aa = 100;
					blackPnt.setAlpha(aa);
				}
				
				// Particles are drawn only when they are enabled and aver is 19 or more.
				if (particleOn && MM.getBombPoint().get(i).isParticleOn() && aver >= 19){
					//에이버19이상
					for (int a = 0 ; a < 2 ; a ++){
						gx = MM.getBombPoint().get(i).getParticleX()[a] - 12* pixel_size - cameraPos_x;
						gy = MM.getBombPoint().get(i).getParticleY()[a] - 12* pixel_size - cameraPos_y;
						if (bm_particle != null)//입자이미지가 있는경우
							DUT.drawBitmapScale(canvas, bm_particle, gx, gy, bm_particle.getWidth(), bm_particle.getHeight(), width /2, height/2, rate);
					}
					
					for (int a = 0 ; a < 2 ; a ++){
						gx = MM.getBombPoint().get(i).getParticleX()[a + 3] - 12* pixel_size - cameraPos_x;
						gy = MM.getBombPoint().get(i).getParticleY()[a + 3]  - 12* pixel_size - cameraPos_y;
						
						if (bm_particle != null)//입자이미지가 있는경우
							DUT.drawBitmapScale(canvas, bm_particle, gx, gy, bm_particle.getWidth(), bm_particle.getHeight(), width /2, height/2, rate);
					}
				}
			}
		}
		
		//작은폭탄
		
		for (int i = 0 ; i < MM.getBombSmallPoint().size() ; i ++){
			gx = MM.getBombSmallPoint().get(i).getX() - bomb_w2/2 - cameraPos_x;
			gy = MM.getBombSmallPoint().get(i).getY() - bomb_w2/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
		
			if (x < 0 || x > width || y < 0 || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)//일시중지
						SE.explosionSmall();//작은폭발소리
				}						
			}else{
				bombNumber ++;
				if (wait != SV.WAIT_PAUSE)//일시중지
					SE.explosionLarge();//큰폭발소리
				num = (int) (MM.getBombSmallPoint().get(i).getTime()/2);//폭발시간
				
				if (bm_bomb2 != null){
					int p = 0, aa = 0, q = 1;
					if (lowQual){
						p = bomb_w2/2;
						aa = bomb_w2/2;
						q = 2;
					}
					
					srcRect.set(bomb_w2 * (num % 6), 0 + bomb_w2 * (num/6), 
							bomb_w2 * (num % 6) + bomb_w2, bomb_w2 + bomb_w2 * (num/6));	
					
					DUT.drawBitmapScale(canvas, bm_bomb2, srcRect, gx - p, gy - aa, bomb_w2 * q, bomb_w2 * q, width /2, height/2, rate);
				}
				if (blackRectOn){
					int aa = blackPnt.getAlpha() - 5;
					if (aa < 100)
						aa = 100;
					blackPnt.setAlpha(aa);
				}
			}
		}	
		
		if (characList.size() > 0){
			DIM.draw(canvas, characList.get(0), cameraPos_x, cameraPos_y, rate);
		}		
		
		if (bombNumber >= 2)
			speedUp = true;
		else
			speedUp = false;
	}

	/**
	 * Draws the spiral smoke, at most two puffs when aver is below 19, culled like the blasts.
	 */
	public void drawSmogSpiral(Canvas canvas){//연기 스파이럴 나선형 그리기
				
		float x, y, gx, gy;
		int total = spiralParticleList.size();
		if (aver < 19 && total > 2)
			total = 2;

		for (int i = 0 ; i < total ; i ++){
			gx = spiralParticleList.get(i).getX() - bomb_w2/2 - cameraPos_x;
			gy = spiralParticleList.get(i).getY() - bomb_w2/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
			if (x < - bomb_w2 * rate || x > width || y < - bomb_w2* rate || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)				
						SE.explosionSmall();
				}
				
			}else{
				int num = spiralParticleList.get(i).getCount();//카운트
				// Counts 0..5 are drawn as reversed frames 5..0 from row 1 of the small blast
				// sheet; for example count 4 shows frame 1.
				if (num < 6){
					num = 5 - num;
					float ff = 0, gg = 0;
					int q = 1;
					if (bm_bomb2 != null){
						
						if (lowQual){
							ff = bomb_w2/2;
							gg = bomb_w2/2;
							q = 2;//사이즈가낮음
						}
						
						srcRect.set(bomb_w2 * (num % 6), 0 + bomb_w2, 
								bomb_w2 * (num % 6) + bomb_w2, bomb_w2 + bomb_w2);
																		
						DUT.drawBitmapScale(canvas, bm_bomb2, srcRect, gx - ff, gy - gg, bomb_w2 * q, bomb_w2 * q, width /2, height/2, rate);
					}
				}				
			}
		}
	}
	
	public int getDuration(){
		return duration;
	}
	/**
	 * Bar width out of 200*pixel_size for HP, or for the match count in MATCH and WAR; for example
	 * 750 of 1000 at pixel_size 2 gives 300. Negative values give 0.
	 */
	public float gage(ObjectCharac OC){
		float totalWidth = 200 * pixel_size;
		float total = OC.getHp() * totalWidth;
		total = total / OC.getHp_max2();
		
		if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR){
			total = OC.getMatch_count() * totalWidth / OC.getMatch_count_max();
		}
		
		if (total < 0)
			total = 0;
		
		return total;
	}	
	
	/**
	 * A tap inside the auto button flips auto-play.
	 */
	public void touch_down(float x, float y){	
		if (auto_x <= x && x <= auto_x + auto_w){
			if (auto_y <= y && y <= auto_y + auto_h){
				if (MB.getAuto()){//자동일시
					MB.setAuto(false);
				}else{
					MB.setAuto(true);
				}
			}
		}
	}	

	/**
	 * The first drag event places the joystick centre at its start point. A movement beyond
	 * tolerance sets the heading, turns on drag movement and counts as a manual touch for this
	 * tick.
	 */
	public void touch_drag(float pre_x, float pre_y, float x, float y){//주위를 끌때
		
		if (controlStartPoint_x == 0)
			controlStartPoint_x = pre_x;
		
		if (controlStartPoint_y == 0)
			controlStartPoint_y = pre_y;
		
		controlEndPoint_x = x;
		controlEndPoint_y = y;
		
		if (Math.abs(pre_x - x) > tolerance || Math.abs(pre_y - y) > tolerance){
			myDegree = MO.calculDegreeControl(pre_x, pre_y, x, y);
			dragOn = true;
			touched_notauto = true;
		}	
	}
	/**
	 * Item touches are ignored in PvP.
	 */
	public boolean touchItem(float x, float y){
		boolean result = false;
		if (MB.getStage() != SV.STAGE_PVP)
			result = DIM.touch(x, y);
		return result;
	}
	
	/**
	 * Buttons are squares of side button_w. Button 0 starts a dash; since the dash cost is 0, that
	 * needs only a dash value of 0 or more. Buttons 1..3 select skills 0..2 and ask the next proc
	 * to fire and to lock on.
	 */
	public void touch(float x, float y) {
		
		if (characList.size() > 0){
			for (int i = 0 ; i < 4 ; i ++){
				
				if (button_x[i] <= x && x <= button_x[i] + button_w){
					if (button_y[i] <= y && y <= button_y[i] + button_w){						
						
						touched_notauto = true;
													
						if (i == 0){//이동속도
							int dashCost = 0;
							if (characList.get(0).getDashCurrent() >= dashCost){
								characList.get(0).setDashCurrent(characList.get(0).getDashCurrent() - dashCost);
								characList.get(0).setDashing(true);						
												
								characList.get(0).setReadhDashStop(0);
								characList.get(0).setInitDash(true);
							}							
						}else{//스킬
							lockon = true;
							createMissile = true;
							
							if (i == 1){ 
								characList.get(0).setClick_skill(0);//스킬 중 하나 선택
							}else if (i == 2){
								characList.get(0).setClick_skill(1);//스킬 중 하나 선택
							}else{
								characList.get(0).setClick_skill(2);//스킬 중 하나 선택
							}
						}																									
					}
				}
			}			
		}
	}

	/**
	 * Ends drag movement; the 0 values let the next drag place a new centre.
	 */
	public void drag_out(){
		dragOn = false;
		controlStartPoint_x = 0;
		controlStartPoint_y = 0;
	}		
	
	/**
	 * Passes a touch to the current stage's guide before the game sees it.
	 */
	public void pre_touch(float x, float y){
		
		if (MB.getStage() == 1){
			DSG1.checkTouch(x, y);//터치확인
		}
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2)
			DSG3.checkTouch(x, y);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3)
			DSG4.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2)
			DSG5.checkTouch(x, y);
					
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2)
			DSG7.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1)
			DSG8.checkTouch(x, y);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1)
			DSG9.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4)
			DSG11.checkTouch(x, y);
		
		if (MB.getStage() == SV.STAGE_OPENING)
			DSG10.checkTouch(x, y);//오프닝
	}
	
	/**
	 * The back key goes to the guide of the current stage, with the mapping of pre_touch; true
	 * when no guide on screen takes it.
	 */
	public boolean backButton(){
		if (MB.getStage() == 1)
			return DSG1.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2)
			return DSG3.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3)
			return DSG4.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2)
			return DSG5.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2)
			return DSG7.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1)
			return DSG8.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1)
			return DSG9.back();
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4)
			return DSG11.back();
		if (MB.getStage() == SV.STAGE_OPENING)
			return DSG10.back();
		return true;
	}
	
	/**
	 * Passes the manual switch to the current stage's guide.
	 */
	public void manualOnOff(boolean manualOnOff_){
			
		if (MB.getStage() == 1){
			DSG1.setManualOnOff(manualOnOff_);
		}
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2)
			DSG3.setManualOnOff(manualOnOff_);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3)
			DSG4.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2)
			DSG5.setManualOnOff(manualOnOff_);
					
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2)
			DSG7.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1)
			DSG8.setManualOnOff(manualOnOff_);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1)
			DSG9.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4)
			DSG11.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.STAGE_OPENING)
			DSG10.setManualOnOff(manualOnOff_);//오프닝
	}
	
	/**
	 * context must be the DirContactActivity, or the cast throws ClassCastException.
	 */
	public void playSound(){
		((DirContactActivity)context).playSound();//음원연주
	}
	/**
	 * HP bar width is HP (or match count in MATCH and WAR) over its maximum, times 215*pixel_size;
	 * it is forced to 0 in the lose phases. The skill bar is exp over exp_max on the same scale.
	 */
	public void gageHP(){
	
		if (characList.size() > 0){
			
			//HP Gage
			float max = pixel_size * 385 - 170*pixel_size;
			float r = max;
			gage = r * characList.get(0).getHp() / characList.get(0).getHp_max2();
			
			if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR){
				gage = r * characList.get(0).getMatch_count() / characList.get(0).getMatch_count_max();
			}
			if (gage < 0)
				gage = 0;
			
			if (wait == SV.WAIT_LOSE || wait == SV.WAIT_LOSE_PRE)
				gage = 0;
			
			//Level Gage
			max = pixel_size * 385 - 170*pixel_size;
			r = max;
			
			expGage = r * characList.get(0).getExp() / characList.get(0).getExp_max();
			
			if (expGage < 0)
				expGage = 0;
		}
	}

	/**
	 * Refills cooldowns one step per tick and rebuilds the fill rectangles of the buttons.
	 */
	public void gageButtonRun() {
		if (characList.size() > 0) {
			int[] cooltimeMax = characList.get(0).getReloadMax();
			int[] cooltimeCur = characList.get(0).getReloadCurrent();
			int[] count = characList.get(0).getSkill_count();
			int i;
			for (i = 0; i < 3; i++) {
				// A skill reloads only while it has shots left. It snaps to full at 7/8 of its
				// maximum; for example max 80 is full at 70, after 70 ticks.
				if (cooltimeCur[i] < cooltimeMax[i] && count[i] > 0) {
					cooltimeCur[i]++;
					if (cooltimeCur[i] >= cooltimeMax[i] * 7 / 8) {
						cooltimeCur[i] = cooltimeMax[i];
					}
				}
			}
			characList.get(0).setReloadCurrent(cooltimeCur);
			for (i = 0; i < 3; i++) {
				int button1_gage = 0;
				if (cooltimeMax[i] > 0) {
					// The fill covers the bottom cur/max of the button; for example 40 of 80 with
					// button_w 150 reveals the bottom 75 pixels.
					button1_gage = cooltimeCur[i] * button_w / cooltimeMax[i];
				}
				src[i + 1].set(button_w * (i + 1), button_w - button1_gage,
						button_w * (i + 1) + button_w, button_w);
				int x = (int) button_x[i + 1], y = (int) button_y[i + 1];
				dst[i + 1].set(x, button_w + y - button1_gage, button_w + x,
						button_w + y);
			}
			int timeMax = characList.get(0).getDashMax();
			int timeCur = characList.get(0).getDashCurrent();
			if (timeCur < timeMax) {
				// Dash refills 2 per tick up to its maximum.
				timeCur += 2;
				if (timeCur >= timeMax) {
					timeCur = timeMax;
				}
			}
			characList.get(0).setDashCurrent(timeCur);
			int button1_gage = button_w * timeCur / timeMax;
			src[0].set(0, button_w - button1_gage, button_w, button_w);
			int x = (int) button_x[0], y = (int) button_y[0];
			dst[0].set(x, button_w + y - button1_gage, button_w + x, button_w
					+ y);
		}
	}

	/**
	 * Creates character i from the parallel arrays (three skills and two parts per character) and
	 * inserts it: MAIN at index 0, SUB at index 1 or at 0 if the list is empty. No SUB is created
	 * in MATCH, WAR or PvP.
	 */
	public void createCharac(int i, int[] state, int[] what, int[] skill,
			int[] parts, String[] name, int[] level, int[] exp,
			boolean multiplay, int direct) {
		if ((MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR || MB
				.getStage() == SV.STAGE_PVP)
				&& state[i] == SV.CHARAC_STATE_SUB) {
		} else {
			// Positions are in unscaled units, scaled by CI: the left player starts 100 units
			// inside the left limit, and a multiplayer right player starts 260 inside the right
			// limit facing 180.
			int seq = 0, x = (int) -(limit / pixel_size) + 100, y = 0, degree = 0;
			if (multiplay && direct == SV.RIGHT) {
				x = (int) (limit / pixel_size) - 260;
				degree = 180;
			}
			if (state[i] == SV.CHARAC_STATE_MAIN) {
				seq = 0;
				y = 100;
			} else if (state[i] == SV.CHARAC_STATE_SUB) {
				seq = 1;
				if (characList.size() == 0) {
					seq = 0;
				}
				y = -100;
			}
			characList.add(
					seq,
					CI.createCharac(what[i], skill[i * 3], skill[i * 3 + 1],
							skill[i * 3 + 2], x, y, 200, degree, state[i],
							parts[i * 2], parts[i * 2 + 1], name[i], level[i],
							exp[i]));
			if (MB.getStage() == SV.STAGE_MATCH
					|| MB.getStage() == SV.STAGE_WAR) {
				// In MATCH and WAR, index 0 gets a match count of its hp_max2 but at least 2000;
				// for example 1500 gives 2000.
				int hp = characList.get(0).getHp_max2();
				if (hp <= 2000) {
					characList.get(0).setMatch_count(2000);
				} else {
					characList.get(0).setMatch_count(hp);
				}
				characList.get(0).setMatch_count_max(
						characList.get(0).getMatch_count());
			}
			characList.get(characList.size() - 1).setCharac(true);
		}
	}

	/**
	 * Takes at most one new friendly per tick from the stage's transport plan for the current
	 * playTime.
	 */
	public void createTransport() {
		ArrayList<ObjectCharac> characExtraList = SEP.createTransport(
				MB.getStage(), playTime);
		if (characExtraList.size() > 0) {
			characList.add(characExtraList.remove(0));
		}
	}

	/**
	 * Multiplayer sets the normal round play area; the right-hand player faces left and starts
	 * with the view at the right edge. For example limit 2000 and width 1280 at pixel_size 1 give
	 * cameraPos_x 740.
	 */
	public void setMultiplayInit(int direct) {
		if (multiplay) {
			bgRoll = SV.BG_NORMAL;
			limit = SV.LIMIT * pixel_size;
			time = (int) (currentTime / 3600) % 5;
			if (direct == SV.RIGHT) {
				myDegree = 180;
				cameraPos_x = limit + 20 * pixel_size - width;
			}
		}
	}

	/**
	 * Sets up the stage: mode, guides, play time, enemy queue, extra friendlies, start positions,
	 * limit, background, first spawn, helper lists, stored power-ups and the main character's UI.
	 */
	public void createExtra() {
		stage = MB.getStage();
		// Reloads the wait image now that stage is known, since the opening stage uses its own.
		initWait(wait);
		bgRoll = SEP.stageWhat(MB.getStage());
		if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
			MM.setStage_match(true);
			DC.setStage_match(true);
		} else if (MB.getStage() == SV.STAGE_PVP) {
			MM.setStage_match(true);
			DC.setStage_pvp(true);
		}
		MM.setStage(stage);

		int bo = 1;
		if (lowQual) {
			bo = 2;
		}

		if (MB.getStage() == 1) {
			DSG1.init();
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2) {
			DSG3.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3) {
			DSG4.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2) {
			DSG5.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2) {
			DSG7.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1) {
			DSG8.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1) {
			DSG9.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4) {
			DSG11.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.STAGE_OPENING) {
			DSG10.init(MB.getStage(), 0);
		}

		// The early stages always use background index 1.
		if (stage <= SV.SUB_STAGE_NUMBER * 1 + 4) {
			time = 1;
		}
		// Later stages get more time: +30 from stage 7, up to +130 from stage 36; for example a
		// stage in 13..21 gets 150+60 = 210. Stage 12*SUB_STAGE_NUMBER+3 then halves its time, and
		// the opening and MATCH go back to 150 before the level bonus below.
		if (stage >= SV.SUB_STAGE_NUMBER * 36 + 1) {
			playTime += 130;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 30 + 1) {
			playTime += 110;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 22 + 1) {
			playTime += 90;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 13 + 1) {
			playTime += 60;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 7 + 1) {
			playTime += 30;
		}
		if (stage == SV.SUB_STAGE_NUMBER * 12 + 3) {
			playTime /= 2;
		}
		if (stage == SV.STAGE_OPENING || stage == SV.STAGE_MATCH) {
			playTime = 150;
		}

		if (StorageInt.Stub.getLevel() == 1) {
			playTime += 10;
		} else if (StorageInt.Stub.getLevel() == 2) {
			playTime += 20;
		} else if (StorageInt.Stub.getLevel() == 3) {
			playTime += 30;
		}
		// These markers start level with playTime, so the one-second effects and the
		// first-10-seconds messages count from here.
		tempPlayTime = playTime;
		tempPlayTime2 = playTime;
		tempPlayTime3 = playTime;

		// In multiplayer the queue is filled by setMultiplayEnemy instead; the other modes get
		// their queue from StageEnemyPlan.
		if (multiplay) {
			playTime = 150;
			bgRoll = SV.BG_NORMAL;
			time = (int) (currentTime / 3600) % 9;
		} else if (MB.getStage() == SV.STAGE_MATCH) {
			enemyTotalList = SEP.matchEnemy(MB.getTotal_victory_match(0));
		} else if (MB.getStage() == SV.STAGE_WAR) {
			enemyTotalList = SEP.warEnemy(MB.getTotal_victory_match(1));
		} else if (MB.getStage() == SV.STAGE_PVP) {
		} else {
			enemyTotalList = SEP.stageEnemy(MB.getStage(),
					MB.getStageClear()[stage - 1]);
		}

		ArrayList<ObjectCharac> plusCharac = SEP.stageCharac(MB.getStage(),
				MB.getStageClear()[stage - 1], MB.getShip_level(),
				MB.getShip_weapon_level(), MB.getShipKai());
		int pnum = plusCharac.size() - 1;
		for (int i = pnum; i >= 0; i--) {
			// Extra friendlies are appended in the order the plan lists them.
			characList.add(plusCharac.remove(0));
		}
		int i;
		// Find and battleship modes use half the screen width as the limit and start the main
		// character at the left edge, centred vertically.
		if (bgRoll == SV.BG_FIND) {
			limit = width / 2;
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);
			cameraInFind();
		} else if (bgRoll == SV.BG_INBATTLESHIP) {
			limit = width / 2;
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);
			cameraInFind();
		} else if (bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR) {
			limit = SV.LIMIT * pixel_size * 6;
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);

			for (i = 1; i < characList.size(); i++) {
				// In race and war, allies are placed randomly: randomX and randomY come out as
				// -300..499 units.
				int min = 200, randomX = (int) (Math.random() * 800 + min) - 500, randomY = (int) (Math
						.random() * 800 + min) - 500;
				characList.get(i).setX(-limit + randomX * pixel_size);
				characList.get(i).setY(
						pixel_size * randomY - characList.get(0).getCharac_h()
								/ 2);
			}
			float cntX = characList.get(0).getX()
					+ characList.get(0).getCharac_w() / 2;
			float cntY = characList.get(0).getY()
					+ characList.get(0).getCharac_h() / 2;
			// The race and war view starts with the main character 300*pixel_size from the left of
			// the screen.
			cameraPos_x = cntX - 300 * pixel_size;
			cameraPos_y = cntY - height / 2;
		}
		// The limit is final only here, so it is passed to every helper after all the mode
		// branches.
		DIM.init();
		MO.setGgRoll(bgRoll);
		MO.inputSize(width, height);
		MO.setLimit(limit);
		EAI.setLimit(limit);
		DM.setLimit(limit);
		DI.setLimit(limit);
		SEP.setLimit(limit);
		// The background is 1400 by 900 scaled units, widened to 1.2 times the screen width when
		// that is larger; rolling tiles are a quarter of its width.
		bg_width = (int) (1400 * pixel_size);
		bg_height = (int) (900 * pixel_size);
		if (width * 1.2f > bg_width) {
			bg_width = (int) (width * 1.2f);
			bg_height = bg_width / (int) (1400 * pixel_size)
					* (int) (900 * pixel_size);
		}
		sky_roll_w = bg_width / 4;
		if (stage >= SV.SUB_STAGE_NUMBER * 13 + 1 && stage <= SV.SUB_STAGE_NUMBER * 25 + 4) {
			if (bgRoll != SV.BG_WAR && bgRoll != SV.BG_RACE) {
				if (stage == SV.SUB_STAGE_NUMBER * 15 + 4) {
					bm_sky = IL.getBGjpg("bg_sky13", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 15 + 4) {
					bm_sky = IL.getBGjpg("bg_sky6", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 18 + 4) {
					bm_sky = IL.getBGjpg("bg_sky5", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 20 + 4) {
					bm_sky = IL.getBGjpg("bg_sky7", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 21 + 4) {
					bm_sky = IL.getBGjpg("bg_sky6", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 25 + 4) {
					bm_sky = IL.getBGjpg("bg_sky8", bo);
				}
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else {
				bm_sky_roll = IL.getBGjpg("bg_sky_roll_7", bo);
				bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
						/ bo, true);
			}
		} else if (stage >= SV.SUB_STAGE_NUMBER * 26 + 1 && stage <= SV.SUB_STAGE_NUMBER * 38 + 4) {
			int normal_num = 10, roll_num = 5;
			if (stage <= SV.SUB_STAGE_NUMBER * 28 + 4) {
				normal_num = 10;
				roll_num = 7;
			} else if (stage <= SV.SUB_STAGE_NUMBER * 33 + 4) {
				normal_num = 12;
				roll_num = 5;
			} else if (stage <= SV.SUB_STAGE_NUMBER * 38 + 4) {
				normal_num = 11;
				roll_num = 6;
			}
			if (stage == SV.SUB_STAGE_NUMBER * 28 + 4) {
				bm_sky = IL.getBGjpg("bg_sky14", bo);
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else if (bgRoll == SV.BG_NORMAL) {
				bm_sky = IL.getBGjpg("bg_sky" + normal_num, bo);
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2
					|| bgRoll == SV.BG_FIND || bgRoll == SV.BG_NORMAL2
					|| bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_WAR
					|| bgRoll == SV.BG_RACE) {
				bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + roll_num, bo);
				bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
						/ bo, true);
			}
		} else if (stage == SV.STAGE_WAR) {
			// WAR picks a random rolling sky 0..7, with 6 replaced by 5.
			int min = 0;
			int random = (int) (Math.random() * 8 + min);
			if (random == 6) {
				random = 5;
			}
			bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + random, bo);
			bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
					/ bo, true);
		} else if (stage == SV.STAGE_MATCH || stage == SV.STAGE_PVP) {
			// MATCH and PvP pick the sky from the clock; it changes every 2 hours and cycles
			// through 15.
			int rand = (int) (System.currentTimeMillis() / 1000 / 7200) % 15;
			bm_sky = IL.getBGjpg("bg_sky" + rand, bo);
			bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height / bo, true);
		} else if (bgRoll == SV.BG_NORMAL) {
			bm_sky = IL.getBGjpg("bg_sky" + time, bo);
			bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height / bo, true);
		} else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2
				|| bgRoll == SV.BG_FIND || bgRoll == SV.BG_NORMAL2
				|| bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_WAR
				|| bgRoll == SV.BG_RACE) {
			bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + time, bo);
			bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
					/ bo, true);
		} else if (bgRoll == SV.BG_SEA) {
			bm_sky_sea[0] = IL.getBGjpg("bg_sky_sea_0_0", bo);
			bm_sky_sea[0] = Bitmap.createScaledBitmap(bm_sky_sea[0], bg_width / bo,
					bg_height / bo, true);
			bm_sky_sea[1] = IL.getBGjpg("bg_sky_sea_0_1", bo);
			bm_sky_sea[1] = Bitmap.createScaledBitmap(bm_sky_sea[1], bg_width / bo,
					bg_height / bo, true);
		}
		// The first spawn runs through the same method for the mode as checkWinLose uses later.
		EAI.setValue(bgRoll, width, height);
		if (bgRoll == SV.BG_NORMAL) {
			createEnemy();
		} else if (bgRoll == SV.BG_NORMAL2) {
			createEnemy();
		} else if (bgRoll == SV.BG_ROLL) {
			createEnemyInRoll();
		} else if (bgRoll == SV.BG_FIND) {
			createEnemyInFind();
		} else if (bgRoll == SV.BG_WAR) {
			createEnemyInWar();
		} else if (bgRoll == SV.BG_ROLL2) {
			createEnemyInRoll2();
		} else if (bgRoll == SV.BG_RACE) {
			createEnemyInRace();
		} else if (bgRoll == SV.BG_INBATTLESHIP) {
			createEnemy();
		}
		// The draw helpers get the lists after enemyTotalList has been replaced above, so they
		// hold the current queue.
		DC.setCharacList(enemyTotalList);
		DC.initCharac();
		DC.initOnlyCharac(SEP.getCharacReadyList());
		DM.setCharacList(characList, enemyList, enemyTotalList);
		DM.initMissile();

		// Stored power and defense boosts go to every friendly once and are then cleared in MB.
		if (MB.getPowerUp() >= 1) {
			for (i = 0; i < characList.size(); i++) {
				characList.get(i).setPowerUp(MB.getPowerUp());
			}
			MB.setPowerUp(0);
		}
		if (MB.getDefenseUp() >= 1) {
			for (i = 0; i < characList.size(); i++) {
				characList.get(i).setDefenseUp(MB.getDefenseUp());
			}
			MB.setDefenseUp(0);
		}

		initMainCharacInfo();
		if ((stage == SV.SUB_STAGE_NUMBER * 2 + 4 || stage == SV.STAGE_PVP) && bgRoll == SV.BG_NORMAL
				&& characList.size() > 0) {
			DI.setBgRoll(bgRoll, characList.get(0).getX(), characList.get(0)
					.getY(), characList.get(0).getCharac_w(), characList.get(0)
					.getCharac_h());
		}

	}

	// enemyDashing, enemyInitDash, enemySkill: 멀티

	private void initMainCharacInfo(){ //메인 캐릭터 초기화
		// Loads the main character's face and builds the button strip. It reads characList index
		// 0, so the list must not be empty.
		String nameP;
		// The face name uses a two-digit id; for example 7 gives "status_face07".
		if(characList.get(0).getWhat() < 10)
			nameP = "0" + characList.get(0).getWhat();
		else
			nameP = "" + characList.get(0).getWhat();
		bm_face = IL.getCharac("status_face" + nameP);
		bm_face = Bitmap.createScaledBitmap(bm_face, (int)(84*pixel_size), (int)(84*pixel_size), true);
		
		//초반 스킬 UI 생성
		button_w = (int)(150*pixel_size);
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap newButton = Bitmap.createBitmap(button_w*6, button_w, conf);
		Canvas canvas = new Canvas(newButton);
				
		int w;
		int[] skills = characList.get(0).getSkill();
		for(int i = 0; i < 4; i++){
			Bitmap bm_temp = null;
			w = 1;
			int num = 0;
			if(i > 0){
				num = 1;
				if(skills[i-1] >= 0){
					String reNumber = returnNumberThousandString(skills[i-1]);
					bm_temp = IL.getMissile("missile_" + reNumber);
					
					// 이미지가 없으면 낮은 단계의 미사일 이미지로 대체
					for(int j = 0; j < SV.MIS_LEVEL_CLASS && bm_temp == null; j++){
						int kindBase = (skills[i-1] / SV.SK3_ROTATION) * SV.SK3_ROTATION;
						int detail = (skills[i-1] % SV.SK3_ROTATION) - (5 * j);
						if(detail < 0) detail = 0;
						detail = (detail / 5) * 5;
						int re = kindBase + detail;
						reNumber = returnNumberThousandString(re);
						bm_temp = IL.getMissile("missile_" + reNumber);
					}
					
					// Icons are drawn at twice their image width, at most 110*pixel_size, centred
					// in the cell.
					w = (int)(bm_temp.getWidth()*2f);
					if(w > (int)(110*pixel_size)) w = (int)(110*pixel_size);
					bm_temp = Bitmap.createScaledBitmap(bm_temp, w, w, true);
				}
			}
			Bitmap bm_temp_back = IL.getBG("button_inner"+num);
			bm_temp_back = Bitmap.createScaledBitmap(bm_temp_back, button_w, button_w, true);
			if(bm_temp_back != null)
				canvas.drawBitmap(bm_temp_back, button_w*i, 0, null);
			
			if(bm_temp != null)
				canvas.drawBitmap(bm_temp, button_w*i + (button_w-w)/2, (button_w-w)/2, null);
		}
		
		Bitmap bm_button = IL.getBG("button0");
		bm_button = Bitmap.createScaledBitmap(bm_button, button_w, button_w, true);
		Bitmap bm_button1 = IL.getBG("button1");
		bm_button1 = Bitmap.createScaledBitmap(bm_button1, button_w, button_w, true);
		
		if(bm_button != null) canvas.drawBitmap(bm_button, button_w*4, 0, null);
		if(bm_button1 != null) canvas.drawBitmap(bm_button1, button_w*5, 0, null);
		
		bm_button_total = Bitmap.createScaledBitmap(newButton, button_w*6, button_w, false);
	}
	
	/**
	 * Pads to four digits for image names; for example 7 gives "0007" and 42 gives "0042".
	 */
	public String returnNumberThousandString(int num){
		String number;
		if(num < 10) number = "000" + num;
		else if(num < 100) number = "00" + num;
		else if(num < 1000) number = "0" + num;
		else number = "" + num;
		
		return number;
	}
	
	//적 생성
	private boolean createEnemy(){
		// Releases the next wave only when no enemy is left. Up to stageTotalEnemy enemies come
		// from the front of the queue, and the camera destination points at their average centre;
		// returns true when a wave appeared.
		boolean result = false;
		if(enemyList.size() == 0){
			Log.v("createEnemy", "createEnemy(1)");
			for(int i = 0; i < SEP.stageTotalEnemy(MB.getStage()); i++){
				int num = enemyTotalList.size();
				Log.v("createEnemy", "createEnemy(2), num: " + num);
				if(num > 0){
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
					Log.v("createEnemy", "createEnemy(3), enemyList.size(): " + enemyList.size());
					//무한대결일 때 능력치 조정
					if(MB.getStage() == SV.STAGE_MATCH){
						int hp = enemyList.get(enemyList.size()-1).getHp_max2();
						if(MB.getTotal_victory_match(0) < 60 && hp < 4000)
							enemyList.get(enemyList.size()-1).setMatch_count(4000);
						else if(MB.getTotal_victory_match(0) < 140 && hp < 6000)
							enemyList.get(enemyList.size()-1).setMatch_count(6000);
						else if(MB.getTotal_victory_match(0) >= 140 && hp < 8000)
							enemyList.get(enemyList.size()-1).setMatch_count(8000);
						else
							enemyList.get(enemyList.size()-1).setMatch_count(hp);
						enemyList.get(enemyList.size()-1).setMatch_count_max(enemyList.get(enemyList.size()-1).getMatch_count());
					}
				}
			}
			if(enemyList.size() > 0){
				// For example centres (100,0) and (300,200) give a focus of (200,100).
				float x=0f, y=0f;
				for(int i = 0; i < enemyList.size(); i++){
					x += enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
					y += enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
				}
				enemyCameraX = x/enemyList.size();
				enemyCameraY = y/enemyList.size();
				camera_destination_x = enemyCameraX - width/2;
				camera_destination_y = enemyCameraY - height/2;
				
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Rolling mode adds one enemy per interval while fewer non-missile enemies than the stage
	 * total are present. Intervals are in tenths of a second: 25 is 2.5 seconds, and 1.5 seconds
	 * when no such enemy is present.
	 */
	private boolean createEnemyInRoll(){
		boolean result = false;
		long currentTimeInRoll = System.currentTimeMillis()/100;
		
		int create = 25; //적 생성 간격
		
		int num = 0;
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() != SV.CHARAC_STATE_MISSILE)
				num += 1;
		
		if(num == 0) create = 15;
		
		if(num < SEP.stageTotalEnemy(MB.getStage()) &&
				currentTimeInRoll - enemyCreateTime > create){
			if(enemyTotalList.size() > 0){
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
			}
			
			if(enemyList.size() > 0)
				result = true;
			enemyCreateTime = System.currentTimeMillis()/100;
		}
		return result;
	}
	
	/**
	 * Find mode releases up to four enemies every 4 seconds.
	 */
	private boolean createEnemyInFind(){ //보물찾기
		boolean result = false;
		long currentTimeInRoll = System.currentTimeMillis()/100;
		
		int create = 40; //적 생성 간격
		
		if(currentTimeInRoll - enemyCreateTime > create){
			for(int i = 0; i < 4; i++){
				if(enemyTotalList.size() > 0){
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
				}
				
				if(enemyList.size() > 0)
					result = true;
				enemyCreateTime = System.currentTimeMillis()/100;
			}
		}
		return result;
	}
	
/**
 * Releases the next group once the field is empty, adding queued enemies until one in the SUB_BOSS
 * or BOSS_2 state has been added, then aims the camera at the group.
 */
private boolean createEnemyInRoll2(){
		
		boolean result = false;
		if(enemyList.size() == 0){
			boolean flag;
			do{
				flag = false;
				if(enemyTotalList.size() > 0 || (enemyList.size() == 1 && enemyList.get(0).getState() == SV.CHARAC_STATE_BOSS_2)){
					if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_SUB_BOSS)
						flag = true;
					else if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS_2)
						flag = true;
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
				}
				
			}while(!flag && enemyList.size() != 0);
			
			if(enemyList.size() > 0){
				result = true;
				float x=0f, y=0f;
				for(int i = 0; i < enemyList.size(); i++){
					x += enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
					y += enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
				}
				enemyCameraX = x/enemyList.size();
				enemyCameraY = y/enemyList.size();
				camera_destination_x = enemyCameraX - width/2;
				camera_destination_y = enemyCameraY - height/2;
			}
		}
		
		return result;
	}
	
	/**
	 * While any boss is alive nothing is released. Otherwise the queue is released up to and
	 * including the next boss, which raises limitLevel and shows the go-left arrows for 50 frames.
	 * Returns true when no boss remains on the field or in the queue.
	 */
	private boolean createEnemyInRace(){ //추격전
		boolean result = false;
		for(int i = 0; i < enemyList.size(); i++){
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				return false;
		}
		for(int i = enemyTotalList.size()-1; i >= 0; i--){
			boolean flag = false;
			if(enemyTotalList.size() > 0){
				if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_SUB_BOSS ||
						enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS ||
						enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS_2){
					flag = true;
					limitLevel += 1;
					MO.setLimitLevel(limitLevel);
				}
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
			}
			if(flag){
				countGoLeft = 50;
				break;
			}
				
		}
		boolean flag = false;
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				flag = true;
		for(int i = 0; i < enemyTotalList.size(); i++)
			if(enemyTotalList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				flag = true;
		if(!flag)
			result = true;
		return result;
	}
	
	/**
	 * Keeps up to 16 enemies on the field: the loop stops once more than 15 are present. Returns
	 * true when no BOSS remains anywhere.
	 */
	private boolean createEnemyInWar(){ //전쟁
		boolean result = false;
		for(int i = enemyTotalList.size()-1; i >= 0; i--){
			if(enemyTotalList.size() > 0){
				if(enemyList.size() > 15)
					break;
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
				// In WAR, sub bosses get match count 10, and others 4000 to 10000 depending on WAR
				// victories; all get defense +50.
				if(MB.getStage() == SV.STAGE_WAR){
					int hp;
					if(enemyList.get(enemyList.size()-1).getState() == SV.CHARAC_STATE_SUB_BOSS)
						hp = 10;
					else{
						if(MB.getTotal_victory_match(1) < 15)
							hp = 4000;
						else if(MB.getTotal_victory_match(1) < 30)
							hp = 6000;
						else if(MB.getTotal_victory_match(1) < 50)
							hp = 8000;
						else
							hp = 10000;
					}
					enemyList.get(enemyList.size()-1).setMatch_count(hp);
					enemyList.get(enemyList.size()-1).setMatch_count_max(enemyList.get(enemyList.size()-1).getMatch_count());
					enemyList.get(enemyList.size()-1).setDefenseUp(50);
				}
			}
			
		}
		boolean flag = false;
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS)
				flag = true;
		for(int i = 0; i < enemyTotalList.size(); i++)
			if(enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS)
				flag = true;
		if(!flag)
			result = true;
		return result;
	}
	
	public boolean isReGame(){
		return reGame;
	}
	
	/**
	 * Continue after a loss: every dead friendly returns, the MAIN character moves to index 0, all
	 * get full HP and skill counts, the round gains 90 seconds and goes straight to PLAY, and the
	 * continue cost is taken from MB.
	 */
	public void reGame(){
		for(int i = characDieList.size()-1; i >= 0; i--){
			characList.add(characDieList.remove(i));
		}
		for(int i = 0; i < characList.size(); i++){ // 본 캐릭터 1위치로 옮기기
			if(characList.get(i).getState() == SV.CHARAC_STATE_MAIN){
				characList.add(0, characList.remove(i));
				break;
			}
		}
		for(int i = 0; i < characList.size(); i++){
			characList.get(i).setHp(characList.get(i).getHp_max2());
			int []count = characList.get(i).getSkill_count_max();
			characList.get(i).setSkill_count(count);
			characList.get(i).setRemove(false);
		}
		playTime += 90;
		wait = SV.WAIT_PLAY;
		MB.setRoobi(MB.getRoobi()-SV.REGAMERUBY);
		reGame = true;
	}
	
	/**
	 * Builds the string from the last digit, putting a comma before every third digit counted from
	 * the right; for example 1234567 gives "1,234,567".
	 */
	public String returnComma(int n){
		String num = n+"";
		String newNum = null;
		
		for(int i = 0; i < num.length(); i++){
			int temp = num.length()-(i+1);
			if(i%3 == 0 && i != 0){
				newNum = "," + newNum;
			}
			if(newNum != null){
				newNum = num.substring(temp, temp+1)+newNum;
			}
			else{
				newNum = num.substring(temp, temp+1);
			}
		}
		
		return newNum;
	}
	public ArrayList<ObjectCharac> getCharacList(){
		return characList;
	}
	public ArrayList<ObjectCharac> getCharacDieList(){
		return characDieList;
	}
	
	/**
	 * Passes the value on to the missile mover and drawer, which thin their effects the same way.
	 */
	public void setAver(int aver_){
		aver = aver_;
		MM.setAver(aver);
		DM.setAver(aver);
	}
	public int getMinute(){
		return minute;
	}
	public int getBgRoll(){
		return bgRoll;
	}
	
	/**
	 * Sound level and effect switches; the smoke and particle switches are passed on to the
	 * drawers.
	 */
	public void setOption(float effect_, boolean particleOn_, boolean blackRectOn_, boolean smogOn_, boolean controlerMoveOn_){
		SE.setEffect(effect_);
		particleOn = particleOn_;
		blackRectOn = blackRectOn_;
		smogOn = smogOn_;
		controlerMoveOn = controlerMoveOn_;
		
		DM.setSmogOn(smogOn);
		DC.setParticleOn(particleOn);
	}
	
	//멀티------------------------------------------------------------------
	public void setMultiplay(boolean multiplay_){
		multiplay = multiplay_;
		waitMultiTime = System.currentTimeMillis()/1000;
		for(int i = 0; i < 30; i++){
			enemyInitDash[i] = SV.NONE;
			enemyDashing[i] = SV.NONE;
			enemySkill[i] = -1;
		}
		
	}
	public void setMyName(String name){
		myName = name;
	}
	
	/**
	 * Queues the remote player's main character at the front of enemyTotalList from message
	 * fields: 1 state, 2 type, 3-5 skills, 6-7 parts, 8 level. It is placed mirrored to the remote
	 * side, and other states are ignored.
	 */
	public void setMultiplayEnemy(String[] mMsgEnemy, String sender, int enemyDirect, String name){

		int x = (int)-(limit/pixel_size)+100, y = 100;
		int direct = 0;
		if(enemyDirect == SV.RIGHT){
			x = (int)(limit/pixel_size)-260;
			direct = 180;
		}
		
		if(Integer.parseInt(mMsgEnemy[1]) == SV.CHARAC_STATE_MAIN) //적 주 캐릭
			enemyTotalList.add(0, CI.createCharac(Integer.parseInt(mMsgEnemy[2]), Integer.parseInt(mMsgEnemy[3]),
					Integer.parseInt(mMsgEnemy[4]), Integer.parseInt(mMsgEnemy[5]),
					x, y, 200, //x, y
					direct, SV.CHARAC_STATE_MAIN, //direct, state
					Integer.parseInt(mMsgEnemy[6]), Integer.parseInt(mMsgEnemy[7]),
					name, Integer.parseInt(mMsgEnemy[8]), 999999));
	}

	// characList: キャラクターリスト（自分と味方）
	// dragOn, drawOn: ボタン関連のフラグ
	// skill: スキルID保持
	// Multiplay
	// received, received2, received3: データ受信のフラグ変数
	// enemy_drag, enemy_id ... enemy_degree: 受信して格納する変数, 敵キャラの情報格納用
	// enemyDashing, enemyInitDash, enemySkill: 敵キャラのダッシュ状態・スキル格納用
	// missile_id ... missile_howdie: ミサイルの情報格納用
	// multiTime, last_multiTime, multiTime1, last_multiTime1: マルチプレイ用フレーム変数
	// multi_stop: 初回のみ　通信確立フラグ
	// total_mnum: ミサイルの数保持
	// multi_enemy_num: ドッグファイト用敵人数保持

	/**
	 * マルチプレイ送信１（敵味方の情報）
	 */
	public void multiplay_send1(boolean must){
		// 6秒以上受信がなければ切断とみなす
		if(System.currentTimeMillis()/1000 - multiplayRecieveTime >= 6 && enemyList.size() > 0){
			enemyList.get(0).setHp(0);	
		}
		
		int drag = SV.NONE;
		int co = 255;
		
		int charac_num = characList.size();
		
		multiTime++;
		
		
		// データをまとめる
		if(dragOn){
			drag = SV.MOVE;
		}

		// 準備待機中は待ちカウントを送信
		if(wait == SV.WAIT_READY_PRE){
			co = wait_count;
		}
		
		String str = "R/" + multiTime + "/" + co + "/" + drag + "/" + charac_num + "/" + 0;
		
		for(int i2=0; i2<characList.size(); i2++){
			// 識別用
			int id;				// キャラクターのID
			float x;			// 位置X
			float y;			// 位置Y
			float dx;			// 目的地X
			float dy;			// 目的地Y
			int hp;				// HP
			float direct;		// 角度
			int dashing;		// ダッシュ状態
			dashing = SV.NONE;
			int init_dash;		// ダッシュキャンセルするか否か
			init_dash = SV.NONE;
			int skill;			// スキルをクリックしたことを送信(クリックした番号）未クリックは-1

			
			id = characList.get(i2).getId();
			x = characList.get(i2).getX() / pixel_size;
			y = characList.get(i2).getY() / pixel_size;
			dx = characList.get(i2).getDest_x() / pixel_size;
			dy = characList.get(i2).getDest_y() / pixel_size;
			hp = characList.get(i2).getHp();
			direct = characList.get(i2).getDirect();
			if(characList.get(i2).isDashing()){dashing = SV.DASH;}
			if(characList.get(i2).getInitDash()){init_dash = SV.DASH;}
			skill = characList.get(i2).getClick_skill_for_multiplay();
			// Each skill click is sent once and then cleared.
			characList.get(i2).setClick_skill_for_multiplay(-1);
			
			str = str+"/"+id+"/"+String.format("%.1f", x)+"/"+String.format("%.1f", y)+"/"+String.format("%.1f", dx)+"/"+String.format("%.1f", dy)+"/"+hp+"/"+String.format("%.1f", direct)+"/"+dashing+"/"+init_dash+"/"+skill;
		}
		byte[] own_point_byte = (str+";"+"F").getBytes();
		
		// データを送信
		((DirContactActivity) context).broadcastScore(must, own_point_byte);
	}
	
	/**
	 * マルチプレイ送信2（ミサイルの情報）
	 */
	public void multiplay_send2(boolean must){		
		multiTime1++;		// フレーム
		String str = "M/" + multiTime1;
		
		int total_num = 0;
		// ミサイル
		for(int i=0; i<characList.size(); i++){
			int m_num = characList.get(i).getMissile().size();
			total_num += m_num;
			
			for(int j=0; j<m_num; j++){
				int id;					// ミサイルの識別ID
				float x;				// 位置X
				float y;				// 位置Y
				float dx; 				// 目的地X
				float dy; 				// 目的地Y
				float direct;			// 向き(degree)
				int time_max;			// ミサイルの寿命フレーム
				int critical = 0;		// クリティカルヒットが出るか否か
				int howdie;				// 死ぬときにどうするか

				id = characList.get(i).getMissile().get(j).getId();
				x = characList.get(i).getMissile().get(j).getX() / pixel_size;
				y = characList.get(i).getMissile().get(j).getY() / pixel_size;
				dx = characList.get(i).getMissile().get(j).getDest_x() / pixel_size;
				dy = characList.get(i).getMissile().get(j).getDest_y() / pixel_size;
				direct = characList.get(i).getMissile().get(j).getDegree();
				time_max = characList.get(i).getMissile().get(j).getTime_max();
				if(characList.get(i).getMissile().get(j).isCritical()){critical = 1;}
				howdie = characList.get(i).getMissile().get(j).getHowDie();

				str = str + "/" + id + "/" + String.format("%.1f", x) + "/" + String.format("%.1f", y) + "/" + String.format("%.1f", dx) + "/" + String.format("%.1f", dy) + "/" + String.format("%.1f", direct) + "/" + time_max + "/" + critical + "/" + howdie;
			}
		}
		if(total_num != 0){
			byte[] own_point_byte = (str+";"+"F").getBytes();
			// データを送信
			((DirContactActivity) context).broadcastScore(must, own_point_byte);
		
		}
	}
	
	/**
	 * マルチプレイデータ受信
	 */
	public boolean multiplayData(String[] mMsg){
		total_mnum = 0; 	// 初期化
		
		if(mMsg[0].equals("R")){
			multiplayRecieveTime = System.currentTimeMillis() / 1000;
			int time = Integer.parseInt(mMsg[1]);
			// フレームの新しいデータのみ位置を反映する
			int your_wait = Integer.parseInt(mMsg[2]);
			int n = Integer.parseInt(mMsg[4]);
			// The character count is clamped to the array size and to the fields present; for
			// example 26 fields allow (26-6)/10 = 2.
			n = Math.max(0, Math.min(n, Math.min(enemy_id.length, (mMsg.length - 6) / 10)));
			multi_enemy_num = n ;
			
			if(your_wait <= 235){multi_stop = false;} // 初回のみ
			
			enemy_drag = Integer.parseInt(mMsg[3]);
			// Positions and HP come only from a frame no older than the last one applied; dash and
			// skill flags are taken from every message.
			if(last_multiTime <= time){
				last_multiTime = time;
				
				for(int i=0; i<n; i++){
					enemy_id[i] = Integer.parseInt(mMsg[i*10+6]);
					enemy_posX[i] = Float.parseFloat(mMsg[i*10+7]);
					enemy_posY[i] = Float.parseFloat(mMsg[i*10+8]);
					enemy_posDX[i] = Float.parseFloat(mMsg[i*10+9]);
					enemy_posDY[i] = Float.parseFloat(mMsg[i*10+10]);
					enemy_hp[i] = Integer.parseInt(mMsg[i*10+11]);
					enemy_degree[i] = Float.parseFloat(mMsg[i*10+12]);
				}
			}
			for(int i=0; i<n; i++){
				enemyDashing[i] = enemyInitDash[i] = SV.NONE;
				enemyDashing[i] = Integer.parseInt(mMsg[i*10+13]);
				enemyInitDash[i] = Integer.parseInt(mMsg[i*10+14]);
				int temp = Integer.parseInt(mMsg[i*10+15]);
				// A -1 skill does not clear a click that has not been applied yet.
				if(temp == -1){
					if(enemySkill[i] != -1){}
				}
				else{
					enemySkill[i] = temp;
				}
			}			
			received2 = true;
			received = true;
		}
		if(mMsg[0].equals("M")){
			int time = Integer.parseInt(mMsg[1]);
			if(last_multiTime1 <= time){
				last_multiTime1 = time;
				int w = 9; 		// ミサイル1つ分の項目数
				// The missile count is clamped the same way; for example 20 fields give (20-2)/9 =
				// 2.
				total_mnum = Math.max(0, Math.min(missile_id.length, (mMsg.length - 2) / w));
	
				for(int i=0; i<total_mnum; i++){
					missile_id[i] = Integer.parseInt(mMsg[i*w+2]);
					missile_posX[i] = Float.parseFloat(mMsg[i*w+2+1]);
					missile_posY[i] = Float.parseFloat(mMsg[i*w+2+2]);
					missile_posDX[i] = Float.parseFloat(mMsg[i*w+2+3]);
					missile_posDY[i] = Float.parseFloat(mMsg[i*w+2+4]);
					missile_degree[i] = Float.parseFloat(mMsg[i*w+2+5]);
					missile_timemax[i] = Integer.parseInt(mMsg[i*w+2+6]);
					if(Integer.parseInt(mMsg[i*w+2 + 7]) == 1){
						missile_critical[i] = true;
					}else{
						missile_critical[i] = false;
					}
					missile_howdie[i] = Integer.parseInt(mMsg[i*w+2+8]);
				}
			}
			
			received3 = true;
		}
		
		return drawOn;
	}
	
	
	/**
	 * マルチプレイ敵味方のボタンの設定。Drawの前に。
	 */
	public void multiplay_set_button(){
		int n = enemyList.size();
		
		for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
			for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
				if(enemyList.get(i).getId() == enemy_id[j]){
					if(enemyDashing[j] == SV.DASH){
						enemyList.get(i).setDashing(true);
						enemyList.get(i).setAction(SV.DASH);
					}else{
						enemyList.get(i).setDashing(false);
						enemyList.get(i).setAction(SV.MOVE);
					}
					if(enemyInitDash[j] == SV.DASH){
						enemyList.get(i).setInitDash(true);
					}else{
						enemyList.get(i).setInitDash(false);
					}
					if(enemySkill[j] != -1){
						enemyList.get(i).setClick_skill(enemySkill[j]);
						enemySkill[j] = -1;
					}
				}
			}
		}
	}
	
	/**
	 * マルチプレイ敵味方の情報取得。Drawの前に。
	 */
	public void multiplay_set_status(){
		if(received){
			int n = enemyList.size();
			
			for(int i=0; i<n; i++){
				enemyList.get(i).setMulti_connect(false);
			}
			
			for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
				for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
					if(enemyList.get(i).getId() == enemy_id[j]){
						enemyList.get(i).setX(enemy_posX[j]* pixel_size);
						enemyList.get(i).setY(enemy_posY[j]* pixel_size);
						enemyList.get(i).setDest_x(enemy_posDX[j]* pixel_size);
				 		enemyList.get(i).setDest_y(enemy_posDY[j]* pixel_size);
				 		enemyList.get(i).setHp(enemy_hp[j]);
				 		enemyList.get(i).setDirect(enemy_degree[j]);
				 		enemyList.get(i).setMulti_connect(true);
					}
				}
			}			
			received = false;	// フラグを戻す
		}
		
		// 受信データにない敵キャラはHPを0にする
		for(int i=0; i<enemyList.size(); i++){
			if(enemyList.get(i).getMulti_connect() == false){
				enemyList.get(i).setHp(0);
			}
		}
	}
	
	/**
	 * マルチプレイ敵味方のHP取得。
	 */
	public void multiplay_set_hp(){
		if(received2){
			int n = enemyList.size();
			
			for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
				for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
					if(enemyList.get(i).getId() == enemy_id[j]){
						enemyList.get(i).setHp(enemy_hp[j]);
					}
				}
			}
			received2 = false;	// フラグを戻す
		}
	}
	
	/**
	 * マルチプレイミサイルの情報反映
	 */
	public void multiplay_set_missile(){
		if(received3){
			int n = enemyList.size();
			boolean flag;
			
			for(int i=0; i<n; i++){
	 			//　ミサイルの対応付け
				for(int k=enemyList.get(i).getMissile().size()-1; k>=0; k--){
					flag = false;
					for(int j=0; j<total_mnum; j++){
						if(enemyList.get(i).getMissile().get(k).getId() == missile_id[j]){
							enemyList.get(i).getMissile().get(k).setX(missile_posX[j]* pixel_size);
							enemyList.get(i).getMissile().get(k).setY(missile_posY[j]* pixel_size);
							enemyList.get(i).getMissile().get(k).setDest_x(missile_posDX[j]* pixel_size);
							enemyList.get(i).getMissile().get(k).setDest_y(missile_posDY[j]* pixel_size);
							enemyList.get(i).getMissile().get(k).setDegree(missile_degree[j]);
							enemyList.get(i).getMissile().get(k).setTime_max(missile_timemax[j]);
							enemyList.get(i).getMissile().get(k).setCritical(missile_critical[j]);
							enemyList.get(i).getMissile().get(k).setHowDie(missile_howdie[j]);
							flag = true;
						}
					}
				}
			}
			received3 = false;	// フラグを戻す
		}
	}
}
