/*
 * Runs a seven-step tutorial overlay on a canvas: a talk box with a character image and a skip
 * button, text revealed one character per frame, and two pulsing circles marking a touch target.
 * The host calls init once, then proc each frame to advance the counters and draw to render.
 * Touches go through checkTouch, which returns false while the guide is active so the caller
 * leaves the touch to the guide. Touching incomplete text reveals all of it; a touch after the
 * text is complete sets touched, and the next proc advances the script and moves the target
 * through waitTouch. The skip button or back calls the owning activity's skipManual, and a touch
 * on the last script turns the guide off through manualOnOff.
 */
package com.melnevik.cloudcircus.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.DirContactActivity;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class DrawStartGuide1 {
	static final StaticVariable SV = new StaticVariable();
	boolean endLine = false;//해당턴의 스크립트가 다 나왔는지 표시
	int endScriptTotal = 7;//스크립트가 총 몇개 있는지
	int line_num = 0; //한 스크립트가 몇줄인가
	boolean touched = false;//다음 스크립트로 넘어가는 터치시 true
	
	int presentScript = 0;
	String[] text = new String[endScriptTotal];
	/**
	 * Count of characters of the current script shown so far; count raises it by one per frame and
	 * next resets it to 0.
	 */
	int sequence = 0;
	/**
	 * Circle radii in pixel_size units, each shrinking by one per frame and reset to 70 at 0;
	 * round2 starts at 35 so the two circles stay out of phase.
	 */
	int round = 70;
	int round2 = 35;
	
	Context context;
	
	int width;
	int height;
	float pixel_size;
	ImgLoad IL;
	SoundEffect2 SE;
	
	Bitmap bm_talkbox;
	int talkboxH;
	Bitmap bm_charac;
	int characH;
	Bitmap bm_skip;
	int skipW;
	int skipH;
	
	Paint smallTextPnt;
	Paint circlePnt;
	
	/**
	 * True once the guide is finished or skipped; proc then returns true, and draw and checkTouch
	 * do nothing.
	 */
	boolean manualOnOff = false;
	int touchWait = 0;//숫자만큼 터치해라
	float objectX = -1000;
	float objectY = -1000;
	int objectW = 0;
	int objectH = 0;
	boolean touchWaitFlag = false;
	
	public DrawStartGuide1(Context context_, int width_, int height_, float pixel_size_){
		this.context = context_;
		this.width = width_;
		this.height = height_;
		this.pixel_size = pixel_size_;
		this.IL = new ImgLoad(context);
		this.SE = new SoundEffect2(context);
	}//생성자 end
	
	public void init(){
		if(manualOnOff == false){
			for(int i = 0; i < endScriptTotal; i++){
				// One string per script, read from consecutive resource ids starting at a fixed
				// base, so text needs exactly endScriptTotal entries.
				text[i] = context.getResources().getString(2131493054+i);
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
		SE.destroy();
	}//destroy end
	
	public boolean destroyCheck(){
		if(bm_talkbox == null && bm_charac == null && bm_skip == null){
			return true;
		}
		else{
			return false;
		}
	}//destroyCheck end
	
	/**
	 * Returns true once the guide is off so the caller can tell it has ended. At the last script a
	 * pending touch is cleared without advancing, which keeps presentScript inside the text array.
	 */
	public boolean proc(){
		boolean returnValue = false;
		if(manualOnOff == true){
			returnValue = true;
		}//if end
		else{
			if(touched){
				if(presentScript >= endScriptTotal - 1){}
				else{
					next();
					waitTouch();
				}//else end
				touched = false;
			}//if end
			count();
		}//else end
		return returnValue;
	}//proc end
	
	private void next(){
		presentScript += 1;
		line_num = 0;
		endLine = false;
		sequence = 0;
	}//next end
	
	private void count(){
		sequence += 1;
		round--;
		if(round <= 0){
			round = 70;
		}//if end
		round2--;
		if(round2 <= 0){
			round2 = 70;
		}//if end
	}//count end
	
	public void draw(Canvas canvas){
		if(manualOnOff == false){
			if(bm_talkbox != null){
				canvas.drawBitmap(bm_talkbox, 0, height - talkboxH, null);
			}
			if(bm_charac != null){
				canvas.drawBitmap(bm_charac, 30*pixel_size, height - characH - 15*pixel_size, null);
			}
			if(bm_skip != null){
				canvas.drawBitmap(bm_skip, width - skipW, height - skipH, null);
			}
			// Text is drawn before the circles so the target marker sits on top of the talk box.
			printT(canvas, text[presentScript], 300*pixel_size, height - talkboxH + 45*pixel_size);
			if(touchWait == 0){
				canvas.drawCircle(objectX + objectW/2, objectY + objectH/2, round2*pixel_size, circlePnt);
				canvas.drawCircle(objectX + objectW/2, objectY + objectH/2, round*pixel_size, circlePnt);
			}//터치할 위치 표시
		}//if manual end
	}//draw end
	
	private int printT(Canvas canvas, String text, float posX, float posY){
		int loop = 0;
		int [] end = new int [8];
		int start = 0;
		for(int i = 0; i < text.length(); i++){
			double linelengthsize = Math.ceil(smallTextPnt.measureText(text.substring(start,i)));
			// A line breaks at the first index where the measured width from start passes
			// 900*pixel_size. Only 7 breaks are kept, so the array keeps a slot for the final end
			// value.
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
			// Zero entries are unused slots left by the array default.
			if(end[i] != 0){
				int endt = 0;
				// endLine becomes true only when sequence is strictly past the last end, one frame
				// after the final character shows.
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
				// A line starting with a space is shifted left by 8*pixel_size so the wrapped text
				// stays aligned.
				if(text.substring(start, start+1).equals(" ")){
					blank = 1;
				}//if end
				canvas.drawText(text.substring(start,endt), posX - blank*8*pixel_size, posY + plus, smallTextPnt);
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
	
	public void touch(float x, float y){
		// The hit box is the bottom-right rectangle where bm_skip is drawn.
		if(touchWait == 0 && (width - skipW <= x && x <= width && height - skipH <= y && y <= height)){
			SE.touch1();
			((DirContactActivity) context).skipManual();
		}//if end
		else if(endLine == false){
			// Jumps past the break indices of any text under 1000 characters, so the next draw
			// shows every line and sets endLine.
			sequence = 1000;
		}//else if end
		else{
			if(touchWait == 0){
				touched = true;
			}//if end
		}//else end
		// Checked after the branches above, so on the last script the skip or reveal still runs
		// before the guide is switched off.
		if(presentScript >= endScriptTotal - 1){
			manualOnOff = true;
			return;
		}//if end
	}//touch end
	
	public boolean checkTouch(float x, float y){//true : 움직이지 않겠다, false : 움직이겠다
		boolean returnValue = true;
		if(manualOnOff == true){
			
		}//if manual end
		else{
			touch(x, y);
			returnValue = false;
		}//else end
		return returnValue;
	}//checkTouch end
	
	public boolean back(){
		boolean returnValue = true;
		if(manualOnOff == true){
			
		}//if end
		else{
			((DirContactActivity) context).skipManual();
			returnValue = false;
		}//else end
		return returnValue;
	}//back end
	
	public void setManualOnOff(boolean manualOnOff_){
		this.manualOnOff = manualOnOff_;
	}//setManualOnOff end
	
	public boolean getManualOnOff(){
		return this.manualOnOff;
	}//getManualOnOff end
	
	/**
	 * Parks the target off-screen, then places it for scripts 1 to 4 at positions measured from
	 * the screen edges and scaled by pixel_size; other scripts keep the circles centred
	 * off-screen.
	 */
	public void waitTouch(){
		objectX = -400*pixel_size;
		objectY = -400*pixel_size;
		objectW = (int)(0*pixel_size);
		objectH = (int)(0*pixel_size);
		if(presentScript == 1){
			objectX = 10*pixel_size;
			objectY = 10*pixel_size;
			objectW = (int)(411*pixel_size);
			objectH = (int)(135*pixel_size);
		}//if end
		else if(presentScript == 2){
			objectX = width - (int)(410*pixel_size) + (int)(55*pixel_size);
			objectY = height - (int)(395*pixel_size) + (int)(55*pixel_size);
			objectW = objectH = (int)(150*pixel_size);
		}//else if end
		else if(presentScript == 3){
			objectX = width - (int)(410*pixel_size) + (int)(30*pixel_size);
			objectY = height - (int)(395*pixel_size) + (int)(18*pixel_size);
			objectW = objectH = (int)(150*pixel_size);
		}//else if end
		else if(presentScript == 4){
			objectX = width - (int)(250*pixel_size) + (int)(40*pixel_size);
			objectY = height - (int)(240*pixel_size) + (int)(40*pixel_size);
			objectW = objectH = (int)(150*pixel_size);
		}//else if end
	}//waitTouch end
}//class end
