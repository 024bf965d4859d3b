/*
 * Runs an equipment and shop screen inside a game menu. For the current stage it loads and scales
 * item images for four categories: armor, accessory, missile and premium. It slides its panels in
 * and out, handles taps and horizontal drags over a two-row item grid, and draws item details and
 * stat previews onto a Canvas. The host calls setCharacRectPos before init, because init writes
 * into those arrays, and then calls proc and draw each frame. touchDown, touchDrag and touchItem
 * only record what was touched, and proc applies it on the next frame. All categories share
 * bm_equip_item_list, laid out as armor, then accessory, then missile, then premium, and startItem
 * and inven pick the visible slice; preProc charges the basket for the selected item, and destroy
 * recycles the bitmaps, which destroyCheck then confirms.
 */
package com.melnevik.cloudcircus.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.myinfo.AccInfo;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StagePlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class MenuItem {
	MoveObject moveObject;
	MyBasket myBasket;
	SoundEffect2 soundEffect;
	MissileCreate missileCreate;
	ArmerInfo armerInfo;
	AccInfo accInfo;
	StagePlan stagePlan;
	ImgLoad imgLoad;
	CharacInfo characInfo;
	
	Paint grayPnt;
	Paint textShadowPnt, textShadowPnt2;
	Paint smallTextPnt;
	Paint smallTextRedPnt, smallTextBluePnt;
	Paint sortTextPnt, blackPnt;
	Context context;

	int width, height;
	float pixel_size;
	
	
	// Asset Image
	static final StaticVariable staticVariable = new StaticVariable();
	Bitmap bm_equip_equip; // 장비
	Bitmap bm_equip_equip_text; // 장비
	Bitmap bm_equip_item; // 아이템
	Bitmap bm_equip_item_back; // 미선택
	Bitmap bm_equip_item_back2; //사용중
	Bitmap bm_equip_item_selected; // 선택
	Bitmap bm_equip_my_item_selected; // 장착중인장비
	/**
	 * Shared by all four categories: initItemDetail fills it at increasing indexes, so the
	 * combined item count of one stage has to stay within its 100 slots.
	 */
	Bitmap[] bm_equip_item_list = new Bitmap [100]; // 아이템
	/**
	 * Slots 0 to 2 hold the character's three skill missiles, slot 3 its armor and slot 4 its
	 * accessory. This order matches the rows in draw and the hit boxes in touchItem.
	 */
	Bitmap[] bm_equip_my_item_list = new Bitmap [5];
	/**
	 * Indexed by missile kind i, whose base id is i * SK3_ROTATION. Kinds without an image stay
	 * null.
	 */
	Bitmap[] bm_thumnail_enable = new Bitmap [staticVariable.MIS_NUM_MAX]; // 섬네일
	/**
	 * drawSortText draws image 1 beside the active category's button and image 0 beside the
	 * others.
	 */
	Bitmap[] bm_option_check = new Bitmap [2]; // 소트버튼
	/**
	 * Indexed by blueprint type, the value found at the even positions (0 and 2) of the arrays
	 * that armorBlueprint returns.
	 */
	Bitmap[] bm_blueprint = new Bitmap [5]; // 블루프린트
	
	int equipRectW, equipRectH; // 장비영역 크기
	int equipRectTextW, equipRectTextH; // 장비 글자 이미지 크기
	int equipItemRectW, equipItemRectH; // 아이템영역 크기
	int myItmeListRectSelectedW, myItmeListRectW; //내장비 보여줄 크기
	int thumnailW; //섬네일 정사각형 크기
	
	/**
	 * Each panel keeps an off-screen start, an on-screen destination and a current position.
	 * moveMenu steps the current position toward one of the other two on each frame.
	 */
	PointFloat equipPosStart, equipPosDest, equipPos;
	PointFloat equipItemPosStart, equipItemPosDest, equipItemPos;
	/**
	 * These arrays come from setCharacRectPos and are shared with the caller. The methods here
	 * replace their elements with new PointFloat objects, so the caller sees the new layout.
	 */
	PointFloat[] characRectPosStart, characRectPosDest, characRectPos, characRectDirect;
		
	int optionCheckW, optionCheckH;
	int blueprintW, blueprintH; 
	
	//변수
	int selectedItem = -1;
	/**
	 * Index 0 to 4 into bm_equip_my_item_list when an equipped slot is selected, otherwise -1. It
	 * is exclusive with selectedItem, because proc clears one whenever it sets the other.
	 */
	int selectedMyItem = -1;
	int selectedCharacNum = -1;
	boolean touched = false;
	/**
	 * A pending tap written by touchItem and consumed by proc, where -1 means no tap.
	 * touched_myItems works the same way for equipped slots.
	 */
	int touched_items = -1;
	int touched_myItems = -1;
	int stage = 1;
	/**
	 * Holds the menu state passed to proc. proc can change it to MENU_MAIN or MENU_ITEM before
	 * returning it to the caller.
	 */
	int state = 0;
	int accNum = 0;
	int armorNum = 0;
	int missileNum = 0;
	int premiumNum = 0;
	int touchWhatItem = staticVariable.ARMOR_0;
	/**
	 * Offset into bm_equip_item_list where the current category's images begin. Grid cell i draws
	 * image startItem + i.
	 */
	int startItem = 0;
	/**
	 * Pending category-button tap, where -1 means none. proc consumes it only when no item or
	 * equipped-slot tap is pending in the same frame.
	 */
	int touched_sort = 0;
	int invenKind = staticVariable.INVEN_KIND_ARMOR;
	/**
	 * Number of real items in the current category. Grid cells from inven up to maxInven are drawn
	 * as dark padding.
	 */
	int inven = 0;
	/**
	 * Number of grid cells drawn: inven rounded up to an even number, and never below 12. For
	 * example, inven 7 gives 8 and then 12, while inven 15 gives 16.
	 */
	int maxInven = 12;
	
	//좌우로 내비게이션 드래그
	float rectX_origin, rectX;
	/**
	 * Nonzero while a drag scroll is animating. touchDrag sets it to LEFT or RIGHT, and proc sets
	 * it back to 0 when rectX reaches rectX_dest.
	 */
	int touchDrag;
	/**
	 * The finger movement since the last drag event, multiplied by 10, so short swipes scroll far.
	 */
	float gap;
	float rectX_dest;
	/**
	 * Drag threshold in unscaled pixels. touchDrag multiplies it by pixel_size before comparing.
	 */
	int torelance = 10;
	/**
	 * The last x coordinate seen by touchDown or touchDrag. Each drag is measured against it, so
	 * every step adds only the new movement.
	 */
	float temp_touch;
	ArrayList<ObjectCharac> characList;
	/**
	 * Level labels for the five equipped slots, filled by initMyItem.
	 */
	String[] myItemLevel = new String[5];
	/**
	 * Set by touchDrag so that the next touchItem call, which ends the drag, is not treated as a
	 * tap on an item.
	 */
	boolean drag = false;

	//소트
	float[] sortButtonY = new float[4];
	/**
	 * Sort button geometry is computed in drawSortText. touchItem therefore finds no button hit
	 * until draw has run at least once.
	 */
	int sortButtonW, sortButtonH;
	float sortButtonX;
	
	/**
	 * Creates the helper objects and the text paints. No bitmap is loaded here; init loads them.
	 */
	public MenuItem(Context pContext, int width_, int height_, float pixel_size_, MyBasket MB_, 
			ArrayList<ObjectCharac> characList_, SoundEffect2 SE_) {
		this.context = pContext;
		this.width = width_;
		this.height = height_;
		this.pixel_size = pixel_size_;
		this.moveObject = new MoveObject(pixel_size);
		this.myBasket = MB_;
		this.soundEffect = SE_;
		this.missileCreate = new MissileCreate(context, pixel_size);
		this.armerInfo = new ArmerInfo(context);
		this.accInfo = new AccInfo(context);
		this.stagePlan = new StagePlan();
		this.imgLoad = new ImgLoad(context);
		this.characInfo = new CharacInfo(pixel_size);
		this.characList = characList_;
		this.grayPnt = new Paint();
		grayPnt.setColor(Color.rgb(172, 212, 246));
		
		this.sortTextPnt = new Paint();
		sortTextPnt.setTextSize(25 * pixel_size); //크기
		sortTextPnt.setColor(Color.WHITE); //색상
		sortTextPnt.setAntiAlias(true); //안티 앨리어싱
		sortTextPnt.setStrokeWidth(5 * pixel_size); //글자 두께
		sortTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		// An outline paint drawn under sortTextPnt, giving the category labels an edge.
		this.textShadowPnt2 = new Paint();
		textShadowPnt2.setStyle(Paint.Style.STROKE);
		textShadowPnt2.setTextSize(25 * pixel_size); //크기
		textShadowPnt2.setColor(Color.rgb(65, 102, 170)); //색상
		textShadowPnt2.setAlpha(150); //투명도
		textShadowPnt2.setAntiAlias(true); //안티 앨리어싱
		textShadowPnt2.setStrokeWidth(4 * pixel_size); //글자 두께
		textShadowPnt2.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		this.smallTextPnt = new Paint();
		smallTextPnt.setTextSize(26 * pixel_size); //크기
		smallTextPnt.setColor(Color.WHITE); //색상
		smallTextPnt.setAntiAlias(true); //안티 앨리어싱
		smallTextPnt.setStrokeWidth(3 * pixel_size); //글자 두께
		smallTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		this.smallTextRedPnt = new Paint();
		smallTextRedPnt.setTextSize(26 * pixel_size); //크기
		smallTextRedPnt.setColor(Color.RED); //색상
		smallTextRedPnt.setAntiAlias(true); //안티 앨리어싱
		smallTextRedPnt.setStrokeWidth(3 * pixel_size); //글자 두께
		smallTextRedPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		this.smallTextBluePnt = new Paint();
		smallTextBluePnt.setTextSize(26 * pixel_size); //크기
		smallTextBluePnt.setColor(Color.rgb(113, 206, 249)); //색상
		smallTextBluePnt.setAntiAlias(true); //안티 앨리어싱
		smallTextBluePnt.setStrokeWidth(3 * pixel_size); //글자 두께
		smallTextBluePnt.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		// An outline paint drawn under smallTextPnt, used for level and price text.
		this.textShadowPnt = new Paint();
		textShadowPnt.setStyle(Paint.Style.STROKE);
		textShadowPnt.setTextSize(24 * pixel_size); //크기
		textShadowPnt.setColor(Color.DKGRAY); //색상
		textShadowPnt.setAlpha(150); //투명도
		textShadowPnt.setAntiAlias(true); //안티 앨리어싱
		textShadowPnt.setStrokeWidth(5 * pixel_size); //글자 두께
		textShadowPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD)); // 글자 타입
		
		this.blackPnt = new Paint();
		// Scales every color channel by about 100/255, darkening any bitmap drawn with blackPnt.
		// draw uses it for empty cells and for premium items that cannot be afforded.
		LightingColorFilter filter = new LightingColorFilter(Color.rgb(100, 100, 100 ), 1);
		blackPnt.setColorFilter(filter);
		
	}
	
	/**
	 * Prepares the screen for the highest stage in the basket: it places the panels off-screen,
	 * loads and scales the frame bitmaps, and then fills the item list and the equipped slots.
	 * characRectPosStart, characRectPos and characRectPosDest must already be set through
	 * setCharacRectPos.
	 */
	public void init() {
		this.stage = myBasket.returnMaxStage();
		this.touched_items = -1;
		this.touched_myItems = -1;
		this.invenKind = staticVariable.INVEN_KIND_ARMOR;
		// All three character panels start just below the screen at the same x position, so their
		// destinations alone decide where they slide.
		for (int i = 0; i < 3; i++) {
			int x = (int) (14 * pixel_size);
			this.characRectPosStart[i] = new PointFloat (x, height + 10 * pixel_size);
	    	this.characRectPos[i] = new PointFloat (characRectPosStart[i].getX(), characRectPosStart[i].getY());
		}
		// Panel 2 slides to the top and panels 1 and 0 stack near the bottom. changeCharacRect
		// uses the same three slots when the selected character changes.
		this.characRectPosDest[2] = new PointFloat (14 * pixel_size, 145 * pixel_size);
		this.characRectPosDest[1] = new PointFloat (14 * pixel_size, height - 125 * pixel_size);
		this.characRectPosDest[0] = new PointFloat (14 * pixel_size, height -  65 * pixel_size);
		// Each background is loaded and then replaced by a copy scaled to pixel_size, so all later
		// layout can rely on the scaled width and height.
		this.bm_equip_equip = imgLoad.getBG("equip_equip");
    	this.equipRectW = (int) (176 * pixel_size);
    	this.equipRectH = (int) (565 * pixel_size);
    	this.bm_equip_equip = Bitmap.createScaledBitmap(bm_equip_equip, equipRectW, equipRectH, true);
    	this.equipPosStart = new PointFloat(331 * pixel_size, height + 10 * pixel_size);
		this.equipPosDest = new PointFloat(331 * pixel_size, 145 * pixel_size);
		this.equipPos = new PointFloat(equipPosStart.getX(), equipPosStart.getY());
		this.bm_equip_equip_text = imgLoad.getBG("equip_equip_text1");
    	this.equipRectTextW = (int) (104 * pixel_size);
    	this.equipRectTextH = (int) (37 * pixel_size);
    	this.bm_equip_equip_text = Bitmap.createScaledBitmap(bm_equip_equip_text, equipRectTextW, equipRectTextH, true);
    	this.bm_equip_item = imgLoad.getBG("equip_item");
    	this.equipItemRectW = (int) (752 * pixel_size);
    	this.equipItemRectH = (int) (439 * pixel_size);
    	this.bm_equip_item = Bitmap.createScaledBitmap(bm_equip_item, equipItemRectW, equipItemRectH, true);
    	// The item panel enters from beyond the right edge and stops right-aligned to the screen.
    	this.equipItemPosStart = new PointFloat(width + 10 * pixel_size, 147 * pixel_size);
    	this.equipItemPosDest = new PointFloat(width - equipItemRectW, 147 * pixel_size);
    	this.equipItemPos = new PointFloat(equipItemPosStart.getX(), equipItemPosStart.getY());
    	
    	int w = (int) (111 * pixel_size);
    	this.bm_equip_item_back = imgLoad.getBG("equip_item_back");
    	this.bm_equip_item_back = Bitmap.createScaledBitmap(bm_equip_item_back, w, w, true);
    	this.bm_equip_item_back2 = imgLoad.getBG("equip_item_back1");
    	this.bm_equip_item_back2 = Bitmap.createScaledBitmap(bm_equip_item_back2, (int) (188*pixel_size), (int) (188*pixel_size), true);
    	this.bm_equip_item_selected = imgLoad.getBG("equip_item_selected");
    	this.bm_equip_item_selected = Bitmap.createScaledBitmap(bm_equip_item_selected, w, w, true);
    	this.bm_equip_my_item_selected = imgLoad.getBG("equip_equip_selected");
    	this.bm_equip_my_item_selected = Bitmap.createScaledBitmap(bm_equip_my_item_selected, (int) (176*pixel_size), (int) (105*pixel_size), true);
    	
    	for (int i = 0; i < 2; i++) {
    		this.bm_option_check[i] = imgLoad.getBG("option_check" + i);
        	this.optionCheckW = (int) (30 * pixel_size);
        	this.optionCheckH = (int) (30 * pixel_size);
        	this.bm_option_check[i] = Bitmap.createScaledBitmap(bm_option_check[i], optionCheckW, optionCheckH, true);
    	}
    	
    	this.blueprintW = (int) (15 * pixel_size);
    	this.blueprintH = (int) (19 * pixel_size);
    	for (int i = 0; i < 5; i++) {
    		this.bm_blueprint[i] = imgLoad.getBG("blueprint_mini" + i);
    		this.bm_blueprint[i] = Bitmap.createScaledBitmap(bm_blueprint[i], blueprintW, blueprintH, true);
    	}
    	
		// The order matters. initItem sets the per-category counts that initSort needs, and
		// initMyItem can call changeCharacRect, which reads the destinations set above.
		initItem();
    	initMyItem();
    	initEnalbe();
    
		
	}

	/**
	 * Places the three character panels side by side, leftward from the right edge, with each one
	 * starting just past that edge. At pixel_size 1 and width 1280 the destinations are x = 968,
	 * 656 and 344.
	 */
	public void initMainDetail() {
		for (int i = 0; i < 3; i++) {
			float x = width - 312 * pixel_size * (i+1);
			float y = 150 * pixel_size;
			this.characRectPosStart[i] = new PointFloat (width + 10 * pixel_size, y);
			this.characRectPosDest[i] = new PointFloat (x, y);
			this.characRectPos[i] = new PointFloat (characRectPosStart[i].getX(), characRectPosStart[i].getY());
		}
		
	}

	/**
	 * Makes each panel's current position its new start and sends every panel below the screen.
	 * proc's MENU_ITEM branch then moves them toward these destinations.
	 */
	public void closeCharac() {
		for (int i = 0; i < 3; i++) {
			float x = 14 * pixel_size;
			this.characRectPosStart[i] = new PointFloat (characRectPos[i].getX(), characRectPos[i].getY());
	    	this.characRectPosDest[i] = new PointFloat (x, height + 10 * pixel_size);
		}
	}

	/**
	 * Reorders the panels after a character is selected. The old destinations become the starts,
	 * and the selected character's getState() minus 1 chooses which panel goes to the top slot.
	 * For example, state 2 puts panel 1 at the top, panel 2 at height - 125 and panel 0 at height
	 * - 65.
	 */
	public void changeCharacRect() {
		float x = 14 * pixel_size;
		for (int i = 0; i < 3; i++) {
			this.characRectPosStart[i] = new PointFloat (characRectPosDest[i].getX(), characRectPosDest[i].getY());
		}
		int whatState = characList.get(selectedCharacNum).getState()-1;
		this.characRectPosDest[whatState] = new PointFloat (x, 145 * pixel_size);
		
		if (whatState == 0) {
			this.characRectPosDest[2] = new PointFloat (x, height - 125 * pixel_size);
			this.characRectPosDest[1] = new PointFloat (x, height - 65 * pixel_size);
		} else if (whatState == 1) {	
			this.characRectPosDest[2] = new PointFloat (x, height - 125 * pixel_size);
			this.characRectPosDest[0] = new PointFloat (x, height - 65 * pixel_size);
		} else if (whatState == 2) {
			this.characRectPosDest[1] = new PointFloat (x, height - 125 * pixel_size);
			this.characRectPosDest[0] = new PointFloat (x, height - 65 * pixel_size);
		}
		
		
		
	}
	
	/**
	 * Builds the armor, accessory and missile images with logging, then opens the armor category.
	 * It does not touch premiumNum, so any premium count left over from before is kept.
	 */
	public void initItem_ss() {
		Log.v("MEnuItem", "initItem - 시작");
		String nameP;
		int w = (int) (105 * pixel_size);
		int num = 0;
		armorNum = stagePlan.stageArmor(stage).size();
		Log.v("MEnuItem", "initItem - armorNum: " + armorNum);
		for (int i = 0; i < armorNum; i++) { //아머 리스트
			int what = stagePlan.stageArmor(stage).get(i);
			Log.v("MEnuItem", "initItem - what(1): " + what);
			what = armerInfo.armerKind(what);
			Log.v("MEnuItem", "initItem - what(2): " + what);
			// Image names use a two-digit kind number, for example kind 7 becomes "07".
			if (what < 10) nameP = "0" + what; else nameP = "" + what;
        	this.bm_equip_item_list[num] = imgLoad.getArmer("armer_total_" + nameP);
			
			if (bm_equip_item_list[num] == null) {
        		nameP = returnNumberString(what);
        		this.bm_equip_item_list[num] = imgLoad.getArmer("armer_total_" + nameP);	
        	}
			
			int itmeListRectW;
			// Each item image becomes a square 1.5 times its native width, capped at 105 scaled
			// pixels. At pixel_size 1, a 60-pixel image becomes 90, and an 80-pixel image would be
			// 120 and is capped at 105.
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		}
		
		accNum = stagePlan.stageAcc(stage).size();
		Log.v("MEnuItem", "initItem - accNum: " + accNum);
		for (int i = 0; i < accNum; i++) { //액세서리 리스트
			int what = stagePlan.stageAcc(stage).get(i);
			what = accInfo.accKind(what);
			if (what < 10) nameP = "0" + what; else nameP = "" + what;
        	this.bm_equip_item_list[num] = imgLoad.getAcc("acc_total_" + nameP);
			
			if (bm_equip_item_list[num] == null) {
        		nameP = returnNumberString(what);
        		this.bm_equip_item_list[num] = imgLoad.getAcc("acc_total_" + nameP);	
        	}
			
			int itmeListRectW;
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		}
		missileNum = stagePlan.stageMissile(stage).size();
		Log.v("MEnuItem", "initItem - missileNum: " + missileNum);
		for (int i = 0; i < missileNum; i++) { //미사일 리스트	
			int what = stagePlan.stageMissile(stage).get(i);
			nameP = returnNumberThousandString(what);
        	this.bm_equip_item_list[num] = imgLoad.getMissile("missile_" + nameP);
        	// If no image exists for the exact missile id, the loop tries ids in the same kind
        	// with the detail part rounded down to a multiple of 5, going 5 lower on each pass and
        	// stopping at 0. A remainder of 12 tries 10, then 5, then 0. The scaling step
        	// afterwards needs one of these names to load.
        	for (int j = 0; j < staticVariable.MIS_LEVEL_CLASS; j++) {
        		if (bm_equip_item_list[num] != null) break;
        		int kindNum = what / staticVariable.SK3_ROTATION * staticVariable.SK3_ROTATION;
        		int detailNum = what % staticVariable.SK3_ROTATION - (j*5);
        		if (detailNum < 0) detailNum = 0;
        		int detailMinusNum = (detailNum / 5)*5;
        		int reNum = kindNum + detailMinusNum;
        		nameP = returnNumberThousandString(reNum);
        		this.bm_equip_item_list[num] = imgLoad.getMissile("missile_" + nameP);	
        	}
        	
        	int itmeListRectW;
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		}
		Log.v("MEnuItem", "initMenu - 1");
		initSort(0);
	}
	
	/**
	 * Fills the shared image array in the order armor, accessory, missile, premium, with num as a
	 * running index. initSort relies on this order to compute each category's startItem.
	 */
	public void initItem() {
		int num = 0;
		
		armorNum = stagePlan.stageArmor(stage).size();
		for (int i = 0; i < armorNum; i++) { //아머 리스트
			int what = stagePlan.stageArmor(stage).get(i);
			num = initItemDetail(what, num);
		}
		
		accNum = stagePlan.stageAcc(stage).size();
		for (int i = 0; i < accNum; i++) { //액세서리 리스트
			int what = stagePlan.stageAcc(stage).get(i);
			num = initItemDetail(what, num);
		}
		
		missileNum = stagePlan.stageMissile(stage).size();
		for (int i = 0; i < missileNum; i++) { //미사일 리스트	
			int what = stagePlan.stageMissile(stage).get(i);
			num = initItemDetail(what, num);
		}
		
		premiumNum = stagePlan.stagePremium(stage).size();
		for (int i = 0; i < premiumNum; i++) { //프리미엄 리스트
			int what = stagePlan.stagePremium(stage).get(i);
			num = initItemDetail(what, num);
		}
		
		initSort(0);
	}
	
	/**
	 * Loads the image for one item id into slot num and returns num + 1. Ids in [MISSILE_0, ACC_0)
	 * are missiles and ids in [ACC_0, ARMOR_0) are accessories. Every other id, premium ones
	 * included, takes the armor path.
	 */
	public int initItemDetail(int what, int num) {
		int w = (int) (105 * pixel_size);
		String nameP;
		
		if (staticVariable.MISSILE_0 <= what && what < staticVariable.ACC_0) {
			nameP = returnNumberThousandString(what);
        	this.bm_equip_item_list[num] = imgLoad.getMissile("missile_" + nameP);
        	// This is the same fallback as the other missile loaders: it tries the detail number
        	// rounded down to a multiple of 5, then 5 lower on each pass, stopping at 0.
        	for (int j = 0; j < staticVariable.MIS_LEVEL_CLASS; j++) {
        		if (bm_equip_item_list[num] != null) break;
        		int kindNum = what / staticVariable.SK3_ROTATION * staticVariable.SK3_ROTATION;
        		int detailNum = what % staticVariable.SK3_ROTATION - (j*5);
        		if (detailNum < 0) detailNum = 0;
        		int detailMinusNum = (detailNum / 5)*5;
        		int reNum = kindNum + detailMinusNum;
        		nameP = returnNumberThousandString(reNum);
        		this.bm_equip_item_list[num] = imgLoad.getMissile("missile_" + nameP);	
        	}
        	
        	int itmeListRectW;
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		} else if (staticVariable.ACC_0 <= what && what < staticVariable.ARMOR_0) {
			// Accessories and armor load images by the kind that accInfo or armerInfo gives, not
			// by the raw id.
			int kind = accInfo.accKind(what);
			if (kind < 10) nameP = "0" + kind; else nameP = "" + kind;
        	this.bm_equip_item_list[num] = imgLoad.getAcc("acc_total_" + nameP);
			
			if (bm_equip_item_list[num] == null) {
        		nameP = returnNumberString(kind);
        		this.bm_equip_item_list[num] = imgLoad.getAcc("acc_total_" + nameP);	
        	}
			
			int itmeListRectW;
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		} else{
			int kind = armerInfo.armerKind(what);
			if (kind < 10) nameP = "0" + kind; else nameP = "" + kind;
        	this.bm_equip_item_list[num] = imgLoad.getArmer("armer_total_" + nameP);
			
			if (bm_equip_item_list[num] == null) {
        		nameP = returnNumberString(kind);
        		this.bm_equip_item_list[num] = imgLoad.getArmer("armer_total_" + nameP);	
        	}
			
			int itmeListRectW;
			if (bm_equip_item_list[num].getWidth() * 3/2 <= w) {
				itmeListRectW = bm_equip_item_list[num].getWidth() * 3/2;
			} else {
				itmeListRectW = w;
			}
			
        	bm_equip_item_list[num] = Bitmap.createScaledBitmap(bm_equip_item_list[num], itmeListRectW, itmeListRectW, true);
        	num++;
		}
		return num;
	}
	
	/**
	 * Reloads the images and level labels of the five equipped slots for the selected character.
	 * If no character is selected yet, it selects character 0 and moves its panel to the top.
	 */
	public void initMyItem() {
		if (this.selectedCharacNum == -1) {
			this.selectedCharacNum = 0;
			changeCharacRect();
		}
		int missile[] = characList.get(selectedCharacNum).getSkill();
		String nameP;
		myItmeListRectSelectedW = (int) (105 * pixel_size);
		int w = (int) (105 * pixel_size);
		for (int i = 0; i < 3; i++) {
			// A negative skill marks an empty slot. That slot is skipped, so its entry keeps
			// whatever was there before, which is null after destroyMyItem.
			if (missile[i] >= 0) {
				nameP = returnNumberThousandString(missile[i]);
	        	this.bm_equip_my_item_list[i] = imgLoad.getMissile("missile_" + nameP);
	        	for (int j = 0; j < staticVariable.MIS_LEVEL_CLASS; j++) {
	        		if (bm_equip_my_item_list[i] != null) break;
	        		int kindNum = missile[i] / staticVariable.SK3_ROTATION * staticVariable.SK3_ROTATION;
	        		int detailNum = missile[i] % staticVariable.SK3_ROTATION  - (j*5);
	        		if (detailNum < 0) detailNum = 0;
	        		int detailMinusNum = (detailNum / 5)*5;
	        		int reNum = kindNum + detailMinusNum;
	        		nameP = returnNumberThousandString(reNum);
	        		this.bm_equip_my_item_list[i] = imgLoad.getMissile("missile_" + nameP);	
	        	}
	        	
				// myItmeListRectW is a field that each slot overwrites. After this method it holds
				// the size of the last slot processed.
				if (bm_equip_my_item_list[i].getWidth() * 3/2 <= w) {
					myItmeListRectW = bm_equip_my_item_list[i].getWidth() * 3/2;
				} else {
					myItmeListRectW = w;
				}
	        	
				bm_equip_my_item_list[i] = Bitmap.createScaledBitmap(bm_equip_my_item_list[i], myItmeListRectW, myItmeListRectW, true);  
				
				// The level comes from the missile id itself, so an upgraded missile shows its own
				// level.
				int level = missileCreate.missileReturnLevel(missile[i]);
				myItemLevel[i] = "Lv. " + level;
			}
		}	
		int parts0 = this.characList.get(selectedCharacNum).getParts()[0];
		int what = armerInfo.armerKind(parts0);
		// A negative armor kind means no armor is equipped, and slot 3 is then left as it was.
		if (what >= 0) {
			nameP = returnNumberString(what);
			this.bm_equip_my_item_list[3] = imgLoad.getArmer("armer_total_" + nameP);
			
			if (bm_equip_my_item_list[3] == null) {
	    		nameP = returnNumberString(what);
	    		this.bm_equip_my_item_list[3] = imgLoad.getArmer("armer_total_" + nameP);	
	    	}
			
			if (bm_equip_my_item_list[3].getWidth() * 3/2 <= w) {
				myItmeListRectW = bm_equip_my_item_list[3].getWidth() * 3/2;
			} else {
				myItmeListRectW = w;
			}
			
			bm_equip_my_item_list[3] = Bitmap.createScaledBitmap(bm_equip_my_item_list[3], myItmeListRectW, myItmeListRectW, true);
			
			int level = armerInfo.armerLevel(parts0);
			myItemLevel[3] = "Lv. " + level;
		}
		
		int parts1 = this.characList.get(selectedCharacNum).getParts()[1];
		what = accInfo.accKind(parts1);
		if (what >= 0) {
			nameP = returnNumberString(what);
			this.bm_equip_my_item_list[4] = imgLoad.getAcc("acc_total_" + nameP);
			
			// If the accessory image is missing, the kind modulo ACC_ROTATION is tried as a second
			// name.
			if (bm_equip_my_item_list[4] == null) {
	    		int reNum = what%staticVariable.ACC_ROTATION;
	    		nameP = returnNumberString(reNum);
	    		this.bm_equip_my_item_list[4] = imgLoad.getAcc("acc_total_" + nameP);	
	    	}
			
			if (bm_equip_my_item_list[4].getWidth() * 3/2 <= w) {
				myItmeListRectW = bm_equip_my_item_list[4].getWidth() * 3/2;
			} else {
				myItmeListRectW = w;
			}
			
			bm_equip_my_item_list[4] = Bitmap.createScaledBitmap(bm_equip_my_item_list[4], myItmeListRectW, myItmeListRectW, true);
			
			int level = accInfo.accLevel(parts1);
			myItemLevel[4] = "Lv. " + level;
		}
	}
	
	/**
	 * Thumbnail i is the base image of missile kind i, with id i*SK3_ROTATION. drawTextOfArmer
	 * looks up allowed missiles using the same i*SK3_ROTATION ids. Kinds without an image stay
	 * null and are skipped.
	 */
	public void initEnalbe() {
		// Thumbnails are capped at 60 scaled pixels, using the same 1.5-times rule as the item
		// images.
		int w = (int) (60 * pixel_size);
		String nameP;
		for (int i = 0; i < staticVariable.MIS_NUM_MAX; i++) {
			nameP = returnNumberThousandString(i*staticVariable.SK3_ROTATION);
        	this.bm_thumnail_enable[i] = imgLoad.getMissile("missile_" + nameP);
        	if (bm_thumnail_enable[i] != null) {
        		int enableRectW;
	    		if (bm_thumnail_enable[i].getWidth() * 3/2 <= w) {
	    			enableRectW = bm_thumnail_enable[i].getWidth() * 3/2;
	    		} else {
	    			enableRectW = w;
	    		}
	        	bm_thumnail_enable[i] = Bitmap.createScaledBitmap(bm_thumnail_enable[i], enableRectW, enableRectW, true);
        	}
		}
	}
	
	
	/**
	 * Switches the grid to a category. For example, with 5 armor, 3 accessory and 10 missile
	 * items, the missile category gets startItem 8, inven 10 and maxInven 12, and premium starts
	 * at 18. A value matching none of the four kinds keeps the previous slice.
	 */
	public void initSort(int whatMenu) {
		invenKind = whatMenu;
		Log.v("MEnuItem", "initSort - invenKind: " + invenKind);
		if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
			this.startItem = 0;
			this.inven = armorNum;
		} else if (invenKind == staticVariable.INVEN_KIND_ACC) {
			this.startItem = armorNum;
			this.inven = accNum;
		} else if (invenKind == staticVariable.INVEN_KIND_MISSILE) {
			this.startItem = armorNum + accNum;
			this.inven = missileNum;
		} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) {
			this.startItem = armorNum + accNum + missileNum;
			this.inven = premiumNum;
		}
		this.maxInven = inven + inven % 2;
		if (maxInven < 12) this.maxInven = 12;
		// Setting rectX to 0 makes proc re-anchor the grid at rectX_origin on the next frame, so a
		// new category always starts scrolled fully right.
		this.rectX_origin = 0;
		this.rectX = 0;
		Log.v("MEnuItem", "initSort - inven: " + inven);
		
	}
	

	/**
	 * Pads to two digits: 7 becomes "07" and 12 stays "12".
	 */
	public String returnNumberString(int num) {
		String nameP;
		if (num < 10) {
    		nameP = "0" + num;
    	} else {
    		nameP = "" + num;
    	}
		return nameP;
	}
	
	/**
	 * Pads to four digits: 5 becomes "0005", 42 becomes "0042" and 1234 stays "1234".
	 */
	public String returnNumberThousandString(int num) {
		String nameP;
		if (num < 10) {
    		nameP = "000" + num;
    	} else if (num < 100) {
    		nameP = "00" + num;
    	} else if (num < 1000) {
    		nameP = "0" + num;
    	} else {
    		nameP = "" + num;
    	}
		return nameP;
	}
	
	/**
	 * Keeps the caller's arrays themselves, so positions written here and in proc are seen by the
	 * caller. It must run before init or proc, which dereference them.
	 */
	public void setCharacRectPos(PointFloat[] characRectPos_, PointFloat[] characRectPosStart_,
    		PointFloat[] characRectPosDest_, PointFloat[] characRectDirect_) {
		this.characRectPos = characRectPos_;
		this.characRectPosStart = characRectPosStart_;
		this.characRectPosDest = characRectPosDest_;
		this.characRectDirect = characRectDirect_;
	}
	
	/**
	 * Resets the category counters and recycles every bitmap, setting each reference to null so
	 * that destroyCheck can tell that cleanup has finished.
	 */
	public void destroy() {
		this.accNum = 0;
		this.armorNum = 0;
		this.missileNum = 0;
		this.touchWhatItem = staticVariable.ARMOR_0;
		this.startItem = 0;
		this.touched_sort = 0;
		this.inven = 0;
		this.invenKind = staticVariable.INVEN_KIND_ARMOR;
		this.maxInven = 12;
		
		if(bm_equip_equip != null) {
			if (bm_equip_equip instanceof Bitmap) {
				bm_equip_equip.recycle();
			}
			bm_equip_equip = null ;
		}
		if(bm_equip_equip_text != null) {
			if (bm_equip_equip_text instanceof Bitmap) {
				bm_equip_equip_text.recycle();
			}
			bm_equip_equip_text = null ;
		}
		if(bm_equip_item != null) {
			if (bm_equip_item instanceof Bitmap) {
				bm_equip_item.recycle();
			}
			bm_equip_item = null ;
		}
		if(bm_equip_item_back != null) {
			if (bm_equip_item_back instanceof Bitmap) {
				bm_equip_item_back.recycle();
			}
			bm_equip_item_back = null ;
		}
		if(bm_equip_item_back2 != null) {
			if (bm_equip_item_back2 instanceof Bitmap) {
				bm_equip_item_back2.recycle();
			}
			bm_equip_item_back2 = null ;
		}
		if(bm_equip_item_selected != null) {
			if (bm_equip_item_selected instanceof Bitmap) {
				bm_equip_item_selected.recycle();
			}
			bm_equip_item_selected = null ;
		}
		if(bm_equip_my_item_selected != null) {
			if (bm_equip_my_item_selected instanceof Bitmap) {
				bm_equip_my_item_selected.recycle();
			}
			bm_equip_my_item_selected = null ;
		}
		// Thumbnail slots whose kind had no image are already null and are passed over.
		for (int i = 0; i < staticVariable.MIS_NUM_MAX; i++) {
			if(bm_thumnail_enable[i] != null) {
				if (bm_thumnail_enable[i] instanceof Bitmap) {
					bm_thumnail_enable[i].recycle();
				}
				bm_thumnail_enable[i] = null ;
			}
		}
		for (int i = 0; i < 2; i++) {
			if(bm_option_check[i] != null) {
				if (bm_option_check[i] instanceof Bitmap) {
					bm_option_check[i].recycle();
				}
				bm_option_check[i] = null ;
			}
		}
		for (int i = 0; i < 5; i++) {
			if(bm_blueprint[i] != null) {
				if (bm_blueprint[i] instanceof Bitmap) {
					bm_blueprint[i].recycle();
				}
				bm_blueprint[i] = null ;
			}
		}
		destroyItem();
		destroyMyItem();
	}
	
	/**
	 * Clears all 100 slots, not just the ones filled for the current stage.
	 */
	public void destroyItem() {
		for (int j = 0; j < 100; j++) {
			if(bm_equip_item_list[j] != null) {
				if (bm_equip_item_list[j] instanceof Bitmap) {
					bm_equip_item_list[j].recycle();
				}
				bm_equip_item_list[j] = null ;
			}	
		}
	}
	
	public void destroyMyItem() {
		for (int j = 0; j < 5; j++) {
			if(bm_equip_my_item_list[j] != null) {
				if (bm_equip_my_item_list[j] instanceof Bitmap) {
					bm_equip_my_item_list[j].recycle();
				}
				bm_equip_my_item_list[j] = null ;
			}	
		}				
	}
	
	/**
	 * Returns true only when the five single bitmaps tested here are null and every slot of the
	 * item, thumbnail, equipped, option-check and blueprint arrays is null.
	 */
	public boolean destroyCheck() {
		if(bm_equip_equip == null
				&& bm_equip_equip_text == null
				&& bm_equip_item == null
				&& bm_equip_item_back == null
				&& bm_equip_item_back2 == null) {
			for (int i = 0; i < 100; i++) {
				if (bm_equip_item_list[i] != null) {
					return false;
				}
			}
			for (int i = 0; i < staticVariable.MIS_NUM_MAX; i++) {
				if(bm_thumnail_enable[i] != null) {
					return false;
				}
			}
			for (int i = 0; i < 5; i++) {
				if(bm_equip_my_item_list[i] != null) {
					return false;
				}
			}
			for (int i = 0; i < 2; i++) {
				if(bm_option_check[i] != null) {
					return false;
				}
			}
			for (int i = 0; i < 5; i++) {
				if(bm_blueprint[i] != null) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Buys the selected item. For premium items it subtracts the two blueprint costs, given as
	 * (type, count) pairs at positions 0-1 and 2-3. For other items, a price from 1 to 99 is
	 * charged in roobi and any other price in points: 50 takes 50 roobi, 1500 takes 1500 points.
	 * The item id is then added to the basket's item list and the selection is cleared.
	 */
	public void preProc() {
		
		int what = getWhatItem();
		
		if (invenKind == staticVariable.INVEN_KIND_PREMIUM ) {
			// For premium items, selectedItem is used directly as the index into the stage's
			// premium list.
			int[] blueprint = returnBlueprint(this.selectedItem);
			if (blueprint[1] != 0) {
				myBasket.setBlueprint(blueprint[0], myBasket.getBlueprint(blueprint[0]) - blueprint[1]);
			}
			if (blueprint[3] != 0) {
				myBasket.setBlueprint(blueprint[2], myBasket.getBlueprint(blueprint[2]) - blueprint[3]);
			}
		} else {
			if (returnPrice(what) > 0 && returnPrice(what) < 100) {
				myBasket.setRoobi(myBasket.getRoobi() - returnPrice(what));
			} else {
				myBasket.setPoint(myBasket.getPoint() - returnPrice(what));
			}
		}
		
		myBasket.getItemList().add(what);
		this.selectedItem = -1;

		
	}
	
	/**
	 * Advances one frame: it moves the drag scroll, applies pending taps, animates the panels for
	 * the given state, and shifts the grid along with the item panel. It returns the state, which
	 * may now be MENU_MAIN or MENU_ITEM.
	 */
	public int proc(int state_) {
		//이동
		if (this.touchDrag != 0) {
			float[] temp1 = {this.rectX, 0};
			float[] temp2 = {this.rectX_dest, 0};
			float[] temp = moveObject.move_menu(temp1, temp2);
			this.rectX = temp[0];
			// The scroll cannot go right of rectX_origin or past the point where the last column
			// meets the screen's right edge. With 12 cells, w = 111 and width 1280, the left limit
			// is 1280 - 6 * 111 = 614.
			if (this.rectX_origin < this.rectX) {
				this.rectX = this.rectX_origin;
			} else {
				float w = 111 * pixel_size;
				if (this.rectX < width - maxInven / 2 * w) {
					this.rectX = width - maxInven / 2 * w;
				}
			}
			// move_menu sets its third element to 1 when the point has arrived, which ends the
			// drag animation.
			if (temp[2] == 1) {
				this.touchDrag = 0;

						
			}
		}
		//터치
		if (this.touched) {
			// Pending taps are applied in this priority: grid item, then equipped slot, then
			// category button. Any of them clears the other selection.
			if (touched_items != -1) {
				selectedItem = touched_items;
				selectedMyItem = -1;
				touched_items = -1;
			} else if (touched_myItems != -1) {
				selectedItem = -1;
				selectedMyItem = touched_myItems;
				touched_myItems = -1;
			} else if (touched_sort != -1) {
				selectedItem = -1;
				selectedMyItem = -1;
				initSort(touched_sort);
				touched_sort = -1;
			}
			this.touched = false;
		}
		
		this.state = state_;
		
		//애니매이션
		if (this.state == staticVariable.MENU_ITEM) {
			for (int i = 0; i < 3; i++) {
				moveMenu (this.characRectPos[i], this.characRectPosDest[i] );
			}
			// The two characRectDirect points follow panel 0, at fixed offsets below it on its
			// left and right.
			this.characRectDirect[0].setX(this.characRectPos[0].getX() + 5 * pixel_size);
			this.characRectDirect[0].setY(this.characRectPos[0].getY() + 130 * pixel_size);
			this.characRectDirect[1].setX(this.characRectPos[0].getX() + 225 * pixel_size);
			this.characRectDirect[1].setY(this.characRectPos[0].getY() + 130 * pixel_size);
			moveMenu (this.equipPos, this.equipPosDest);
			moveMenu (this.equipItemPos, this.equipItemPosDest);

		} else if (this.state == staticVariable.MENU_ITEM_CLOSE) { // MENU_ITEM -> MENU_MAIN
			
			boolean flag = false;
			for (int i = 0; i < 3; i++) {
				moveMenu (this.characRectPos[i], this.characRectPosDest[i] );
			}
			this.characRectDirect[0].setX(characRectPos[0].getX() + 5 * pixel_size);
			this.characRectDirect[0].setY(characRectPos[0].getY() + 130 * pixel_size);
			this.characRectDirect[1].setX(characRectPos[0].getX() + 225 * pixel_size);
			this.characRectDirect[1].setY(characRectPos[0].getY() + 130 * pixel_size);
			// flag becomes true as soon as either equipment panel reaches its start. The screen
			// then switches to the side-by-side character layout, frees its bitmaps and reports
			// MENU_MAIN.
			if (moveMenu (this.equipPos, this.equipPosStart)) {
				flag = true;
			}
			if (moveMenu (this.equipItemPos, this.equipItemPosStart)) {
				flag = true;
			}
			if (flag) { //이동이 끝나면
				initMainDetail();
				destroy();
				this.state = staticVariable.MENU_MAIN;
				
			}
		} else if (this.state == staticVariable.MENU_ITEM_CHANGE) {
			
			boolean flag = false;
			for (int i = 0; i < 3; i++) {
				// In the change state, the character panels move toward characRectPosStart. The
				// first arrival returns to MENU_ITEM and reloads the equipped-slot images for the
				// newly selected character.
				if (moveMenu (this.characRectPos[i], this.characRectPosStart[i] )) {
					flag = true;
				}
			}
			this.characRectDirect[0].setX(characRectPos[0].getX() + 5 * pixel_size);
			this.characRectDirect[0].setY(characRectPos[0].getY() + 130 * pixel_size);
			this.characRectDirect[1].setX(characRectPos[0].getX() + 225 * pixel_size);
			this.characRectDirect[1].setY(characRectPos[0].getY() + 130 * pixel_size);
			if (flag) {
				this.state = staticVariable.MENU_ITEM;
				destroyMyItem();
				initMyItem();
			}
		}
		
		// rectX_origin follows the item panel's left edge plus 145 pixels, and rectX moves by the
		// same amount, so the grid slides with the panel. If the panel moves from 1300 to 1250,
		// rectX also drops by 50. A rectX of 0 means not anchored yet, so it snaps to the origin.
		float temp = equipItemPos.getX() + 145 * pixel_size - this.rectX_origin;
		this.rectX_origin = equipItemPos.getX() + 145 * pixel_size;
		if (this.rectX == 0) {
			this.rectX = this.rectX_origin;
		} else {
			this.rectX = this.rectX + temp;
		}
		return state;
	}
	

	/**
	 * Moves startPos one step toward endPos in place and returns true once move_menu reports that
	 * it has arrived.
	 */
	public boolean moveMenu (PointFloat startPos, PointFloat endPos) {
		//이동
		float[] start = {startPos.getX(), startPos.getY()};
		float[] end = {endPos.getX(), endPos.getY()};
		float[] temp = moveObject.move_menu(start, end);
		startPos.setX(temp[0]);
		startPos.setY(temp[1]);
		if (temp[2] == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reloads the equipped-slot images after the character's equipment has changed.
	 */
	public void changeItem() {
		destroyMyItem();
		initMyItem();
	}
	
	public void draw(Canvas canvas) {
		// Nothing is drawn until proc has anchored rectX, which happens on the first proc call
		// after init or initSort.
		if (rectX != 0) {
			
			int w = (int) (111 * pixel_size);
			float plusY = 205 * pixel_size;
			
			// 왼쪽
			if (bm_equip_equip != null) {
				canvas.drawBitmap(bm_equip_equip, equipPos.getX(), equipPos.getY(), null);
				
				smallTextPnt.setTextSize(25 * pixel_size); //크기
				textShadowPnt.setTextSize(25 * pixel_size); //크기
				// Five labelled rows 102 pixels apart: three skills, then armor, then accessory.
				for (int i = 0; i < 5; i++) {
					String str = "";
					if (i == 0) { str = context.getResources().getString(R.string.status_s1);
					} else if (i == 1) { str = context.getResources().getString(R.string.status_s2);
					} else if (i == 2) { str = context.getResources().getString(R.string.status_s3);
					} else if (i == 3) { str = context.getResources().getString(R.string.status_armor);
					} else if (i == 4) { str = context.getResources().getString(R.string.status_acc);
					} 
					float x = equipPos.getX() + 10 * pixel_size;
					float y = equipPos.getY() + 78 * pixel_size + (102 * pixel_size) * i;
					canvas.drawText(str, x, y, smallTextPnt);
	
					if (bm_equip_my_item_list[i] != null) {
						float cx = equipPos.getX() + (176 * pixel_size - bm_equip_my_item_list[i].getWidth()) / 2;
						float cy = equipPos.getY() + 50 * pixel_size + (97 * pixel_size - bm_equip_my_item_list[i].getHeight()) / 2 
								+ (102 * pixel_size)*i;
						canvas.drawBitmap(bm_equip_my_item_list[i], cx, cy, null);
						if (myItemLevel[i] != null) {
							// The level label is right-aligned 5 pixels inside the 176-pixel
							// equipment column, with the outline drawn first and the fill on top.
							float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(myItemLevel[i]));
							x = equipPos.getX() + 176 * pixel_size - linelengthsize - 5 * pixel_size;
							canvas.drawText(myItemLevel[i], x, y + 60 * pixel_size, textShadowPnt);
							canvas.drawText(myItemLevel[i], x, y + 60 * pixel_size, smallTextPnt);
						}
					}
					
					
				}
				
				if (bm_equip_equip_text != null) {
					float cx = equipPos.getX() + (equipRectW - equipRectTextW) / 2;
					float cy = equipPos.getY() + 10 * pixel_size;
					canvas.drawBitmap(bm_equip_equip_text, cx, cy, null);
				}
			}
			
			int i;
			if (bm_equip_item != null) {
				// Cell i sits in column i / 2 and row i % 2. For example, cell 5 is column 2, row
				// 1, at x = rectX + 2w and one row height plus 4 pixels lower.
				for (i = 0; i < maxInven; i++) {
					float x, y;
					if (bm_equip_item_back != null) {
						x = rectX + (i / 2) * w;
						y = equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size);
						// Cells scrolled left of rectX_origin - w are skipped, so the detail area
						// to the left of the grid stays clear.
						if (x > rectX_origin - w) {
							if (i >= inven) { //빈 공간
								canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);
							} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM && bm_equip_item_list[startItem + i] != null) {
								if (returnBlueprintEnable(i)) { //자원 충분
									canvas.drawBitmap(bm_equip_item_back, x, y, null);
								} else {
									canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);
								}
							} else {
								canvas.drawBitmap(bm_equip_item_back, x, y, null);
							}
						}
					}
					if (bm_equip_item_list[startItem + i] != null) {
						if (i < inven) {
							smallTextPnt.setTextSize(17 * pixel_size); //크기
							x = rectX + (w - bm_equip_item_list[startItem + i].getWidth()) / 2 + (i / 2) * w;
							y = equipItemPos.getY() + plusY + (w - bm_equip_item_list[startItem + i].getHeight()) / 2
									+ (i % 2) * (w + 4 * pixel_size);
							
							if (x > rectX_origin - w) {
								int n = 0;
								String str = "t";
								int level = 0;
								int[] blueprint = {0, 0, 0, 0};
								if (invenKind == staticVariable.INVEN_KIND_MISSILE) {
									n = stagePlan.stageMissile(stage).get(i);
									str = missileCreate.missileReturnKindName(n)[0];
									level = missileCreate.missileReturnLevel(n);
								} else if (invenKind == staticVariable.INVEN_KIND_ACC) {
									n = stagePlan.stageAcc(stage).get(i);
									str = context.getResources().getString(R.string.status_acc);
									level = accInfo.accLevel(n);
								} else if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
									n = stagePlan.stageArmor(stage).get(i);
									str = context.getResources().getString(R.string.status_armor);
									level = armerInfo.armerLevel(n);
								} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) { //블루프린트 아이템
									n = stagePlan.stagePremium(stage).get(i);
									if (n < staticVariable.ARMOR_0) { // 악세서리
										str = context.getResources().getString(R.string.status_acc);
										level = accInfo.accLevel(n);
										blueprint = accInfo.armorBlueprint(n);
									} else if (n >= staticVariable.ARMOR_0) { // 아머
										str = context.getResources().getString(R.string.status_armor);
										level = armerInfo.armerLevel(n);
										blueprint = armerInfo.armorBlueprint(n);
									}
								} 
								
								// The first word of the name is drawn on the first line and the
								// second word 20 pixels lower. Any later words redraw the second
								// word.
								String[] tempStr = str.split(" ");
								
								
								for (int j = 0; j < tempStr.length; j++) {
									if (x >= rectX - w) {
										if (j == 0) {
											canvas.drawText(tempStr[0], rectX + (i / 2) * w + 5 * pixel_size, 
													equipItemPos.getY() + plusY + (i % 2) * (w + 4 * pixel_size) 
													+ 23 * pixel_size, smallTextPnt);
										} else {
											canvas.drawText(tempStr[1], rectX + (i / 2) * w + 5 * pixel_size, 
													equipItemPos.getY() + plusY + (i % 2) * (w + 4 * pixel_size) 
													+ 43 * pixel_size, smallTextPnt);
										}
									}
									
								}
								
								if (x >= rectX - w) {
									canvas.drawBitmap(bm_equip_item_list[startItem + i], x, y, null);
								}
								smallTextPnt.setTextSize(20 * pixel_size);
								textShadowPnt.setTextSize(20 * pixel_size);
								// Premium cells show up to two blueprint costs with their icons
								// instead of a price. Costs below 10 are padded to two digits, and
								// the second pair is drawn 26 pixels above the first.
								if (invenKind == staticVariable.INVEN_KIND_PREMIUM ) {
									for (int j = 0; j < 2; j++) {
										if (blueprint[j*2+1] != 0) {
											str = "" + blueprint[j*2+1];
											if (blueprint[j*2+1] < 10) str = "0" + blueprint[j*2+1];
											float f = (float) Math.ceil(smallTextPnt.measureText(str));
											canvas.drawText(str, rectX + (i / 2) * w + 23 * pixel_size, 
													equipItemPos.getY() + plusY + (i % 2) * (w + 4 * pixel_size) 
													+ 96 * pixel_size - j*26 * pixel_size, textShadowPnt); 
											canvas.drawText(str, rectX + (i / 2) * w + 23 * pixel_size, 
													equipItemPos.getY() + plusY + (i % 2) * (w + 4 * pixel_size) 
													+ 96 * pixel_size - j*26 * pixel_size, smallTextPnt);
											if (bm_blueprint[blueprint[j*2]] != null) {
												canvas.drawBitmap(bm_blueprint[blueprint[j*2]], 
														rectX + (i / 2) * w + 5 * pixel_size, 
														equipItemPos.getY() + plusY + (i % 2) * (w + 4 * pixel_size) 
														+ 80 * pixel_size - j*26 * pixel_size, null); 
											}
										}
									}
								} else {
									str = "Lv. " + level;
									// Level 0 is not shown.
									if (level > 0) {
										float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
										canvas.drawText(str, rectX + (i / 2 + 1)* w - linelengthsize - 5*pixel_size, 
												equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size) + 70 * pixel_size,
												textShadowPnt);
										canvas.drawText(str, rectX + (i / 2 + 1)* w - linelengthsize - 5*pixel_size, 
												equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size) + 70 * pixel_size,
												smallTextPnt);
									}
									
									smallTextPnt.setTextSize(21 * pixel_size); //크기
									textShadowPnt.setTextSize(21 * pixel_size); //크기
									
									smallTextPnt.setColor(Color.rgb(255, 183, 171));
									textShadowPnt.setColor(Color.rgb(66, 66, 66));
									// Prices from 1 to 99 are shown in roobi, in green; all others
									// are in points, so 1500 becomes "1,500 P".
									str = returnComma(returnPrice(n)) + " P";
									if (returnPrice(n) > 0 && returnPrice(n) < 100) {
										str = returnComma(returnPrice(n)) + " R";
										smallTextPnt.setColor(Color.rgb(230, 255, 145));
									}
									float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
									canvas.drawText(str, rectX + (i / 2 + 1)* w - linelengthsize - 5*pixel_size, 
											equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size) + 96 * pixel_size,
											textShadowPnt);
									canvas.drawText(str, rectX + (i / 2 + 1)* w - linelengthsize - 5*pixel_size, 
											equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size) + 96 * pixel_size,
											smallTextPnt);
									// The paints are shared by the whole screen, so their default
									// colors are restored after the price.
									smallTextPnt.setColor(Color.WHITE);
									textShadowPnt.setColor(Color.DKGRAY);
								}
							}
						}
					}
				}
			
				if(bm_equip_item_back2 != null) {
					float p_x = rectX_origin + 4 * pixel_size;
					float p_y = equipItemPos.getY() + 9 * pixel_size;
					canvas.drawBitmap(bm_equip_item_back2, p_x, p_y, null);
				}
				
				smallTextPnt.setTextSize(24 * pixel_size);
				// selectedItem indexes the current category, not the shared image array. The
				// details and the large preview are drawn only when the index is inside that
				// category's list.
				if (selectedItem != -1) {
					if(bm_equip_item_selected != null) {
						i = selectedItem;
						float x = rectX + (w - bm_equip_item_selected.getWidth()) / 2 +  (i / 2) * w;
						float y = equipItemPos.getY() + plusY + (w - bm_equip_item_selected.getHeight()) / 2 
								+ (i % 2) * (w + 4*pixel_size);
						if(x > rectX_origin - w) {
							canvas.drawBitmap(bm_equip_item_selected, x, y, null);		
						}
						
						boolean flag = false;
						if (invenKind == staticVariable.INVEN_KIND_MISSILE) {
							if (selectedItem < stagePlan.stageMissile(stage).size()) {
								int what = stagePlan.stageMissile(stage).get(selectedItem);
								drawTextOfMissile(canvas, what);
								flag = true;
							}
						} else if (invenKind == staticVariable.INVEN_KIND_ACC) {
							if (selectedItem < stagePlan.stageAcc(stage).size()) {
								int what = stagePlan.stageAcc(stage).get(selectedItem);
								drawTextOfArmer(canvas, what);
								flag = true;
							}
						} else if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
							if (selectedItem < stagePlan.stageArmor(stage).size()) {
								int what = stagePlan.stageArmor(stage).get(selectedItem);
								drawTextOfArmer(canvas, what);
								flag = true;
							}
						} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) { //블루프린트 아이템
							if (selectedItem < stagePlan.stagePremium(stage).size()) {
								int what = stagePlan.stagePremium(stage).get(selectedItem);
								drawTextOfArmer(canvas, what);
								flag = true;
							}
							
						} 
						
						
						if (flag && bm_equip_item_list[selectedItem + startItem] != null) {
							x = rectX_origin + 45 * pixel_size + (w 
									- bm_equip_item_list[selectedItem + startItem].getWidth()) / 2;
							y = equipItemPos.getY() + 60 * pixel_size + (w 
									- bm_equip_item_list[selectedItem + startItem].getHeight()) / 2;
							canvas.drawBitmap(bm_equip_item_list[selectedItem + startItem], x, y, null);
						}	
					}
				} else if (selectedMyItem != -1) { //장착한 무기 클릭
					
					if (bm_equip_my_item_selected != null) {	
						float x = equipPos.getX() + 2  * pixel_size;
						float y = equipPos.getY() + 50  * pixel_size 
								+ (selectedMyItem * (101  * pixel_size));
						canvas.drawBitmap(bm_equip_my_item_selected, x, y, null);
						
						
						// Equipped slots 0 to 2 are missiles, slot 3 the armor and slot 4 the
						// accessory. Their details come from the character's own skills and parts.
						if (selectedMyItem < 3) {
							int missile[] = characList.get(selectedCharacNum).getSkill();
							drawTextOfMissile(canvas, missile[selectedMyItem]);
						} else if (selectedMyItem < 4) { //아머
							int what =  characList.get(selectedCharacNum).getParts()[0];
							drawTextOfArmer(canvas, what);
						} else { //악세서리
							int what =  characList.get(selectedCharacNum).getParts()[1];
							drawTextOfArmer(canvas, what);
						}
						
						if (bm_equip_my_item_list[selectedMyItem] != null) {	
							x = rectX_origin + 45 * pixel_size + (w 
									- bm_equip_my_item_list[selectedMyItem].getWidth()) / 2;
							y = equipItemPos.getY() + 60  * pixel_size + (w 
									- bm_equip_my_item_list[selectedMyItem].getHeight()) / 2;
							canvas.drawBitmap(bm_equip_my_item_list[selectedMyItem], x, y, null);
						}
					}
				}
				
				
				// The panel frame is drawn after the cells and previews, so it sits on top of
				// them.
				canvas.drawBitmap(bm_equip_item, equipItemPos.getX(), equipItemPos.getY(), null);
				drawSortText(canvas); //SORT 정렬
				
				//블루프린트 아이템 사진
				if (invenKind == staticVariable.INVEN_KIND_PREMIUM ) {	
					// Premium mode lists all five blueprint types with the owned counts, 85 pixels
					// apart, below the panel.
					for (i = 0; i < 5; i++) {
						if (bm_blueprint[i] != null) {
							canvas.drawBitmap(bm_blueprint[i], width - equipItemRectW + 85*pixel_size*i, 
									147 * pixel_size + equipItemRectH + 10 * pixel_size, null);
						}
						canvas.drawText("" + myBasket.getBlueprint(i), width - equipItemRectW + 20*pixel_size + 85*pixel_size*i, 
								147 * pixel_size + equipItemRectH + 27 * pixel_size, smallTextPnt);
					}
					
					String str = context.getResources().getString(R.string.desc_premium);
					printT(canvas, str, width - equipItemRectW, 147 * pixel_size + equipItemRectH + 58 * pixel_size, 430*pixel_size);
				}
			}
		}
	}
	
	
	/**
	 * Recomputes the button geometry on every draw, because the panel slides; touchItem hit-tests
	 * against these values.
	 */
	public void drawSortText(Canvas canvas) {
		String str;
		sortButtonW = (int) (130 * pixel_size);
		sortButtonH = (int) (80 * pixel_size);
		sortButtonX = equipItemPos.getX() ;
		for (int i = 0; i < 4; i++) {
			
			// The buttons sit 75 pixels apart, starting 20 pixels below the panel top: 20, 95, 170
			// and 245 at pixel_size 1.
			this.sortButtonY[i] = equipItemPos.getY() + 30 * pixel_size + i * 65*pixel_size + (i-1)*10*pixel_size;
		}
		
		for (int i = 0; i < 4; i++) { //소트 그림 버튼
			
			str = "";
			int what = 0;
			int checkbox = 0;
			
			if(i == 0) {
				str = context.getResources().getString(R.string.status_armor);
			} else if(i == 1) {
				str = context.getResources().getString(R.string.status_acc);
			} else if(i == 2) {
				str = context.getResources().getString(R.string.msssile_missile);
			} else if(i == 3) {
				str = context.getResources().getString(R.string.status_premium);
			}
		
			// Maps the active category to its button index. Armor keeps the default index 0.
			if(invenKind == staticVariable.INVEN_KIND_ACC) {
				what = 1;
			} else if(invenKind == staticVariable.INVEN_KIND_MISSILE) {
				what = 2;
			} else if(invenKind == staticVariable.INVEN_KIND_PREMIUM) {
				what = 3;
			}
			
			if(what == i) {
				checkbox = 1;
				sortTextPnt.setColor(Color.rgb(65, 102, 170));
			}
			
			if(bm_option_check[checkbox] != null) {
				canvas.drawBitmap(bm_option_check[checkbox], sortButtonX +  4 * pixel_size, 
						sortButtonY[i] + 19 * pixel_size, null);
			}

			canvas.drawText(str, sortButtonX + 36*pixel_size, sortButtonY[i] + 45 * pixel_size, textShadowPnt2);
			canvas.drawText(str, sortButtonX + 36*pixel_size, sortButtonY[i] + 45 * pixel_size, sortTextPnt);
			sortTextPnt.setColor(Color.WHITE);
		}
	}
	
	
	/**
	 * Draws a missile's name, level, stats, description and next-upgrade cost. Ids that are
	 * negative or not below ACC_0 draw nothing.
	 */
	public void drawTextOfMissile(Canvas canvas, int n) {
		int missile = n;
				
		if (missile < staticVariable.ACC_0 && missile >= 0) {
			int[] status = missileCreate.missileReturnStatus(missile, false);
			int speed_max = status[0];
			int power = status[1];
			int damage = status[3];
			int bullet = missileCreate.missileReturnNumber(missile);
			int[] countEtc = missileCreate.missileReload(missile);
			// Reload count rounds up: a value of 10 with 3 bullets per shot gives 3 with remainder
			// 1, so 4.
			int count = countEtc[1] / bullet;
			int count2 = countEtc[1] % bullet;
			if (count2 > 0) count++;
			
			float plus = 38 * pixel_size;
			float y = equipItemPos.getY() + 32 * pixel_size;
			float x = equipItemPos.getX() + 350 * pixel_size; 
			
			String str;
			String[] name = missileCreate.missileReturnKindName(missile);
			
			String[] tempStr = name[0].split(" ");
			
			int yPlus = 0;
			for (int i = 0; i < tempStr.length; i++) {
				canvas.drawText(tempStr[i], x - 195*pixel_size, 
						y  + 3 * pixel_size + yPlus*26*pixel_size, smallTextPnt);
				yPlus++;
			}
			
			smallTextPnt.setColor(Color.WHITE);
			int level = missileCreate.missileReturnLevel(missile);
			str = "Lv. " + level;
			
			if (level > 0) {
				canvas.drawText(str, x - 195*pixel_size, 
						y  + 3 * pixel_size + yPlus*26*pixel_size, smallTextPnt);
			}
			
			str = context.getResources().getString(R.string.status_power);
			canvas.drawText(str + ":  " + (damage) , x, 0 * plus + y, smallTextPnt);

			str = context.getResources().getString(R.string.status_bullet);
			canvas.drawText(str + ":  " + (bullet) , x, 1 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_count);
			canvas.drawText(str + ":  " + (count) , x, 2 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_speed);
			canvas.drawText(str + ":  " + (speed_max) , x, 3 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_rebound);
			canvas.drawText(str + ":  " + (power) , x, 4 * plus + y, smallTextPnt);		

			printT(canvas, name[1], x + 160*pixel_size, y + 0 * plus, 200*pixel_size);
			
			int whatNext = getWhatNextLevelItem(missile);
			int num_material = missileCreate.missileReturnMaterial(missile);
			smallTextPnt.setColor(Color.WHITE);
			str = context.getResources().getString(R.string.notice_complete);
			String str2 = str + " / 0";
			// When there is no next level (-1) or its price is 0, the cost line keeps the
			// completed notice with "/ 0".
			if (whatNext != -1) {
				if (returnPrice(whatNext) != 0) {
					str = returnComma(returnPrice(whatNext)) + " P";
					if (returnPrice(whatNext) > 0 && returnPrice(whatNext) < 100) {
						str = returnComma(returnPrice(whatNext)) + " R";
						smallTextPnt.setColor(Color.rgb(230, 255, 145));
					}	
					str2 = str + " / " + num_material;
				}
			}
			
			str = context.getResources().getString(R.string.status_upgrade);
			
			float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
			canvas.drawText(str, x - linelengthsize - 20*pixel_size, 131*pixel_size + y, smallTextPnt);
			
			linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str2));
			canvas.drawText(str2, x - linelengthsize - 20*pixel_size, 157*pixel_size + y, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Draws the name, level, stats, effect text, allowed missile thumbnails and upgrade cost of an
	 * accessory or armor. Ids below ACC_0 draw nothing.
	 */
	public void drawTextOfArmer(Canvas canvas, int n) {
		int what = n;
		if(what >= staticVariable.ACC_0) {
			String str;
			int[] status;
	
			int whatNext = getWhatNextLevelItem(what);
			String tempName;
			int num_material;
			
			if (what < staticVariable.ARMOR_0) { // 악세서리
				tempName = accInfo.accName(what);
				status = accInfo.accStatus(what);
				num_material = accInfo.accMaterial(what);
			} else { // 아머
				tempName = armerInfo.armerName(what);
				
				status = armerInfo.armerStatus(what);
				num_material = armerInfo.armerMaterial(what);
			}
			
			int hp = status[0];
			int speed = status[1];
			int ap = status[2];
			int dp = status[3];
			
			float plus = 38 * pixel_size;
			float y = equipItemPos.getY() + 32 * pixel_size;
			float x = equipItemPos.getX() + 350 * pixel_size; 
			
			String[] name = tempName.split(" ");
			
			int yPlus = 0;
			// Each word of the name gets its own line, and the first word is prefixed with the
			// type label.
			for (int i = 0; i < name.length; i++) {
				String type = context.getResources().getString(R.string.status_type);
				if (i == 0) {
					canvas.drawText(type + ": " + name[i], x - 195*pixel_size, 
							y  + 3 * pixel_size + yPlus*26*pixel_size, smallTextPnt);
				} else {
					canvas.drawText(name[i], x - 195*pixel_size, 
							y  + 3 * pixel_size + yPlus*26*pixel_size, smallTextPnt);
				}
				yPlus++;
			}
			
			int level;
			String descArmer = "";
			if (what < staticVariable.ARMOR_0) { // 악세서리
				level = accInfo.accLevel(what);
			} else { // 아머
				level = armerInfo.armerLevel(what);
				descArmer = armerInfo.armerEffect(what);
			}
			str = "Lv. " + level;
			
			
			
			
			if (level > 0) {
				canvas.drawText(str, x - 195*pixel_size, 
						y  + 3 * pixel_size + yPlus*26*pixel_size, smallTextPnt);
			}
			
			smallTextPnt.setColor(Color.rgb(245, 207, 124));
			str = context.getResources().getString(R.string.status);
			canvas.drawText(str, x, 0 * plus + y, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);
			str = context.getResources().getString(R.string.status_hp);
			canvas.drawText(str + ":  +" + (hp) , x, 1 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_ap);
			canvas.drawText(str + ":  +" + (ap) , x, 2 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_dp);
			canvas.drawText(str + ":  +" + (dp) , x, 3 * plus + y, smallTextPnt);
			str = context.getResources().getString(R.string.status_speed);
			canvas.drawText(str + ":  +" + (speed) , x, 4 * plus + y, smallTextPnt);		
			
			int num = 0;
			
			int w = (int) (60 * pixel_size);
			float y1 = equipItemPos.getY() + 30 * pixel_size;
			float x1 = equipItemPos.getX() + 510 * pixel_size ;
			float move_enable = 0;
			
			smallTextPnt.setColor(Color.rgb(245, 207, 124));
			if (what < staticVariable.ARMOR_0) { // 악세서리
				str = context.getResources().getString(R.string.status_effect);
				canvas.drawText(str, 160*pixel_size + x, 0 * plus + y, smallTextPnt);
				smallTextPnt.setColor(Color.WHITE);
				
				str = accInfo.accDesc(what);
				printT(canvas, str, x + 160*pixel_size, y + 2 * plus, 200*pixel_size);
			} else { // 아머
				int desc_line = 0;
				if (!descArmer.equals("")) {
					// Armor effects are split at commas and drawn from row 4 upward. With exactly
					// three lines the allowed-missiles heading is dropped and the thumbnails move
					// up 38 pixels.
					String[] txt = descArmer.split(",");
					desc_line = txt.length;
					for (int i = 0; i < txt.length; i++) {
						smallTextPnt.setColor(Color.rgb(245, 207, 124));
						
						printT(canvas, txt[i], x + 160*pixel_size, y + (4 - i) * plus, 200*pixel_size);
					}
				}
				if (desc_line != 3) {
					str = context.getResources().getString(R.string.status_enable);
					canvas.drawText(str, 160*pixel_size + x, 0 * plus + y, smallTextPnt);	
				} else {
					move_enable = 38*pixel_size;
				}
				
			}
			
			smallTextPnt.setColor(Color.WHITE);
			// Thumbnails of allowed kinds are placed 3 per row, 70 pixels apart, with rows w*2/3
			// (40 pixels) apart. The fifth allowed kind (num 4) lands in column 1, row 1. Allowed
			// kinds with no thumbnail still use up a position.
			for (int i = 0; i < staticVariable.MIS_NUM_MAX; i++) {
				
				boolean flag = false;
				if (what < staticVariable.ARMOR_0 && accInfo.accAllowMissile(what, i * staticVariable.SK3_ROTATION)) { // 악세서리
					flag = true;
				} else if (what >= staticVariable.ARMOR_0 && armerInfo.armerAllowMissile(what, i*staticVariable.SK3_ROTATION)) { // 아머
					flag = true;
				}
			
				if (flag) {
					if (bm_thumnail_enable[i] != null) {
						canvas.drawBitmap(bm_thumnail_enable[i], x1 + (num % 3) * (w + 10*pixel_size) 
								+ (w - bm_thumnail_enable[i].getWidth()) / 2, 
								y1 + (num / 3) * (w*2/3) + (w - bm_thumnail_enable[i].getHeight()) / 2
								- move_enable, null);
					}
					num++;
				}
			}
			smallTextPnt.setColor(Color.WHITE);
			
			str = context.getResources().getString(R.string.notice_complete);
			String str2 = str + " / 0";
			if (whatNext != -1) {
				if (returnPrice(whatNext) != 0) {
					str = returnComma(returnPrice(whatNext)) + " P";
					if (returnPrice(whatNext) > 0 && returnPrice(whatNext) < 100) {
						str = returnComma(returnPrice(whatNext)) + " R";
						smallTextPnt.setColor(Color.rgb(230, 255, 145));
					}	
					str2 = str + " / " + num_material;
				}
			}
			
			str = context.getResources().getString(R.string.status_upgrade);
			float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
			canvas.drawText(str, x - linelengthsize - 20*pixel_size, 131*pixel_size + y, smallTextPnt);
			
			linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str2));
			canvas.drawText(str2, x - linelengthsize - 20*pixel_size, 157*pixel_size + y, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);
			
		}
	}
	
	/**
	 * Draws a character's name and four stats into panel index. While a grid item is selected,
	 * each stat also shows a delta: the base getter plus the armor and accessory stats with the
	 * selected item swapped in, minus the *2 getter that is displayed. Negative deltas are red and
	 * positive ones blue. Missile selections give no delta, and gap moves the lower three rows up.
	 */
	public void drawText (Canvas canvas, ObjectCharac objectCharac, int index, float gap, Paint smallTextPnt) {
		String str;
		int plus_hp = 0;
		int plus_speed = 0;
		int plus_ap  = 0;
		int plus_dp  = 0;
		int n;
		
		if (this.selectedItem != -1) {
			if (invenKind == staticVariable.INVEN_KIND_ACC) {
				if (selectedItem < stagePlan.stageAcc(stage).size()) {
					n = stagePlan.stageAcc(stage).get(selectedItem);
					int[] statusArmor = armerInfo.armerStatus(objectCharac.getParts()[0]);
					int[] statusAcc = accInfo.accStatus(n);
					plus_hp = objectCharac.getHp_max() + statusArmor[0] + statusAcc[0] 
							- objectCharac.getHp_max2();
					plus_speed = objectCharac.getSpeed() + statusArmor[1] + statusAcc[1]
							- objectCharac.getSpeed2();
					plus_ap = objectCharac.getAp() + statusArmor[2] + statusAcc[2] 
							- objectCharac.getAp2();
					plus_dp = objectCharac.getDefense() + statusArmor[3] + statusAcc[3] 
							- objectCharac.getDefense2();
				}
				
			} else if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
				if (selectedItem < stagePlan.stageArmor(stage).size()) {
					n = stagePlan.stageArmor(stage).get(selectedItem);
					int[] statusArmor = armerInfo.armerStatus(n);
					int[] statusAcc = accInfo.accStatus(objectCharac.getParts()[1]);
					plus_hp = objectCharac.getHp_max() + statusAcc[0] + statusArmor[0] 
							- objectCharac.getHp_max2();
					plus_speed = objectCharac.getSpeed() + statusAcc[1] + statusArmor[1]
							- objectCharac.getSpeed2();
					plus_ap = objectCharac.getAp() + statusAcc[2] + statusArmor[2] 
							- objectCharac.getAp2();
					plus_dp = objectCharac.getDefense() + statusAcc[3] + statusArmor[3] 
							- objectCharac.getDefense2();
				}
			} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) {
				if (selectedItem < stagePlan.stagePremium(stage).size()) {
					n = stagePlan.stagePremium(stage).get(selectedItem);
				
					int[] statusArmor;
					int[] statusAcc;
					// A premium id below ARMOR_0 replaces the accessory; any other id replaces the
					// armor.
					if (n < staticVariable.ARMOR_0) {
						statusArmor = armerInfo.armerStatus(objectCharac.getParts()[0]);
						statusAcc = accInfo.accStatus(n);
					} else {
						statusArmor = armerInfo.armerStatus(n);
						statusAcc = accInfo.accStatus(objectCharac.getParts()[1]);
					}
					plus_hp = objectCharac.getHp_max() + statusAcc[0] + statusArmor[0] 
							- objectCharac.getHp_max2();
					plus_speed = objectCharac.getSpeed() + statusAcc[1] + statusArmor[1]
							- objectCharac.getSpeed2();
					plus_ap = objectCharac.getAp() + statusAcc[2] + statusArmor[2] 
							- objectCharac.getAp2();
					plus_dp = objectCharac.getDefense() + statusAcc[3] + statusArmor[3] 
							- objectCharac.getDefense2();
				}
			} 
		} 
		
		smallTextPnt.setTextSize(26 * pixel_size); //크기
		canvas.drawText(objectCharac.getName() + " Lv." + objectCharac.getLevel()
				, characRectPos[index].getX() + 10 * pixel_size
				, characRectPos[index].getY() + 80 * pixel_size, smallTextPnt);
		
		str = context.getResources().getString(R.string.status_hp);
		if (plus_hp == 0) {
			canvas.drawText(str + ": " + objectCharac.getHp_max2()
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + 270 * pixel_size, smallTextPnt);
		} else if (plus_hp < 0) {
			canvas.drawText(str + ": " + objectCharac.getHp_max2() + " (" + plus_hp + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + 270 * pixel_size, smallTextRedPnt);
			
		} else if (plus_hp > 0) {
			canvas.drawText(str + ": " + objectCharac.getHp_max2() + " (+" + plus_hp + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + 270 * pixel_size, smallTextBluePnt);
		}
		
		str = context.getResources().getString(R.string.status_speed);
		if (plus_speed == 0) {
			canvas.drawText(str + ": " + objectCharac.getSpeed2()
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (310-gap) * pixel_size, smallTextPnt);
		} else if (plus_speed < 0) {
			canvas.drawText(str + ": " + objectCharac.getSpeed2() + " (" + plus_speed + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (310-gap) * pixel_size, smallTextRedPnt);
	
		} else if (plus_speed > 0) {
			canvas.drawText(str + ": " + objectCharac.getSpeed2() + " (+" + plus_speed + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (310-gap) * pixel_size, smallTextBluePnt);
		}
		
		str = context.getResources().getString(R.string.status_ap);
		if (plus_ap == 0) {
			canvas.drawText(str + ": " + objectCharac.getAp2()
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (350-gap) * pixel_size, smallTextPnt);
		} else if (plus_ap < 0) {
			canvas.drawText(str + ": " + objectCharac.getAp2() + " (" + plus_ap + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (350-gap) * pixel_size, smallTextRedPnt);
		} else if (plus_ap > 0) {
			canvas.drawText(str + ": " + objectCharac.getAp2() + " (+" + plus_ap + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (350-gap) * pixel_size, smallTextBluePnt);
		}
		
		str = context.getResources().getString(R.string.status_dp);
		if (plus_dp == 0) {
			canvas.drawText(str + ": " + objectCharac.getDefense2()
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (390-gap) * pixel_size, smallTextPnt);
		} else if (plus_dp < 0) {
			canvas.drawText(str + ": " + objectCharac.getDefense2() + " (" + plus_dp + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (390-gap) * pixel_size, smallTextRedPnt);
		} else if (plus_dp > 0) {
			canvas.drawText(str + ": " + objectCharac.getDefense2() + " (+" + plus_dp + ")"
					, characRectPos[index].getX() + 10 * pixel_size
					, characRectPos[index].getY() + (390-gap) * pixel_size, smallTextBluePnt);
		}
		
	}
	
	/**
	 * Records the starting x, the reference point for touchDrag's movement threshold.
	 */
	public void touchDown(float rawX, float rawY) {
		this.temp_touch = rawX;
	}
	
	public void touchDrag(float rawX, float rawY) {
		if (this.state == staticVariable.MENU_ITEM) {
			float touchX = rawX;
			float touchY = rawY;
			int w = (int) (111 * pixel_size);
			float plusY = 205 * pixel_size;
			
			float x = this.rectX_origin;
			float y = equipItemPos.getY() + plusY;
			// A drag counts only after moving more than the threshold and inside the grid band
			// right of rectX_origin. A 20-pixel move to the left sets rectX_dest 200 pixels left
			// of rectX; proc animates toward it and clamps.
			if (Math.abs(touchX - temp_touch) > torelance*pixel_size
					&& x < touchX && touchX < width
					&& y < touchY && touchY < y + w*2) {
				if (touchX > temp_touch) {
					this.touchDrag = staticVariable.RIGHT;
				} else {
					this.touchDrag = staticVariable.LEFT;
				}
				this.gap = ((touchX - temp_touch) * 10);
				this.rectX_dest = this.rectX + gap;
				this.temp_touch = touchX;
				this.drag = true;
			}
			
		}
	}
	
	/**
	 * A release that ends a drag is ignored once. Otherwise the last matching cell, equipped row
	 * or category button in each loop is recorded for proc to apply.
	 */
	public void touchItem(float rawX, float rawY) {
		if (this.drag) {
			this.drag = false;
		} else {
			float touchX = rawX;
			float touchY = rawY;
			float x, y;
			int w = (int) (111 * pixel_size);
			float plusY = 205 * pixel_size;
			int i;
			for (i = 0; i < inven; i++) {
				x = rectX + (i / 2) * w;
				y = equipItemPos.getY() + plusY + (i % 2) * (w + 4*pixel_size);
				
				// Requiring touchX at or right of rectX_origin keeps cells hidden under the detail
				// area from being tapped.
				if (rectX_origin <= touchX && x < touchX && touchX < x + w
						&& y < touchY && touchY < y + w) {
					this.touched = true;
					touched_items = i;
					soundEffect.touch1();
				}
			}
			
			for (i = 0; i < 5; i++) { //장착 아이템 클릭
				if (bm_equip_my_item_list[i] != null) {
					x = equipPos.getX();
					y = equipPos.getY() + 50  * pixel_size 
							+ (i * (103  * pixel_size));
					if (x < touchX && touchX < x + 173 * pixel_size
						&& y < touchY && touchY < y + myItmeListRectSelectedW) {
						this.touched = true;
						touched_myItems = i;
						soundEffect.touch1();
					}
				}
			}
			
			for (i = 0; i < 4; i++) { //SORT 그림 버튼 클릭
				if (sortButtonX < touchX && touchX < sortButtonX + sortButtonW 
						&& sortButtonY[i] < touchY && touchY < sortButtonY[i] + sortButtonH) {
					this.touched = true;
					touched_sort = i;
					Log.v("MenuItem", "touch: " + i);
					soundEffect.touch1();
				}
			}
		}
		
	}
	



	/**
	 * Returns true when skill is -1, or when neither the equipped armor nor the accessory allows
	 * it; an empty part counts as not allowing. Ids at or above ACC_0 give false. With armor
	 * allowing the missile and the accessory not, the result is false.
	 */
	private boolean checkExceptMissileInRect(int skill) {
		boolean result = false;
		if (skill >= staticVariable.ACC_0) {
			return false;
		}		
		int[] parts = characList.get(this.selectedCharacNum).getParts();
		
		if (skill != -1) {//미사일이 있을 경우
			boolean flag1 = false;
			boolean flag2 = false;
			
			if (parts[0] != -1) {
				if (!armerInfo.armerAllowMissile(parts[0], skill)) {
					flag1 = true;
				}
			} else {
				flag1 = true;
			}
			if (parts[1] != -1) {
				if (!accInfo.accAllowMissile(parts[1], skill)) {
					flag2 = true;
				}
			} else {
				flag2 = true;
			}
				
			if (flag1 && flag2) {
				result = true;
			}
		} else { //미사일 없으면 통과
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns -1 when the selection is past the end of the current category's list, so an index
	 * left over from a longer category is dropped.
	 */
	public int getSelectedItem() {
		int result = this.selectedItem;
		
		if (invenKind == staticVariable.INVEN_KIND_MISSILE) {
			if (selectedItem < stagePlan.stageMissile(stage).size()) {
			} else {
				result = -1;
			}
		} else if (invenKind == staticVariable.INVEN_KIND_ACC) {
			if (selectedItem < stagePlan.stageAcc(stage).size()) {
			} else {
				result = -1;
			}
		} else if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
			if (selectedItem < stagePlan.stageArmor(stage).size()) {
			} else {
				result = -1;
			}
		} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) {
			if (selectedItem < stagePlan.stagePremium(stage).size()) {
			} else {
				result = -1;
			}
		} 
		return result;
	}
	
	
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
	
	public int getSelectedMyItem() {
		return selectedMyItem;
	}
	
	public void setSelectedMyItem(int selectedMyItem) {
		this.selectedMyItem = selectedMyItem;
	}
	
	/**
	 * Turns the selected grid index into the item id from the stage plan, or -1 when nothing valid
	 * is selected.
	 */
	public int getWhatItem() {
		int result = -1;
		int n = getSelectedItem();
		if (n != -1) {
			if (invenKind == staticVariable.INVEN_KIND_MISSILE) {
				if (n < stagePlan.stageMissile(stage).size()) {
					result = stagePlan.stageMissile(stage).get(n);
				}
			} else if (invenKind == staticVariable.INVEN_KIND_ACC) {
				if (n < stagePlan.stageAcc(stage).size()) {
					result = stagePlan.stageAcc(stage).get(n);
				}
			} else if (invenKind == staticVariable.INVEN_KIND_ARMOR) {
				if (n < stagePlan.stageArmor(stage).size()) {
					result = stagePlan.stageArmor(stage).get(n);
				}
			} else if (invenKind == staticVariable.INVEN_KIND_PREMIUM) {
				if (n < stagePlan.stagePremium(stage).size()) {
					result = stagePlan.stagePremium(stage).get(n);
				}
			}
		}
		return result;
		
	}
	
	/**
	 * Accessory and armor ids go up a level by adding 100. A missile adds 1, but reaching the next
	 * multiple of SK3_ROTATION gives -1, meaning the missile is already at its last level.
	 */
	public int getWhatNextLevelItem(int n) {
		int num = n;
		
		if (num >= staticVariable.ACC_0 && num < staticVariable.ARMOR_0) {
			num += 100;
		} else if (num >= staticVariable.ARMOR_0) {
			num += 100;
		} else {
			num = num + 1;
			if (num % staticVariable.SK3_ROTATION == 0)	num = -1;
		}
		
		return num;
	}
	
	public int getSelectedCharacInEquip() {
		return selectedCharacNum;
	}
	
	public void setSelectedCharacInEquip(int selectedCharacNum) {
		this.selectedCharacNum = selectedCharacNum;
	}
	
	/**
	 * Prices depend on the basket's highest stage. Negative ids cost 0.
	 */
	public int returnPrice(int n) {
		int num = n;
		int price = 0;
		if (num >= 0 && num < staticVariable.ACC_0) {
			price = missileCreate.missileReturnPrice(num, myBasket.returnMaxStage());		
		} else if (num >= staticVariable.ACC_0 && num < staticVariable.ARMOR_0) {
			price = accInfo.accPrice(num, myBasket.returnMaxStage());
		} else if (num >= staticVariable.ARMOR_0) {
			price = armerInfo.armerPrice(num, myBasket.returnMaxStage());
		}
		return price;	
	}
	

	/**
	 * Inserts commas every three digits while copying from the right: 1234567 becomes "1,234,567".
	 */
	public String returnComma(int n){
    	String num = "" + n;
    	String newNum = null;
		for (int i = 0; i < num.length(); i++) {
		   int temp = num.length() - (i + 1);
		   	if (i % 3 == 0 && i != 0) {
		   		newNum = "," + newNum;
		   	}
		   	if (newNum != null) {
		   		newNum = num.substring(temp, temp + 1) + newNum;
		   	} else {
		   		newNum = num.substring(temp, temp + 1);
		   	}
		}
		return newNum;
	}
	
	// size 폭을 넘으면 줄을 나눠서 최대 8줄까지 그림
	private int printT(Canvas canvas, String text, float x, float y, float size) {
		// A break is recorded at j once the text from start to j is wider than size, so character
		// j starts the next line. At most 7 breaks are recorded and the last line ends at the text
		// length.
		int[] end = new int[8];
		int loop = 0;
		int start = 0;
		for (int j = 0; j < text.length(); j++) {
			double linelengthsize = Math.ceil(smallTextPnt.measureText(text.substring(start, j)));
			if (linelengthsize > size && loop < 7) {
				end[loop] = j;
				loop++;
				start = j;
			}
		}
		end[loop] = text.length();
		
		int lineStart = 0;
		float plus = 0;
		for (int j = 0; j < 8; j++) {
			if (end[j] != 0) {
				int blank = 0;
				// A line starting with a space is shifted 8 pixels left, so its visible text lines
				// up with the lines above. Lines are drawn 38 pixels apart.
				if (text.substring(lineStart, lineStart+1).equals(" ")) {
					blank = 1;
				}
				
				canvas.drawText(text.substring(lineStart, end[j]), x - blank*8*pixel_size, y + plus, smallTextPnt);
				lineStart = end[j];
				plus += 38 * pixel_size;
			}
		}
		return loop;
	}
	
	/**
	 * True when every nonzero blueprint requirement is covered by the owned count. An item needing
	 * no blueprints is always enabled.
	 */
	public boolean returnBlueprintEnable(int select) {
		int [] blueprint = returnBlueprint(select);
		boolean flag = true;
		if (blueprint[1] != 0) {
			if (myBasket.getBlueprint(blueprint[0]) < blueprint[1]) {
				flag = false;
			}
		}
		if (blueprint[3] != 0) {
			if (myBasket.getBlueprint(blueprint[2]) < blueprint[3]) {
				flag = false;
			}
		}
		return flag;	
	}
	
	/**
	 * Returns (type, count, type, count) for a premium item, and all zeros when the current
	 * category is not premium.
	 */
	public int[] returnBlueprint(int select) {
		int[] blueprint = {0, 0, 0, 0};
		if (invenKind == staticVariable.INVEN_KIND_PREMIUM) { //블루프린트 아이템
			int n = stagePlan.stagePremium(stage).get(select);
			if (n < staticVariable.ARMOR_0) { // 악세서리
				blueprint = accInfo.armorBlueprint(n);
			} else if (n >= staticVariable.ARMOR_0) { // 아머
				blueprint = armerInfo.armorBlueprint(n);
			}
		} 
		return blueprint;
		
	}
	
	public int getInvenKind() {
		return invenKind;
	}
	
	
}
