package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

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

import java.util.ArrayList;

/**
 * Holds the in-game screen state: loaded bitmaps and their scaled sizes, paints, object lists, the
 * camera, and the per-slot arrays for enemies and missiles used in multiplay. All sizes are in
 * design units multiplied by pixel_size.
 */
public class ImgControl 
{
	static final StaticVariable SV = new StaticVariable();
			
	DrawUtilTool DUT = new DrawUtilTool();
	
	int width;
	int height;
	int bgRoll = SV.BG_ROLL;
	
	int time = 1;
	
	float cameraPos_x;
	float cameraPos_y;
	
	float auto_x;
	float auto_y;
	
	int auto_w;
	int auto_h;
	
	float cameraPos_w;
	float cameraPos_h;
	
	int bg_width;
	int bg_height;
	
	
	
	int lockonEnemy;
	int lockonMe;
	int lockon_w;
	
	
	
	float destination_x;
	float destination_y;
	float camera_destination_x;
	float camera_destination_y;
	
	float controlStartPoint_x;
	float controlStartPoint_y;
	float controlEndPoint_x;
	float controlEndPoint_y;
	
	float enemyCameraX;
	float enemyCameraY;
	
	float rate=0.9f;
	int aver = 1;
	
	float gage;
	
	float expGage;
	
	int limitLevel = 0;
	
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
	
	Bitmap bm_button_total;
	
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
	int levelup_count = 0;
	int levelup_who = 0;

	float button_x[] = new float [4];
	float button_y[] = new float [4];
	
	
	
	
	int wait = SV.WAIT_READY_PRE;
	int wait_count = 0;
	
	
	boolean inRound = false;
	
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> characMissileList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> characDieList = new ArrayList<ObjectCharac>();
	
	
	ArrayList<ObjectCharac> enemyTotalList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();

	ArrayList<ObjectSmoke> missilSmogList = new ArrayList<ObjectSmoke>();
	
	
	ArrayList<ObjectSmoke> dashParticleList = new ArrayList<ObjectSmoke>();
	ArrayList<ObjectSmoke> spiralParticleList = new ArrayList<ObjectSmoke>();
	
	ArrayList<ObjectSmoke> smokeList = new ArrayList<ObjectSmoke>();
	
	ArrayList<ObjectCount> coinList = new ArrayList<ObjectCount>();
	
	float myDegree;
	

	
	long gameStartTime = System.currentTimeMillis()/1000;
	long currentTime = System.currentTimeMillis()/1000;
	long enemyCreateTime = System.currentTimeMillis()/1000;
	long waitMultiTime = System.currentTimeMillis()/1000;
	int playTime = 150;
	

	int minute;
	int second;
	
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
	
	boolean lockon = false;
	boolean createMissile = false;
	boolean setDash = false;
	boolean dragon = false;
	
	float effect = 1;  
	
	
	
	boolean particleOn = true;
	boolean blackRectOn = false;
	boolean smogOn = true;
	
	
	boolean controlerMoveOn = true;
	
	
	int transportNum = 0;
	int transportWin = 7;
	
	boolean drawOn = true;
	
	boolean speedUp = false;
	boolean speedUp1 = false;
	float rateDest = 1;
	
	boolean shipExist = true;
	
	long rateTime = 0;
	
	int shakeTime = 0;
	float shake=0;
	
	
	boolean critical = false;
	
	int tempPlayTime3 = 0;
	int tempPlayTime = 0;
	ArmerInfo AI = new ArmerInfo();
	
	int tempPlayTime2 = 0;
	
	float limit;
	float pixel_size;
	
	float tolerance;
	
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
	
	boolean touched_notauto = false;
	
	int[] hp_max = new int[10];
	int[] what = new int[10];
	int[] skill = new int[30];
	int[] speed = new int[10];
	int[] defense = new int[10];
	
	String name[] = new String[10];
		
	
	int stage = 0;
	int create_burnship = -1;
	
	int countGoLeft = 0;
	
	boolean reGame = false;
	
	
	boolean multiplay = false;
	boolean received = false;
	boolean received2 = false;
	boolean received3 = false;
	boolean lockonForMultiplay = false;
	
	int enemy_item_button = SV.NONE;
	int enemy_drag = SV.NONE;
	boolean enemy_dash = false;
	
	int enemy_random_seq = 0;
	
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
	
	int missile_id[] = new int [100];
	int missile_timemax[] = new int [100];
	float missile_posX[] = new float [100];
	float missile_posY[] = new float [100];
	float missile_posDX[] = new float [100];
	float missile_posDY[] = new float [100];
	float missile_degree[] = new float [100];
	
	boolean missile_critical[] = new boolean [100];
	int missile_howdie[] = new int [100];


