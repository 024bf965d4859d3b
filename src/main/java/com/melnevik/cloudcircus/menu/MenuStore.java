/*
 * Runs an in-game shop panel that slides in from the right edge. Up to five purchase categories
 * appear as checkboxes down its left side, and the chosen category's cards appear in a horizontal
 * carousel that snaps to whichever card sits nearest a fixed anchor. The host calls init() when
 * the panel opens, then proc() and draw() every frame, and forwards touches to touchDown,
 * touchDrag and touchItem; proc returns the menu state and calls destroy() itself once the closing
 * slide finishes. getPrice() prices the centred card from the player's MyBasket values, and
 * preProc() applies that purchase. Buying a blueprint pack rolls random blueprints and plays a
 * fly-out animation that ani_count drives across proc, draw and touchItem.
 */
package com.melnevik.cloudcircus.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.SpecialItemInfo;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * kind, itemNumber and rectX together decide which card minimum(), getPrice(), preProc() and
 * draw() act on, so they must agree before any of those runs.
 */
public class MenuStore {
	Context context;
	int width;
	int height;
	float pixel_size;
	int torelance=10; // 터치 반응 거리

	static final StaticVariable SV = new StaticVariable();
	CharacInfo CI = new CharacInfo();
	DrawUtilTool DUT = new DrawUtilTool();
	SpecialItemInfo SII = new SpecialItemInfo();
	MissileCreate MC = new MissileCreate();
	MyBasket MB;
	ImgLoad IL; 
	MoveObject MO;
	SoundEffect2 SE;

	Bitmap bm_store_frame;
	int storeFrameW,  storeFrameH;
	/**
	 * The frame's current top-left corner, its resting spot with the right edge flush to the
	 * screen, and its off-screen spot to the right; proc moves storeFramePos toward one of the
	 * other two.
	 */
	PointFloat storeFramePos, storeFramePosDest, storeFramePosStart;

	Bitmap[] bm_option_check = new Bitmap[2]; //체크박스
	int optionCheckW,  optionCheckH;
	/**
	 * Top y of each category checkbox row, indexed by row number; the five slots cover rows 0 to
	 * endMainItemNumber.
	 */
	float[] optionCheckY = new float[5];
	float optionCheckX;
	
	Bitmap[] bm_blueprint; 
	int blueprintW, blueprintH; // 청사진 크기
	int blueprintW_s, blueprintH_s; // 작은 청사진 크기
	/**
	 * Ten blueprint card positions for the pack animation: current, start at the screen centre,
	 * and destination in a two-row grid.
	 */
	PointFloat[] storeBlueprintPos, storeBlueprintPosStart, storeBlueprintPosDest;
	/**
	 * Result of the last pack: slots 0-9 hold the rolled colour index 0-4 of each animated card,
	 * slots 10 and 11 hold bonus cards, and -1 marks an empty slot that draw skips.
	 */
	int[] what_blueprint;
	Bitmap[] bm_blueprint_s;

	Bitmap[] bm_equip_item_list; // 아이템 리스트 비트맵
	int ItemRectW,  ItemRectH;
	/**
	 * rectX is the left edge of card 0, so card i sits at rectX + i*(ItemRectW+itemGap);
	 * rectX_origin is the anchor x where the selected card rests, and rectX_dest is the target
	 * rectX while gliding or snapping.
	 */
	float rectX, rectX_dest,  rectX_origin;
	
	float itemGap;
	
	Paint textPnt, textSmallPnt, textSmallPnt2, textShadowPnt, paintBlur; 
	Paint blackPnt, blackPnt2; //선택되지 않은 아이템 어둡게, 애니메이션 배경 덮개
	
	int state;
	
	boolean	touched;
	/**
	 * Carousel motion phase: 2 while gliding after a drag, 1 while snapping to the nearest card, 0
	 * at rest; proc lowers it by one each time a move arrives.
	 */
	int touchDrag;
	int touched_items; //터치한 아이템 종류
	float temp_touch; //터치포인트 위치 , 드래그 하기 위한 
	float gap;
		
	String[] strTitle,strItems, strExtra,strExtra1,strExtra2;
	int kind; // 구매할 것의 종류 (= 메뉴의 종류)
	int itemNumber;
	int startMainItemNumber, endMainItemNumber;
	int selectedItem; //현재 선택된 아이템 번호 (구매할 것의 종류가 결정된 후)
	/**
	 * -1 means no pack animation, 0 and up counts frames of the fly-out, and -2 means it has
	 * finished and the summary stays on screen until a tap.
	 */
	int ani_count; //애니메이션 카운트
	
	/**
	 * Per-colour counts rolled in the last pack, bonus cards included, shown in the summary line.
	 */
	int [] rgb;
	/**
	 * Set by an accepted drag so that the tap arriving after the finger lifts is not also treated
	 * as a selection.
	 */
	boolean drag;

	/**
	 * Only stores collaborators and sizes the arrays; bitmaps, paints and frame positions stay
	 * null until init() runs, so proc and draw must not be called before it.
	 */
	public MenuStore(Context context_, int width_, int height_,float pixel_size_, MyBasket MB_,  SoundEffect2 SE_) {
		context=context_;
		width=width_;
		height=height_;
		pixel_size=pixel_size_;
		MB = MB_;
		IL = new ImgLoad(context);
		MO= new MoveObject(pixel_size);
		SE = SE_;
		
		// 멤버 변수 초기화 
		touched = false;
		touched_items=-1;
		
		rectX=0; //아이템박스 위치를 정할때까지 0으로 둠
		selectedItem=-1;
		
		strTitle = new String [20];
		strItems = new String [20];
		strExtra = new String [20];

		storeBlueprintPos=new PointFloat[10];
		storeBlueprintPosStart=new PointFloat[10];
		storeBlueprintPosDest=new PointFloat[10];

		bm_equip_item_list = new Bitmap[20];
		bm_blueprint = new Bitmap [5];
		what_blueprint=new int [12];
		bm_blueprint_s = new Bitmap [5];
		
		strExtra1=new String[100];
		strExtra2=new String[100];
		
		// The store opens on the items list; getWhatItem adds the card index to this value.
		kind = SV.STORE_KIND_ITEM;
		
		itemNumber = 0;
		startMainItemNumber = 0;
		endMainItemNumber = 4;
		
		ani_count=-1;
		rgb = new int[]{0,0,0,0,0};
		
		drag=false;
	}

