/*
 * Runs an upgrade screen with two panels: a left panel of five queue slots slides up from below
 * the screen, and a right panel slides in from the right with a two-row, horizontally scrollable
 * grid of the owned items held in MyBasket. The host calls init() after construction, then calls
 * proc() each frame to apply scrolling, pending taps and the slide animation, and draw() to
 * render. touchDown, touchDrag and touchItem only record input, which proc consumes on the next
 * frame. preProc queues the selected item and charges for it, preProc2 collects a finished upgrade
 * or cancels one for a half refund, and preProc3 pays to finish at once. Whenever they change the
 * item list, they re-sort it and rebuild the icon arrays so that slot i mirrors list index i.
 */
package com.melnevik.cloudcircus.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.myinfo.AccInfo;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.Collections;
import java.util.Comparator;

public class MenuUpgrade {
	/**
	 * Static instance used only to read constants such as SV.INVEN, SV.ACC_0, SV.ARMOR_0 and the
	 * menu states.
	 */
	static final StaticVariable SV = new StaticVariable();

	/** canvas size*/
	int width;
	int height;
	/**
	 * Scale factor: every hard-coded layout value in this class is multiplied by it, so 111 *
	 * pixel_size is one grid cell.
	 */
	float pixel_size;

	/** resource */
	Bitmap bm_equip_equip;
	Bitmap bm_equip_equip_text;
	Bitmap bm_equip_item;
	Bitmap bm_equip_item_back;
	Bitmap bm_equip_item_back1;
	Bitmap bm_equip_item_back2;
	Bitmap bm_equip_item_selected;
	Bitmap bm_equip_my_item_selected;
	/**
	 * One scaled icon per grid slot, indexed like MB.getItemList(); it has inven entries, so the
	 * slots past the list length stay null.
	 */
	Bitmap[] bm_equip_item_list;
	/**
	 * Icons for the five queue slots, indexed like MB.getUpgradeItems(); preProc refuses to queue
	 * a sixth entry, so five slots are enough.
	 */
	Bitmap[] bm_equip_waiting_item_list;
	/**
	 * One small icon per missile kind, used in the accessory and armor detail to show which
	 * missile kinds the item allows; an entry is null where no image was found.
	 */
	Bitmap[] bm_thumnail_enable;
	Bitmap bm_material;
	
	Paint grayPnt;
	Paint smallTextPnt;
	Paint smallTextPnt2;
	/**
	 * Dark, semi-transparent stroke drawn at the same position under a label, which outlines the
	 * white fill drawn over it.
	 */
	Paint textShadowPnt;
	Paint smallTextRedPnt;
	Paint smallTextBluePnt;
	/**
	 * The LightingColorFilter multiplies each colour channel by 100/255, so bitmaps drawn with
	 * this paint look dimmed; used for empty slots and for items with no next level.
	 */
	Paint blackPnt;

	/** class */
	MoveObject MO;
	/**
	 * Shared player data: item list, upgrade queue, finish times, roobi, points and material, all
	 * read and changed directly by this class.
	 */
	MyBasket MB;
	SoundEffect2 SE;
	MissileCreate MC;
	ArmerInfo AI;
	AccInfo II;
	ImgLoad IL;

	/** etc */
	PointFloat equipPosStart;
	PointFloat equipPosDest;
	/**
	 * Current left-panel position, eased toward equipPosDest while open and back to equipPosStart
	 * while closing.
	 */
	PointFloat equipPos;	
	PointFloat equipItemPosStart;
	PointFloat equipItemPosDest;
	/**
	 * Current right-panel position; the grid's clip edge and all the detail text are placed
	 * relative to it.
	 */
	PointFloat equipItemPos;	
	
	int equipRectW;
	int equipRectH;
	int equipRectTextW;
	int equipRectTextH;
	int equipItemRectW;
	int equipItemRectH;
	/**
	 * Minimum horizontal finger movement, in unscaled pixels, before touchDrag treats the motion
	 * as a scroll.
	 */
	int torelance;
	/**
	 * Grid slot count, SV.INVEN plus 20, and also the item-list capacity that preProc2 checks
	 * before returning an item.
	 */
	int inven;	
	int thumnailW;	
	int myItmeListRectW;		
	/**
	 * Hit height of a queue slot in touchItem; it stays 0, so no slot can be hit, until
	 * initWaitingItem sets it.
	 */
	int myItmeListRectSelectedW;	
	/**
	 * Selected grid index or -1; after proc applies a tap, at most one of this and
	 * selectedWaitingItem is not -1.
	 */
	int selectedItem;
	int selectedWaitingItem;
	/**
	 * Slot indices recorded by touchItem and moved into the selection by proc; -1 means no tap is
	 * pending.
	 */
	int touched_items;
	int touched_myItems;
	int alpha;
	
	int materialW;	
	
	long currentTime;	
	
	/**
	 * Optional per-slot level labels; draw shows one only when it is non-null.
	 */
	String[] myItemLevel;
	
	/**
	 * Last state passed to proc, or SV.MENU_MAIN once closing has finished; touchDrag scrolls only
	 * while it equals SV.MENU_UPGRADE.
	 */
	int state;
	/**
	 * Screen x of the grid's first column; 0 means not yet placed, which makes proc snap it to
	 * rectX_origin and makes draw skip everything.
	 */
	float rectX;
	/**
	 * Left clip edge of the grid, 145 scaled pixels into the right panel; cells wholly left of it
	 * are not drawn and taps left of it are ignored.
	 */
	float rectX_origin;
	/**
	 * Scroll target that proc eases rectX toward while touchDrag is non-zero.
	 */
	float rectX_dest;
	/**
	 * x of the last accepted touch point, so each drag step measures only the movement since the
	 * previous step.
	 */
	float temp_touch;
	float gap;
	/**
	 * SV.RIGHT or SV.LEFT while a scroll animation runs, and 0 when idle.
	 */
	int touchDrag;
	boolean touched;
	/**
	 * Set by a qualifying drag so that the following touchItem call ends the drag instead of
	 * counting as a tap.
	 */
	boolean drag;

	/** constructor */
	public MenuUpgrade(Context context, int width, int height, float pixel_size, MyBasket MB, SoundEffect2 SE) {
		// Only allocates arrays and helpers; bitmaps and positions are created in init(), so proc
		// must not run before init() because it reads equipItemPos.
		torelance = 10;	
		inven = SV.INVEN+20;	
		bm_equip_item_list = new Bitmap[inven];
		bm_equip_waiting_item_list = new Bitmap[5];
		bm_thumnail_enable = new Bitmap[SV.MIS_NUM_MAX];
		selectedItem = -1;
		selectedWaitingItem = -1;
		touched = false;
		touched_items = -1;
		touched_myItems = -1;
		alpha = 0;
		// All times in this class are whole seconds, the same scale preProc uses for the finish
		// times it stores.
		currentTime = System.currentTimeMillis() / 1000;	
		myItemLevel = new String[5];
		drag = false;
		
		
		this.context = context;
		this.width = width;
		this.height = height;
		this.pixel_size = pixel_size;
		MO = new MoveObject(pixel_size);
		this.MB = MB;
		this.SE = SE;
		MC = new MissileCreate(context,pixel_size);
		AI = new ArmerInfo(context);
		II = new AccInfo(context);
		IL = new ImgLoad(context);
	}

