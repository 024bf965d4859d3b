package com.melnevik.cloudcircus;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.draw.DrawItemofMe;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.draw.DrawTitleParticle;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.utils.CharacMove;
import com.melnevik.cloudcircus.utils.EnemyAI;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.RandomSeed;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl {

	final static StaticVariable SV = new StaticVariable();
	int bgRoll = SV.BG_ROLL;			
	Bitmap bm_sky, bm_sky_roll;
	Bitmap[] bm_sky_sea = new Bitmap[2];		
		
	float rate = 0.9f;
	
	
	Bitmap bm_status;			
	Bitmap bm_status1;			
	Bitmap bm_status_back;			
	Bitmap bm_face;			
	Bitmap[] bm_dash = new Bitmap[8];	

	Bitmap[] bm_finder = new Bitmap[3];	

	int wait = SV.WAIT_READY_PRE;	
	int wait_count = 0;
	
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCount> coinList = new ArrayList<ObjectCount>();	

	Paint buttonPaint = new Paint();
	Paint blackPnt = new Paint();
	
	boolean lockon = false;	
	boolean createMissile = false;	
	boolean dragon = false;
	boolean drawOn = true;
	boolean speedUp = false;
	boolean speedUp1 = false;
	
	boolean shipExist = true;
	
	ArmerInfo AI = new ArmerInfo();
	String point = "0 P";	

	int duration = 5;	
	
	
	boolean touched_notauto = false;	
	
	Bitmap bm_redCount;	
	Bitmap bm_redBigCount;
	Bitmap bm_wait, bm_lockon;		
	Bitmap bm_bomb, bm_bomb2;
	Bitmap bm_button_total;			
	Bitmap bm_particle;
	Bitmap bm_levelup;			
	Bitmap bm_go_left;			
	Bitmap bm_auto;
	float pixel_size;
	int wait_w, wait_h;
	int width, height;		
	
	float camera_destination_x;
	float camera_destination_y;
	
	int stage = 0;
	
	
	boolean multiplay = false;	
	boolean lockonForMultiplay = false;	
	int enemy_drag = SV.NONE;		
	

	
	MyBasket MB;
	
	SoundEffect SE;
	
	RandomSeed RSC;
	RandomSeed RSE;
	
	
	MoveObject MO;
	CharacMove CM;
	DrawMissile DM;
	DrawCharac DC;
	DrawItem DI;
	DrawItemofMe DIM;
	DrawTitleParticle DTP;
	MissileMove MM;
	EnemyAI EAI;
	ImgLoad IL;
	
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3;
	DrawStartGuide3 DSG4;
	DrawStartGuide3 DSG5;
	DrawStartGuide3 DSG7;
	DrawStartGuide3 DSG8;
	DrawStartGuide3 DSG9;
	DrawStartGuide3 DSG10;
	DrawStartGuide3 DSG11;
	
	
	public void initWait(int sta){
		
		
			this.wait = sta;
		
			
			if(wait != SV.WAIT_PLAY){
				if(wait == SV.WAIT_CREATE){
					wait_count = 255;
					
				}else{
					wait_count = 255;	
					int bm_num = wait;
					if(bm_num == SV.WAIT_LOSE_PRE)
						bm_num = SV.WAIT_LOSE;
					else if(bm_num == SV.WAIT_WIN_PRE)
						bm_num = SV.WAIT_WIN;
					else if(bm_num == SV.WAIT_READY_PRE)
						bm_num = SV.WAIT_READY;
					
					// image files are numbered from 1
					int p = bm_num + 1;
					
					if(stage == SV.STAGE_OPENING && bm_num == SV.WAIT_READY){
						bm_wait = IL.getBG("wait_6");
						wait_w = (int)(353f * pixel_size);
						wait_h = (int)(81f * pixel_size);
					}
					else{
						bm_wait = IL.getBG("wait_"+p);
						wait_w = (int)(288f * pixel_size);
						wait_h = (int)(80f * pixel_size);
					}
					bm_wait = Bitmap.createScaledBitmap(bm_wait, wait_w, wait_h, true);
					
					
					
				}
			}
		
	}

	public int getWait(){
		return wait;
	}
	
	public int getWait_count(){
		return wait_count;
	}
	
	public void getWinLose(){
	
	}
	
	float myDegree;
	public void exit(){
		
	}
	
	public void destroy(){
		drawOn = false;
		
		buttonPaint.setAlpha(0);
		blackPnt.setAlpha(0);
		
				if(bm_sky != null){
							if(bm_sky instanceof Bitmap)
								bm_sky.recycle();
							bm_sky = null;
				}
				if(bm_sky_roll != null){
							if(bm_sky_roll instanceof Bitmap)
								bm_sky_roll.recycle();
							bm_sky_roll = null;
				}
				for(int i=0; i<2;i++){
					if(bm_sky_sea[i] != null){
								if(bm_sky_sea[i] instanceof Bitmap)
									bm_sky_sea[i].recycle();
								bm_sky_sea[i] = null;
					}
				}
				if(bm_status != null){
							if(bm_status instanceof Bitmap)
								bm_status.recycle();
							bm_status = null;
				}
				if(bm_status1 != null){
							if(bm_status1 instanceof Bitmap)
								bm_status1.recycle();
							bm_status1 = null;
				}
				if(bm_status_back != null){
							if(bm_status_back instanceof Bitmap)
								bm_status_back.recycle();
							bm_status_back = null;
				}
				if(bm_face != null){
							if(bm_face instanceof Bitmap)
								bm_face.recycle();
							bm_face = null;
				}
				for(int i=0; i<3; i++){
					if(bm_finder[i] != null){
								if(bm_finder[i] instanceof Bitmap)
									bm_finder[i].recycle();
								bm_finder[i] = null;
					}
					
				}
				if(bm_wait != null){
							if(bm_wait instanceof Bitmap)
								bm_wait.recycle();
							bm_wait = null;
				}
				if(bm_lockon != null){
					if(bm_lockon instanceof Bitmap)
						bm_lockon.recycle();
					bm_lockon = null;
				}
				if(bm_bomb != null){
					if(bm_bomb instanceof Bitmap)
						bm_bomb.recycle();
					bm_bomb = null;
				}
				if(bm_bomb2 != null){
					if(bm_bomb2 instanceof Bitmap)
						bm_bomb2.recycle();
					bm_bomb2 = null;
				}
				for(int i=0; i<8; i++){
					if(bm_dash[i] != null){
								if(bm_dash[i] instanceof Bitmap)
									bm_dash[i].recycle();
								bm_dash[i] = null;
					}
					
				}
				if(bm_redCount != null){
					if(bm_redCount instanceof Bitmap)
						bm_redCount.recycle();
					bm_redCount = null;
				}
				if(bm_redBigCount != null){
					if(bm_redBigCount instanceof Bitmap)
						bm_redBigCount.recycle();
					bm_redBigCount = null;
				}
				if(bm_button_total != null){
					if(bm_button_total instanceof Bitmap)
						bm_button_total.recycle();
					bm_button_total = null;
				}
				if(bm_particle != null){
					if(bm_particle instanceof Bitmap)
						bm_particle.recycle();
					bm_particle = null;
				}
				if(bm_levelup != null){
					if(bm_levelup instanceof Bitmap)
						bm_levelup.recycle();
					bm_levelup = null;
				}
				if(bm_go_left != null){
					if(bm_go_left instanceof Bitmap)
						bm_go_left.recycle();
					bm_go_left = null;
				}
				if(bm_auto != null){
					if(bm_auto instanceof Bitmap)
						bm_auto.recycle();
					bm_auto = null;
				}
				

			DC.destroy();
			DM.destroyMissile();
			DI.destroy();
			DIM.destroy();
			DTP.destroy();
			
			if(MB.getStage() == 1)
				DSG1.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2)
				DSG3.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3)
				DSG4.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2)
				DSG5.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2)
				DSG7.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1)
				DSG8.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1)
				DSG9.destroy();
			if(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4)
				DSG11.destroy();
			if(MB.getStage() == SV.STAGE_OPENING)
				DSG10.destroy();
			
			SE.destroy();
		
		
	}
	
	// true once every bitmap and every drawing helper has been released
	public boolean destroyCheck(){
		if(bm_sky == null && bm_sky_roll == null)
			;
		else
			return false;
		
		for(int i=0; i<2;i++){
			if(bm_sky_sea[i] == null)
				;
			else
				return false;
		}
		
		if(bm_status == null && bm_status1 == null && bm_status_back == null && bm_face == null)
			;
		else
			return false;
		
		for(int i=0; i<3; i++){
			if(bm_finder[i] == null)
				;
			else
				return false;
		}
		
		if(bm_wait == null && bm_lockon == null && bm_bomb == null && bm_bomb2 == null)
			;
		else
			return false;
		for(int i=0; i<8; i++){
			if(bm_dash[i] == null)
				;
			else
				return false;
		}
		
		if(bm_redCount == null && bm_redBigCount == null)
			;
		else
			return false;
		
		if(bm_button_total == null && bm_particle == null && bm_levelup == null 
				&& bm_go_left == null && bm_auto == null)
			;
		else
			return false;
		
		if(DC.destroyCheck() && DM.destroyCheck() && DI.destroyCheck() && DIM.destroyCheck() 
				&& DTP.destroyCheck() && 
				(MB.getStage() == 1 ? DSG1.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2 ? DSG3.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3 ? DSG4.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2 ? DSG5.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2 ? DSG7.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1 ? DSG8.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1 ? DSG9.destroyCheck() : true) &&
				(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4 ? DSG11.destroyCheck() : true) &&
				(MB.getStage() == SV.STAGE_OPENING ? DSG10.destroyCheck() : true) 
				)
			;
		else
			return false;
		
		
		
		
		return true;
	}
	float enemyCameraX;
	float enemyCameraY;
	public void proc(){

		int aiStart = 0;
		if(multiplay){
			aiStart = 1;
			multiplay_set_button();
		}
		
		if(speedUp || speedUp1){
			duration = 4;
		}
		else{
			duration = 4;
		}
		
		if(enemyList.size() > 0){
			enemyCameraX = enemyList.get(0).getX() + (enemyList.get(0).getCharac_w()/2);
			enemyCameraY = enemyList.get(0).getY() + (enemyList.get(0).getCharac_h()/2);
		}
		
		if(characList.size() > 0){
			
			int itemNum = DIM.proc(characList.get(0));
			if(characList.size() >= 2 && itemNum == 3){	
				for(int i=characList.size()-1; i>=0; i--){
					if(characList.get(i).getState() == SV.CHARAC_STATE_SUB
							|| characList.get(i).getState() == SV.CHARAC_STATE_MAIN){
						
						characList.add(0, characList.remove(i));
						initMainCharacInfo();
						break;
					}
				}
			}
			
			rate();
			setDestination();
			
			
			MM.lockonEnemy(characList, enemyList);
			MM.lockonMe(enemyList, characList);
			
			createTransport();
			
				if(MB.getAuto() && !touched_notauto)
					EAI.enemyMove(characList, enemyList, 0);
				else{
					if(MM.missileCannonCheck(characList.get(0))){
						characList.get(0).setDirect(myDegree);
						
						if(characList.get(0).isDashing()){
							boolean initDash = CM.characDash(characList.get(0).getInitDash(), 
									characList.get(0), enemyList);
							characList.get(0).setInitDash(initDash);
						}
						else{
							if(dragon)
								CM.characMoving(characList.get(0), enemyList);
						}
					}
						
					if(characList.size() > 1){
						EAI.enemyMove(characList, enemyList, 1);			
					}
						
					
				}				
			
			if(multiplay){
				if(enemyList.size() > 0){
					if(MM.missileCannonCheck(enemyList.get(0))){
						if(enemyList.get(0).isDashing()){
							boolean initDash = CM.characDash(enemyList.get(0).getInitDash(), 
									enemyList.get(0), characList);
							enemyList.get(0).setInitDash(initDash);
						}
						else{
							if(enemy_drag == SV.MOVE)
								CM.characMoving(enemyList.get(0), characList);
						}
					}
				}
				EAI.enemyMove(enemyList, characList, 1);
				
				multiplay_set_status();
			}
			else
				EAI.enemyMove(enemyList, characList, 0);
			
			
			if(MB.getAuto() && !touched_notauto){
				EAI.setRS(RSC);
				EAI.useSkill(characList, enemyList, 0,false);
			}
			else{
				
				if(createMissile){
					setMissile(characList);
					createMissile = false;
				}
				if(lockon)
					lockon = lockOn(characList, enemyList);
				if(characList.size() > 1){
					EAI.setRS(RSC);
					EAI.useSkill(characList, enemyList, 1,false);	
				}
			}
			
			if(multiplay){

				
				if(enemyList.size() > 0){
					if(enemyList.get(0).getClick_skill() >= 0 && enemyList.get(0).getClick_skill() <= 2){
						setMissileEnemy_multi(enemyList);
						lockonForMultiplay = true;
					}
					
					if(lockonForMultiplay){
						lockonForMultiplay = lockOn(enemyList, characList);
						
					}
					
					EAI.setRS(RSE);
					EAI.useSkill(enemyList, characList, 1 ,multiplay);
				}
				
				
			}else{
				EAI.setRS(RSE);
				EAI.useSkill(enemyList, characList, 0 ,false);
			}
			
			if(!multiplay){
				EAI.setRS(RSE);
				EAI.enemyAI(enemyList, characList, aiStart, MM.getBombBigCharacPoint());
			}
			
			if(MB.getAuto() && !touched_notauto){
				EAI.setRS(RSC);
				EAI.enemyAI(characList, enemyList, 0, MM.getBombBigEnemyPoint());
			}else{
				if(characList.size() > 1){
					EAI.setRS(RSC);
					EAI.enemyAI(characList, enemyList, 1, MM.getBombBigEnemyPoint());
				}
			}
			
		
			ObjectCount OCount = DI.coinCollision(characList.get(0));
			if(OCount != null){
				
				//==== point settings for armor-effect
				int point = OCount.getDamage();
				float plus = 1f;
				
				int armor = characList.get(0).getParts()[0];
				if(AI.armerEffectKind(armor, SV.ARMOR_EFFECT_GET_MORE_POINT))
					plus*=1.5f;
				if(bgRoll == SV.BG_NORMAL)
					plus*=2.2f;
				
				point = (int)(point*plus);
				//==== point settings end.
				
				
				if(point != 0)
					MB.setPoint(MB.getPoint() + point);
				OCount.setCritical(false);	
				OCount.setDamage(point);
				coinList.add(OCount);
				
				DI.dropMissilCollision(characList.get(0));
			}
			
		}
		
		
		boolean autoDetect = MB.getAuto();
		if(touched_notauto)
			autoDetect = touched_notauto;
		
		MM.missileCheck(characList, enemyList, autoDetect, multiplay);

		if(multiplay){
			multiplay_set_missile();
		}
		
		MM.missileCheck2(characList, enemyList);
		
		touched_notauto = false;
		
		for(int i=0; i<enemyList.size(); i++){
			
			if((bgRoll == SV.BG_FIND || enemyList.get(i).getWhat() == SV.CHARAC_BURNSHIP) 
					&& enemyList.get(i).getX() < 0 && MO.limitAttach(enemyList.get(i).getX(), enemyList.get(i).getY(), enemyList.get(i).getCharac_w(), enemyList.get(i).getCharac_h()))
				enemyList.get(i).setRemove(true);
		}
		
		gageHP();
		damageBySun();
		plusHpByArmor();
		
		
		if(multiplay)
			multiplay_set_hp();

		
		if(wait != SV.WAIT_LOSE && wait != SV.WAIT_LOSE_PRE 
			&& wait != SV.WAIT_WIN && wait != SV.WAIT_WIN_PRE)
			checkWinLose();
			
		if(characList.size() > 0 && enemyList.size() > 0 && wait == SV.WAIT_PLAY){
			if(bgRoll == SV.BG_FIND)
				cameraInFind();
			else
				cameraMoving();
		}else if(characList.size() > 0 && enemyList.size() == 0){	
			camera_destination_x = enemyCameraX - width/2;
			camera_destination_y = enemyCameraY - height/2;
			procPreCamera();
		}
		else
			cameraWinOrLose();
		
		dashParticle(characList);
		dashParticle(enemyList);
		spiralParticle(characList);
		spiralParticle(enemyList);
		
		if(shipExist && MB.getShipShield() == 1){
			for(int i=0; i<characList.size(); i++){
				if(characList.get(i).getWhat() == SV.CHARAC_SHIP_0 
					|| characList.get(i).getWhat() == SV.CHARAC_SHIP_7){
						characList.get(i).setShield(30);
						MB.setShipShield(0);
				}
			}
			shipExist = false;
		}
		
		
		if(wait != SV.WAIT_PAUSE)
			count();
		
	
		
		if(multiplay){
			multiplay_send1(false);
			multiplay_send2(false);
		}
		
		
		MM.missileCheck3(characList, enemyList);			
	}
	
	
	private boolean lockOn(ArrayList<ObjectCharac> objectList, ArrayList<ObjectCharac> objectEnemyList){
		
		boolean chk = MM.missileSet(objectList.get(0).getMissile(), objectEnemyList);
		return chk;
	}
	

}
