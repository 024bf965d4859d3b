package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.draw.DrawTitleParticle;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.CharacMove;
import com.melnevik.cloudcircus.utils.EnemyAI;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl {

	static final StaticVariable SV = new StaticVariable();
	int width, height;  //스크린 사이즈
	float pixel_size; //해상도별로 크기 보정 
	float limit;
	
	//인게임 요소 구현 클래스 혹은 각종 리스트 
	float cameraPos_x,cameraPos_y; //화면 보는 좌표
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>(); //인게임 아군
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>(); //인게임적군
	ArrayList<ObjectCount> coinList = new ArrayList<ObjectCount>();
	
	
	int playTime=150; //플레이 진행상황 저장 
	int tempPlayTime3=0;
	int wait=SV.WAIT_READY_PRE;

	//유틸 
	Rect[] dst = new Rect[4]; //버튼 그리기 
	Rect[] src = new Rect[4]; //버튼 그리기 
	boolean dragon=false; //컨트롤러 조작 중
	
	//블랙 
	Paint blackPnt=new Paint();
	Paint blackPnt1=new Paint();
	boolean blackRectOn=false;
	
	//컨트롤러 멈출시 시작 좌표 있게 
	boolean controlerMoveOn=true; //콘트롤러 움직이게 컨트롤
	Paint controlPaint=new Paint();

	
	//수송미션 카운트 
	int transportNum=0,transportWin=7;
	
	//드로우 온 
	boolean drawOn=true;
	boolean speedUp1=false;


	
	//1.인게임 드로우
	int bgRoll=SV.BG_ROLL;
	/**
	 * Draws one in-game frame in a fixed order: background, supplies, coins, dash smoke,
	 * characters, missiles, effects, damage numbers, direction markers, buttons, controller,
	 * status panel, then guides. Anything drawn later covers what came before. Any exception
	 * aborts the rest of the frame and is only logged.
	 */
	public void draw(Canvas canvas){
		if(drawOn==true){
			try{
				// The zoom rate is pushed to every drawing helper first, so they all scale around
				// the screen centre with the same value in this frame.
				DC.setRate(rate);
				DI.setRate(rate);
				DM.setRate(rate);
				MM.setRate(rate);
				

				
				// bo divides source-rectangle coordinates. In low quality the sheets are read at
				// half the coordinates, e.g. a 400-wide slice becomes 0..200 in the source but is
				// still drawn 400 wide on screen.
				int bo=1;
				if(lowQual)
					bo=2;

				
				//블랙배경 
				if(blackRectOn==true){
					
					// The fade to black gains 12 alpha per frame and is clamped at 255. From 0 it
					// takes 22 frames to go fully opaque.
					int black=blackPnt.getAlpha()+12;
					if(black>255)
						black=255;
					blackPnt.setAlpha(black);
				}
				// blackPnt1 fills the whole screen first, so every sky branch below draws over a
				// cleared background.
				canvas.drawRect(0,0,width,height,blackPnt1);	
				
				int num, i,j, n, p,enemyLine,posY;				
				
				
				//러시모드 이거나 메탈슬러그일때 
				if(bgRoll==SV.BG_RACE || bgRoll==SV.BG_WAR){
					if(bm_sky_roll!=null){
						int h=bm_sky_roll.getHeight();
						// Tile count covers twice the limit minus the rolled distance, plus a
						// margin of 10 tiles.
						num=(int)((limit*2-roll)/sky_roll_w)+10;
						
						
					
						for(i=0;i<num ; i++){
							// Tile i sits one tile width left of i times the tile width, shifted
							// by roll and the camera. Only the horizontal position follows the
							// camera 1:1 here.
							float x=(float)(-limit+sky_roll_w*(i-1)-cameraPos_x+roll);
							// Vertical parallax: the sky moves 1/25 as fast as the camera in y,
							// e.g. a camera y of 500 shifts the sky up 20 pixels.
							float y=(float)(0-70*pixel_size-((float)cameraPos_y/25));
	
							// Only tiles within two tile widths of the screen edges are drawn.
							// Off-screen tiles are skipped.
							if(x>=-sky_roll_w*2 && x<=width+sky_roll_w*2){ //화면에 잡히는것만 
								// The sky sheet holds four slices, so tile i uses slice i%4 and
								// the pattern repeats every four tiles.
								srcRect.set(sky_roll_w/bo*(i%4), 0, sky_roll_w/bo*(i%4)+sky_roll_w/bo, h);
								dstRect.set(x, y, x+sky_roll_w, y+bg_height);
								if(bm_sky_roll!=null)
									canvas.drawBitmap(bm_sky_roll, srcRect, dstRect, blackPnt); 
								
							}	
						}
						//레드 
						drawRed(canvas);
						
						drawLimit2(canvas);
					}
		
				}
				
				else if(MB.getStage()>=SV.SUB_STAGE_NUMBER*13+1 && MB.getStage()<=SV.SUB_STAGE_NUMBER*25+4){ //구름 기본 모드 + 별 파티클
					if(bm_sky!=null){
						// Horizontal parallax of 1/20 of the camera, offset 100 pixels left so the
						// edge stays hidden while panning.
						float x=(float)(0-100*pixel_size-((float)cameraPos_x/20));
						float y=(float)(0-70*pixel_size-((float)cameraPos_y/25));
									
						srcRect.set(0, 0, bg_width/bo, bg_height/bo);
						dstRect.set(x, y, x+bg_width, y+bg_height);
						if(bm_sky!=null)
							canvas.drawBitmap(bm_sky, srcRect, dstRect, blackPnt); 

						// Stars advance one step and are drawn every frame this branch runs.
						DTP.proc(20);
						DTP.draw(canvas);
						
						//레드 
						drawRed(canvas);
						
						if(bgRoll==SV.BG_NORMAL || bgRoll==SV.BG_NORMAL2)
							drawLimit(canvas);
					}
					
				}
				else if(bgRoll==SV.BG_NORMAL){ //구름 기본 모드 
					if(bm_sky!=null){
						float x=(float)(0-100*pixel_size-((float)cameraPos_x/20));
						float y=(float)(0-70*pixel_size-((float)cameraPos_y/25));
						
						
						srcRect.set(0, 0, bg_width/bo, bg_height/bo);
						dstRect.set(x, y, x+bg_width, y+bg_height);
						if(bm_sky!=null)
							canvas.drawBitmap(bm_sky, srcRect, dstRect, blackPnt); 

						//레드 
						drawRed(canvas);
						
						drawLimit(canvas);
					}
					
				}
				else if(bgRoll==SV.BG_ROLL || bgRoll==SV.BG_ROLL2 || bgRoll==SV.BG_FIND || bgRoll==SV.BG_NORMAL2){ //롤링 모드
					if(bm_sky_roll!=null){
						float xMax = 0; //멀리 보기 맥스 좌표트래킹
						int h=bm_sky_roll.getHeight();
						// Same tile count as above, but with a margin of 3 and starting from
						// rollPlus, so tiles already scrolled past are never looped over again.
						num=(int)((limit*2-roll)/sky_roll_w)+3+rollPlus; //엔리밋에 따른 구름 생성
					
						for(i=rollPlus;i<num ; i++){ //생성 시작하는 값 조절 , 계속 변함 

							 // In this branch the tiles ignore the camera in x. Only roll moves
							 // them.
							 xMax=(float)(-limit+sky_roll_w*(i-1)+roll);
							float x=xMax;
							float y=(float)(0-70*pixel_size-((float)cameraPos_y/25));
	
							if(x>=-sky_roll_w*2 && x<=width+sky_roll_w*2){ //화면에 잡히는것만 
								dstRect.set(x, y, x+sky_roll_w, y+bg_height);
								srcRect.set(sky_roll_w/bo*(i%4), 0, sky_roll_w/bo*(i%4)+sky_roll_w/bo, h);
								if(bm_sky_roll!=null)
									canvas.drawBitmap(bm_sky_roll, srcRect, dstRect, blackPnt); 
								
							}	
						}
						// When the last tile's right edge plus one more tile falls short of limit,
						// the start index advances. This keeps the window of tiles moving forward
						// as roll grows.
						if(xMax+sky_roll_w*2<limit)  //멀리 보기 맥스좌표 새로운 구름 조각 생기는 곳보다 진행 했다면 새로운 프레임 완성시키기 
							rollPlus++;
						
						//별 생길 지점 
						if(MB.getStage()>=SV.SUB_STAGE_NUMBER*26+1 && aver>=19){
							
							DTP.proc(20);
							DTP.draw(canvas);
						}

						
						//레드 
						drawRed(canvas);
						
						if(bgRoll==SV.BG_NORMAL2)
							drawLimit(canvas);
						
						
			
						
					}
					
				}
				
				
				//보급품 나오는 지역 
				if(stage==SV.SUB_STAGE_NUMBER*2+4 || stage==SV.STAGE_PVP)
					DI.drawSupply(canvas, cameraPos_x,cameraPos_y);
				
				//동전 
				DI.drawCoin(canvas, cameraPos_x, cameraPos_y);
				
				
				//대쉬 이펙트 
				num=CM.getDashsmogList().size()-1;
				// Iterates from the newest end of the list downward, so older smoke is drawn last
				// and ends up on top.
				for(i=num;i>=0 ;i--){ //새로운게 뒤쪽아니라 앞쪽에 와야 하니까 리스트 제일 큰 것 부터 만들자 
					float f = ((ObjectSmoke)CM.getDashsmogList().get(i)).getX()-cameraPos_x; //찍힐 x,y 좌표 정하기 캐릭터가 있는 곳 
					// Centres the dash sprite on the smoke object's own box.
					float x = f+((ObjectSmoke)CM.getDashsmogList().get(i)).getW()/2-dash_w/2; //정 가운데를 기준으로 그림 만들기 
					float f2 = ((ObjectSmoke)CM.getDashsmogList().get(i)).getY()-cameraPos_y;
					float y = f2+((ObjectSmoke)CM.getDashsmogList().get(i)).getH()/2-dash_h/2;
					
					Matrix matrix = new Matrix();
					int frame=((ObjectSmoke)CM.getDashsmogList().get(i)).getCount();
					
					// The smoke count picks the frame in bm_dash. Values outside 0..7 throw and
					// end the frame through the catch.
					if(bm_dash[frame]!=null)
						DUT.drawBitmapMix(canvas, bm_dash[frame], x, y, dash_w,dash_w,width/2, height/2,rate, (float)((ObjectSmoke)CM.getDashsmogList().get(i)).getDegree());

				}
				
			

				
				//각 캐릭터 드로우  : 시작 컨트롤 때문에 시작 준비 화면에서도 그려야함 
				if(drawOn==true){
					
					//파티클 
					DC.drawParticle(canvas,cameraPos_x, cameraPos_y, dashParticleList);
					
				
					//캐릭 드로우 
					DC.drawCharac(canvas,cameraPos_x, cameraPos_y);
					
					//락온 
					if(characList.size()>0){
						
						// lockonEnemy is an index into enemyList, and -1 means none. The checks
						// below keep it in range before it is used.
						lockonEnemy=characList.get(0).getLockonEnemy();
						
						//적군 락온 표시 
						if(enemyList.size()>0 && enemyList.size()>lockonEnemy && lockonEnemy!=-1){	
							float gapX = characList.get(0).getX()-enemyList.get(lockonEnemy).getX();
							float gapY = characList.get(0).getY()-enemyList.get(lockonEnemy).getY();
							double gap = Math.sqrt(gapX*gapX+gapY*gapY);
							float x = enemyList.get(lockonEnemy).getX();
							x = enemyList.get(lockonEnemy).getCharac_w()/2+x-lockon_w/2-cameraPos_x;
							float y = enemyList.get(lockonEnemy).getY();
							y = enemyList.get(lockonEnemy).getCharac_h()/2+y-lockon_w/2-cameraPos_y;

							
							// The lock-on marker shows only while the target is within the
							// player's round distance. Frame 0 of the sheet marks the enemy, and
							// frame 1 below marks a lock on the player.
							if(gap<characList.get(0).getRound() && bm_lockon!=null){
								srcRect.set(0+lockon_w*0, 0, lockon_w+lockon_w*0, 0+lockon_w);
								DUT.drawBitmapScale(canvas, bm_lockon, srcRect, x, y,lockon_w,lockon_w,width/2, height/2,rate);								

							}
						}
						
						//내게 붙은 락온 
						if(EAI.getLockonMe()>0){
							float x = characList.get(0).getX();
							x = characList.get(0).getCharac_w()/2+x-lockon_w/2-cameraPos_x;
							float y = characList.get(0).getY();
							y = characList.get(0).getCharac_h()/2+y-lockon_w/2-cameraPos_y;
							
							if(bm_lockon!=null){
								srcRect.set(0+lockon_w*1, 0, lockon_w+lockon_w*1, 0+lockon_w);
								DUT.drawBitmapScale(canvas, bm_lockon, srcRect, x, y,lockon_w,lockon_w,width/2, height/2,rate);								
							}

						}
					}
					
					DM.setCameraPos(cameraPos_x, cameraPos_y, DC.getyCount());

					//각 유저 미사일 그리기
					int missileRealNum=0;
					// The player team uses missile type 0, and enemies use SV.ENEMY_CHARAC_CANON.
					for(j=0;j<characList.size() ;j++){
						int missilNum=DM.drawMissile(canvas,characList.get(j),0);
						missileRealNum+=missilNum;
					}
					for(j=0;j<enemyList.size() ;j++){
						int missilNum=DM.drawMissile(canvas,enemyList.get(j),SV.ENEMY_CHARAC_CANON); 
						missileRealNum+=missilNum;
					}
					
					// Eight or more missiles drawn this frame turns speedUp1 on, and fewer turns
					// it off again next frame.
					if(missileRealNum>=8){
						speedUp1=true;
					}
					else{
						speedUp1=false;
					}
					
					DM.drawElec(canvas, enemyList);
					DM.drawElec(canvas, characList);
					
					drawBomb(canvas);
					drawSmogSpiral(canvas);
					
					//데미지 보기 
					if(!(wait==SV.WAIT_WIN_PRE)  &&
						!(wait==SV.WAIT_WIN) && 
						!(wait==SV.WAIT_LOSE_PRE) && 
						!(wait==SV.WAIT_LOSE)){
					for(i=0;i<MM.getDamageList().size() ;i++){
						int damage = ((ObjectCount)MM.getDamageList().get(i)).getDamage();
						float x = ((ObjectCount)MM.getDamageList().get(i)).getX()-cameraPos_x;
						float y = ((ObjectCount)MM.getDamageList().get(i)).getY()-cameraPos_y;
						float ex=DUT.editPos(x,width/2,rate);
						float ey=DUT.editPos(y,height/2,rate);
						
						// puple selects the sprite row of the digit sheet: row 0 for damage dealt
						// by the player character, row 1 for all other damage, and row 2 for coins
						// below.
						int puple=1;
						if(((ObjectCount)MM.getDamageList().get(i)).getWho()==SV.WHO_CHARAC){  //내가 찍은 피해인가? 
							puple=0;
						}
						
						// Numbers whose zoomed position falls off screen are skipped. The left and
						// top edges allow one digit width or height of overhang.
						if((ex<0-redCount_w*rate) ||
							(width<ex) ||
							(ey<0-redCount_h*rate)||
							(height<ey)
						){}
						else{
						
						// The count lifts the number upward as it ages: 10 pixel units per step
						// for criticals and 4 for normal hits.
						n=((ObjectCount)MM.getDamageList().get(i)).getCount();
						
						if(((ObjectCount)MM.getDamageList().get(i)).isCritical()){ //크리티컬 시 
							int count=0;
							// Digits are drawn least significant first, each one digit width
							// further left, e.g. 305 draws 5, then 0, then 3. Zero or negative
							// damage draws nothing.
							while(damage>0){
								p=damage%10;
								
								if(bm_redBigCount!=null){
									x=((ObjectCount)MM.getDamageList().get(i)).getX()-cameraPos_x;
									x-=(redBigCount_w*count*bo+5*pixel_size);
									y=((ObjectCount)MM.getDamageList().get(i)).getY()-n*10*pixel_size-cameraPos_y;

									int tx=0,ty=0,wh=1;
									if(lowQual){
										// Low quality draws digits at double size, shifted up-left
										// by one source cell so they grow around the same point.
										tx=redBigCount_w/bo; ty=redBigCount_h/bo; wh=2;
									}
								
									srcRect.set(0+redBigCount_w*p, 0+redBigCount_h*puple, redBigCount_w+redBigCount_w*p, redBigCount_h+redBigCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redBigCount, srcRect, x-tx, y-ty,redBigCount_w*wh,redBigCount_h*wh,width/2, height/2,rate);
								}
								damage/=10;
								count++;
							}	
						}
						else{
							int count=0;
							while(damage>0){
								p=damage%10;
								if(bm_redCount!=null){
									x=((ObjectCount)MM.getDamageList().get(i)).getX()-cameraPos_x;
									x-=(redCount_w*count*bo+5*pixel_size);
									y=((ObjectCount)MM.getDamageList().get(i)).getY()-n*4*pixel_size-cameraPos_y;

									int tx=0,ty=0,wh=1;
									if(lowQual){
										tx=redCount_w/bo; ty=redCount_h/bo; wh=2;
									}
								
									srcRect.set(0+redCount_w*p, 0+redCount_h*puple, redCount_w+redCount_w*p, redCount_h+redCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redCount, srcRect, x-tx, y-ty,redCount_w*wh,redCount_h*wh,width/2, height/2,rate);
								}
								damage/=10;
								count++;
							}	
						}						
					}

					}	
					}
					
					//동전 피해 
					for(i=0;i<coinList.size() ;i++){
						int damage = coinList.get(i).getDamage();
						float x = coinList.get(i).getX()-cameraPos_x;
						float y = coinList.get(i).getY()-cameraPos_y;
						
						float ex=DUT.editPos(x,width/2,rate);
						float ey=DUT.editPos(y,height/2,rate);
						
						// Coin amounts always use row 2 of the digit sheets. The culling margin is
						// two thirds of a digit.
						int puple=2;  //큰숫자 코인 

						if((ex<0-redCount_w*2/3*rate) ||
							(width<ex) ||
							(ey<0-redCount_h*2/3*rate)||
							(height<ey)
						){}
						else{
						n=coinList.get(i).getCount();
						
						if(coinList.get(i).isCritical()){ //크리티컬 시 
							int count=0;
							while(damage>0){
								x=coinList.get(i).getX()-cameraPos_x;
								x-=(redBigCount_w*count*1*bo+5*pixel_size);
								// Coin numbers rise faster than damage numbers: 13 units per step
								// for criticals and 7 for normal.
								y=coinList.get(i).getY()-n*13*pixel_size-cameraPos_y;

								p=damage%10;
								
								int tx=0,ty=0,wh=1;
								if(lowQual){
									tx=redBigCount_w*1/bo; ty=redBigCount_h*1/bo; wh=2;									
								}
								
								if(bm_redBigCount!=null){
									srcRect.set(0+redBigCount_w*p, 0+redBigCount_h*puple, redBigCount_w+redBigCount_w*p, redBigCount_h+redBigCount_h*puple);
									DUT.drawBitmapScale(canvas, bm_redBigCount, srcRect, x-tx, y-ty,redBigCount_w*1*wh,redBigCount_h*1*wh,width/2, height/2,rate);
								}

								damage/=10;
								count++;
							}	
						}
						else{
						int count=0;
						while(damage>0){
							p=damage%10;
							if(bm_redCount!=null){
								x=coinList.get(i).getX()-cameraPos_x;
								x-=(redCount_w*count*1*bo+5*pixel_size);
								y=coinList.get(i).getY()-n*7*pixel_size-cameraPos_y;
								
								int tx=0,ty=0,wh=1;
								if(lowQual){
									tx=redCount_w*1/bo; ty=redCount_h*1/bo; wh=2;									
								}
								
								srcRect.set(0+redCount_w*p, 0+redCount_h*puple, redCount_w+redCount_w*p, redCount_h+redCount_h*puple);
								DUT.drawBitmapScale(canvas, bm_redCount, srcRect, x-tx, y-ty,redCount_w*1*wh,redCount_h*1*wh,width/2, height/2,rate);
							}
							damage/=10;
							count++;
						}	
						}						
						}
					}
					
					//조종하는 캐릭 방향 표시
					if(characList.size()>0){
						float degree = characList.get(0).getDirect();
					    double rad = Math.toRadians(degree);
					    // Centre of the player, with half the size scaled by rate to match the
					    // zoomed drawing.
					    float x = characList.get(0).getX()-cameraPos_x+characList.get(0).getCharac_w()/2*rate;
					    float y = characList.get(0).getY()-cameraPos_y+characList.get(0).getCharac_h()/2*rate;
					    // The player's heading marker sits 120 pixel units from the centre along
					    // the facing angle.
					    float move_x = (float) (x+Math.cos(rad) * 120* pixel_size); //각도 이동후 원점의 x좌표 구함
					    float move_y = (float) (y+Math.sin(rad) * 120* pixel_size); //각도 이동후 원점의 y좌표 구함
				
						if(bm_finder[1]!=null)
							DUT.drawBitmapMix(canvas, bm_finder[1],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);														
				

						//적군 방향 표시 
						for(i=0;i<enemyList.size() ;i++){ //살아있는것만 서치 
						// Characters in the missile state get no direction marker.
						if(!(enemyList.get(i).getState()==SV.CHARAC_STATE_MISSILE)){
							float xa = characList.get(0).getX()+characList.get(0).getCharac_w()/2;		
							float ya = characList.get(0).getY()+characList.get(0).getCharac_h()/2;		
							
							float xt = enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
							float yt = enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
							
							degree = MO.calculDegree(xa, ya, xt, yt);   
						    rad = Math.toRadians(degree);
						    x = characList.get(0).getX()-cameraPos_x+characList.get(0).getCharac_w()/2*rate;
						    y = characList.get(0).getY()-cameraPos_y+characList.get(0).getCharac_h()/2*rate;
						    // Enemy markers sit on a wider ring of 170 units, so they do not
						    // overlap the player's own heading marker.
						    move_x = (float) (x+Math.cos(rad) * 170* pixel_size); //각도 이동후 원점의 x좌표 구함
						    move_y = (float) (y+Math.sin(rad) * 170* pixel_size); //각도 이동후 원점의 y좌표 구함
							
						    
						    // Burning ships, and bosses in race mode, use finder frame 2. All
						    // other enemies use frame 0.
						    if(enemyList.get(i).getWhat()==SV.CHARAC_BURNSHIP){//버닝 범선 
								if(bm_finder[2]!=null)
									DUT.drawBitmapMix(canvas, bm_finder[2],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
										
						    }
						    else if(bgRoll==SV.BG_RACE && (enemyList.get(i).getState()==SV.CHARAC_STATE_BOSS || enemyList.get(i).getState()==SV.CHARAC_STATE_BOSS_2 || enemyList.get(i).getState()==SV.CHARAC_STATE_SUB_BOSS)){ //러시 보스
									if(bm_finder[2]!=null)
										DUT.drawBitmapMix(canvas, bm_finder[2],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
						    
						    }
						    else{
								if(bm_finder[0]!=null)
									DUT.drawBitmapMix(canvas, bm_finder[0],move_x,move_y, characList.get(0).getCharac_w(),characList.get(0).getCharac_w(),width/2, height/2,rate,degree);													
						    }
						    
						    
						}
						}
		
					
					
					//레벨업
					if(levelup_count>0 && characList.size()>levelup_who){
						float x1=characList.get(levelup_who).getX();
						x = characList.get(levelup_who).getCharac_w()/2+x1-levelup_w/2-cameraPos_x;
						// The level-up banner starts above the character and climbs 2 pixel units
						// per count step as levelup_count falls toward 0. Counts above 60 place it
						// lower.
						y = characList.get(levelup_who).getY() - levelup_h*2/3-(60-levelup_count)*2*pixel_size;
						y-=cameraPos_y;
						
						if(bm_levelup!=null)
							DUT.drawBitmapScale(canvas, bm_levelup,x,y, levelup_w, 0,width/2, height/2,rate);								
					}
					
					
					
					//버튼 
					buttonPaint.setAlpha(220); //원 투명도 
			
					// Four buttons: index 0 has no skill overlay, while indexes 1 to 3 map to
					// skills 0 to 2.
					for(i=0;i<4;i++){
						//원 그리기 
						canvas.drawCircle(button_x[i]+(button_w)/2, button_y[i]+(button_w)/2, button_w/2-15*pixel_size, buttonPaint);
										
						//뼈대 이미지 
						srcRect.set(0+button_w*i, 0, button_w+button_w*i, 0+button_w);
						dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
						if(bm_button_total!=null)
							canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint_base); 
								
						//아이콘 이미지 
						if(bm_button_total!=null)
							canvas.drawBitmap(bm_button_total, src[i], dst[i], buttonPaint); 
						
						//브레이드 이미지 
						if(i>0 ){
							int[] cooltimeMax= characList.get(0).getReloadMax(); //쿨다운 타임 스킬별 
							int[] cooltimeCur= characList.get(0).getReloadCurrent(); //쿨다운 타임 스킬별 
							int[] count=characList.get(0).getSkill_count(); //아직 발사가능한 미사일 수 
			
							// The ready overlay (frame 4) needs both a full cooldown and remaining
							// uses. Otherwise frame 5 is drawn.
							if(cooltimeCur[i-1]==cooltimeMax[i-1] && count[i-1]>0){ //쿨타임이 최대로 채워졌으며 , 카운트도 살아있는경우 
								srcRect.set(0+button_w*4, 0, button_w+button_w*4, 0+button_w);
							}
							else{
								srcRect.set(0+button_w*5, 0, button_w+button_w*5, 0+button_w);
							}
							dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
							if(bm_button_total!=null)
								canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint); 
							
							//원 카운트
							int number=0;

							//스킬별 카운트 
							if(characList.get(0).getSkill_count_max()[i-1]>0 ){ //카운트가 있는 스킬이면
								// Shown count is the remaining uses divided by the missiles per
								// use, e.g. 12 with 3 per use shows 4.
								number=characList.get(0).getSkill_count()[i-1]/MM.MC.missileReturnNumber(characList.get(0).getSkill(i-1));
								skillNum=""+number;
							}
							
							x=button_x[i]+36*pixel_size;
							y=button_y[i]+43*pixel_size;
							
							canvas.drawCircle(x+14*pixel_size, y-8*pixel_size, 20*pixel_size, controlPaint);
														
							// Single digits are moved 6 units right so they sit centred in the
							// small circle.
							if(number<10)
								x+=6*pixel_size;
							canvas.drawText(skillNum, x, y, textShadowPnt);
							canvas.drawText(skillNum, x, y, smallTextPnt);
							
						}
						else{
							srcRect.set(0+button_w*4, 0, button_w+button_w*4, 0+button_w);
							dstRect.set(button_x[i], button_y[i], button_x[i]+button_w, button_y[i]+button_w);
							if(bm_button_total!=null)
								canvas.drawBitmap(bm_button_total, srcRect, dstRect, buttonPaint); 

						}
							
					}
					
					}
					
					
					//콘트롤러 이미지   
					if(dragon==true){
						float present_x=controlEndPoint_x;
						float present_y=controlEndPoint_y;
						float damping=70*pixel_size;
						
						//멈출대 시작점 
						if(Math.sqrt(Math.pow(present_x-controlStartPoint_x,2)+
									Math.pow(present_y-controlStartPoint_y,2))
									>70*pixel_size)
					    {
							float xa = controlStartPoint_x;		
							float ya = controlStartPoint_y;		
							float xt = present_x;
							float yt = present_y;
							
							
							float degree = MO.calculDegree(xa, ya, xt, yt);   
						    double rad = Math.toRadians(degree);
						    
						    
						    
							float moveSpeed=0;
							if(controlerMoveOn==true)
								moveSpeed=4; 
						    
						    
					    	float move_x = (float) (xa+Math.cos(rad) * moveSpeed* pixel_size); //각도 이동후 원점의 x좌표 구함
					    	float move_y = (float) (ya+Math.sin(rad) * moveSpeed* pixel_size); //각도 이동후 원점의 y좌표 구함
							
					    	controlStartPoint_x=move_x;
					    	controlStartPoint_y=move_y;
					    }
										
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 70*pixel_size, controlPaint);
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 55*pixel_size, controlPaint);
						canvas.drawCircle(controlStartPoint_x, controlStartPoint_y, 40*pixel_size, controlPaint);
						
						
						// When the finger is beyond the outer ring, the knob is pulled back to 70
						// units from the centre, with the angle offset by 15 degrees.
						if(Math.sqrt(Math.pow(present_x-controlStartPoint_x,2)+
								Math.pow(present_y-controlStartPoint_y,2))
								>70*pixel_size)
					    {
							float xa = controlStartPoint_x;		
							float ya = controlStartPoint_y;		
							float xt = present_x;
							float yt = present_y;
							
							float degree = MO.calculDegree(xa, ya, xt, yt);   
						    double rad = Math.toRadians(degree+15);
						    
						    present_x = (float) (xa+Math.cos(rad) * damping); //각도 이동후 원점의 x좌표 구함
						    present_y = (float) (ya+Math.sin(rad) * damping); //각도 이동후 원점의 y좌표 구함
					    }
						
						canvas.drawCircle(present_x, present_y, 55*pixel_size, controlPaint);
						
					}	
					
					//스텟 이미지 
					buttonPaint.setAlpha(150);
					if(bm_status!=null){
						canvas.drawRect(173*pixel_size, 30*pixel_size, (173+219)*pixel_size, (30+75)*pixel_size, buttonPaint);
						// gage and expGage are pixel widths added to the bar's left edge, not
						// fractions.
						canvas.drawRect(173*pixel_size, (30)*pixel_size, gage+173*pixel_size, (45)*pixel_size, status_hp);
						canvas.drawRect(173*pixel_size, (50)*pixel_size, expGage+173*pixel_size, (65)*pixel_size, status_skill);
					
						// During pause and lose, the face is replaced by the back button, and the
						// score text below becomes the go-to-title label.
						if(wait==SV.WAIT_PAUSE || wait==SV.WAIT_LOSE_PRE || wait==SV.WAIT_LOSE){ //게임오버나 일시멈춤일때 선택버튼 
							canvas.drawCircle(77*pixel_size, 77*pixel_size, 35*pixel_size, controlPaint);
							if(bm_status_back!=null)
								canvas.drawBitmap(bm_status_back, 10*pixel_size, 10*pixel_size, null); 
							
						}
						else{
							if(bm_face!=null)
								canvas.drawBitmap(bm_face, 33*pixel_size, 33*pixel_size, null); 
						}
							
						if(bm_status!=null)
							canvas.drawBitmap(bm_status, 10*pixel_size, 10*pixel_size, null); 

						
						//점수 
						if(MB.getStage()==SV.STAGE_PVP){ //pvp모드면 닉넴 보여줌 
							smallTextPnt.setTextSize(22*pixel_size);
							double linelength = Math.ceil(smallTextPnt.measureText(myName));
							// Text is right-aligned to 25 units inside the status panel width by
							// measuring its length.
							float locationX = (float) (status_w-25*pixel_size-linelength);
			
							canvas.drawText(myName, locationX, 95*pixel_size, smallTextPnt);
							
							smallTextPnt.setTextSize(26*pixel_size);
						}
						else{
							if(wait==SV.WAIT_PAUSE || wait==SV.WAIT_LOSE_PRE || wait==SV.WAIT_LOSE){
								ment = context.getResources().getString(R.string.go_title);
								double linelength = Math.ceil(smallTextPnt.measureText(ment));
								float locationX = (float) (status_w-25*pixel_size-linelength);
				
								canvas.drawText(ment, locationX, 95*pixel_size, smallTextPnt);
							}
							else{
								point=""+returnComma(MB.getPoint())+" P";
								double linelength = Math.ceil(smallTextPnt.measureText(point));
								float locationX = (float) (status_w-25*pixel_size-linelength);
				
								canvas.drawText(point, locationX, 95*pixel_size, smallTextPnt);
								
							}
						}



						
						
						//타이머
						if(second<10)
							sec="0"+second;
						else
							sec=""+second;
						min="0"+minute;
						
						// The timer turns red only for the last 19 seconds of the final minute. At
						// exactly 0:00 it is white again.
						if(minute==0 && second ==0)
							pntTime.setColor(Color.WHITE);
						else
						if(minute==0 && second <20)
							pntTime.setColor(Color.RED);
						else
							pntTime.setColor(Color.WHITE);
						
							
						
						canvas.drawText(min+" : "+sec, status_w+20*pixel_size, 70*pixel_size, pntTime);

						//미션 카운트 표시 
						int otherWinLose=SEP.stageBossClear(MB.getStage());
						if(otherWinLose==SV.CLEAR_GO_TRANSPORT){ //수송 모드 
							pntTime.setColor(Color.WHITE);
							text = context.getResources().getString(R.string.status_transport);
							canvas.drawText(text+" : "+transportNum+" / "+transportWin, status_w+20*pixel_size, 110*pixel_size, pntTime);
						}
						else if( ((MB.getStage()==SV.SUB_STAGE_NUMBER*7+2 || MB.getStage()==SV.SUB_STAGE_NUMBER*8+2 || MB.getStage()==SV.SUB_STAGE_NUMBER*9+2 )
							&& MB.getShip_level()==1 && tempPlayTime3-playTime<=10)){					//전함 발매 수락시 10초 
							smallTextPnt.setColor(Color.RED);
							text = context.getResources().getString(R.string.game_massege_battleship);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
							smallTextPnt.setColor(Color.WHITE);
						}
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*2+3 
								&& MB.getStageClear()[SV.SUB_STAGE_NUMBER*2+3]<=1 
								&& tempPlayTime3-playTime<=10 ){				//동료구출 시작시 10초
							text = context.getResources().getString(R.string.game_massege_friend);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}	
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*0+1 
								&& MB.getStageClear()[SV.SUB_STAGE_NUMBER*0+1]<=1 
								&& tempPlayTime3-playTime<=10 ){				//성능증드 시작시 10초
							text = context.getResources().getString(R.string.game_massege_status);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}	
						else if(MB.getStage()==SV.SUB_STAGE_NUMBER*18+2 &&
								MB.getShipKai()==0 && 
								tempPlayTime3-playTime<=10 ){				//새함선으로 강화 
							text = context.getResources().getString(R.string.game_massege_ship);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}
						else if(create_burnship>=0){				//버닝범선 전환시
							text = context.getResources().getString(R.string.game_massege_trans);
							canvas.drawText(text, status_w+20*pixel_size, 110*pixel_size, smallTextPnt);
						}
						
						
						

						
						
						//적군/아군 Status 그리기 ///////////////////////////////////////////////////////
						//적군 
						enemyLine=0;
						// Enemy bars stack downward 40 units per enemy from the right side,
						// listing the last enemy first. Race and war modes show none.
						for(i=enemyList.size()-1 ;i>=0; i--){
							
							if(enemyList.get(i).getState()<SV.CHARAC_STATE_MISSILE){  //기본 적들만 
								
							
									if(bgRoll!=SV.BG_RACE && bgRoll!=SV.BG_WAR){
									float x = (float) (width-250*pixel_size);
									float y = (float) (50*pixel_size+enemyLine*40*pixel_size);
									
									
									canvas.drawRect(x, y, x+200*pixel_size,y-15*pixel_size, buttonPaint);
									canvas.drawRect(x, y, x+gage(enemyList.get(i)),y-15*pixel_size, status_hp_enemy);
									
									//백판
									if(bm_status1!=null)
										canvas.drawBitmap(bm_status1, x-8*pixel_size, y-22*pixel_size, null); 
	
									//얼굴
									DC.drawEnemyFace(canvas,i, x-50*pixel_size, y-25*pixel_size);
									
									enemyLine++;
								}
	
							}
								
						}

						//아군
						posY=1;
						// Index 0 is the player and is shown in the main panel, so ally bars start
						// at 1 and stack 40 units apart.
						for(i=1;i<characList.size(); i++){   //플레이어는 패스
							if(characList.get(i).getState()<SV.CHARAC_STATE_MISSILE){  //기본 아군만 
								
				
								float x = (float) 180*pixel_size;
								float y = (float) (110*pixel_size+posY*40*pixel_size);
								
								
								canvas.drawRect(x, y, x+200*pixel_size,y-15*pixel_size, buttonPaint);
								canvas.drawRect(x, y, x+gage(characList.get(i)),y-15*pixel_size, status_hp);
								
								//백판
								if(bm_status1!=null)
									canvas.drawBitmap(bm_status1, x-8*pixel_size, y-22*pixel_size, null); 
									
								//얼굴
								if(i>=1)
									DC.drawFriendFace(canvas,i, x-50*pixel_size, y-25*pixel_size);
								                  
								posY++;
							}
							
							
						}						
						
					}
					

					//오토플레이 
					int AUTO=0;
					if(MB.getAuto())
						AUTO=1;
					// Row 1 of the auto sheet marks auto play as on, and row 0 as off.
					srcRect.set(0, auto_h*AUTO, auto_w+0, auto_h*AUTO+auto_h);
					dstRect.set(auto_x, auto_y, auto_x+auto_w, auto_y+auto_h);
					if(bm_auto!=null)
						canvas.drawBitmap(bm_auto,srcRect, dstRect,  null); 

					//레이스 모드 기록 출력
					if(bgRoll==SV.BG_RACE){
						drawRaceRect(canvas);
					}
					
					//레이스 모드 고 레프트 
					if(countGoLeft>0){
						goPaint.setAlpha(countGoLeftAlpha);
						if(bm_go_left!=null){
							canvas.drawBitmap(bm_go_left, width-60*pixel_size, height/2-(int)(79*pixel_size)/2-(int)(79*pixel_size), goPaint);
							canvas.drawBitmap(bm_go_left, width-60*pixel_size-53*pixel_size, height/2-(int)(79*pixel_size)/2-(int)(79*pixel_size), goPaint);
						}
						// The go-left arrows blink by moving alpha 40 per frame between 0 and 255,
						// then reversing. The blinking stops when countGoLeft runs out.
						if(countGoLeftAlphaFlag==false){
							countGoLeftAlpha-=40;
							if(countGoLeftAlpha<0){
								countGoLeftAlphaFlag=true;
								countGoLeftAlpha=0;
							}
						}
						else if(countGoLeftAlphaFlag==true){
							countGoLeftAlpha+=40;
							if(countGoLeftAlpha>255){
								countGoLeftAlphaFlag=false;
								countGoLeftAlpha=255;
							}
						}	
						
						countGoLeft--;
					}
					
					//시작 가이드 그리기
					if(MB.getStage()==1)
						DSG1.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*1+2)
						DSG3.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*1+3)
						DSG4.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*5+2)
						DSG5.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*14+2)
						DSG7.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*22+1)
						DSG8.draw(canvas);
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*26+1)
						DSG9.draw(canvas);
					
					if(MB.getStage()==SV.SUB_STAGE_NUMBER*2+4)
						DSG11.draw(canvas);
					
					if(MB.getStage()==SV.STAGE_OPENING)
						DSG10.draw(canvas);
				
				}
				
	
			}catch(Exception e){
				// Any exception, including bad indexes, ends this frame without rethrowing. The
				// next frame starts fresh.
				Log.v("error","ImgControl - draw error");
			}
		}
	
	}


	//배경 
	Bitmap bm_sky, bm_sky_roll;

	//메인 캐릭
	ArrayList<ObjectSmoke> dashParticleList = new ArrayList<ObjectSmoke>(); //대쉬 파티클 

	/**
	 * Eight dash frames are indexed by the smoke object's count.
	 */
	Bitmap[] bm_dash=new Bitmap[8]; //대쉬 이펙
	int dash_w, dash_h;

	//내 캐릭 표기 
	Bitmap[] bm_finder=new Bitmap[3]; //항상 그자리
	
	
	
	//락온 표시 
	Bitmap bm_lockon;
	int lockon_w; 
	int lockonEnemy;
	
	
	//데미지 숫자 
	Bitmap bm_redCount, bm_redBigCount;
	int redCount_w, redCount_h, redBigCount_w, redBigCount_h;
	
	
	//레벨업 그래픽
	Bitmap  bm_levelup; 
	int levelup_w,levelup_h,levelup_count=0,levelup_who=0;  //누구에게 그려지는것인지 
	
	int bg_height=0, bg_width=0,sky_roll_w;


	Rect srcRect;
	RectF dstRect;
	

	
	
	//드로우 레이아웃
	Bitmap bm_auto;
	int auto_h,auto_w; 
	float auto_x,auto_y;
	Bitmap bm_button_total;
	int button_w; 
	float[] button_x=new float[4];
	float[] button_y=new float[4];
	Paint buttonPaint=new Paint();  //버튼 페인트
	Paint buttonPaint_base=new Paint();  //버튼 페인트
	
	Paint pntTime=new Paint();  //타이머 
	Paint status_hp=new Paint();  //스테이타스 
	Paint status_hp_enemy=new Paint();  //스테이타스 
	
	Paint status_skill=new Paint();  //스테이타스 
	String point = "0 P";

	
	Bitmap bm_status, bm_status1, bm_status_back, bm_face;
	int status_w; 
	float gage, expGage; //체력, 스킬 게이지 
	
	
	String ment="";
	//작은 화면 
	Paint smallTextPnt=new Paint();
	Paint textShadowPnt=new Paint();
	String sec="",min="",text="",skillNum="0";
	int stage=0,minute,second,aver=1;
	
	

	//버닝범선 MP채우기
	int create_burnship=-1;
	
	
	//레이스 모드 고 레프트 
	Bitmap bm_go_left;
	Paint goPaint=new Paint();
	int countGoLeft=0, countGoLeftAlpha=255;
	boolean countGoLeftAlphaFlag=false;
	
	
	//플레이어
	float controlStartPoint_x,controlStartPoint_y;
	float controlEndPoint_x,controlEndPoint_y;

	
	/**
	 * rollPlus only grows, and only in draw, so it must be reset wherever the sky starts over.
	 */
	int rollPlus=0; //하늘 이미지 롤링 

	
	//인게임 요소 구현 클래스 
	MyBasket MB;//공용 변수 중계

	MoveObject MO;
	CharacMove CM;
	
	DrawTitleParticle DTP; //별 파티클 
	
	DrawMissile DM;
	DrawCharac DC ;
	DrawItem DI ;
	
	StageEnemyPlan SEP;
	MissileMove MM;
	EnemyAI EAI;

	DrawUtilTool DUT = new DrawUtilTool();

	
	//게임 시작 안내 
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3;
	DrawStartGuide3 DSG4;
	DrawStartGuide3 DSG5;
	DrawStartGuide3 DSG7;
	DrawStartGuide3 DSG8;
	DrawStartGuide3 DSG9;
	DrawStartGuide3 DSG10;
	DrawStartGuide3 DSG11;
	
	//유저 배경설정 
	float roll=0, rate=0.9f;  //배경 롤링 , 줌 배율 
	
	Context context;

	
	//고퀄 여부 설정 -> 그래픽 여부 판정 
	boolean lowQual=true;
	
	
	String myName = "";
}
