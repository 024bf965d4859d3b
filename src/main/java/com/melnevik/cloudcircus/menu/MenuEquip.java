/*
 * Runs the equipment screen of a game menu: it slides three character panels, a five-slot equipped
 * column and a two-row, horizontally scrolling inventory grid into place, draws item icons, levels
 * and stats, and moves item ids between the shared inventory list from MB.getItemList() and the
 * selected character's skill and part slots. setCharacRectPos must run before init, because init
 * writes into those caller-owned arrays. After that, proc is called each frame with a menu state
 * and returns the next state, and draw renders from the positions proc eased with
 * MoveObject.move_menu. touchDown, touchDrag and touchItem only record input that proc later turns
 * into a selection. preProc, preProc2 and preProc3 equip, unequip or sell the selected item, then
 * re-sort the list and rebuild the icons. Item ids are split by range: below SV.ACC_0 are
 * missiles, from SV.ACC_0 up to SV.ARMOR_0 are accessories, and from SV.ARMOR_0 up are armour.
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
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MenuEquip {
	Context context;
	MoveObject MO;
	int width;
	int height;
	float pixel_size;
	/**
	 * Used only to read constants. Being static, one instance is shared by every MenuEquip.
	 */
	static final StaticVariable SV = new StaticVariable();
	MyBasket MB;
	SoundEffect2 SE;
	MissileCreate MC;
	ArmerInfo AI;
	AccInfo II;
	ImgLoad IL;
	CharacInfo CI;
	/**
	 * These four arrays belong to the caller and arrive through setCharacRectPos. Entries 0 to 2
	 * are the three character panels, and this class replaces and moves those entries in place, so
	 * the caller sees every change.
	 */
	PointFloat [] characRectPos;
	PointFloat [] characRectPosStart;
	PointFloat [] characRectPosDest;
	/**
	 * Only entries 0 and 1 are written, and both are pinned to fixed offsets from panel 0 every
	 * frame in proc.
	 */
	PointFloat [] characRectDirect;
	PointFloat equipPos, equipPosStart, equipPosDest;
	int equipRectW, equipRectH;
	PointFloat equipItemPos, equipItemPosStart, equipItemPosDest;	
	int equipItemRectW, equipItemRectH;
	/**
	 * rectX is the left edge of the scrolled inventory strip, and rectX_dest is where a drag wants
	 * it. rectX_origin is the clip edge, 145 units right of the grid panel. A rectX of 0 means the
	 * strip is not placed yet, so draw does nothing.
	 */
	float rectX, rectX_dest, rectX_origin;
	int thumnailW;
	int equipRectTextW, equipRectTextH;
	Bitmap bm_equip_equip;
	Bitmap bm_equip_equip_text;
	Bitmap bm_equip_item;
	Bitmap bm_equip_item_back;
	Bitmap bm_equip_item_back1;
	Bitmap bm_equip_item_back2;
	Bitmap bm_equip_item_selected;
	Bitmap bm_equip_my_item_selected;
	/**
	 * One scaled icon per inventory slot. Index i matches MB.getItemList().get(i), so the icons
	 * must be rebuilt whenever the list is reordered.
	 */
	Bitmap bm_equip_item_list[];
	/**
	 * Five equipped slots: 0 to 2 are skills, 3 is armour and 4 is the accessory.
	 */
	Bitmap bm_equip_my_item_list[];
	/**
	 * Holds one thumbnail per missile kind, shown in the "allowed missiles" area of
	 * drawTextOfArmer.
	 */
	Bitmap bm_thumnail_enable[];
	Paint grayPnt, smallTextPnt, textShadowPnt, smallTextRedPnt, smallTextBluePnt, blackPnt;
	/**
	 * -1 means nothing is selected. selectedItem is an index into the inventory list and
	 * selectedMyItem is an equipped-slot index from 0 to 4; proc never leaves both set at once.
	 */
	int selectedItem, selectedMyItem;	
	int state;
	ArrayList<ObjectCharac> characList;
	int selectedCharacNum;
	boolean touched;
	/**
	 * Taps waiting to be handled: touchItem writes them and proc consumes them on the next frame.
	 */
	int touched_items, touched_myItems;
	/**
	 * A non-zero touchDrag means a scroll animation toward rectX_dest is running. torelance is in
	 * unscaled units and is multiplied by pixel_size before use.
	 */
	int touchDrag, torelance = 10;
	float temp_touch;
	float gap;
	int myItmeListRectSelectedW;
	int myItmeListRectW;	
	/**
	 * Level labels for the five equipped slots. Entries are only ever overwritten, never cleared,
	 * and draw shows a label only when the matching slot bitmap exists.
	 */
	String myItemLevel[];
	/**
	 * Grid capacity. The 20 cells past SV.INVEN get a different background in draw.
	 */
	int inven;
	/**
	 * Set when a drag scrolled the grid, so that the tap arriving on release is ignored once in
	 * touchItem.
	 */
	boolean drag;
	/**
	 * Builds helpers and paints only. Bitmaps and panel positions are set up later by init, which
	 * needs setCharacRectPos to have run first.
	 */
	public MenuEquip(Context context_, int width_, int height_, float pixel_size_, MyBasket MB_, ArrayList<ObjectCharac> characList_, SoundEffect2 SE_){
		context = context_;
		width=width_;
		height = height_;
		pixel_size = pixel_size_;
		MO = new MoveObject(pixel_size);
		inven = SV.INVEN + 20;
		bm_equip_item_list = new Bitmap[inven];
		bm_equip_my_item_list = new Bitmap[5];
		bm_thumnail_enable = new Bitmap[SV.MIS_NUM_MAX];
		selectedItem = -1;
		selectedMyItem = -1;
		selectedCharacNum = -1;
		touched = false;
		touched_items = -1;
		touched_myItems = -1;
		myItemLevel = new String[5];
		drag = false;
		MB = MB_;
		SE = SE_;
		MC = new MissileCreate(context, pixel_size);
		AI = new ArmerInfo(context);
		II = new AccInfo(context);
		IL = new ImgLoad(context);
		CI = new CharacInfo(pixel_size);
		characList = characList_;
		grayPnt = new Paint();
		grayPnt.setColor(Color.rgb(172, 212, 246));		
		// smallTextPnt is shared by every draw method, and they keep changing its size and colour.
		// Each method therefore sets the size it needs, and most reset the colour to white
		// afterwards.
		smallTextPnt = new Paint();
		smallTextPnt.setTextSize(26*pixel_size);
		smallTextPnt.setColor(Color.WHITE);
		smallTextPnt.setAntiAlias(true);
		smallTextPnt.setStrokeWidth(3*pixel_size);		
		smallTextPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		// Drawn as a wider grey stroke just before the same text in smallTextPnt, which gives the
		// text an outline.
		textShadowPnt = new Paint();
		textShadowPnt.setStyle(Paint.Style.STROKE);
		textShadowPnt.setTextSize(26*pixel_size);
		textShadowPnt.setColor(Color.DKGRAY);
		textShadowPnt.setAlpha(180);
		textShadowPnt.setAntiAlias(true);
		textShadowPnt.setStrokeWidth(4.4f*pixel_size);
		textShadowPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		smallTextRedPnt = new Paint();
		smallTextRedPnt.setTextSize(26*pixel_size);
		smallTextRedPnt.setColor(Color.RED);
		smallTextRedPnt.setAntiAlias(true);
		smallTextRedPnt.setStrokeWidth(3*pixel_size);		
		smallTextRedPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		smallTextBluePnt = new Paint();
		smallTextBluePnt.setTextSize(26*pixel_size);
		smallTextBluePnt.setColor(Color.rgb(113,206,249));
		smallTextBluePnt.setAntiAlias(true);
		smallTextBluePnt.setStrokeWidth(3*pixel_size);		
		smallTextBluePnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		// The filter multiplies each colour channel by 100/255 and adds 1, so bitmaps drawn with
		// blackPnt come out darkened. draw uses it for empty cells and for missiles the current
		// parts do not allow.
		LightingColorFilter lcf = new LightingColorFilter(Color.rgb(100, 100, 100), 1);
		blackPnt = new Paint();
		blackPnt.setColorFilter(lcf);		
	}
	/**
	 * Loads and scales the background bitmaps, places every animated element off-screen with a
	 * destination on-screen, then sorts the inventory and builds all icons. proc then eases each
	 * element toward its destination.
	 */
	public void init(){
		float x, y;
		// All three panels start just below the bottom edge. The int cast truncates x to whole
		// pixels.
		for(int i = 0 ; i<3 ; i++){
			x = (int)(14*pixel_size);
			y = height + 10*pixel_size;
			characRectPosStart[i] = new PointFloat(x, y);
			characRectPos[i] = new PointFloat(characRectPosStart[i].getX(), characRectPosStart[i].getY());
		}
		// Default layout: panel 2 at the top and panels 1 and 0 stacked near the bottom.
		// initMyItem may replace these if no character is selected yet.
		characRectPosDest[2] = new PointFloat(14*pixel_size, 145*pixel_size);
		characRectPosDest[1] = new PointFloat(14*pixel_size, height - 125*pixel_size);
		characRectPosDest[0] = new PointFloat(14*pixel_size, height - 65*pixel_size);
		bm_equip_equip = IL.getBG("equip_equip");
		equipRectW = (int)(176*pixel_size);
		equipRectH = (int)(565*pixel_size);		
		bm_equip_equip = Bitmap.createScaledBitmap(bm_equip_equip, equipRectW, equipRectH, true);
		// The equipped column rises from below the screen, while the inventory panel slides in
		// from the right edge until its right side meets the screen edge.
		equipPosStart = new PointFloat(331*pixel_size, height+10*pixel_size);
		equipPosDest = new PointFloat(331*pixel_size,  145*pixel_size);
		equipPos = new PointFloat(equipPosStart.getX(), equipPosStart.getY());
		
		bm_equip_equip_text = IL.getBG("equip_equip_text1");
		equipRectTextW = (int)(104*pixel_size);
		equipRectTextH = (int)(37*pixel_size);
		bm_equip_equip_text = Bitmap.createScaledBitmap(bm_equip_equip_text, equipRectTextW, equipRectTextH, true);
		
		bm_equip_item = IL.getBG("equip_item");
		equipItemRectW = (int)(752*pixel_size);
		equipItemRectH = (int)(439*pixel_size);
		bm_equip_item = Bitmap.createScaledBitmap(bm_equip_item, equipItemRectW, equipItemRectH, true);
		equipItemPosStart = new PointFloat(width+10*pixel_size, 147*pixel_size);
		equipItemPosDest = new PointFloat(width-equipItemRectW,  147*pixel_size);		
		equipItemPos = new PointFloat(equipItemPosStart.getX(), equipItemPosStart.getY());
		int w = (int)(111*pixel_size);
		bm_equip_item_back= IL.getBG("equip_item_back");		
		bm_equip_item_back = Bitmap.createScaledBitmap(bm_equip_item_back, w, w, true);
		bm_equip_item_back1= IL.getBG("equip_item_back3");		
		bm_equip_item_back1 = Bitmap.createScaledBitmap(bm_equip_item_back1, w, w, true);
		bm_equip_item_back2= IL.getBG("equip_item_back1");		
		bm_equip_item_back2 = Bitmap.createScaledBitmap(bm_equip_item_back2, (int)(188*pixel_size),(int)(188*pixel_size), true);
		bm_equip_item_selected =  IL.getBG("equip_item_selected");
		bm_equip_item_selected = Bitmap.createScaledBitmap(bm_equip_item_selected, w, w, true);
		bm_equip_my_item_selected =  IL.getBG("equip_equip_selected");
		bm_equip_my_item_selected = Bitmap.createScaledBitmap(bm_equip_my_item_selected, (int)(176*pixel_size), (int)(105*pixel_size), true);
		
		// The list is sorted descending first so that each icon built by initItem lines up with
		// its list index. initMyItem must follow initItem because it may choose character 0 and
		// reset the panel destinations.
		Collections.sort(this.MB.getItemList(), new MyIntComparable());
		initItem();
		initMyItem();
		initEnalbe();
	}
	/**
	 * Sets the main-menu layout, with the panels side by side from the right and 312 units wide
	 * each: panel 0 ends at the screen's right edge, and panels 1 and 2 sit 624 and 936 units in
	 * from it. All of them start just past the right edge.
	 */
	public void initMainDetail(){
		float x,y;
		for(int i = 0 ; i<3 ; i++){
			x = width - (312*pixel_size)*(i+1);
			y = 150*pixel_size;
			characRectPosStart[i] = new PointFloat(width + 10*pixel_size, y);
			characRectPosDest[i] = new PointFloat(x, y);
			characRectPos[i] = new PointFloat(characRectPosStart[i].getX(), characRectPosStart[i].getY());
		}		
	}
	/**
	 * Sends the panels below the screen, starting from wherever they are now, so that a close
	 * animation can begin mid-slide.
	 */
	public void closeCharac(){
		float x,y;
		for(int i = 0 ; i<3 ; i++){
			x = 14*pixel_size;
			y = height + 10*pixel_size;
			characRectPosStart[i] = new PointFloat(characRectPos[i].getX(), characRectPos[i].getY());
			characRectPosDest[i] = new PointFloat(x, y);
		}
	}
	/**
	 * Moves the selected character's panel to the top and the other two to the bottom slots. Each
	 * new start is the old destination. getState() minus 1 is used as a panel index, so it must be
	 * between 1 and 3.
	 */
	public void changeCharacRect(){
		float x;
		x = 14*pixel_size;
		for(int i = 0 ; i<3 ; i++){
			characRectPosStart[i] = new PointFloat(characRectPosDest[i].getX(), characRectPosDest[i].getY());
		}
		int whatState = characList.get(selectedCharacNum).getState()-1;
		characRectPosDest[whatState] = new PointFloat(x, 145*pixel_size);
		// The higher-numbered remaining panel takes the upper bottom slot. For example, if
		// whatState is 1, panel 1 goes to the top, panel 2 to height-125 and panel 0 to height-65.
		if(whatState==0){
			characRectPosDest[2] = new PointFloat(x, height - 125*pixel_size);
			characRectPosDest[1] = new PointFloat(x, height - 65*pixel_size);			
		}else if(whatState==1){
			characRectPosDest[2] = new PointFloat(x, height - 125*pixel_size);
			characRectPosDest[0] = new PointFloat(x, height - 65*pixel_size);
		}else if(whatState==2){
			characRectPosDest[1] = new PointFloat(x, height - 125*pixel_size);
			characRectPosDest[0] = new PointFloat(x, height - 65*pixel_size);
		}
		

	}
	/**
	 * Loads one icon per inventory entry, up to inven entries, picking the image family from the
	 * id range. Existing entries are not recycled here, so callers run destroyItem first.
	 */
	public void initItem(){
		int w= (int)(105*pixel_size);
		int n = MB.getItemList().size();;
		if(n > inven) n = inven;
		int reNum = 0;
		int itmeListRectW;
		int what;
		String nameP;
		
		for(int i = 0 ; i<n ; i++){			
			what = MB.getItemList().get(i);
			// For accessories and armour, the kind number from accKind or armerKind is padded to
			// two digits to form the image name.
			if(SV.ACC_0 <= what  && what < SV.ARMOR_0){
				what = II.accKind(what);
				if(what<10) nameP = "0"+what;
				else nameP = ""+what;			
				bm_equip_item_list[i] = IL.getAcc("acc_total_"+nameP);
				if(bm_equip_item_list[i]==null){
					reNum = what;
					nameP = returnNumberString(reNum);
					bm_equip_item_list[i] = IL.getAcc("acc_total_"+nameP);
				}
				// The icon side is 1.5 times the source width, capped at 105 units. A 60 px source
				// becomes 90 px; an 80 px source would be 120 px, so it is capped at w. The height
				// is forced to the same value.
				if(bm_equip_item_list[i].getWidth()*3/2<=w) itmeListRectW = bm_equip_item_list[i].getWidth()*3/2;
				else itmeListRectW = w;
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);
				
			}else if(SV.ARMOR_0 <= what){
				what = AI.armerKind(what);
				if(what<10) nameP = "0"+what;
				else nameP = ""+what;			
				bm_equip_item_list[i] = IL.getArmer("armer_total_"+nameP);
				if(bm_equip_item_list[i]==null){
					reNum = what;
					nameP = returnNumberString(reNum);
					bm_equip_item_list[i] = IL.getArmer("armer_total_"+nameP);
				}
				if(bm_equip_item_list[i].getWidth()*3/2<=w) itmeListRectW = bm_equip_item_list[i].getWidth()*3/2;
				else itmeListRectW = w;
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);				
			}else{
				// Missile ids are padded to four digits. If no image exists for that exact id, the
				// loop below retries lower ids within the same kind.
				nameP = returnNumberThousandString(what);
				bm_equip_item_list[i] = IL.getMissile("missile_"+nameP);	
				for(int j = 0 ; j<SV.MIS_LEVEL_CLASS && bm_equip_item_list[i]==null ; j++){
					// The retry keeps the kind base, which is the id rounded down to a multiple of
					// SK3_ROTATION. It lowers the remainder by 5 per try, rounds it down to a
					// multiple of 5 and floors it at 0. For a remainder of 17, the tries use 15,
					// 10, 5, 0, 0, and so on, up to MIS_LEVEL_CLASS tries.
					reNum = what/SV.SK3_ROTATION*SV.SK3_ROTATION + (what%(SV.SK3_ROTATION) - j*5 < 0 ? 0 : (what%(SV.SK3_ROTATION) -j*5)/5)*5; //그 단계에 자세한수를 두자리로 하고, 5이하로 낮추기
					nameP = returnNumberThousandString(reNum);
					bm_equip_item_list[i] = IL.getMissile("missile_"+nameP);
				}
				if(bm_equip_item_list[i].getWidth()*3/2<=w) itmeListRectW = bm_equip_item_list[i].getWidth()*3/2;
				else itmeListRectW = w;
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);
			}
		}//for		
	}
	/**
	 * Builds the icons and level labels for the selected character's three skills, armour and
	 * accessory. If no character is chosen yet, it selects character 0 and lays out the panels for
	 * it.
	 */
	public void initMyItem(){
		if(selectedCharacNum==-1){
			selectedCharacNum = 0;
			changeCharacRect();
		}
		
		int w= (int)(105*pixel_size);
		int level;
		String strLevel;
		int[] skills = characList.get(selectedCharacNum).getSkill();
		int reNum = 0;
		myItmeListRectSelectedW = (int)(105*pixel_size);
		int what;
		String nameP;
		for(int i = 0 ; i<3 ; i++){
			// A skill value of -1 marks an empty slot. Empty slots keep a null bitmap, which draw
			// and touchItem skip.
			if(skills[i]>=0){
				nameP = returnNumberThousandString(skills[i]);
				
				bm_equip_my_item_list[i] = IL.getMissile("missile_"+nameP);	
				for(int j = 0 ; j<SV.MIS_LEVEL_CLASS && bm_equip_my_item_list[i]==null ; j++){
					what = skills[i]/SV.SK3_ROTATION*SV.SK3_ROTATION + (skills[i]%(SV.SK3_ROTATION) - j*5 < 0 ? 0 : (skills[i]%(SV.SK3_ROTATION) -j*5)/5)*5; //그 단계에 자세한수를 두자리로 하고, 5이하로 낮추기
					nameP = returnNumberThousandString(what);
					bm_equip_my_item_list[i] = IL.getMissile("missile_"+nameP);
				}				
				if(bm_equip_my_item_list[i].getWidth()*3/2<=w) myItmeListRectW = bm_equip_my_item_list[i].getWidth()*3/2;
				else myItmeListRectW = w;
				bm_equip_my_item_list[i] = Bitmap.createScaledBitmap(bm_equip_my_item_list[i], myItmeListRectW, myItmeListRectW, true);
				//레벨
				level = MC.missileReturnLevel(skills[i]);
				strLevel = "Lv. "+level;
				myItemLevel[i] = strLevel;
			}
		}//for
		
		//방어구
		int whatItem;
		int kind;
		whatItem = characList.get(selectedCharacNum).getParts()[0];
		kind = SV.ARMOR_0;		
		// A negative kind from armerKind counts as "no armour", which also covers the -1 stored in
		// empty part slots.
		what = AI.armerKind(whatItem);
		if(what>=0){
			if(what<10) nameP = "0"+what;
			else nameP = ""+what;
			bm_equip_my_item_list[3] = IL.getArmer("armer_total_"+nameP);
			if(bm_equip_my_item_list[3]==null){
				reNum = what;
				nameP = returnNumberString(reNum);
				bm_equip_my_item_list[3] = IL.getArmer("armer_total_"+nameP);
			}
			if(bm_equip_my_item_list[3].getWidth()*3/2<=w) myItmeListRectW = bm_equip_my_item_list[3].getWidth()*3/2;
			else myItmeListRectW = w;
			bm_equip_my_item_list[3] = Bitmap.createScaledBitmap(bm_equip_my_item_list[3], myItmeListRectW, myItmeListRectW, true);
			//레벨
			level = AI.armerLevel(whatItem);
			strLevel = "Lv. "+level;
			myItemLevel[3] = strLevel;
		}
		//악세	
		whatItem = characList.get(selectedCharacNum).getParts()[1];
		kind = SV.ACC_0;
		// Same logic as the armour block, for parts[1] and slot 4.
		what = II.accKind(whatItem);
		if(what>=0){
			if(what<10) nameP = "0"+what;
			else nameP = ""+what;		
			bm_equip_my_item_list[4] = IL.getAcc("acc_total_"+nameP);
			if(bm_equip_my_item_list[4]==null){
				reNum = what;
				nameP = returnNumberString(reNum);
				bm_equip_my_item_list[4] = IL.getAcc("acc_total_"+nameP);
			}
			if(bm_equip_my_item_list[4].getWidth()*3/2<=w) myItmeListRectW = bm_equip_my_item_list[4].getWidth()*3/2;
			else myItmeListRectW = w;
			bm_equip_my_item_list[4] = Bitmap.createScaledBitmap(bm_equip_my_item_list[4], myItmeListRectW, myItmeListRectW, true);	
			//레벨
			level = II.accLevel(whatItem);
			strLevel = "Lv. "+level;
			myItemLevel[4] = strLevel;
		}
	}
	public void initEnalbe(){
		// Thumbnails follow the same 1.5× scaling rule, capped at 60 units.
		int w= (int)(60*pixel_size);
		String nameP;
		int enableRectW;
		for(int i = 0 ; i<SV.MIS_NUM_MAX ; i++){
			// Thumbnails use each missile kind's base id, i*SK3_ROTATION, padded to four digits
			// (e.g. 300 -> "0300"). A missing image leaves a null entry, which draw code skips.
			nameP = returnNumberThousandString(i*SV.SK3_ROTATION);
			bm_thumnail_enable[i] = IL.getMissile("missile_"+nameP);	
			if(bm_thumnail_enable[i]!=null){
				if(bm_thumnail_enable[i].getWidth()*3/2<=w) enableRectW = bm_thumnail_enable[i].getWidth()*3/2;
				else enableRectW = w;
				bm_thumnail_enable[i] = Bitmap.createScaledBitmap(bm_thumnail_enable[i], enableRectW, enableRectW, true);
			}
		}
	}
	/**
	 * Pads to at least two digits: 3 becomes "03", while 12 and 123 are returned unchanged.
	 */
	public String returnNumberString(int num){
		String nameP;
		if(num<10) nameP = "0"+num;
		else nameP = ""+num;	
		return nameP;
	}
	/**
	 * Pads to at least four digits: 7 becomes "0007", 45 becomes "0045", and 1234 is unchanged.
	 */
	public String returnNumberThousandString(int num){
		String nameP;
		if(num<10) nameP = "000"+num;
		else if(num<100) nameP = "00"+num;
		else if(num<1000) nameP = "0"+num;
		else nameP = ""+num;	
		return nameP;
	}
	/**
	 * Stores the caller's arrays themselves, not copies. Every later position update here
	 * therefore moves the caller's panels too, and init fails with a NullPointerException if this
	 * was never called.
	 */
	public void setCharacRectPos(PointFloat[] characRectPos_,  PointFloat [] characRectPosStart_, PointFloat [] characRectPosDest_, PointFloat [] characRectDirect_){
		characRectPos = characRectPos_;
		characRectPosStart = characRectPosStart_;
		characRectPosDest =characRectPosDest_;
		characRectDirect = characRectDirect_;
	}
	/**
	 * Recycles and nulls every bitmap this class loaded, including the icon arrays through
	 * destroyItem and destroyMyItem. draw checks for null, so after this call it draws nothing
	 * until init runs again.
	 */
	public void destroy(){
		if(bm_equip_equip!=null){
			if(bm_equip_equip instanceof Bitmap) bm_equip_equip .recycle();
			bm_equip_equip = null;
		}
		if(bm_equip_equip_text!=null){
			if(bm_equip_equip_text instanceof Bitmap) bm_equip_equip_text .recycle();
			bm_equip_equip_text = null;
		}
		if(bm_equip_item!=null){
			if(bm_equip_item instanceof Bitmap) bm_equip_item .recycle();
			bm_equip_item = null;
		}
		if(bm_equip_item_back!=null){
			if(bm_equip_item_back instanceof Bitmap) bm_equip_item_back.recycle();
			bm_equip_item_back = null;
		}
		if(bm_equip_item_back2!=null){
			if(bm_equip_item_back2 instanceof Bitmap) bm_equip_item_back2.recycle();
			bm_equip_item_back2 = null;
		}
		if(bm_equip_item_back1!=null){
			if(bm_equip_item_back1 instanceof Bitmap) bm_equip_item_back1.recycle();
			bm_equip_item_back1 = null;
		}
		if(bm_equip_item_selected!=null){
			if(bm_equip_item_selected instanceof Bitmap) bm_equip_item_selected.recycle();
			bm_equip_item_selected = null;
		}
		if(bm_equip_my_item_selected!=null){
			if(bm_equip_my_item_selected instanceof Bitmap) bm_equip_my_item_selected.recycle();
			bm_equip_my_item_selected = null;
		}
		for(int i = 0 ; i<SV.MIS_NUM_MAX ; i++){
			if(bm_thumnail_enable[i]!=null){
				if(bm_thumnail_enable[i] instanceof Bitmap) bm_thumnail_enable[i].recycle();
				bm_thumnail_enable[i] = null;
			}
		}		
		destroyItem();
		destroyMyItem();
		
	}
	/**
	 * Frees all inven icon slots, not just those used by the current list length.
	 */
	public void destroyItem(){
		for(int i = 0 ; i<inven ; i++){
			if(bm_equip_item_list[i]!=null){
				if(bm_equip_item_list[i] instanceof Bitmap) bm_equip_item_list[i].recycle();
				bm_equip_item_list[i] = null;				
			}
		}
	}
	public void destroyMyItem(){
		for(int i = 0 ; i<5 ; i++){
			if(bm_equip_my_item_list[i]!=null){
				if(bm_equip_my_item_list[i] instanceof Bitmap) bm_equip_my_item_list[i].recycle();
				bm_equip_my_item_list[i] = null;
			}
		}
	}
	/**
	 * Reports true once the listed bitmaps are all null, which lets a caller confirm that destroy
	 * has finished.
	 */
	public boolean destroyCheck(){
		if(bm_equip_equip!=null) return false;
		if(bm_equip_equip_text!=null) return false;	
		if(bm_equip_item!=null) return false;
		if(bm_equip_item_back!=null) return false;
		if(bm_equip_item_back2!=null) return false;
		if(bm_equip_item_back1!=null) return false;
		for(int i = 0 ; i<inven ; i++){
			if(bm_equip_item_list[i]!=null) return false;
		}
		for(int i = 0 ; i<SV.MIS_NUM_MAX ; i++){
			if(bm_thumnail_enable[i]!=null) return false;
		}
		for(int i = 0 ; i<5 ; i++){
			if(bm_equip_my_item_list[i]!=null) return false;
		}
		return true;		
	}
	/**
	 * Equips the selected inventory item on the selected character. It returns true only when
	 * armour or an accessory changed, meaning the character's appearance may differ. The list is
	 * re-sorted and every icon rebuilt whichever branch ran.
	 */
	public boolean preProc(){
		int[] skills;		
		boolean changeImg = false;
		//아이템 리스트에서 --------------------------------
		
		if(getWhatItem()>=0 && getWhatItem()<SV.ACC_0){
			//아이템이라면
			boolean flag = false;
			// getSkill's array is changed in place and then passed back through setSkill. Only the
			// first empty slot is filled; if all three are full, nothing is equipped.
			skills = characList.get(selectedCharacNum).getSkill();
			for(int i = 0 ; i<3 ; i++){
				//비었나 보고
				if(characList.get(selectedCharacNum).getSkill()[i]==-1){
					//빈곳을 원래 아이템으로 채운다.
					skills[i] = getWhatItem();
					//이후 아이템 리스트에서 그 아이템을 없앤다.
					MB.getItemList().remove(selectedItem);					
					flag = true;
					break;
				}
			}
			if(flag)characList.get(selectedCharacNum).setSkill(skills);				
		}else if(getWhatItem()>=SV.ACC_0 && getWhatItem()<SV.ARMOR_0){
			//악세라면
			//원래거를 여기에 넣고
			if(characList.get(selectedCharacNum).getParts()[1]!=-1){
				// The old accessory is appended before the selected entry is removed. Appending
				// does not shift earlier indices, so selectedItem still points at the chosen item
				// when remove runs.
				MB.getItemList().add(characList.get(selectedCharacNum).getParts()[1]);
			}
			//아이템리스트에서 그 악세를 없앤다.
			//악세아이템을 당사자에게 집어넣는다.
			characList.get(selectedCharacNum).setParts1(getWhatItem());			
			MB.getItemList().remove(selectedItem);			
			// A new accessory can forbid missiles the old one allowed. exceptMissile moves any
			// such skill back to the inventory.
			exceptMissile();
			changeImg = true;
			
		}else if(getWhatItem()>=SV.ARMOR_0){
			//방어구라면
			if(characList.get(selectedCharacNum).getParts()[0]!=-1){
				MB.getItemList().add(characList.get(selectedCharacNum).getParts()[0]);
			}
			//아이템리스트에서 그 방어구를 없앤다.
			//방어구를 당사자에게 집어넣는다.
			characList.get(selectedCharacNum).setParts0(getWhatItem());			
			MB.getItemList().remove(selectedItem);
			exceptMissile();
			changeImg = true;
		}
		// Re-sorting changes every index, so the selection is cleared and both icon sets are
		// rebuilt to match the new order.
		Collections.sort(this.MB.getItemList(), new MyIntComparable());
		selectedItem = -1;
		destroyItem();
		destroyMyItem();
		initItem();
		initMyItem();		
		return changeImg;
	}	
	/**
	 * Moves the selected equipped slot's item back to the inventory. It refuses, returning false,
	 * when no slot is selected or the list already holds inven items, so that the grid never
	 * overflows. Only the armour branch reports true.
	 */
	public boolean preProc2(){
		int[] skills;		
		int[] armers;
		boolean changeImg = false;
		//선택된 아이템이 장착된 아이템라면
		if(MB.getItemList().size()>=inven || selectedMyItem <0) return false;
		
		//아이템 리스트에서 그 아이템을 추가한다
		if(selectedMyItem<3){
			//스킬
			skills = characList.get(selectedCharacNum).getSkill();
			if(skills[selectedMyItem]!=-1){
				MB.getItemList().add(skills[selectedMyItem]);
				//당사자에게서 그 아이템을 없앤다.
				skills[selectedMyItem] = -1;
				characList.get(selectedCharacNum).setSkill(skills);
				
			}	
		}else if(selectedMyItem<4){
			//방어구
			armers = characList.get(selectedCharacNum).getParts();
			// Removing a part can leave skills that no remaining part allows, so exceptMissile
			// runs after each removal.
			if(armers[0]!=-1){
				MB.getItemList().add(armers[0]);
				characList.get(selectedCharacNum).setParts0(-1);
				exceptMissile();
				changeImg = true;
			}			
		}else if(selectedMyItem<5){
			//악세
			armers = characList.get(selectedCharacNum).getParts();
			if(armers[1]!=-1){
				MB.getItemList().add(armers[1]);
				characList.get(selectedCharacNum).setParts1(-1);
				exceptMissile();
			}			
		}
		Collections.sort(this.MB.getItemList(), new MyIntComparable());
		selectedMyItem = -1;
		destroyItem();
		destroyMyItem();
		initItem();
		initMyItem();
		
		return changeImg;
	}
	/**
	 * Sells the selected inventory item for half its price. If half is 100 or less it is added to
	 * roobi, otherwise to point: a price of 150 yields 75 roobi, and a price of 400 yields 200
	 * point.
	 */
	public boolean preProc3(){
		//아이템을 판매해서 돈을 받는다
		Log.v("메뉴-장비", "1, MB.getItemList().size(): "+MB.getItemList().size());
		if(MB.getItemList().size()==0) return false;
		boolean changeImg = false;
		Log.v("메뉴-장비", "2");
		//돈을 벌었다	
		if(returnPrice(getWhatItem())/2<=100) MB.setRoobi(MB.getRoobi() + returnPrice(getWhatItem())/2);
		else MB.setPoint(MB.getPoint() + returnPrice(getWhatItem())/2);
		MB.getItemList().remove(selectedItem);
		Log.v("메뉴-장비", "3");
		selectedItem = -1;
		destroyItem();
		initItem();	
		changeImg = true;
		return changeImg;
	}
	
	/**
	 * Advances one frame: it runs any scroll animation, turns a pending tap into a selection,
	 * eases elements according to state_, and keeps the grid scroll attached to the sliding panel.
	 * It returns the state to use next frame.
	 */
	public int proc(int state_){
		
		// move_menu returns the new x, the new y, and a third value of 1 when the target is
		// reached, which ends the scroll.
		if(touchDrag!=0){
			float[] values_start = {rectX, 0};
			float[] values_dest = {rectX_dest, 0};
			float[] values = MO.move_menu(values_start, values_dest);
			rectX = values[0];			
			// rectX may not pass right of the clip edge. On the left it stops at width - num*w,
			// where num is the column count: at least SV.INVEN/2, or ceil(size/2) when the list is
			// longer. For example, 13 items make 7 columns when that exceeds SV.INVEN/2.
			if(rectX_origin < rectX) {
				rectX = rectX_origin;
			}else{
				float w = 111*pixel_size;
				int num = SV.INVEN/2 > MB.getItemList().size()/2 ? SV.INVEN/2 : MB.getItemList().size()/2 + MB.getItemList().size()%2 ;
				if(rectX < width - num*w) rectX = width - num*w;
			}
			if(values[2] == 1) touchDrag = 0;	
		}
		if(touched){			
			// An inventory tap takes priority over an equipped-slot tap registered on the same
			// frame. Each selection clears the other, so draw shows only one detail view.
			if(touched_items!=-1){
				selectedItem = touched_items;
				selectedMyItem = -1;
				touched_items = -1;
			}else if(touched_myItems!=-1){
				selectedItem = -1;
				selectedMyItem = touched_myItems;
				touched_myItems = -1;
			}
			touched = false;
		}
		state = state_;
		if(state==SV.MENU_EQUIP){
			for(int i = 0 ; i<3 ; i++){
				moveMenu(characRectPos[i], characRectPosDest[i]);
			}
			// Only panel 0's position drives both characRectDirect points, whatever layout the
			// panels are in.
			characRectDirect[0].setX(characRectPos[0].getX()+5*pixel_size);
			characRectDirect[0].setY(characRectPos[0].getY()+130*pixel_size);
			characRectDirect[1].setX(characRectPos[0].getX()+225*pixel_size);
			characRectDirect[1].setY(characRectPos[0].getY()+130*pixel_size);
			moveMenu(equipPos, equipPosDest);
			moveMenu(equipItemPos, equipItemPosDest);
		}else if(state==SV.MENU_EQUIP_CLOSE){
			boolean flag=false;
			for(int i = 0 ; i<3 ; i++){
				moveMenu(characRectPos[i], characRectPosDest[i]);
			}
			
			characRectDirect[0].setX(characRectPos[0].getX()+5*pixel_size);
			characRectDirect[0].setY(characRectPos[0].getY()+130*pixel_size);
			characRectDirect[1].setX(characRectPos[0].getX()+225*pixel_size);
			characRectDirect[1].setY(characRectPos[0].getY()+130*pixel_size);
			// Finishing either slide is enough to end the close. The main-menu layout is set, all
			// bitmaps are freed, and MENU_MAIN is returned.
			if(moveMenu(equipPos, equipPosStart)) flag = true;			
			if(moveMenu(equipItemPos, equipItemPosStart)) flag=true;
			
			if(flag){
				initMainDetail();
				destroy();
				state = SV.MENU_MAIN;
			}
		}else if(state == SV.MENU_EQUIP_CHANGE){
			boolean flag = false;
			for(int i = 0 ; i<3 ; i++){
				if(moveMenu(characRectPos[i], characRectPosStart[i])) flag = true;
			}
			characRectDirect[0].setX(characRectPos[0].getX()+5*pixel_size);
			characRectDirect[0].setY(characRectPos[0].getY()+130*pixel_size);
			characRectDirect[1].setX(characRectPos[0].getX()+225*pixel_size);
			characRectDirect[1].setY(characRectPos[0].getY()+130*pixel_size);
			if(flag){
				state = SV.MENU_EQUIP;
				destroyMyItem();
				initMyItem();
			}
		}
		// tempX is how far the clip edge moved since the last frame. Adding it to rectX keeps the
		// scroll offset while the panel slides: if the origin moves from 500 to 480, rectX also
		// moves by -20. On the first frame rectX is 0 and snaps to the origin.
		float tempX = equipItemPos.getX()+145*pixel_size-rectX_origin;
		rectX_origin = equipItemPos.getX()+145*pixel_size;
		if(rectX==0) rectX = rectX_origin;
		else rectX += tempX;
		return state;
	}
	/**
	 * Moves startPos itself one easing step toward endPos and returns true once move_menu reports
	 * arrival.
	 */
	public boolean moveMenu(PointFloat startPos, PointFloat endPos){
		boolean flag = false;
		float[] values_start = {startPos.getX(), startPos.getY()};
		float[] values_dest = {endPos.getX(), endPos.getY()};
		float[] values = MO.move_menu(values_start, values_dest);
		startPos.setX(values[0]);
		startPos.setY(values[1]);
		if(values[2] == 1) flag = true;
		return flag;
	}
	/**
	 * Used after a character's equipment changes outside the equip and unequip methods, so that
	 * only the five slot icons are rebuilt.
	 */
	public void changeItem(){
		destroyMyItem();
		initMyItem();
	}
	/**
	 * Draws the equipped column, then the inventory grid, then the detail view for the selection,
	 * and last the inventory panel image over all of it. Nothing is drawn until proc has placed
	 * the grid.
	 */
	public void draw(Canvas canvas){
		if(rectX==0) return;
		float plusY = 0;
		float p_x, p_y;
		float x, y;
		int w = (int)(111*pixel_size);
		
		plusY = 205*pixel_size;
		
		if(bm_equip_equip!=null){			
			canvas.drawBitmap(bm_equip_equip, equipPos.getX(), equipPos.getY(), null);
			smallTextPnt.setTextSize(25*pixel_size);
			textShadowPnt.setTextSize(25*pixel_size);	
			
			// Five rows spaced 102 units apart, each with a title, an icon centred in a 176×97
			// cell, and a right-aligned level label drawn twice for the outline.
			for(int i = 0 ; i<5 ; i++){
				String txt = "t";
				if(i==0) txt = context.getResources().getString(R.string.status_s1);
				else if(i==1) txt = context.getResources().getString(R.string.status_s2);
				else if(i==2) txt = context.getResources().getString(R.string.status_s3);
				else if(i==3) txt = context.getResources().getString(R.string.status_armor);
				else if(i==4) txt = context.getResources().getString(R.string.status_acc);
				canvas.drawText(txt, equipPos.getX()+10*pixel_size, equipPos.getY()+(78)*pixel_size + i*(102*pixel_size), smallTextPnt);	
				if(bm_equip_my_item_list[i]!=null){
					
					x = equipPos.getX() + (176*pixel_size - bm_equip_my_item_list[i].getWidth())/2;
					y = equipPos.getY() + 50*pixel_size + (97*pixel_size - bm_equip_my_item_list[i].getHeight())/2 + i*(102*pixel_size);
					canvas.drawBitmap(bm_equip_my_item_list[i], x, y, null);
					if(myItemLevel[i]!=null){
						float linelengthsize = (float)Math.ceil(smallTextPnt.measureText(myItemLevel[i]));
						canvas.drawText(myItemLevel[i], equipPos.getX()+176*pixel_size - linelengthsize -5*pixel_size , equipPos.getY()+(138)*pixel_size + i*(102*pixel_size), textShadowPnt);
						canvas.drawText(myItemLevel[i], equipPos.getX()+176*pixel_size - linelengthsize -5*pixel_size , equipPos.getY()+(138)*pixel_size + i*(102*pixel_size), smallTextPnt);	
					}					
					
				}
			}
			if(bm_equip_equip_text!=null){
				canvas.drawBitmap(bm_equip_equip_text, equipPos.getX()+(equipRectW - equipRectTextW)/2, equipPos.getY()+10*pixel_size, null);
			}
		}
		if(bm_equip_item!=null){
			// Cell i goes in column i/2 and row i%2, so cell 7 is in column 3, row 1. Cells whose
			// left edge is not beyond rectX_origin - w are skipped, which hides columns scrolled
			// past the clip edge.
			for(int i = 0 ; i<inven ; i++){
				x = rectX + (i/2)*w;
				y = equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size);
				if( x > rectX_origin - w){
					// Empty cells and missiles that neither equipped part allows are drawn
					// darkened with blackPnt. Cells from SV.INVEN upward use the alternate
					// background.
					if(i >= MB.getItemList().size()){
						
						if(i >= SV.INVEN){
							if(bm_equip_item_back1!=null) canvas.drawBitmap(bm_equip_item_back1, x, y, blackPnt);
						}else{
							if(bm_equip_item_back!=null) canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);
						}
					}else {
						if(checkExceptMissileInRect(MB.getItemList().get(i))){
							if(i >= SV.INVEN){
								if(bm_equip_item_back1!=null) canvas.drawBitmap(bm_equip_item_back1, x, y, blackPnt);
							}else{
								if(bm_equip_item_back!=null) canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);
							}							 
						}else{
							if(i >= SV.INVEN){
								if(bm_equip_item_back1!=null) canvas.drawBitmap(bm_equip_item_back1, x, y, null);
							}else{
								if(bm_equip_item_back!=null) canvas.drawBitmap(bm_equip_item_back, x, y, null);
							}							
						}
						
					}
				}
				if(bm_equip_item_list[i]!=null){
					if(MB.getItemList().size()>i){
						smallTextPnt.setTextSize(17*pixel_size);
						// The icon is centred in its w-wide cell, and its type name is split on
						// spaces and drawn as up to two short lines in the cell's top-left corner.
						x = rectX + (w-bm_equip_item_list[i].getWidth())/2 + (i/2)*w;
						y = equipItemPos.getY() + plusY + (w-bm_equip_item_list[i].getHeight())/2 + (i%2)*(w+4*pixel_size);
						if( x > rectX_origin - w){
							int n = MB.getItemList().get(i);
							String type;
							if(n < SV.ACC_0) type = MC.missileReturnKindName(n)[0];
							else if(n < SV.ARMOR_0) type = context.getResources().getString(R.string.status_acc);
							else type = context.getResources().getString(R.string.status_armor);						
							String [] tempStr = type.split(" ");
							for(int j = 0 ; j < tempStr.length ; j++){
								if( x >= rectX - w){
									if(j == 0) canvas.drawText(tempStr[0], rectX + (i/2)*w + 5*pixel_size, equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size) + 23*pixel_size, smallTextPnt);
									else canvas.drawText(tempStr[1], rectX + (i/2)*w + 5*pixel_size, equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size) +  43*pixel_size, smallTextPnt);
								}
							}
							if( x >= rectX - w) canvas.drawBitmap(bm_equip_item_list[i], x, y, null);	
							smallTextPnt.setTextSize(20*pixel_size);
							textShadowPnt.setTextSize(20*pixel_size);
							int level;
							// The level source depends on the id range. A level of 0 or less shows
							// no label.
							if(n < SV.ACC_0) level = MC.missileReturnLevel(n);							
							else if(n < SV.ARMOR_0) level = II.accLevel(n);
							else level = AI.armerLevel(n);
							if(level>0){
								canvas.drawText("Lv. "+level, rectX + (i/2)*w + 53*pixel_size, equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size) + 95*pixel_size, textShadowPnt);
								canvas.drawText("Lv. "+level, rectX + (i/2)*w + 53*pixel_size, equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size) + 95*pixel_size, smallTextPnt);
							}							
						}						
					}
				}
			}//for
			// Drawn at the clip edge, behind the selected item's large preview that follows.
			if(bm_equip_item_back2!=null){
				p_x = rectX_origin + 4*pixel_size;
				p_y = equipItemPos.getY() + 9*pixel_size;
				canvas.drawBitmap(bm_equip_item_back2, p_x, p_y, null);
			}
			smallTextPnt.setTextSize(24*pixel_size);
			textShadowPnt.setTextSize(24*pixel_size);	
			//selected Item - of missile
			if(selectedItem!=-1 ){
				if(bm_equip_item_selected!=null){					
					x = rectX + (w-bm_equip_item_selected.getWidth())/2 + (selectedItem/2)*w;
					y = equipItemPos.getY() + plusY + (w-bm_equip_item_selected.getHeight())/2 + (selectedItem%2)*(w+4*pixel_size);
					if( x > rectX_origin - w) canvas.drawBitmap(bm_equip_item_selected, x, y, null);
					
					if(selectedItem<MB.getItemList().size()){
						// Both detail methods return at once for ids outside their range, so
						// calling both draws exactly the one that matches the item.
						drawTextOfMissile(canvas, MB.getItemList().get(selectedItem));
						//방어구
						drawTextOfArmer(canvas, MB.getItemList().get(selectedItem));
						if(bm_equip_item_list[selectedItem]!=null){							
							canvas.drawBitmap(bm_equip_item_list[selectedItem], rectX_origin+45*pixel_size + (w-bm_equip_item_list[selectedItem].getWidth())/2, equipItemPos.getY()+60*pixel_size+ (w-bm_equip_item_list[selectedItem].getHeight())/2, null);
						}
					}
				}
			}else if(selectedMyItem!=-1){
				if(bm_equip_my_item_selected!=null){
					
					// The highlight sits over the chosen equipped row, and the detail text comes
					// from the character's own skill or part id rather than from the inventory.
					x = equipPos.getX()+ 2*pixel_size;
					y = equipPos.getY() + 50*pixel_size + selectedMyItem*(101*pixel_size) ;
					canvas.drawBitmap(bm_equip_my_item_selected, x, y, null);
					if(selectedMyItem<3){
						int [] skills = characList.get(selectedCharacNum).getSkill();
						drawTextOfMissile(canvas, skills[selectedMyItem]);
					}else if(selectedMyItem<4){
						drawTextOfArmer(canvas, characList.get(selectedCharacNum).getParts()[0]);
					}else {
						drawTextOfArmer(canvas, characList.get(selectedCharacNum).getParts()[1]);
					}
					if(bm_equip_my_item_list[selectedMyItem]!=null)
						canvas.drawBitmap(bm_equip_my_item_list[selectedMyItem], rectX_origin+45*pixel_size + (w-bm_equip_my_item_list[selectedMyItem].getWidth())/2, equipItemPos.getY()+60*pixel_size+ (w-bm_equip_my_item_list[selectedMyItem].getHeight())/2, null);
				}
			}
			
			// Drawn last so the panel art lies over the grid and detail content.
			canvas.drawBitmap(bm_equip_item, equipItemPos.getX(),  equipItemPos.getY(), null);
			
		}	
	}
	/**
	 * Draws a missile's name, level and stats, plus the cost of upgrading it to the next level.
	 * Any id outside the missile range is ignored.
	 */
	public void drawTextOfMissile(Canvas canvas, int what_){
		int what = what_;
		if(what >= SV.ACC_0 || what<0) return;
		int [] status = MC.missileReturnStatus(what, false);
		int speed_max = status[0];
		int power = status[1];
		int damage = status[3];
		int bullet = MC.missileReturnNumber(what);
		int [] countEtc = MC.missileReload(what);		
		// count is the reload amount divided by the bullet count, rounded up: a reload of 10 with
		// 3 bullets gives 3 remainder 1, so 4.
		int count = countEtc[1]/bullet;
		int count2 = countEtc[1]%bullet;
		if(count2>0) count++;
		float plus = 38*pixel_size;
		float y = equipItemPos.getY()+32*pixel_size;
		float x = equipItemPos.getX()+350*pixel_size;
		String name [] = MC.missileReturnKindName(what);		
		//명칭
		String [] tempStr = name[0].split(" ");
		int yPlus = 0;
		for(int j = 0 ; j < tempStr.length ; j++){
			canvas.drawText(tempStr[j], x - 195*pixel_size, 3*pixel_size+ y + yPlus*26*pixel_size, smallTextPnt);			
			yPlus++;
		}
		smallTextPnt.setColor(Color.WHITE);
		{
			int level;
			String levelStr;
			level = MC.missileReturnLevel(what);
			levelStr = "Lv. "+level;
			if(level>0){
				canvas.drawText(levelStr, x - 195*pixel_size, 3*pixel_size+ y + yPlus*26*pixel_size, smallTextPnt);
			}
		}
		
		
		//능력치		
		String txt = context.getResources().getString(R.string.status_power);
		canvas.drawText(txt+":  "+damage, x, y + 0*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_bullet);
		canvas.drawText(txt+":  "+bullet, x, y + 1*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_count);
		canvas.drawText(txt+":  "+count, x, y + 2*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_speed);
		canvas.drawText(txt+":  "+speed_max, x, y + 3*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_rebound);
		canvas.drawText(txt+":  "+power, x, y + 4*plus, smallTextPnt);
		
		//명칭 타입
		String typeName = name[1];
		printT(canvas, typeName, 160*pixel_size+x, y + 0 * plus);
		//다음 레벨 아이템
		int whatNext = getWhatNextLevelItem(what);	
		
		int num_material = MC.missileReturnMaterial(what);
		smallTextPnt.setColor(Color.WHITE);
		String price = context.getResources().getString(R.string.notice_complete);
		String str2 = price +" / "+ 0;
		// With no next level, or a zero next-level price, the cost line shows the notice_complete
		// text and 0. Otherwise prices under 100 are labelled " R" and tinted, and the rest are
		// labelled " P".
		if(  whatNext==-1 || returnPrice(whatNext)==0){				
		}else{
			price = returnComma(returnPrice(whatNext)) + " P";				
			if(returnPrice(whatNext)>0  && returnPrice(whatNext)<100){
				price = returnComma(returnPrice(whatNext)) + " R";	
				smallTextPnt.setColor(Color.rgb(230, 255, 145)); 
			}
			str2 = price +" / "+ num_material;
		}		
		String str = context.getResources().getString(R.string.status_upgrade);
		float linelengthsize = (float)Math.ceil(smallTextPnt.measureText(str));
		canvas.drawText(str , x - linelengthsize - 20*pixel_size , y + (131)*pixel_size, smallTextPnt);
		linelengthsize = (float)Math.ceil(smallTextPnt.measureText(str2));
		canvas.drawText(str2, x - linelengthsize - 20*pixel_size, y + (157)*pixel_size, smallTextPnt);
		smallTextPnt.setColor(Color.WHITE);		
	}
	/**
	 * Draws an accessory's or armour's name, level, four stat bonuses, its effect text, the
	 * missile kinds it allows as thumbnails, and the next upgrade's cost. Missile ids are ignored.
	 */
	public void drawTextOfArmer(Canvas canvas, int what_){
		int what = what_;
		if(what < SV.ACC_0) return;
		String name;
		String levelStr, descArmer;
		int [] status;
		String txt;
		int level;
		float x,y;
		String str2;
		float plus;
		int num_material;
		int whatNext = getWhatNextLevelItem(what);
		if(what<SV.ARMOR_0){
			name = II.accName(what);
			status = II.accStatus(what);
			num_material = II.accMaterial(what);
		}else{
			name = AI.armerName(what);
			status = AI.armerStatus(what);
			num_material = AI.armerMaterial(what);
		}
		// The status array layout is hp, speed, ap, dp, which is why speed is printed last despite
		// being stored second.
		int hp = status[0];
		int speed = status[1];
		int ap = status[2];
		int dp = status[3];	
		
		plus = 38*pixel_size;
		int yPlus;
		y = equipItemPos.getY()+32*pixel_size;
		x = equipItemPos.getX()+350*pixel_size;
		
		String [] tempStr = name.split(" ");
		yPlus = 0;
		for(int j = 0 ; j < tempStr.length ; j++){
			txt = context.getResources().getString(R.string.status_type);	
			if(j == 0) canvas.drawText(txt+": "+tempStr[j], x - 195*pixel_size, 3*pixel_size+ y + yPlus*26*pixel_size, smallTextPnt);
			else canvas.drawText(tempStr[j], x - 195*pixel_size, 3*pixel_size+ y + yPlus*26*pixel_size, smallTextPnt);
			yPlus++;
		}
		descArmer = "";
		if(what<SV.ARMOR_0){
			level = II.accLevel(what);					
		}else{
			level = AI.armerLevel(what);
			descArmer = AI.armerEffect(what);
		}						
		levelStr = "Lv. "+level;			
		if(level>0) canvas.drawText(levelStr, x - 195*pixel_size, 3*pixel_size+ y + yPlus*26*pixel_size, smallTextPnt);
		
		//능력치
		smallTextPnt.setColor(Color.rgb(245, 207, 124)); 
		txt = context.getResources().getString(R.string.status);
		canvas.drawText(txt, x, y + 0*plus, smallTextPnt);
		smallTextPnt.setColor(Color.WHITE);
		txt = context.getResources().getString(R.string.status_hp);
		canvas.drawText(txt+":  +"+hp, x, y + 1*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_ap);
		canvas.drawText(txt+":  +"+ap, x, y + 2*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_dp);
		canvas.drawText(txt+":  +"+dp, x, y + 3*plus, smallTextPnt);
		txt = context.getResources().getString(R.string.status_speed);
		canvas.drawText(txt+":  +"+speed, x, y + 4*plus, smallTextPnt);		
		//장착 정보
		int num = 0;
		float x1, y1;
		int w = (int)(60*pixel_size);
		x1 = equipItemPos.getX()+510*pixel_size;
		y1 = equipItemPos.getY()+30*pixel_size;
		int desc_line = 0;
		float move_enable = 0;
		smallTextPnt.setColor(Color.rgb(245, 207, 124)); 
		if(what<SV.ARMOR_0){
			//악세
			txt = context.getResources().getString(R.string.status_effect);
			canvas.drawText(txt, 160*pixel_size+x, y + 0*plus, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);			
			printT(canvas, II.accDesc(what), 160*pixel_size+x, y + 2 * plus);
		}else{
			if(descArmer.equals("")){
				
			}else{
				// Armour effects are comma-separated and printed upward from row 4, one row per
				// effect. With exactly three effects the "enable" header is skipped and the
				// thumbnails move up one row so that they do not overlap.
				String [] txt2 = descArmer.split(",");
				desc_line = txt2.length;
				for(int i = 0 ; i<txt2.length ; i++){
					smallTextPnt.setColor(Color.rgb(245, 207, 124)); 
					printT(canvas, txt2[i], 160*pixel_size+x, y + (4-i) * plus);
				}
			}
			if(desc_line != 3){
				txt = context.getResources().getString(R.string.status_enable);
				canvas.drawText(txt, 160*pixel_size+x, y + 0 * plus, smallTextPnt);				
			}else{
				move_enable = 38*pixel_size;
			}
		}
		smallTextPnt.setColor(Color.WHITE);			
		// Allowed kinds are tested by each kind's base id. Matching thumbnails fill a grid three
		// wide, with columns w+10 units apart and rows w*2/3 apart; the fourth match starts the
		// second row.
		for(int i = 0 ; i<SV.MIS_NUM_MAX ; i++){
			boolean flag = false;
			if(what<SV.ARMOR_0 && II.accAllowMissile(what, i*SV.SK3_ROTATION)) flag = true;
			else if(what>=SV.ARMOR_0 && AI.armerAllowMissile(what, i*SV.SK3_ROTATION)) flag = true;
			if(flag) {
				if(bm_thumnail_enable[i]!=null){
					canvas.drawBitmap(bm_thumnail_enable[i], num%3*(w+10*pixel_size) + x1 + (w-bm_thumnail_enable[i].getWidth())/2, num/3*(w*2/3) + y1 + (w - bm_thumnail_enable[i].getHeight())/2 - move_enable, null);
				}
				num++;
			}
		}
		
		smallTextPnt.setColor(Color.WHITE);				
		txt = context.getResources().getString(R.string.notice_complete);
		str2 = txt +" / "+ 0;
		
		if(  whatNext==-1 || returnPrice(whatNext)==0){				
					
		}else{
			txt = returnComma(returnPrice(whatNext)) + " P";			
			if(returnPrice(whatNext)>0 && returnPrice(whatNext)<100){
				txt =  returnComma(returnPrice(whatNext)) + " R";
				smallTextPnt.setColor(Color.rgb(230, 255, 145));  
			}			
			str2 = txt+" / " + num_material;		
		}
		txt = context.getResources().getString(R.string.status_upgrade);
		
		float linelengthsize = (float)Math.ceil(smallTextPnt.measureText(txt));
		canvas.drawText(txt, x - linelengthsize - 20*pixel_size , y + (131)*pixel_size, smallTextPnt);
		linelengthsize = (float)Math.ceil(smallTextPnt.measureText(str2));
		canvas.drawText(str2 , x - linelengthsize - 20*pixel_size, y + (157)*pixel_size, smallTextPnt);
		smallTextPnt.setColor(Color.WHITE);
	}
	/**
	 * Draws a character panel's name and stats. When an accessory or armour is selected in the
	 * inventory, each stat also shows the change equipping it would cause, in red if negative and
	 * blue if positive.
	 */
	public void drawText(Canvas canvas, ObjectCharac OC, int i, float gap, Paint smallTextPnt){
		int plus_hp = 0, plus_speed = 0, plus_ap = 0, plus_dp = 0;
		String strName;
		if(selectedItem!=-1 && selectedItem < MB.getItemList().size()){
			int what = MB.getItemList().get(selectedItem);
			if(what>=SV.ACC_0 && what<SV.ARMOR_0){
				int [] statusArmer = AI.armerStatus(OC.getParts()[0]);
				int [] statusAcc = II.accStatus(what);
				// The new total is the base stat plus the kept part's bonus plus the candidate's
				// bonus, minus the current total. With a base hp of 100, armour +20, a candidate
				// +15 and a current total of 130, it shows "(+5)".
				plus_hp = OC.getHp_max() + statusArmer[0] + statusAcc[0] - OC.getHp_max2();
				plus_speed = OC.getSpeed() + statusArmer[1] + statusAcc[1] - OC.getSpeed2();
				plus_ap = OC.getAp() + statusArmer[2] + statusAcc[2] - OC.getAp2();
				plus_dp = OC.getDefense() + statusArmer[3] + statusAcc[3] - OC.getDefense2();
			}else if(what>=SV.ARMOR_0){
				int [] statusArmer = AI.armerStatus(what);
				int [] statusAcc = II.accStatus(OC.getParts()[1]);
				plus_hp = OC.getHp_max() + statusAcc[0] + statusArmer[0] - OC.getHp_max2();
				plus_speed = OC.getSpeed() + statusAcc[1] + statusArmer[1] - OC.getSpeed2();
				plus_ap = OC.getAp() + statusAcc[2] + statusArmer[2] - OC.getAp2();
				plus_dp = OC.getDefense() + statusAcc[3] + statusArmer[3] - OC.getDefense2();
			}
		}
		smallTextPnt.setTextSize(26*pixel_size);
		canvas.drawText(OC.getName()+" Lv."+OC.getLevel(), characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+80*pixel_size, smallTextPnt);
		
		strName = context.getResources().getString(R.string.status_hp);
		if(plus_hp==0) canvas.drawText(strName+": "+OC.getHp_max2(), characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+270 *pixel_size, smallTextPnt);
		else if(plus_hp<0) canvas.drawText(strName+": "+OC.getHp_max2()+" ("+(plus_hp)+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+270*pixel_size, smallTextRedPnt );
		else if(plus_hp>0) canvas.drawText(strName+": "+OC.getHp_max2()+" (+"+plus_hp+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+270*pixel_size, smallTextBluePnt);
		strName = context.getResources().getString(R.string.status_speed);
		if(plus_speed==0) canvas.drawText(strName+": "+OC.getSpeed2(), characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(310 - gap)*pixel_size, smallTextPnt);
		else if(plus_speed<0) canvas.drawText(strName+": "+OC.getSpeed2()+" ("+(plus_speed)+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(310 - gap)*pixel_size, smallTextRedPnt);
		else if(plus_speed>0) canvas.drawText(strName+": "+OC.getSpeed2()+" (+"+plus_speed+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(310 - gap)*pixel_size, smallTextBluePnt);
		strName = context.getResources().getString(R.string.status_ap);
		if(plus_ap==0) canvas.drawText(strName+": "+OC.getAp2(), characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(350 - gap)*pixel_size, smallTextPnt);
		else if(plus_ap<0) canvas.drawText(strName+": "+OC.getAp2()+" ("+(plus_ap)+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(350 - gap)*pixel_size, smallTextRedPnt);
		else if(plus_ap>0) canvas.drawText(strName+": "+OC.getAp2()+" (+"+plus_ap+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(350 - gap)*pixel_size, smallTextBluePnt);
		strName = context.getResources().getString(R.string.status_dp);
		if(plus_dp==0) canvas.drawText(strName+": "+OC.getDefense2(), characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(390 - gap)*pixel_size, smallTextPnt);
		else if(plus_dp<0) canvas.drawText(strName+": "+OC.getDefense2()+" ("+(plus_dp)+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(390 - gap)*pixel_size, smallTextRedPnt);
		else if(plus_dp>0) canvas.drawText(strName+": "+OC.getDefense2()+" (+"+plus_dp+")", characRectPos[i].getX()+10*pixel_size, characRectPos[i].getY()+(390 - gap)*pixel_size, smallTextBluePnt);
	}	
	/**
	 * Remembers the x position so that touchDrag can measure movement from it.
	 */
	public void touchDown(float x_, float y_){
		temp_touch = x_;
	}
	public void touchDrag(float x_, float y_){
		if(state==SV.MENU_EQUIP){
			float touchX = x_;
			float touchY = y_;
			int w = (int)(111*pixel_size);
			float plusY = 205*pixel_size;
			float x = rectX_origin;
			float y = equipItemPos.getY() +plusY;
			// Drags count only in MENU_EQUIP, only inside the two grid rows right of the clip
			// edge, and only after moving more than the tolerance. The target is 10 times the
			// finger movement, so 15 px of movement scrolls 150 px. temp_touch is reset so the
			// next event measures from here.
			if(Math.abs(touchX - temp_touch ) > torelance*pixel_size && x < touchX && touchX < width && y < touchY && touchY < w*2+y){
				if(touchX > temp_touch) touchDrag = SV.RIGHT;
				else touchDrag = SV.LEFT;				
				gap = (touchX - temp_touch )*10;
				rectX_dest = rectX + gap;
				temp_touch = touchX;
				drag = true;
			}
		}		
	}
	/**
	 * Hit-tests a tap against the inventory cells and the occupied equipped slots and records the
	 * hit for proc. A tap that ends a drag is dropped once.
	 */
	public void touchItem(float x_, float y_){
		if(drag){
			drag=false;
			return;
		}
		float touchX = x_;
		float touchY = y_;
		int w = (int)(111*pixel_size);
		float x,y;
		float plusY;
		plusY = 205*pixel_size;
		
		int i;
		for(i = 0 ; i<inven ; i++){		
			
			if(rectX_origin > touchX) continue;
			
			x = rectX + (i/2)*w;
			y = equipItemPos.getY() + plusY + (i%2)*(w+4*pixel_size);
			// Cells past the end of the list are still hittable. getSelectedItem later reports
			// such an index as -1.
			if(x < touchX && touchX < x+w && y < touchY && touchY < y+w){
				touched = true;
				touched_items = i;	
				SE.touch1();
			}
			
		}
		// Slots are hit-tested at a spacing of 103 units and with a height of 105 units, taken
		// from myItmeListRectSelectedW.
		for(i = 0 ; i<5 ; i++){
			if(bm_equip_my_item_list[i]!=null){
				x = equipPos.getX() ;
				y = equipPos.getY() + 50*pixel_size+i*(103*pixel_size);
				
				if(x < touchX && touchX < x+ 173*pixel_size && y < touchY && touchY < y+myItmeListRectSelectedW){
					touched = true;
					touched_myItems = i;
					SE.touch1();
				}
			}
		}
		
	}
	/**
	 * Returns true when the inventory missile at index name shares a kind with any equipped skill.
	 * Parts and -1 give false.
	 */
	public boolean checkTwice(int name){
		boolean result = false;
		if(name==-1) return false;
		int missileName = MB.getItemList().get(name);
		if(missileName>=SV.ACC_0)	return false;	
		int [] skills = characList.get(selectedCharacNum).getSkill();
		for(int i = 0 ; i<3 ; i++){
			if(MC.missileReturnKind(missileName)==MC.missileReturnKind(skills[i]))	result = true;
		}//for	
		return result;
	}
	/**
	 * Returns true only when the inventory entry is a missile and all three skill slots are
	 * occupied, so there is no free slot for it.
	 */
	public boolean checkBlank(int name){
		boolean result = false;
		if(name==-1) return false;
		int missileName = MB.getItemList().get(name);
		if(missileName>=SV.ACC_0) return false;
		int [] skills = characList.get(selectedCharacNum).getSkill();
		result = true;
		for(int i = 0 ; i<3 ; i++){
			if(skills[i]==-1)	result = false;
		}//for	
		return result;
	}
	/**
	 * A part is fine unless swapping it in would strand an equipped skill, in which case the
	 * result is 2. A missile is allowed only if the current armour or accessory allows it, and the
	 * result stays 0 when neither does.
	 */
	public int checkAllow(int name){
		int result = 0; //0 불가능, 1 가능, 2 장착된 스킬이 해제됨
		if(name==-1){
			result = 1;
		}else{
			int missileName = MB.getItemList().get(name);
			if(missileName>=SV.ACC_0){
				result = 1;
				if(checkExceptMissile(missileName)) result = 2;
			}else{
				//방어구로 
				int[] parts = characList.get(selectedCharacNum).getParts();
				if(parts[0]!=-1) if(AI.armerAllowMissile(parts[0], missileName)) result = 1;
				if(parts[1]!=-1) if(II.accAllowMissile(parts[1], missileName)) result = 1;
			}
		}
		return result;
	}
	/**
	 * Returns every equipped skill that neither current part allows to the inventory and empties
	 * its slot. With no parts equipped, every skill is removed.
	 */
	public void exceptMissile(){
		int [] skills = characList.get(selectedCharacNum).getSkill();
		int [] parts;
		boolean flag;
		for(int i = 0 ; i<3 ; i++){
			if(skills[i]==-1) continue;
			parts = characList.get(selectedCharacNum).getParts();
			flag = false;			
			if(parts[0]!=-1) if(AI.armerAllowMissile(parts[0], skills[i])) flag = true;
			if(parts[1]!=-1) if(II.accAllowMissile(parts[1], skills[i])) flag = true;
			if(!flag){
				MB.getItemList().add(skills[i]);
				skills[i] = -1;
				characList.get(selectedCharacNum).setSkill(skills);
			}
			
		}
	}
	/**
	 * Simulates the character wearing partName in place of the part of the same type. It is true
	 * if any equipped skill would then be allowed by neither part, with a missing part counting as
	 * "not allowed".
	 */
	private boolean checkExceptMissile(int partName){
		int [] skills = characList.get(selectedCharacNum).getSkill();
		boolean result= false;
		int [] parts=new int[2];
		parts[0] = characList.get(selectedCharacNum).getParts()[0];
		parts[1] = characList.get(selectedCharacNum).getParts()[1];
		boolean flag;
		if(partName<SV.ARMOR_0) parts[1] = partName;
		else parts[0] = partName;
		for(int i = 0 ; i<3 ; i++){
			if(skills[i]==-1) continue;		
			flag = false;
			boolean flag2 = false;
			if(parts[0]!=-1){
				if(!AI.armerAllowMissile(parts[0], skills[i])) flag = true; //허용되지 않으면 true, 허용되면 false
			}
			else flag = true;//아예없었을때 true로
			if(parts[1]!=-1){
				if(!II.accAllowMissile(parts[1], skills[i])) flag2 = true;
			}
			else flag2 = true;//아예없었을때 true로
			if(flag && flag2)	result = true;
		}
		return result;
	}
	/**
	 * Reports whether a missile would be disallowed by both current parts. draw uses it to darken
	 * such cells. Non-missiles are never flagged.
	 */
	private boolean checkExceptMissileInRect(int what){
		boolean result= false;
		int [] parts;
		boolean flag;
		if(what>=SV.ACC_0) return false;			
		parts= characList.get(selectedCharacNum).getParts();
		if(what==-1){
			result= true;
		}else{
			boolean flag2 = false;
			flag = false;
			if(parts[0]!=-1){
				if(!AI.armerAllowMissile(parts[0], what)) flag = true;
			} 
			else flag = true;//파츠가 없으면 true로
			if(parts[1]!=-1){
				if(!II.accAllowMissile(parts[1], what)) flag2 = true;				
			} 
			else flag2 = true;//파츠가 없으면 true로
			if(flag && flag2) result = true;// 둘다 허용이 아니면 true로 리턴
		}
		
		return result;
	}
	private void sort(){
		
	}
	/**
	 * An index left over from a longer list is reported as -1 rather than as an out-of-range
	 * index.
	 */
	public int getSelectedItem() {
		return selectedItem >= MB.getItemList().size() ? -1 : selectedItem;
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
	 * Returns the inventory id at selectedItem, or -1 when neither selection is set.
	 */
	public int getWhatItem(){
		int what = -1;
		int x = selectedItem;
		if(x==-1) x = selectedMyItem;
		if(x!=-1)what = MB.getItemList().get(selectedItem);		
		return what;
	}
	/**
	 * Parts step 100 ids per level. A missile steps by 1 unless that would reach the next multiple
	 * of SK3_ROTATION, which means it is already at its kind's top level, and then -1 is returned.
	 */
	public int getWhatNextLevelItem(int num){
		int what;
		if(num >= SV.ACC_0 && num< SV.ARMOR_0 ) what = num + 100;
		else if(num >= SV.ARMOR_0 ) what = num + 100;
		else {
			what = num+1;
			if(what%SV.SK3_ROTATION==0) what = -1;
		}
		return what;
	}
	public int getSelectedCharacInEquip() {
		return selectedCharacNum;
	}
	public void setSelectedCharacInEquip(int selectedCharac) {
		this.selectedCharacNum = selectedCharac;
	}
	/**
	 * Prices depend on the highest stage reached, taken from MB.returnMaxStage(). Negative ids,
	 * such as -1 for empty, cost 0.
	 */
	public int returnPrice(int num){
		int price = 0;
		if(num >= 0 && num < SV.ACC_0){
			//무기			
			price = MC.missileReturnPrice(num, MB.returnMaxStage());
		}else if(num >= SV.ACC_0 && num < SV.ARMOR_0){
			//악세
			price = II.accPrice(num, MB.returnMaxStage());
		}
		else if(num >= SV.ARMOR_0){
			//방어구
			price = AI.armerPrice(num, MB.returnMaxStage());
		}
		return price;
	}
	/**
	 * Walks the digits from the right, putting a comma in front before every third digit: 1234567
	 * becomes "1,234,567".
	 */
	public String returnComma(int n){
		String num = ""+n;
		String newNum = null;
		int temp = 0;
		for(int i = 0 ; i< num.length() ; i++){
			temp = num.length() - (i+1);
			if(i%3==0 && i!=0){
				newNum = "," + newNum;
			}
			if(newNum!=null) newNum = num.substring(temp, temp+1)+newNum;
			else newNum = num.substring(temp, temp+1);		
		}
		return newNum;
	}
	/**
	 * Wraps text into lines about 200 pixel units wide, up to 7 breaks, each line 38 units lower.
	 * A break point of 0 marks an unused slot. A line starting with a space is shifted left to
	 * line up. Returns the number of breaks.
	 */
	private int printT(Canvas canvas, String text, float posX, float posY){
		int loop = 0;
		int [] end = new int[8]; 
		float linelengthsize;
		int start = 0;
		int i;
		for(i = 0 ; i <text.length() ; i++){
			
			// Each candidate line runs from the last break to i. The first index where it grows
			// wider than 200 units becomes a break, so each line ends just before it would
			// overflow.
			linelengthsize = (float)Math.ceil(smallTextPnt.measureText(text.substring(start, i)));
			if(linelengthsize > 200*pixel_size && loop < 7){
				end[loop] = i;
				loop++;
				start = i;
			}			
		}//end check
		// The final slot holds the end of the text, so the last partial line is printed too.
		end[loop] = text.length();
		start = 0;
		float plus = 0*pixel_size;
		int blank;
		for(i = 0 ; i < 8 ; i++){
			// Zero entries mark unused break slots and are skipped. start carries each line's end
			// into the next line's start.
			if(end[i]==0) continue;			
			blank = 0;
			if(text.substring(start, start+1).equals(" ")) blank = 1;
			canvas.drawText(text.substring(start, end[i]), posX - blank*8*pixel_size, posY+plus, smallTextPnt);
			start = end[i];
			plus += 38*pixel_size;
		}		
		return loop;		
	}
	
	/**
	 * Orders ids from high to low, so armour comes first, then accessories, then missiles:
	 * compare(5, 3) returns -1.
	 */
	public class MyIntComparable implements Comparator<Integer> {
	    @Override
	    public int compare(Integer o1, Integer o2) { return o1 > o2 ? -1 : (o1.intValue()==o2.intValue() ? 0 : 1); }
	}
}
