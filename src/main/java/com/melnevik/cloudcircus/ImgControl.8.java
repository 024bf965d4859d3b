package com.melnevik.cloudcircus;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl {
	static final StaticVariable SV = new StaticVariable();
	
	Bitmap bm_button_total, bm_face;
	int bgRoll = SV.BG_ROLL;
	float enemyCameraX, enemyCameraY, camera_destination_x, camera_destination_y;
	int aver = 1, limitLevel = 0, minute, wait = SV.WAIT_READY_PRE;
	int button_w;
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>(),
							characDieList = new ArrayList<ObjectCharac>(),
							enemyTotalList = new ArrayList<ObjectCharac>(),
							enemyList = new ArrayList<ObjectCharac>();
	
	long enemyCreateTime = System.currentTimeMillis()/1000,
			waitMultiTime = System.currentTimeMillis()/1000;
	
	int playTime = 150;
	boolean particleOn = true, blackRectOn = false, smogOn = true, controlerMoveOn = true;
	
	int[] what = new int[10];
	int create_burnship = -1, countGoLeft = 0;
	boolean reGame = false;
	boolean multiplay = false;
	
	int[] enemyDashing = new int[30]; //멀티
    int[] enemyInitDash = new int[30]; //멀티
    int[] enemySkill = new int[30]; //멀티
	String myName = "";
	
	int width, height;
	float pixel_size, limit;
	
	MyBasket MB;
	SoundEffect SE;
	MoveObject MO;
	DrawMissile DM;
	DrawCharac DC;
	StageEnemyPlan SEP;
	MissileMove MM;
	ImgLoad IL;
	CharacInfo CI;
	
	private void initMainCharacInfo(){ //메인 캐릭터 초기화
		String nameP;
		// Character ids under 10 get a leading zero so the face image name always has at least two
		// digits, e.g. 7 becomes "status_face07".
		if(characList.get(0).getWhat() < 10)
			nameP = "0" + characList.get(0).getWhat();
		else
			nameP = "" + characList.get(0).getWhat();
		bm_face = IL.getCharac("status_face" + nameP);
		bm_face = Bitmap.createScaledBitmap(bm_face, (int)(84*pixel_size), (int)(84*pixel_size), true);
		
		//초반 스킬 UI 생성
		button_w = (int)(150*pixel_size);
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		// The strip is six square cells: slot 0 is a blank inner frame, slots 1-3 are the three
		// skill icons, and slots 4 and 5 are the button0 and button1 art.
		Bitmap newButton = Bitmap.createBitmap(button_w*6, button_w, conf);
		Canvas canvas = new Canvas(newButton);
				
		int w;
		int[] skills = characList.get(0).getSkill();
		for(int i = 0; i < 4; i++){
			Bitmap bm_temp = null;
			w = 1;
			int num = 0;
			if(i > 0){
				num = 1;
				// A negative skill entry leaves the slot as an empty inner frame with no icon.
				if(skills[i-1] >= 0){
					String reNumber = returnNumberThousandString(skills[i-1]);
					bm_temp = IL.getMissile("missile_" + reNumber);
					
					// 이미지가 없으면 낮은 단계의 미사일 이미지로 대체
					for(int j = 0; j < SV.MIS_LEVEL_CLASS && bm_temp == null; j++){
						// Fallback lookup: keep the skill's SK3_ROTATION block and round its
						// remainder down to a multiple of 5, stepping 5 lower on each pass
						// (clamped at 0), until a missile image exists. With SK3_ROTATION 100 and
						// skill 237, passes try 235, 230, 225 and so on.
						int kindBase = (skills[i-1] / SV.SK3_ROTATION) * SV.SK3_ROTATION;
						int detail = (skills[i-1] % SV.SK3_ROTATION) - (5 * j);
						if(detail < 0) detail = 0;
						detail = (detail / 5) * 5;
						int re = kindBase + detail;
						reNumber = returnNumberThousandString(re);
						bm_temp = IL.getMissile("missile_" + reNumber);
					}
					
					// This still fails if all MIS_LEVEL_CLASS fallbacks return null, so the skill
					// id must map to at least one loaded image.
					w = (int)(bm_temp.getWidth()*2f);
					// The icon is twice its source width, capped at 110 scaled pixels so it fits
					// inside the 150-pixel cell; the offset (button_w-w)/2 then centres it.
					if(w > (int)(110*pixel_size)) w = (int)(110*pixel_size);
					bm_temp = Bitmap.createScaledBitmap(bm_temp, w, w, true);
				}
			}
			Bitmap bm_temp_back = IL.getBG("button_inner"+num);
			bm_temp_back = Bitmap.createScaledBitmap(bm_temp_back, button_w, button_w, true);
			if(bm_temp_back != null)
				canvas.drawBitmap(bm_temp_back, button_w*i, 0, null);
			
			if(bm_temp != null)
				canvas.drawBitmap(bm_temp, button_w*i + (button_w-w)/2, (button_w-w)/2, null);
		}
		
		Bitmap bm_button = IL.getBG("button0");
		bm_button = Bitmap.createScaledBitmap(bm_button, button_w, button_w, true);
		Bitmap bm_button1 = IL.getBG("button1");
		bm_button1 = Bitmap.createScaledBitmap(bm_button1, button_w, button_w, true);
		
		if(bm_button != null) canvas.drawBitmap(bm_button, button_w*4, 0, null);
		if(bm_button1 != null) canvas.drawBitmap(bm_button1, button_w*5, 0, null);
		
		bm_button_total = Bitmap.createScaledBitmap(newButton, button_w*6, button_w, false);
	}
	
	/**
	 * Left-pads to four digits (7 becomes "0007", 42 becomes "0042"); values of 1000 and up are
	 * left unchanged.
	 */
	public String returnNumberThousandString(int num){
		String number;
		if(num < 10) number = "000" + num;
		else if(num < 100) number = "00" + num;
		else if(num < 1000) number = "0" + num;
		else number = "" + num;
		
		return number;
	}
	
	//적 생성
	private boolean createEnemy(){
		boolean result = false;
		if(enemyList.size() == 0){
			Log.v("createEnemy", "createEnemy(1)");
			for(int i = 0; i < SEP.stageTotalEnemy(MB.getStage()); i++){
				int num = enemyTotalList.size();
				Log.v("createEnemy", "createEnemy(2), num: " + num);
				if(num > 0){
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
					Log.v("createEnemy", "createEnemy(3), enemyList.size(): " + enemyList.size());
					//무한대결일 때 능력치 조정
					if(MB.getStage() == SV.STAGE_MATCH){
						// In match mode the enemy's strength is raised to a floor that grows with
						// match victories: 4000 below 60 wins, 6000 below 140, and 8000 after
						// that. An enemy whose hp_max2 is already at or above its floor keeps
						// hp_max2.
						int hp = enemyList.get(enemyList.size()-1).getHp_max2();
						if(MB.getTotal_victory_match(0) < 60 && hp < 4000)
							enemyList.get(enemyList.size()-1).setMatch_count(4000);
						else if(MB.getTotal_victory_match(0) < 140 && hp < 6000)
							enemyList.get(enemyList.size()-1).setMatch_count(6000);
						else if(MB.getTotal_victory_match(0) >= 140 && hp < 8000)
							enemyList.get(enemyList.size()-1).setMatch_count(8000);
						else
							enemyList.get(enemyList.size()-1).setMatch_count(hp);
						enemyList.get(enemyList.size()-1).setMatch_count_max(enemyList.get(enemyList.size()-1).getMatch_count());
					}
				}
			}
			if(enemyList.size() > 0){
				float x=0f, y=0f;
				for(int i = 0; i < enemyList.size(); i++){
					x += enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
					y += enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
				}
				enemyCameraX = x/enemyList.size();
				enemyCameraY = y/enemyList.size();
				// Subtracting half the screen puts the enemy centroid in the middle of the view.
				camera_destination_x = enemyCameraX - width/2;
				camera_destination_y = enemyCameraY - height/2;
				
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Timing here is in tenths of a second, so enemyCreateTime shares this unit with
	 * createEnemyInFind. At most one enemy spawns every 2.5 s, or every 1.5 s when no non-missile
	 * enemy is alive.
	 */
	private boolean createEnemyInRoll(){
		boolean result = false;
		long currentTimeInRoll = System.currentTimeMillis()/100;
		
		int create = 25; //적 생성 간격
		
		int num = 0;
		// Missile-state entries are left out of the count, so they do not use up the stage's enemy
		// limit.
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() != SV.CHARAC_STATE_MISSILE)
				num += 1;
		
		if(num == 0) create = 15;
		
		if(num < SEP.stageTotalEnemy(MB.getStage()) &&
				currentTimeInRoll - enemyCreateTime > create){
			if(enemyTotalList.size() > 0){
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
			}
			
			if(enemyList.size() > 0)
				result = true;
			enemyCreateTime = System.currentTimeMillis()/100;
		}
		return result;
	}
	
	/**
	 * Every 4 s up to four enemies are moved into play at once.
	 */
	private boolean createEnemyInFind(){ //보물찾기
		boolean result = false;
		long currentTimeInRoll = System.currentTimeMillis()/100;
		
		int create = 40; //적 생성 간격
		
		if(currentTimeInRoll - enemyCreateTime > create){
			for(int i = 0; i < 4; i++){
				if(enemyTotalList.size() > 0){
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
				}
				
				if(enemyList.size() > 0)
					result = true;
				enemyCreateTime = System.currentTimeMillis()/100;
			}
		}
		return result;
	}
	
private boolean createEnemyInRoll2(){
		
		boolean result = false;
		// Enemies are pulled until a sub-boss or BOSS_2 entry has been added, so a wave ends at
		// the next boss. The loop relies on enemyTotalList holding such an entry. If the list runs
		// out first, get(0) throws.
		if(enemyList.size() == 0){
			boolean flag;
			do{
				flag = false;
				if(enemyTotalList.size() > 0 || (enemyList.size() == 1 && enemyList.get(0).getState() == SV.CHARAC_STATE_BOSS_2)){
					if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_SUB_BOSS)
						flag = true;
					else if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS_2)
						flag = true;
					int what = enemyTotalList.get(0).getWhat();
					if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
						create_burnship = 100;
					enemyList.add(enemyTotalList.remove(0));
				}
				
			}while(!flag && enemyList.size() != 0);
			
			if(enemyList.size() > 0){
				result = true;
				float x=0f, y=0f;
				for(int i = 0; i < enemyList.size(); i++){
					x += enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
					y += enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
				}
				enemyCameraX = x/enemyList.size();
				enemyCameraY = y/enemyList.size();
				camera_destination_x = enemyCameraX - width/2;
				camera_destination_y = enemyCameraY - height/2;
			}
		}
		
		return result;
	}
	
	/**
	 * Nothing spawns while a boss-class enemy is on the field. Otherwise enemies are drawn until
	 * the next boss-class entry, which raises limitLevel and sets countGoLeft to 50. The method
	 * returns true only when no boss-class enemy remains anywhere.
	 */
	private boolean createEnemyInRace(){ //추격전
		boolean result = false;
		for(int i = 0; i < enemyList.size(); i++){
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				return false;
		}
		for(int i = enemyTotalList.size()-1; i >= 0; i--){
			boolean flag = false;
			if(enemyTotalList.size() > 0){
				if(enemyTotalList.get(0).getState() == SV.CHARAC_STATE_SUB_BOSS ||
						enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS ||
						enemyTotalList.get(0).getState() == SV.CHARAC_STATE_BOSS_2){
					flag = true;
					limitLevel += 1;
					MO.setLimitLevel(limitLevel);
				}
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
			}
			if(flag){
				countGoLeft = 50;
				break;
			}
				
		}
		// Checking both lists means the race counts as finished only once every boss-class enemy
		// is both spawned and gone.
		boolean flag = false;
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				flag = true;
		for(int i = 0; i < enemyTotalList.size(); i++)
			if(enemyTotalList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
					enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS ||
					enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS_2)
				flag = true;
		if(!flag)
			result = true;
		return result;
	}
	
	/**
	 * Adds enemies until more than 15 are active. The loop index only bounds the number of passes,
	 * and removal is always from the front.
	 */
	private boolean createEnemyInWar(){ //전쟁
		boolean result = false;
		for(int i = enemyTotalList.size()-1; i >= 0; i--){
			if(enemyTotalList.size() > 0){
				if(enemyList.size() > 15)
					break;
				int what = enemyTotalList.get(0).getWhat();
				if(what == SV.CHARAC_BURNSHIP || what == SV.CHARAC_BURNSHIP2)
					create_burnship = 100;
				enemyList.add(enemyTotalList.remove(0));
				if(MB.getStage() == SV.STAGE_WAR){
					// This value is computed but never read.
					int i1 = enemyList.get(enemyList.size()-1).getHp_max2() / 100;
					int hp;
					if(enemyList.get(enemyList.size()-1).getState() == SV.CHARAC_STATE_SUB_BOSS)
						hp = 10;
					else{
						if(MB.getTotal_victory_match(1) < 15)
							hp = 4000;
						else if(MB.getTotal_victory_match(1) < 30)
							hp = 6000;
						else if(MB.getTotal_victory_match(1) < 50)
							hp = 8000;
						else
							hp = 10000;
					}
					enemyList.get(enemyList.size()-1).setMatch_count(hp);
					enemyList.get(enemyList.size()-1).setMatch_count_max(enemyList.get(enemyList.size()-1).getMatch_count());
					enemyList.get(enemyList.size()-1).setDefenseUp(50);
				}
			}
			
		}
		boolean flag = false;
		for(int i = 0; i < enemyList.size(); i++)
			if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS)
				flag = true;
		for(int i = 0; i < enemyTotalList.size(); i++)
			if(enemyTotalList.get(i).getState() == SV.CHARAC_STATE_BOSS)
				flag = true;
		// Returns true only when no BOSS-state enemy is left in either list.
		if(!flag)
			result = true;
		return result;
	}
	
	public boolean isReGame(){
		return reGame;
	}
	
	/**
	 * Dead characters are revived, the main character is moved back to index 0 (initMainCharacInfo
	 * reads index 0), and HP and skill counts are refilled. The game gains 90 more play time and
	 * REGAMERUBY rubies are charged.
	 */
	public void reGame(){
		for(int i = characDieList.size()-1; i >= 0; i--){
			characList.add(characDieList.remove(i));
		}
		for(int i = 0; i < characList.size(); i++){ // 본 캐릭터 1위치로 옮기기
			if(characList.get(i).getState() == SV.CHARAC_STATE_MAIN){
				characList.add(0, characList.remove(i));
				break;
			}
		}
		for(int i = 0; i < characList.size(); i++){
			characList.get(i).setHp(characList.get(i).getHp_max2());
			int []count = characList.get(i).getSkill_count_max();
			characList.get(i).setSkill_count(count);
			characList.get(i).setRemove(false);
		}
		playTime += 90;
		wait = SV.WAIT_PLAY;
		MB.setRoobi(MB.getRoobi()-SV.REGAMERUBY);
		reGame = true;
	}
	
	/**
	 * Inserts a comma every three digits from the right, e.g. 1234567 becomes "1,234,567". A
	 * negative value of 4, 7, ... digits produces "-," at the front.
	 */
	public String returnComma(int n){
		String num = n+"";
		String newNum = null;
		
		for(int i = 0; i < num.length(); i++){
			int temp = num.length()-(i+1);
			if(i%3 == 0 && i != 0){
				newNum = "," + newNum;
			}
			if(newNum != null){
				newNum = num.substring(temp, temp+1)+newNum;
			}
			else{
				newNum = num.substring(temp, temp+1);
			}
		}
		
		return newNum;
	}
	public ArrayList<ObjectCharac> getCharacList(){
		return characList;
	}
	public ArrayList<ObjectCharac> getCharacDieList(){
		return characDieList;
	}
	
	public void setAver(int aver_){
		aver = aver_;
		MM.setAver(aver);
		DM.setAver(aver);
	}
	public int getMinute(){
		return minute;
	}
	public int getBgRoll(){
		return bgRoll;
	}
	
	public void setOption(float effect_, boolean particleOn_, boolean blackRectOn_, boolean smogOn_, boolean controlerMoveOn_){
		SE.setEffect(effect_);
		particleOn = particleOn_;
		blackRectOn = blackRectOn_;
		smogOn = smogOn_;
		controlerMoveOn = controlerMoveOn_;
		
		DM.setSmogOn(smogOn);
		DC.setParticleOn(particleOn);
	}
	
	//멀티------------------------------------------------------------------
	public void setMultiplay(boolean multiplay_){
		multiplay = multiplay_;
		waitMultiTime = System.currentTimeMillis()/1000;
		// 30 matches the size of the three per-enemy multiplayer arrays.
		for(int i = 0; i < 30; i++){
			enemyInitDash[i] = SV.NONE;
			enemyDashing[i] = SV.NONE;
			enemySkill[i] = -1;
		}
		
	}
	public void setMyName(String name){
		myName = name;
	}
	
	/**
	 * Message fields 1 to 8 are parsed as integers, and field 1 must equal CHARAC_STATE_MAIN or
	 * the message is ignored. A field that is not a number throws NumberFormatException. The enemy
	 * main goes to the front of enemyTotalList so it spawns first.
	 */
	public void setMultiplayEnemy(String[] mMsgEnemy, String sender, int enemyDirect, String name){

		// The spawn x is worked out in unscaled units from limit: 100 in from the left edge, or
		// 260 in from the right with the enemy facing 180 degrees.
		int x = (int)-(limit/pixel_size)+100, y = 100;
		int direct = 0;
		if(enemyDirect == SV.RIGHT){
			x = (int)(limit/pixel_size)-260;
			direct = 180;
		}
		
		if(Integer.parseInt(mMsgEnemy[1]) == SV.CHARAC_STATE_MAIN) //적 주 캐릭
			enemyTotalList.add(0, CI.createCharac(Integer.parseInt(mMsgEnemy[2]), Integer.parseInt(mMsgEnemy[3]),
					Integer.parseInt(mMsgEnemy[4]), Integer.parseInt(mMsgEnemy[5]),
					x, y, 200, //x, y
					direct, SV.CHARAC_STATE_MAIN, //direct, state
					Integer.parseInt(mMsgEnemy[6]), Integer.parseInt(mMsgEnemy[7]),
					name, Integer.parseInt(mMsgEnemy[8]), 999999));
	}
}