	// 1. 화면 전환시
	public void init() {
		// Gap between carousel cards; together with ItemRectW it sets the step used by getX,
		// minimum and the drag clamp.
		itemGap= 40*pixel_size;
		
		bm_store_frame = IL.getBG("purchase");
		storeFrameW=(int) (1268*pixel_size);
		storeFrameH=(int) (450*pixel_size);
		bm_store_frame = Bitmap.createScaledBitmap(bm_store_frame, storeFrameW, storeFrameH, true);
		// The frame starts 10 px (scaled) past the right screen edge and comes to rest with its
		// right edge on the screen edge, both at y 147 px scaled.
		storeFramePosStart = new PointFloat(width+10*pixel_size,147*pixel_size);
		storeFramePosDest = new PointFloat(width-storeFrameW,147*pixel_size);
		storeFramePos = new PointFloat(storeFramePosStart.getX(),storeFramePosStart.getY());

		// Index 0 is drawn for unselected categories and index 1 for the selected one.
		for (int i = 0; i < 2; i++) {
			bm_option_check[i]=IL.getBG("option_check"+i);
			optionCheckW = (int)(60*pixel_size);
			optionCheckH = (int)(60*pixel_size);
			bm_option_check[i]=Bitmap.createScaledBitmap(bm_option_check[i], optionCheckW, optionCheckH, true);
		}
		
		//아이템리스트
		initItem();
		
		//textPnt설정 
		textPnt = new Paint();
		textPnt.setTextSize(35*pixel_size);
		textPnt.setColor(Color.rgb(65, 102, 170));
     	textPnt.setAntiAlias(true);
     	textPnt.setStrokeWidth(7 * pixel_size);
     	textPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
     	
     	//textSmall설정 
     	textSmallPnt = new Paint();
 		textSmallPnt.setTextSize(29*pixel_size);
 		textSmallPnt.setColor(Color.rgb(242, 237, 52));
     	textSmallPnt.setAntiAlias(true);
     	textSmallPnt.setStrokeWidth(7 * pixel_size);
     	textSmallPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));

     	//textSmall설정 
     	textSmallPnt2 = new Paint();
 		textSmallPnt2.setTextSize(29*pixel_size);
 		textSmallPnt2.setColor(Color.WHITE);
     	textSmallPnt2.setAntiAlias(true);
     	
     	//textShadowPnt설정 
     	textShadowPnt = new Paint();
     	textShadowPnt.setStyle(Paint.Style.STROKE);
     	textShadowPnt.setTextSize(35*pixel_size);
     	textShadowPnt.setColor(Color.DKGRAY);
     	textShadowPnt.setAlpha(180);
     	textShadowPnt.setAntiAlias(true);
     	textShadowPnt.setStrokeWidth(2*pixel_size);
     	textShadowPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
     	
     	//paintBlur설정 
     	paintBlur = new Paint();
     	// Copies textPnt's size and typeface, then turns it into a grey blurred glow drawn behind
     	// each category label.
     	paintBlur.set(textPnt);
     	paintBlur.setAlpha(180);
     	paintBlur.setColor(Color.argb(155, 92, 92, 92));
     	paintBlur.setStrokeWidth(2*pixel_size);
     	paintBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
     	
     	//blackPnt설정 
     	blackPnt = new Paint();
     	// Multiplies each colour channel by 150/255, so every unselected card is drawn at about
     	// 59% brightness.
     	LightingColorFilter filter1 = new LightingColorFilter(Color.rgb(150,150,150), 1);
     	blackPnt.setColorFilter(filter1);
     	
     	blackPnt2 = new Paint();
     	blackPnt2.setColor(Color.BLACK);
     	// Near-opaque black sheet that dims the whole screen during the blueprint animation.
     	blackPnt2.setAlpha(210);
         
	}
	/**
	 * Loads card bitmaps and texts for the current kind, puts the carousel back at its anchor, and
	 * ends by selecting the card nearest the anchor; a kind with no branch leaves itemNumber and
	 * the arrays as they were.
	 */
	public void initItem() {
		//항목별 멤버변수 초기화 

		for (int i=0;i<10; i++) {
			strTitle[i]="";
			strItems[i]="";
		}
		// rectX_origin still holds the value proc computed last frame (0 before the first frame),
		// so this puts card 0 back on the anchor.
		rectX = rectX_origin; 
			
		ItemRectW = (int) (294*pixel_size);
		ItemRectH = (int) (231*pixel_size);			
		if (kind==SV.STORE_KIND_CASH) {
			itemNumber =11;
			for (int i = 0; i < itemNumber; i++) {
				bm_equip_item_list[i]=IL.getBG("z_purchase_cash_"+i);
				bm_equip_item_list[i]=Bitmap.createScaledBitmap(bm_equip_item_list[i], ItemRectW, ItemRectH, true);
			}
			initTextCash();
		}
		else if (kind==SV.STORE_KIND_ITEM) {
			itemNumber =8;
			for (int i = 0; i < itemNumber; i++) {
				bm_equip_item_list[i]=IL.getBG("z_purchase_item_"+i);
				bm_equip_item_list[i]=Bitmap.createScaledBitmap(bm_equip_item_list[i], ItemRectW, ItemRectH, true);
			}
			initTextItem();
		}
		else if (kind==SV.STORE_KIND_SHIP) {
			itemNumber =3;
			for (int i = 0; i < itemNumber; i++) {
				bm_equip_item_list[i]=IL.getBG("z_purchase_ship_"+i);
				bm_equip_item_list[i]=Bitmap.createScaledBitmap(bm_equip_item_list[i], ItemRectW, ItemRectH, true);
			}
			initTextBattleship();
		}
		else if (kind==SV.STORE_KIND_POWER) {
			itemNumber =3;
			for (int i = 0; i < itemNumber; i++) {
				bm_equip_item_list[i]=IL.getBG("z_purchase_power_"+i);
				bm_equip_item_list[i]=Bitmap.createScaledBitmap(bm_equip_item_list[i], ItemRectW, ItemRectH, true);
			}
			initTextPower();
		}
		else if (kind==SV.STORE_KIND_BLUEPRINT) {
			itemNumber =3;
			for (int i = 0; i < itemNumber; i++) {
				bm_equip_item_list[i]=IL.getBG("z_purchase_blueprint_"+i);
				bm_equip_item_list[i]=Bitmap.createScaledBitmap(bm_equip_item_list[i], ItemRectW, ItemRectH, true);
			}

			blueprintW=(int) (139*pixel_size);
			blueprintH=(int) (180*pixel_size);
			// 청사진 비트맵
			for (int i = 0; i < 5; i++) {
				bm_blueprint[i]=IL.getBG("blueprint"+i);
				bm_blueprint[i]=Bitmap.createScaledBitmap(bm_blueprint[i], blueprintW, blueprintH, true);
			}
			blueprintW_s=(int) (15*pixel_size);
			blueprintH_s=(int) (19*pixel_size);
			for (int i = 0; i < 5; i++) {
				bm_blueprint_s[i]=IL.getBG("blueprint_mini"+i);
				bm_blueprint_s[i]=Bitmap.createScaledBitmap(bm_blueprint_s[i], blueprintW_s, blueprintH_s, true);
			}
			// Top-left corner that centres one full-size blueprint card on screen; every card of
			// the pack animation starts here.
			float cx=width/2-blueprintW/2;
			float cy=height/2-blueprintH/2;
			
			// Builds two rows of five destinations: x starts at (width-900 px)/2+20 px and steps
			// 180 px, the first row sits 140 px above the centre y and the second row 300 px below
			// it.
			for (int j=0;j<2;j++){			
				for (int i=0;i<5;i++){
					// 도착장소(2줄 격자)
					storeBlueprintPosDest[j*5+i] = new PointFloat(((width-900*pixel_size)/2+(180*(i)*pixel_size))+20*pixel_size,  cy-140*pixel_size+(j*300*pixel_size));
					// 출발 장소(정중앙)
					storeBlueprintPosStart[j*5+i] = new PointFloat(cx,cy);
					//위치 저장 초기화 
					storeBlueprintPos[j*5+i]=new PointFloat(storeBlueprintPosStart[j*5+i].getX(), storeBlueprintPosStart[j*5+i].getY());
				}
			}
			initTextBlueprint();
		}
		
		//rectX는 위에서 처리 
		selectedItem=minimum();
	}
	/**
	 * The first five cash cards share one description and the rest share another; titles come from
	 * consecutive resource ids starting at a fixed number, one per card.
	 */
	private void initTextCash() {
		for (int i = 0; i < itemNumber; i++) {
			if (i<=4) {
				strItems[i] = context.getResources().getString(R.string.special_cash_text_1);
			}
			else {
				strItems[i] = context.getResources().getString(R.string.special_cash_text_0);
			}
		}
		for (int i = 0; i < itemNumber; i++) {
			strTitle[i] = context.getResources().getString(2131493247+i);
		}
	}
	private void initTextBattleship() {
		for (int i = 0; i < itemNumber; i++) {
			strItems[i] = context.getResources().getString(R.string.special_ship_text_0+i);
		}

		// Titles append the current ship and weapon levels, which is why preProc calls this again
		// after each ship purchase.
		strTitle[0] = context.getResources().getString(R.string.special_ship_0) + MB.getShip_level();
		strTitle[1] = context.getResources().getString(R.string.special_ship_1) + MB.getShip_weapon_level();
		strTitle[2] = context.getResources().getString(R.string.special_ship_2);
	}
	private void initTextItem() {
		//text 설정
		// 1. 설명
		for (int i = 0; i < itemNumber; i++) {
			// Description ids are taken as consecutive from special_items_text_0, one per card.
			strItems[i] = context.getResources().getString(R.string.special_items_text_0+i);
		}

		// 2. 항목 
		strTitle[0] = context.getResources().getString(R.string.special_items_0) + " " + MB.getPotion();
		strTitle[1] = context.getResources().getString(R.string.special_items_1) + " " + MB.getSupply();
		strTitle[2] = context.getResources().getString(R.string.special_items_2) + " " + MB.getShield();
		strTitle[3] = context.getResources().getString(R.string.special_items_3);
		strTitle[4] = context.getResources().getString(R.string.special_items_4);
		strTitle[5] = context.getResources().getString(R.string.special_items_5);
		strTitle[6] = context.getResources().getString(R.string.special_items_6);
		strTitle[7] = context.getResources().getString(R.string.special_items_7);
	}
	private void initTextPower() {
		for (int i = 0; i < itemNumber; i++) {
			//설명 2개를 이어붙임
			strItems[i] = context.getResources().getString(R.string.special_power_text_0+i) + context.getResources().getString(R.string.special_power_text_sub_0+i);
		}
		// Each power level is shown as 30% and each defence level as 15%; for example, power level
		// 2 shows +60%.
		int temp=MB.getPowerUp()*30;
		strTitle[0] = context.getResources().getString(R.string.special_power_0) + " +" + temp + "%";
		temp=MB.getDefenseUp()*15;
		strTitle[1] = context.getResources().getString(R.string.special_power_1) + " +" + temp + "%";
		String temp2="Off";
		if (MB.getShipShield()==1) temp2="On";
		else temp2="Off";
		strTitle[2] = context.getResources().getString(R.string.special_power_2)+ " " + temp2;
	}
	private void initTextBlueprint() {
		for (int i = 0; i < itemNumber; i++) {
			strTitle[i] = context.getResources().getString(R.string.special_blueprint_0+i);
		}

		// strExtra1은 청사진 설명, strExtra2는 청사진 갯수 
		for (int i = 0; i < itemNumber; i++) {
			// Each pack gets five lines, one per blueprint colour: colours 0-2 share its first
			// text and colours 3 and 4 use the next two, so pack i reads ids i*3 to i*3+2 into
			// strExtra1[i*5] to strExtra1[i*5+4].
			strExtra1[i*5] = context.getResources().getString(R.string.special_blueprint_text_0+i*3);
			strExtra1[i*5+1] = context.getResources().getString(R.string.special_blueprint_text_0+i*3);
			strExtra1[i*5+2] = context.getResources().getString(R.string.special_blueprint_text_0+i*3);
			strExtra1[i*5+3] = context.getResources().getString(R.string.special_blueprint_text_0+i*3+1);
			strExtra1[i*5+4] = context.getResources().getString(R.string.special_blueprint_text_0+i*3+2);
		}
		strItems[0] = context.getResources().getString(R.string.special_blueprint_s0);
		strItems[1] = context.getResources().getString(R.string.special_blueprint_s1);

		// Owned count of each of the five blueprint colours, shown under the per-pack texts.
		strExtra2[0] = "" +MB.getBlueprint(0);
		strExtra2[1] = "" +MB.getBlueprint(1);
		strExtra2[2] = "" +MB.getBlueprint(2);
		strExtra2[3] = "" +MB.getBlueprint(3);
		strExtra2[4] = "" +MB.getBlueprint(4);
	}

	/**
	 * Prices the card nearest the anchor, not selectedItem. draw shows positive values under 100
	 * as rubies and larger ones as points; 0 means sold out or maxed, and the negative cash values
	 * are codes that draw maps to fixed price strings.
	 */
	public int getPrice() {
		int result=0;
		int num=minimum();
		int stage_max=MB.returnMaxStage();
		
		if (kind==SV.STORE_KIND_CASH) {
			if (num==0) result=4;
			else if (num==1) result=8;
			else if (num==2) result=16;
			else if (num==3) result=32;
			else if (num==4) result=64;
			else if (num==5) result=-1;
			else if (num==6) result=-2;
			else if (num==7) result=-3;
			else if (num==8) result=-4;
			else if (num==9) result=-5;
			else if (num==10) result=-6;
		}
		else if (kind==SV.STORE_KIND_ITEM) {
			if (num==0) {
				// 500 per highest stage reached, capped at 50000; stage 40 gives 20000. Owning
				// three or more potions makes the price 0.
				result=stage_max*500;
				if (result>=50000) result = 50000;
				if (MB.getPotion()>=3) result = 0;
			}
			else if (num==1) {
				// 10000 plus 600 per stage, so stage 20 gives 22000; once that reaches 50000 the
				// price becomes 70000, and owning three or more supplies makes it 0.
				result=10000+stage_max*600;	
				if (result>=50000) result = 70000;
				if (MB.getSupply()>=3) result = 0;
			}
			else if (num==2) {
				result=1;
				if (MB.getShield()>=4) result = 0;
			}
			else if (num==3) {
				result=4; //4루비 
				if (MB.getChange()==1) result = 0;
			}
			else if (num==4) {
				result=1; //1루비 
				if (MB.getEnergy()>=SV.ENERGY_MAX) result = 0;
			}
			else if (num==5)result=3; //3루비 
			else if (num==6)result=10;
			else if (num==7)result=20;
		}
		else if (kind==SV.STORE_KIND_SHIP) {
			// The cannon price index is SK3_CANON offset by the current weapon level minus one.
			if (num==0) result=CI.shipPrice(MB.getShip_level());
			else if (num==1) result=MC.missileReturnPrice(SV.SK3_CANON+MB.getShip_weapon_level()-1, stage_max);
			else if (num==2) {
				result=10;	
				if (MB.getShipKai()==1) result=0;
			}
		}
		else if (kind==SV.STORE_KIND_POWER) {
			// Power costs 1, 2, then 3 rubies at levels 0-2 and reports 0 (max) from level 3;
			// defence below stops after two levels.
			if (num==0) {
				int temp=MB.getPowerUp();
				if (temp==0) result=1;
				else if (temp==1) result=2;
				else if (temp==2) result=3;
				else result=0; // 0이면 Max
			}
			else if (num==1) {
				int temp=MB.getDefenseUp();
				if (temp==0) result=1;
				else if (temp==1) result=2;
				else result=0; // 0이면 Max
			}
			else if (num==2) {
				result=1; 
				if (MB.getShipShield()==1) result=0;
			}
		}
		else if (kind==SV.STORE_KIND_BLUEPRINT) {
			if (num==0) result=5;
			else if (num==1) result=10;
			else if (num==2) result=15;
		}
		return result;
	}
	
	// 1-1. 
	public void destroy() {
		if (bm_store_frame != null) {
			if (bm_store_frame instanceof Bitmap) {
				bm_store_frame.recycle();
			}
			bm_store_frame = null;
		}
		for (int i = 0; i < 2; i++) {
			if (bm_option_check[i] != null) {
				if (bm_option_check[i] instanceof Bitmap) {
					bm_option_check[i].recycle();
				}
				bm_option_check[i] = null;
			}
		}

		destroyItem();
	}
	/**
	 * Recycles and clears all 20 card slots and both blueprint sets, whatever the current kind is.
	 */
	public void destroyItem() {
		//항목별 멤버 destroy
		for (int i=0; i<20; i++) {
			if (bm_equip_item_list[i] != null) {
				if (bm_equip_item_list[i] instanceof Bitmap) {
					bm_equip_item_list[i].recycle();
				}
				bm_equip_item_list[i] = null;
			}
		}
		for (int i=0; i<5; i++) {
			if (bm_blueprint[i] != null) {
				if (bm_blueprint[i] instanceof Bitmap) {
					bm_blueprint[i].recycle();
				}
				bm_blueprint[i] = null;
			}
			if (bm_blueprint_s[i] != null) {
				if (bm_blueprint_s[i] instanceof Bitmap) {
					bm_blueprint_s[i].recycle();
				}
				bm_blueprint_s[i] = null;
			}
		}
	}
	/**
	 * Returns true only when the frame and every card, checkbox and blueprint bitmap slot is null,
	 * which is the case after destroy() has run and before init() runs again.
	 */
	public boolean destroyCheck() {
		// 전체 비트맵 디스트로이
		boolean result=false;
		
		if (bm_store_frame==null) {
			
			for (int i=0;i<20;i++) {
				if (bm_equip_item_list[i]!=null) return result;
			}
			for (int i = 0; i < 2; i++) {
				if (bm_option_check[i]!=null) return result;
			}
			for (int i=0;i<5;i++) {
				if (bm_blueprint[i]!=null) return result;
			}
			for (int i=0;i<5;i++) {
				if (bm_blueprint_s[i]!=null) return result;
			}
			result=true;
		}
		return result;
	}
	// 2-2. 결제
	public void preProc() {
		int num = minimum();
		
		if (kind==SV.STORE_KIND_CASH) {
			if (num==0) {
				// Cash cards 0-4 turn rubies into points; cards 5-10 have no branch here, so
				// nothing changes for them.
				MB.setPoint(MB.getPoint()+100000);
				MB.setRoobi(MB.getRoobi()-getPrice());
			}
			else if (num==1) {
				MB.setPoint(MB.getPoint()+204000);
				MB.setRoobi(MB.getRoobi()-getPrice());
			}
			else if (num==2) {
				MB.setPoint(MB.getPoint()+420000);
				MB.setRoobi(MB.getRoobi()-getPrice());
			}
			else if (num==3) {
				MB.setPoint(MB.getPoint()+880000);
				MB.setRoobi(MB.getRoobi()-getPrice());
			}
			else if (num==4) {
				MB.setPoint(MB.getPoint()+1840000);
				MB.setRoobi(MB.getRoobi()-getPrice());
			}
		}
		else if (kind==SV.STORE_KIND_ITEM) {		
			if (num==0) {
				int temp=MB.getPotion()+1;
				MB.setPoint(MB.getPoint()-getPrice());
				MB.setPotion(temp);
			}
			else if (num==1) {
				int temp=MB.getSupply()+1;
				MB.setPoint(MB.getPoint() -getPrice());
				MB.setSupply(temp);
			}
			else if (num==2) {
				// A shield purchase adds two, capped at four; with three owned, the player ends
				// with four.
				int temp=MB.getShield()+2;
				MB.setRoobi(MB.getRoobi() -getPrice());
				if (temp>4) temp=4;
				MB.setShield(temp);
			}
			else if (num==3) {
				int temp = MB.getChange() + 1;
				MB.setRoobi(MB.getRoobi() - getPrice());
				MB.setChange(temp);
			}
			else if (num==4) {
				// Rubies are taken only while energy is below maximum; energy then rises by 25,
				// capped at ENERGY_MAX.
				if (MB.getEnergy()!=SV.ENERGY_MAX) {
					MB.setRoobi(MB.getRoobi() - getPrice());
				}
				int energy=MB.getEnergy()+25;
				if (energy>SV.ENERGY_MAX) energy=SV.ENERGY_MAX;
				MB.setEnergy(energy);
			}
			else if (num==5) {
				int temp=MB.getMaterial()+1;
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setMaterial(temp);
			}
			else if (num==6) {
				int temp=MB.getMaterial()+5;
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setMaterial(temp);
			}
			else if (num==7) {
				int temp=MB.getMaterial()+20;
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setMaterial(temp);
			}
			initTextItem();
		}
		else if (kind==SV.STORE_KIND_SHIP) {
			if (num==0) {
				MB.setPoint(MB.getPoint()-getPrice());
				MB.setShip_level(MB.getShip_level()+1);
			}
			else if (num==1) {
				MB.setPoint(MB.getPoint()-getPrice());
				MB.setShip_weapon_level(MB.getShip_weapon_level()+1);
			}
			else if (num==2) {
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setShipKai(1);
			}
			initTextBattleship();
		}
		else if (kind==SV.STORE_KIND_POWER) {
			if (num==0) {
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setPowerUp(MB.getPowerUp()+1);
			}
			else if (num==1) {
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setDefenseUp(MB.getDefenseUp()+1);
			}
			else if (num==2) {
				MB.setRoobi(MB.getRoobi()-getPrice());
				MB.setShipShield(1);
			}
			initTextPower();
		}
		else if (kind==SV.STORE_KIND_BLUEPRINT) {
			if (num==0) { // 일반 청사진, R로 계산 (5루비)
				MB.setRoobi(MB.getRoobi() - getPrice());
			}
			else if (num==1) {
				MB.setRoobi(MB.getRoobi() - getPrice());
			}
			else if (num==2) {
				MB.setRoobi(MB.getRoobi() - getPrice());
			}
			// Clears all twelve result slots so that bonus slots 10 and 11 stay -1 unless the pack
			// grants them.
			for (int i=0;i<12;i++){
				what_blueprint[i]=-1;
			}
			
			// Setting the counter to 0 starts the fly-out animation that proc advances and draw
			// renders.
			ani_count=0;
			int min=0;
			//수집한 청사진 확률
			int r=0,g=0,b=0,black=0,gold=0;
			
			if (num==0) { // 일반 청사진 랜덤
				// Each of ten draws picks a number from 0 to 99: below 30 gives colour 0, below 60
				// colour 1, below 90 colour 2, below 98 colour 3, and anything else colour 4,
				// which is 30/30/30/8/2 percent; for example, 93 yields colour 3.
				for (int i=0; i<10;i++) {
					int random = (int)(Math.random()*100+min);
					if (random<30) {
						r++;
						what_blueprint[i]=0;
					}
					else if (random<60) {
						g++;
						what_blueprint[i]=1;
					}
					else if (random<90) {
						b++;
						what_blueprint[i]=2;
					}
					else if (random<98) {
						black++;
						what_blueprint[i]=3;
					}
					else {
						gold++;
						what_blueprint[i]=4;
					}
				}
			}
			else if (num==1) { // 좋은 청사진
				// Odds for this pack are 25/25/25/17/8 percent across colours 0-4.
				for (int i=0; i<10;i++) {
					int random = (int)(Math.random()*100+min);
					if (random<25) {
						r++;
						what_blueprint[i]=0;
					}
					else if (random<50) {
						g++;
						what_blueprint[i]=1;
					}
					else if (random<75) {
						b++;
						what_blueprint[i]=2;
					}
					else if (random<92) {
						black++;
						what_blueprint[i]=3;
					}
					else {
						gold++;
						what_blueprint[i]=4;
					}
				}
			}
			else if (num==2) { // 최고 청사진
				// Odds for this pack are 20/20/20/25/15 percent across colours 0-4.
				for (int i=0; i<10;i++) {
					int random = (int)(Math.random()*100+min);
					if (random<20) {
						r++;
						what_blueprint[i]=0;
					}
					else if (random<40) {
						g++;
						what_blueprint[i]=1;
					}
					else if (random<60) {
						b++;
						what_blueprint[i]=2;
					}
					else if (random<85) {
						black++;
						what_blueprint[i]=3;
					}
					else {
						gold++;
						what_blueprint[i]=4;
					}
				}
			}
			// 좋은 청사진은 검정, 최고 청사진은 검정+금색 보장
			if (num==1) { black++; what_blueprint[10]=3;}
			if (num==2) { black++; gold++; what_blueprint[10]=3; what_blueprint[11]=4;}
			
			// This pull's counts are kept for the summary before the basket totals are added to
			// them.
			rgb[0]=r;
			rgb[1]=g;
			rgb[2]=b;
			rgb[3]=black;
			rgb[4]=gold;

			r=r+MB.getBlueprint(0);
			g=g+MB.getBlueprint(1);
			b=b+MB.getBlueprint(2);
			black=black+MB.getBlueprint(3);
			gold=gold+MB.getBlueprint(4);
			MB.setBlueprint(r, g, b, black, gold);
		}
	}
	/**
	 * Advances one frame: carousel glide or snap, any pending category switch, the frame sliding
	 * in or out, layout of the checkbox rows and anchor, and the blueprint animation; returns the
	 * possibly updated menu state.
	 */
	public int proc(int state_) {
		// 드래그에 따른 아이템박스 이동
		if (touchDrag>0) {
			float[] start = {rectX,0}; 
			float[] end = {rectX_dest,0};				
			float[] px;
			
			if (touchDrag==1) {
				// move_menu drives the final snap and move_object the free glide after a drag;
				// index 2 of the result is read as the arrival flag.
				px = MO.move_menu(start, end);
			}
			else {
				px = MO.move_object(start, end);
			}
			rectX = px[0]; // px[2] 는 멈춤

			// 보이지 않도록 범위운동 설정 
			if (rectX_origin<rectX) {
				rectX=rectX_origin;
			}
			else if (rectX<width-(itemNumber+1)*(ItemRectW+itemGap)) {
				rectX=width-(itemNumber+1)*(ItemRectW+itemGap);
			}
			// On arrival the target becomes the nearest card's resting spot, selectedItem is
			// updated, and the phase drops from glide to snap or from snap to rest.
			if (px[2]==1) { // 한번만 
				int num = minimum();
				rectX_dest=rectX_origin-(ItemRectW*num+num*itemGap);
				selectedItem = num;
				touchDrag--;
			}
		}
		// A category tap from touchItem is applied here; kind becomes the row times ten, which
		// matches draw's kind/10 test.
		if (touched) {
			kind=touched_items*10;
			initItem();
			touched=false;
		}
		
		state=state_;

		if (state==SV.MENU_STORE) {
			moveMenu(storeFramePos,storeFramePosDest);
		}
		else if (state==SV.MENU_STORE_CLOSE) {
			boolean check=false;
			// The frame is destroyed and MENU_MAIN returned only once the slide-out has arrived.
			if (moveMenu(storeFramePos,storeFramePosStart)) {
				check=true;
			}
			if (check) {
				destroy();
				state=SV.MENU_MAIN;
			}
		}
		// origin 위치에서 x좌표 이동 
		optionCheckX= storeFramePos.getX()+10*pixel_size;
		
		// y 좌표 설정 
		for (int i=0; i<=endMainItemNumber; i++) {
			// Rows start 20 px below the frame top and step by the box height plus 20 px; at scale
			// 1, rows sit at +20, +100 and +180.
			optionCheckY[i] = storeFramePos.getY()+(optionCheckH)*(i-startMainItemNumber)+20*pixel_size*(i-startMainItemNumber+1); 
		}
		
		// temp is how far the anchor moved since the last frame; adding it to rectX keeps the
		// cards fixed relative to the sliding frame.
		float temp=0; //나머지 값 더해주기 위한 
		// origin 위치 설정
		temp=storeFramePos.getX()+274*pixel_size+(itemGap+ItemRectW)-rectX_origin;

		rectX_origin=storeFramePos.getX()+274*pixel_size+(itemGap+ItemRectW); //기준
		
		// A rectX of 0 means the carousel has not been positioned yet.
		if (rectX==0) { //맨처음 초기 세팅
			rectX=rectX_origin;
		}
		else {
			rectX=rectX+temp;
		}

		// 청사진 애니메이션
		if (ani_count>=0) {
			// Card i starts flying at frame i*10, so the tenth card starts at frame 90; after
			// frame 110 the animation ends as -2.
			ani_count++;
			if (ani_count>110) {
				ani_count=-2;
			}
			for (int i=0;i<10;i++) {
				if (ani_count>=(i)*10) {
					moveMenu(storeBlueprintPos[i],storeBlueprintPosDest[i]);
				}
				// A move sound plays on the multiples of ten from frame 10 to frame 90.
				if (ani_count%10==0 && ani_count<99&&ani_count>0) {
					SE.move();
				}
			}
		}
		//종료 애니메이션 
		if (ani_count==-2) {
			// When finished, every card is placed on its destination, which also covers a tap that
			// skipped ahead before the cards arrived.
			for (int i=0;i<10;i++) {
				storeBlueprintPos[i].setX(storeBlueprintPosDest[i].getX());
				storeBlueprintPos[i].setY(storeBlueprintPosDest[i].getY());
			}
		}
		return state;
	}
	
	/**
	 * Moves startPos in place one step toward endPos through MoveObject and returns true when that
	 * step reports arrival.
	 */
	public boolean moveMenu(PointFloat startPos, PointFloat endPos) {
		float[] start = {startPos.getX(),startPos.getY()};
		float[] end = {endPos.getX(),endPos.getY()};
		float[] modify;
		modify = MO.move_menu(start, end);
		startPos.setX(modify[0]);
		startPos.setY(modify[1]);
		
		boolean check=false;
		if (modify[2] == 1)	check=true;
		return check; //이동 완료 여부
	}
	
	/**
	 * Draws nothing until proc has positioned the carousel. Cards go down before the frame bitmap
	 * so the frame overlays them, then the category list, then the blueprint overlay and summary
	 * on top.
	 */
	public void draw(Canvas canvas) {
		//draw
		if (rectX!=0) {
			if (bm_store_frame!=null) {
				// 아이템박스 그리기
				int num=minimum();
				for (int i=0; i<itemNumber;i++) {
					if (bm_equip_item_list[i]!=null){
						float x = getX(i);
						float y = getY();
						float rate = 1; //배율

						//range를 벗어났으면 그리지 않음
						if (x>rectX_origin-ItemRectW*2) { 
							if (i==num) {
								float temp=rectX_origin-getX(i);
								//기준 위치와 가까울수록 배율 커짐
								float increase=(Math.abs(itemGap+ItemRectW/2) - Math.abs(temp))/(itemGap+ItemRectW/2)/5; // 5는 가중치
								rate += increase;
								DUT.drawBitmapScale(canvas,bm_equip_item_list[i], x+ItemRectW/2, y+ItemRectH/2, ItemRectW, ItemRectH, rate);
								String priceText="";
								// Negative cash codes map to fixed price strings, 0 or below shows
								// as completed, values under 100 show as rubies, and the rest show
								// as points with thousands separators.
								if (getPrice()==-1) priceText=context.getResources().getString(R.string.cash_20);
								else if (getPrice()==-2) priceText=context.getResources().getString(R.string.cash_40);
								else if (getPrice()==-3) priceText=context.getResources().getString(R.string.cash_60);
								else if (getPrice()==-4) priceText=context.getResources().getString(R.string.cash_80);
								else if (getPrice()==-5) priceText=context.getResources().getString(R.string.cash_120);
								else if (getPrice()==-6) priceText=context.getResources().getString(R.string.cash_160);
								else if (getPrice()<=0) priceText=context.getResources().getString(R.string.notice_complete);
								else if (getPrice()<100) priceText=context.getResources().getString(R.string.status_ruby) + " " +getPrice()+" R";
								else priceText=context.getResources().getString(R.string.status_price) + " " + returnComma(getPrice()) +" P";
								
								// Blueprint packs put title and price on one line, with two rows
								// under it: the pack's five per-colour texts and the owned counts,
								// each next to a small colour icon.
								if (kind==SV.STORE_KIND_BLUEPRINT) {
									priceText=strTitle[i]+", "+priceText;
									
							    	float linelength=(float) Math.ceil(textSmallPnt.measureText(priceText));
							    	canvas.drawText(priceText, rectX_origin+ItemRectW/2-linelength/2,storeFramePos.getY()+340*pixel_size, textSmallPnt);
							    	
									canvas.drawText(strItems[0], storeFramePos.getX()+350*pixel_size,storeFramePos.getY()+380*pixel_size, textSmallPnt2);
									for (int j=0;j<5;j++) {
										canvas.drawText(strExtra1[i*5+j], storeFramePos.getX()+550*pixel_size+j*130*pixel_size, storeFramePos.getY()+380*pixel_size, textSmallPnt2);
									}
									for (int j=0;j<5;j++) {
										if (bm_blueprint_s[j]!=null)
											canvas.drawBitmap(bm_blueprint_s[j], storeFramePos.getX()+520*pixel_size+j*130*pixel_size, storeFramePos.getY()+360*pixel_size, null);
									}
									canvas.drawText(strItems[1], storeFramePos.getX()+350*pixel_size,storeFramePos.getY()+420*pixel_size, textSmallPnt2);
									for (int j=0;j<5;j++) {
										canvas.drawText(strExtra2[j], storeFramePos.getX()+550*pixel_size+j*130*pixel_size, storeFramePos.getY()+420*pixel_size, textSmallPnt2);
									}
									for (int j=0;j<5;j++) {
										if (bm_blueprint_s[j]!=null)
											canvas.drawBitmap(bm_blueprint_s[j], storeFramePos.getX()+520*pixel_size+j*130*pixel_size, storeFramePos.getY()+400*pixel_size, null);
									}
								}
								else {
							    	
							    	float linelength=(float) Math.ceil(textSmallPnt.measureText(strTitle[i]));
							    	canvas.drawText(strTitle[i], rectX_origin+ItemRectW/2-linelength/2,storeFramePos.getY()+340*pixel_size, textSmallPnt);
							    	linelength=(float) Math.ceil(textSmallPnt.measureText(priceText));
							    	canvas.drawText(priceText, rectX_origin+ItemRectW/2-linelength/2,storeFramePos.getY()+380*pixel_size, textSmallPnt2);

							    	linelength=(float) Math.ceil(textSmallPnt.measureText(strItems[i]));
									canvas.drawText(strItems[i], rectX_origin+ItemRectW/2-linelength/2,storeFramePos.getY()+420*pixel_size, textSmallPnt2);
								}
							}
							else {
								// Unselected cards are drawn unscaled in their slot and darkened.
								canvas.drawBitmap(bm_equip_item_list[i], x, y, blackPnt);
							}
						}
					}
				}
				canvas.drawBitmap(bm_store_frame, storeFramePos.getX(), storeFramePos.getY(), null);		
				
				//리스트 박스
				for (int i=startMainItemNumber; i<endMainItemNumber+1;i++) {
					// 체크박스 그리기 
					if (i==kind/10) {
						// The selected category gets the ticked box and a brighter blue label;
						// textPnt is shared, so its colour is set again on every row.
						canvas.drawBitmap(bm_option_check[1], optionCheckX, optionCheckY[i], null);				
						textPnt.setColor(Color.rgb(25, 159, 255));
					}
					else {
						canvas.drawBitmap(bm_option_check[0], optionCheckX, optionCheckY[i], null);
						textPnt.setColor(Color.rgb(65, 102, 170));
					}
					
					//옵션 그리기
					String temp=context.getResources().getString(2131493320+i);
					// Each label is drawn three times at the same spot: blurred glow, grey
					// outline, then fill.
					canvas.drawText(temp, optionCheckX+optionCheckW+18*pixel_size, optionCheckY[i]+42*pixel_size, paintBlur);
					canvas.drawText(temp, optionCheckX+optionCheckW+18*pixel_size, optionCheckY[i]+42*pixel_size, textShadowPnt);
					canvas.drawText(temp, optionCheckX+optionCheckW+18*pixel_size, optionCheckY[i]+42*pixel_size, textPnt);
				}
			}
			
			if (ani_count!=-1) {
				// The overlay shows while the animation runs or while its summary waits, meaning
				// any ani_count other than -1.
				canvas.drawRect(0,0,width,height,blackPnt2);
				// Cards are drawn from last to first so that earlier cards appear on top.
				for (int i=9;i>=0;i--) {
					if (what_blueprint[i]!=-1&&bm_blueprint[what_blueprint[i]]!=null) {
						canvas.drawBitmap(bm_blueprint[what_blueprint[i]], storeBlueprintPos[i].getX(),storeBlueprintPos[i].getY(), null);
					}
				}
				// Bonus cards sit right of centre and are pulled left if the card would cross the
				// screen edge; slot 10 is drawn 80 px left of slot 11.
				float gold_x=width/2+500*pixel_size;
				if (gold_x+blueprintW>width) gold_x=width-blueprintW;
				if (what_blueprint[10]!=-1&&bm_blueprint[what_blueprint[10]]!=null)
					canvas.drawBitmap(bm_blueprint[what_blueprint[10]], gold_x-80*pixel_size, height/2-blueprintH/2, null);
				if (what_blueprint[11]!=-1&&bm_blueprint[what_blueprint[11]]!=null)
					canvas.drawBitmap(bm_blueprint[what_blueprint[11]], gold_x, height/2-blueprintH/2, null);
			}
			if (ani_count==-2) {
				
				// The summary line lists the counts from this pack only, centred on screen.
				String temp=context.getResources().getString(R.string.special_blueprint_text_sub_4)+""+rgb[0]+", "+
							context.getResources().getString(R.string.special_blueprint_text_sub_0)+""+rgb[1]+", "+
							context.getResources().getString(R.string.special_blueprint_text_sub_1)+""+rgb[2]+", "+
							context.getResources().getString(R.string.special_blueprint_text_sub_2)+""+rgb[3]+", "+
							context.getResources().getString(R.string.special_blueprint_text_sub_3)+""+rgb[4];
				
				float linelengthsize=(float) Math.ceil(textSmallPnt2.measureText(temp));
				canvas.drawText(temp, width/2-linelengthsize/2, height/2, textSmallPnt2);
			}
		}
	}
	
	/**
	 * Remembers where the finger went down; touchDrag measures movement from this x and moves it
	 * forward after each accepted step.
	 */
	public void touchDown(float x_, float y_) {
		// touch 위치 입력
		temp_touch = x_;
	}
	/**
	 * Ignored during the pack animation, while the frame is not open, or when there is at most one
	 * card.
	 */
	public void touchDrag(float x_, float y_) {
		//화면에서 드래그 기능 구현 
		//아이템박스(메뉴아닌)의 영역 이내에서만 
		if (ani_count==-1&&state == SV.MENU_STORE&&itemNumber>1) {
			float touchX = x_;
			float touchY = y_;
			float x=storeFramePos.getX()+274*pixel_size;
			float y=storeFramePos.getY()+5*pixel_size;
			// x축 이동거리가 torelance 이상이고 터치가 아이템박스 영역 안일 때만 이동
			if ( Math.abs(touchX-temp_touch)>torelance*pixel_size && x<touchX && touchX<width &&y<touchY&&touchY<y+ItemRectH*2) {
				touchDrag=2;
				// Finger movement is multiplied by ten into the glide target; moving 15 px left
				// sets rectX_dest 150 px left of rectX.
				gap = (touchX-temp_touch)*10;
				rectX_dest = rectX+gap;
				temp_touch = touchX;
				drag=true;
			}
		}
	}
	/**
	 * Handles a tap and returns true only when the tap was spent on the pack animation. A tap
	 * after a drag is swallowed. A tap during the animation jumps to the summary, and a tap on the
	 * summary closes it, refreshes the owned counts and sends the cards back to the centre.
	 * Otherwise a tap inside the category column on a checkbox row, with 5 px slack, marks that
	 * row for proc to load.
	 */
	public boolean touchItem(float x_, float y_) {
		boolean result = false;
		
		if (drag) {
			drag=false;
		}
		else if (ani_count!=-1) {
			if (ani_count==-2) {
				ani_count=-1;
				initTextBlueprint();
				SE.purchase();
				for (int i=0;i<10;i++) {
					storeBlueprintPos[i].setX(storeBlueprintPosStart[i].getX());
					storeBlueprintPos[i].setY(storeBlueprintPosStart[i].getY());
				}
			}
			if (ani_count>=0) {
				ani_count=-2;
			}
			result=true;
		}
		else {
			float touchX = x_;
			float touchY = y_;
			if (storeFramePos.getX()<=touchX&&touchX<storeFramePos.getX()+274*pixel_size) {
				for (int i=startMainItemNumber; i<endMainItemNumber+1;i++) {
					if (optionCheckY[i]-5*pixel_size<touchY&&touchY<optionCheckY[i]+optionCheckH+5*pixel_size) {
						touched=true;
						touched_items=i;
						SE.touch1();
					}
				}
			}
		}
		return result;
	}
	/**
	 * Left edge of card i, one step of ItemRectW+itemGap per index from rectX.
	 */
	private float getX(int i) {
		return rectX + ItemRectW*i+i*itemGap;
	}
	private float getY() {
		return storeFramePos.getY()+30*pixel_size;
	}
	public int getSelectedItem() {
		return selectedItem;
	}
	/**
	 * When kind came from a category tap (row times ten), row 2 with card 1 gives 21.
	 */
	public int getWhatItem() {
		return kind+selectedItem;
	}
	
	/**
	 * Returns the index of the card whose left edge is closest to the anchor; ties keep the lower
	 * index, and a list of zero or one card returns 0. getPrice, preProc and draw rely on this
	 * rather than on selectedItem.
	 */
	private int minimum() {
		float temp = Math.abs(rectX_origin- getX(0));
		int numWhat=0; // 최소인 박스의 번호.
		for (int i=1; i<itemNumber;i++) {
			// 최소값보다 더 작을경우 min값과 번호를 더 작은 것으로 변경
			if (Math.abs(rectX_origin - getX(i)) < temp) {
				temp = Math.abs(rectX_origin - getX(i));
				numWhat=i;
			}
		}
		return numWhat;
	}
	/**
	 * Builds the string from the last digit leftward and puts a comma before each further group of
	 * three, so 1234567 becomes 1,234,567 and 999 stays 999; draw calls it only for prices of 100
	 * or more.
	 */
	public String returnComma(int n) {
		String num = n+"";
		String newNum=null;
		for (int i=0; i<num.length();i++) {
			int temp = num.length()-(i+1);
			if (i%3==0&&i!=0) {
				newNum = ","+newNum;
			}
			
			if (newNum!=null) {
				newNum = num.substring(temp, temp+1)+newNum;
			}
			else {
				newNum =num.substring(temp, temp+1);
			}
		}
		return newNum;
	}
	/**
	 * Hides category row 0 by making the row loops in proc, draw and touchItem start at 1; proc
	 * then places row 1 where row 0 would have been.
	 */
	private void japan() {
		startMainItemNumber=1;
	}
}