	int multiTime = 0;
	int last_multiTime = 0;
	int multiTime1 = 0;
	int last_multiTime1 = 0;
	
	
	boolean multi_stop = true;
	
	String myName="";
	
	int total_mnum = 0;
	int multi_enemy_num = 0;
	
	String recieve_data = "";
	
	long multiplayRecieveTime = System.currentTimeMillis()/1000;
	long multiplayRecieveTime_pre = System.currentTimeMillis()/1000;
	
	Context context;
	
	MyBasket MB;
	SoundEffect SE;
	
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
	
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3;
	DrawStartGuide3 DSG4;
	DrawStartGuide3 DSG5;
	DrawStartGuide3 DSG7;
	DrawStartGuide3 DSG8;
	DrawStartGuide3 DSG9;
	DrawStartGuide3 DSG10;
	DrawStartGuide3 DSG11;
	
	Rect srcRect;
	RectF dstRect;
	
	public ImgControl(Context con, int w, int h, float pixel_size_)
	{
		context = con;

		width = w;
		height = h;
		pixel_size = pixel_size_;
		// The touch tolerance scales with the screen, e.g. pixel_size 1.5 gives 4.5 px.
		tolerance = 3*pixel_size;
		
		
		// limit bounds the play field for the chosen background mode. It must be set before the
		// helpers below, which take it as a constructor argument. For BG_RACE it is six times the
		// base and for BG_WAR three times. If bgRoll matches none of the modes, limit stays 0.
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
			// This branch halves limit before anything has assigned it, so limit stays at its
			// default of 0 and every helper built below receives 0.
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
		
		CI = new CharacInfo(pixel_size);
		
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
		
		
		
		srcRect = new Rect();
		dstRect = new RectF();
		
		// init() needs IL, DI and DTP, so it has to run after all the helpers above are built.
		init();
	}
	