	/**
	 * Loads and scales each panel bitmap, sets the slide start and end points, builds the paints,
	 * then sorts the item list and builds the icon arrays. The sort has to come before initItem
	 * because icons are stored by list index.
	 */
	public void init() {
		bm_equip_equip = IL.getBG("equip_equip");		
		equipRectW = (int) (176 * pixel_size);
		equipRectH = (int) (565 * pixel_size);
		bm_equip_equip = Bitmap.createScaledBitmap(bm_equip_equip, equipRectW, equipRectH, true);
		// The left panel starts 10 scaled pixels below the bottom edge and slides up to y = 145
		// scaled.
		equipPosStart = new PointFloat(15 * pixel_size, height + 10 * pixel_size);
		equipPosDest = new PointFloat(15 * pixel_size, 145 * pixel_size);
		equipPos = new PointFloat(equipPosStart.getX(), equipPosStart.getY());
		
		bm_equip_equip_text = IL.getBG("equip_equip_text2");		
		equipRectTextW = (int) (104 * pixel_size);
		equipRectTextH = (int) (37 * pixel_size);
		bm_equip_equip_text = Bitmap.createScaledBitmap(bm_equip_equip_text, equipRectTextW, equipRectTextH, true);

		bm_equip_item = IL.getBG("equip_item_long");		
		equipItemRectW = (int) (1076 * pixel_size);
		equipItemRectH = (int) (439 * pixel_size);
		bm_equip_item = Bitmap.createScaledBitmap(bm_equip_item, equipItemRectW, equipItemRectH, true);
		// The right panel starts just past the right edge and stops flush with it, at width -
		// equipItemRectW.
		equipItemPosStart = new PointFloat(width + 10 * pixel_size, 147 * pixel_size);
		equipItemPosDest = new PointFloat(width - equipItemRectW, 147 * pixel_size);
		equipItemPos = new PointFloat(equipItemPosStart.getX(), equipItemPosStart.getY());
		
		int w = (int) (111 * pixel_size);
		bm_equip_item_back = IL.getBG("equip_item_back");		
		bm_equip_item_back = Bitmap.createScaledBitmap(bm_equip_item_back, w, w, true);
		bm_equip_item_back1 = IL.getBG("equip_item_back3");		
		bm_equip_item_back1 = Bitmap.createScaledBitmap(bm_equip_item_back1, w, w, true);
		bm_equip_item_back2 = IL.getBG("equip_item_back1");		
		bm_equip_item_back2 = Bitmap.createScaledBitmap(bm_equip_item_back2, (int)(188 * pixel_size), (int)(188 * pixel_size), true);
		bm_equip_item_selected = IL.getBG("equip_item_selected");		
		bm_equip_item_selected = Bitmap.createScaledBitmap(bm_equip_item_selected, w, w, true);
		bm_equip_my_item_selected = IL.getBG("equip_equip_selected");		
		bm_equip_my_item_selected = Bitmap.createScaledBitmap(bm_equip_my_item_selected, (int)(176 * pixel_size), (int)(105 * pixel_size), true);	
	
		materialW = (int) (40 * pixel_size);	
		bm_material = IL.getBG("material");		
		bm_material = Bitmap.createScaledBitmap(bm_material, materialW, materialW, true);

		grayPnt = new Paint();
		grayPnt.setColor(Color.rgb(172, 212, 246));
		
		smallTextPnt = new Paint();
		smallTextPnt.setTextSize(26 * pixel_size);
		smallTextPnt.setColor(Color.WHITE);
		smallTextPnt.setAntiAlias(true);	
		smallTextPnt.setStrokeWidth(3 * pixel_size);	
		smallTextPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));	
		smallTextPnt.setAlpha(255);
		
		smallTextPnt2 = new Paint();
		smallTextPnt2.setTextSize(30 * pixel_size);
		smallTextPnt2.setColor(Color.WHITE);
		smallTextPnt2.setAntiAlias(true);	
		smallTextPnt2.setStrokeWidth(3 * pixel_size);	
		smallTextPnt2.setTypeface(Typeface.create((String)null, Typeface.BOLD));	
		smallTextPnt2.setAlpha(255);
		
		textShadowPnt = new Paint();
		textShadowPnt.setStyle(Paint.Style.STROKE);
		textShadowPnt.setTextSize(26 * pixel_size);
		textShadowPnt.setColor(Color.DKGRAY);
		textShadowPnt.setAlpha(180);
		textShadowPnt.setAntiAlias(true);	
		textShadowPnt.setStrokeWidth(4.4f * pixel_size);	
		textShadowPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));	

		smallTextRedPnt = new Paint();
		smallTextRedPnt.setTextSize(26 * pixel_size);
		smallTextRedPnt.setColor(Color.RED);
		smallTextRedPnt.setAntiAlias(true);	
		smallTextRedPnt.setStrokeWidth(3 * pixel_size);	
		smallTextRedPnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));	
		
		smallTextBluePnt = new Paint();
		smallTextBluePnt.setTextSize(26 * pixel_size);
		smallTextBluePnt.setColor(Color.rgb(113, 206, 249));	
		smallTextBluePnt.setAntiAlias(true);	
		smallTextBluePnt.setStrokeWidth(3 * pixel_size);	
		smallTextBluePnt.setTypeface(Typeface.create((String)null, Typeface.BOLD));	

		blackPnt = new Paint();
		LightingColorFilter filter = new LightingColorFilter(Color.rgb(100,100,100),1);
		blackPnt.setColorFilter(filter);	
		
		Collections.sort(MB.getItemList(), new MyIntComparable());
		
		initItem();
		initWaitingItem();
		initEnalbe();
	}

	/**
	 * Fills bm_equip_item_list[i] for each list entry i, picking the image set by id range:
	 * accessories from ACC_0 up to ARMOR_0, armor from ARMOR_0 up, and missiles below ACC_0. It
	 * writes only slots below the list size, so a rebuild must call destroyItem first to clear
	 * stale icons.
	 */
	public void initItem(){
		int nameNum = 0;
		String nameP = "";	
		int w = (int) (105 * pixel_size);
		int n = MB.getItemList().size();
		int what;
		int itmeListRectW;
		
		for(int i=0; i<n; i++){
			what = MB.getItemList().get(i);
			if(SV.ACC_0 <= what && what < SV.ARMOR_0){
				// Accessory images are keyed by kind rather than level, padded to two digits, so
				// kind 7 loads acc_total_07.
				what = II.accKind(what);
				if(what < 10){
					nameP = "0"+what;
				}else{
					nameP = ""+what;
				}
				bm_equip_item_list[i] = IL.getAcc("acc_total_"+nameP);
				if(bm_equip_item_list[i] == null){
					nameNum = what;
					nameP = returnNumberString(nameNum);
					bm_equip_item_list[i] = IL.getAcc("acc_total_"+nameP);					
				}	
				
				// Icons are shown at 1.5 times their source width, capped at 105 scaled pixels,
				// and forced square. At pixel_size 1 a 60-pixel image becomes 90, and an 80-pixel
				// image is capped at 105.
				if(bm_equip_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);
							
			}else if(SV.ARMOR_0 <= what){					
				// Armor images follow the same rule as accessories: kind number, padded to two
				// digits, with the armer_total_ prefix.
				what = AI.armerKind(what);
				if(what < 10){
					nameP = "0"+what;
				}else{
					nameP = ""+what;
				}
				bm_equip_item_list[i] = IL.getArmer("armer_total_"+nameP);
				if(bm_equip_item_list[i] == null){
					nameNum = what;
					nameP = returnNumberString(nameNum);
					bm_equip_item_list[i] = IL.getArmer("armer_total_"+nameP);					
				}			
				
				if(bm_equip_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);				
						
			}else{				
				// Missile images are keyed by the full id padded to four digits, so id 42 loads
				// missile_0042.
				nameP = returnNumberThousandString(what);
				bm_equip_item_list[i] = IL.getMissile("missile_"+nameP);
				// If the exact level has no image, this tries lower levels of the same kind in
				// steps of five. With base b = what/SK3_ROTATION*SK3_ROTATION and an offset of 13,
				// the candidates are b+10, b+5, b, then b again; it stops at the first image found
				// and makes at most SV.MIS_LEVEL_CLASS tries.
				for(int j=0; j<SV.MIS_LEVEL_CLASS; j++){
					if(bm_equip_item_list[i] == null){
						nameNum = (what/SV.SK3_ROTATION*SV.SK3_ROTATION) + (((what%SV.SK3_ROTATION-j*5) < 0 ? 0 : ((what%SV.SK3_ROTATION-j*5)/5)*5));
						nameP = returnNumberThousandString(nameNum);
						bm_equip_item_list[i] = IL.getMissile("missile_"+nameP);						
					}
				}			
				
				if(bm_equip_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_item_list[i] = Bitmap.createScaledBitmap(bm_equip_item_list[i], itmeListRectW, itmeListRectW, true);			
								
			}			
		}
	}
		
	/**
	 * Uses the same icon lookup and sizing as initItem, but for the upgrade queue into the
	 * five-slot array. It also sets the slot hit height that touchItem needs.
	 */
	public void initWaitingItem(){
		int nameNum = 0;
		String nameP = "";	
		int w = (int) (105 * pixel_size);
		int n = MB.getUpgradeItems().size();
		int what;
		int itmeListRectW;
		myItmeListRectSelectedW = (int) (105 * pixel_size);
		
		for(int i=0; i<n; i++){		
			what = MB.getUpgradeItems().get(i);
			if(SV.ACC_0 <= what && what < SV.ARMOR_0){
				what = II.accKind(what);
				if(what < 10){
					nameP = "0"+what;
				}else{
					nameP = ""+what;
				}
				bm_equip_waiting_item_list[i] = IL.getAcc("acc_total_"+nameP);
				if(bm_equip_waiting_item_list[i] == null){
					nameNum = what;
					nameP = returnNumberString(nameNum);
					bm_equip_waiting_item_list[i] = IL.getAcc("acc_total_"+nameP);					
				}						
				if(bm_equip_waiting_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_waiting_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_waiting_item_list[i] = Bitmap.createScaledBitmap(bm_equip_waiting_item_list[i], itmeListRectW, itmeListRectW, true);
								
			}else if(SV.ARMOR_0 <= what){					
				what = AI.armerKind(what);
				if(what < 10){
					nameP = "0"+what;
				}else{
					nameP = ""+what;
				}
				bm_equip_waiting_item_list[i] = IL.getArmer("armer_total_"+nameP);
				if(bm_equip_waiting_item_list[i] == null){
					nameNum = what;
					nameP = returnNumberString(nameNum);
					bm_equip_waiting_item_list[i] = IL.getArmer("armer_total_"+nameP);					
				}	
				if(bm_equip_waiting_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_waiting_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_waiting_item_list[i] = Bitmap.createScaledBitmap(bm_equip_waiting_item_list[i], itmeListRectW, itmeListRectW, true);						
					
			}else{				
				nameP = returnNumberThousandString(what);
				bm_equip_waiting_item_list[i] = IL.getMissile("missile_"+nameP);
				for(int j=0; j<SV.MIS_LEVEL_CLASS; j++){
					if(bm_equip_waiting_item_list[i] == null){
						nameNum = (what/SV.SK3_ROTATION*SV.SK3_ROTATION) + (((what%SV.SK3_ROTATION-j*5) < 0 ? 0 : ((what%SV.SK3_ROTATION-j*5)/5)*5));
						nameP = returnNumberThousandString(nameNum);
						bm_equip_waiting_item_list[i] = IL.getMissile("missile_"+nameP);						
					}
				}	
				if(bm_equip_waiting_item_list[i].getWidth() * 3 / 2 <= w){ itmeListRectW = bm_equip_waiting_item_list[i].getWidth() * 3 / 2; }else{ itmeListRectW = w; }	
				bm_equip_waiting_item_list[i] = Bitmap.createScaledBitmap(bm_equip_waiting_item_list[i], itmeListRectW, itmeListRectW, true);							
							
			}			
		}		
	}
	
	/**
	 * Loads the base image of each missile kind (id i*SK3_ROTATION) at up to 60 scaled pixels; a
	 * missing image leaves that slot null, and drawTextOfArmer skips it.
	 */
	public void initEnalbe(){		
		int w = (int) (60 * pixel_size);
		int enableRectW;
		
		for(int i=0; i<SV.MIS_NUM_MAX; i++){
			String nameP = returnNumberThousandString(i*SV.SK3_ROTATION);
			bm_thumnail_enable[i] = IL.getMissile("missile_"+nameP);											
			if(bm_thumnail_enable[i] != null){
				if(bm_thumnail_enable[i].getWidth() * 3 / 2 <= w){ enableRectW = bm_thumnail_enable[i].getWidth() * 3 / 2; }else{ enableRectW = w; }	
				bm_thumnail_enable[i] = Bitmap.createScaledBitmap(bm_thumnail_enable[i], enableRectW, enableRectW, true);
			}		
		}		
	}	
	
	/**
	 * Pads to at least two digits: 5 gives 05, and 123 stays 123.
	 */
	public String returnNumberString(int num){
		String nameP;
		if(num < 10){
			nameP = "0"+num;
		}else{
			nameP = ""+num;
		}
		return nameP;
	}
	
	/**
	 * Pads to at least four digits: 7 gives 0007, 42 gives 0042, and 1234 stays 1234.
	 */
	public String returnNumberThousandString(int num){
		String nameP;		
		if(num < 10){
			nameP = "000"+num;
		}else if(num < 100){
			nameP = "00"+num;
		}else if(num < 1000){
			nameP = "0"+num;
		}else{
			nameP = ""+num;
		}
		return nameP;		
	}
	
	/**
	 * Recycles every loaded bitmap and nulls its field so later draw calls skip it through their
	 * null checks; proc calls this once the closing slide ends.
	 */
	public void destroy() {
		if(bm_material != null){ if(bm_material instanceof Bitmap){bm_material.recycle();} bm_material = null; }
		if(bm_equip_equip != null){ if(bm_equip_equip instanceof Bitmap){bm_equip_equip.recycle();} bm_equip_equip = null; }		
		if(bm_equip_equip_text != null){ if(bm_equip_equip_text instanceof Bitmap){bm_equip_equip_text.recycle();} bm_equip_equip_text = null; }
		if(bm_equip_item != null){ if(bm_equip_item instanceof Bitmap){bm_equip_item.recycle();} bm_equip_item = null; }
		if(bm_equip_item_back != null){ if(bm_equip_item_back instanceof Bitmap){bm_equip_item_back.recycle();} bm_equip_item_back = null; }
		if(bm_equip_item_back1 != null){ if(bm_equip_item_back1 instanceof Bitmap){bm_equip_item_back1.recycle();} bm_equip_item_back1 = null; }
		if(bm_equip_item_back2 != null){ if(bm_equip_item_back2 instanceof Bitmap){bm_equip_item_back2.recycle();} bm_equip_item_back2 = null; }
		if(bm_equip_item_selected != null){ if(bm_equip_item_selected instanceof Bitmap){bm_equip_item_selected.recycle();} bm_equip_item_selected = null; }
		if(bm_equip_my_item_selected != null){ if(bm_equip_my_item_selected instanceof Bitmap){bm_equip_my_item_selected.recycle();} bm_equip_my_item_selected = null; }
		for(int i=0; i<SV.MIS_NUM_MAX; i++){
			if(bm_thumnail_enable[i] != null){
				if(bm_thumnail_enable[i] instanceof Bitmap){bm_thumnail_enable[i].recycle();}
				bm_thumnail_enable[i] = null;
			}
		}
		destroyItem();
		destroyMyItem();
	}
	
	/**
	 * Clears all inven grid icons, including any left past the current list size.
	 */
	public void destroyItem() {
		for(int i=0; i<inven; i++){
			if(bm_equip_item_list[i] != null){
				if(bm_equip_item_list[i] instanceof Bitmap){bm_equip_item_list[i].recycle();}
				bm_equip_item_list[i] = null;
			}
		}		
	}	
	
	public void destroyMyItem() {
		for(int i=0; i<5; i++){
			if(bm_equip_waiting_item_list[i] != null){
				if(bm_equip_waiting_item_list[i] instanceof Bitmap){bm_equip_waiting_item_list[i].recycle();}
				bm_equip_waiting_item_list[i] = null;
			}
		}		
	}	
	
	/**
	 * Returns true only when the seven single bitmaps named in the condition and all three icon
	 * arrays are null.
	 */
	public boolean destroyCheck(){
		boolean result = false;
		if((bm_material == null) && (bm_equip_equip == null) && (bm_equip_equip_text == null) && (bm_equip_item == null) && (bm_equip_item_back == null) && (bm_equip_item_back1 == null) && (bm_equip_item_back2 == null)){
			for(int i=0; i<inven; i++){						
				if(bm_equip_item_list[i] != null) return result;
			}
			for(int i=0; i<SV.MIS_NUM_MAX; i++){						
				if(bm_thumnail_enable[i] != null) return result;
			}
			for(int i=0; i<5; i++){						
				if(bm_equip_waiting_item_list[i] != null) return result;
			}
			result = true;
		}
		return result;		
	}

	/**
	 * Moves the selected grid item into the upgrade queue and returns false. It needs a valid
	 * selectedItem, because getWhatItem reads the list at getSelectedItem(), which is -1 for an
	 * empty slot.
	 */
	public boolean preProc(int price, int material, long time) {
		boolean changeImg = false;
		currentTime = System.currentTimeMillis() / 1000;		
		// The queue holds at most five entries, matching the five drawn slots. When it is full,
		// nothing is charged or moved, but the list is still re-sorted and the icons rebuilt.
		if(MB.getUpgradeItems().size() < 5){
			// Prices from 1 to 99 are paid in roobi; 0, negative values and 100 or more come out
			// of points. draw labels prices R and P by the same rule.
			if(price > 0 && price < 100){
				MB.setRoobi(MB.getRoobi() - price);
			}else{
				MB.setPoint(MB.getPoint() - price);			
			}			
			MB.setMaterial(MB.getMaterial() - material);
			// The id is read before the removal below; reversing the order would queue whichever
			// item shifts into that index.
			MB.getUpgradeItems().add(getWhatItem());
			// Stores the absolute second at which the upgrade completes; the time list is kept
			// parallel to the queue list.
			MB.getUpgradeItemsTime().add(currentTime+time);
			// With an int argument, remove deletes by index, not by value.
			MB.getItemList().remove(selectedItem);
		}
		Collections.sort(MB.getItemList(), new MyIntComparable());
		selectedItem = -1;
		// Removal and sorting shift indices, so both icon arrays are rebuilt from scratch.
		destroyItem();
		destroyMyItem();
		initItem();
		initWaitingItem();						
		return changeImg;
	}
	
	/**
	 * Takes the selected queue entry back into the item list: the next-level id once its finish
	 * time has passed, otherwise the same id plus a refund. It does nothing when no queue entry is
	 * selected or when the list already holds inven items, and it returns false.
	 */
	public boolean preProc2() {
		currentTime = System.currentTimeMillis() / 1000;
		if(MB.getItemList().size() < inven){
			if(selectedWaitingItem != -1){
				int item = getUpgradingItem();
				// The comparison is strictly earlier than now, so an entry finishing in the
				// current second still counts as in progress.
				if(MB.getUpgradeItemsTime().get(selectedWaitingItem) < currentTime){	
					MB.getItemList().add(getWhatNextLevelItem(item));
				}else{
					MB.getItemList().add(item);
					int fullPrice = returnPrice(getWhatNextLevelItem(item));
					// The refund is half the next level's price, rounded down: a full price of
					// 1,501 points refunds 750, and 51 roobi refunds 25.
					int refund = fullPrice / 2;
					if(fullPrice > 0 && fullPrice < 100){
						MB.setRoobi(MB.getRoobi() + refund);
					}else{
						MB.setPoint(MB.getPoint() + refund);
					}					
				}			
				// Both parallel lists drop the same index so queued ids and finish times stay
				// aligned.
				MB.getUpgradeItems().remove(selectedWaitingItem);
				MB.getUpgradeItemsTime().remove(selectedWaitingItem);
				Collections.sort(MB.getItemList(), new MyIntComparable());
				selectedWaitingItem = -1;
				destroyItem();
				destroyMyItem();
				initItem();
				initWaitingItem();				
			}
		}	
		return false;
	}
	
	/**
	 * Finishes the selected upgrade at once: it sets the finish time to 0 so preProc2 sees it as
	 * complete, charges the price, then collects the item. When the item list is at capacity,
	 * preProc2 does nothing and the entry stays queued with time 0.
	 */
	public void preProc3(int price) {		
		MB.getUpgradeItemsTime().set(selectedWaitingItem, 0L);
		if(price > 0 && price < 100){
			MB.setRoobi(MB.getRoobi() - price);
		}else{
			MB.setPoint(MB.getPoint() - price);			
		}	
		preProc2();
	}

	/**
	 * Advances one frame and returns the state the caller should switch to: normally newState, or
	 * SV.MENU_MAIN once closing has finished and the bitmaps are freed.
	 */
	public int proc(int newState) {
		// While a scroll is active, rectX is eased toward rectX_dest with MoveObject and then
		// clamped between a left and a right limit.
		if(touchDrag != 0){
			float[] temp = { 0, 0 };
			float[] temp1 = { 0, 0 };
			temp[0] = rectX;
			temp1[0] = rectX_dest;			
			temp = MO.move_menu(temp, temp1);
			rectX = temp[0];
			// The first column may not move to the right of the clip edge.
			if(rectX_origin < rectX){
				rectX = rectX_origin;
			}else{
				// The left limit keeps the last column at the right screen edge, with
				// max(SV.INVEN/2, ceil(size/2)) columns. At pixel_size 1 with 25 items and
				// SV.INVEN/2 at most 12, that gives 13 columns and rectX >= width - 1443.
				float w = 111 * pixel_size;
				int num = SV.INVEN/2;
				if(num <= MB.getItemList().size()/2){
					num = MB.getItemList().size()/2 + MB.getItemList().size()%2;
				}				
				if(rectX < width-num*w){
					rectX = width-num*w;
				}				
			}
			// A third element equal to 1 from move_menu is taken as arrival, which ends the
			// scroll.
			if(temp[2] == 1) { touchDrag = 0; }
		}		
		
		// Applies the tap recorded by touchItem; a grid tap is checked first, and each kind of tap
		// clears the other selection.
		if(touched){			
			if(touched_items != -1){				
				selectedItem = touched_items;
				selectedWaitingItem = -1;
				touched_items = -1;	
			}else if(touched_myItems != -1){				
				selectedItem = -1;
				selectedWaitingItem = touched_myItems;
				touched_myItems = -1;	
			}
			touched = false;
		}
		
		state = newState;
		if(state == SV.MENU_UPGRADE){			
			moveMenu(equipPos,equipPosDest);	
			moveMenu(equipItemPos,equipItemPosDest);				
		}else if(state == SV.MENU_UPGRADE_CLOSE){					
			// Closing finishes when either panel reports arrival at its start point; then all
			// bitmaps are recycled and SV.MENU_MAIN is returned.
			boolean flag = false;			
			if(moveMenu(equipPos,equipPosStart)) flag = true;			
			if(moveMenu(equipItemPos,equipItemPosStart)) flag = true;	
			if(flag){
				destroy();
				state = SV.MENU_MAIN;			
			}								
		}				
				
		// Keeps the grid attached to the sliding panel by shifting rectX as far as the clip edge
		// moved this frame; on the first frame, when rectX is 0, it snaps to the edge instead.
		float tempX = (equipItemPos.getX()+145*pixel_size) - rectX_origin;
		rectX_origin = equipItemPos.getX()+145*pixel_size;
		if(rectX == 0){
			rectX = rectX_origin;
		}else{
			rectX = rectX + tempX;
		}
		return state;
	}
	
	/**
	 * Moves startPos one step toward endPos in place through MoveObject.move_menu, and returns
	 * true when that call reports arrival as a third element of 1.
	 */
	public boolean moveMenu(PointFloat startPos, PointFloat endPos){	
		boolean flag = false;		
		float[] temp = {startPos.getX(), startPos.getY()};
		float[] temp1 = {endPos.getX(), endPos.getY()};
		float[] temp2 = {0, 0, 0};	
		temp2 = MO.move_menu(temp, temp1);
		startPos.setX(temp2[0]);
		startPos.setY(temp2[1]);
		if(temp2[2] == 1) { flag = true; }
		return flag;
	}	
	
	/**
	 * Rebuilds only the queue icons, for when the queue changed but the item list did not.
	 */
	public void changeItem(){
		destroyMyItem();
		initWaitingItem();
	}
	
	/**
	 * Draws nothing until proc has placed the grid (rectX non-zero). Drawing order is: left panel
	 * with queue slots and timers, grid cells, overlay and selection detail, then the right-panel
	 * frame and the material lines. Text size and colour live on shared Paint objects, so each
	 * section sets them before it draws.
	 */
	public void draw(Canvas canvas) {		
		if(rectX != 0){
			int w = (int) (111 * pixel_size);	
			float plusY = 205 * pixel_size;				
			if (bm_equip_equip != null) {
				canvas.drawBitmap(bm_equip_equip, equipPos.getX(), equipPos.getY(), null);		
				smallTextPnt.setTextSize(25 * pixel_size);	
				textShadowPnt.setTextSize(25 * pixel_size);	
				// Five rows 102 scaled pixels apart, one per queue slot; an empty slot shows only
				// its NO. label.
				for(int i=0; i<5; i++){	
					String text = "NO." + (i+1);	
					canvas.drawText(text, equipPos.getX()+10*pixel_size, equipPos.getY()+78*pixel_size+i*(102*pixel_size), smallTextPnt);
					
					if(bm_equip_waiting_item_list[i] != null){								
						// The icon is centred in a 176 x 97 scaled box inside its row.
						float x = equipPos.getX()+(176*pixel_size-bm_equip_waiting_item_list[i].getWidth())/2;			
						float y = equipPos.getY()+50*pixel_size+(97*pixel_size-bm_equip_waiting_item_list[i].getHeight())/2+i*(102*pixel_size);
						canvas.drawBitmap(bm_equip_waiting_item_list[i], x, y, null);											

						if(myItemLevel[i] != null){
							float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(myItemLevel[i]));						
							canvas.drawText(myItemLevel[i], equipPos.getX()+176*pixel_size-linelengthsize-5*pixel_size, equipPos.getY()+138*pixel_size+i*(102*pixel_size), textShadowPnt);
							canvas.drawText(myItemLevel[i], equipPos.getX()+176*pixel_size-linelengthsize-5*pixel_size, equipPos.getY()+138*pixel_size+i*(102*pixel_size), smallTextPnt);		
						}
						
						// Remaining time is the finish second minus now, split into h:mm:ss, so
						// 3725 s shows 1:02:05. Hours are computed only from 3600 s up and minutes
						// only from 60 s up; once overdue, Java's % gives a negative seconds part
						// unless the overrun is a multiple of 60.
						currentTime = System.currentTimeMillis() / 1000;					
						long time = MB.getUpgradeItemsTime().get(i)-currentTime;	
						int hour = 0;
						int minute = 0;
						if(time >= 60*60){ hour = (int)(time / (60*60)); }
						if(time >= 60){ minute = (int) ((time-((hour * 60*60))) / 60); }
						int second = (int) (time%60);
						String timeText = context.getResources().getString(R.string.notice_complete);
						if(hour < 0 || minute < 0 || second < 0){
							timeText = context.getResources().getString(R.string.notice_complete);
						}else{
							timeText = hour+":"+returnNumberString(minute)+":"+returnNumberString(second);
						}
						float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(timeText));						
						canvas.drawText(timeText, equipPos.getX()+176*pixel_size-linelengthsize-5*pixel_size, equipPos.getY()+138*pixel_size+i*(102*pixel_size), textShadowPnt);
						canvas.drawText(timeText, equipPos.getX()+176*pixel_size-linelengthsize-5*pixel_size, equipPos.getY()+138*pixel_size+i*(102*pixel_size), smallTextPnt);	
					}					
				}				
				if (bm_equip_equip_text != null) {
					canvas.drawBitmap(bm_equip_equip_text, equipPos.getX()+(equipRectW - equipRectTextW)/2, equipPos.getY()+10*pixel_size, null);
				}				
			}			

			if (bm_equip_item != null) {				
				for(int i=0; i<inven; i++){
					// Slot i sits in column i/2 and row i%2, so slots fill top to bottom, then
					// left to right: slot 5 is column 2, bottom row.
					float x = rectX + (i/2)*(w);
					float y = equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size);
					// Only cells at least partly right of the clip edge are drawn.
					if(x>rectX_origin-w){
						// Slots at or beyond SV.INVEN use a different tile; empty slots and items
						// whose next level is -1 are dimmed with blackPnt.
						if(i >= MB.getItemList().size()){
							if(i >= SV.INVEN){
								if (bm_equip_item_back1 != null) {
									canvas.drawBitmap(bm_equip_item_back1, x, y, blackPnt);	
								}
							}else{
								if (bm_equip_item_back != null) {
									canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);	
								}
							}							
						}else{
							int j = MB.getItemList().get(i);
							int item = getWhatNextLevelItem(j);
							if(item == -1){
								if(i >= SV.INVEN){
									if (bm_equip_item_back1 != null) {
										canvas.drawBitmap(bm_equip_item_back1, x, y, blackPnt);	
									}
								}else{
									if (bm_equip_item_back != null) {
										canvas.drawBitmap(bm_equip_item_back, x, y, blackPnt);	
									}
								}									
							}else{
								if(i >= SV.INVEN){
									if (bm_equip_item_back1 != null) {
										canvas.drawBitmap(bm_equip_item_back1, x, y, null);	
									}
								}else{
									if (bm_equip_item_back != null) {
										canvas.drawBitmap(bm_equip_item_back, x, y, null);	
									}
								}									
							}							
						}
					}
					if (bm_equip_item_list[i] != null) {
						if(MB.getItemList().size() > i){
							smallTextPnt.setTextSize(17 * pixel_size);	
							x = rectX + (w-(bm_equip_item_list[i].getWidth()))/2 + (i/2)*(w);
							y = equipItemPos.getY()+plusY + (w-(bm_equip_item_list[i].getHeight()))/2 + (i%2)*(w+4*pixel_size);									
							if(x>rectX_origin-w){
								int j = MB.getItemList().get(i);
								String text; 
								if(j < SV.ACC_0){
									text = MC.missileReturnKindName(j)[0];
								}else if(j < SV.ARMOR_0){
									text = context.getResources().getString(R.string.status_acc);
								}else{
									text = context.getResources().getString(R.string.status_armor);
								}
								// The name is split on spaces and only the first two words are
								// drawn, on two lines; later words repeat the second word at the
								// same spot.
								String[] tempStr = text.split(" ");						
								for(int n=0; n<tempStr.length; n++){		
									if(x >= rectX-w){ 
										if(n == 0){
											canvas.drawText(tempStr[0], rectX + (i/2)*(w)+5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+23*pixel_size, smallTextPnt); 
										}else{
											canvas.drawText(tempStr[1], rectX + (i/2)*(w)+5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+43*pixel_size, smallTextPnt); 
										}
									}										
								}
								if(x>=rectX-w){
									canvas.drawBitmap(bm_equip_item_list[i], x, y, null);																
								}								
								
								smallTextPnt.setTextSize(20 * pixel_size);	
								textShadowPnt.setTextSize(20 * pixel_size);	
								int level; 
								// The level comes from the helper that matches the id range; a
								// level of 0 or less is not shown.
								if(j < SV.ACC_0){
									level = MC.missileReturnLevel(j);
								}else if(j < SV.ARMOR_0){
									level = II.accLevel(j);
								}else{
									level = AI.armerLevel(j);
								}	
								String strLevel = "Lv. "+level;
								if(level > 0){
									float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(strLevel));						
									canvas.drawText(strLevel, rectX + (i/2+1)*(w)-linelengthsize-5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+70*pixel_size, textShadowPnt);
									canvas.drawText(strLevel, rectX + (i/2+1)*(w)-linelengthsize-5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+70*pixel_size, smallTextPnt);		
								}
								
								// Price line shows the next level's cost: P text in a salmon tint,
								// switched to light green with R for prices from 1 to 99. No next
								// level, or a zero price, shows the completion notice.
								smallTextPnt.setTextSize(22 * pixel_size);
								textShadowPnt.setTextSize(22 * pixel_size);
								smallTextPnt.setColor(Color.rgb(255, 183, 171));
								textShadowPnt.setColor(Color.rgb(66, 66, 66));									
								int item = getWhatNextLevelItem(j);				
								String price = context.getResources().getString(R.string.notice_complete);	
								if(item != -1){											
									if(returnPrice(item)==0){
										price = context.getResources().getString(R.string.notice_complete);										
									}else{
										price = returnComma(returnPrice(item))+" P";										
									}	
									
									if(returnPrice(item) > 0 && returnPrice(item) < 100){
										price = returnComma(returnPrice(item))+" R";										
										smallTextPnt.setColor(Color.rgb(230, 255, 145));
									}
								}									
								float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(price));						
								canvas.drawText(price, rectX + (i/2+1)*(w)-linelengthsize-5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+96*pixel_size, textShadowPnt);
								canvas.drawText(price, rectX + (i/2+1)*(w)-linelengthsize-5*pixel_size, equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size)+96*pixel_size, smallTextPnt);											
								// Restores the default colours, because later sections and other
								// methods draw with the same paints.
								smallTextPnt.setColor(Color.WHITE);
								textShadowPnt.setColor(Color.DKGRAY);		
							}					
						}						
					}						
				}
				
				// Overlay at the clip edge, drawn after the cells so it covers them; the selected
				// icon is drawn on top of it below.
				if (bm_equip_item_back2 != null) {
					float x = rectX_origin + 4*pixel_size;	
					float y = equipItemPos.getY() + 9*pixel_size;	
					canvas.drawBitmap(bm_equip_item_back2, x, y, null);
				}
				
				smallTextPnt.setTextSize(24 * pixel_size);	
				textShadowPnt.setTextSize(24 * pixel_size);
				// Detail view for either the selected grid item or the selected queue entry; proc
				// clears one whenever it sets the other.
				if(selectedItem != -1){
					if (bm_equip_item_selected != null) {		
						float x = rectX + (w-(bm_equip_item_selected.getWidth()))/2 + (selectedItem/2)*(w);
						float y = equipItemPos.getY()+plusY + (w-(bm_equip_item_selected.getHeight()))/2 + (selectedItem%2)*(w+4*pixel_size);				
						if(x>rectX_origin-w) canvas.drawBitmap(bm_equip_item_selected, x, y, null);

						// Empty slots can be selected, so the detail is drawn only when the index
						// falls inside the list.
						if(selectedItem < MB.getItemList().size()){					
							drawTextOfMissile(canvas, MB.getItemList().get(selectedItem));		
							drawTextOfArmer(canvas, MB.getItemList().get(selectedItem));
							if (bm_equip_item_list[selectedItem] != null) {						
								canvas.drawBitmap(bm_equip_item_list[selectedItem], rectX_origin + 45 * pixel_size + (w - bm_equip_item_list[selectedItem].getWidth())/2, equipItemPos.getY() + 60 * pixel_size + (w - bm_equip_item_list[selectedItem].getHeight())/2, null);
							}
						}
					}					
				}else if(selectedWaitingItem != -1){
					if (bm_equip_my_item_selected != null) {
						float x = equipPos.getX();
						float y = equipPos.getY()+50*pixel_size+selectedWaitingItem*(101*pixel_size);
						canvas.drawBitmap(bm_equip_my_item_selected, x, y, null);						
						// A finished queue entry is previewed as its next-level id.
						int item = MB.getUpgradeItems().get(selectedWaitingItem);				
						if(getComplet()){
							item = getWhatNextLevelItem(item);
						}
						drawTextOfMissile(canvas, item);
						drawTextOfArmer(canvas, item);
						if(bm_equip_waiting_item_list[selectedWaitingItem] != null){
							canvas.drawBitmap(bm_equip_waiting_item_list[selectedWaitingItem], rectX_origin + 45 * pixel_size + (w - bm_equip_waiting_item_list[selectedWaitingItem].getWidth())/2, equipItemPos.getY() + 60 * pixel_size + (w - bm_equip_waiting_item_list[selectedWaitingItem].getHeight())/2, null);
						}
					}							
				}							

				// Frame of the right panel, drawn after the grid and overlay so it lies on top of
				// them.
				if (bm_equip_item != null) {				
					canvas.drawBitmap(bm_equip_item, equipItemPos.getX(), equipItemPos.getY(), null);	
				}	

				// The material icon and text use the panel's resting position, so they do not
				// follow the slide.
				if (bm_material != null){
					canvas.drawBitmap(bm_material, width - equipItemRectW, 147 * pixel_size + equipItemRectH + 8 * pixel_size, null);
				}				
				
				String desc_material = context.getResources().getString(R.string.desc_material)+" "+MB.getMaterial()+context.getResources().getString(R.string.guide_material1);
				// A material count of 10 or less turns the line red; the colour is reset to white
				// right after.
				if(MB.getMaterial() <= 10) smallTextPnt2.setColor(Color.RED);
				canvas.drawText(desc_material, width - equipItemRectW + materialW, 147 * pixel_size + equipItemRectH + 37 * pixel_size, smallTextPnt2);
				smallTextPnt2.setColor(Color.WHITE);
				desc_material = context.getResources().getString(R.string.desc_material1);
				printT(canvas, desc_material, width - equipItemRectW, 147 * pixel_size + equipItemRectH + 73 * pixel_size, 500*pixel_size);				
			}
		}		
	}

	/**
	 * Shows a missile's current stats at x+350 and its next level's stats at x+615, plus the
	 * upgrade cost with the material needed; ids outside 0 to ACC_0-1 draw nothing.
	 */
	public void drawTextOfMissile(Canvas canvas, int item){
		if(item < SV.ACC_0 && item >= 0){
			int[] status = MC.missileReturnStatus(item,false);
			int speed_max = status[0];
			int power = status[1];
			int damage = status[3];
			int num = MC.missileReturnNumber(item);	
			int[] etc = MC.missileReload(item);
			int ammo_max = etc[1];			
			// ammo_max / num rounded up: 25 and 4 give 7.
			int count = ammo_max/num;
			if(ammo_max % num > 0) count++;
			
			float plus = 38 * pixel_size;
			float startY = equipItemPos.getY()+32*pixel_size;
			float startX = equipItemPos.getX()+350*pixel_size;
			String text;
			
			String name = MC.missileReturnKindName(item)[0];
			String[] tempStr = name.split(" ");	
			int n = 0;
			for(int i=0; i<tempStr.length; i++){
				// Each word of the name goes on its own line, 26 scaled pixels apart, and the
				// level goes on the line after the last word.
				canvas.drawText(tempStr[i], startX-195*pixel_size, startY+3*pixel_size+n*26*pixel_size, smallTextPnt);
				n++;	
			}
			smallTextPnt.setColor(Color.WHITE);
			int level = MC.missileReturnLevel(item);	
			String strLevel = "Lv. "+level;
			if(level > 0){
				canvas.drawText(strLevel, startX-195 * pixel_size, startY+3*pixel_size+n*26*pixel_size, smallTextPnt);
			}
			
			text = context.getResources().getString(R.string.status_power);
			canvas.drawText(text+":  "+damage, startX, startY+0*plus, smallTextPnt);
			text = context.getResources().getString(R.string.status_bullet);
			canvas.drawText(text+":  "+num, startX, startY+1*plus, smallTextPnt);
			text = context.getResources().getString(R.string.status_count);
			canvas.drawText(text+":  "+count, startX, startY+2*plus, smallTextPnt);
			text = context.getResources().getString(R.string.status_speed);
			canvas.drawText(text+":  "+speed_max, startX, startY+3*plus, smallTextPnt);		
			text = context.getResources().getString(R.string.status_rebound);
			canvas.drawText(text+":  "+power, startX, startY+4*plus, smallTextPnt);
			
			int itemNext = getWhatNextLevelItem(item);	
			int num_material = MC.missileReturnMaterial(item);		
			smallTextPnt.setColor(Color.WHITE);							
			String price = context.getResources().getString(R.string.notice_complete);
			String str2 = price+" / "+"0";
			// Without a next level, or when its price is 0, the cost line reads the completion
			// notice followed by 0 material.
			if(itemNext != -1){
				if(returnPrice(itemNext)!=0){
					price = returnComma(returnPrice(itemNext))+" P";
					if(returnPrice(itemNext) > 0 && returnPrice(itemNext) < 100){
						price = returnComma(returnPrice(itemNext))+" R";
						smallTextPnt.setColor(Color.rgb(230, 255, 145));
					}
					str2 = price+" / "+num_material;
				}
			}
					
			String str = context.getResources().getString(R.string.status_upgrade);
			float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
			canvas.drawText(str, startX-linelengthsize-20*pixel_size, startY+131*pixel_size, smallTextPnt);
			linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str2));
			canvas.drawText(str2, startX-linelengthsize-20*pixel_size, startY+157*pixel_size, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);
			
			// Right-hand column: the same five stats for the next-level id, if there is one.
			itemNext = getWhatNextLevelItem(item);	
			if(itemNext != -1){
				status = MC.missileReturnStatus(itemNext,false);
				speed_max = status[0];
				power = status[1];
				damage = status[3];
				num = MC.missileReturnNumber(itemNext);	
				etc = MC.missileReload(itemNext);
				ammo_max = etc[1];			
				count = ammo_max/num;
				if(ammo_max%num > 0) count++;	
				startX = equipItemPos.getX()+615*pixel_size;
				
				text = context.getResources().getString(R.string.status_power);
				canvas.drawText(text+":  "+damage, startX, startY+0*plus, smallTextPnt);
				text = context.getResources().getString(R.string.status_bullet);
				canvas.drawText(text+":  "+num, startX, startY+1*plus, smallTextPnt);
				text = context.getResources().getString(R.string.status_count);
				canvas.drawText(text+":  "+count, startX, startY+2*plus, smallTextPnt);
				text = context.getResources().getString(R.string.status_speed);
				canvas.drawText(text+":  "+speed_max, startX, startY+3*plus, smallTextPnt);		
				text = context.getResources().getString(R.string.status_rebound);
				canvas.drawText(text+":  "+power, startX, startY+4*plus, smallTextPnt);
			}						
		}		
	}
	
	/**
	 * Detail view for accessories (ACC_0 up to ARMOR_0) and armor (ARMOR_0 up): type and level,
	 * current bonuses, next-level bonuses, cost, effect text, and the missile kinds the item
	 * allows. Missile ids draw nothing.
	 */
	public void drawTextOfArmer(Canvas canvas, int item){
		if(item >= SV.ACC_0){
			int itemNext = getWhatNextLevelItem(item);					
			String name; 
			int[] status;
			int num_material;
			if(item < SV.ARMOR_0){
				name = II.accName(item);
				status = II.accStatus(item);	
				num_material = II.accMaterial(item);
			}else{
				name = AI.armerName(item);
				status = AI.armerStatus(item);								
				num_material = AI.armerMaterial(item);							
			}	
			// status holds hp, speed, ap and dp in that order.
			int hp = status[0];
			int speed = status[1];
			int ap = status[2];
			int dp = status[3];

			float plus = 38 * pixel_size;
			float startY = equipItemPos.getY()+32*pixel_size;
			float startX = equipItemPos.getX()+350*pixel_size;
			String text;
			
			int n = 0;
			// The first name word is prefixed with the type label, and further words go on the
			// following lines.
			String[] tempStr = name.split(" ");	
			for(int i=0; i<tempStr.length; i++){
				text = context.getResources().getString(R.string.status_type);
				if(i == 0){
					canvas.drawText(text+": "+tempStr[i], startX-195*pixel_size, startY+3*pixel_size+n*26*pixel_size, smallTextPnt);
				}else{
					canvas.drawText(tempStr[i], startX-195*pixel_size, startY+3*pixel_size+n*26*pixel_size, smallTextPnt);
				}				
				n++;
			}
			
			// Only armor has an effect string here; for accessories it stays empty and accDesc is
			// printed instead.
			String descArmer = "";
			int level = 0; 
			if(item < SV.ARMOR_0){
				level = II.accLevel(item);
			}else{
				level = AI.armerLevel(item);
				descArmer = AI.armerEffect(item);
			}	
			String strLevel = "Lv. "+level;
			if(level > 0){
				canvas.drawText(strLevel, startX-195*pixel_size, startY+3*pixel_size+n*26*pixel_size, smallTextPnt);
			}

			smallTextPnt.setColor(Color.rgb(245, 207, 124));
			text = context.getResources().getString(R.string.status);			
			canvas.drawText(text, startX, startY+0*plus, smallTextPnt);		
			smallTextPnt.setColor(Color.WHITE);
			text = context.getResources().getString(R.string.status_hp);			
			canvas.drawText(text+":  +"+hp, startX, startY+1*plus, smallTextPnt);			
			text = context.getResources().getString(R.string.status_ap);	
			canvas.drawText(text+":  +"+ap, startX, startY+2*plus, smallTextPnt);						
			text = context.getResources().getString(R.string.status_dp);				
			canvas.drawText(text+":  +"+dp, startX, startY+3*plus, smallTextPnt);			
			text = context.getResources().getString(R.string.status_speed);			
			canvas.drawText(text+":  +"+speed, startX, startY+4*plus, smallTextPnt);
			
			smallTextPnt.setColor(Color.WHITE);							
			String price = context.getResources().getString(R.string.notice_complete);
			String str2 = price+" / "+"0";
			// Same cost rule as for missiles: P by default, R with a green tint for prices from 1
			// to 99, and the completion notice when there is no next level or its price is 0.
			if(itemNext != -1){
				if(returnPrice(itemNext)!=0){
					price = returnComma(returnPrice(itemNext))+" P";
					if(returnPrice(itemNext) > 0 && returnPrice(itemNext) < 100){
						price = returnComma(returnPrice(itemNext))+" R";
						smallTextPnt.setColor(Color.rgb(230, 255, 145));
					}
					str2 = price+" / "+num_material;
				}
			}						
			String str = context.getResources().getString(R.string.status_upgrade);
			float linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str));
			canvas.drawText(str, startX-linelengthsize-20*pixel_size, startY+131*pixel_size, smallTextPnt);
			linelengthsize = (float) Math.ceil(smallTextPnt.measureText(str2));
			canvas.drawText(str2, startX-linelengthsize-20*pixel_size, startY+157*pixel_size, smallTextPnt);
			smallTextPnt.setColor(Color.WHITE);
					
			itemNext = getWhatNextLevelItem(item);
			// The next-level bonuses go in a second column at x+615, using the accessory or armor
			// table that matches the current id.
			if(itemNext != -1){				
				if(item < SV.ARMOR_0){
					status = II.accStatus(itemNext);	
				}else{
					status = AI.armerStatus(itemNext);									
				}
				hp = status[0];
				speed = status[1];
				ap = status[2];
				dp = status[3];
				startX = equipItemPos.getX()+615*pixel_size;
				
				smallTextPnt.setColor(Color.rgb(245, 207, 124));
				text = context.getResources().getString(R.string.status);			
				canvas.drawText(text, startX, startY+0*plus, smallTextPnt);		
				smallTextPnt.setColor(Color.WHITE);
				text = context.getResources().getString(R.string.status_hp);			
				canvas.drawText(text+":  +"+hp, startX, startY+1*plus, smallTextPnt);			
				text = context.getResources().getString(R.string.status_ap);	
				canvas.drawText(text+":  +"+ap, startX, startY+2*plus, smallTextPnt);						
				text = context.getResources().getString(R.string.status_dp);				
				canvas.drawText(text+":  +"+dp, startX, startY+3*plus, smallTextPnt);			
				text = context.getResources().getString(R.string.status_speed);			
				canvas.drawText(text+":  +"+speed, startX, startY+4*plus, smallTextPnt);
			}
			
			int num = 0;
			int desc_line = 0;
			int w = (int) (60 * pixel_size);
			float startY1 = equipItemPos.getY()+30*pixel_size;
			float startX1 = equipItemPos.getX()+810*pixel_size;
			float move_enable = 0;
			
			smallTextPnt.setColor(Color.rgb(245, 207, 124));
			// Accessories show a description wrapped at 200 scaled pixels. Armor shows
			// comma-separated effects, with line i drawn at row 4 - i, so the lines stack upward
			// from the bottom row.
			if(item < SV.ARMOR_0){
				text = context.getResources().getString(R.string.status_effect);		
				canvas.drawText(text, startX+190*pixel_size, startY+0*plus, smallTextPnt);
				smallTextPnt.setColor(Color.WHITE);
				printT(canvas, II.accDesc(item), startX+190*pixel_size, startY+2*plus, 200*pixel_size);
			}else{
				if(!descArmer.equals("")){					
					String[] txt = descArmer.split(",");
					desc_line = txt.length;
					for(int i=0; i<txt.length; i++){
						smallTextPnt.setColor(Color.rgb(245, 207, 124));
						printT(canvas, txt[i], startX+190*pixel_size, startY+(4-i)*plus, 200*pixel_size);
					}					
				}	
				// With exactly three effect lines, the allowed-missile header is omitted and the
				// thumbnails move up one row height (38 scaled pixels).
				if(desc_line != 3){
					String text1 = context.getResources().getString(R.string.status_enable);				
					canvas.drawText(text1, startX+190*pixel_size, startY+0*plus, smallTextPnt);
				}else{
					move_enable = 38*pixel_size;
				}
			}
			
			boolean flag = false;
			smallTextPnt.setColor(Color.WHITE);
			// Missile kinds are checked by id i*SK3_ROTATION, matching the thumbnails loaded in
			// initEnalbe.
			// Allowed ones are laid out three to a row.
			for(int i=0; i<SV.MIS_NUM_MAX; i++){
				flag = false;
				if(item < SV.ARMOR_0){
					if(II.accAllowMissile(item,i*SV.SK3_ROTATION)) flag = true;
				}else{
					if(AI.armerAllowMissile(item,i*SV.SK3_ROTATION)) flag = true;							
				}	
				
				if(flag){				
					if (bm_thumnail_enable[i] != null) {					
						// Columns are w+10 scaled pixels apart and rows two-thirds of w apart (40
						// pixels at pixel_size 1), with each thumbnail centred in a w box.
						canvas.drawBitmap(bm_thumnail_enable[i], startX1 + (num%3) * (w+10*pixel_size) + (w-bm_thumnail_enable[i].getWidth())/2, startY1 + (num/3) * (w*2/3) + (w-bm_thumnail_enable[i].getHeight())/2 - move_enable, null);							
					}
					num++;
				}			
			}			
		}		
	}
	
	/**
	 * Records the starting x that touchDrag's movement threshold is measured from.
	 */
	public void touchDown(float x, float y){
		temp_touch = x;
	}

	public void touchDrag(float x, float y){
		if(state == SV.MENU_UPGRADE){
			int w = (int) (111 * pixel_size);	
			float plusY = 205 * pixel_size;
			float x_ = rectX_origin;
			float y_ = equipItemPos.getY()+plusY;	
			// Movement adds up against temp_touch until it passes torelance scaled pixels; a small
			// move therefore never sets drag and still counts as a tap in touchItem.
			if(Math.abs(x-temp_touch) > torelance * pixel_size){
				// Only counts when the current point lies in the grid band: right of the clip edge
				// and within the two rows.
				if(x_ < x && x < width && y_ < y && y < y_ + w * 2){
					if(x > temp_touch){
						touchDrag = SV.RIGHT;						
					}else{
						touchDrag = SV.LEFT;					
					}
					// The target moves ten times the finger distance, so a 15-pixel move sets
					// rectX_dest 150 pixels away, and proc eases rectX toward it.
					gap = (x-temp_touch)*10;
					rectX_dest = rectX + gap;
					// Resets the reference so the next step measures only new movement.
					temp_touch = x;
					drag = true;
				}				
			}					
		}		
	}
	
	/**
	 * Called on release: it ends a drag without selecting anything, or else records which grid
	 * slot or queue slot lies under the point for proc to apply.
	 */
	public void touchItem(float x, float y){	
		if(drag){
			drag = false;
		}else{
			int w = (int) (111 * pixel_size);	
			float plusY = 205 * pixel_size;
			for(int i=0; i<inven; i++){
				float x_ = rectX + (i/2)*(w);
				float y_ = equipItemPos.getY()+plusY + (i%2)*(w+4*pixel_size);	
				// Points left of the clip edge cannot hit grid cells, even cells scrolled beneath
				// it.
				if(rectX_origin <= x){
					// Empty slots up to inven can be hit too; getSelectedItem reports those as -1.
					if(x_ < x && x < x_+w && y_ < y && y < y_+w){
						touched = true;
						touched_items = i;
						SE.touch1();
					}
				}				
			}						
		
			// A queue slot can be hit only when its icon is loaded, and its height comes from
			// myItmeListRectSelectedW, set by initWaitingItem.
			for(int i=0; i<5; i++){
				if(bm_equip_waiting_item_list[i] != null){	
					float x_ = equipPos.getX();
					float y_ = equipPos.getY() + 50 * pixel_size + i * (103*pixel_size);	
					if(x_ < x && x < x_ + 173 * pixel_size && y_ < y && y < y_+myItmeListRectSelectedW){
						touched = true;
						touched_myItems = i;
						SE.touch1();
					}
				}
			}		
		}
	}
	
	/**
	 * Draws text wrapped to width w, starting a new line once the measured run since the last
	 * break exceeds w. At most 7 break points are recorded; text past that stays on the last line.
	 * Returns the number of breaks found.
	 */
	private int printT(Canvas canvas, String text, float startx, float starty, float w)
	{
		// Holds up to eight line ends: seven breaks plus the final end.
		int end[] = new int[8];
		int idx = 0;
		int lineStart = 0;

		for (int i = 0; i < text.length(); i++) {
			// Measures the text from the line start up to but not including i, so a line breaks
			// only after it already exceeds w.
			double linelengthsize = Math.ceil(smallTextPnt.measureText(text.substring(lineStart, i)));
			if ((linelengthsize > w) && (idx < 7)) {
				end[idx] = i;
				idx++;
				lineStart = i;
			}
		}
		end[idx] = text.length();

		lineStart = 0;
		float starty1 = 0 * pixel_size;
		for (int i = 0; i < 8; i++) {
			// Zero marks an unused entry; for an empty string end[0] is 0 as well, so nothing is
			// drawn.
			if (end[i] != 0) {
				int blank = 0;
				// A line that begins with a space is drawn 8 scaled pixels further left, which
				// offsets the gap.
				if(text.substring(lineStart, lineStart+1).equals(" ")){
					blank = 1;
				}
				canvas.drawText(text.substring(lineStart, end[i]), startx - blank*8*pixel_size, starty + starty1, smallTextPnt);
				lineStart = end[i];
				// Lines are 38 scaled pixels apart.
				starty1 += 38 * pixel_size;
			}
		}
		return idx;
	}	
	
	/**
	 * Empty grid slots can be selected, so a selection past the end of the list is reported as -1.
	 */
	public int getSelectedItem() {
		if(selectedItem >= MB.getItemList().size()){
			return -1;
		}else{
			return selectedItem;
		}
		
	}
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
	public int getSelectedWaitingItem() {
		return selectedWaitingItem;
	}
	public void setSelectedMyItem(int selectedMyItem) {
		this.selectedWaitingItem = selectedMyItem;
	}
	/**
	 * Returns the id of the selected grid item; with an empty-slot selection the list is read at
	 * index -1, which List.get rejects with an exception.
	 */
	public int getWhatItem(){
		return MB.getItemList().get(getSelectedItem());
	}
	public int getUpgradingItem(){	
		return MB.getUpgradeItems().get(selectedWaitingItem);
	}
	/**
	 * True once the selected entry's finish second is strictly before now, so the 0 set by
	 * preProc3 always passes.
	 */
	public boolean getComplet(){
		currentTime = System.currentTimeMillis() / 1000;	
		return (MB.getUpgradeItemsTime().get(selectedWaitingItem) < currentTime);
	}
	/**
	 * Accessories and armor advance by 100 per level, and missiles by 1 within a kind of
	 * SK3_ROTATION consecutive ids. For a kind with base b, id b+SK3_ROTATION-1 would step onto
	 * the next multiple, so it returns -1.
	 */
	public int getWhatNextLevelItem(int n){
		int nextLevelItem;		
		if(SV.ACC_0 <= n && n < SV.ARMOR_0){
			nextLevelItem = n+100;	
		}else if(SV.ARMOR_0 <= n){
			nextLevelItem = n+100;	
		}else{
			nextLevelItem = n+1;			
			if(nextLevelItem % SV.SK3_ROTATION == 0) nextLevelItem = -1;
		}
		return nextLevelItem;
	}
	
	/**
	 * Looks up the time for the next level id (id + 1 for missiles, getWhatNextLevelItem for
	 * accessories and armor) and divides it down to SHORT_TIME units.
	 */
	public int getTime(){
		int time = 0;
		if(getWhatItem() >= 0 && getWhatItem() < SV.ACC_0){
			time = MC.missileReturnTime(getWhatItem()+1);		
		}else if(getWhatItem() >= SV.ACC_0 && getWhatItem() < SV.ARMOR_0){
			time = II.accTime(getWhatNextLevelItem(getWhatItem()));
		}else if(getWhatItem() >= SV.ARMOR_0){
			time =  AI.armerTime(getWhatNextLevelItem(getWhatItem()));
		}
		// Integer division drops any remainder smaller than one SHORT_TIME unit.
		return time/SV.SHORT_TIME;
	}
	
	/**
	 * Scales getTime()'s whole units back to SHORT_TIME and multiplies by 10, so the remainder
	 * dropped by getTime is not charged.
	 */
	public int returnModifyPrice(){
		return getTime()*10*SV.SHORT_TIME;
	}
	
	/**
	 * Applies the same rate to a time the caller supplies: time * 10 is cast to int before being
	 * multiplied by SV.SHORT_TIME.
	 */
	public int returnModifyPrice(long time){
		return (int)(time*10)*SV.SHORT_TIME;
	}
	
	/**
	 * The price depends on the id range and on MB.returnMaxStage(); a negative id returns 0.
	 */
	public int returnPrice(int n){
		int price = 0;
		if(n >= 0 && n < SV.ACC_0){
			price = MC.missileReturnPrice(n, MB.returnMaxStage());		
		}else if(n >= SV.ACC_0 && n < SV.ARMOR_0){
			price = II.accPrice(n,MB.returnMaxStage());
		}else if(n >= SV.ARMOR_0){
			price =  AI.armerPrice(n,MB.returnMaxStage());
		}
		return price;
	}
	
	/**
	 * Material needed for the id, looked up by the same id ranges as returnPrice; a negative id
	 * returns 0.
	 */
	public int returnMaterial(int n){
		int material = 0;
		if(n >= 0 && n < SV.ACC_0){
			material = MC.missileReturnMaterial(n);		
		}else if(n >= SV.ACC_0 && n < SV.ARMOR_0){
			material = II.accMaterial(n);
		}else if(n >= SV.ARMOR_0){
			material =  AI.armerMaterial(n);
		}
		return material;
	}	
	
	/**
	 * Builds the result from the right, inserting a comma before every third digit: 1234567
	 * becomes 1,234,567.
	 */
	public String returnComma(int n){
		String num = n+"";
		String newNum = null;
		for(int i=0; i<num.length(); i++){
			int temp = num.length()-(i+1);
			if(i%3 == 0 && i != 0){
				newNum = ","+newNum;
			}
			if(newNum != null){
				newNum = num.substring(temp,temp+1)+newNum;
			}else{
				newNum = num.substring(temp,temp+1);
			}			
		}
		return newNum;
	}
	
	/* Sorts item ids in descending order */
    public class MyIntComparable implements Comparator<Integer>{

        @Override
        public int compare(Integer i1, Integer i2) {
           // Compares the int values for equality, because == on boxed Integers compares
           // references outside the small cached range.
           return (i1 > i2 ? -1 : (i1.intValue()==i2.intValue() ? 0 : 1));

        }

    }
	
	/** etc */
	Context context;
}
