/*
 * Runs a menu tutorial overlay. It shows a talk box, a character, a skip button and 17 guide lines
 * that appear one character per frame. On some lines it hides the dialog and draws pulsing rings
 * around a screen region the player must tap. The host calls init, then proc and draw every frame
 * with the current menu state, and routes taps through checkTouch. Tap handlers only set flags
 * (touched, touched_wait), which proc reads on its next call to advance presentScript via next()
 * and step the tap targets via waitTouch. Once manualOnOff is true, proc, draw and init do
 * nothing.
 */
package com.melnevik.cloudcircus.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.TitleActivity;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class DrawStartGuide2 {
	final static StaticVariable SV = new StaticVariable();
	Context context;
	int width, height;
	float pixel_size;

	SoundEffect2 SE;
	
	ImgLoad IL;
	Bitmap bm_talkbox, bm_charac, bm_skip;
	int talkboxH, characH, skipW, skipH;
	Paint smallTextPnt, circlePnt;
	
	/**
	 * Last menu state passed to proc, draw or checkTouch; touch tests this stored value, not its
	 * own parameter.
	 */
	int state;
	
	/**
	 * Set by printT once every character of the current line is shown; touch uses it to choose
	 * between revealing the rest of the text and advancing.
	 */
	boolean endLine = false;
	int endScriptTotal = 17;
	int line_num = 0;
	boolean touched = false;
	int presentScript = 0;
	String[] text = new String[endScriptTotal];
	/**
	 * Frames since the current line began; printT shows this many characters. touch sets it to
	 * 1000 so the whole line shows at once.
	 */
	int sequence = 0;
	/**
	 * Ring radii in pixel_size units, stepped down each frame by count(). round2 starts at 35, so
	 * the two rings stay half a 70-frame cycle apart.
	 */
	int round = 70;
	int round2 = 35;
	boolean manualOnOff = false;  
	MyBasket MB;// 저장
	
	/**
	 * Highlighted taps still required on the current line. While it is above zero, draw shows only
	 * the rings and touch ignores the skip button and advancing.
	 */
	int touchWait = 0;
	boolean touched_wait = false;
	boolean touched_stay = false;
	float objectX = 0,objectY = 0;
	int objectW = 0;
	int objectH = 0; 
	/**
	 * Makes waitTouch load touchWait only once per line. It is cleared when waitTouch starts with
	 * touchWait already at 0.
	 */
	boolean touchWaitFlag = false;
	String text_extra;
	
	public DrawStartGuide2(Context context, int width, int height,
			float pixel_size, MyBasket MB, SoundEffect2 SE) {
		super();
		this.context = context;
		this.width = width;
		this.height = height;
		this.pixel_size = pixel_size;
		IL = new ImgLoad(context);
		this.SE = SE;
		this.MB = MB;
	}

	//시작
	public void init() {
		if(!manualOnOff) {
			// Strings come from consecutive resource ids starting at a fixed id, one per guide
			// line, so the string resources must stay contiguous and in order.
			for(int i = 0; i < endScriptTotal; i++) {
				// 연속된 가이드 문자열 리소스 id
				text[i] = context.getResources().getString(2131493061+i); 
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
			circlePnt.setStyle(Paint.Style.STROKE);// 원-속이빈
			circlePnt.setDither(true); // 부드럽게
			circlePnt.setAntiAlias(true);
			circlePnt.setStrokeWidth(10 * pixel_size); // 테두리 선 두께
			circlePnt.setAlpha(180);
			circlePnt.setStrokeCap(Paint.Cap.ROUND); // 끝 뭉특이
			circlePnt.setStrokeJoin(Paint.Join.ROUND); // 꺽임 뭉특이
		}
	}
	
	//끝
	public void destroy() {
		if(bm_talkbox!=null) {
			if(bm_talkbox instanceof Bitmap) bm_talkbox.recycle();
			bm_talkbox = null;
		}
		if(bm_charac!=null) {
			if(bm_charac instanceof Bitmap) bm_charac.recycle();
			bm_charac = null;
		}
		if(bm_skip!=null) {
			if(bm_skip instanceof Bitmap) bm_skip.recycle();
			bm_skip = null;
		}
	}
	public boolean destroyCheck() {
		return (bm_talkbox==null&&bm_charac==null&&bm_skip==null);
	}
	
	/**
	 * The overlay only reacts in these seven menu states. In any other state, proc, draw and touch
	 * do nothing.
	 */
	private boolean checkState(int state) {
		return (state== SV.MENU_WORLDMAP
			  ||state== SV.MENU_MAIN		
			  ||state== SV.MENU_CHARAC		
			  ||state== SV.MENU_EQUIP		
			  ||state== SV.MENU_ITEM		
			  ||state== SV.MENU_STORE		
			  ||state== SV.MENU_UPGRADE);
	}
	
	//처리
	public void proc(int state) {
		//설명창이 비활성화일때 동작안함
		if(!manualOnOff) {
			this.state = state;
			if(checkState(state)) {
				// A target tap with more than one tap remaining becomes touched_stay, so waitTouch
				// moves the rings. On the last tap, touchWait just drops to 0 here and the dialog
				// returns on the next draw.
				if(touched_wait) {
					if(touchWait>1) {
						touched_stay = true;
					} else {
						touchWait--;
					}
					touched_wait = false;
				}	

					// touched is set only when touchWait is 0 and the line is fully shown, so
					// next() never runs during a tap sequence. At the second-to-last line this
					// still advances to 16 and runs waitTouch once for it.
					if(touched) {
						
						if(presentScript<endScriptTotal-1) {
							next();
							waitTouch();
						}

						
						touched = false;
					} else if(touched_stay) {
						
						if(presentScript<endScriptTotal-1) {
							waitTouch();
						}
						
						touched_stay = false;
						
					}
				count();
			}
		}
	}
	//다음 대사로
	private void next() {
		presentScript++;
		line_num = 0;
		endLine = false;
		sequence = 0;
	}
	//카운트
	private void count() {
		// Count wrap example: round goes 70, 69, …, 1, then 0 resets it to 70. Radii therefore
		// stay between 1 and 70 times pixel_size.
		sequence++;

		round--;
		if (round <= 0) {
			round = 70;
		}
		round2--;
		if (round2 <= 0) {
			round2 = 70;
		}
	}
	
	//출력
	public void draw(Canvas g, int state) {
		if(!manualOnOff) {
			this.state = state;
			if(checkState(state)) {
				// Only one of the two layers is drawn: the dialog when no target tap is pending,
				// otherwise the rings centred on the objectX/Y/W/H rectangle set by waitTouch.
				if(touchWait==0) {
					if (bm_talkbox != null) {
						g.drawBitmap(bm_talkbox, 0, height-talkboxH, null);
					}
					if (bm_charac != null) {
						g.drawBitmap(bm_charac, 30*pixel_size, height-characH-15*pixel_size, null);
					}
					if (bm_skip != null) {
						g.drawBitmap(bm_skip, width-skipW, height-skipH, null);
					}
					printT(g, text[presentScript], 300*pixel_size, height-talkboxH+45*pixel_size);
				} else {

					// 흐르는 원
					g.drawCircle(objectX+(objectW/2), objectY+(objectH/2), round2*pixel_size, circlePnt);
					g.drawCircle(objectX+(objectW/2), objectY+(objectH/2), round*pixel_size, circlePnt);

				}
			}
		}
	}
	
	//폰트
	private int printT(Canvas g, String str, float x, float y) {
		// Lays out the text in lines no wider than 900*pixel_size and reveals it one character per
		// frame. lineEnds[] holds the end index of each line, at most 7 break points.
		int j = 0;
		// Slot k holds the end index of line k. Only 7 breaks can be recorded, so the last slot is
		// kept for str.length(), and any overflow beyond that goes into the final line.
		int[] lineEnds = new int[8];
		int k = 0;
		for (int i = 0; i < str.length(); i++) {
			// A break is recorded at the first index where the text since the last break is wider
			// than 900*pixel_size. The line therefore ends one character past the width limit.
			double lineWidth = Math.ceil(smallTextPnt.measureText(str.substring(j, i)));
			
			if (lineWidth > 900*pixel_size && k < lineEnds.length - 1) {
				lineEnds[k] = i;
				k++;
				j = i;
			}			
		}
		
		lineEnds[k] = str.length();
		j = 0;
		float plus = 0*pixel_size;
		for (int i = 0; i < lineEnds.length; i++) {
			if (lineEnds[i] != 0) {
				//지절 판독
				int end = sequence;
				if (sequence > lineEnds[i]) {
					end = lineEnds[i];
					if (i == k) {
						endLine = true;
					}
				} else {
					end = sequence;
				} 
				int blank = 0;// 앞출력에 한칸 공백이 나오는 대사
				// A line that begins with a space is shifted left by 8*pixel_size so its text
				// stays aligned with the other lines.
				if(str.substring(j, j+1).equals(" ")) {
					blank = 1;
				} 
				g.drawText(str.substring(j, end), x-blank*8*pixel_size, y + plus, smallTextPnt);
				// Drawing stops at the line still being typed. line_num moves on only on the frame
				// where sequence equals a line's end.
				if (end < lineEnds[i] && i == line_num) { 
					return k;
				} else {
					if (sequence == lineEnds[i]) {
						line_num++; 
					}
					j = lineEnds[i];
					plus += 50*pixel_size; //지절바꿈
				}
			}
		}
		return k;
	}
	
	//터치
	public void touch(float x, float y, int state) {
		// Tap handling order: the skip button first (only when no target is pending), then reveal
		// the rest of the text, then mark the line to advance.
		if(checkState(this.state)) {
			//skip 버튼
			if(touchWait==0&&width-skipW<=x&&x<=width&&height-skipH<=y&&y<=height){
				SE.touch1();
				((TitleActivity) context).skipManual();
			} 
			else if(!endLine) { 
				sequence = 1000;
			} else if(touchWait==0){ 
				touched = true;
			}
			// A tap on the last line switches the whole guide off, whatever branch ran above.
			if(presentScript>=endScriptTotal-1) {
				manualOnOff = true;	
			}
		}
	} 
	/**
	 * Returns true when the guide is off, on the title state, or when the tap lands inside the
	 * current target rectangle. Any other tap goes to touch() and returns false. Both script
	 * groups below run the same rectangle test.
	 */
	public boolean checkTouch(float x, float y, int state) {
		this.state = state;
		Log.v("1","--------------------1");
		if(manualOnOff) { 
			Log.v("1","--------------------2");
			return true;
		} else if(this.state == SV.MENU_TITLE) {
			Log.v("1","--------------------3");
			return true;
		} else { 
			if(touchWait>0) {
				Log.v("1","--------------------4");
				if( presentScript == 4 ||
					presentScript == 6 ||
					presentScript == 10) {
				
					if(objectX<=x&&x<=objectX+objectW&&objectY<=y&&y<=objectY+objectH) { 
						Log.v("1","--------------------5");
						touched_wait = true; 
						return true; 
					}
				} 
				else if(presentScript == 2||
						presentScript == 5||
						presentScript == 8||
						presentScript == 9||
						presentScript == 11) {
					
					if(objectX<=x&&x<=objectX+objectW&&objectY<=y&&y<=objectY+objectH) { 
						Log.v("1","--------------------6");
						touched_wait = true; 
						return true; 
					}
				} 
			}
			
			touch(x, y, this.state);
 
		} 
		return false;
	}
	public void setManualOnOff(boolean manualOnOff) {
		this.manualOnOff = manualOnOff;
	}
	public boolean getManualOnOff() {
		return manualOnOff;
	}

	/**
	 * While the guide is active, back leaves the guide through TitleActivity and returns false.
	 * Once the guide is off, it returns true.
	 */
	public boolean back() {
		if(!manualOnOff) {
			((TitleActivity) context).skipManual();
			return false;
		}
		return true;
	}

	/**
	 * Called from proc after a line change or a target tap. It first uses up one pending tap, then
	 * sets touchWait for new tap lines and places the target rectangle for the current line and
	 * remaining tap count.
	 */
	public void waitTouch() {
		if(touchWait>0) {
			touchWait--;
		}
		if(touchWait==0) {
			touchWaitFlag = false;
		}
		if(presentScript<=1){
			if(MB.getStageClear()[1]==0)
				text[1] = context.getResources().getString(R.string.guide_0470);
		} else if(presentScript==2) {
			if(!touchWaitFlag) {
				touchWait = 2;
				if(MB.getStageClear()[1]==0)
					touchWait = 1;
				touchWaitFlag = true;
			}
			if(MB.getStageClear()[1]>0&&touchWait==2) {
				float worldSubmenuX = width/2 + 10*pixel_size;
				objectW = (int)(85*pixel_size); 
				objectH = (int)(85*pixel_size);
				objectX = 150*pixel_size + worldSubmenuX - objectW/2;
				objectY = 390*pixel_size - objectH/2;
			}
			if(touchWait==1) {
				objectX = width-190*pixel_size;
				objectY = 30*pixel_size;
				objectW = (int)(172*pixel_size); 
				objectH = (int)(49*pixel_size);
			}
		} else if(presentScript==4) {
			if(!touchWaitFlag) {
				touchWait = 1;
				touchWaitFlag = true;
			}
			objectX = 0;
			objectY = 150*pixel_size + 115*pixel_size*0;
			objectW = (int)(336*pixel_size);
			objectH = (int)(106*pixel_size); 
		} else if(presentScript==5) {
			if(!touchWaitFlag) {
				touchWait = 3;
				touchWaitFlag = true;
			}
			if(touchWait==3) {
				objectX = 331*pixel_size;
				objectY = 145*pixel_size + 50*pixel_size + (int)(pixel_size*102)*1;
				objectW = (int)(176*pixel_size); 
				objectH = (int)(pixel_size*102);
			} else if(touchWait==2) {
				objectX = width-250*pixel_size;
				objectY = height-110*pixel_size;
				objectW = (int)(226*pixel_size); 
				objectH = (int)(86*pixel_size);
			} else if(touchWait==1) {
				objectX = 40*pixel_size;
				objectY = 3*pixel_size;
				objectW = objectH = (int)(75*pixel_size);
			} 
		} else if(presentScript==6) {
			if(!touchWaitFlag) {
				touchWait = 1;
				touchWaitFlag = true;
			}
			objectX = 0;
			objectY = 150*pixel_size + 115*pixel_size*3;
			objectW = (int)(336*pixel_size);
			objectH = (int)(106*pixel_size); 
		} else if(presentScript==8) {
			if(!touchWaitFlag) {
				touchWait = 2;
				touchWaitFlag = true;
			}
			if(touchWait==2) {
				objectX = width-(int)(1076*pixel_size)+145*pixel_size;
				objectY = 205*pixel_size + 147*pixel_size;
				objectW = objectH = (int)(111*pixel_size);
			} else if(touchWait==1) {
				objectX = width-250*pixel_size;
				objectY = height-110*pixel_size;
				objectW = (int)(226*pixel_size); 
				objectH = (int)(86*pixel_size);
			}
		} else if(presentScript==9) {
			if(!touchWaitFlag) {
				touchWait = 3;
				touchWaitFlag = true;
			}
			if(touchWait==3) {
				objectX = 15*pixel_size;
				objectY = 145*pixel_size + 50*pixel_size + (int)(pixel_size*102)*0;
				objectW = (int)(176*pixel_size); 
				objectH = (int)(pixel_size*102);
			} else if(touchWait==2) {
				objectX = width-250*pixel_size;
				objectY = height-110*pixel_size;
				objectW = (int)(226*pixel_size); 
				objectH = (int)(86*pixel_size);
			}  else if(touchWait==1) {
				objectX = 40*pixel_size;
				objectY = 3*pixel_size;
				objectW = objectH = (int)(75*pixel_size);
			} 
		} else if(presentScript==10) {
			if(!touchWaitFlag) {
				touchWait = 1;
				touchWaitFlag = true;
			}
			objectX = 0;
			objectY = 150*pixel_size + 115*pixel_size*0;
			objectW = (int)(336*pixel_size);
			objectH = (int)(106*pixel_size); 
		} else if(presentScript==11) {
			if(!touchWaitFlag) {
				touchWait = 2;
				touchWaitFlag = true;
			}
			if(touchWait==2) {
				objectX = width-(int)(752*pixel_size)+(int)(145*pixel_size);
				objectY = 205*pixel_size + 147*pixel_size;
				objectW = objectH = (int)(111*pixel_size);
			} else if(touchWait==1) {
				objectX = width-250*pixel_size*2;
				objectY = height-110*pixel_size;
				objectW = (int)(226*pixel_size); 
				objectH = (int)(86*pixel_size);
			}
		} else if(presentScript==16) {
			// Reached once, when proc advances to the last line. It adds 3000 points and plays the
			// purchase sound only while MB.getStageClear()[2] is 0.
			if(MB.getStageClear()[2]==0) {
				MB.setPoint(MB.getPoint()+3000);
				SE.purchase();
			}
		}
	}
 
}