	/**
	 * Loads and scales every HUD and effect bitmap and sets up the paints. Each bitmap is first
	 * loaded and then replaced by its scaled copy.
	 */
	public void init()
	{
		
		// load_qual is the divisor for the effect sizes: 1 means full size and 2 (lowQual) means
		// half. For example, with pixel_size 2 and load_qual 2, bomb_w = 400*2/2 = 400.
		int load_qual = 1; 
		
		if(lowQual == true)
		{
			load_qual = 2;
		}
		
		// currentTime is in seconds, so currentTime/3600 counts whole hours and %5 gives a value
		// from 0 to 4. That value is fixed at creation time and selects the circle colour below.
		time = (int)(currentTime/3600)%5;
		
		initWait(SV.WAIT_READY_PRE);
		
		
		status_w = (int)(411 * pixel_size);
		status_h = (int)(135 * pixel_size);
		
		bm_status = IL.getBG("status");
		bm_status= Bitmap.createScaledBitmap(bm_status, status_w, status_h, true);
		
		status1_w = (int)(216 * pixel_size);
		status1_h = (int)(31 * pixel_size);
		
		bm_status1 = IL.getBG("status1");
		bm_status1= Bitmap.createScaledBitmap(bm_status1, status1_w, status1_h, true);
		
		bm_status_back = IL.getBG("menu_top_back1");
	
		// The back panel is scaled to a square whose side is status_h.
		bm_status_back= Bitmap.createScaledBitmap(bm_status_back, status_h, status_h, true);
		
		bm_particle = IL.getEffect("particle");
		bm_particle = Bitmap.createScaledBitmap(bm_particle, (int)(35 * pixel_size), (int)(35 * pixel_size), true);
		
		
		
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
		// The lockon bitmap is two frames side by side, each lockon_w square.
		bm_lockon = Bitmap.createScaledBitmap(bm_lockon, lockon_w*2, lockon_w, true);
		
		
		bm_bomb = IL.getEffect("blast", load_qual);
		bomb_w = (int)(400 * pixel_size/load_qual);
		// The blast sheet is scaled to 6 columns by 2 rows of cells that are bomb_w wide. bm_bomb2
		// uses the same image with smaller cells of 220 units.
		bm_bomb = Bitmap.createScaledBitmap(bm_bomb, bomb_w * 6, bomb_w * 2, true);
		
		bm_bomb2 = IL.getEffect("blast", load_qual);
		bomb_w2 = (int)(220 * pixel_size/load_qual);
		bm_bomb2 = Bitmap.createScaledBitmap(bm_bomb2, bomb_w2 * 6, bomb_w2 * 2, true);
		
		for(int i=0; i<8; i++)
		{
			// The dash frames are numbered from 1 (dash1 to dash8), while the array is indexed
			// from 0.
			bm_dash[i] = IL.getEffect("dash"+(i+1));
			
			// dash_w and dash_h do not change inside the loop, so every frame gets the same size.
			dash_w = (int)(120 * pixel_size);
			dash_h = (int)(400 * pixel_size);
			bm_dash[i] = Bitmap.createScaledBitmap(bm_dash[i], dash_w, dash_h, true);
		}
		

		bm_redCount = IL.getEffect("num", load_qual);
		redCount_w = (int)(38 * pixel_size/load_qual);
		redCount_h = (int)(51 * pixel_size/load_qual);
		// The digit sheet is 10 columns (one per digit) by 3 rows, so a single cell is redCount_w
		// by redCount_h.
		bm_redCount = Bitmap.createScaledBitmap(bm_redCount, redCount_w * 10, redCount_h * 3, true);
		
		redBigCount_w = (int)(50 * pixel_size/load_qual);
		redBigCount_h = (int)(66 * pixel_size/load_qual);
		// The big digits are scaled up from the already scaled small sheet rather than reloaded.
		// The result keeps the same 10 by 3 layout with larger cells.
		bm_redBigCount = Bitmap.createScaledBitmap(bm_redCount, redBigCount_w * 10, redBigCount_h * 3, true);
		
		bm_go_left = IL.getBG("worldmap_next1");
		bm_go_left = Bitmap.createScaledBitmap(bm_go_left, (int)(53 * pixel_size), (int)(79 * pixel_size), true);
		
		
		
		
		
		auto_w = (int) (101 * pixel_size);
		auto_h = (int) (55 * pixel_size);

		auto_x = 25 * pixel_size;

		auto_y = 150 * pixel_size;

		bm_auto = IL.getBG("auto");

		// The auto button bitmap holds two states stacked vertically, so it is scaled to twice
		// auto_h.
		bm_auto = Bitmap.createScaledBitmap(bm_auto, auto_w, auto_h * 2, true);
		
		
		
		
		
		
		
		DI.initCoin();
		
		// Stages from 26 * SUB_STAGE_NUMBER + 1 onward use 24 title particles instead of 12.
		if(MB.getStage() >= 26 * SV.SUB_STAGE_NUMBER + 1)
			DTP.init(24);
		else
			DTP.init(12);
		
		
		// There are four action buttons, each placed relative to the bottom-right corner. Each
		// offset is cast to int separately before being summed. For example, button 0 sits 210
		// units left of the right edge and 200 units above the bottom.
		button_x[0] = width - (int)(250 * pixel_size) + (int)(40 * pixel_size);
		button_y[0] = height - (int)(240 * pixel_size) + (int)(40 * pixel_size);

		button_x[1] = width - (int)(455 * pixel_size) + (int)(55 * pixel_size);
		button_y[1] = height - (int)(215 * pixel_size) + (int)(50 * pixel_size);
		
		button_x[2] = width - (int)(410 * pixel_size) + (int)(55 * pixel_size);
		button_y[2] = height - (int)(395 * pixel_size) + (int)(55 * pixel_size);
		
		button_x[3] = width - (int)(220 * pixel_size) + (int)(50 * pixel_size);
		button_y[3] = height - (int)(430 * pixel_size) + (int)(55 * pixel_size);
		
		// The camera starts just beyond the left bound, at -limit minus 20 units, and 200 units
		// up.
		cameraPos_x = -limit  - 20*pixel_size;
		cameraPos_y = -200 * pixel_size;
		cameraPos_w = width;
		cameraPos_h = height;
		
		// These Rects are reused on every draw so that no new objects are allocated per frame.
		for (int i=0; i<4; i++){
			dst[i] = new Rect();
			src[i] = new Rect();
		}
		
		
		circlePaint = new Paint();
		circlePaint.setColor(Color.rgb(220,71,47));
		
		
		// When time is 2, the default red is replaced with a blue-grey.
		if(time == 2)
		{
			circlePaint.setColor(Color.rgb(70,97,109));
		}
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setDither(true);
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(2.5f * pixel_size);
		
		

		
		buttonPaint.setColor(Color.BLACK);
		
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

	    
	    
	    // This paint is drawn as a 4.4-unit stroke under the 26-unit text to give it an outline.
	    // It must keep the same text size and typeface as smallTextPnt for the outline to line up.
	    textShadowPnt = new Paint();
	    textShadowPnt.setStyle(Paint.Style.STROKE);
	    textShadowPnt.setTextSize(26 * pixel_size);
	    textShadowPnt.setColor(Color.DKGRAY);
	    textShadowPnt.setAlpha(180);
	    textShadowPnt.setAntiAlias(true);
	    textShadowPnt.setStrokeWidth(4.4f * pixel_size);
	    textShadowPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));

	    blackPnt1.setColor(Color.BLACK);
	    blackPnt.setColor(Color.BLACK);

	    //gage
	    gageHP();
	}
	
}
