package com.melnevik.cloudcircus.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.TitleActivity;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * Step-by-step tutorial overlay for the menu screens: shows scripted dialogue lines, and on some
 * steps it shows a pulsing ring and waits for a tap inside a target rectangle.
 */
public class DrawStartGuide {
	static final StaticVariable SV = new StaticVariable();
	boolean endLine = false;//해당턴의 스크립트가 다 나왔는지 표시
	int endScriptTotal = 20;//스크립트가 총 몇개 있는지
	int line_num = 0; //한 스크립트가 몇줄인가
	boolean touched = false;//다음 스크립트로 넘어가는 터치시 true
	
	int presentScript = 0;
	String[] text = new String[endScriptTotal];
	int sequence = 0;
	int round = 70;
	int round2 = 35;
	
	Context context;
	
	int width;
	int height;
	float pixel_size;
	ImgLoad IL;
	
	Bitmap bm_talkbox;
	int talkboxH;
	Bitmap bm_charac;
	int characH;
	Bitmap bm_skip;
	int skipW;
	int skipH;
	
	int state;
	
	Paint smallTextPnt;
	Paint circlePnt;
	
	boolean manualOnOff = false;
	int touchWait = 0;//숫자만큼 터치해라
	boolean touched_stay = false;
	boolean touched_wait = false;//checkTouch에서 터치 성공 신호
	float objectX = 0;
	float objectY = 0;
	int objectW = 0;
	int objectH = 0;
	boolean touchWaitFlag = false;
	MyBasket MB;
	
	SoundEffect2 SE;
	
	public DrawStartGuide(Context context_, int width_, int height_, float pixel_size_, MyBasket MB_, SoundEffect2 SE_){
		this.context = context_;
		this.width = width_;
		this.height = height_;
		this.pixel_size = pixel_size_;
		IL = new ImgLoad(context);
		this.MB = MB_;
		this.SE = SE_;
	}//생성자 end
	
	public void init(){
		if(manualOnOff == false){
			for(int i = 0; i < endScriptTotal; i++){
				text[i] = context.getResources().getString(2131493034+i);
			}
			bm_talkbox = IL.getBG("talkbox");
			talkboxH = (int)(120*pixel_size);
			bm_talkbox = Bitmap.createScaledBitmap(bm_talkbox, width, talkboxH, true);
			bm_charac = IL.getBG("menu_chrac_robo");
			characH = (int)(289*pixel_size);
			bm_charac = Bitmap.createScaledBitmap(bm_charac, (int)(250*pixel_size), characH, true);
			bm_skip = IL.getBG("talkbox_skip");
			skipW = (int)(160*pixel_size);
			skipH = (int)(69*pixel_size);
			bm_skip = Bitmap.createScaledBitmap(bm_skip, skipW, skipH, true);
			smallTextPnt = new Paint();
			smallTextPnt.setTextSize(35*pixel_size);
			smallTextPnt.setColor(Color.WHITE);
			smallTextPnt.setAntiAlias(true);
			smallTextPnt.setStrokeWidth(3*pixel_size);
			smallTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			circlePnt = new Paint();
			circlePnt.setColor(Color.rgb(221, 249, 191));
			circlePnt.setStyle(Paint.Style.STROKE);
			circlePnt.setDither(true);
			circlePnt.setAntiAlias(true);
			circlePnt.setStrokeWidth(10*pixel_size);
			circlePnt.setAlpha(180);
			circlePnt.setStrokeCap(Paint.Cap.ROUND);
			circlePnt.setStrokeJoin(Paint.Join.ROUND);
		}//if manual end
	}//init end
	
	public void destroy(){
		if(bm_talkbox != null){
			if(bm_talkbox instanceof Bitmap){
				bm_talkbox.recycle();
			}
			bm_talkbox = null;
		}//if end
		if(bm_charac != null){
			if(bm_charac instanceof Bitmap){
				bm_charac.recycle();
			}
			bm_charac = null;
		}//if end
		if(bm_skip != null){
			if(bm_skip instanceof Bitmap){
				bm_skip.recycle();
			}
			bm_skip = null;
		}//if end
	}//destroy end
	
