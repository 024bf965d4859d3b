/*
 * A character-shop panel for the menu screen: it slides a frame in from the right edge, shows
 * three character slots with price and buy labels, lets a touch pick one, and then shows that
 * character's portrait and stats. The constructor only builds paints, and init must run before
 * drawing to load and scale every bitmap and park the frame just off screen. Each frame, proc
 * first applies any slot hit that touch recorded, then moves the frame toward its open or closed
 * point and recomputes rectX, which draw uses to lay out the slots. When the closing move arrives,
 * proc frees all bitmaps and returns MENU_MAIN, and preProc charges for the selected character.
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
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StagePlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class MenuCharac {
	ImgLoad IL;
	MoveObject MO;
	CharacInfo CI;
	
	float pixel_size;
	int width, height;
	int state;
	boolean touched = false;
	/**
	 * Slot index recorded by touch and applied by the next proc call; -1 means nothing is pending.
	 */
	int touched_items = -1;
	/**
	 * Index of the chosen character slot, or -1 for none; destroy and preProc reset it to -1.
	 */
	int selectedItem = -1;
	/**
	 * True while the placeholder portrait (index 3) is shown, which makes draw add the prompt
	 * text.
	 */
	boolean text_flag = true;
	
	Context context;
	MyBasket MB;
	SoundEffect2 SE;
	StagePlan SP;
	static final StaticVariable SV = new StaticVariable();
	ArrayList<ObjectCharac> characList;

	/**
	 * The frame slides between Start, just past the right edge, and Dest; Pos is the live
	 * position, changed in place by moveMenu.
	 */
	PointFloat characFramePosStart, characFramePosDest, characFramePos;
	int characFrameRectW, characFrameRectH;
	/**
	 * Left edge of the slot row, set by proc; draw renders nothing while it is still 0.
	 */
	float rectX;
	
	
	Bitmap bm_charac_frame,bm_charac_item_back, bm_charac_item_back2, bm_charac_item_selected, bm_charac;
	Bitmap[] bm_charac_sprite = new Bitmap[3];
	int characW;
	
	Paint smallTextPnt, midTextPnt, textShadowPnt, blackPnt;
	
	public MenuCharac(Context context, int width, int height, float pixel_size, MyBasket MB, StagePlan SP,ArrayList<ObjectCharac> characList, SoundEffect2 SE){
		this.context = context;
		this.width = width;
		this.height = height;
		this.pixel_size = pixel_size;
		this.MO = new MoveObject(this.pixel_size);
		this.MB = MB;
		this.SE = SE;
		this.SP = SP;
		this.IL = new ImgLoad(this.context);
		this.CI= new CharacInfo(this.pixel_size);
		this.characList = characList;
		
		// Prepare Text Draw
		this.smallTextPnt = new Paint();		
		this.smallTextPnt.setTextSize(24*this.pixel_size);
		this.smallTextPnt.setColor(Color.WHITE);
		this.smallTextPnt.setAntiAlias(true);
		this.smallTextPnt.setStrokeWidth(3*pixel_size);
		this.smallTextPnt.setTypeface(Typeface.create((String)null,Typeface.BOLD));
		this.midTextPnt = new Paint();		
		this.midTextPnt.setTextSize(30*this.pixel_size);
		this.midTextPnt.setColor(Color.WHITE);
		this.midTextPnt.setAntiAlias(true);
		this.midTextPnt.setStrokeWidth(3*pixel_size);
		this.midTextPnt.setTypeface(Typeface.create((String)null,Typeface.BOLD));
		this.textShadowPnt = new Paint();
		this.textShadowPnt.setStyle(Paint.Style.STROKE);
		this.textShadowPnt.setTextSize(30*this.pixel_size);
		this.textShadowPnt.setColor(Color.DKGRAY);
		this.textShadowPnt.setAlpha(180);
		this.textShadowPnt.setAntiAlias(true);
		this.textShadowPnt.setStrokeWidth(4.4f*pixel_size);
		this.textShadowPnt.setTypeface(Typeface.create((String)null,Typeface.BOLD));
		
		this.blackPnt = new Paint();
		// Multiplies each colour channel by 100/255 and adds 1, so sprites drawn with this paint
		// come out darkened.
		LightingColorFilter lfilter = new LightingColorFilter(Color.rgb(100,100,100), 1); 
		this.blackPnt.setColorFilter(lfilter);
	}
	
	public void init(){
		bm_charac_frame = IL.getBG("menu_chrac_frame");
		// Rect Size
		this.characFrameRectW = (int)(845*pixel_size);
		this.characFrameRectH = (int)(439*pixel_size);
		this.bm_charac_frame = Bitmap.createScaledBitmap(bm_charac_frame, characFrameRectW, characFrameRectH, false);
		// Rect Position
		this.characFramePosStart = new PointFloat(width + 10*pixel_size,147*pixel_size);
		// The frame is 845 units wide, so this x puts its right edge on the screen's right edge.
		this.characFramePosDest = new PointFloat(width - 845*pixel_size,147*pixel_size);
		// A separate copy, so moving Pos never changes the start point that closing returns to.
		this.characFramePos = new PointFloat(characFramePosStart.getX(), characFramePosStart.getY());

		int w = (int)(176*pixel_size);
		bm_charac_item_back = IL.getBG("menu_chrac_frame_back");
		bm_charac_item_back = Bitmap.createScaledBitmap(bm_charac_item_back,w,w,false);
		bm_charac_item_selected = IL.getBG("menu_chrac_frame_selected");
		bm_charac_item_selected = Bitmap.createScaledBitmap(bm_charac_item_selected,w,w,false);
		bm_charac_item_back2 = IL.getBG("equip_item_back1");
		bm_charac_item_back2 = Bitmap.createScaledBitmap(bm_charac_item_back2, (int)(232*pixel_size), (int)(232*pixel_size), false);
		
		characW = (int)(160*pixel_size);
		for(int i=0;i<3;i++){
			// Loads the first sprite frame of characters 0 to 2 and scales each to a 160-unit
			// square.
			bm_charac_sprite[i] = IL.getCharac("ch_0" + i + "_0");
			bm_charac_sprite[i] = Bitmap.createScaledBitmap(bm_charac_sprite[i],characW,characW,false);
		}
		// Keeps the portrait of a selection that survives reopening; otherwise shows placeholder 3
		// with the prompt.
		if(this.selectedItem >= 0 && this.selectedItem < 3) initCharac(this.selectedItem);
		else initCharac(3);
	}
	
	/**
	 * Portrait names run from menu_chrac_who0 to who3, and 3 is the no-selection picture; the old
	 * bm_charac is replaced without being recycled.
	 */
	public void initCharac(int num){
		if(num == 3) text_flag = true;
		else text_flag = false;
		bm_charac = IL.getBG("menu_chrac_who"+num);
		bm_charac = Bitmap.createScaledBitmap(bm_charac,(int)(464*pixel_size),(int)(574*pixel_size),false);
	}
	
	/**
	 * Recycles and nulls every bitmap and clears the selection, so init must run again before the
	 * panel can draw its contents.
	 */
	public void destroy(){
		this.selectedItem = -1;
		if(bm_charac_frame != null){
			if(bm_charac_frame instanceof Bitmap) bm_charac_frame.recycle();
			bm_charac_frame = null;
		}
		if(bm_charac_item_back != null){
			if(bm_charac_item_back instanceof Bitmap) bm_charac_item_back.recycle();
			bm_charac_item_back = null;
		}
		if(bm_charac_item_back2 != null){
			if(bm_charac_item_back2 instanceof Bitmap) bm_charac_item_back2.recycle();
			bm_charac_item_back2 = null;
		}
		if(bm_charac_item_selected != null){
			if(bm_charac_item_selected instanceof Bitmap) bm_charac_item_selected.recycle();
			bm_charac_item_selected = null;
		}
		for(int i=0;i<3;i++){
			if(bm_charac_sprite[i] != null){
				if(bm_charac_sprite[i] instanceof Bitmap) bm_charac_sprite[i].recycle();
				bm_charac_sprite[i] = null;
			}
		}
		destroyCharac();
	}
	
	public void destroyCharac(){
		if(bm_charac != null){
			if(bm_charac instanceof Bitmap) bm_charac.recycle();
			bm_charac = null;
		}
	}

	/**
	 * Returns true only when every bitmap, including the portrait and all three sprites, is null.
	 */
	public boolean destroyCheck(){
		boolean flag = false;
		if(bm_charac_frame != null) return flag;
		if(bm_charac_item_back != null) return flag;
		if(bm_charac_item_back2 != null) return flag;
		if(bm_charac_item_selected != null) return flag;
		if(bm_charac != null) return flag;
		for(int i=0;i<3;i++){
			if(bm_charac_sprite[i] != null) return flag;
		}
		flag = true;
		return flag;
	}

	/**
	 * Needs selectedItem to be a valid index into characList; it moves that character into the
	 * extra state and deducts its price from the roobi balance.
	 */
	public void preProc(){
		this.characList.get(this.selectedItem).setState(SV.CHARAC_STATE_EXTRA);
		this.MB.setRoobi(this.MB.getRoobi() - this.CI.characPrice(this.characList.get(this.selectedItem).getWhat()));
		selectedItem = -1;
	}
	
	/**
	 * The touch is handled before the move, so a new selection is in place for this frame's draw.
	 */
	public int proc(int now_state){
		if(touched){
			if(touched_items >= 0 && touched_items < 3){
				this.selectedItem = this.touched_items;
				initCharac(this.selectedItem);
				this.touched_items = -1;
			}
			this.touched = false;
		}
		this.state = now_state;
		if(this.state == SV.MENU_CHARAC){
			moveMenu(this.characFramePos,this.characFramePosDest);
		}else if(this.state == SV.MENU_CHARAC_CLOSE){
			boolean flag = false;
			// moveMenu returns true once the frame reaches its start point; only then are the
			// bitmaps freed and the state switched back to the main menu.
			if(moveMenu(this.characFramePos,this.characFramePosStart)) flag = true;
			if(flag) {
				this.destroy();
				this.state = SV.MENU_MAIN;
			}
		}
		// The slot row begins 177 units inside the frame's left edge and moves with the frame.
		this.rectX = characFramePos.getX() + 177*pixel_size;
		
		return this.state;
	}

	public void draw(Canvas canvas){
		// Maps slot positions 0 to 2 to the character ids that CI uses to look up prices.
		int[] characNum = {SV.CHARAC_0,SV.CHARAC_1,SV.CHARAC_2};

		if(rectX != 0){
			int w = (int)(178*pixel_size);
			float plusY = 252*pixel_size;
			if(this.bm_charac_frame != null){
				// Five slot backgrounds are drawn, although only the first three get character
				// sprites.
				for(int i=0;i<5;i++){
					if(this.bm_charac_item_back != null){
						float p_x = rectX + i*w;
						float p_y = characFramePos.getY()+plusY;
						if(p_x > rectX-w){
							canvas.drawBitmap(this.bm_charac_item_back, p_x, p_y, null);
						}
					}
				}
				for(int i=0;i<3;i++){
					if(this.bm_charac_sprite[i] != null){
						// Centres the 160-unit sprite inside the 178-unit slot pitch, leaving a
						// 9-unit margin on each side.
						float p_x = rectX + (w-this.bm_charac_sprite[i].getWidth())/2 + i*w;
						float p_y = characFramePos.getY()+plusY + (w-this.bm_charac_sprite[i].getHeight())/2;
						if(p_x >= rectX-w){
							String str = this.context.getResources().getString(R.string.status_charac);
							canvas.drawText(str,p_x+2*pixel_size,p_y+22*pixel_size,this.smallTextPnt);
							// Characters still in the NO state are drawn normally; any other state
							// is drawn through the darkening paint.
							if(characList.get(i).getState() == SV.CHARAC_STATE_NO) canvas.drawBitmap(this.bm_charac_sprite[i], p_x, p_y, null);
							else canvas.drawBitmap(this.bm_charac_sprite[i], p_x, p_y, this.blackPnt);
							str = returnComma(CI.characPrice(characNum[i])) + " R";
							String str2 = this.context.getResources().getString(R.string.status_buy);
							// Right-aligns the text: it ends 20 units before the slot's right
							// edge, so x = p_x + w - 20 - text width.
							float linelengthsize = (float)Math.ceil(this.smallTextPnt.measureText(str2));
							canvas.drawText(str2,p_x-linelengthsize-20*pixel_size + w, p_y+131*pixel_size, this.smallTextPnt);
							linelengthsize = (float)Math.ceil(this.smallTextPnt.measureText(str));
							// smallTextPnt is shared, so its colour is set back to white right
							// after drawing the price.
							smallTextPnt.setColor(Color.rgb(230, 255, 145));
							canvas.drawText(str,p_x-linelengthsize-20*pixel_size + w, p_y+157*pixel_size, this.smallTextPnt);
							smallTextPnt.setColor(Color.WHITE);
						}
					}
				}
				if(this.bm_charac_item_back2 != null){
					float p_x = rectX + 4*pixel_size;
					float p_y = characFramePos.getY()+9*pixel_size;
					canvas.drawBitmap(this.bm_charac_item_back2, p_x, p_y, null);
				}
				if(this.selectedItem != -1 && this.bm_charac_item_selected != null){
					float p_x = rectX + this.selectedItem*w;
					float p_y = characFramePos.getY()+plusY;
					if(p_x > rectX-w)
						canvas.drawBitmap(this.bm_charac_item_selected, p_x, p_y, null);
					// Guards the stat lookup and sprite index against a selection beyond the list.
					if(this.selectedItem < this.characList.size()){
						drawTextOfCharac(canvas);
						if(this.bm_charac_sprite[this.selectedItem] != null)
							canvas.drawBitmap(this.bm_charac_sprite[this.selectedItem], rectX + 29*pixel_size + (w-this.bm_charac_sprite[this.selectedItem].getWidth())/2, characFramePos.getY()+40*pixel_size + (w-this.bm_charac_sprite[this.selectedItem].getHeight())/2, null);
					}
				}
				// The frame is drawn after the slots and the selection highlight, so it sits on
				// top of them.
				canvas.drawBitmap(this.bm_charac_frame, characFramePos.getX(), characFramePos.getY(), null);

			}
			if(this.state == SV.MENU_CHARAC){
				if(this.bm_charac != null) canvas.drawBitmap(this.bm_charac, 20*pixel_size, characFramePos.getY(), null);
				if(text_flag) {
					String text = this.context.getResources().getString(R.string.charac_change);
					printT(canvas,text, 40*pixel_size, characFramePos.getY()+60*pixel_size);
				}
			}
		}
	}

	// Wraps the text into at most 8 lines and draws it with a shadow; returns the number of line breaks
	private int printT(Canvas canvas, String Text, float settingX, float settingY){
		// Up to seven breaks plus the closing end give eight entries; any entry left at 0 is
		// skipped when drawing.
		int[] lineEnds = new int[8];
		int lineCount = 0;
		int start = 0;
		for(int i = 0; i<Text.length();i++){
			// Measures the text from the current line start up to, but not including, character i.
			double linelengthsize = Math.ceil(midTextPnt.measureText(Text.substring(start, i)));
			// With pixel_size 1, the line breaks at the first i where the text before it is wider
			// than 424; after seven breaks the rest stays on the last line.
			if(linelengthsize > (int)(424*pixel_size) && lineCount < 7){
				lineEnds[lineCount] = i;
				lineCount++;
				start = i;
			}
		}

		// Empty text leaves this at 0, so nothing is drawn.
		lineEnds[lineCount] = Text.length();
		
		int lineStart = 0;
		float y_pos = 0*pixel_size;
		for(int i = 0; i<8;i++){
			if(lineEnds[i] != 0){
				int space = 0;
				// A line that begins with a space is shifted 8 units left so its visible text
				// lines up with the others.
				if(Text.substring(lineStart, lineStart+1).equals(" ")) space=1;
				// The dark outline is drawn first and the white fill over it, which gives the
				// shadow.
				canvas.drawText(Text.substring(lineStart,lineEnds[i]), settingX - space*8*pixel_size, settingY + y_pos, textShadowPnt);
				canvas.drawText(Text.substring(lineStart,lineEnds[i]), settingX - space*8*pixel_size, settingY + y_pos, midTextPnt);
				lineStart = lineEnds[i];
				y_pos += 45*pixel_size;
			}
		}
		return lineCount;
	}
	
	
	public void drawTextOfCharac(Canvas canvas){
		// The returned array is read in the order hp, speed, ap, dp.
		int[] status = this.CI.characLevel(this.selectedItem, 1);
		int hp = status[0];
		int speed = status[1];
		int ap = status[2];
		int dp = status[3];
		// Reads the string whose resource id is a_static_body plus the slot index.
		String name = context.getResources().getString(R.string.a_static_body + this.selectedItem);
		float plus = 38*pixel_size;
		float px = characFramePos.getX() + 430*pixel_size;
		float py = characFramePos.getY() + 35*pixel_size;

		canvas.drawText(name, px-235*pixel_size, py + 5*pixel_size + plus*0, midTextPnt);
		canvas.drawText("HP:  " + hp, px, py + plus*0, smallTextPnt);
		canvas.drawText("AP:  " + ap, px, py + plus*1, smallTextPnt);
		canvas.drawText("DP:  " + dp, px, py + plus*2, smallTextPnt);
		canvas.drawText("Speed:  " + speed, px, py + plus*3, smallTextPnt);
	}
	
	public void touch(float x, float y){
		float p_x = x;
		float p_y = y;
		int w = (int)(178*pixel_size);
		float plusY = 252*pixel_size;
		
		for(int i=0;i<5;i++){
			float a_x = rectX + i*w;
			float a_y = characFramePos.getY()+plusY;
			// Each slot is tested with strict bounds, so a touch hits at most one slot; slots 3
			// and 4 can register here, but proc ignores them.
			if( rectX <= p_x && a_x < p_x && p_x < a_x+w && a_y < p_y && p_y < a_y+w){
				this.touched = true;
				this.touched_items = i;
				this.SE.touch1();
			}
		}
	}
	
	public int getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Writes the position that MO.move_menu returns back into now, and returns true when its third
	 * value is 1, which marks arrival.
	 */
	public boolean moveMenu(PointFloat now, PointFloat dest){
		boolean flag = false;
		float[] now_Float = {now.getX(),now.getY()};
		float[] dest_Float = {dest.getX(),dest.getY()};
		float[] setting = this.MO.move_menu(now_Float, dest_Float);
		now.setX(setting[0]);
		now.setY(setting[1]);

		if(setting[2] == 1.f) flag = true;
		
		return flag;
	}

	/**
	 * Builds the string from the right and puts a comma before every third digit; for example,
	 * 1234567 becomes "1,234,567".
	 */
	public String returnComma(int num){
		String NumString = "" + num;
		String ReturnString = null;
		
		for(int i = 0;i<NumString.length();i++){
			int temp = NumString.length()-(1+i);
			if(i%3 == 0 && i != 0) ReturnString = "," + ReturnString;
			if(ReturnString !=  null){
				ReturnString = NumString.substring(temp, temp+1) +  ReturnString;
			}
			else{
				ReturnString = NumString.substring(temp, temp+1);
			}
		}
		
		return ReturnString;
		
	}  
}
