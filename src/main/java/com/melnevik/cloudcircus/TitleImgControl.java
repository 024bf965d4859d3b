/*
 * Runs every screen outside actual play (title, a paged world map of stages, the main lobby, and
 * the equipment, item, character, upgrade, store and option menus) as one state machine keyed by
 * the int field state. The host passes touches to touchDown, touchDrag and touchUp, which mostly
 * only record intent in touched, touched_num and related flags, or open TitleActivity dialogs
 * whose callbacks set the same flags. Each frame the host calls proc() to act on that intent, run
 * timers and slide animations, and then draw(canvas) to render. Screen changes go through
 * setState/next_state and the blackAlpha fade in count(): once a fade-out reaches 255, the old
 * screen's bitmaps are freed and the new screen's are loaded. destroy() stores which screen to
 * reopen and frees bitmaps, and destroyCheck() reports once everything is released.
 */
package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawTitleParticle;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.guide.DrawStartGuide;
import com.melnevik.cloudcircus.guide.DrawStartGuide2;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.menu.MenuCharac;
import com.melnevik.cloudcircus.menu.MenuEquip;
import com.melnevik.cloudcircus.menu.MenuItem;
import com.melnevik.cloudcircus.menu.MenuOptionSystem;
import com.melnevik.cloudcircus.menu.MenuStore;
import com.melnevik.cloudcircus.menu.MenuUpgrade;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.myinfo.StagePlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

import java.util.ArrayList;

public class TitleImgControl {
	static final StaticVariable SV = new StaticVariable();
	/**
	 * Bitmaps are loaded through IL and rescaled with createScaledBitmap by initTitle,
	 * initWorldMap or initMain, and are recycled and set to null by the destroy methods. Null
	 * therefore means "not loaded", and the drawing code tests for null before drawing most of
	 * them. A screen's images only exist while its init has run and its destroy has not.
	 */
	Bitmap bm_titleBG, bm_title_text, bm_titleButton, bm_titleButton2,
			bm_titleButton3, bm_titleCopyright, bm_titleExit, bm_menu_top,
			bm_menu_start, bm_menu_back, bm_coin, bm_roobi, bm_energy,
			bm_icon_option, bm_menu_leftButton, bm_menu_new,
			bm_menu_bottomButton, bm_menu_characRect, bm_menu_rectBack,
			bm_menu_characRect_direct[] = new Bitmap[2],
			bm_menu_characText[] = new Bitmap[3],
			bm_world_icon[] = new Bitmap[4],
			bm_world_ship, bm_world_next[] = new Bitmap[2], bm_world_submenu,
			bm_world_button[] = new Bitmap[3],
			bm_world_check;

	int totalCharacNumber = 10;

	int width, height;
	/**
	 * page is the world-map page on screen. Each page covers 52 stage numbers, so a page turn sets
	 * the stage to page*52+1 (page 2 gives stage 105). pageTouch holds the page picked with an
	 * arrow in touchUp, and pageTurnTouch marks it as pending until proc applies it.
	 */
	int page, pageTouch;
	boolean pageTurnTouch;
	/**
	 * pixel_size_x and pixel_size_y are the ratios of the screen to a 1280x720 layout and are only
	 * used to place the world-map icons. On 1920x1080 both are 1.5, so icon 0 at (97, 643) lands
	 * at (145.5, 964.5). Everything else scales by pixel_size.
	 */
	float pixel_size, pixel_size_x, pixel_size_y; // 단말기 해상도에 따른 조정값
	DrawUtilTool DUT = new DrawUtilTool();
	SoundEffect2 SE;
	boolean test = SV.TEST;
	MenuEquip ME;
	MenuItem MI;
	MenuCharac MC;
	MenuUpgrade MU;
	MenuStore MS;
	MenuOptionSystem MOS;
	MoveObject MO;
	ImgLoad IL;
	DrawTitleParticle DTP;
	StagePlan SP;
	StageEnemyPlan SEP;
	DrawCharac DC;
	DrawStartGuide DSG;
	DrawStartGuide2 DSG2;
	DrawStartGuide3 DSG6;
	CharacInfo CI;
	MissileCreate MC2;
	/**
	 * MB is created here and handed to the sub-menus and guides in the constructor, so all of them
	 * read and change the same object.
	 */
	MyBasket MB = new MyBasket();
	Context context;
	/**
	 * The same list object is given to DrawCharac, MenuEquip, MenuItem and MenuCharac in the
	 * constructor. Entries are never replaced wholesale: resetCharac and createCharac mutate this
	 * one list, so every holder sees the change.
	 */
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();

	int stage = 1;
	/**
	 * blackCount true means the screen is fading in (blackAlpha falls by 25 per frame); false
	 * means any non-negative blackAlpha rises by 35 per frame toward a screen switch. touched is
	 * set by touch handlers and dialog callbacks and is consumed and cleared exactly once by proc.
	 */
	boolean blackCount, touched;
	boolean setState = false;
	/**
	 * next_state -1 means no switch is queued. blackAlpha -1 means no fade is running, which
	 * back() requires before it acts. Every init method restarts a fade-in from 255.
	 */
	int state = SV.MENU_TITLE, next_state = -1, blackAlpha = -1, total_black_alpha;
	int title_touched_num = -1;
	/**
	 * These are the step sizes of two back-and-forth counters in count(): yCount (0 to 15, used
	 * for the bobbing ship) and titleButtonAlpha (5 to 250, used for the pulsing title button).
	 */
	int countMinus = 1, countAlphaMinus = -5;
	/**
	 * These are copied from a sub-menu's selection when a bottom button is hit in touchUp, with -1
	 * meaning none. proc acts only when they are set and resets them to -1 first, so each
	 * selection is processed once.
	 */
	int selectedItem = -1, selectedMyItem = -1;
	int selectedCharacInEquip = 0;

	/**
	 * topPos is the moving top bar. It starts 112 scaled px above the screen and moveMenu slides
	 * it toward topPosDest on the world map or back to topPosStart on the title screen.
	 * menuStartPos and menuBackPos are re-derived from it every frame in proc.
	 */
	PointFloat topPosStart, topPosDest, topPos, menuStartPos, menuBackPos;
	/**
	 * Every slide animation keeps a Start, a Dest and a current point per element. proc moves the
	 * current point toward Dest while the screen is open and back toward Start while it is
	 * closing.
	 */
	PointFloat leftButtonPosStart[] = new PointFloat[5];
	PointFloat leftButtonPosDest[] = new PointFloat[5];
	PointFloat leftButtonPos[] = new PointFloat[5];
	PointFloat bottomButtonPos[] = new PointFloat[2];
	PointFloat characRectPos[] = new PointFloat[3];
	PointFloat characRectPosStart[] = new PointFloat[3];
	PointFloat characRectPosDest[] = new PointFloat[3];

	int leftButtonW, leftButtonH;
	int bottomButtonW, bottomButtonH;

	int characRectW, characRectH, characRectDirectW;
	PointFloat characRectDirect[] = new PointFloat[2];
	Paint blackPaint, blackPaint1, blackTotalPaint, textPnt, textShadowPnt,
			topTextPnt, smallTextPnt, smallTextPnt2, smallTextSubPnt,
			worldMapSubPnt, titleButtonPaint,
			whiteLinePnt, whiteLinePnt2, whiteLinePnt3, RedLinePnt;
	/**
	 * worldMapSubAlpha is 0 when the world-map side panel is hidden and 255 when it is shown.
	 * Besides the panel's paint alpha, touchUp uses any value above 0 to decide whether the
	 * panel's icons and buttons take touches before the map icons.
	 */
	int worldMapSubAlpha = 255, titleButtonAlpha = 255;
	int title_text_w, titleButtonW, titleButtonH;
	int titleButtonW3, titleButtonH3;
	int titleCopyrightW, titleExitW;
	float titleExitX, titleExitY, title_buttonX, title_buttonY,
			title_buttonX3, title_buttonY3;
	int worldIconW, worldIconH;
	int worldShipW, worldShipH;
	int worldNextW, worldNextH;
	int worldSubmenuW, worldSubmenuH;
	int worldButtonW, worldButtonH;
	int worldCheckW, worldCheckH;
	int iconOptionW, iconOptionH;
	float iconOptionX, iconOptionY;
	int menuStartW, menuStartH, menuBackW, menuBackH;
	int coinW, coinH, roobiW, energyW, energyH;

	PointFloat worldIconPos[] = new PointFloat[16];
	PointFloat worldSubIconPos[] = new PointFloat[SV.SUB_STAGE_NUMBER];
	float worldNextX[] = new float[2], worldNextY[] = new float[2];
	float worldButtonX, worldButtonY[] = new float[4], worldSubmenuX,
			worldSubmenuY;

	/**
	 * yCount oscillates between 0 and 15 and offsets the ship sprite. worldCheckNum is the chosen
	 * difficulty row (0 to 3) in the side panel; destroy saves it through StorageInt before play,
	 * and initWorldMap restores it.
	 */
	int yCount = 0, worldCheckNum = 0;
	boolean touched_characRect = false;

	int time;
	int upgradePrice, upgradeMaterial, upgradeTime;
	/**
	 * These are pending requests from touches or dialog callbacks, each -1 when idle. touched_join
	 * holds the target slot state for JoinState, touched_except marks a removal, and
	 * touched_extraCharacChange marks that a rotate arrow was hit.
	 */
	int touched_num = -1, touched_charac_num = -1, touched_join = -1,
			touched_except = -1, touched_extraCharacChange = -1;

	long currentTime = System.currentTimeMillis() / 1000;

	/* 게임 환경설정옵션 */
	float effect = 1.0f, bgm = 1.0f;
	boolean particleOn = true, blackRectOn = false, smogOn = true,
			controlerMoveOn = true;

	/* 기타 */
	boolean existExtraThanTwo = false, guide = true;
	int guide_seq = 0;
	boolean rubyGet = false;
	boolean drawOn = true;

	/**
	 * Times in tenths of a second. touchUp sets startTime on entry and endTime after a touch it
	 * accepted. The title screen, and the start and back buttons after stage 2, ignore a touch
	 * when less than 8 tenths (0.8 s) have passed since endTime.
	 */
	long startTime = System.currentTimeMillis() / 100,
			endTime = System.currentTimeMillis() / 100;

	/**
	 * These are the four condition lines drawn at the bottom of the world-map side panel.
	 * clearCondition rebuilds them whenever the selected stage may have changed.
	 */
	String strVitory = "", strDefeat[] = new String[3];