	public boolean destroyCheck(){
		if(bm_talkbox == null && bm_charac == null && bm_skip == null){
			return true;
		}
		else{
			return false;
		}
	}//destroyCheck end
	
	private boolean checkState (int state){
		//State 체크함수
		if(state == SV.MENU_WORLDMAP || state == SV.MENU_MAIN || state == SV.MENU_CHARAC || state == SV.MENU_EQUIP || 
				state == SV.MENU_ITEM || state == SV.MENU_STORE || state == SV.MENU_UPGRADE){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void proc(int state_){
		if(manualOnOff == false){
			this.state = state_;
			if(checkState(this.state)){
				if(touched_wait){
					// When more taps remain, touched_stay makes proc call waitTouch, which
					// decrements touchWait and moves the target. On the final tap touchWait
					// reaches 0 here and the talkbox returns.
					if(touchWait > 1){
						touched_stay = true;
					}
					else{
						touchWait--;
					}//else end
					touched_wait = false;
				}//if end
				if(touched){
					// The last script never advances. Ending is handled by touch() and
					// checkTouch().
					if(presentScript >= endScriptTotal - 1){}
					else{
						next();
						waitTouch();
					}//else end
					touched = false;
				}//if end
				else if(touched_stay){
					if(presentScript >= endScriptTotal - 1){}
					else{
						waitTouch();
					}//else end
					touched_stay = false;
				}//if end
				count();
			}//if end
		}//if manual end
	}//proc end
	
	private void next(){
		presentScript += 1;
		line_num = 0;
		endLine = false;
		sequence = 0;
	}//next end
	
	private void count(){
		sequence += 1;
		// round and round2 count down and wrap to 70, giving the pulsing ring radii. round2 starts
		// at 35 so the two rings are half a cycle apart.
		round--;
		if(round <= 0){
			round = 70;
		}//if end
		round2--;
		if(round2 <= 0){
			round2 = 70;
		}//if end
	}//count end
	
	public void draw(Canvas canvas, int state_){
		if(manualOnOff == false){
			this.state = state_;
			if(checkState(this.state)){
				if(touchWait == 0){
					if(bm_talkbox != null){
						canvas.drawBitmap(bm_talkbox, 0, height - talkboxH, null);
					}
					if(bm_charac != null){
						canvas.drawBitmap(bm_charac, 30*pixel_size, height - characH - 15*pixel_size, null);
					}
					if(bm_skip != null){
						canvas.drawBitmap(bm_skip, width - skipW, height - skipH, null);
					}
					// Text starts at x = 300*pixel_size, to the right of the character image, and
					// 45*pixel_size below the top of the talkbox.
					printT(canvas, text[presentScript], 300*pixel_size, height - talkboxH + 45*pixel_size);
				}
				else{
					// Two rings around the target centre. Their radii are round2 and round, times
					// pixel_size, so the rings pulse as count() shrinks them each frame.
					canvas.drawCircle(objectX + objectW/2, objectY + objectH/2, round2*pixel_size, circlePnt);
					canvas.drawCircle(objectX + objectW/2, objectY + objectH/2, round*pixel_size, circlePnt);
				}//else end
			}//if end
		}//if manual end
	}//draw end
	
	private int printT(Canvas canvas, String text, float posX, float posY){
		int loop = 0;
		int [] end = new int [8];
		int start = 0;
		for(int i = 0; i < text.length(); i++){
			double linelengthsize = Math.ceil(smallTextPnt.measureText(text.substring(start,i)));
			// A line wraps once its measured width passes 900*pixel_size. At most 7 break points
			// are kept, so very long text stops wrapping after the 7th break.
			if(linelengthsize > 900*pixel_size){
				if(loop < 7){
					end[loop] = i;
					loop++;
					start = i;
				}//if end
			}//if end
		}//for end
		end[loop] = text.length();
		start = 0;
		float plus = 0*pixel_size;
		for(int i = 0; i < 8; i++){
			// A zero entry marks an unused line slot. For empty text end[0] stays 0 and nothing is
			// drawn.
			if(end[i] != 0){
				int endt = 0;
				// sequence counts frames since the script started and acts as the typewriter
				// reveal length. Line i shows characters up to min(sequence, end[i]). Because
				// sequence is an absolute index, later lines reveal only once sequence passes
				// their start.
				if(sequence > end[i]){
					endt = end[i];
					if(i == loop){
						endLine = true;
					}//if end
					}//if end
				else{
					endt = sequence;
				}//else end
				int blank = 0;
				// A wrapped line that begins with a space is shifted left by 8*pixel_size so the
				// text stays aligned.
				if(text.substring(start, start+1).equals(" ")){
					blank = 1;
				}//if end
				canvas.drawText(text.substring(start,endt), posX - blank*8*pixel_size, posY + plus, smallTextPnt);
				// Stop after the line that is still being revealed, so lines below it are not
				// drawn yet.
				if(endt < end[i] && i == line_num){
					return loop;
				}//if end
				if(sequence == end[i]){
					line_num++;
				}//if end
				start = end[i];
				plus += 50*pixel_size;
			}//if end
		}//for end
		return loop;
	}//printT end
	
	public void touch(float x, float y, int state_){
		if(checkState(this.state)){
			// The skip button sits in the bottom-right skipW x skipH box. It only works when no
			// target tap is pending.
			if(touchWait == 0 && (width - skipW <= x && x <= width && height - skipH <= y && y <= height)){
				SE.touch1();
				((TitleActivity) context).skipManual();
			}//if end
			else if(endLine == false){
				// Tapping while text is still revealing jumps sequence ahead so the whole script
				// shows at once. A later tap then advances.
				sequence = 1000;
			}//else if end
			else{
				if(touchWait == 0){
					touched = true;
				}//if end
			}//else end
			// Any tap on the last script ends the guide, even one that hit the skip box.
			if(presentScript >= endScriptTotal - 1){
				manualOnOff = true;
				return;
			}//if end
		}//if end
	}//touch end
	
	/**
	 * Returns true when the touch is consumed here and the screen underneath should not react.
	 * Returns false when it should react.
	 */
	public boolean checkTouch(float x, float y, int state_){//true : 움직이지 않겠다, false : 움직이겠다
		boolean returnValue = true;
		this.state = state_;
		if(manualOnOff == true || state == SV.MENU_TITLE){
			;
		}//if manual end
		else{
			if(touchWait > 0){
				// On these steps a tap inside the highlighted rectangle is passed through to the
				// menu (returns true) and counted by proc through touched_wait. Step 19 also ends
				// the guide.
				if(presentScript == 6 || presentScript == 10 || presentScript == 14 || presentScript == 16 || presentScript == 19){
					if(objectX <= x && x <= objectX + objectW && objectY <= y && y <= objectY + objectH){
						if(presentScript == 19){
							manualOnOff = true;
						}//if end
						touched_wait = true;
						return returnValue;
					}//if end
				}//if end
				else if(presentScript == 12 || presentScript == 18){
					if(objectX <= x && x <= objectX + objectW && objectY <= y && y <= objectY + objectH){
						touched_wait = true;
						return returnValue;
					}//if end
				}//else if end
			}//if end
			touch(x, y, this.state);
			returnValue = false;
		}//else end
		return returnValue;
	}//checkTouch end
	
	public void setManualOnOff(boolean manualOnOff_){
		this.manualOnOff = manualOnOff_;
	}//setManualOnOff end
	
	public boolean getManualOnOff(){
		return this.manualOnOff;
	}//getManualOnOff end
	
	public boolean back(){
		boolean returnValue = true;
		if(manualOnOff == true){
			;
		}//if end
		else{
			((TitleActivity) context).skipManual();
			returnValue = false;
		}//else end
		return returnValue;
	}//back end
	
	/**
	 * Called after each advance or target tap. It consumes one pending tap and then sets the
	 * target rectangle for the current script and remaining tap count. touchWaitFlag makes sure
	 * the tap count is set only once per script.
	 */
	public void waitTouch(){
		if(touchWait > 0){
			touchWait--;
		}//if end
		if(touchWait == 0){
			touchWaitFlag = false;
		}//if end
		if(presentScript == 6){
			if(touchWaitFlag == false){
				touchWait = 1;
				touchWaitFlag = true;
			}//if end
			objectX = width - 190*pixel_size;
			objectY = 30*pixel_size;
			objectW = (int)(172*pixel_size);
			objectH = (int)(49*pixel_size);
		}//if end
		else if(presentScript == 10){
			if(touchWaitFlag == false){
				touchWait = 1;
				touchWaitFlag = true;
			}//if end
			objectX = 0;
			objectY = 150*pixel_size + 115*pixel_size*1;
			objectW = (int)(336*pixel_size);
			objectH = (int)(106*pixel_size);
		}//else if end
		else if(presentScript == 12){
			if(touchWaitFlag == false){
				// Step 12 needs 5 taps in sequence. Each touchWait value from 5 down to 1 selects
				// where the next target is.
				touchWait = 5;
				touchWaitFlag = true;
			}//if end
			if(touchWait == 5){
				// Positions are offsets from a panel 752*pixel_size wide that is anchored to the
				// right edge.
				objectX = width - (int)(752*pixel_size) + (int)(145*pixel_size);
				objectY = 205*pixel_size + 147*pixel_size;
				objectW = (int)(111*pixel_size);
				objectH = (int)(111*pixel_size);
			}//if end
			else if(touchWait == 4 || touchWait == 1){
				objectX = width - 250*pixel_size;
				objectY = height - 110*pixel_size;
				objectW = (int)(226*pixel_size);
				objectH = (int)(86*pixel_size);
			}//else if end
			else if(touchWait == 3){
				objectX = width - (int)(752*pixel_size) + (int)(5*pixel_size);
				objectY = 170*pixel_size + 147*pixel_size;
				objectW = (int)(130*pixel_size);
				objectH = (int)(70*pixel_size);
			}//else if end
			else if(touchWait == 2){
				objectX = width - (int)(752*pixel_size) + (int)(145*pixel_size);
				objectY = 205*pixel_size + 147*pixel_size;
				objectW = (int)(111*pixel_size);
				objectH = (int)(111*pixel_size);
			}//else if end
		}//else if end
		else if(presentScript == 14){
			if(touchWaitFlag == false){
				touchWait = 1;
				touchWaitFlag = true;
			}//if end
			objectX = 40*pixel_size;
			objectY = 3*pixel_size;
			objectW = objectH = (int)(75*pixel_size);
		}//else if end
		else if(presentScript == 16){
			if(touchWaitFlag == false){
				touchWait = 1;
				touchWaitFlag = true;
			}//if end
			objectX = 0;
			objectY = 150*pixel_size + 115*pixel_size*0;
			objectW = (int)(336*pixel_size);
			objectH = (int)(106*pixel_size);
		}//else if end
		else if(presentScript == 18){
			if(touchWaitFlag == false){
				touchWait = 4;
				// The number of required taps depends on the item list: 4 taps normally, 2 taps
				// with one item, and none with an empty list.
				if(MB.getItemList().size() == 1){
					touchWait = 2;
				}//if end
				else if(MB.getItemList().size() == 0){
					touchWait  = 0;
				}
				touchWaitFlag = true;
			}//if end
			if(touchWait == 4 || touchWait == 2){
				objectX = width - (int)(752*pixel_size) + (int)(145*pixel_size);
				objectY = 205*pixel_size + 147*pixel_size;
				objectW = (int)(111*pixel_size);
				objectH = (int)(111*pixel_size);
			}//if end
			else if(touchWait == 3 || touchWait == 1){
				objectX = width - 250*pixel_size*2;
				objectY = height - 110*pixel_size;
				objectW = (int)(226*pixel_size);
				objectH = (int)(86*pixel_size);
			}//else if end
		}//else if end
		else if(presentScript == 19){
			if(touchWaitFlag == false){
				touchWait = 1;
				touchWaitFlag = true;
			}//if end
			objectX = width - 195*pixel_size;
			objectY = 25*pixel_size;
			objectW = (int)(182*pixel_size);
			objectH = (int)(59*pixel_size);
		}//else if end
		else if(presentScript == endScriptTotal - 1){
			this.manualOnOff = true;
		}//else end
	}//waitTouch end
}//class end
