/*
 * Shows a tutorial dialogue overlay. init loads a stage's script lines from string resources and
 * scales the character and skip images. Each frame the caller runs proc to advance and tick
 * counters, then draw to paint the talk box and reveal the current line one character per frame. A
 * touch first reveals the whole line, then advances. A touch while on the last line sets
 * manualOnOff, after which proc, checkTouch and back return true. init must run before draw,
 * because draw uses the paints and bitmaps it creates.
 */
package com.melnevik.cloudcircus.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.DirContactActivity;
import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.TitleActivity;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class DrawStartGuide3 {
	Context context;
	ImgLoad IL;
	static final StaticVariable SV = new StaticVariable();
	SoundEffect2 SE;

	Paint circlePnt;
	Paint smallTextPnt;
	Bitmap bm_charac,bm_skip;
	int characW,characH;
	int skipW,skipH;
	int talkboxH;
	/**
	 * Set by printT once the final wrapped line is fully shown; touch uses it to choose between
	 * revealing the line and advancing.
	 */
	boolean endLine=false;
	/**
	 * Number of script lines for the current stage; presentScript runs from 0 up to
	 * endScriptTotal-1.
	 */
	int endScriptTotal=3;
	int line_num=0;
	int width,height;
	float pixel_size;
	boolean touched = false;
	int presentScript=0;
	String[] text = new String[20];
	
	/**
	 * Count of characters revealed so far in the current line; count adds one per frame.
	 */
	int sequence=0;
	/**
	 * Counters that cycle down from 70 to 1, one step per frame; round2 starts at 35, so it runs
	 * half a cycle out of step with round.
	 */
	int round =70;
	int round2=35;
	
	/**
	 * When true the guide is finished, and init, proc, draw, checkTouch and back do nothing.
	 */
	boolean manualOnOff=false;
	
	/**
	 * Replaces the stage script with a one-line points or ruby message; touch clears it when the
	 * guide ends.
	 */
	boolean ruby=false;
	
	Paint pnt;

	int stage;
	public DrawStartGuide3(Context context_,int width_,int height_,float pixel_size_){
		pnt = new Paint();
		stage=0;
		context=context_;
		width = width_;
		height=height_;
		pixel_size=pixel_size_;

		IL = new ImgLoad(context);

		SE = new SoundEffect2(context);
	}
	/**
	 * Resets the reveal state and loads the script only while the guide is active; the point
	 * argument is used only in ruby mode.
	 */
	public void init(int stage_,int point) {
		if(!manualOnOff){
			stage = stage_;
			presentScript=0;
			sequence=0;
			line_num=0;
			endLine=false;
			touched=false;

			// A stage that matches no branch keeps the previous endScriptTotal.
			if (ruby) {
				endScriptTotal = 1;
			}else if (stage==SV.SUB_STAGE_NUMBER*1+2){
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*1+3){
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*5+2){
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*12+4){
				endScriptTotal = 4;
			}else if (stage==SV.SUB_STAGE_NUMBER*14+2){
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*22+1){
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*26+1) {
				endScriptTotal = 3;
			}else if (stage==SV.SUB_STAGE_NUMBER*2+4) {
				endScriptTotal = 3;
			}else if (stage==SV.STAGE_OPENING) {
				endScriptTotal = 3;
			}
			// Each branch reads the string resource whose id is i past that stage's first id, so
			// line i comes from id first+i.
			for(int i=0;i<endScriptTotal;i++) {
				if (ruby) {

					// For stages up to SUB_STAGE_NUMBER*4+4, the message shows the point total
					// with thousands separators.
					if (stage<=SV.SUB_STAGE_NUMBER*4+4) {
						text[i] = returnComma(point) + context.getResources().getString(R.string.guide_point);
					}else {
						text[i] =context.getResources().getString(R.string.guide_ruby);
					}
				}else if (stage==SV.SUB_STAGE_NUMBER*1+2) {
					text[i] =context.getResources().getString(R.string.guideS1C2_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*1+3) {
					text[i] =context.getResources().getString(R.string.guideS1C3_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*5+2) {
					text[i] =context.getResources().getString(R.string.guideS5C2_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*12+4) {
					text[i] =context.getResources().getString(R.string.guideS12C4_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*14+2) {
					text[i] =context.getResources().getString(R.string.guideS14C2_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*22+1) {
					text[i] =context.getResources().getString(R.string.guideS22C1_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*26+1) {
					text[i] =context.getResources().getString(R.string.guideS26C1_1+i);
				}else if (stage==SV.SUB_STAGE_NUMBER*2+4) {
					text[i] =context.getResources().getString(R.string.guideS2C4_1+i);
				}else if (stage==SV.STAGE_OPENING){
					text[i] =context.getResources().getString(R.string.opening1+i);
				}
			}

			// Sizes are written in base units and scaled by pixel_size.
			talkboxH =(int)(120*pixel_size);
			if(stage==SV.STAGE_OPENING){
				bm_charac = IL.getBG("menu_chrac_who0");
				characW = (int)(500*pixel_size);
				characH = (int)(618*pixel_size);
				bm_charac = Bitmap.createScaledBitmap(bm_charac, characW, characH, true);
			}else {
				bm_charac = IL.getBG("menu_chrac_robo");
				characH = (int) (289 * pixel_size);
				bm_charac = Bitmap.createScaledBitmap(bm_charac, (int) (250 * pixel_size), characH, true);
			}
		
			bm_skip = IL.getBG("talkbox_skip");
			skipW =(int)(160*pixel_size);
			skipH=(int)(69*pixel_size);
			bm_skip = Bitmap.createScaledBitmap(bm_skip, skipW, skipH, true);

			smallTextPnt = new Paint();
			smallTextPnt.setTextSize(35*pixel_size);
			smallTextPnt.setColor(0xffffffff);
			smallTextPnt.setAntiAlias(true); //ギザつきをおさえるたためです
			smallTextPnt.setStrokeWidth(3*pixel_size);
			smallTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));

			circlePnt = new Paint();
			circlePnt.setColor(Color.rgb(221, 249, 191));
			circlePnt.setStyle(Paint.Style.STROKE);
			circlePnt.setDither(true);
			circlePnt.setAntiAlias(true);
			circlePnt.setStrokeWidth(10 * pixel_size);
			circlePnt.setAlpha(180);
			circlePnt.setStrokeCap(Paint.Cap.ROUND);
			circlePnt.setStrokeJoin(Paint.Join.ROUND);
			// Gives the talk box rectangle in draw a semi-transparent fill.
			pnt.setAlpha(150);
		}
	}
	/**
	 * Recycles both bitmaps and nulls them so that destroyCheck then reports true; it also
	 * releases the sound effect.
	 */
	public void destroy(){
			if(bm_charac!=null) {
				if(bm_charac instanceof Bitmap)bm_charac.recycle();
				bm_charac=null;
			}
			if(bm_skip!=null) {
				if(bm_skip instanceof Bitmap)bm_skip.recycle();
				bm_skip=null;
			}
			SE.destroy();
		}

	public boolean destroyCheck(){
		if(bm_charac==null && bm_skip==null)return true;
		else return false;
	}
	/**
	 * Per-frame update that moves at most one script line per touch and never past the last line,
	 * then ticks the counters; returns true once the guide is off.
	 */
	public boolean proc(){
		if(!manualOnOff) {
			if (touched) {
					if (presentScript < endScriptTotal - 1) {
						next();
					}
				touched = false;
			}
			count();
			return false;
		}else return true;
	}
	private void next(){
			presentScript++;
			line_num=0;
			endLine=false;
			sequence=0;
	}
	private void count(){
			sequence++;
			round--;
			if(round<=0)round=70;
			round2--;
			if(round2<=0)round2=70;
	}
	public void draw(Canvas canvas) {
			if(!manualOnOff) {
				canvas.drawRect(0, height - talkboxH, width, height, pnt);
				// The opening character is shifted left past the screen edge and placed so that
				// only its top two thirds show.
				if(stage==SV.STAGE_OPENING){
					if (bm_charac != null)
						canvas.drawBitmap(bm_charac, -170 * pixel_size, (height - characH*2/3), null);
				}else {
					if (bm_charac != null)
						canvas.drawBitmap(bm_charac, 30 * pixel_size, (height - characH - 15 * pixel_size), null);
				}
				if (bm_skip != null)
					canvas.drawBitmap(bm_skip, width - skipW, height - skipH, null);
				// The text starts to the right of the character, 45 units below the top of the
				// talk box.
				printT(canvas, text[presentScript], 300 * pixel_size, height - talkboxH + 45 * pixel_size);
			}
		}
	/**
	 * Wraps the text into at most eight lines, breaking where the measured width from the line
	 * start would pass 900 units, then draws each line up to sequence characters. For a
	 * 25-character text that wraps at index 20, end is {20,25} and loop is 1. With sequence 22,
	 * the first line is drawn whole and the second shows characters 20 to 21.
	 */
	private int printT(Canvas canvas,String text,float posX,float posY){
			int[] end = new int[8];
			int loop = 0;
			int start=0;
			double linelengthsize = 0;
			for(int nowcheck=0;nowcheck<text.length();nowcheck++){
				linelengthsize=Math.ceil(smallTextPnt.measureText(text.substring(start, nowcheck)));
				if(linelengthsize>900*pixel_size&&loop<7){
					end[loop]=nowcheck;
					loop++;
					start=nowcheck;
				}
			}
			end[loop]=text.length();
			start=0;
			float plus = 0;
			int blank;
			int endt = 0;
			plus = 0;
			for(int t=0;t<8;t++){
				// Zero entries are unused slots after the last line.
				if(end[t]!=0){
					// The last line fully revealed sets endLine, which lets the next touch
					// advance instead of revealing.
					if(sequence>end[t]){
						endt = end[t];
						if(t==loop)endLine=true;
					}else{
						endt = sequence;
					}
					blank=0;
					// A line that starts with a space is drawn 8 units further left, so the space
					// does not indent it.
					if(text.substring(start, start+1).equals(" "))blank=1;
					canvas.drawText(text.substring(start,endt),posX-(blank*8*pixel_size),posY+plus,smallTextPnt); //会話文の文字描画
					// Stops after the line that is still being revealed, so later lines are not
					// drawn.
					if(endt<end[t]&&t==line_num){
						return loop;
					}
					// line_num tracks the line being revealed; it moves on only when sequence
					// lands exactly on a line end.
					if(sequence==end[t]){
						line_num++;
					}
					start=end[t];
					plus += 50*pixel_size;
				}

			}
			return loop;
		}
	/**
	 * A touch inside the skip image at the bottom right ends the guide through the hosting
	 * activity, which is cast to TitleActivity or else to DirContactActivity.
	 */
	public void touch(float x,float y) {
			if (width - skipW <= x && x <= width && height - skipH <= y && y <= height) {
				SE.touch1();
				if (context instanceof TitleActivity) ((TitleActivity)context).skipManual();
				else ((DirContactActivity)context).skipManual();
			}else{
				// The first touch sets sequence to 1000, so the next draw shows the whole line
				// when the line is shorter than that; once endLine is set, a touch asks proc to
				// advance instead.
				if(!endLine){
					sequence=1000;
				}else{
					touched=true;
				}
			}
			// Any touch while the last script line is current turns the guide off, including a
			// touch on the skip button.
			if(presentScript>=endScriptTotal-1){
				manualOnOff=true;
				if (ruby) {
					ruby = false;
				}
			}
	}

	/**
	 * Returns true when the guide is off, so the caller handles the touch itself.
	 */
	public boolean checkTouch(float x,float y){
		if(!manualOnOff){
			touch(x, y);
			return false;
		}else return true;
	}
	/**
	 * The back press skips the guide while it is active; returns true when the guide is already
	 * off.
	 */
	public boolean back(){
		if(!manualOnOff){
			if (context instanceof TitleActivity) ((TitleActivity)context).skipManual();
			else ((DirContactActivity)context).skipManual();
			return false;
		}else return true;
	}
	public void setManualOnOff(boolean manualOnOff_) {
		manualOnOff = manualOnOff_;
	}
	public boolean getManualOnOff(){
		return manualOnOff;
	}

	public void setRuby(boolean ruby_) {
		ruby = ruby_;
	}
	/**
	 * Builds the digits right to left and puts a comma before every third digit, so 1234567 gives
	 * 1,234,567 and 999 gives 999.
	 */
	public String returnComma(int n){
		String num = n+"",newNum=null;
		int temp;
		for(int i=0;i<num.length();i++){
			temp=num.length()-(i+1);
			if(i%3==0 && i!=0){
				newNum="," + newNum;
			}
			if(newNum!=null){
				newNum=num.substring(temp,temp+1)+newNum;
			}
			else{
				newNum=num.substring(temp,temp+1);
			}
		}
		return newNum;
	}
}