	/* 이미지 로딩 */
	public TitleImgControl(Context context_, int width_, int height_,
			float pixel_size_) {
		// Construction order matters here: the helpers and sub-menus are built before the
		// state-specific init method runs, because initTitle calls DTP.init and initMain hands the
		// rectangle arrays to ME and MI.
		test();
		context = context_;
		width = width_;
		height = height_;
		pixel_size = pixel_size_;
		// For example, a 2560x1440 screen gives 2.0 on both axes; a 2400x1080 screen gives 1.875
		// and 1.5, so world-map icons spread further horizontally than vertically.
		pixel_size_x = (float) width / 1280.0f;
		pixel_size_y = (float) height / 720.0f;
		SE = new SoundEffect2(context);
		MO = new MoveObject(pixel_size);
		SP = new StagePlan();
		CI = new CharacInfo(pixel_size);
		DC = new DrawCharac(context, pixel_size, characList);
		ME = new MenuEquip(context, width, height, pixel_size, MB,
				characList, SE);
		MI = new MenuItem(context, width, height, pixel_size, MB,
				characList, SE);
		MC = new MenuCharac(context, width, height, pixel_size, MB, SP,
				characList, SE);
		MC2 = new MissileCreate(context);
		MU = new MenuUpgrade(context, width, height, pixel_size, MB, SE);
		MS = new MenuStore(context, width, height, pixel_size, MB, SE);
		MOS = new MenuOptionSystem(context, width, height, pixel_size, MB, SE);
		IL = new ImgLoad(context);
		DTP = new DrawTitleParticle(context, width, height, pixel_size);
		SEP = new StageEnemyPlan();

		// state starts as the open mode stored by destroy(), so the app reopens on the title
		// screen, the world map or the main lobby. Any other stored value loads none of their
		// bitmaps here.
		state = StorageInt.Stub.getOpen_mode();

		DSG = new DrawStartGuide(context, width, height, pixel_size, MB, SE);
		DSG2 = new DrawStartGuide2(context, width, height, pixel_size, MB, SE);
		DSG6 = new DrawStartGuide3(context, width, height, pixel_size);
		DSG.init();
		DSG2.init();
		if (state == SV.MENU_TITLE)
			initTitle();
		else if (state == SV.MENU_WORLDMAP)
			initWorldMap();
		else if (state == SV.MENU_MAIN)
			initMain();

		// topPos is built as a copy of topPosStart rather than sharing the object, because
		// moveMenu writes into its first argument and would otherwise move the start point too.
		topPosStart = new PointFloat(0, -(112 * pixel_size));
		topPosDest = new PointFloat(0, 0);
		topPos = new PointFloat(topPosStart.getX(), topPosStart.getY());
		menuStartPos = new PointFloat(width - 230 * pixel_size, topPos.getY()
				+ 150 * pixel_size);
		menuBackPos = new PointFloat(60 * pixel_size, topPos.getY() + 10
				* pixel_size);

		// blackPaint1 is opaque and fills the whole screen in dark() before anything else is
		// drawn. blackPaint starts transparent and count() raises its alpha as a fade lifts;
		// because the background, title art and map icons are drawn with it, they appear over
		// black at that alpha. blackTotalPaint covers the screen last in dark2 and is set opaque
		// when play starts.
		blackPaint1 = new Paint();
		blackPaint1.setColor(Color.BLACK);
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAlpha(0);
		blackTotalPaint = new Paint();
		blackTotalPaint.setColor(Color.BLACK);
		blackTotalPaint.setAlpha(0);
		worldMapSubPnt = new Paint();
		titleButtonPaint = new Paint();
		titleButtonPaint.setAlpha(titleButtonAlpha);

		whiteLinePnt = new Paint();
		whiteLinePnt.setStyle(Paint.Style.STROKE);
		whiteLinePnt.setColor(Color.WHITE);
		// whiteLinePnt draws the separator under the sub-title. count() sets its alpha to
		// blackAlpha-25 (floored at 0) while a fade runs.
		whiteLinePnt.setAlpha(0);
		whiteLinePnt.setAntiAlias(true);
		whiteLinePnt.setStrokeWidth(3.4f * pixel_size);

		// The dash pattern is 8 px on and 3 px off with phase 1, in unscaled pixels, and is shared
		// by the world-map route lines (whiteLinePnt2) and the side-panel links (whiteLinePnt3).
		float dashPathGap = 3, dashPathSize = 8;
		DashPathEffect dashPath = new DashPathEffect(new float[] {
				dashPathSize * 1f, dashPathGap * 1f }, 1);

		whiteLinePnt2 = new Paint();
		whiteLinePnt2.setStyle(Paint.Style.STROKE);
		whiteLinePnt2.setColor(Color.WHITE);
		whiteLinePnt2.setAlpha(0);
		whiteLinePnt2.setAntiAlias(true);
		whiteLinePnt2.setStrokeWidth(3.2f * 2.0f * pixel_size);
		whiteLinePnt2.setPathEffect(dashPath);

		whiteLinePnt3 = new Paint();
		whiteLinePnt3.setStyle(Paint.Style.STROKE);
		whiteLinePnt3.setColor(Color.WHITE);
		whiteLinePnt3.setAlpha(0);
		whiteLinePnt3.setAntiAlias(true);
		whiteLinePnt3.setStrokeWidth(3.2f * 2.0f * pixel_size);
		whiteLinePnt3.setPathEffect(dashPath);

		RedLinePnt = new Paint();
		RedLinePnt.setStyle(Paint.Style.STROKE);
		RedLinePnt.setColor(Color.RED);
		RedLinePnt.setAntiAlias(true);
		RedLinePnt.setStrokeWidth(2.7f * 2.0f * pixel_size);

		textPnt = new Paint();
		textPnt.setTextSize(34 * pixel_size);
		textPnt.setColor(Color.WHITE);
		textPnt.setAntiAlias(true);
		textPnt.setStrokeWidth(3.5f * 2.0f * pixel_size);
		textPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));

		// textShadowPnt is a thicker dark-gray stroke at the same size as textPnt. The button text
		// helpers draw with it first and then draw textPnt at the same spot, which leaves an
		// outline.
		textShadowPnt = new Paint();
		textShadowPnt.setStyle(Paint.Style.STROKE);
		textShadowPnt.setTextSize(34 * pixel_size);
		textShadowPnt.setColor(Color.DKGRAY);
		textShadowPnt.setAlpha(180);
		textShadowPnt.setAntiAlias(true);
		textShadowPnt.setStrokeWidth(3.7f * 2.0f * pixel_size);
		textShadowPnt.setTypeface(Typeface.create((String) null,
				Typeface.BOLD));

		smallTextPnt = new Paint();
		smallTextPnt.setTextSize(28 * pixel_size);
		smallTextPnt.setColor(Color.WHITE);
		smallTextPnt.setAntiAlias(true);
		smallTextPnt.setStrokeWidth(1.5f * 2.0f * pixel_size);
		smallTextPnt.setTypeface(Typeface.create((String) null,
				Typeface.BOLD));
		topTextPnt = new Paint();
		topTextPnt.setTextSize(32 * pixel_size);
		topTextPnt.setColor(Color.WHITE);
		topTextPnt.setAntiAlias(true);
		topTextPnt.setStrokeWidth(1.5f * 2.0f * pixel_size);
		topTextPnt.setTypeface(Typeface.create((String) null,
				Typeface.BOLD));

		// smallTextPnt2 starts invisible, and count() raises its alpha together with blackPaint,
		// so map labels and panel text fade in with the images.
		smallTextPnt2 = new Paint();
		smallTextPnt2.setTextSize(24 * pixel_size);
		smallTextPnt2.setColor(Color.WHITE);
		smallTextPnt2.setAntiAlias(true);
		smallTextPnt2.setAlpha(0);
		smallTextPnt2.setStrokeWidth(1.5f * 2.0f * pixel_size);
	}

	public void test() {
	}

	/**
	 * rebuilds the characters and background only when all four conditions hold at once: stage is
	 * 1, the getStageClear() values at index 0 and at SV.STAGE_OPENING are both 1, and points are
	 * exactly 5000. Any other combination leaves everything as it is.
	 */
	public void resetIntro() {
		if (MB.getStage() == 1) {
			if (MB.getStageClear()[0] == 1) {
				if (MB.getStageClear()[SV.STAGE_OPENING] == 1) {
					if (MB.getPoint() == 5000) {
						resetDetail();
					}
				}
			}
		}
	}

	/**
	 * Besides loading the title images, this sets blackAlpha to 255 with blackCount true, so
	 * count() fades the screen in. It also hides the side panel.
	 */
	public void initTitle() { // 필요에 따라 이미지 로딩
		bm_titleButton2 = IL.getBG("title_menu1");
		titleButtonW = (int) (271 * pixel_size);
		titleButtonH = (int) (57 * pixel_size);
		bm_titleButton2 = Bitmap.createScaledBitmap(bm_titleButton2,
				titleButtonW, titleButtonH, true);
		bm_titleButton3 = IL.getBG("title_menu2");
		titleButtonW3 = (int) (172 * pixel_size);
		titleButtonH3 = (int) (57 * pixel_size);
		bm_titleButton3 = Bitmap.createScaledBitmap(bm_titleButton3,
				titleButtonW3, titleButtonH3, true);
		title_buttonX3 = (float) 30 * pixel_size;
		title_buttonY3 = (float) height - titleButtonH3 - 50 * pixel_size;
		// The button is centred with int arithmetic before widening to float, so an odd gap rounds
		// down: width 1281 and button 271 give 505, not 505.5.
		title_buttonX = (width - titleButtonW) / 2;
		title_buttonY = (float) 420 * pixel_size;

		blackAlpha = 255;
		blackCount = true;
		worldMapSubAlpha = 0;

		// All 16 map icon points are parked at (-500, -500) so the array holds no nulls. They stay
		// off screen until initWorldMap places them.
		for (int i = 0; i < 16; i++) {
			worldIconPos[i] = new PointFloat(-500, -500);
		}

		// currentTime is whole seconds since the epoch, so this counts elapsed hours modulo 5 and
		// rotates through five sky backgrounds hourly. For example, 36000 s is 10 hours, 10 % 5 =
		// 0, and "bg_sky0" is loaded.
		time = (int) (currentTime / 3600) % 5;
		bm_titleBG = IL.getBGjpg("bg_sky" + time, 1);
		bm_titleBG = Bitmap.createScaledBitmap(bm_titleBG, width, height, true);

		bm_title_text = IL.getBG("title_text");
		title_text_w = (int) (742 * pixel_size);
		int title_text_h = (int) (222 * pixel_size);
		bm_title_text = Bitmap.createScaledBitmap(bm_title_text, title_text_w,
				title_text_h, true);

		bm_titleButton = IL.getBG("title_menu");
		titleButtonW = (int) (271 * pixel_size);
		titleButtonH = (int) (57 * pixel_size);
		bm_titleButton = Bitmap.createScaledBitmap(bm_titleButton, titleButtonW,
				titleButtonH, true);

		bm_titleCopyright = IL.getBG("title_copyright");
		titleCopyrightW = (int) (452 * pixel_size);
		bm_titleCopyright = Bitmap.createScaledBitmap(bm_titleCopyright,
				titleCopyrightW, (int) (28 * pixel_size), true);

		bm_titleExit = IL.getBG("title_exit");
		titleExitW = (int) (100 * pixel_size);
		bm_titleExit = Bitmap.createScaledBitmap(bm_titleExit, titleExitW,
				titleExitW, true);
		titleExitX = titleExitY = (float) 10 * pixel_size;

		DTP.init(32);
	}

	/**
	 * Loads the world map and starts its fade-in with the side panel visible (worldMapSubAlpha
	 * 255). Icons 0 to 12 are the stage groups of a page, joined in order by route lines in
	 * drawWorldmap. Icons 13, 14 and 15 are the three special modes, which touchUp maps to
	 * STAGE_MATCH, STAGE_WAR and STAGE_PVP.
	 */
	public void initWorldMap() {
		blackAlpha = 255;
		blackCount = true;
		worldMapSubAlpha = 255;
		strDefeat[0] = strDefeat[1] = strDefeat[2] = "";
		worldMapSubPos();

		worldIconPos[0] = new PointFloat(97 * pixel_size_x, 643 * pixel_size_y);
		worldIconPos[1] = new PointFloat(260 * pixel_size_x, 552 * pixel_size_y);
		worldIconPos[2] = new PointFloat(213 * pixel_size_x, 351 * pixel_size_y);
		worldIconPos[3] = new PointFloat(316 * pixel_size_x, 135 * pixel_size_y);
		worldIconPos[4] = new PointFloat(551 * pixel_size_x, 210 * pixel_size_y);
		worldIconPos[5] = new PointFloat(585 * pixel_size_x, 399 * pixel_size_y);
		worldIconPos[6] = new PointFloat(526 * pixel_size_x, 580 * pixel_size_y);
		worldIconPos[7] = new PointFloat(728 * pixel_size_x, 637 * pixel_size_y);
		worldIconPos[8] = new PointFloat(944 * pixel_size_x, 639 * pixel_size_y);
		worldIconPos[9] = new PointFloat(1122 * pixel_size_x, 562 * pixel_size_y);
		worldIconPos[10] = new PointFloat(966 * pixel_size_x, 388 * pixel_size_y);
		worldIconPos[11] = new PointFloat(1049 * pixel_size_x, 241 * pixel_size_y);
		worldIconPos[12] = new PointFloat(1210 * pixel_size_x, 210 * pixel_size_y);
		worldIconPos[15] = new PointFloat(110 * pixel_size_x, 210 * pixel_size_y);
		worldIconPos[13] = new PointFloat(420 * pixel_size_x,
				320 * pixel_size_y);
		worldIconPos[14] = new PointFloat(770 * pixel_size_x,
				300 * pixel_size_y);

		// This must run after page has been set (setBG sets it), since the background image name
		// comes from page.
		intWorldMapTurn();

		bm_menu_top = IL.getBG("menu_top");
		bm_menu_top = Bitmap.createScaledBitmap(bm_menu_top, width,
				(int) (106 * pixel_size), true);

		bm_menu_start = IL.getBG("menu_top_ready");
		menuStartW = (int) (182 * pixel_size);
		menuStartH = (int) (59 * pixel_size);
		bm_menu_start = Bitmap.createScaledBitmap(bm_menu_start, menuStartW,
				menuStartH, true);
		bm_menu_back = IL.getBG("menu_top_back");
		menuBackW = (int) (75 * pixel_size);
		menuBackH = (int) (75 * pixel_size);
		bm_menu_back = Bitmap.createScaledBitmap(bm_menu_back, menuBackW,
				menuBackH, true);

		worldIconW = (int) (85 * pixel_size);
		worldIconH = (int) (85 * pixel_size);
		for (int i = 0; i < 4; i++) {
			bm_world_icon[i] = IL.getBG("worldmap_icon_" + i);
			bm_world_icon[i] = Bitmap.createScaledBitmap(bm_world_icon[i],
					worldIconW, worldIconH, true);
		}
		bm_world_ship = IL.getBG("worldmap_ship");
		worldShipW = (int) (121 * pixel_size);
		worldShipH = (int) (111 * pixel_size);
		bm_world_ship = Bitmap.createScaledBitmap(bm_world_ship, worldShipW,
				worldShipH, true);
		bm_coin = IL.getEffect("coin_2");
		coinW = (int) (40 * pixel_size);
		coinH = (int) (40 * pixel_size);
		bm_coin = Bitmap.createScaledBitmap(bm_coin, coinW, coinH, true);

		bm_roobi = IL.getBG("menu_top_ruby");
		roobiW = (int) (40 * pixel_size);
		roobiW = (int) (40 * pixel_size);
		bm_roobi = Bitmap.createScaledBitmap(bm_roobi, roobiW, roobiW, true);

		bm_energy = IL.getBG("menu_top_energy");
		energyW = (int) (40 * pixel_size);
		energyH = (int) (40 * pixel_size);
		bm_energy = Bitmap.createScaledBitmap(bm_energy, energyW, energyH, true);

		bm_world_submenu = IL.getBG("worldmap_sub1");
		worldSubmenuW = (int) (508 * pixel_size);
		worldSubmenuH = (int) (566 * pixel_size);
		bm_world_submenu = Bitmap.createScaledBitmap(bm_world_submenu,
				worldSubmenuW, worldSubmenuH, true);

		// The two arrows sit 10 scaled px in from the left and right edges and are centred
		// vertically with int division. For height 720 and worldNextH 79 this gives 360 - 39 =
		// 321.
		for (int i = 0; i < 2; i++) {
			bm_world_next[i] = IL.getBG("worldmap_next" + i);
			worldNextW = (int) (53 * pixel_size);
			worldNextH = (int) (79 * pixel_size);
			bm_world_next[i] = Bitmap.createScaledBitmap(bm_world_next[i],
					worldNextW, worldNextH, true);
		}
		worldNextX[0] = (int) (10 * pixel_size);
		worldNextX[1] = width - worldNextW - (int) (10 * pixel_size);
		worldNextY[0] = worldNextY[1] = height / 2 - worldNextH / 2;

		// restores the difficulty row that destroy() stored when the player left for play. Any
		// other exit stores 0.
		worldCheckNum = StorageInt.Stub.getLevel();
		for (int i = 0; i < 3; i++) {
			bm_world_button[i] = IL.getBG("worldmap_subbutton_" + i);
			worldButtonW = (int) (250 * pixel_size);
			worldButtonH = (int) (78 * pixel_size);
			bm_world_button[i] = Bitmap.createScaledBitmap(bm_world_button[i],
					worldButtonW, worldButtonH, true);
		}
		bm_world_check = IL.getBG("worldmap_check");
		worldCheckW = (int) (48 * pixel_size);
		worldCheckH = (int) (38 * pixel_size);
		bm_world_check = Bitmap.createScaledBitmap(bm_world_check,
				worldCheckW, worldCheckH, true);
		clearCondition();
	}

	/**
	 * Loads "worldmap_" + (page+1) and scales it to cover the screen while keeping its aspect
	 * ratio. If the screen is wider than 16:9 (width*720/height > 1280), the width is matched;
	 * otherwise the height is. For example, 2400x1080 gives 1600 > 1280, so a 1280x720 source
	 * becomes 2400x1350. draw() centres the bitmap, so the overflow is cut off equally at both
	 * edges. All of this math is int.
	 */
	public void intWorldMapTurn() {
		bm_titleBG = IL.getBGjpg("worldmap_" + (page + 1), 2);
		int w, h;
		if ( width*720/height > 1280) {
			w = width;
			h = width*bm_titleBG.getHeight()/bm_titleBG.getWidth();
		} else {
			w = height*bm_titleBG.getWidth()/bm_titleBG.getHeight();
			h = height;
		}
		bm_titleBG = Bitmap.createScaledBitmap(bm_titleBG, w, h, true);
	}

	public void worldMapSubPos() {
		// This gives the stage group index within a page, 0 to 12, because the modulo wraps the
		// absolute group number at 13 groups per page.
		int stage = MB.getStage() - 1;
		stage = (stage / SV.SUB_STAGE_NUMBER) % 13;

		// The panel goes on the right half for groups 0 to 6 and for the opening and match stages,
		// and on the left (x = 100 scaled px) for the war stage and for groups 7 to 12, on the
		// opposite side from where most of those icons sit.
		if (MB.getStage() == SV.STAGE_WAR)
			worldSubmenuX = 100 * pixel_size;
		else if (stage >= 0 && stage < 7 || MB.getStage() == SV.STAGE_OPENING || MB.getStage() == SV.STAGE_MATCH)
			worldSubmenuX = width / 2 + 10 * pixel_size;
		else
			worldSubmenuX = 100 * pixel_size;
		worldSubmenuY = 120 * pixel_size;

		// The four sub-stage icons form a column 150 scaled px inside the panel, with slot 0 at
		// the bottom (y 500) and slot 3 at the top (y 170).
		worldSubIconPos[0] = new PointFloat(worldSubmenuX + 150 * pixel_size,
				500 * pixel_size);
		worldSubIconPos[1] = new PointFloat(worldSubmenuX + 150 * pixel_size,
				390 * pixel_size);
		worldSubIconPos[2] = new PointFloat(worldSubmenuX + 150 * pixel_size,
				280 * pixel_size);
		worldSubIconPos[3] = new PointFloat(worldSubmenuX + 150 * pixel_size,
				170 * pixel_size);

		worldButtonX = worldSubmenuX + 240 * pixel_size;
		// Difficulty row 3 is on top, 80 scaled px below the panel top, and row 0 is lowest. The
		// spacing is truncated to whole pixels: at pixel_size 1.5 the step is 123, so row 0 is at
		// 180 + 120 + 369 = 669.
		for (int i = 0; i < 4; i++) {
			worldButtonY[i] = worldSubmenuY + 80 * pixel_size + (3 - i)
					* (int) (82 * pixel_size);
		}
	}

	/**
	 * Loads the lobby and starts its fade-in. count() stops this fade at blackAlpha 200 or below
	 * instead of 0.
	 */
	public void initMain() {
		time = (int) (currentTime / 3600) % 5;
		blackAlpha = 255;
		blackCount = true;
		worldMapSubAlpha = 0;

		bm_titleBG = IL.getBGjpg("equip_item_upgrade_back", 1);
		bm_titleBG = Bitmap.createScaledBitmap(bm_titleBG, width, height, true);
		bm_icon_option = IL.getBG("icon_option");
		iconOptionW = (int) (86 * pixel_size);
		iconOptionH = (int) (86 * pixel_size);
		bm_icon_option = Bitmap.createScaledBitmap(bm_icon_option, iconOptionW,
				iconOptionH, true);
		// The option icon sits 650 scaled px from the right edge, left of both bottom buttons,
		// which start at 250 and 500 scaled px from the right.
		iconOptionX = width - 250 * pixel_size * 2.6f;
		iconOptionY = height - 110 * pixel_size;

		bm_menu_leftButton = IL.getBG("menu_left_button");
		leftButtonW = (int) (336 * pixel_size);
		leftButtonH = (int) (106 * pixel_size);
		bm_menu_leftButton = Bitmap.createScaledBitmap(bm_menu_leftButton,
				leftButtonW, leftButtonH, true);
		// The five left buttons are spaced 115 scaled px apart from y 150. Each starts fully off
		// screen to the left (its own width plus 20 px) and proc slides it to x 0.
		for (int i = 0; i < 5; i++) {
			float X, Y = 150 * pixel_size + 115 * pixel_size * i;
			X = 0;
			leftButtonPosStart[i] = new PointFloat(-leftButtonW - 20
					* pixel_size, Y);
			leftButtonPosDest[i] = new PointFloat(X, Y);
			leftButtonPos[i] = new PointFloat(leftButtonPosStart[i].getX(),
					leftButtonPosStart[i].getY());
		}
		bm_menu_new = IL.getBG("new");
		bm_menu_new = Bitmap.createScaledBitmap(bm_menu_new,
				(int) (108 * pixel_size), (int) (68 * pixel_size), true);

		bm_menu_bottomButton = IL.getBG("menu_bottom_button");
		bottomButtonW = (int) (226 * pixel_size);
		bottomButtonH = (int) (86 * pixel_size);
		bm_menu_bottomButton = Bitmap.createScaledBitmap(bm_menu_bottomButton,
				bottomButtonW, bottomButtonH, true);
		// Bottom button 0 is the rightmost (250 scaled px from the right edge) and button 1 is 250
		// px further left. touchUp and draw use the same index order.
		for (int i = 0; i < 2; i++) {
			float X = width - (250 * pixel_size) * (i + 1);
			float Y = height - 110 * pixel_size;
			bottomButtonPos[i] = new PointFloat(X, Y);
		}

		bm_menu_characRect = IL.getBG("menu_main_chrac_rect");
		characRectW = (int) (298 * pixel_size);
		characRectH = (int) (439 * pixel_size);
		bm_menu_characRect = Bitmap.createScaledBitmap(bm_menu_characRect,
				characRectW, characRectH, true);
		initMainDetail();

		// time was recomputed at the top of this method, so the card backdrop follows the same
		// hourly rotation as the title sky.
		bm_menu_rectBack = IL.getBG("menu_main_chrac_rect_back" + time);
		bm_menu_rectBack = Bitmap.createScaledBitmap(bm_menu_rectBack,
				(int) (294 * pixel_size), (int) (174 * pixel_size), true);

		characRectDirectW = (int) (70 * pixel_size);
		for (int i = 0; i < 2; i++) {
			bm_menu_characRect_direct[i] = IL.getBG("menu_main_chrac_rect_direct"
					+ i);
			bm_menu_characRect_direct[i] = Bitmap.createScaledBitmap(
					bm_menu_characRect_direct[i], characRectDirectW,
					characRectDirectW, true);
			characRectDirect[i] = new PointFloat();
		}

		// The label images are loaded in reverse: index 0 gets "…text2" and index 2 gets "…text0",
		// so rectangle i shows text 2-i.
		for (int i = 0; i < 3; i++) {
			bm_menu_characText[i] = IL.getBG("menu_main_chrac_text"
					+ (2 - i));
			bm_menu_characText[i] = Bitmap.createScaledBitmap(
					bm_menu_characText[i], (int) (246 * pixel_size),
					(int) (35 * pixel_size), true);
		}
		bm_menu_start = IL.getBG("menu_top_start");
		menuStartW = (int) (182 * pixel_size);
		menuStartH = (int) (59 * pixel_size);
		bm_menu_start = Bitmap.createScaledBitmap(bm_menu_start, menuStartW,
				menuStartH, true);
		// The arrays themselves, not copies of their points, are handed over. Points that
		// initMainDetail and proc later replace or move through these arrays are therefore
		// reachable from any holder of the same array objects.
		ME.setCharacRectPos(characRectPos, characRectPosStart,
				characRectPosDest, characRectDirect);
		MI.setCharacRectPos(characRectPos, characRectPosStart,
				characRectPosDest, characRectDirect);
	}

	/**
	 * Places the three character cards right-aligned, 312 scaled px apart, with card 0 rightmost.
	 * At width 1280 and pixel_size 1 the destinations are x 968, 656 and 344, and all three start
	 * at 1290, just past the right edge, so they slide in from the right.
	 */
	public void initMainDetail() {
		for (int i = 0; i < 3; i++) {
			float X = width - (312 * pixel_size) * (i + 1);
			float Y = 150 * pixel_size;
			characRectPosStart[i] = new PointFloat(width + 10 * pixel_size, Y);
			characRectPosDest[i] = new PointFloat(X, Y);
			characRectPos[i] = new PointFloat(characRectPosStart[i].getX(),
					characRectPosStart[i].getY());
		}
	}

	/**
	 * The page is kept in MB so that setBG can return to it after play, since the special stages
	 * do not encode a page in their stage number.
	 */
	public void pre_destroy() {
		Log.v("destroy", "======================스테이지: " + MB.getStage());
		MB.setPage(page);
	}

	/**
	 * drawOn false makes draw() paint only the dark2 overlay from now on. The stored open mode
	 * maps play to the world map, keeps title and world map as they are, and turns any lobby or
	 * sub-menu into the main lobby. The difficulty row is kept only when leaving for play.
	 */
	public void destroy() {
		drawOn = false;

		if (state == SV.MENU_PLAY)
			StorageInt.Stub.setOpen_mode(SV.MENU_WORLDMAP);
		else if (state == SV.MENU_TITLE || state == SV.MENU_WORLDMAP)
			StorageInt.Stub.setOpen_mode(state);
		else
			StorageInt.Stub.setOpen_mode(SV.MENU_MAIN);
		if (state == SV.MENU_PLAY)
			StorageInt.Stub.setLevel(worldCheckNum);
		else
			StorageInt.Stub.setLevel(0);
		touched_num = 0;

		if (bm_titleBG != null) {
			if (bm_titleBG instanceof Bitmap)
				bm_titleBG.recycle();
			bm_titleBG = null;
		}
		if (bm_titleCopyright != null) {
			if (bm_titleCopyright instanceof Bitmap)
				bm_titleCopyright.recycle();
			bm_titleCopyright = null;
		}
		if (bm_titleExit != null) {
			if (bm_titleExit instanceof Bitmap)
				bm_titleExit.recycle();
			bm_titleExit = null;
		}
		if (bm_menu_top != null) {
			if (bm_menu_top instanceof Bitmap)
				bm_menu_top.recycle();
			bm_menu_top = null;
		}
		if (bm_menu_start != null) {
			if (bm_menu_start instanceof Bitmap)
				bm_menu_start.recycle();
			bm_menu_start = null;
		}
		if (bm_menu_back != null) {
			if (bm_menu_back instanceof Bitmap)
				bm_menu_back.recycle();
			bm_menu_back = null;
		}
		if (bm_coin != null) {
			if (bm_coin instanceof Bitmap)
				bm_coin.recycle();
			bm_coin = null;
		}
		if (bm_roobi != null) {
			if (bm_roobi instanceof Bitmap)
				bm_roobi.recycle();
			bm_roobi = null;
		}
		if (bm_energy != null) {
			if (bm_energy instanceof Bitmap)
				bm_energy.recycle();
			bm_energy = null;
		}

		destroyWorldMap();
		destroyTitle();
		destroyMain();
		ME.destroy();
		MOS.destroy();
		MI.destroy();
		MC.destroy();
		MU.destroy();
		MS.destroy();
		DC.destroy();

		DSG.destroy();
		DSG2.destroy();
		// DSG6 is destroyed under the same condition that proc, draw and touchUp use to run it:
		// stage 4 + SUB_STAGE_NUMBER*12 with getStageClear() value 1, or a pending ruby reward.
		if ((MB.getStage() == 4 + SV.SUB_STAGE_NUMBER * 12 && MB
				.getStageClear()[MB.getStage()] == 1) || rubyGet)
			DSG6.destroy();
		SE.destroy();
	}

	/**
	 * Frees only the title text and button images and the particle helper. count() resets
	 * titleButtonPaint's alpha every frame, so the zero set here lasts only until the next
	 * count().
	 */
	public void destroyTitle() {
		titleButtonPaint.setAlpha(0);
		if (bm_title_text != null) {
			if (bm_title_text instanceof Bitmap)
				bm_title_text.recycle();
			bm_title_text = null;
		}
		if (bm_titleButton != null) {
			if (bm_titleButton instanceof Bitmap)
				bm_titleButton.recycle();
			bm_titleButton = null;
		}
		DTP.destroy();
	}

	public void destroyWorldMap() {
		for (int i = 0; i < 4; i++) {
			if (bm_world_icon[i] != null) {
				if (bm_world_icon[i] instanceof Bitmap)
					bm_world_icon[i].recycle();
				bm_world_icon[i] = null;
			}
		}

		if (bm_world_ship != null) {
			if (bm_world_ship instanceof Bitmap)
				bm_world_ship.recycle();
			bm_world_ship = null;
		}
		if (bm_world_submenu != null) {
			if (bm_world_submenu instanceof Bitmap)
				bm_world_submenu.recycle();
			bm_world_submenu = null;
		}
		for (int i = 0; i < 2; i++) {
			if (bm_world_next[i] != null) {
				if (bm_world_next[i] instanceof Bitmap)
					bm_world_next[i].recycle();
				bm_world_next[i] = null;
			}
		}
		for (int i = 0; i < 3; i++) {
			if (bm_world_button[i] != null) {
				if (bm_world_button[i] instanceof Bitmap)
					bm_world_button[i].recycle();
				bm_world_button[i] = null;
			}
		}
		if (bm_world_check != null) {
			if (bm_world_check instanceof Bitmap)
				bm_world_check.recycle();
			bm_world_check = null;
		}
	}

	public void destroyMain() {
		if (bm_icon_option != null) {
			if (bm_icon_option instanceof Bitmap) {
				bm_icon_option.recycle();
			}
			bm_icon_option = null;
		}
		if (bm_menu_leftButton != null) {
			if (bm_menu_leftButton instanceof Bitmap) {
				bm_menu_leftButton.recycle();
			}
			bm_menu_leftButton = null;
		}
		if (bm_menu_new != null) {
			if (bm_menu_new instanceof Bitmap) {
				bm_menu_new.recycle();
			}
			bm_menu_new = null;
		}
		if (bm_menu_characRect != null) {
			if (bm_menu_characRect instanceof Bitmap) {
				bm_menu_characRect.recycle();
			}
			bm_menu_characRect = null;
		}
		if (bm_menu_rectBack != null) {
			if (bm_menu_rectBack instanceof Bitmap) {
				bm_menu_rectBack.recycle();
			}
			bm_menu_rectBack = null;
		}
		if (bm_menu_bottomButton != null) {
			if (bm_menu_bottomButton instanceof Bitmap) {
				bm_menu_bottomButton.recycle();
			}
			bm_menu_bottomButton = null;
		}
		for (int i = 0; i < 3; i++) {
			if (bm_menu_characText[i] != null) {
				if (bm_menu_characText[i] instanceof Bitmap) {
					bm_menu_characText[i].recycle();
				}
				bm_menu_characText[i] = null;
			}
		}
		for (int i = 0; i < 2; i++) {
			if (bm_menu_characRect_direct[i] != null) {
				if (bm_menu_characRect_direct[i] instanceof Bitmap) {
					bm_menu_characRect_direct[i].recycle();
				}
				bm_menu_characRect_direct[i] = null;
			}
		}
	}

	/**
	 * Returns true only when every bitmap checked here is null and every helper's destroyCheck()
	 * agrees. DSG6 is required only under the same stage or ruby condition under which destroy()
	 * released it. An early return leaves the result false.
	 */
	public boolean destroyCheck() {
		boolean destroy_check = false;
		if (bm_titleExit == null && bm_title_text == null
				&& bm_titleCopyright == null && bm_titleBG == null
				&& bm_menu_bottomButton == null && bm_menu_top == null
				&& bm_coin == null && bm_roobi == null && bm_energy == null
				&& bm_menu_start == null && bm_menu_back == null
				&& bm_titleButton == null && bm_icon_option == null
				&& bm_menu_leftButton == null && bm_menu_new == null
				&& bm_menu_leftButton == null && bm_menu_characRect == null
				&& bm_menu_rectBack == null && bm_menu_characText[0] == null) {
			for (int i = 0; i < 2; i++) {
				if (bm_world_next[0] != null) {
					return destroy_check;
				}
			}

			for (int i = 0; i < 4; i++) {
				if (bm_world_icon[i] != null) {
					return destroy_check;
				}
			}

			if (bm_world_ship == null && bm_world_submenu == null) {
				for (int i = 0; i < 3; i++) {
					if (bm_world_button[i] != null) {
						return destroy_check;
					}
				}

				if (bm_world_check == null && ME.destroyCheck()
						&& MI.destroyCheck() && MC.destroyCheck()
						&& MU.destroyCheck() && MS.destroyCheck()
						&& DC.destroyCheck() && DTP.destroyCheck()
						&& DSG.destroyCheck() && DSG2.destroyCheck()
						&& ((MB.getStage() != 4 + SV.SUB_STAGE_NUMBER * 12 || MB
								.getStageClear()[MB.getStage()] != 1) && !rubyGet
								|| DSG6.destroyCheck())) {
					destroy_check = true;
				}
			}
		}
		return destroy_check;
	}

	/**
	 * True only for the opening stage while its getStageClear() value is 0. proc then skips the
	 * world map and goes straight to play.
	 */
	private boolean intro() {
		if (MB.getStage() == SV.STAGE_OPENING
				&& MB.getStageClear()[MB.getStage()] == 0)
			return true;
		return false;
	}

	/**
	 * The order each frame is: apply a queued setState, act on one recorded touch, run the
	 * counters and fade in count(), enforce the rule of a single visible extra character, animate
	 * or delegate by state, and finally let the guides run. Sub-menu proc calls return the state
	 * to use next.
	 */
	public void proc() {

		// Title and world-map targets are not switched here. Setting blackAlpha to 200 with
		// blackCount already false lets count() finish the fade-out in two frames (235, then 270 ≥
		// 255), and the screen swap happens there. Every other target is applied immediately, with
		// the equip and item close states first telling their menu to close.
		if (setState) { // 다음 스테이트가 있으면 입력
			if (next_state == SV.MENU_TITLE) { // 타이틀로 이동할 경우
				blackAlpha = 200;
				next_state = SV.MENU_TITLE;
			}

			else if (next_state == SV.MENU_WORLDMAP) { // 월드맵 메뉴로 이동할 경우
				blackAlpha = 200;
				next_state = SV.MENU_WORLDMAP;
			}

			else if (next_state == SV.MENU_EQUIP_CLOSE) {
				ME.closeCharac();
				state = SV.MENU_EQUIP_CLOSE;
			} else if (next_state == SV.MENU_ITEM_CLOSE) {
				MI.closeCharac();
				state = SV.MENU_ITEM_CLOSE;
			} else {
				state = next_state;
			}
			setState = false;
		}
		if (touched) {
			if (state == SV.MENU_TITLE) {
				title_touched_num = touched_num;
				// A title touch sets blackAlpha to 0 so count() fades out over eight frames (35,
				// 70, … 280) and then opens the world map. On the first opening run it instead
				// jumps straight to play with the overlay fully black and tears everything down,
				// returning so nothing else runs this frame.
				if (touched_num == 0) {
					blackAlpha = 0;
					if (intro()) { // 첫 시작화면(초기화면)
						blackAlpha = 255;
						state = SV.MENU_PLAY;
						blackTotalPaint.setAlpha(blackAlpha);
						destroy();
						return;
					}
					next_state = SV.MENU_WORLDMAP;
				} else if (touched_num == 1) {
				}
			} else if (touched_num == SV.SUBMENU_READY) {
				blackAlpha = 0;
				worldMapSubAlpha = 0;
				next_state = SV.MENU_MAIN;
			} else if (touched_num == SV.SUBMENU_START) {
				blackAlpha = 255;
				next_state = SV.MENU_PLAY;
				blackTotalPaint.setAlpha(blackAlpha);
			} else if (touched_num == SV.SUBMENU_BACK) {
				back();
			} else if (state == SV.MENU_WORLDMAP) { // 월드맵에서 처리되는 클릭제어
				// A page turn resets the stage to the first stage of the new page, reloads its
				// background and hides the panel, and ends handling of this touch without reading
				// touched_num.
				if (pageTurnTouch) { // 페이지 넘기는 부분
					page = pageTouch;
					MB.setStage(page * 52 + 1);
					intWorldMapTurn();
					worldMapSubAlpha = 0;
					pageTurnTouch = false;
				} else {
					// touched_num packs a base code plus an index. The checks run from the highest
					// base down, so each value falls into the first base it reaches, and the index
					// is the value minus that base.
					if (touched_num >= SV.WORLDMAP_STAGE_LEVEL) {
						worldCheckNum = touched_num - SV.WORLDMAP_STAGE_LEVEL;
					} else if (touched_num >= SV.WORLDMAP_STAGE_MAIN) { // 월드맵 메뉴
						// num is the map icon index, and stage is the 0-based index of that
						// group's first stage. A special mode opens only after its unlock value is
						// positive, except that the test flag always opens PVP. Tapping the
						// current group toggles the panel. Tapping another group below STAGE_PVP
						// moves there only if its first stage's getStageClear() value is positive;
						// otherwise nothing changes.
						int num = (touched_num - SV.WORLDMAP_STAGE_MAIN);
						int stage = ((SV.SUB_STAGE_NUMBER) * num + page * 52);
						if (num == SV.STAGE_MATCH
								&& MB.getStageClear()[20] > 0) {
							stage = num;
							MB.setStage(stage);
							worldMapSubAlpha = 255;
						} else if (num == SV.STAGE_WAR
								&& MB.getStageClear()[44] > 0) {
							stage = num;
							MB.setStage(stage);
							worldMapSubAlpha = 255;
						} else if ((test == false && num == SV.STAGE_PVP
								&& MB.getStageClear()[12] > 0)
								|| (test == true && num == SV.STAGE_PVP)) {
							stage = num;
							MB.setStage(stage);
							worldMapSubAlpha = 255;
						} else if ((MB.getStage() - 1 - page * 52) / SV.SUB_STAGE_NUMBER == num) { // 서브메뉴오픈
							if (worldMapSubAlpha == 0)
								worldMapSubAlpha = 255;
							else
								worldMapSubAlpha = 0;
						} else if (num < SV.STAGE_PVP && MB.getStageClear()[stage] > 0) { // 깬 스테이지 (a locked mode icon does nothing)
							MB.setStage(stage + 1);
							worldMapSubAlpha = 255;
						}
						worldMapSubPos();
						worldCheckNum = 0;
					} else if (touched_num >= SV.WORLDMAP_CLOSE_SUB) { // 서브메뉴 닫기 동작
						worldMapSubAlpha = 0;
						worldCheckNum = 0;
					} else if (touched_num >= SV.WORLDMAP_STAGE_SUB) { // 서브메뉴 스테이지별 동작
						if (worldMapSubAlpha > 0) {
							int stage = (MB.getStage() - 1)
									/ SV.SUB_STAGE_NUMBER * SV.SUB_STAGE_NUMBER
									+ (touched_num - SV.WORLDMAP_STAGE_SUB);
							if (MB.getStageClear()[stage] > 0) {
								MB.setStage(stage + 1);
							}
							worldCheckNum = 0;
						}
					}
					// This runs after every map touch so that the panel's condition lines match
					// whatever stage is now selected.
					clearCondition();
				}
			}
			else if (state == SV.MENU_MAIN) {
				if (touched_characRect) {
					touched_charac_num = touched_num;
					touched_characRect = false;
				}
				else if (touched_extraCharacChange != -1) {
					changeStateExtra();
					touched_extraCharacChange = -1;
				}
				else {
					if (touched_except != -1) {
						ExceptState();
					}
					else if (touched_join != -1) {
						JoinState();
					} else if (touched_num == SV.SUBMENU_OPTION) {
						// Opening a sub-menu first switches to MENU_MAIN_CLOSE so the lobby panels
						// slide out. The real menu is entered by the matching set method once proc
						// sees the slide finish.
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_OPTION;
					} else if (touched_num == SV.SUBMENU_EQUIP) {
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_EQUIP;
					} else if (touched_num == SV.SUBMENU_ITEM) {
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_ITEM;
					}
					else if (touched_num == SV.SUBMENU_CHARAC) {
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_CHARAC;
					} else if (touched_num == SV.SUBMENU_UPGRADE) {
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_UPGRADE;
					} else if (touched_num == SV.SUBMENU_STORE) {
						state = SV.MENU_MAIN_CLOSE;
						next_state = SV.MENU_STORE;
					}
					existExtraThanTwo = false;
					touched_charac_num = -1;
				}
			} 
			else if (state == SV.MENU_EQUIP) { // 장비제어
				if (touched_characRect) {
					ME.changeCharacRect();
					state = SV.MENU_EQUIP_CHANGE;
					touched_characRect = false;
				} else if (touched_extraCharacChange != -1) {
					changeStateExtra();
					ME.changeItem();
					touched_extraCharacChange = -1;
				} else {
					// Each equip action returns whether equipment changed. Only then are the armor
					// and accessory drawings rebuilt from characList.
					boolean refresh = false;
					if (touched_num == 1 && selectedItem != -1) {
						selectedItem = -1;
						if ( ME.preProc()) {
							refresh = true;
						}
					} else if (touched_num == 0 && selectedMyItem != -1) {
						selectedMyItem = -1;
						if ( ME.preProc2()) {
							refresh = true;
						}
					} else if (touched_num == 0 && selectedItem != -1) {
						selectedItem = -1;
						if ( ME.preProc3()) {
							refresh = true;
						}
					}

					if ( refresh ) {
						DC.destroyArmer();
						DC.initOnlyArmer(characList);
						DC.destroyAcc();
						DC.initOnlyAcc(characList);
					}
				}
			} 
			else if (state == SV.MENU_ITEM) { // 아이템제어
				if (touched_characRect) {
					MI.changeCharacRect();
					state = SV.MENU_ITEM_CHANGE;
					touched_characRect = false;
				} else if (touched_extraCharacChange != -1) {
					changeStateExtra();
					MI.changeItem();
					touched_extraCharacChange = -1;
				} else if (selectedItem != -1) {
					selectedItem = -1;
					MI.preProc();
				}
			} else if (state == SV.MENU_CHARAC) { // 케릭터제어
				if (selectedItem != -1) {
					selectedItem = -1;
					MC.preProc();
				}
			} else if (state == SV.MENU_UPGRADE) { // 업그레이드제어
				if (selectedItem != -1) {
					selectedItem = -1;
					if (MU.preProc(upgradePrice, upgradeMaterial, upgradeTime)) {
					}
				} else if (selectedMyItem != -1) {
					selectedMyItem = -1;
					if (touched_num == 0) {
						MU.preProc2();
					} else if (touched_num == 1) {
						MU.preProc3(upgradePrice);
					}
				}
			} else if (state == SV.MENU_STORE) { // 상점제어
				if (selectedItem != -1) {
					selectedItem = -1;
					MS.preProc();
				}
			}
			// This consumes the touch so it is processed exactly once, even if the branches above
			// did nothing with it.
			touched_num = -1;
			touched = false;
		}
		count();
		checkStateExtra();

		if (state == SV.MENU_TITLE) {
			if (bm_menu_top != null) {
				// The title screen only slides the top bar away when it is loaded, which is the
				// case after coming back from the world map, because destroyWorldMap does not free
				// it on that path.
				moveMenu(topPos, topPosStart);
				menuStartPos.setX(width - 195 * pixel_size);
				menuStartPos.setY(topPos.getY() + 25 * pixel_size);
				menuBackPos.setX(40 * pixel_size);
				menuBackPos.setY(topPos.getY() + 3 * pixel_size);
			}
			DTP.proc(40);
		} else if (state == SV.MENU_WORLDMAP) {
			moveMenu(topPos, topPosDest);
			menuStartPos.setX(width - 195 * pixel_size);
			menuStartPos.setY(topPos.getY() + 25 * pixel_size);
			menuBackPos.setX(40 * pixel_size);
			menuBackPos.setY(topPos.getY() + 3 * pixel_size);
		} else if (state == SV.MENU_MAIN) {
			for (int i = 0; i < 5; i++) {
				moveMenu(leftButtonPos[i], leftButtonPosDest[i]);
			}
			for (int i = 0; i < 3; i++) {
				moveMenu(characRectPos[i], characRectPosDest[i]);
			}
			characRectDirect[0].setX(characRectPos[0].getX() + 5 * pixel_size);
			characRectDirect[0].setY(characRectPos[0].getY() + 130 * pixel_size);
			characRectDirect[1].setX(characRectPos[0].getX() + 225 * pixel_size);
			characRectDirect[1].setY(characRectPos[0].getY() + 130 * pixel_size);
		} else if (state == SV.MENU_MAIN_CLOSE) {
			// moveMenu returns true once its step reports arrival. The lobby switches to the
			// requested menu as soon as any of the eight panels reports it, and the set method
			// changes state so this branch is not entered again.
			boolean close = false;
			for (int i = 0; i < 5; i++) {
				if (moveMenu(leftButtonPos[i], leftButtonPosStart[i]))
					close = true;
			}
			for (int i = 0; i < 3; i++) {
				if (moveMenu(characRectPos[i], characRectPosStart[i]))
					close = true;
			}
			characRectDirect[0].setX(characRectPos[0].getX() + 5 * pixel_size);
			characRectDirect[0].setY(characRectPos[0].getY() + 130 * pixel_size);
			characRectDirect[1].setX(characRectPos[0].getX() + 225 * pixel_size);
			characRectDirect[1].setY(characRectPos[0].getY() + 130 * pixel_size);
			if (close) {
				if (next_state == SV.MENU_EQUIP) {
					setEquip();
				} else if (next_state == SV.MENU_ITEM) {
					setItem();
				} else if (next_state == SV.MENU_CHARAC)
					setCharac();
				else if (next_state == SV.MENU_UPGRADE) {
					setUpgrade();
				} else if (next_state == SV.MENU_STORE) {
					setStore();
				} else if (next_state == SV.MENU_OPTION) {
					setOption();
				}
			}
		} else if (state == SV.MENU_EQUIP || state == SV.MENU_EQUIP_CLOSE
				|| state == SV.MENU_EQUIP_CHANGE) {
			state = ME.proc(state);
		} else if (state == SV.MENU_ITEM || state == SV.MENU_ITEM_CLOSE
				|| state == SV.MENU_ITEM_CHANGE) {
			state = MI.proc(state);
		} else if (state == SV.MENU_CHARAC || state == SV.MENU_CHARAC_CLOSE) {
			state = MC.proc(state);
		} else if (state == SV.MENU_UPGRADE || state == SV.MENU_UPGRADE_CLOSE) {
			state = MU.proc(state);
		} else if (state == SV.MENU_STORE || state == SV.MENU_STORE_CLOSE) {
			state = MS.proc(state);
		} else if (state == SV.MENU_OPTION || state == SV.MENU_OPTION_CLOSE) {
			state = MOS.proc(state);
		}

		// The first guide runs on stages 1 and 2 while guide_seq is 0 and the getStageClear()
		// value is at most 1. The second guide needs guide_seq 1 and the first guide's manual
		// switched on. draw, touchUp and backButton check the same conditions, so a guide is drawn
		// exactly when it is updated.
		if (MB.getStage() <= 2 && guide_seq == 0 
				&& MB.getStageClear()[MB.getStage()] <= 1) {
			DSG.proc(state);
		}
		if (MB.getStage() <= 2 && guide_seq == 1 
				&& MB.getStageClear()[MB.getStage()] <= 1 && DSG.getManualOnOff()) {
			DSG2.proc(state);
		}
		if ((MB.getStage() == 4 + SV.SUB_STAGE_NUMBER * 12 && MB.getStageClear()[MB
				.getStage()] == 1) || rubyGet) {
			DSG6.proc();
		}
	}

	/**
	 * This only queues the switch; proc applies it at the start of its next call.
	 */
	public void setState(int state) {
		next_state = state;
		setState = true;
	}

	/**
	 * Hands the equip menu the index of the character in the main slot. If several entries were in
	 * that state, the last one found wins.
	 */
	public void setEquip() {
		for (int k = 0; k < characList.size(); k++) {
			if (characList.get(k).getState() == SV.CHARAC_STATE_MAIN) {
				ME.setSelectedCharacInEquip(k);
			}
		}
		ME.init();
		state = SV.MENU_EQUIP;
	}

	public void setItem() {
		for (int k = 0; k < characList.size(); k++) {
			if (characList.get(k).getState() == SV.CHARAC_STATE_MAIN) {
				MI.setSelectedCharacInEquip(k);
			}
		}
		MI.init();
		state = SV.MENU_ITEM;
	}

	public void setCharac() {
		MC.init();
		state = SV.MENU_CHARAC;
	}

	public void setUpgrade() {
		MU.init();
		state = SV.MENU_UPGRADE;
	}

	public void setStore() {
		MS.init();
		state = SV.MENU_STORE;
	}

	public void setOption() {
		MOS.init();
		state = SV.MENU_OPTION;
	}

	/**
	 * The point's coordinates are copied into arrays for MO.move_menu, which returns the new x and
	 * y plus a flag in slot 2. The point is updated in place, and true is returned only when that
	 * flag equals 1.0f.
	 */
	public boolean moveMenu(PointFloat nowPos, PointFloat destPos) {
		float data[] = { nowPos.getX(), nowPos.getY() };
		float destData[] = { destPos.getX(), destPos.getY() };

		float closes[] = MO.move_menu(data, destData);
		nowPos.setX(closes[0]);
		nowPos.setY(closes[1]);

		return (closes[2] == 1.0f) ? true : false;
	}

	/**
	 * Card i shows characters whose state is i+1, so this moves the selected card's character(s)
	 * to the extra pool. checkStateExtra in the next frame keeps only one extra visible.
	 */
	public void ExceptState() {
		 for (int k = 0; k < characList.size(); k++) {
			 if ( characList.get(k).getState() == touched_charac_num + 1 ) {
					characList.get(k).setState(SV.CHARAC_STATE_EXTRA);
			 }
		 }
		 
		touched_except = -1;
	}
	
	/**
	 * flagNum is the last character whose state matches the selected card. The current occupant of
	 * the target slot is moved to extra before the selected character takes the slot. If the
	 * selected character already holds that slot it is demoted and then restored, so nothing
	 * changes. With no match, only the request is cleared.
	 */
	public void JoinState() {
		// 선택된 칸의 캐릭터를 찾아 목표 자리(main/sub)로 넣고 기존 캐릭터는 extra로 보낸다.
		 int flagNum = -1;
		 for (int k = 0; k < characList.size(); k++) {
			 if ( characList.get(k).getState() == touched_charac_num + 1 ) {
				 flagNum = k;
			 }
		 }
		 if ( flagNum != -1 ) {
			 if ( touched_join == SV.CHARAC_STATE_MAIN ) {
				 for (int k = 0; k < characList.size(); k++) {
					 if ( characList.get(k).getState() == SV.CHARAC_STATE_MAIN) {
						characList.get(k).setState(SV.CHARAC_STATE_EXTRA);
					}
				}
			 } else if ( touched_join == SV.CHARAC_STATE_SUB ) {
				 for (int k = 0; k < characList.size(); k++) {
					 if ( characList.get(k).getState() == SV.CHARAC_STATE_SUB) {
						characList.get(k).setState(SV.CHARAC_STATE_EXTRA);
					}
				}
			 }
			 if ( touched_join == SV.CHARAC_STATE_MAIN ) {
					characList.get(flagNum).setState(SV.CHARAC_STATE_MAIN);
			 } else if ( touched_join == SV.CHARAC_STATE_SUB ) {
					characList.get(flagNum).setState(SV.CHARAC_STATE_SUB);
			 } 
		 }

		touched_join = -1;
	}

	/**
	 * Back is allowed only when every active guide agrees. Each clause is true either because its
	 * guide is inactive under the same conditions proc uses, or because that guide's back()
	 * returns true.
	 */
	public void backButton() {
		if ((MB.getStage() > 2
				|| guide_seq != 0
				|| MB.getStageClear()[MB.getStage()] > 1 || DSG.back())
				&& (MB.getStage() > 2
						|| guide_seq != 1
						|| MB.getStageClear()[MB.getStage()] > 1
						|| !DSG.getManualOnOff() || DSG2.back())
				&& ((MB.getStage() != 4 + SV.SUB_STAGE_NUMBER * 12 || MB
						.getStageClear()[MB.getStage()] != 1) && !rubyGet || DSG
							.back())) {
			back();
		}
	}

	/**
	 * Does nothing while a fade runs (blackAlpha ≥ 0), so a quick double back cannot queue two
	 * switches. The lobby returns to the world map and the map to the title. Sub-menus move to
	 * their close states and their own proc finishes the exit.
	 */
	public void back() {
		if (blackAlpha < 0) {
			worldMapSubAlpha = 0;
			if (state == SV.MENU_MAIN) {
				setState(SV.MENU_WORLDMAP);
				total_black_alpha = 255;
			} else if (state == SV.MENU_WORLDMAP) {
				setState(SV.MENU_TITLE);
				total_black_alpha = 255;
			}

			else if (state == SV.MENU_EQUIP)
				setState(SV.MENU_EQUIP_CLOSE);
			else if (state == SV.MENU_ITEM)
				setState(SV.MENU_ITEM_CLOSE);
			else if (state == SV.MENU_CHARAC)
				setState(SV.MENU_CHARAC_CLOSE);
			else if (state == SV.MENU_UPGRADE)
				setState(SV.MENU_UPGRADE_CLOSE);
			else if (state == SV.MENU_STORE)
				setState(SV.MENU_STORE_CLOSE);
			else if (state == SV.MENU_OPTION)
				setState(SV.MENU_OPTION_CLOSE);
		}
	}

	public void count() { // 각종 카운팅 함수들
		currentTime = System.currentTimeMillis() / 1000;

		// Each of the three modes runs on a 43200 s (12 h) timer. When it expires, the win count
		// becomes the pending reward, wins reset to 0, the allowed-match count is refilled for
		// match (i 0) and war (i 1) but not PVP, and the timer restarts now.
		for (int i = 0; i < 3; i++) {
			if (currentTime - MB.getTime_match(i) > 43200L) { // 서바이벌 매치 타이머
				MB.setReward_match(i, MB.getVictory_match(i));
				MB.setVictory_match(i, 0);
				if (i == 0) {
					MB.setCan_match(i, SV.MATCH_POSSIBLE);
				} else if (i == 1) {
					MB.setCan_match(i, SV.WAR_POSSIBLE);
				}
				MB.setTime_match(i, currentTime);
			}
		}

		// yCount runs 0→15→0 in steps of 1, reversing at the ends: …14, 15, 14, … 1, 0, 1.
		// drawWorldmap divides it by 3 to give a bob of up to 5 scaled px.
		yCount += countMinus;
		if (yCount >= 15) {
			countMinus = -1;
		} else if (yCount <= 0) {
			countMinus = 1;
		}

		// The title button alpha starts at 255, drops to 250 on the first frame, and then pulses
		// between 5 and 250 in steps of 5.
		titleButtonAlpha += countAlphaMinus;
		if (titleButtonAlpha >= 250) {
			countAlphaMinus = -5;
		} else if (titleButtonAlpha <= 5) {
			countAlphaMinus = 5;
		}
		titleButtonPaint.setAlpha(titleButtonAlpha);

		// ▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼ 검은색페이드아웃
		if ( blackAlpha >= 0 && blackCount == false ) {
			blackAlpha = blackAlpha + 35;
			if ( blackAlpha >= 255 ) { // 로딩완료
				if( next_state != -1 ) {
					if ( state == SV.MENU_TITLE ) {
						destroyTitle();
					} else if ( state == SV.MENU_MAIN ) {
						destroyMain();
					} else if ( state == SV.MENU_WORLDMAP ) {
						if ( next_state == SV.MENU_TITLE ) {
							destroyWorldMap();
						}
					}
					state = next_state;
					if (state == SV.MENU_MAIN) {
						initMain();
					} else if (state == SV.MENU_TITLE) {
						initTitle();
					} else if (state == SV.MENU_WORLDMAP) {
						initWorldMap();
					}
					next_state = -1;
				}
			}
		} 
		// ▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▲▼ 검은색페이드인
		else if ( blackAlpha >= 0 && blackCount == true ) {
			blackAlpha = blackAlpha - 25;
			if (state == SV.MENU_MAIN) {
				if (blackAlpha <= 200) {
					blackAlpha = -1;
					blackCount = false;
				}
			}
			else if (state == SV.MENU_TITLE) {
				if (blackAlpha <= 0) {
					blackAlpha = -1;
					blackCount = false;
				}
			}
			else if (state == SV.MENU_WORLDMAP) {
				if (blackAlpha <= 0) {
					blackAlpha = -1;
					blackCount = false;
				}
			}
		}
		
		// Outside the title and world map, paint alpha is 255-blackAlpha. The lobby's last update
		// is at 205, so blackPaint keeps alpha 50 and the lobby background stays dim over the
		// black fill. On the title and world map the alpha runs 25 px ahead (255-max(0,
		// blackAlpha-25)) and reaches full 255 at the last step. Route lines are capped at alpha
		// 100.
		if (blackAlpha >= 0) {
			int temp = blackAlpha - 25;
			if ( temp < 0 ) temp = 0;
			if( state != SV.MENU_TITLE && state != SV.MENU_WORLDMAP ) {
				int num = 255 - blackAlpha;
				blackPaint.setAlpha(num);
				smallTextPnt2.setAlpha(num);
				if( num > 100 ) num = 100;
				whiteLinePnt2.setAlpha(num);
			} else {
				int num = 255 - temp;
				blackPaint.setAlpha(num);
				smallTextPnt2.setAlpha(num);	
				if( num > 100 ) num = 100;
				whiteLinePnt2.setAlpha(num);
			}
			whiteLinePnt.setAlpha(temp);
		}
		
		// Energy is added once per whole ENERGY_MAX_TIME elapsed, capped at ENERGY_MAX, and the
		// stored time is moved to now minus the leftover part of a period so progress toward the
		// next point is kept. For example, 2.5 periods elapsed adds two points and stores a time
		// half a period ago.
		currentTime = System.currentTimeMillis() / 1000;
		long energy_time = currentTime - MB.getEnergyTime();
		if (energy_time >= SV.ENERGY_MAX_TIME) {
			int energy_count = MB.getEnergy()
					+ (int) (energy_time / SV.ENERGY_MAX_TIME);
			if (energy_count > SV.ENERGY_MAX)
				energy_count = SV.ENERGY_MAX;
			MB.setEnergy(energy_count);
			MB.setEnergyTime(currentTime - (int) (energy_time % SV.ENERGY_MAX_TIME));
		}
	}

	public int getState() {
		return this.state;
	}

	public int getTitle_touched_num() {
		return this.title_touched_num;
	}

	/**
	 * Keeps the first extra character and hides every later extra as invisible, setting
	 * existExtraThanTwo whenever a hidden one exists. If no extra is left (for example after
	 * JoinState moved it into a slot), the first invisible one is promoted back so the pool stays
	 * visible. existExtraThanTwo is only cleared by the lobby branch of proc.
	 */
	public void checkStateExtra() { // 케릭터 배열값이 2개 이상이 extra state일 경우 하나만 남겨서
									// 모두 invisible상태로
		boolean flag = false;
		for (int i = 0; i < characList.size(); i++) {
			if (characList.get(i).getState() == SV.CHARAC_STATE_EXTRA) {
				if (!flag) {
					flag = true;
				}
				else {
					characList.get(i).setState(SV.CHARAC_STATE_INVISIBLE);
					existExtraThanTwo = true;
				}
			} else if (characList.get(i).getState() == SV.CHARAC_STATE_INVISIBLE)
				existExtraThanTwo = true;
		}
		if (flag == false) {
			for (int i = 0; i < characList.size(); i++) {
				if (characList.get(i).getState() == SV.CHARAC_STATE_INVISIBLE) {
					characList.get(i).setState(SV.CHARAC_STATE_EXTRA);
					return;
				}
			}
		}
	}

	/**
	 * Rotates the pool: the visible extra swaps with the next invisible character after it,
	 * wrapping to the start of the list. With states [MAIN, EXTRA, INVISIBLE, INVISIBLE], index 2
	 * becomes extra and 1 invisible; the next call shows 3, and the one after wraps to 1. Both
	 * arrows lead here, so the rotation always goes forward. With no extra, nothing changes.
	 */
	public void changeStateExtra() { // 현재 extra 캐릭터를 다음 invisible 캐릭터와 교체
		boolean flag = false;
		int flagNum = -1;

		for (int i = 0; i < characList.size(); i++) {
			if (characList.get(i).getState() == SV.CHARAC_STATE_EXTRA) {
				flagNum = i;
				break;
			}
		}
		if ( flagNum != -1 ) for (int i = flagNum; i < characList.size(); i++) {
			if (flag == false) {
				if ( characList.get(i).getState() == SV.CHARAC_STATE_INVISIBLE) {
					characList.get(i).setState(SV.CHARAC_STATE_EXTRA);
					flag = true;
				}
			}
		}
		for (int i = 0; i < flagNum; i++) {
			if (flag == false) {
				if ( characList.get(i).getState() == SV.CHARAC_STATE_INVISIBLE) {
					characList.get(i).setState(SV.CHARAC_STATE_EXTRA);
					flag = true;
				}
			}
		}
		if ( flag == true ) {
			characList.get(flagNum).setState(SV.CHARAC_STATE_INVISIBLE);
		}

		// The equip or item menu is then told which character index is now the visible extra, so
		// its item lists follow the rotation.
		if (state == SV.MENU_EQUIP) {
			for (int k = 0; k < characList.size(); k++) {
				if (characList.get(k).getState() == SV.CHARAC_STATE_EXTRA) {
					ME.setSelectedCharacInEquip(k);
				}
			}
		} else if (state == SV.MENU_ITEM) {
			for (int k = 0; k < characList.size(); k++) {
				if (characList.get(k).getState() == SV.CHARAC_STATE_EXTRA) {
					MI.setSelectedCharacInEquip(k);
				}
			}
		}
	}

	private void drawWorldmap(Canvas canvas) {
		if (state == SV.MENU_WORLDMAP) {
			// 스테이지 연결 라인
			for (int i = 0; i < 12; i++) {
				canvas.drawLine(worldIconPos[i].getX(),
						worldIconPos[i].getY(),
						worldIconPos[i + 1].getX(),
						worldIconPos[i + 1].getY(), whiteLinePnt2);
			}
			canvas.drawLine(worldIconPos[4].getX(),
					worldIconPos[4].getY(), worldIconPos[13].getX(),
					worldIconPos[13].getY(), whiteLinePnt2);
			canvas.drawLine(worldIconPos[10].getX(),
					worldIconPos[10].getY(), worldIconPos[14].getX(),
					worldIconPos[14].getY(), whiteLinePnt2);
			canvas.drawLine(worldIconPos[2].getX(),
					worldIconPos[2].getY(), worldIconPos[15].getX(),
					worldIconPos[15].getY(), whiteLinePnt2);
			// 아이콘 색
			for (int i = 0; i < 13; i++) {
				// A group's icon is chosen from the sum of its stages' getStageClear() values: 0
				// gives image 0, below 2*SUB_STAGE_NUMBER gives 1, below 5*SUB_STAGE_NUMBER gives
				// 2, and exactly 5*SUB_STAGE_NUMBER (every stage at 5) gives 3. For example, one
				// stage at 1 and the rest at 0 sums to 1, which gives image 1.
				int num = 0;
				for (int k = 0; k < SV.SUB_STAGE_NUMBER; k++) {
					num += MB.getStageClear()[SV.SUB_STAGE_NUMBER * i + k + page * 52];
				}
				if (num == 0) { // 시작안함
					num = 0;
				} else if (num > 0 && num < SV.SUB_STAGE_NUMBER * 2) { // 작업중I
					num = 1;
				} else if (num < SV.SUB_STAGE_NUMBER * 5) { // 작업중II
					num = 2;
				} else if (num == SV.SUB_STAGE_NUMBER * 5) {
					num = 3;
				}
				if (bm_world_icon[num] != null)
					canvas.drawBitmap(bm_world_icon[num],
							worldIconPos[i].getX() - worldIconW / 2,
							worldIconPos[i].getY() - worldIconH / 2, blackPaint);
			}
			// A special-mode icon shows image 2 once its unlock value (the same one touchUp
			// checks) is positive, and image 0 before that.
			for (int i = 0; i < 3; i++) {
				int num = 0;
				if (i == 0) {
					if (MB.getStageClear()[20] > 0) {
						num = 2;
					}
				} else if (i == 1) {
					if (MB.getStageClear()[44] > 0) {
						num = 2;
					}
				} else if (i == 2) {
					if (MB.getStageClear()[12] > 0) {
						num = 2;
					}
				}
				if (bm_world_icon[num] != null) {
					canvas.drawBitmap(bm_world_icon[num],
							worldIconPos[i + 13].getX() - worldIconW / 2,
							worldIconPos[i + 13].getY() - worldIconH / 2,
							blackPaint);
				}
			}

			for (int i = 0; i < 2; i++) {
				// Page 0 shows only the right arrow, page 1 both, and page 2 only the left,
				// matching the page limits that touchUp enforces.
				if ((page == 0 && i == 1) || page == 1 || (page == 2 && i == 0)) {
					if (bm_world_next[i] != null)
						canvas.drawBitmap(bm_world_next[i], worldNextX[i],
								worldNextY[i], blackPaint);
				}
			}

			// The ship hovers over the icon of the selected stage: 20 scaled px above its centre,
			// plus the yCount bob. For normal stages, the group index is taken relative to the
			// current page.
			if (MB.getStage() == SV.STAGE_MATCH) {
				if (bm_world_ship != null)
					canvas.drawBitmap(bm_world_ship,
							worldIconPos[13].getX() - worldShipW / 2,
							worldIconPos[13].getY() - worldShipH / 2
									- 20 * pixel_size + (float) yCount
									* pixel_size / 3f, blackPaint);

			} else if (MB.getStage() == SV.STAGE_WAR) {
			if (bm_world_ship != null)
				canvas.drawBitmap(bm_world_ship,
						worldIconPos[14].getX() - worldShipW / 2,
						worldIconPos[14].getY() - worldShipH / 2
						- 20 * pixel_size + (float) yCount
						* pixel_size / 3f, blackPaint);
			} else if (MB.getStage() == SV.STAGE_PVP) {
			if (bm_world_ship != null)
				canvas.drawBitmap(bm_world_ship,
						worldIconPos[15].getX() - worldShipW / 2,
						worldIconPos[15].getY() - worldShipH / 2
						- 20 * pixel_size + (float) yCount
						* pixel_size / 3f, blackPaint);				
			} else {
				int i = (((MB.getStage() - page * 52) - 1) / SV.SUB_STAGE_NUMBER);
				if (bm_world_ship != null)
					canvas.drawBitmap(bm_world_ship,
							worldIconPos[i].getX() - worldShipW / 2,
							worldIconPos[i].getY() - worldShipH / 2
									- 20 * pixel_size + (float) yCount
									* pixel_size / 3f, blackPaint);
			}
			
			// Under each special icon, lines are stacked 30 scaled px apart starting 50 px below
			// its centre: the mode name, then "remaining / max" for match and war only, then the
			// reset countdown or reward text. Each line is centred by subtracting half its
			// measured width.
			for (int i = 0; i < 3; i++) {
				String death_match = "";
				float plus = 0;
				plus = 50 * pixel_size;
				if (i == 0) {
					death_match = context.getResources().getString(
							R.string.top_stage0);
				} else if (i == 1) {
					death_match = context.getResources().getString(
							R.string.top_stage1);
				} else if (i == 2) {
					death_match = context.getResources().getString(
							R.string.top_stage2);
				}
				float linelengthsize = (float) Math.ceil(smallTextPnt2.measureText(death_match));
				canvas.drawText(death_match,
						worldIconPos[i + 13].getX() - linelengthsize / 2,
						worldIconPos[i + 13].getY() + plus, smallTextPnt2);
				plus = plus + 30 * pixel_size;
				death_match = "";
				if (i != 2) {
					if (i == 0) {
						death_match = MB.getCan_match(i) + " / "
								+ SV.MATCH_POSSIBLE;
					} else if (i == 1) {
						death_match = MB.getCan_match(i) + " / "
								+ SV.WAR_POSSIBLE;
					}
					linelengthsize = (float) Math.ceil(smallTextPnt2.measureText(death_match));
					canvas.drawText(death_match, worldIconPos[i + 13].getX() - linelengthsize/2, worldIconPos[i + 13].getY() + plus, smallTextPnt2);
					plus = plus + 30 * pixel_size;
				}
				death_match = resetTime(i);
				linelengthsize = (float) Math.ceil(smallTextPnt2.measureText(death_match));
				canvas.drawText(death_match, 
						worldIconPos[i + 13].getX() - linelengthsize/2,
						worldIconPos[i + 13].getY() + plus, smallTextPnt2);
			}

			worldMapSubPnt.setAlpha(worldMapSubAlpha);
			// The panel's link lines are drawn at half the panel alpha.
			whiteLinePnt3.setAlpha(worldMapSubAlpha / 2);
			if (bm_world_submenu != null)
				canvas.drawBitmap(bm_world_submenu, worldSubmenuX,
						worldSubmenuY, worldMapSubPnt);
			if (MB.getStage() == SV.STAGE_MATCH && worldMapSubAlpha > 0) { // 데스매치 서브메뉴
				subDeathMatch(canvas);
			} else if (MB.getStage() == SV.STAGE_WAR && worldMapSubAlpha > 0) { // 월드전쟁 서브메뉴
				subDeathWar(canvas);
			} else if (MB.getStage() == SV.STAGE_PVP && worldMapSubAlpha > 0) { // 결투장 서브메뉴
				subDeathPvp(canvas);
			} else { // 일반 스테이지 서브메뉴
				// This branch also runs whenever the panel is hidden. Its images then use alpha 0,
				// and its text is skipped by the worldMapSubAlpha > 0 checks.
				for (int k = 0; k < 3; k++) {
					canvas.drawLine(worldSubIconPos[k].getX(),
							worldSubIconPos[k].getY(),
							worldSubIconPos[k + 1].getX(),
							worldSubIconPos[k + 1].getY(), whiteLinePnt3);
				}
				int i = ((MB.getStage() - 1) / SV.SUB_STAGE_NUMBER);
				for (int k = 0; k < SV.SUB_STAGE_NUMBER; k++) {
					// A stage's getStageClear() value picks its image: 0 to 2 as they are, 3 and 4
					// fold into 2, and 5 maps to 3. The label under each icon names the stage type
					// returned by SEP.stageWhat, and unknown types draw an empty string.
					int num = MB.getStageClear()[SV.SUB_STAGE_NUMBER * i + k];
					if (num > 2 && num < 5) { // 작업중
						num = 2;
					} else if (num == 5) {
						num = 3;
					}
					if (bm_world_icon[num] != null) {
						canvas.drawBitmap(bm_world_icon[num],
								worldSubIconPos[k].getX() - worldIconW / 2,
								worldSubIconPos[k].getY() - worldIconH / 2,
								worldMapSubPnt);
						int stage = SV.SUB_STAGE_NUMBER * i + k + 1;
						int bgRoll = SEP.stageWhat(stage);
						String text = "";
						if (bgRoll == SV.BG_NORMAL) {
							text = context.getResources().getString(
									R.string.worldmap_sub_name0);
						} else if (bgRoll == SV.BG_RACE) {
							text = context.getResources().getString(
									R.string.worldmap_sub_name1);
						} else if (bgRoll == SV.BG_WAR) {
							text = context.getResources().getString(
									R.string.worldmap_sub_name2);
						} else if (bgRoll == SV.BG_FIND) {
							text = context.getResources().getString(
									R.string.worldmap_sub_name3);
						} else if (bgRoll == SV.BG_ROLL2) {
							text = context.getResources().getString(
									R.string.worldmap_sub_name4);
						}

						float linelengthsize = (float) Math.ceil(smallTextPnt2.measureText(text));
						if( worldMapSubAlpha > 0 )
						canvas.drawText(text, 
								worldSubIconPos[k].getX() - linelengthsize/2, worldSubIconPos[k]
										.getY() + 50 * pixel_size, smallTextPnt2);
					}
				}

				int k = (MB.getStage() - 1) % SV.SUB_STAGE_NUMBER;
				if (bm_world_ship != null)
					canvas.drawBitmap(bm_world_ship,
							worldSubIconPos[k].getX() - worldShipW / 2,
							worldSubIconPos[k].getY() - worldShipH / 2
									- 20 * pixel_size + (float) yCount
									* pixel_size / 3f, worldMapSubPnt);
				// Difficulty rows follow the current stage's getStageClear() value r: rows at most
				// r-2 get image 1, row r-1 gets image 2, and higher rows get image 0. For example,
				// r = 3 gives rows 0 and 1 image 1, row 2 image 2 and row 3 image 0. The label is
				// the i-th string after worldmap_subbutton_start, found by adding i to the
				// resource id.
				int stageState = MB.getStageClear()[MB.getStage()-1];
				for (i = 0; i < 4; i++) {
					int button_icon = 0;
					if (stageState - 2 >= i)
						button_icon = 1;
					if (stageState - 1 == i)
						button_icon = 2;

					if (bm_world_button[button_icon] != null) {
						canvas.drawBitmap(bm_world_button[button_icon],
								worldButtonX, worldButtonY[i], worldMapSubPnt);
						String text = context.getResources()
								.getString(R.string.worldmap_subbutton_start
										+ i);
						if( worldMapSubAlpha > 0 )
						canvas.drawText(text, worldButtonX
								+ 65 * pixel_size, worldButtonY[i] + 45
								* pixel_size, smallTextPnt2);

						// Row 3 of a group's last stage shows a prize icon until that stage's
						// value reaches 5: a coin up to stage 4 + SUB_STAGE_NUMBER*3 and a ruby
						// after it, the same split that setBG uses when paying the ruby reward.
						if (i == 3 && MB.getStageClear()[MB.getStage()-1] != 5) {
							if ((MB.getStage() - 1) % SV.SUB_STAGE_NUMBER == SV.SUB_STAGE_NUMBER - 1) {
								if( MB.getStage() <= 4+SV.SUB_STAGE_NUMBER*3 ) {
									if( bm_coin != null ) canvas.drawBitmap(bm_coin, worldButtonX+193*pixel_size, worldButtonY[i]+15*pixel_size, worldMapSubPnt);
								} else {
									if( bm_roobi != null ) canvas.drawBitmap(bm_roobi, worldButtonX+193*pixel_size, worldButtonY[i]+15*pixel_size, worldMapSubPnt);
								}
							}
						}
					}

					if (worldCheckNum == i) {
						if (bm_world_check != null) {
							canvas.drawBitmap(bm_world_check, worldButtonX
									+ 10 * pixel_size, worldButtonY[i] + 10
									* pixel_size, worldMapSubPnt);
						}
					}
				}

				if( worldMapSubAlpha > 0 ) {
					canvas.drawText(strVitory, worldSubmenuX + 25 * pixel_size,
							worldSubmenuY + 460 * pixel_size, smallTextPnt2);
					canvas.drawText(strDefeat[0], worldSubmenuX + 25
							* pixel_size, worldSubmenuY + 489 * pixel_size,
							smallTextPnt2);
					canvas.drawText(strDefeat[1], worldSubmenuX + 25
							* pixel_size, worldSubmenuY + 518 * pixel_size,
							smallTextPnt2);
					canvas.drawText(strDefeat[2], worldSubmenuX + 25
							* pixel_size, worldSubmenuY + 547 * pixel_size,
							smallTextPnt2);
				}
			}
		}
	}

	/**
	 * The description is wrapped by printT, which returns the number of extra lines it needed.
	 * plus moves the seven fixed detail lines below the wrapped text, 29 scaled px per line. The
	 * counts and countdown then go on fixed rows at 460, 489 and 518 px, drawn over the normal
	 * condition lines' positions.
	 */
	private void subDeathMatch(Canvas canvas) {
		String text = "";
		text = "["
				+ context.getResources().getString(R.string.top_stage0)
				+ "]";
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 90 * pixel_size, smallTextPnt);

		/* 설명부분 */
		text = context.getResources().getString(R.string.desc_match0);

		int line = printT(canvas, text,
				worldSubmenuX + 25 * pixel_size, worldSubmenuY + 125 * pixel_size);

		float plus = line * 29 * pixel_size + worldSubmenuY + 140 * pixel_size;
		for (int k = 0; k < 7; k++) {
			text = context.getResources().getString(
					R.string.desc_match1 + k);
			canvas.drawText(text, worldSubmenuX + 25 * pixel_size, (k + 1) * 29
					* pixel_size + plus, smallTextPnt2);
		}

		/* 클리어조건 */
		text = context.getResources().getString(
				R.string.clear_conditions4)
				+ " " + MB.getCan_match(0) + " / " + SV.MATCH_POSSIBLE;
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 460 * pixel_size, smallTextPnt2);

		text = context.getResources().getString(
				R.string.clear_conditions0)
				+ " " + MB.getVictory_match(0) + " "
				+ context.getResources().getString(R.string.clear_conditions5);
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 489 * pixel_size, smallTextPnt2);

		text = context.getResources().getString(R.string.clear_conditions3)
				+ " " + resetTime(0);
		canvas.drawText(text, (worldSubmenuX) + 25 * pixel_size,
				(worldSubmenuY) + 518 * pixel_size, smallTextPnt2);
	}

	/**
	 * Laid out like the match panel, but with three detail lines and the war counters (index 1).
	 */
	private void subDeathWar(Canvas canvas) {
		String text = "";
		text = "["
				+ context.getResources().getString(R.string.top_stage1)
				+ "]";
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 90 * pixel_size, smallTextPnt);

		/* 설명부분 */
		text = context.getResources().getString(R.string.desc_war0);

		int line = printT(canvas, text,
				worldSubmenuX + 25 * pixel_size,
				worldSubmenuY + 125 * pixel_size);

		float plus = line * 29 * pixel_size + worldSubmenuY + 140 * pixel_size;
		for (int k = 0; k < 3; k++) {
			text = context.getResources().getString(
					R.string.desc_war1 + k);
			canvas.drawText(text, worldSubmenuX + 25 * pixel_size, (k + 1) * 29
					* pixel_size + plus, smallTextPnt2);
		}
		/* 클리어조건 */
		text = context.getResources().getString(
				R.string.clear_conditions4)
				+ " " + MB.getCan_match(1) + " / " + SV.WAR_POSSIBLE;
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 460 * pixel_size, smallTextPnt2);

		text = context.getResources().getString(
				R.string.clear_conditions0)
				+ " " + MB.getVictory_match(1) + " "
				+ context.getResources().getString(R.string.clear_conditions5);
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 489 * pixel_size, smallTextPnt2);

		text = context.getResources().getString(R.string.clear_conditions3)
				+ " " + resetTime(1);
		canvas.drawText(text, (worldSubmenuX) + 25 * pixel_size,
				(worldSubmenuY) + 518 * pixel_size, smallTextPnt2);
	}

	/**
	 * Laid out like the match panel, but with four detail lines and no remaining-matches row, so
	 * wins and the countdown move up to rows 460 and 489.
	 */
	private void subDeathPvp(Canvas canvas) {
		String text = "";
		text = "["
				+ context.getResources().getString(R.string.top_stage2)
				+ "]";
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 90 * pixel_size, smallTextPnt);

		/* 설명부분 */
		text = context.getResources().getString(R.string.desc_pvp0);

		int line = printT(canvas, text,
				worldSubmenuX + 25 * pixel_size,
				worldSubmenuY + 125 * pixel_size);

		float plus = line * 29 * pixel_size + worldSubmenuY + 140 * pixel_size;
		for (int k = 0; k < 4; k++) {
			text = context.getResources().getString(
					R.string.desc_pvp1 + k);
			canvas.drawText(text, worldSubmenuX + 25 * pixel_size, (k + 1) * 29
					* pixel_size + plus, smallTextPnt2);
		}
		/* 클리어조건 */
		text = context.getResources().getString(
				R.string.clear_conditions0)
				+ " " + MB.getVictory_match(2) + " "
				+ context.getResources().getString(R.string.clear_conditions5);
		canvas.drawText(text, worldSubmenuX + 25 * pixel_size, worldSubmenuY
				+ 460 * pixel_size, smallTextPnt2);

		text = context.getResources().getString(R.string.clear_conditions3)
				+ " " + resetTime(2);
		canvas.drawText(text, (worldSubmenuX) + 25 * pixel_size,
				(worldSubmenuY) + 489 * pixel_size, smallTextPnt2);
	}

	/**
	 * If a reward is waiting, the claim text is returned. Otherwise the time left on the 12 h
	 * timer is formatted as zero-padded HH:MM:SS. For example, 3725 s elapsed leaves 39475 s: 10
	 * h, 3475 s left → 57 min, 55 s → "10:57:55".
	 */
	private String resetTime(int kind) {
		String reset2 = "";
		if (MB.getReward_match(kind) > 0) {
			reset2 = context.getResources().getString(
					R.string.clear_conditions_text10);
		} else {
			currentTime = System.currentTimeMillis() / 1000;
			int reset = 43200
					- (int) (currentTime - MB.getTime_match(kind));
			int hour = reset / 3600;
			reset = reset % 3600;
			int minute = reset / 60;
			reset = reset % 60;
			int second = reset;
			String secondText = second + "";
			if (second < 10) {
				secondText = "0" + secondText;
			}
			String minuteText = minute + "";
			if (minute < 10) {
				minuteText = "0" + minuteText;
			}
			String hourText = hour + "";
			if (hour < 10) {
				hourText = "0" + hourText;
			}
			reset2 = hourText + ":" + minuteText + ":" + secondText;
		}

		return reset2;
	}

	/**
	 * Wraps text at 400 scaled px: a line ends at the first index where the text since the
	 * previous break measures wider than that, and it is drawn as that measured substring. At most
	 * 7 breaks are kept, and the final entry is the full length. A line starting with a space is
	 * shifted 8 px left. The return value is the number of breaks; empty text draws nothing and
	 * returns 0.
	 */
	private int printT(Canvas canvas, String clearCondi, float X, float Y) {
		int answer = 0, num = 0;
		int line[] = new int[8];
		for (int i = 0; i < clearCondi.length(); i++) {
			double linelengthsize = Math.ceil(smallTextPnt2
					.measureText(clearCondi.substring(num, i)));
			if (linelengthsize > 400 * pixel_size) {
				if (answer < 7) {
					line[answer] = i;
					answer++;
					num = i;
				}
			}
		}
		line[answer] = clearCondi.length();
		int start = 0;
		float plus = 0;
		for (int k = 0; k < 8; k++) {
			if (line[k] != 0) {
				int blank = 0;
				if (clearCondi.substring(start, start + 1).equals(" "))
					blank = 1;
				canvas.drawText(clearCondi.substring(start, line[k]),
						X - blank * 8 * pixel_size, Y + plus,
						smallTextPnt2);
				start = line[k];
				plus = plus + 29 * pixel_size;
			}
		}

		return answer;
	}

	/**
	 * When drawOn is false (after destroy) only the overlay is drawn, so freed bitmaps are never
	 * touched. Otherwise layers are painted in order: black fill, centred background, title art
	 * (only once its fade-in finishes at -1), sub-title, top bar, world map, lobby buttons,
	 * state-specific cards or menu, new badge, guides, and finally the full-screen overlay.
	 */
	public void draw(Canvas canvas) {
		if( !drawOn ) {
			dark2(canvas);
		} else {
			dark(canvas);
			if (bm_titleBG != null)
				canvas.drawBitmap(bm_titleBG, (width - bm_titleBG.getWidth()) / 2,
						(height- bm_titleBG.getHeight()) / 2, blackPaint);		
			if (state == SV.MENU_TITLE && blackAlpha == -1) { // 메뉴1 : 타이틀
				DTP.draw(canvas);
	
				if (bm_title_text != null)
					canvas.drawBitmap(bm_title_text, (width - title_text_w) / 2,
							180 * pixel_size, blackPaint);
				if (bm_titleButton != null) {
					canvas.drawBitmap(bm_titleButton, (width - titleButtonW) / 2, 420
										* pixel_size, titleButtonPaint);
				}
				if (bm_titleCopyright != null)
					canvas.drawBitmap(bm_titleCopyright, (width - titleCopyrightW) / 2,
							height - 60 * pixel_size, blackPaint);
				if (bm_titleExit != null)
					canvas.drawBitmap(bm_titleExit, titleExitX, titleExitY, blackPaint);
				// smallTextPnt2 is switched to dark gray only for the sign-in/out label and set
				// back to white afterwards, because the same paint draws the white map and panel
				// text.
				smallTextPnt2.setColor(Color.DKGRAY);
				// The context is cast to TitleActivity, so this class only works when it was
				// created with that activity. touchUp uses the same cast for the sign-in/out check
				// and its dialogs.
				if( !((TitleActivity)context).checkSingin() ) {
					if (bm_titleButton2 != null)
						canvas.drawBitmap(bm_titleButton2, title_buttonX,
								title_buttonY, blackPaint);
					canvas.drawText(context.getResources().getString(
							R.string.sign_in), width / 2,
							title_buttonY + 38 * pixel_size, smallTextPnt2);
				}
				else {
					if (bm_titleButton3 != null)
						canvas.drawBitmap(bm_titleButton3, title_buttonX3,
								title_buttonY3, blackPaint);
					String text = context.getResources().getString(
							R.string.sign_out);
					float linelengthsize = (float) Math.ceil(smallTextPnt2
							.measureText(text));
					float temp = title_buttonX3 + titleButtonW3/2 - linelengthsize/2;
					canvas.drawText(context.getResources().getString(
							R.string.sign_out), temp,
							title_buttonY3 + 38 * pixel_size, smallTextPnt2);					
				}
				smallTextPnt2.setColor(Color.WHITE);
			}
	
			textSubTitle(canvas);
			topText(canvas);
	
			drawWorldmap(canvas);
	
			// The left buttons are drawn whenever their bitmap is loaded, in any state; their
			// sliding positions decide whether they are visible.
			for (int i = 0; i < 5; i++) {
				if (bm_menu_leftButton != null) {
					canvas.drawBitmap(bm_menu_leftButton,
							leftButtonPos[i].getX(), leftButtonPos[i].getY(),
							null);
					String text = context.getResources().getString(
							R.string.button_name10 + i);
					printTextWildButton(canvas, text, leftButtonPos[i].getX(),
							leftButtonW, leftButtonPos[i].getY());
				}
			}
			if (state == SV.MENU_MAIN || state == SV.MENU_MAIN_CLOSE) { // 메뉴2 : 메인화면
				if (bm_icon_option != null)
					canvas.drawBitmap(bm_icon_option, iconOptionX, iconOptionY, null);
			}
			// The bottom button labels depend on state. In the equip menu, button 0's label
			// changes with ME's own selection. Item, store and character menus show only button 0,
			// and the upgrade menu's label switches between three texts depending on MU's waiting
			// selection and completion.
			for (int i = 0; i < 2; i++) {
				if (bm_menu_bottomButton != null) {
					String text = "";
					if (state == SV.MENU_MAIN || state == SV.MENU_MAIN_CLOSE) {
						canvas.drawBitmap(bm_menu_bottomButton,
								bottomButtonPos[i].getX(),
								bottomButtonPos[i].getY(), null);
						if (i == 0) {
							text = context.getResources()
									.getString(R.string.button_name1);
						} else if (i == 1) {
							text = context.getResources()
									.getString(R.string.button_name2);
						}
					} else if (state == SV.MENU_EQUIP
							|| state == SV.MENU_EQUIP_CLOSE
							|| state == SV.MENU_EQUIP_CHANGE) {
						canvas.drawBitmap(bm_menu_bottomButton,
								bottomButtonPos[i].getX(),
								bottomButtonPos[i].getY(), null);
						if (i == 0) {
							if (ME.getSelectedMyItem() != -1)
								text = context.getResources()
										.getString(R.string.button_name1);
							else
								text = context.getResources()
										.getString(R.string.button_name3);
						} else if (i == 1) {
							text = context.getResources().getString(
									R.string.button_name4);
						}
					} else if (state == SV.MENU_ITEM
							|| state == SV.MENU_ITEM_CLOSE
							|| state == SV.MENU_ITEM_CHANGE
							|| state == SV.MENU_STORE
							|| state == SV.MENU_STORE_CLOSE) {
						if (i == 0) {
							canvas.drawBitmap(bm_menu_bottomButton,
									bottomButtonPos[i].getX(),
									bottomButtonPos[i].getY(), null);
							text = context.getResources().getString(
									R.string.button_name5);
						}
					} else if (state == SV.MENU_CHARAC
							|| state == SV.MENU_CHARAC_CLOSE) {
						if (i == 0) {
							canvas.drawBitmap(bm_menu_bottomButton,
									bottomButtonPos[i].getX(),
									bottomButtonPos[i].getY(), null);
							text = context.getResources().getString(
									R.string.button_name5);
						}
					} 
					else if ( state == SV.MENU_UPGRADE || state == SV.MENU_UPGRADE_CLOSE) {
							canvas.drawBitmap(bm_menu_bottomButton,
									bottomButtonPos[i].getX(),
									bottomButtonPos[i].getY(), null);
						if (i == 0) {
							if (MU.getSelectedWaitingItem() != -1) {
								if (MU.getComplet()) {
									text = context.getResources().getString(R.string.button_name6);
								} else {
									text = context.getResources().getString(R.string.button_name7);
								}
							} else {
								text = context.getResources().getString(R.string.button_name8);
							}
						} else if (i == 1) {
							text = context.getResources().getString(R.string.button_name9);
						}
					}
	
					if (bm_menu_bottomButton != null)
						printTextButton(canvas, text, bottomButtonPos[i].getX(),
								bottomButtonW, bottomButtonPos[i].getY());
				}
			}
			// The lobby draws cards 0 to 2. The equip and item menus draw them in reverse so card
			// 0 ends up on top where they overlap, before their own panels.
			if (state == SV.MENU_MAIN || state == SV.MENU_MAIN_CLOSE) { // 메뉴2 : 메인화면
				DC.countCharac();
				for (int i = 0; i < 3; i++) {
					drawCharacRect(canvas, i);
				}
			} 
			else if (state == SV.MENU_EQUIP || state == SV.MENU_EQUIP_CLOSE
					|| state == SV.MENU_EQUIP_CHANGE) { // 메뉴3 : 장비
				DC.countCharac();
				for (int i = 2; i >= 0; i--) {
					drawCharacRect(canvas, i);
				}
				ME.draw(canvas);
			} 
			else if (state == SV.MENU_ITEM || state == SV.MENU_ITEM_CLOSE
					|| state == SV.MENU_ITEM_CHANGE) { // 메뉴4 : 아이템
				DC.countCharac();
				for (int i = 2; i >= 0; i--) {
					drawCharacRect(canvas, i);
				}
				MI.draw(canvas);
			} 
			else if (state == SV.MENU_CHARAC || state == SV.MENU_CHARAC_CLOSE) { // 메뉴5 : 캐릭터
				MC.draw(canvas);
			} 
			else if ( state == SV.MENU_UPGRADE || state == SV.MENU_UPGRADE_CLOSE ) {
				MU.draw(canvas);
			} 
			else if (state == SV.MENU_STORE || state == SV.MENU_STORE_CLOSE) {
				MS.draw(canvas);
			} 
			else if (state == SV.MENU_OPTION || state == SV.MENU_OPTION_CLOSE) {
				MOS.draw(canvas);
			}
	
			drawNewIcon(canvas);
			if (MB.getStage() <= 2 && guide_seq == 0 && MB.getStageClear()[MB.getStage()] <= 1) {
				DSG.draw(canvas, state);
			}
			if (MB.getStage() <= 2 && guide_seq == 1  
					&& MB.getStageClear()[MB.getStage()] <= 1 && DSG.getManualOnOff()) {
				DSG2.draw(canvas, state);
			}
			if ((MB.getStage() == 4 + SV.SUB_STAGE_NUMBER * 12 && MB
					.getStageClear()[MB.getStage()] == 1) || rubyGet) {
				DSG6.draw(canvas);
			}
			
			dark2(canvas);
		}
	}

	/**
	 * The separator at y 135 is drawn everywhere except the title and world map. The header text
	 * is chosen by state, and states without a header (including the close states) draw an empty
	 * string.
	 */
	public void textSubTitle(Canvas canvas) {
		if (state != SV.MENU_TITLE && state != SV.MENU_WORLDMAP) {
			canvas.drawLine(0, 135 * pixel_size, width, 135 * pixel_size, whiteLinePnt);
		}

		String text = "";
		if( state == SV.MENU_MAIN ) {
			text = context.getResources().getString(R.string.sub_title0);
		}
		else if (state == SV.MENU_EQUIP) {
			text = context.getResources().getString(R.string.sub_title1);
		} 
		else if (state == SV.MENU_ITEM) {
			text = context.getResources().getString(R.string.sub_title2);
		}
		else if (state == SV.MENU_CHARAC) {
			text = context.getResources().getString(R.string.sub_title3);
		}
		else if (state == SV.MENU_UPGRADE) {
			text = context.getResources().getString(R.string.sub_title4);
		} else if (state == SV.MENU_STORE) {
			text = context.getResources().getString(R.string.sub_title5);
		}
		else if (state == SV.MENU_OPTION) {
			text = context.getResources().getString(R.string.sub_title6);
		}
		canvas.drawText(text, 20 * pixel_size, 120 * pixel_size,
				textPnt);
	}

	/**
	 * Draws only when the top bar bitmap is loaded, which happens in initWorldMap. Special stages
	 * show their mode name. Normal stages show "group.slot" from the 1-based stage number, so
	 * stage 1 reads "1.1", with the stage's status icon beside it.
	 */
	public void topText(Canvas canvas) {
		if (bm_menu_top != null) {
			canvas.drawBitmap(bm_menu_top, topPos.getX(), topPos.getY(), null);
			if (bm_menu_start != null)
				canvas.drawBitmap(bm_menu_start, menuStartPos.getX(), menuStartPos.getY(),
						null);
			if (bm_menu_back != null)
				canvas.drawBitmap(bm_menu_back, menuBackPos.getX(), menuBackPos.getY(),
						null);
			if( bm_coin != null ) canvas.drawBitmap(bm_coin, 180*pixel_size, topPos.getY()+15*pixel_size, null);
			canvas.drawText(MI.returnComma( MB.getPoint() ) + " P", 230 * pixel_size,topPos.getY()+46*pixel_size,
					topTextPnt);
			if( bm_roobi != null ) canvas.drawBitmap(bm_roobi, 440*pixel_size, topPos.getY()+15*pixel_size, null);
			canvas.drawText(MI.returnComma( MB.getRoobi() )   + " R", 490*pixel_size, topPos.getY()+46*pixel_size,
					topTextPnt);
			if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR || MB.getStage() == SV.STAGE_PVP) {
				String text = context.getResources().getString(R.string.top_stage0);
				if (MB.getStage() == SV.STAGE_WAR) {
					text = context.getResources().getString(R.string.top_stage1);
				} else if (MB.getStage() == SV.STAGE_PVP) {
					text = context.getResources().getString(R.string.top_stage2);
				}
				if (bm_world_icon[2] != null)
					DUT.drawBitmapScale(canvas, bm_world_icon[2], 630.0f*pixel_size, topPos.getY() + 35*pixel_size, worldIconW, worldIconH, 0.7f);

				canvas.drawText(text, 670 * pixel_size, topPos.getY()+46*pixel_size,
						topTextPnt);
			} else {
				int stageState = MB.getStageClear()[MB.getStage()-1];
				if (stageState > 2 && stageState < 5) { // 작업중
					stageState = 2;
				} else if (stageState == 5) {
					stageState = 3;
				}
				if (bm_world_icon[stageState] != null) {
					DUT.drawBitmapScale(canvas, bm_world_icon[stageState], 630.0f*pixel_size, topPos.getY() + 35*pixel_size, worldIconW, worldIconH, 0.7f);
				}
				canvas.drawText(((MB.getStage() - 1) / SV.SUB_STAGE_NUMBER) + 1
						+ "." + (((MB.getStage() - 1) % SV.SUB_STAGE_NUMBER) + 1),
						670 * pixel_size, topPos.getY()+46*pixel_size, topTextPnt);
			}
			if( bm_energy != null ) canvas.drawBitmap(bm_energy, 790*pixel_size, topPos.getY()+15*pixel_size, null);

			currentTime = System.currentTimeMillis() / 1000;
			// This is the time to the next energy point: one period minus the time elapsed into
			// the current one. For example, 125 s left shows "2:05". At ENERGY_MAX no timer is
			// shown.
			int energyTime = SV.ENERGY_MAX_TIME
					- ((int) (currentTime - MB.getEnergyTime()) % SV.ENERGY_MAX_TIME);
			int min = energyTime / 60;
			int sec = energyTime - (min * 60);
			String textSec = sec + "";
			if (sec < 10)
				textSec = "0" + sec;

			if (MB.getEnergy() == SV.ENERGY_MAX) {
				canvas.drawText(MB.getEnergy() + "/" + SV.ENERGY_MAX, 840 * pixel_size,
						topPos.getY() + 46 * pixel_size, topTextPnt);
			} else {
				canvas.drawText(MB.getEnergy() + "/" + SV.ENERGY_MAX + " " + "(" + min + ":"
						+ textSec + ")", 840 * pixel_size, 
						topPos.getY() + 46 * pixel_size, topTextPnt);
			}
		}
	}

	public void dark(Canvas canvas) {
		canvas.drawRect(0, 0, width, height, blackPaint1);
	}

	public void dark2(Canvas canvas) {
		if (blackTotalPaint.getAlpha() > 0)
			canvas.drawRect(0, 0, width, height, blackTotalPaint);
	}

	/**
	 * The text is centred on the button using int division for button_w/2 and the measured width
	 * rounded up, with the baseline 64 scaled px below the button's top. The bottom-button variant
	 * below uses 58 px.
	 */
	public void printTextWildButton(Canvas canvas, String text, float button_x,
			int button_w, float button_y) {
		double linelength = Math.ceil(textPnt.measureText(text));
		canvas.drawText(
				text,
				(float) (button_w / 2 + button_x - linelength / 2.0),
				64 * pixel_size + button_y, textShadowPnt);
		canvas.drawText(
				text,
				(float) (button_w / 2 + button_x - linelength / 2.0),
				64 * pixel_size + button_y, textPnt);
	}

	private void printTextButton(Canvas canvas, String text, float button_x,
			int button_w, float button_y) {
		double linelength = Math.ceil(textPnt.measureText(text));

		canvas.drawText(text,
				(float) (button_w / 2 + button_x - linelength / 2.0),
				58 * pixel_size + button_y, textShadowPnt);
		canvas.drawText(
				text,
				(float) (button_w / 2 + button_x - linelength / 2.0),
				58 * pixel_size + button_y, textPnt);
	}

	/**
	 * Card i shows every character whose state equals i+1, and flagNum keeps the last one for the
	 * text. The two rotate arrows are drawn only on card 0 and only while hidden extras exist
	 * (existExtraThanTwo). The selected card gets a red outline.
	 */
	public void drawCharacRect(Canvas canvas, int i) {
		int flagNum = -1;
		if (bm_menu_rectBack != null) {
			canvas.drawBitmap(bm_menu_rectBack, characRectPos[i].getX()
					+ 1 * pixel_size, characRectPos[i].getY() + 51
					* pixel_size, null);

			for (int j = 0; j < characList.size(); j++) {
				if (characList.get(j).getState() == i + 1) {
					DC.drawOnlyCharac(canvas, j, characRectPos[i].getX()
							+ 69 * pixel_size, characRectPos[i].getY() + 64
							* pixel_size);
					flagNum = j;
				}
			}
		}
		if (bm_menu_characRect != null) {
			canvas.drawBitmap(bm_menu_characRect, characRectPos[i].getX(),
					characRectPos[i].getY(), null);
			if (flagNum != -1) {
				if (state == SV.MENU_EQUIP || state == SV.MENU_EQUIP_CLOSE
						|| state == SV.MENU_EQUIP_CHANGE) {
					ME.drawText(canvas, characList.get(flagNum), i, 3,
							smallTextPnt);
				} else if (state == SV.MENU_ITEM
						|| state == SV.MENU_ITEM_CLOSE
						|| state == SV.MENU_ITEM_CHANGE) {
					MI.drawText(canvas, characList.get(flagNum), i, 3,
							smallTextPnt);
				} else
					textDetail(canvas, flagNum, i, 3);
			}
			if (i == 0) {
				if (existExtraThanTwo) {
					for (int j = 0; j < 2; j++) {
						canvas.drawBitmap(bm_menu_characRect_direct[j],
								characRectDirect[j].getX(),
								characRectDirect[j].getY(), null);
					}
				}
			}
		}
		if (bm_menu_characText[i] != null) {
			canvas.drawBitmap(bm_menu_characText[i], characRectPos[i].getX()
					+ 32 * pixel_size, characRectPos[i].getY() + 8 * pixel_size,
					null);
		}

		if (touched_charac_num != -1) {
			if (touched_charac_num == i) {
				canvas.drawRect(characRectPos[i].getX(), characRectPos[i].getY(),
								characRectPos[i].getX()+characRectW, characRectPos[i].getY()+characRectH,RedLinePnt);
			}
		}
	}

	/**
	 * k lifts the lower rows: with k = 3, AP/DP sit at 307 and the three skill rows at 344, 381
	 * and 418 instead of 350, 390 and 430. Skill names over 12 characters keep their first 11
	 * followed by "..". An empty skill slot (-1) shows no name.
	 */
	private void textDetail(Canvas canvas, int num, int i, int k) {
		canvas.drawText(
				characList.get(num).getName() + " Lv."
						+ characList.get(num).getLevel(), characRectPos[i].getX()
						+ 10 * pixel_size, characRectPos[i].getY() + 80
						* pixel_size, smallTextPnt);

		String text = context.getResources().getString(R.string.status_hp);
		canvas.drawText(
				text + ": " + characList.get(num).getHp_max2(),
				characRectPos[i].getX() + 10 * pixel_size,
				characRectPos[i].getY() + (270) * pixel_size,
				smallTextPnt);

		text = context.getResources().getString(R.string.status_speed);
		canvas.drawText(
				text + ": " + characList.get(num).getSpeed2(),
				characRectPos[i].getX() + 160 * pixel_size, characRectPos[i]
						.getY() + (270) * pixel_size, smallTextPnt);

		text = context.getResources().getString(R.string.status_ap);
		canvas.drawText(
				text + ": " + characList.get(num).getAp2(),
				characRectPos[i].getX() + 10 * pixel_size, characRectPos[i].getY()
						+ (310-k) * pixel_size, smallTextPnt);

		text = context.getResources().getString(R.string.status_dp);
		canvas.drawText(
				text + ": " + characList.get(num).getDefense2(),
				characRectPos[i].getX() + 160 * pixel_size, characRectPos[i]
						.getY() + (310-k) * pixel_size, smallTextPnt);

		for (int j = 0; j < 3; j++) {
			String name = MC2.missileReturnKindName(characList.get(num)
					.getSkill()[j])[0]; // 스킬 이름
			if (characList.get(num).getSkill()[j] == -1)
				name = "";
			if (name.length() > 12) {
				name = name.substring(0, 11) + ".."; // 표시할 문자열 길이 지정
			}
			String text2 = context.getResources()
					.getString(R.string.skill_slot0 + j);
			canvas.drawText(text2 + ": "
					+ name, characRectPos[i].getX()
					+ 10 * pixel_size, characRectPos[i].getY()
					+ (350 + j * 40 - (j + 2) * k) * pixel_size, smallTextPnt);
		}
	}

	/**
	 * Shows the "new" badge beside the second left button when SP.returnNew reports something for
	 * the current stage and that stage's getStageClear() value is still at most 1.
	 */
	public void drawNewIcon(Canvas canvas) {
		if (SP.returnNew(MB.getStage())) {
			if( MB.getStageClear()[MB.getStage()-1] <= 1 ) {
			if (bm_menu_new != null) {
				canvas.drawBitmap(bm_menu_new, leftButtonPos[1].getX()
						+ 245 * pixel_size, leftButtonPos[1].getY() - 20
						* pixel_size, null);
			}
			}
		}
	}

	/**
	 * Ignored while the stage-1 or stage-2 guide runs with its manual off and the getStageClear()
	 * value is at most 1, so the guide is not interrupted. Otherwise the touch is forwarded to the
	 * open menu that tracks presses.
	 */
	public void touchDown(float x_, float y_) {
		if ((MB.getStage() != 1 || DSG.getManualOnOff() 
				|| MB.getStageClear()[MB.getStage()] > 1)
				&& (MB.getStage() != 2 || DSG2.getManualOnOff() 
						|| MB.getStageClear()[MB.getStage()] > 1)) {
			float touchX = x_;
			float touchY = y_;
			if (state == SV.MENU_EQUIP) {
				ME.touchDown(touchX, touchY);
			} else if (state == SV.MENU_ITEM) {
				MI.touchDown(touchX, touchY);
			} else if (state == SV.MENU_UPGRADE) {
				MU.touchDown(touchX, touchY);
			} else if (state == SV.MENU_STORE) {
				MS.touchDown(touchX, touchY);
			}
		}
	}

	public boolean touchDrag(float x, float y) {
		boolean touchFlag = false;
		
		// Same gate as touchDown, written as a negation. Only the option menu reports changes;
		// when it does, the sound effect volume is applied at once and true is returned.
		if (!(MB.getStage() == 1 && !DSG.getManualOnOff() 
				&& MB.getStageClear()[MB.getStage()] <= 1 || MB.getStage() == 2
				&& !DSG2.getManualOnOff() 
				&& MB.getStageClear()[MB.getStage()] <= 1)) {
			if (state == SV.MENU_EQUIP) {
				ME.touchDrag(x, y);
			} else if (state == SV.MENU_ITEM) {
				MI.touchDrag(x, y);
			} else if (state == SV.MENU_UPGRADE) {
				MU.touchDrag(x, y);
			} else if (state == SV.MENU_STORE) {
				MS.touchDrag(x, y);
			} else if (state == SV.MENU_OPTION) {
				touchFlag = MOS.touchDrag(x, y);
				if (touchFlag) {
					SE.setEffect(MOS.getEffect());
				}
			}
		}
		
		if (touchFlag) {
			return true;
		} else {
			return false;
		}
	}

	public void touchUp(float x, float y) {
		startTime = System.currentTimeMillis() / 100;

		// Every active guide must accept the touch through its checkTouch; an inactive guide's
		// clause is true on its own. Rejected touches do not update endTime.
		if ((MB.getStage() > 2
				|| guide_seq != 0
				|| MB.getStageClear()[MB.getStage()] > 1 || DSG.checkTouch(x, y, state))
				&& (MB.getStage() > 2
						|| guide_seq != 1
						|| MB.getStageClear()[MB.getStage()] > 1
						|| !DSG.getManualOnOff() || DSG2.checkTouch(x, y, state))
				&& ((MB.getStage() != 4 + SV.SUB_STAGE_NUMBER * 12 || MB
						.getStageClear()[MB.getStage()] != 1) && !rubyGet || DSG6
							.checkTouch(x, y))) {
			// On the title screen the exit and sign-in/out buttons are checked first, and each
			// returns early. Any other tap starts the game. At most once per 86400 s (24 h) it
			// also adds one material and shows that dialog; otherwise a notice is shown.
			if (state == SV.MENU_TITLE) { // 메뉴1 : 타이틀
				if (startTime - endTime < 8L) {
					return;
				}

				// 끝내기 버튼
				if (titleExitX <= x && x <= titleExitX + titleExitW && titleExitY <= y
						&& y <= titleExitY + titleExitW) {
					((TitleActivity)context).finished();
					return;
				}
				
				
				else if( !((TitleActivity)context).checkSingin() ) {
					if ( title_buttonX <= x && x <= title_buttonX + titleButtonW && title_buttonY -  8*pixel_size <= y && y <= title_buttonY+titleButtonH+8*pixel_size ) {
						((TitleActivity)context).signinButton();
						SE.touch2();
						return;
					}
				}
				else {
					if ( title_buttonX3 <= x && x <= title_buttonX3 + titleButtonW3 && title_buttonY3 -  8*pixel_size <= y && y <= title_buttonY3+titleButtonH3+8*pixel_size ) {
						((TitleActivity)context).signoutButton();
						SE.touch2();
						return;
					}					
				}
				
				touched = true;
				touched_num = 0;
				long currentTime = System.currentTimeMillis() / 1000;
				if ( currentTime - MB.getMaterialTime() > 86400L ) {
					MB.setMaterial(MB.getMaterial() + 1);
					MB.setMaterialTime(currentTime);
					((TitleActivity)context).material();
				}
				else {
					((TitleActivity)context).notice();
				}
				
				SE.touch2();
			} else if (menuStartPos.getX() <= x
					&& x <= menuStartPos.getX() + menuStartW
					&& menuStartPos.getY() <= y 
					&& y <= menuStartPos.getY() + menuStartH) { // 시작버튼
				// The debounce is skipped on stages 1 and 2, presumably so the guides can drive
				// these buttons quickly.
				if (startTime - endTime < 8L && MB.getStage() > 2) {
					return;
				}
				touched = true;
				if (state == SV.MENU_WORLDMAP) { // 메뉴6 : 스테이지월드

					// On the world map, READY is set only when the current stage's getStageClear()
					// value is at least 1, or for a special stage. Otherwise touched is set with
					// touched_num still -1, and proc does nothing with it.
					int num = MB.getStage() - 1;

					if( MB.getStageClear()[num] >= 1 ) {
						touched_num = SV.SUBMENU_READY;
					} 

					if ( MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR || MB.getStage() == SV.STAGE_PVP ) {
						touched_num = SV.SUBMENU_READY;
					}
				} else {
					// Starting play needs a character in the main slot, at least ENERGY_DRINKING
					// energy and, for match or war, a remaining attempt. Each missing condition
					// opens its own dialog instead. Only PVP marks the session as multiplayer and
					// passes the effect volume.
					boolean checkMain = false;
					for (int k = 0; k < characList.size(); k++) {
						if (characList.get(k).getState() == SV.CHARAC_STATE_MAIN) {
							checkMain = true;
						}
					}
					if (!checkMain) {
						((TitleActivity) context).noMain();
					} else {
						if (MB.getEnergy() < SV.ENERGY_DRINKING) {
							((TitleActivity) context).noDrink();
						} else if (MB.getStage() == SV.STAGE_MATCH
								&& MB.getCan_match(0) == 0) {
							((TitleActivity) context).noCanMatch();
						} else if (MB.getStage() == SV.STAGE_WAR
								&& MB.getCan_match(1) == 0) {
							((TitleActivity) context).noCanMatch2();
						} else {
							if ( MB.getStage() == SV.STAGE_PVP ) {
								StorageInt.Stub.setMultiplay(true);
								StorageInt.Stub.setVolume(effect);
							}
							else {
								StorageInt.Stub.setMultiplay(false);
							}
							touched_num = SV.SUBMENU_START;
						}
					}
				}
				SE.touch2();
			} else if (menuBackPos.getX() - 10 * pixel_size <= x
					&& x <= menuBackPos.getX() + 10 * pixel_size + menuBackW
					&& menuBackPos.getY() <= y
					&& y <= menuBackPos.getY() + menuBackH) {
				if (startTime - endTime < 8L && MB.getStage() > 2) {
					return;
				}
				touched = true;
				touched_num = SV.SUBMENU_BACK;
				SE.touch2();
			} else if (state == SV.MENU_WORLDMAP) { // 메뉴6 : 스테이지월드
				// touched2 marks a touch already handled by the side panel, so the same tap is not
				// also taken by a map icon underneath.
				boolean touched2 = false; // 두 번 클릭되는 효과 없애기 위해서
				touched = true;
				if (worldMapSubAlpha > 0) { // 서브맵이 펼쳐져있을때의 조건
					for (int i = 0; i < SV.SUB_STAGE_NUMBER; i++) {
						if (worldSubIconPos[i].getX() - worldIconW / 2 - 10
								* pixel_size <= x
								&& x <= worldSubIconPos[i].getX() - worldIconW
										/ 2 + worldIconW + 10 * pixel_size
								&& worldSubIconPos[i].getY() - worldIconW / 2
										- 10 * pixel_size <= y
								&& y <= worldSubIconPos[i].getY() - worldIconW
										/ 2 + worldIconH + 10 * pixel_size) {
							touched_num = SV.WORLDMAP_STAGE_SUB + i;
							touched2 = true;
							SE.touch2();
							break;
						}
					}

					// A difficulty row can be chosen when row i is at most the stage's
					// getStageClear() value minus 1. On stage numbers divisible by 4, row 3 also
					// needs the three previous stages at 5; otherwise a limit dialog appears. A
					// locked row still swallows the tap.
					for (int i = 0; i < 4; i++) {
						if (worldButtonX <= x
								&& x <= worldButtonX + worldButtonW
								&& worldButtonY[i] <= y
								&& y <= worldButtonY[i] + worldButtonH) {
							int num = MB.getStage() - 1;
							if (MB.getStageClear()[num] - 1 >= i) { // 선택 가능한 난이도
								if( MB.getStage() % 4 == 0 && i == 3) {
									if( MB.getStageClear()[num - 1] == 5 &&
											MB.getStageClear()[num - 2] == 5 &&
											MB.getStageClear()[num - 3] == 5 ) {
										touched_num = SV.WORLDMAP_STAGE_LEVEL + i;
									} else {
										((TitleActivity)context).limitLevel();
									}
								}
								else
									touched_num = SV.WORLDMAP_STAGE_LEVEL + i;
							}
							touched2 = true;
							SE.touch2();
							break;
						}
					}

					// 서브맵 닫아라
					if (!touched2) {
						// A tap outside the panel closes it (without sound). Inside the panel,
						// only the top-right 100x100 scaled px corner closes it; anywhere else
						// falls through to the map icons.
						if (worldSubmenuX <= x
								&& x <= worldSubmenuX + worldSubmenuW
								&& worldSubmenuY <= y
								&& y <= worldSubmenuY + worldSubmenuH) {
							if (worldSubmenuX + worldSubmenuW - 100 * pixel_size <= x
									&& y <= worldSubmenuY + 100 * pixel_size) {
								touched_num = SV.WORLDMAP_CLOSE_SUB;
								SE.touch2();
								touched2 = true;
							}
						} else {
							touched_num = SV.WORLDMAP_CLOSE_SUB;
						}
					}
				}
				if (!touched2) {
					// Map icons take touches within a 15 scaled px margin. Special icons also pay
					// out a pending reward when tapped. For the match reward: 1 → 5000 points, 2 →
					// 15000, 3 → 30000, 4–5 → 1 material, 6–7 → 2, 8–9 → 1 ruby, 10 or more →
					// 50000 points, 2 materials and 1 ruby.
					for (int i = 0; i < 16; i++) {
						if (worldIconPos[i].getX() - worldIconW / 2 - 15
								* pixel_size <= x
								&& x <= worldIconPos[i].getX() - worldIconW / 2
										+ worldIconW + 15 * pixel_size
								&& worldIconPos[i].getY() - worldIconW / 2 - 15
										* pixel_size <= y
								&& y <= worldIconPos[i].getY() - worldIconW / 2
										+ worldIconH + 15 * pixel_size) { // 스테이지 월드 이동 및 서브메뉴오픈
							if (i == 13) { // 데스매치 터치 효과
								touched_num = SV.WORLDMAP_STAGE_MAIN + SV.STAGE_MATCH;
								int victory = MB.getReward_match(0);
								if ( victory > 0 ) {
									int point = 0;
									int material = 0;
									int ruby = 0;
									if ( victory == 1 ) {
										point = 5000;
									} 
									else if ( victory == 2 ) {
										point = 15000;
									}
									else if ( victory == 3 ) {
										point = 30000;
									}
									else if ( 4 <= victory&& victory <= 5 ) { 
										material = 1; 
									}
									else if ( 6 <= victory&& victory <= 7 ) {
										material = 2; 
									}
									else if ( 8 <= victory&& victory <= 9 ) { 
										ruby = 1; 
									}
									else if ( victory >= 10 ) { point = 50000; material = 2; ruby=1;}
									MB.setPoint(MB.getPoint()+point);
									MB.setRoobi(MB.getRoobi()+ruby);
									MB.setMaterial(MB.getMaterial()+material);
									MB.setReward_match(0, 0);
									SE.purchase();
									((TitleActivity)context).victoryReward(point, ruby, material);
								}
								else {
									SE.touch2();
								}
							} 
							else if (i == 14) { // 월드전쟁 터치 효과
								touched_num = SV.WORLDMAP_STAGE_MAIN + SV.STAGE_WAR;
								// War rewards: 1 win gives 1 material, 2 give 1 ruby and 2
								// materials, 3 give 2 rubies and 3 materials. Any other positive
								// count pays nothing but still clears the pending reward.
								int victory = MB.getReward_match(1);
								if ( victory > 0 ) {
									int material = 0;
									int ruby = 0;
									if ( victory == 1 ) {
										material = 1;
									}
									else if ( victory == 2 ) {
										ruby = 1; 
										material = 2;
									}
									else if ( victory == 3 ) {
										material = 3;
										ruby = 2;
									}
									MB.setRoobi(MB.getRoobi()+ruby);
									MB.setMaterial(MB.getMaterial()+material);
									MB.setReward_match(1, 0);
									SE.purchase();
									((TitleActivity)context).victoryReward(0, ruby, material);
								}
								else {
									SE.touch2();									
								}
							}
							else if ( i == 15 ) { // 결투장매치 터치 효과
								touched_num = SV.WORLDMAP_STAGE_MAIN + SV.STAGE_PVP;
								// PVP rewards: up to 5 wins give 1 material, up to 10 give 2, up
								// to 15 give 2 materials and 1 ruby, and more give 3 materials and
								// 2 rubies.
								int victory = MB.getReward_match(2);
								if ( victory > 0 ) {
									int material = 0;
									int ruby = 0;
									if ( victory <= 5 ) {
										material = 1;
									}
									else if ( victory <= 10 ) {
										material = 2;
									}
									else if ( victory <= 15 ) {
										ruby = 1;
										material = 2;
									}
									else if ( victory > 15 ) {
										material = 3;
										ruby = 2;
									}
									MB.setRoobi(MB.getRoobi()+ruby);
									MB.setMaterial(MB.getMaterial()+material);
									MB.setReward_match(2, 0);
									SE.purchase();
									((TitleActivity)context).victoryReward(0, ruby, material);
								}
								else {
									SE.touch2();									
								}
							}
							else if (page ==2 && i == 12) {
								if( MB.getStageClear()[152] > 0 )
									((TitleActivity) context).updateMsg();
								SE.touch2();
							} 
							else { // 메뉴6 서브 몸통 터치 효과
								touched_num = SV.WORLDMAP_STAGE_MAIN + i;
								SE.touch2();
							}
							break;
						}
					}

					// 넥스트버튼
					for (int i = 0; i < 2; i++) {
						if (worldNextX[i] - 10 * pixel_size <= x
								&& x <= worldNextX[i] + worldNextW + 10
										* pixel_size
								&& worldNextY[i] - 10 * pixel_size <= y
								&& y <= worldNextY[i] + worldNextH + 10
										* pixel_size) {
							// Moving forward requires the next page's first stage to have a
							// positive getStageClear() value. From page 0 this checks index 52,
							// that is, stage 53. Moving back is always allowed. The turn itself is
							// applied by proc.
							if (i == 1 && (page == 0 || page == 1)) { // 다음 버튼 클릭했을때 페이지 넘어가는 부분
								int num = (page + 1) * 52 + 1;
								if( MB.getStageClear()[num - 1] > 0) {
									pageTouch = page + 1;
									pageTurnTouch = true;
								}
								else
									((TitleActivity)context).closeMsg(); 	//아직 해금 안됬다는 메세지
								SE.touch2();
							} else if (i == 0 && (page == 1 || page == 2)) {

								if (i == 0) {
									pageTouch = page - 1;
									pageTurnTouch = true;
								}
								SE.touch2();
							}
						}
					}
				}
			} else if (state == SV.MENU_MAIN) { // 메뉴2 : 메인화면
				// In the lobby, the option icon and the five left buttons (SUBMENU_EQUIP + i)
				// request menus. Tapping a card either rotates the extra pool when a rotate arrow
				// is hit, or selects the card if a character sits in it. An empty card is ignored.
				if( iconOptionX <= x && x <= iconOptionX+iconOptionW && iconOptionY <= y && y <= iconOptionY+iconOptionH ) {
					touched = true;
					touched_num = SV.SUBMENU_OPTION;
					SE.touch2();
				}
				for (int i = 0; i < 5; i++) {
					if (leftButtonPos[i].getX() <= x
							&& x <= leftButtonPos[i].getX() + leftButtonW
							&& leftButtonPos[i].getY() <= y
							&& y <= leftButtonPos[i].getY() + leftButtonH) {
						touched = true;
						touched_num = SV.SUBMENU_EQUIP + i;
						SE.touch2();
					}
				}
				for (int i = 0; i < 3; i++) {
					if (characRectPos[i].getX() <= x
							&& x <= characRectPos[i].getX() + characRectW
							&& characRectPos[i].getY() <= y
							&& y <= characRectPos[i].getY() + characRectH) {
						boolean charac_array_touched = false;
						for (int j = 0; j < 2; j++) {
							if (characRectDirect[j].getX() <= x
									&& x <= characRectDirect[j].getX()
											+ characRectDirectW
									&& characRectDirect[j].getY() <= y
									&& y <= characRectDirect[j].getY()
											+ characRectDirectW) {
								touched = true;
								touched_extraCharacChange = j;
								charac_array_touched = true;
							}
						}
						if (!charac_array_touched) {
							for (int j = 0; j < characList.size(); j++) {
								if (characList.get(j).getState() == i + 1) {
									touched = true;
									touched_num = i;
									touched_characRect = true;
								}
							}
						}
						SE.touch2();
					}
				}
				
				for (int i = 0; i < 2; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						// The bottom buttons need a selected card: button 1 opens the join dialog
						// (whose callback is changeCharac) and button 0 queues the removal for
						// proc.
						if ( touched_charac_num != -1) {
							if ( i == 1 ) {
								((TitleActivity)context).goJoin();
							}
							else if (i == 0) {
								touched_except = 1;
								touched = true;
							}
						} else {
							((TitleActivity)context).nothingSelected();
						}
						SE.touch2();
					}
				}
			} else if (state == SV.MENU_EQUIP) { // 메뉴3:장비제어
				ME.touchItem(x, y);
				for (int i = 2; i >= 0; i--) {
					if (characRectPos[i].getX() <= x
							&& x <= characRectPos[i].getX() + characRectW
							&& characRectPos[i].getY() <= y
							&& y <= characRectPos[i].getY() + characRectH) {

						boolean charac_array_touched = false;
						for (int j = 0; j < 2; j++) {
							if (characRectDirect[j].getX() <= x
									&& x <= characRectDirect[j].getX()
											+ characRectDirectW
									&& characRectDirect[j].getY() <= y
									&& y <= characRectDirect[j].getY()
											+ characRectDirectW) {
								touched = true;
								touched_extraCharacChange = j;
								charac_array_touched = true;
							}
						}
						if (!charac_array_touched) {
							touched = true;
							touched_characRect = true;
							touched_num = i;
							for (int j = 0; j < characList.size(); j++) {
								if (characList.get(j).getState() == i + 1) {
									ME.setSelectedCharacInEquip(j);
								}
							}
						}
						SE.touch2();
					}
				}

				for (int i = 0; i < 2; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						// The equip menu's item selection takes priority over its owned-item
						// selection. Button 0 with an item selected offers to sell it for half its
						// price. A checkAllow result of 1 applies the change through proc at once,
						// 2 on button 1 asks first, and 0 on button 1 refuses.
						selectedItem = ME.getSelectedItem();
						if (selectedItem == -1) {
							selectedMyItem = ME.getSelectedMyItem();
						}
						if (selectedItem != -1 || selectedMyItem != -1) {
							SE.touch2();
							if ( i == 1 && ME.checkBlank(selectedItem)) {
								((TitleActivity) context).notBlank();
								return;
							}

							if ( i == 1 && ME.checkTwice(selectedItem)) {
								((TitleActivity) context).notTwice();
								return;
							}
							
							int price = 0;
							if ( i == 0 && selectedItem != -1 ) {
								price = ME.returnPrice(ME.getWhatItem());
								price = price/2;
								((TitleActivity) context).removeItem(price);
								return;
							}
							int result = ME.checkAllow(selectedItem);
							if ( i == 1 && result == 0 ) {
								((TitleActivity) context).notAllow();
							}
							else if ( result == 1	 ) {
								touched_num = i;
								touched = true;
								SE.purchase();
							}
							else if ( i == 1 && result == 2  ) {
								touched_num = i;
								((TitleActivity) context).changeMissile();
							}
						}
					}
				}
			} else if (state == SV.MENU_ITEM) { // 메뉴4:아이템제어

				MI.touchItem(x, y);
				for (int i = 2; i >= 0; i--) {
					if (characRectPos[i].getX() <= x
							&& x <= characRectPos[i].getX() + characRectW
							&& characRectPos[i].getY() <= y
							&& y <= characRectPos[i].getY() + characRectH) {
						
						boolean charac_array_touched = false;
						for (int j = 0; j < 2; j++) {
							if (characRectDirect[j].getX() <= x
									&& x <= characRectDirect[j].getX()
											+ characRectDirectW
									&& characRectDirect[j].getY() <= y
									&& y <= characRectDirect[j].getY()
											+ characRectDirectW) {
								touched = true;
								touched_extraCharacChange = j;
								charac_array_touched = true;
							}
						}
						if (!charac_array_touched) {
							touched_num = i;
							touched = true;
							touched_characRect = true;
							for (int j = 0; j < characList.size(); j++) {
								if (characList.get(j).getState() == i + 1) {
									MI.setSelectedCharacInEquip(j);
								}
							}
						}
						SE.touch2();
					}
				}

				for (int i = 0; i < 1; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						selectedItem = MI.getSelectedItem();
						if (selectedItem != -1) {
							SE.touch2();
							// During the early guide the item is bought without a dialog.
							// Otherwise prices below 100 are compared with rubies and others with
							// points, and premium items use their own dialog.
							if (MB.getStage() <= 2 && !DSG.getManualOnOff() 
									&& MB.getStageClear()[MB.getStage()] <= 1)
								purchaseItem();
							else {
								int price = MI.returnPrice( MI
										.getWhatItem() );
								int money = MB.getPoint();
								if ( price < 100 ) {
									money = MB.getRoobi();
								}
								if ( MI.getInvenKind() == SV.INVEN_KIND_PREMIUM ) {
									boolean blueprint = MI.returnBlueprintEnable(selectedItem);
									((TitleActivity) context).buyItem2(blueprint, MB.getItemList().size());
								}
								else {
									((TitleActivity) context).buyItem(money, price, MB.getItemList().size());
								}
							}
						}
					}
				}
			} else if (state == SV.MENU_CHARAC) { // 메뉴5 : 캐릭터 제어
				MC.touch(x, y);

				for (int i = 0; i < 2; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						selectedItem = MC.getSelectedItem();
						if (selectedItem != -1) {
							// Only characters with state SV.CHARAC_STATE_NO can be bought. While
							// the getStageClear() value at index 52 is still 0, a "cannot buy"
							// dialog is shown instead.
							if (characList.get(selectedItem).getState() == SV.CHARAC_STATE_NO) {
								SE.touch2();
								int price = CI
										.characPrice(characList
												.get(selectedItem).getWhat());
								if ( MB.getStageClear()[52] == 0 ) {
									((TitleActivity) context).buyNoCharac(); 
								}
								else {
									((TitleActivity) context)
										.buyCharac(MB.getRoobi(), price);
								}
							}
						}
					}
				}
			} else if (state == SV.MENU_UPGRADE) { // 메뉴10 : 연구 제어
				MU.touchItem(x, y);

				for (int i = 0; i < 2; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						selectedItem = MU.getSelectedItem();
						if (selectedItem == -1) {
							selectedMyItem = MU.getSelectedWaitingItem();
						}
						SE.touch2();
						touched_num = i;
						if (selectedItem != -1) {
							upgradePrice = MU.returnPrice(MU
									.getWhatNextLevelItem(MU.getWhatItem()));
							upgradeMaterial = MU.returnMaterial(MU
									.getWhatNextLevelItem(MU.getWhatItem()));
							// A price of 0 or less means there is no next level. For a quick
							// upgrade, ruby prices (below 100) rise by 40 percent truncated, so 30
							// becomes 42; point prices add MU.returnModifyPrice().
							if ( upgradePrice <= 0 ) {
								((TitleActivity) context).upgradeNotAllow();
								return;
							}
							else {
								upgradeTime = MU.getTime();
								if (touched_num == 0) {
									((TitleActivity) context).upgradeItem(
											upgradePrice < 100 ? MB.getRoobi() : MB.getPoint(), upgradePrice,
											MB.getMaterial(), upgradeMaterial,
											upgradeTime,
											MB.getUpgradeItems().size());
								} else if (touched_num == 1) {
									if (upgradePrice > 0 && upgradePrice < 100)
										upgradePrice += (int) (upgradePrice*0.4);
									else {
										upgradePrice += MU.returnModifyPrice();
									}
									if (upgradePrice > 0 && upgradePrice < 100) {
										((TitleActivity) context)
												.upgradeItemFast(
														MB.getRoobi(),
														upgradePrice,
														MB.getMaterial(),
														upgradeMaterial, MB
																.getUpgradeItems()
																.size(), 0);										
									} else
										((TitleActivity) context)
												.upgradeItemFast(MB.getPoint(),
														upgradePrice,
														MB.getMaterial(),
														upgradeMaterial, MB
																.getUpgradeItems()
																.size(), 0);
								}
							}
						} else if (selectedMyItem != -1) {
							// For an item already upgrading: a finished one is collected through
							// proc. Otherwise button 0 offers to cancel for half the price back,
							// and button 1 offers to finish now for 40 percent of a ruby price or
							// a point price based on the time remaining.
							if (MU.getComplet()) {
								touched = true;
								touched_num = 0;
							} else {
								int price = MU
										.returnPrice(MU.getWhatNextLevelItem(MU
												.getUpgradingItem()));
								if (touched_num == 0) {
									((TitleActivity) context).upgradeCancel(
											price / 2, MB.getItemList().size());
								} else if (touched_num == 1) {
									currentTime = System.currentTimeMillis() / 1000;
									long modifyTime = MB.getUpgradeItemsTime().get(
											selectedMyItem)
											- currentTime;
									if (price > 0 && price < 100)
										upgradePrice = (int) (price * 0.4);
									else
										upgradePrice = MU
												.returnModifyPrice(modifyTime);
									upgradeMaterial = 0;
									((TitleActivity) context).upgradeItemFast(
											upgradePrice > 0 && upgradePrice < 100 ? MB.getRoobi() : MB.getPoint(), upgradePrice,
											MB.getMaterial(), upgradeMaterial,
											MB.getUpgradeItems().size(), 1);
								}
							}
						}
					}
				}
			} else if (state == SV.MENU_STORE) { // 메뉴9 : 상점 제어
				if (MS.touchItem(x, y)) {
					return;
				}

				for (int i = 0; i < 1; i++) {
					if (bottomButtonPos[i].getX() <= x
							&& x <= bottomButtonPos[i].getX()
									+ bottomButtonW
							&& bottomButtonPos[i].getY() <= y
							&& y <= bottomButtonPos[i].getY()
									+ bottomButtonH) {
						selectedItem = MS.getSelectedItem();
						if (selectedItem != -1) {
							SE.touch2();
							int price = MS.getPrice();
							// A negative price marks a ruby pack and is turned into its index as
							// -price-1, so -3 becomes 2. Otherwise 0 is refused, prices below 100
							// are paid in rubies and the rest in points.
							if( price < 0 ) {
								price = price*-1;
								price -= 1;
								((TitleActivity) context).buy_ruby(price);
							} else {
								if ( price <= 0 )
									((TitleActivity) context).buyNotAllow();
								else if( price < 100 )
									((TitleActivity) context).buySpecialRoobi(MB.getRoobi(), price);
								else
									((TitleActivity) context).buySpecialItem(MB.getPoint(), price);
							} 
						}
					}
				}
			} else if (state == SV.MENU_OPTION) {
				int result_button = MOS.touchUp(x, y);
				settingCheckBoxOption();
				if (result_button == 0) {
					((TitleActivity) context).resetData();
				} else if (result_button == 1) {
					((TitleActivity) context).reloadPrePurchase();
				}
			}
			// Only touches that pass the guide gate and do not return early update endTime, which
			// the next debounce compares against.
			endTime = System.currentTimeMillis() / 100;
		}
	}

	/**
	 * Dialog callback for the join choice: it records the target slot and sets touched, so proc
	 * runs JoinState on its next pass through the lobby branch.
	 */
	public void changeCharac(int num) {
		touched_join = num;
		touched = true;
		SE.purchase();
	}
	
	public void exceptMissile() {
		touched = true;
	}

	/**
	 * Dialog callback for selling equipment: touched_num 0 with the equip selection still set
	 * leads proc to ME.preProc3 and then to a redraw of armor and accessories.
	 */
	public void removeItem() {
		touched_num = 0;
		touched = true;
		SE.purchase();
	}

	/**
	 * DSG6 only receives the switch when it is active under the same stage or ruby condition used
	 * everywhere else.
	 */
	public void manualOnOff( boolean manualOnOff_ ) {
		DSG.setManualOnOff(manualOnOff_);
		DSG2.setManualOnOff(manualOnOff_);
		if ( (MB.getStage() == 4 + SV.SUB_STAGE_NUMBER * 12 && MB.getStageClear()[MB.getStage()] == 1) || rubyGet )
			DSG6.setManualOnOff(manualOnOff_);
	}

	public void purchaseItem() {
		touched = true;
		SE.purchase();
	}

	/**
	 * upgradeTime 0 is passed to MU.preProc by proc, which is what separates this path from a
	 * normal upgrade.
	 */
	public void purchaseItemfast() {
		touched = true;
		upgradeTime = 0;
		SE.purchase();
	}

	public void purchaseCharac() {
		touched = true;
		SE.purchase();
	}

	/**
	 * The inputs are flattened per character: skill holds three entries each (indices i*3 to
	 * i*3+2) and parts two (i*2 and i*2+1). Position, the 200 and the 0 are fixed for every
	 * character created.
	 */
	public void createCharac(int characNum, int state[], int what[], int skill[],
			int parts[], String name[], int level[], int exp[]) {
		int x = 0;
		int y = 0;

		for (int i = 0; i < characNum; i++) {
			characList.add(CI.createCharac(what[i], skill[i*3 ], skill[i*3 +1 ], skill[i*3 +2 ], x, y, 200,
					0, state[i], parts[i*2 ], parts[i*2 +1 ], name[i], level[i], exp[i]));
		}
	}

	public void resetCharac() {
		// Removes the front element size() times, which empties the list without replacing it, so
		// every holder of the list sees it empty.
		for (int k = characList.size() - 1; k >= 0; k--) {
			characList.remove(0);
		}
	}

	/**
	 * Special stages carry no page, so the page saved by pre_destroy is restored and the stage is
	 * temporarily set to that page's first stage while the map is set up, then put back. The ruby
	 * flag is read and cleared in one step, so the reward is paid once. Payouts by stage: ≤4 →
	 * 5000 points, ≤4+N → 8000, ≤4+2N → 10000, ≤4+3N → 13000, ≤4+12N → 1 ruby, ≤4+25N → 2, more →
	 * 3 (N = SUB_STAGE_NUMBER).
	 */
	public void setBG() {
		int point = 0;
		int savedStage = 0;
		
		if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR || MB.getStage() == SV.STAGE_PVP) {
			page = MB.getPage();
			savedStage = MB.getStage();
			MB.setStage(page*52+1);
		} else {
			page = (MB.getStage()-1) / 52;
		}
		if (state == SV.MENU_WORLDMAP) {
			intWorldMapTurn();
			clearCondition();			
			worldMapSubPos();
		}
		rubyGet = StorageInt.Stub.isRuby();
		StorageInt.Stub.setRuby(false);
		if(rubyGet) {
			DSG6.setRuby(true);
			int stage = MB.getStage(); // the stage just cleared
			if ( stage <= 4 + SV.SUB_STAGE_NUMBER*0 ) {
				point = 5000;
				MB.setPoint(MB.getPoint()+point);
			} else if ( stage <= 4 + SV.SUB_STAGE_NUMBER*1 ) {
				point = 8000;
				MB.setPoint(MB.getPoint()+point);
			} else if ( stage <= 4 + SV.SUB_STAGE_NUMBER*2 ) {
				point = 10000;
				MB.setPoint(MB.getPoint()+point);
			} else if ( stage <= 4 + SV.SUB_STAGE_NUMBER*3 ) {
				point = 13000;
				MB.setPoint(MB.getPoint()+point);
			} 
			else if ( stage <= 4 + SV.SUB_STAGE_NUMBER*12 ) {
				MB.setRoobi(MB.getRoobi()+1);
			}
			else if ( stage <= 4 + SV.SUB_STAGE_NUMBER*25 ) {
				MB.setRoobi(MB.getRoobi()+2);
			}
			else {
				MB.setRoobi(MB.getRoobi()+3);
			}
			SE.purchase();
		}
		if ( savedStage != 0 ) {
			MB.setStage(savedStage);
			worldMapSubPos();
		}
		// point stays 0 for the ruby tiers, and that value is handed to DSG6.init.
		if ( (MB.getStage() == 4 + SV.SUB_STAGE_NUMBER * 12 && MB.getStageClear()[MB.getStage()] == 1) || rubyGet )
			DSG6.init(MB.getStage(), point);
	}

	public ArrayList<ObjectCharac> getCharacList() {
		return characList;
	}

	/**
	 * The same three characters as createRestartCharac, except that the first has level 15 and
	 * upgraded skills and armour.
	 */
	public void createStartCharac() {
		String name0 = context.getResources().getString(
				R.string.charac_name0);
		String name1 = context.getResources().getString(
				R.string.charac_name1);
		String name2 = context.getResources().getString(
				R.string.charac_name2);
		characList.add(CI.createCharac(SV.CHARAC_0, SV.SK3_ANTISHIP_MISSILE+15, SV.SK3_DIFFUSION_KAI+15,
				SV.SK3_CANON+15, 0, 0, 200, 0, SV.CHARAC_STATE_MAIN, SV.ARMOR_0+320000, -1,
				name0, 15, 0));
		characList.add(CI.createCharac(SV.CHARAC_1, SV.SK3_GUN, -1, -1,
				0, 0, 200, 0, SV.CHARAC_STATE_NO, -1, SV.ACC_0, name1, 1, 0));
		characList.add(CI.createCharac(SV.CHARAC_2, SV.SK3_GUN, -1, -1,
				0, 0, 200, 0, SV.CHARAC_STATE_NO, -1, SV.ACC_0, name2, 1, 0));
	}

	public void createRestartCharac() {
		String name0 = context.getResources().getString(
				R.string.charac_name0);
		String name1 = context.getResources().getString(
				R.string.charac_name1);
		String name2 = context.getResources().getString(
				R.string.charac_name2);
		characList.add(CI.createCharac(SV.CHARAC_0, SV.SK3_GUN, -1,
				SV.SK3_GUIDED_MISSILE, 0, 0, 200, 0, SV.CHARAC_STATE_MAIN, -1,
				SV.ACC_0, name0, 1, 0));
		characList.add(CI.createCharac(SV.CHARAC_1, SV.SK3_GUN, -1, -1,
				0, 0, 200, 0, SV.CHARAC_STATE_NO, -1, SV.ACC_0, name1, 1, 0));
		characList.add(CI.createCharac(SV.CHARAC_2, SV.SK3_GUN, -1, -1,
				0, 0, 200, 0, SV.CHARAC_STATE_NO, -1, SV.ACC_0, name2, 1, 0));
	}

	/**
	 * back() only acts when no fade is running, so the screen change after a reset depends on the
	 * fade state at that moment.
	 */
	public void reset() {
		MB.reset();
		MB.setStage(1);
		resetDetail();
		SE.purchase();
		back();
	}
	
	public void resetDetail() {
		resetCharac();
		createRestartCharac();
		setBG();		
	}
	
	public void setOption( float effect_,  float bgm_, boolean particleOn_, boolean blackRectOn_, boolean smogOn_, boolean controlerMoveOn_ ) {
		effect = effect_;
		bgm = bgm_;
		particleOn = particleOn_;
		blackRectOn = blackRectOn_;
		smogOn = smogOn_;
		controlerMoveOn = controlerMoveOn_;
		MOS.setOption(effect_, bgm_, particleOn_, blackRectOn_, smogOn_, controlerMoveOn_);
		SE.setEffect(effect);
	}
	
	/**
	 * Copies the option menu's checkbox states into the fields after each option touch, so the
	 * is... getters report the latest choices.
	 */
	public void settingCheckBoxOption() {
		particleOn = MOS.isParticleOn();
		blackRectOn = MOS.isBlackRectOn();
		smogOn = MOS.isSmogOn();
		controlerMoveOn = MOS.isControlerMoveOn();
	}
	
	public boolean isParticleOn() {
		return particleOn;
	}
	
	public boolean isBlackRectOn() {
		return blackRectOn;
	}
	
	public boolean isSmogOn() {
		return smogOn;
	}
	
	public boolean isControlerMoveOn() {
		return controlerMoveOn;
	}
	
	private void clearCondition() {
		if ( SEP.stageWhat(MB.getStage()) == SV.BG_FIND ) {
			strVitory = context.getResources().getString(R.string.clear_conditions2);
			strDefeat[0] = context.getResources().getString(R.string.clear_conditions_text7);
			strDefeat[0+1] = strDefeat[0+2] = "        ";
		} else {
			strVitory = context.getResources().getString(R.string.clear_conditions0);
			if ( SEP.stageBossClear(MB.getStage()) == SV.CLEAR_GO_TRANSPORT ) {
				strVitory = strVitory + " " + context.getResources().getString(R.string.clear_conditions_text8);
			}
			else if ( SEP.stageBossClear(MB.getStage()) == SV.CLEAR_REMOVE_SHIP || SEP.stageWhat(MB.getStage()) == SV.BG_WAR) {
				strVitory = strVitory + " " + context.getResources().getString(R.string.clear_conditions_text1);
			}
			else {
				strVitory = strVitory + " " + context.getResources().getString(R.string.clear_conditions_text0);
			}
			strDefeat[0] = context.getResources().getString(R.string.clear_conditions1);
			strDefeat[+1] = strDefeat[0+2] = "        ";
			strDefeat[0] = strDefeat[0] + " " + context.getResources().getString(R.string.clear_conditions_text4);
			if( SEP.stageBossClear(MB.getStage()) ==  SV.CLEAR_PROTECT_FRIEND || SEP.stageBossClear(MB.getStage()) == SV.CLEAR_GO_SHIP ) {
				strDefeat[+1] = strDefeat[0+1] + " " + context.getResources().getString(R.string.clear_conditions_text5);
			}
			else if ( SEP.stageBossClear(MB.getStage()) !=  SV.CLEAR_PROTECT_FRIEND ) {
				strDefeat[+1] = strDefeat[0+1] + " " + context.getResources().getString(R.string.clear_conditions_text6);
			}
			if ( SEP.stageBossClear(MB.getStage()) ==  SV.CLEAR_GO_TRANSPORT ) {
				strDefeat[0+2] = strDefeat[0+2] + " " + context.getResources().getString(R.string.clear_conditions_text9);
			}
			
		}
	}
	
	/**
	 * guide_seq 0 selects the first guide and 1 the second; any higher value turns both off
	 * wherever they are checked.
	 */
	public void plusGuide_seq() {
		guide_seq ++;
	}
	
}
