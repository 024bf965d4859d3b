/*
 * Runs the missile side of each game frame for two opposing lists of characters, and spawns the
 * child characters that multi-missile skills launch. missileCheck moves each side's missiles,
 * advances their timers, turns expired ones into bomb entries and re-aims guided kinds.
 * missileCheck2 passes hits to CollisionCheck, records whether the first character was struck and
 * extends smoke trails. missileCheck3 drops missiles whose visibility was cleared. The bomb lists,
 * the attacked flag and the id and mother-number counters are shared state that these methods
 * write and that outside callers read through the getters.
 */
package com.melnevik.cloudcircus.missile;

import android.content.Context;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.myinfo.StagePlan;
import com.melnevik.cloudcircus.object.ObjectBomb;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.RandomSeed;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class MissileMove {
	MoveObject moveObject;
	StagePlan stagePlan;
	DrawCharac drawCharac;
	float pixelSize;
	public MissileDetail MD;
	public CollisionCheck CC;
	SoundEffect soundEffect;
	public MissileCreate MC;
	CharacInfo characInfo;
	Context context;		
	/**
	 * Source of the kind, state and side constants compared throughout.
	 */
	final static StaticVariable staticVariable = new StaticVariable();
	RandomSeed randomSeed;

	/**
	 * Passed to every CollisionCheck call as the general bomb list.
	 */
	ArrayList<ObjectBomb> bombList = new ArrayList<ObjectBomb>();
	/**
	 * Small bombs from expiring missiles of either side land here, together with those
	 * CollisionCheck adds.
	 */
	ArrayList<ObjectBomb> bombSmallList = new ArrayList<ObjectBomb>();
	/**
	 * Big bombs from expiring character missiles; bombCrash tests enemies against this list.
	 */
	ArrayList<ObjectBomb> bombBigCharacList = new ArrayList<ObjectBomb>();
	/**
	 * Big bombs from expiring enemy missiles; bombCrash tests characters against this list.
	 */
	ArrayList<ObjectBomb> bombBigEnemyList = new ArrayList<ObjectBomb>();
	ArrayList<ObjectSmoke> missileSmogList = new ArrayList<ObjectSmoke>();
	/**
	 * True once the first character is hit by an enemy missile or bomb during missileCheck2.
	 */
	boolean attacked=false;
	int aver=1;
	/**
	 * Next mother number to hand out, starting at 1; a shooter keeps its number and its spawned
	 * children carry it as their son number.
	 */
	int motherNum=1;
	/**
	 * Id counters pre-incremented by getC_id and getE_id, so the first id issued on each side is
	 * 1.
	 */
	int c_id=0;
	int e_id=0;
	

	/**
	 * The RandomSeed is not set here; setRS must be called to pass one to MissileCreate and
	 * MissileDetail.
	 */
	public MissileMove(Context mContext, MoveObject mMoveObject,StagePlan stagePlan, DrawCharac mDrawCharac,  float pixelSize, SoundEffect soundEffect){
		this.context = mContext;
		this.moveObject = mMoveObject;
		this.stagePlan = stagePlan;
		this.drawCharac = mDrawCharac;
		this.pixelSize = pixelSize;
		this.MD = new MissileDetail(mMoveObject,pixelSize);
		this.CC = new CollisionCheck(mContext, mMoveObject, pixelSize);
		this.soundEffect = soundEffect;
		this.MC = new MissileCreate(soundEffect, pixelSize);
		this.characInfo = new CharacInfo(pixelSize);
	}
	
	/**
	 * Stored locally and forwarded so CollisionCheck uses the same value.
	 */
	public void setAver(int aver){
		this.aver = aver;
		CC.setAver(aver);
	}

	public boolean getAttacked(){
		return this.attacked;
	}

	public void setAttacked(boolean attacked){
		this.attacked = attacked;
	}
	
	public void setRate(float aspectRate){
		CC.setRate(aspectRate);
	}
	
	public void setStage_match(boolean stage_match){
		CC.setStage_match(stage_match);
	}
	
	public void setStage(int stage){
		CC.setStage(stage);
	}

	public ArrayList<ObjectCount> getDamageList(){
		return CC.getDamageList();
	}

	public ArrayList<ObjectBomb> getBombPoint(){
		return bombList;
	}

	public ArrayList<ObjectBomb> getBombSmallPoint(){
		return bombSmallList;
	}

	public ArrayList<ObjectBomb> getBombBigCharacPoint(){
		return bombBigCharacList;
	}

	public ArrayList<ObjectBomb> getBombBigEnemyPoint(){
		return bombBigEnemyList;
	}

	public ArrayList<ObjectSmoke> getMissileSmogList(){
		return missileSmogList;
	}	
	   
	/**
	 * Returns false at the first MIS_CANON or MIS_CANON2 missile found, turning the character to
	 * that missile's degree unless its what code lies in [CHARAC_SHIP_0, CHARAC_MULTI_MISSILE);
	 * true means the character has no cannon in flight.
	 */
	public boolean missileCannonCheck(ObjectCharac OC) {
		for(int i=0;i<OC.getMissile().size();i++){
			if(OC.getMissile().get(i).getKind()==staticVariable.MIS_CANON||OC.getMissile().get(i).getKind()==staticVariable.MIS_CANON2){
				float cannonDegree = OC.getMissile().get(i).getDegree();
				if((OC.getWhat()>=staticVariable.CHARAC_SHIP_0&&OC.getWhat()<staticVariable.CHARAC_MULTI_MISSILE)==false){
					OC.setDirect(cannonDegree);
				}
				return false;
			}
		}
		return true;
	}	
		
	// Runs every frame: moves missiles and advances their timers--------------------------------------------------------------------------------------
	public void missileCheck(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList, boolean go_charac, boolean mode_multiplay) {
		for(int i=0;i<characList.size();i++){
			int ap=characList.get(i).getAp2();
			// Only the first character follows the go_charac choice; every other character's
			// missiles always take the auto-detection path.
			if(i==0){
				missileMove(characList.get(i).getMissile(), enemyList, go_charac);

			} else {
				missileMove(characList.get(i).getMissile(), enemyList, true);

			}
			// Runs after missileMove because missileMove sets launched missiles visible again;
			// timing second lets an expired missile stay hidden for missileCheck3.
			missileTime(characList.get(i).getMissile(), bombBigCharacList, ap);
		}
		// Once per frame over the whole list, so every waiting missile's wait and time drop by one.
		count_timelag(characList);

		for(int i=0;i<enemyList.size();i++){
			int ap=enemyList.get(i).getAp2();
			
			// In multiplayer the first enemy steers with manual detection, like the local player;
			// other enemies, and all enemies outside multiplayer, use auto detection.
			if(mode_multiplay){
				if(i==0){
					missileMove(enemyList.get(i).getMissile(), characList, false);
				} else {
					missileMove(enemyList.get(i).getMissile(), characList, true);
				}
			} else {
				missileMove(enemyList.get(i).getMissile(), characList, true);
			}

			missileTime(enemyList.get(i).getMissile(), bombBigEnemyList, ap);
			
			// Play the missile sound only for enemy missiles near the first character
			if(characList.size()>0){
				for(int j=0;j<enemyList.get(i).getMissile().size();j++){
					float[] m_distance = {characList.get(0).getX(), characList.get(0).getY()};
					float[] m_distance2 = {enemyList.get(i).getMissile().get(j).getX(), enemyList.get(i).getMissile().get(j).getY()};
					double distance = moveObject.distance(m_distance, m_distance2);
					// 500 units scaled by pixelSize; the sound call repeats for each nearby
					// missile on every frame.
					if(distance<500*pixelSize){	
						soundEffect.missile_move(enemyList.get(i).getMissile().get(j).getKind());
					}
				}
			}
		}
		count_timelag(enemyList);
	
		//guided missile detail calc
		guidedMissile(characList,enemyList);
		diffusionKaiMissile(characList, enemyList);
		guidedMissile(enemyList, characList);
		diffusionKaiMissile(enemyList, characList);	
	}
	
	//What to do when missiles detect something--------------------------------------------------------------------------------------
	public void missileCheck2(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList) {
		boolean charac_hit = false;
		for(int i=0;i<characList.size();i++){
			CC.missileCrash(characList.get(i),enemyList, bombList, bombBigCharacList, bombSmallList);
			// Overwritten on each pass, so only the first character's result is kept in attacked.
			charac_hit = CC.missileCrashByEnemy(characList.get(i),enemyList, bombList, bombBigEnemyList, bombSmallList);
			if(i==0){
				this.attacked = charac_hit;
			}
		}
		// Enemies are tested only against bombs from character missiles, and characters only
		// against bombs from enemy missiles.
		CC.bombCrash(enemyList,bombList, bombBigCharacList, bombSmallList,staticVariable.WHO_ENEMY);
		charac_hit = CC.bombCrash(characList,bombList, bombBigEnemyList, bombSmallList,staticVariable.WHO_CHARAC);
		// A bomb hit can only set attacked; it never clears a missile hit found above.
		if(this.attacked==false) this.attacked = charac_hit;
		makeSmog(characList);
		makeSmog(enemyList);
	
	}
	
	public void missileCheck3(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList){	
		for(int i=0;i<characList.size();i++){
			missileRemove(characList.get(i).getMissile());
		}
		for(int i=0;i<enemyList.size();i++){
			missileRemove(enemyList.get(i).getMissile());
		}					
	}
	
	/**
	 * Each call appends a smoke point at every missile's current position with count 0, then ages
	 * every point by one and removes points once their count reaches 15.
	 */
	public void makeSmog(ArrayList<ObjectCharac> characList){	
		for(int i=0;i<characList.size();i++){
			for(int j=0;j<characList.get(i).getMissile().size();j++){
				float px = characList.get(i).getMissile().get(j).getX();
				float py = characList.get(i).getMissile().get(j).getY();
				ObjectSmoke OS = new ObjectSmoke();
				OS.setX(px);
				OS.setY(py);
				OS.setCount(0);
				characList.get(i).getMissile().get(j).getMissileSmogList().add(OS);
				for(int k=0;k<characList.get(i).getMissile().get(j).getMissileSmogList().size();k++){
					int count = characList.get(i).getMissile().get(j).getMissileSmogList().get(k).getCount();
					count++;
					if(count>=15){
						characList.get(i).getMissile().get(j).getMissileSmogList().remove(k);
					} else {
						characList.get(i).getMissile().get(j).getMissileSmogList().get(k).setCount(count);
					}
				}
			}
		}				
	}
	   
	/**
	 * Covers the guided kinds listed below; retargeting uses detectEnemy_auto against the opposing
	 * list.
	 */
	public void guidedMissile(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList){
		for(int i=0;i<characList.size();i++){
			for(int j=0;j<characList.get(i).getMissile().size();j++){
				int kind = characList.get(i).getMissile().get(j).getKind();
				if( kind==staticVariable.MIS_GUIDE||kind==staticVariable.MIS_GUIDE2
						|| kind==staticVariable.MIS_GUIDE_BOMB||kind==staticVariable.MIS_MINI_GUIDE_BOMB
						|| kind==staticVariable.MIS_MINI_GUIDE_BOMB_KAI){
					// Re-target only every 20 ticks to reduce computation
					int count = characList.get(i).getMissile().get(j).getTime();
					if(count%20==0){
						MD.detectEnemy_auto(characList.get(i).getMissile().get(j), enemyList);
					}
				}
			}
		}
	}
	
	/**
	 * For these kinds retargeting uses detectEnemy rather than the auto variant.
	 */
	public void diffusionKaiMissile(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList){
		for(int i=0;i<characList.size();i++){
			for(int j=0;j<characList.get(i).getMissile().size();j++){
				int kind = characList.get(i).getMissile().get(j).getKind();
				if(kind==staticVariable.MIS_DIFFUSION_KAI||kind==staticVariable.MIS_EMP_KAI
						||kind==staticVariable.MIS_DIFFUSION_SHORT
						){
					// Re-target only every 5 ticks to reduce computation
					int count = characList.get(i).getMissile().get(j).getTime();
					if(count%5==0){
						MD.detectEnemy(characList.get(i).getMissile().get(j), enemyList);
					}
				}
			}
		}
	}	
		
	//What to do if you shoot a missile--------------------------------------------------------------------------------------	
	public boolean missileSet(ArrayList<ObjectMissile> missileList, ArrayList<ObjectCharac> enemyList){
		//missile set
		return MD.missileSet(missileList, enemyList);
	}
	
	/**
	 * Pass-through to MissileDetail's automatic aiming.
	 */
	public boolean missileSet_auto(ArrayList<ObjectMissile> missileList, ArrayList<ObjectCharac> enemyList){
		//missile set
		return MD.missileSet_auto(missileList, enemyList);
	}	

	public void missileMove(ArrayList<ObjectMissile> missileList, ArrayList<ObjectCharac> enemyList, boolean go_charac){

		for(int i=0;i<missileList.size();i++){
			if(missileList.get(i).getMissile_go()){
				missileList.get(i).setVisible(true);

				// count is only a local copy of time minus one, so time itself is unchanged; sound
				// starts at time 15, and the cannon moves only at time 1 or from 15 on, e.g. time
				// 10 gives count 9 and no movement.
				if(missileList.get(i).getKind()==staticVariable.MIS_CANON){
					int count=missileList.get(i).getTime();
					count=count-1;
					if(count==14) soundEffect.missileCannon_start2();
					if(count==0||count>13) {
						MD.cannonMove(missileList.get(i),enemyList,go_charac);
					}
				} else if(missileList.get(i).getKind()==staticVariable.MIS_CANON2){
					// The second cannon kind moves on every frame without a start delay.
					MD.cannonMove(missileList.get(i),enemyList,go_charac);
				} else {
					// Stay bombs never move and wait in place for their timer to expire.
					if(missileList.get(i).getKind()==staticVariable.MIS_STAY_BOMB){
						
					} else {						
						// A missile still waiting only aims, manually when go_charac is false and
						// automatically otherwise; it moves once wait reaches 0.
						if(missileList.get(i).getWait()==0){
							MD.missileMove(missileList.get(i));
						} else {
							if(go_charac == false) {
								MD.detectEnemy(missileList.get(i),enemyList);
							}else if(go_charac){
								MD.detectEnemy_auto(missileList.get(i),enemyList);
							}
						}
					}
				}
			} 
		}	 			
	}
	
	/**
	 * Adds one to each missile's time; once time passes its limit the missile is hidden and, by
	 * kind, leaves a big bomb, a small bomb or nothing.
	 */
	public void missileTime(ArrayList<ObjectMissile> missileList, ArrayList<ObjectBomb> bombBigList, int ap) {
		int count_max; 
		for(int i=0;i<missileList.size();i++){
			missileList.get(i).setTime(missileList.get(i).getTime()+1);
			count_max = missileList.get(i).getTime_max();
			// Bomb damage is the missile's own damage plus the shooter's attack value.
			int bombAp = missileList.get(i).getDamage()+ap;
			int missileKind = missileList.get(i).getKind();
			
			int zurasi = 0;
			if(missileKind==staticVariable.MIS_DIFFUSION_SHORT){
				zurasi = 0;
			} else{
				// Staggers expiry by list position, e.g. with time_max 30 the missile at index 2
				// expires once time exceeds 50; MIS_DIFFUSION_SHORT gets no stagger.
				zurasi = i*10;
			}
			
			// Strictly greater, so a missile lasts through time equal to its limit.
			if(missileList.get(i).getTime()>count_max+zurasi){
				missileList.get(i).setVisible(false);
				if(missileKind==staticVariable.MIS_BOMB||missileKind==staticVariable.MIS_GUIDE_BOMB||missileKind==staticVariable.MIS_STAY_BOMB
						|| missileKind==staticVariable.MIS_DIFFUSION_SHORT){
					
					CC.addBigBombList(missileList.get(i).getX(),missileList.get(i).getY(), bombBigList, bombAp, false,false);
				} else if(missileKind==staticVariable.MIS_EMP){
					// Both EMP kinds leave a zero-damage big bomb with the first flag set; only
					// the upgraded kind also sets the second flag.
					CC.addBigBombList(missileList.get(i).getX(),missileList.get(i).getY(), bombBigList, 0, true,false);
				} else if(missileKind==staticVariable.MIS_EMP_KAI){
					CC.addBigBombList(missileList.get(i).getX(),missileList.get(i).getY(), bombBigList, 0, true, true);
				} else if(missileKind==staticVariable.MIS_DIFFUSION_KAI||missileKind==staticVariable.MIS_DIFFUSION_KAI2
						|| missileKind==staticVariable.MIS_GUN_BOMB||missileKind==staticVariable.MIS_MINI_GUIDE_BOMB
						|| missileKind==staticVariable.MIS_MINI_GUIDE_BOMB_KAI) {
					CC.addBigBombList(missileList.get(i).getX(),missileList.get(i).getY(), bombBigList, bombAp, false, true);
				} else if(missileKind==staticVariable.MIS_CANON||missileKind==staticVariable.MIS_CANON2){
					//なにもしない
				} else {
					// Every other kind leaves a small bomb, in the one list shared by both sides.
					CC.addBombList(missileList.get(i).getX(),missileList.get(i).getY(), bombSmallList);
				}
			}
		}	
	}
	
	
	/**
	 * For waiting missiles, lowers wait and takes back the time missileTime just added. With wait
	 * 3 and time 5, missileTime raises time to 6, then this lowers wait to 2 and time back to 5,
	 * so time holds still until wait reaches 0.
	 */
	public void count_timelag(ArrayList<ObjectCharac> objectList) {
		int wait,count;
		for(int i=0;i<objectList.size();i++){
			for(int j=0;j<objectList.get(i).getMissile().size();j++){
				wait=objectList.get(i).getMissile().get(j).getWait();
				if(wait>0){
					objectList.get(i).getMissile().get(j).setWait(--wait);
					count=objectList.get(i).getMissile().get(j).getTime();
					objectList.get(i).getMissile().get(j).setTime(--count);
				}
			}
		}
	}
	
	
	/**
	 * Uses each character's position and facing; the first element of the result becomes its
	 * lock-on target.
	 */
	public void lockonEnemy(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList){
		for(int i=0; i<characList.size();i++){
			int num[] = MD.returnShortDistEnemy_manual(characList.get(i).getX(), characList.get(i).getY(), characList.get(i).getDirect(), enemyList);
			characList.get(i).setLockonEnemy(num[0]);
		}
	}
	
	/**
	 * Same as lockonEnemy but ignores facing, choosing by position alone.
	 */
	public void lockonMe(ArrayList<ObjectCharac> characList, ArrayList<ObjectCharac> enemyList){
		for(int i=0; i<characList.size();i++){
			
				int num[] = MD.returnShortDistEnemy_auto(characList.get(i).getX(), characList.get(i).getY(), enemyList);
				characList.get(i).setLockonEnemy(num[0]);
			
		}
	}	

	//Removing an object that should disappear from the object list--------------------------------------------------------------------------------------
	public void missileRemove(ArrayList<ObjectMissile>missileList) {	
		// Walks backwards so removing an entry never shifts an index still to be visited.
		for(int i=missileList.size()-1;i>=0;i--){
			if(missileList.get(i).getVisible()==false) missileList.remove(i);
		}					
	}
	
	public void createMissile(ObjectCharac OC) {
		MC.missileCreate(OC);
	}
	
	public void createMultiMissile(ArrayList<ObjectCharac> OC, int whoShot, boolean goMode){
		// The shooter's skill-count array; it is lowered once per child spawned, never below zero,
		// and written back on each pass.
		int[] count = OC.get(whoShot).getSkill_count();
		int what_skill_num = OC.get(whoShot).getClick_skill();
		int[] whatSkill = OC.get(whoShot).getSkill();
		
		//If no mother number is assigned yet, assign the next one
		if(OC.get(whoShot).getMotherNum()<1){
			OC.get(whoShot).setMotherNum(this.motherNum++);
		}
		
		// Kind, level and child count all come from the skill id at the clicked slot.
		int missile_kind = MC.missileReturnKind(whatSkill[what_skill_num]);
		int missile_level = MC.missileReturnLevel(whatSkill[what_skill_num]);
		float x = OC.get(whoShot).getX();
		float y = OC.get(whoShot).getY();
		
		
		// Centre of the shooter divided by pixelSize; e.g. x 100, width 40, pixelSize 2 gives (100
		// + 20) / 2 = 60.
		int x_pixel = (int)((x+OC.get(whoShot).getCharac_w()/2)/pixelSize);
		int y_pixel = (int)((y+OC.get(whoShot).getCharac_h()/2)/pixelSize);
		
		int dirNum=-1;
		int countNum=0;
		int kindNum = 0;
		if(missile_kind==staticVariable.MIS_MULTI_CANON){
			kindNum = staticVariable.CHARAC_MULTI_MISSILE;
			// Level 1 uses the base skill constant; each higher level adds one.
			dirNum = staticVariable.SK3_CANON2+(missile_level-1);
			// The multi-cannon child gets a count of 110; every other kind gets 80.
			countNum = 110;
		
		} else if(missile_kind==staticVariable.MIS_MULTI_BEAM){
			kindNum = staticVariable.CHARAC_MULTI_MISSILE_1;
			dirNum = staticVariable.SK3_BEAM+(missile_level-1);
			countNum=80;
		} else if(missile_kind==staticVariable.MIS_MULTI_FUSILLADE_BEAM){
			kindNum = staticVariable.CHARAC_MULTI_MISSILE_2;
			dirNum = staticVariable.SK3_FUSILLADE_BEAM+(missile_level-1);
			countNum=80;
		} else {
			kindNum = staticVariable.CHARAC_MULTI_MISSILE;
			dirNum = -1;
			countNum=80;
		}

		int mother_num = OC.get(whoShot).getMotherNum();
		int who = whoShot;
		int who_num = whoShot;

		// Each child is appended to OC, so OC.size() - 1 in the body always refers to the child
		// just created.
		for(int i=0;i<MC.missileReturnNumber(whatSkill[what_skill_num]);i++){
			OC.add(characInfo.createCharac(kindNum, dirNum, dirNum, dirNum, 
					x_pixel, y_pixel, 400, 0, staticVariable.CHARAC_STATE_MISSILE, -1, -1,"0",missile_level,0));
			if(count[what_skill_num]>0){
				count[what_skill_num]--;
			}
			
			OC.get(who).setSkill_count(count);	
			int start = OC.size() -1;
			OC.get(start).setStart(true);
			OC.get(start).setSonNum(mother_num);
			OC.get(start).setWhatSkillNum(what_skill_num);
			OC.get(start).setCount(countNum);
			OC.get(start).setTime_max(38);
			// Children take the shooter's attack and defense values through getAp2 and
			// getDefense2.
			OC.get(start).setAp(OC.get(who_num).getAp2());
			OC.get(start).setDefense(OC.get(who_num).getDefense2());
			
			if(goMode){
				// Character-side children draw ids from c_id and enemy-side ones from e_id, so ids
				// are unique only within their side.
				OC.get(start).setId(getC_id());
			} else {
				OC.get(start).setId(getE_id());
			}
		}	
		
		// After spawning, the draw state is set up again for whichever side gained children.
		if(goMode){
			drawCharac.initOnlyCharac();
		} else {
			drawCharac.initEnemy(OC);
		}
	}
	
	/**
	 * Gives the same RandomSeed to missile creation and missile detail.
	 */
	public void setRS(RandomSeed mRS){
		MC.setRS(mRS);
		MD.setRS(mRS);
	}
	
	/**
	 * Increments before returning, so each call yields a new id one higher than the last.
	 */
	public int getC_id(){
		c_id++;
		return c_id;
	}
	public void setC_id(int i) {
		
	}
	public int getE_id(){
		e_id++;
		return e_id;
	}
	public void setE_id(int i) {
		
	}
}
