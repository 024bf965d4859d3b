package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.melnevik.cloudcircus.draw.DrawItemofMe;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl {
	
	MissileMove MM;
	float cameraPos_x, cameraPos_y;//카메라좌표값
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();//캐릭터
	ArrayList<ObjectSmoke> spiralParticleList = new ArrayList<ObjectSmoke>();//나선연기목록
	DrawItemofMe DIM;
	DrawUtilTool DUT = new DrawUtilTool();
	Context context;
	MoveObject MO;
	float myDegree;
	Paint circlePaint = new Paint();
	float rate = 0.9F;//비율
	Bitmap bm_bomb, bm_bomb2;//폭발
	float[] button_x = new float[4], button_y = new float[4];//버튼위치
	float controlStartPoint_x, controlStartPoint_y,controlEndPoint_x, controlEndPoint_y;//컨트롤점
	float auto_x, auto_y ;
	int auto_w, auto_h;//자동버튼좌표
	MyBasket MB;
	float pixel_size ;	
	float tolerance; //필터값
	float limit ;//게임영역
	SoundEffect SE;
	int wait = SV.WAIT_READY_PRE;
	boolean touched_notauto = false;//수동진행여부
	Rect srcRect;
	int button_w;
	int duration = 5;
	int wait_w, wait_h;
	Bitmap bm_wait;
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3,DSG4,DSG5,DSG7,DSG8,DSG9,DSG10,DSG11;
	float gage, expGage;//게이지
	DrawMissile DM;
	int aver = 1;
	boolean lowQual = true;//성능낮음
	int width; //넓이
	int height; //높이
	boolean multiplay = false;//멀티플레이여부
	boolean speedUp = false;//속도업 
	Paint waitFadePaint = new Paint(), whitePaint = new Paint(), smallTextPnt = new Paint(), redPaint = new Paint(), blackPnt = new Paint();
	int bomb_w, bomb_w2;//폭탄(사이즈,사이즈2)
	Bitmap bm_particle;//입자
	static final StaticVariable SV = new StaticVariable();//상수
	boolean particleOn = true;//입자여부
	boolean blackRectOn = false;//검은색여부
	boolean critical = false;//위험여부
	String text = "";//문자열
	
	private void drawRed(Canvas canvas){
		// The red flash needs a character in the list. When it does not apply, the critical state
		// draws a white overlay instead.
		if (MM.getAttacked() && characList.size() > 0){
			canvas.drawRect(0, 0, width, height, redPaint);//공격받음
		}else if (critical){
			canvas.drawRect(0, 0, width, height, whitePaint);
		}
	}
	
	private void drawLimit(Canvas canvas){//게임영역 원 그리기
		circlePaint.setAlpha(50);
		circlePaint.setStrokeWidth(2.5f * pixel_size);
		// World origin (0,0) is projected to the screen, so the rings stay centred on the game
		// area as the camera moves.
		float ex = DUT.editPos(0 - cameraPos_x, width /2, rate);
		float ey = DUT.editPos(0 - cameraPos_y, height/2, rate);
		// There are three faint guide rings at a quarter, a half and three quarters of limit, with
		// rising alpha. Two full-alpha rings mark the boundary and a band 10 px (scaled) beyond
		// it.
		canvas.drawCircle(ex, ey, limit / 4 * rate, circlePaint);
		circlePaint.setAlpha(120);
		canvas.drawCircle(ex, ey, limit * 2 / 4 * rate, circlePaint);
		circlePaint.setAlpha(180);
		canvas.drawCircle(ex, ey, limit * 3 / 4 * rate, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawCircle(ex, ey, limit * rate, circlePaint);
		canvas.drawCircle(ex, ey, limit * rate + 10 * pixel_size * rate, circlePaint);
	}
	
	private void drawLimit2(Canvas canvas){//게임영역 선 그리기
		circlePaint.setAlpha(120);
		circlePaint.setStrokeWidth(pixel_size * 2.5f);
		float ex = DUT.editPos(0 - cameraPos_x, width /2, rate);
		float ey = DUT.editPos(0 - cameraPos_y, height/2, rate);
		
		//위쪽
		float y = ey - SV.LIMIT * rate * pixel_size - pixel_size * 80;
		canvas.drawLine(-limit, y, limit, y, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawLine(-limit, y, limit, y - pixel_size * 100, circlePaint);
		
		//아래쪽
		y = SV.LIMIT * rate * pixel_size + ey + pixel_size * 80;
		circlePaint.setAlpha(120);
		circlePaint.setStrokeWidth(pixel_size * 2.5f);
		canvas.drawLine(-limit, y, limit, y, circlePaint);
		circlePaint.setAlpha(255);
		circlePaint.setStrokeWidth(pixel_size * 4);
		canvas.drawLine(-limit, y, limit, y + pixel_size * 100, circlePaint);
		float f = ex - limit + limit / 3;
	}
	
	private void drawRaceRect(Canvas canvas){
	}
	
	public void drawWait(Canvas canvas){//대기화면
		if ((wait == SV.WAIT_READY || wait == SV.WAIT_START || wait == SV.WAIT_WIN || wait == SV.WAIT_LOSE
				|| wait == SV.WAIT_PAUSE) && bm_wait != null){
			// The wait image is centred and shown only in the listed wait states, and only once it
			// has been loaded.
			canvas.drawBitmap(bm_wait, width/2 - wait_w/2, height/2 - wait_h/2, waitFadePaint);
		}
		
		// The please-wait text is shown only in multiplayer before ready. It is centred using the
		// measured text width.
		if (wait == SV.WAIT_READY_PRE && multiplay){
			String text = context.getResources().getString(R.string.please_wait);
			double linelength = Math.ceil(smallTextPnt.measureText(text));
			canvas.drawText(text, (int) (width/2 - linelength/2), height/2, smallTextPnt);
		}
	}
	
	public void drawBomb(Canvas canvas){
		
		DM.bigBomb(canvas, MM.getBombBigCharacPoint(), wait);//큰 폭발		
		DM.bigBomb(canvas, MM.getBombBigEnemyPoint(), wait);//큰 폭발
		
		//큰폭발
		int num;
		float gx, gy, x, y;		
		int bombNumber = 0;
		for (int i = 0 ; i < MM.getBombPoint().size() ; i ++){
			gx = MM.getBombPoint().get(i).getX() - bomb_w/2 - cameraPos_x;
			gy = MM.getBombPoint().get(i).getY() - bomb_w/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
		
			// Explosions off screen only play the small sound, and only while the projected point
			// lies within ±limit. Explosions on screen play the large sound and are counted toward
			// bombNumber.
			if (x < 0 || x > width || y < 0 || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)//일시중지
						SE.explosionSmall();//작은폭발소리
				}						
			}else{
				bombNumber ++;
				if (wait != SV.WAIT_PAUSE)//일시중지
					SE.explosionLarge();//큰폭발소리
				num = (int) (MM.getBombPoint().get(i).getTime()/2);//폭발시간
				
				if (bm_bomb != null){
					int p = 0, aa = 0, q = 1;
					// In low quality the frame is drawn at twice the cell size and shifted up-left
					// by half a cell, so it stays centred on the same point. With bomb_w = 64 it
					// is drawn 128 wide, starting 32 further left and up.
					if (lowQual){
						p = bomb_w/2;
						aa = bomb_w/2;
						q = 2;
					}
					
					// Frames sit in a 6-column grid of square cells bomb_w wide; num picks column
					// num % 6 and row num / 6. For example, num = 8 selects column 2, row 1, so
					// the source rect starts at (2*bomb_w, bomb_w). The frame index is the bomb's
					// time halved, so each frame lasts two time units.
					srcRect.set(bomb_w * (num % 6), 0 + bomb_w * (num/6), 
							bomb_w * (num % 6) + bomb_w, bomb_w + bomb_w * (num/6));																							
					DUT.drawBitmapScale(canvas, bm_bomb, srcRect, gx - p, gy - aa, bomb_w * q, bomb_w * q, width /2, height/2, rate);
				}
				if (blackRectOn){
					// Each visible explosion fades blackPnt by 5 alpha per frame, with 100 as the
					// floor, so the overlay never goes fully transparent.
					int aa = blackPnt.getAlpha() - 5;
					if (aa < 100)
						aa = 100;
					blackPnt.setAlpha(aa);
				}
				
				// Particles are drawn only when aver is at least 19. Only particle slots 0, 1, 3
				// and 4 are used, so each particle array must hold at least five entries.
				if (particleOn && MM.getBombPoint().get(i).isParticleOn() && aver >= 19){
					//에이버19이상
					for (int a = 0 ; a < 2 ; a ++){
						gx = MM.getBombPoint().get(i).getParticleX()[a] - 12* pixel_size - cameraPos_x;
						gy = MM.getBombPoint().get(i).getParticleY()[a] - 12* pixel_size - cameraPos_y;
						if (bm_particle != null)//입자이미지가 있는경우
							DUT.drawBitmapScale(canvas, bm_particle, gx, gy, bm_particle.getWidth(), bm_particle.getHeight(), width /2, height/2, rate);
					}
					
					for (int a = 0 ; a < 2 ; a ++){
						gx = MM.getBombPoint().get(i).getParticleX()[a + 3] - 12* pixel_size - cameraPos_x;
						gy = MM.getBombPoint().get(i).getParticleY()[a + 3]  - 12* pixel_size - cameraPos_y;
						
						if (bm_particle != null)//입자이미지가 있는경우
							DUT.drawBitmapScale(canvas, bm_particle, gx, gy, bm_particle.getWidth(), bm_particle.getHeight(), width /2, height/2, rate);
					}
				}
			}
		}
		
		//작은폭탄
		
		for (int i = 0 ; i < MM.getBombSmallPoint().size() ; i ++){
			gx = MM.getBombSmallPoint().get(i).getX() - bomb_w2/2 - cameraPos_x;
			gy = MM.getBombSmallPoint().get(i).getY() - bomb_w2/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
		
			if (x < 0 || x > width || y < 0 || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)//일시중지
						SE.explosionSmall();//작은폭발소리
				}						
			}else{
				bombNumber ++;
				if (wait != SV.WAIT_PAUSE)//일시중지
					SE.explosionLarge();//큰폭발소리
				num = (int) (MM.getBombSmallPoint().get(i).getTime()/2);//폭발시간
				
				if (bm_bomb2 != null){
					int p = 0, aa = 0, q = 1;
					if (lowQual){
						p = bomb_w2/2;
						aa = bomb_w2/2;
						q = 2;
					}
					
					srcRect.set(bomb_w2 * (num % 6), 0 + bomb_w2 * (num/6), 
							bomb_w2 * (num % 6) + bomb_w2, bomb_w2 + bomb_w2 * (num/6));	
					
					DUT.drawBitmapScale(canvas, bm_bomb2, srcRect, gx - p, gy - aa, bomb_w2 * q, bomb_w2 * q, width /2, height/2, rate);
				}
				if (blackRectOn){
					int aa = blackPnt.getAlpha() - 5;
					if (aa < 100)
						aa = 100;
					blackPnt.setAlpha(aa);
				}
			}
		}	
		
		if (characList.size() > 0){
			DIM.draw(canvas, characList.get(0), cameraPos_x, cameraPos_y, rate);
		}		
		
		// speedUp is recomputed on every call from the explosions visible in this frame only: two
		// or more on screen turn it on, fewer turn it off.
		if (bombNumber >= 2)
			speedUp = true;
		else
			speedUp = false;
	}

	public void drawSmogSpiral(Canvas canvas){//연기 스파이럴 나선형 그리기
				
		float x, y, gx, gy;
		int total = spiralParticleList.size();
		// On low aver, only the first two spiral particles are drawn, which bounds the per-frame
		// cost.
		if (aver < 19 && total > 2)
			total = 2;

		for (int i = 0 ; i < total ; i ++){
			gx = spiralParticleList.get(i).getX() - bomb_w2/2 - cameraPos_x;
			gy = spiralParticleList.get(i).getY() - bomb_w2/2 - cameraPos_y;
			
			x = DUT.editPos(gx, width /2, rate);
			y = DUT.editPos(gy, height/2, rate);
			// The left and top bounds allow one scaled frame width past the edge, so a sprite
			// whose corner is off screen but whose body overlaps is still drawn.
			if (x < - bomb_w2 * rate || x > width || y < - bomb_w2* rate || y > height){
				if (x > - limit && x < limit && y > - limit && y < limit){
					if (wait != SV.WAIT_PAUSE)				
						SE.explosionSmall();
				}
				
			}else{
				int num = spiralParticleList.get(i).getCount();//카운트
				if (num < 6){
					num = 5 - num;
					float ff = 0, gg = 0;
					int q = 1;
					if (bm_bomb2 != null){
						
						if (lowQual){
							ff = bomb_w2/2;
							gg = bomb_w2/2;
							q = 2;//사이즈가낮음
						}
						
						// The spiral smoke always takes its frames from the second row of the
						// sheet. The count is reversed (5 - count), so count 0 shows frame 5 and
						// count 5 shows frame 0. Counts of 6 and above are not drawn.
						srcRect.set(bomb_w2 * (num % 6), 0 + bomb_w2, 
								bomb_w2 * (num % 6) + bomb_w2, bomb_w2 + bomb_w2);
																		
						DUT.drawBitmapScale(canvas, bm_bomb2, srcRect, gx - ff, gy - gg, bomb_w2 * q, bomb_w2 * q, width /2, height/2, rate);
					}
				}				
			}
		}
	}
	
	public int getDuration(){
		return duration;
	}
	public float gage(ObjectCharac OC){
		float totalWidth = 200 * pixel_size;
		// The width is proportional to hp / hp_max2 over 200 * pixel_size. For example, hp 50 of
		// 200 gives 50 * pixel_size. In match and war stages the match count ratio is used
		// instead. Negative values are clamped to 0, but values above the maximum are not clamped.
		float total = OC.getHp() * totalWidth;
		total = total / OC.getHp_max2();
		
		if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR){
			total = OC.getMatch_count() * totalWidth / OC.getMatch_count_max();
		}
		
		if (total < 0)
			total = 0;
		
		return total;
	}	
	
	public void touch_down(float x, float y){	
		// This toggles auto mode when the touch falls inside the auto button rectangle, edges
		// included.
		if (auto_x <= x && x <= auto_x + auto_w){
			if (auto_y <= y && y <= auto_y + auto_h){
				if (MB.getAuto()){//자동일시
					MB.setAuto(false);
				}else{
					MB.setAuto(true);
				}
			}
		}
	}	
	boolean dragon = false;
	
	public void touch_drag(float pre_x, float pre_y, float x, float y){//주위를 끌때
		
		// A value of 0 marks the start point as unset, so the first drag after drag_out records
		// where the drag began. A drag that really starts at coordinate 0 is treated as unset and
		// gets overwritten.
		if (controlStartPoint_x == 0)
			controlStartPoint_x = pre_x;
		
		if (controlStartPoint_y == 0)
			controlStartPoint_y = pre_y;
		
		controlEndPoint_x = x;
		controlEndPoint_y = y;
		
		// Only moves larger than tolerance update the heading, so small jitter is ignored.
		if (Math.abs(pre_x - x) > tolerance && Math.abs(pre_x - x) > tolerance){
			myDegree = MO.calculDegreeControl(pre_x, pre_y, x, y);
			dragon = true;
			touched_notauto = true;
		}	
	}
	public boolean touchItem(float x, float y){
		boolean result = false;
		// Item touches are ignored in PVP stages and report false.
		if (MB.getStage() != SV.STAGE_PVP)
			result = DIM.touch(x, y);
		return result;
	}
	
	public void touch(float x, float y) {
		
		if (characList.size() > 0){
			// The four buttons are square hit boxes button_w wide. Index 0 is dash, and indices 1
			// to 3 select skill slots 0 to 2 and request lockon and missile creation.
			for (int i = 0 ; i < 4 ; i ++){
				
				if (button_x[i] <= x && x <= button_x[i] + button_w){
					if (button_y[i] <= y && y <= button_y[i] + button_w){						
						
						touched_notauto = true;
													
						if (i == 0){//이동속도
							int temp = 0;
							// The dash cost is 0, so this check always passes and the dash current
							// is left unchanged.
							if (characList.get(0).getDashCurrent() >= temp){
								characList.get(0).setDashCurrent(characList.get(0).getDashCurrent() - temp);
								characList.get(0).setDashing(true);						
												
								characList.get(0).setReadhDashStop(0);
								characList.get(0).setInitDash(true);
							}							
						}else{//스킬
							lockon = true;
							createMissile = true;
							
							if (i == 1){ 
								characList.get(0).setClick_skill(0);//스킬 중 하나 선택
							}else if (i == 2){
								characList.get(0).setClick_skill(1);//스킬 중 하나 선택
							}else{
								characList.get(0).setClick_skill(2);//스킬 중 하나 선택
							}
						}																									
					}
				}
			}			
		}
	}

	boolean lockon = false;
	
	boolean createMissile = false;
	
	/**
	 * This clears the anchor so the next drag sets a fresh start point.
	 */
	public void drag_out(){
		dragon = false;
		controlStartPoint_x = 0;
		controlStartPoint_y = 0;
	}		
	
	public void pre_touch(float x, float y){
		
		// Each guide reacts only in its own stage number, so a touch reaches at most one guide
		// unless two stage constants are equal.
		if (MB.getStage() == 1){
			DSG1.checkTouch(x, y);//터치확인
		}
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2)
			DSG3.checkTouch(x, y);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3)
			DSG4.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2)
			DSG5.checkTouch(x, y);
					
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2)
			DSG7.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1)
			DSG8.checkTouch(x, y);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1)
			DSG9.checkTouch(x, y);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4)
			DSG11.checkTouch(x, y);
		
		if (MB.getStage() == SV.STAGE_OPENING)
			DSG10.checkTouch(x, y);//오프닝
	}
	
	/**
	 * This forwards the manual flag to the guide of the current stage, using the same stage
	 * mapping as pre_touch.
	 */
	public void manualOnOff(boolean manualOnOff_){
			
		if (MB.getStage() == 1){
			DSG1.setManualOnOff(manualOnOff_);
		}
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2)
			DSG3.setManualOnOff(manualOnOff_);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3)
			DSG4.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2)
			DSG5.setManualOnOff(manualOnOff_);
					
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2)
			DSG7.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1)
			DSG8.setManualOnOff(manualOnOff_);
			
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1)
			DSG9.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4)
			DSG11.setManualOnOff(manualOnOff_);
		
		if (MB.getStage() == SV.STAGE_OPENING)
			DSG10.setManualOnOff(manualOnOff_);//오프닝
	}
	
	public void playSound(){
		((DirContactActivity)context).playSound();//음원연주
	}
	public void gageHP(){
	
		if (characList.size() > 0){
			
			//HP Gage
			float max = pixel_size * 385 - 170*pixel_size;
			float r = max;
			gage = r * characList.get(0).getHp() / characList.get(0).getHp_max2();
			
			if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR){
				int maxMaxCount = characList.get(0).getMatch_count_max();
				gage = r * characList.get(0).getMatch_count() / maxMaxCount;
			}
			if (gage < 0)
				gage = 0;
			
			if (wait == SV.WAIT_LOSE || wait == SV.WAIT_LOSE_PRE)
				gage = 0;
			
			//Level Gage
			max = pixel_size * 385 - 170*pixel_size;
			r = max;
			
			// The fill ratio here is exp / exp_max. Negative results are clamped to 0.
			expGage = r * characList.get(0).getExp() / characList.get(0).getExp_max();
			
			if (expGage < 0)
				expGage = 0;
		}
	}
}
