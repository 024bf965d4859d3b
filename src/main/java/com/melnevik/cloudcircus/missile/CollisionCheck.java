/*
 * Resolves hits between the player's character, enemies, their missiles and explosions, and turns
 * each hit into damage and explosion effects. missileCrash handles the player's shots and
 * missileCrashByEnemy the enemies' shots; both add small explosion entries through addBombList,
 * and bomb-type missiles instead add area blasts through addBigBombList, which bombCrash later
 * tests against enemies and their missiles. Every damaging hit goes through minusHP, which applies
 * critical and stage floors, lowers HP and queues an ObjectCount in damageList for getDamageList.
 * The cannon, guided and blast hits share each character's cannonCrashEndTime, kept in tenths of a
 * second, as a 0.3-second cooldown, and the setters for stage, stage_match, aver and rate change
 * damage floors and explosion spacing.
 */
package com.melnevik.cloudcircus.missile;

import android.content.Context;

import com.melnevik.cloudcircus.myinfo.AccInfo;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.object.ObjectBomb;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

//충돌검사는 여기에서
public class CollisionCheck {

	/**
	 * Read only by addBombList: below 19 it widens small-explosion spacing to 150 and stretches
	 * the recent-bomb window by 1.3; it starts at 0, so that branch applies until setAver raises
	 * it.
	 */
	int aver;
	
	/**
	 * Scale read by addBombList: lower values space small explosions further apart, and particles
	 * are only added at 0.9 or above.
	 */
	float rate = 1.0f;
	/**
	 * Damage numbers queued by minusHP; this object keeps only adding to it, and getDamageList
	 * hands out the same list.
	 */
	ArrayList<ObjectCount> damageList = new ArrayList<ObjectCount>();
	int characBombDamage ;
	int enemyBombDamage;
	int stage;
	/**
	 * When true, minusHP floors every hit at 80 and also subtracts it from the target's match
	 * count instead of using the stage-based floors.
	 */
	boolean stage_match = false;

	static final StaticVariable staticVariable = new StaticVariable();

	MoveObject moveObject;
	AccInfo accInfo;
	ArmerInfo armerInfo;
	/**
	 * Screen scale multiplied into every collision range and radius below, so ranges written as
	 * fixed numbers grow with the display.
	 */
	float pixel_size ;
	
	Context context;

	public CollisionCheck(Context newContext, MoveObject newMoveObject, float newPixelSize){
		moveObject = newMoveObject;
		accInfo =new AccInfo();
		armerInfo = new ArmerInfo();
		pixel_size = newPixelSize;
		context = newContext;
	}
	
	public void setStage_match(boolean newStageMatch){
		stage_match = newStageMatch;
	}
	
	public void setAver(int newAver){
		aver = newAver;
	}
	
	public void setStage(int newStage){
		stage = newStage;
	}
	
	//악세서리와 방어구의 캐논 방어 효과만큼 데미지를 줄인다.
	private int beamCoat(int damage,final ObjectCharac OC){
		// parts[1] is read as the accessory and parts[0] as the armor; each can cut the damage by
		// a percentage. Example: damage 200, a level-2 accessory with the 3% effect gives
		// (int)(2*3*200*0.01)=12, armor with the 10% effect gives 20, result 168.
		int acc = OC.getParts()[1];
		int armor = OC.getParts()[0];
		int accBeamDef = 0;
		int armorBeamDef = 0;
		
		// Only the first matching effect in each if-chain counts, so an accessory or armor never
		// stacks two of its own shield effects.
		if(accInfo.accEffectKind(acc, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_3))
			accBeamDef = (int)(accInfo.accLevel(acc)*3*damage*0.01);
		else if(accInfo.accEffectKind(acc, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_5))
			accBeamDef = (int)(accInfo.accLevel(acc)*5*damage*0.01);
		
		if(armerInfo.armerEffectKind(armor, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_5))
			armorBeamDef = (int)(damage*0.05);
		else if(armerInfo.armerEffectKind(armor, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_10))
			armorBeamDef = (int)(damage*0.1);
		else if(armerInfo.armerEffectKind(armor, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_15))
			armorBeamDef = (int)(damage*0.15);
		else if(armerInfo.armerEffectKind(armor, staticVariable.ARMOR_EFFECT_CANNON_SHIELD_20))
			armorBeamDef = (int)(damage*0.2);
		
		// Both reductions are truncated to int before subtracting, so small damage values may lose
		// nothing.
		return damage-(accBeamDef+armorBeamDef);
	}
	
	//캐릭터의 미사일이 적, 적의 미사일과 부딪혔는지 검사한다.
	public void missileCrash(ObjectCharac charac, ArrayList<ObjectCharac> enemyList, ArrayList<ObjectBomb> bombList, ArrayList<ObjectBomb> bombBigList,
			ArrayList<ObjectBomb> bombSmallList) {
		// Tests each player missile against every enemy and, for cannons and ordinary shots,
		// against that enemy's missiles; the branch is chosen by missile kind, and bomb kinds only
		// spawn a blast here, leaving damage to bombCrash.
		for (int i=0; i<charac.getMissile().size(); i++) { 

			//크리티컬 변수지정
			int critical_random;
			boolean critical_boolean = false;
			
			int kind =  charac.getMissile().get(i).getKind();
			float ax = charac.getMissile().get(i).getX();
			float ay = charac.getMissile().get(i).getY();
			int aw = charac.getMissile().get(i).getMissile_w();
			int ah = charac.getMissile().get(i).getMissile_h();
			// Damage is the missile's own plus the shooter's getAp2; if the sum is under 10 it is
			// raised to 10 and no critical roll happens for that missile.
			int damage = charac.getMissile().get(i).getDamage() + charac.getAp2();
	
			//최저 데미지 = 10으로 고정하기.
				if (damage < 10) {
					damage = 10;
				} else {
					//크리티컬 판단.
					critical_random = (int) (0 + Math.random() * 100);
					// critical_random is 0..99, so a critical value c gives a chance of (c+1)/100
					// for c from 0 to 99, and 99 or more always crits.
					if(charac.getCritical() >= critical_random)
						critical_boolean = true;
				}
			
			for (int j=0; j<enemyList.size(); j++) {

				float bx = enemyList.get(j).getX();
				float by = enemyList.get(j).getY();
				int bw = enemyList.get(j).getCharac_w();
				int bh = enemyList.get(j).getCharac_h();
				
				// Recorded on every enemy for every missile before any hit test, so the last
				// missile in the list sets it even when nothing hits.
				enemyList.get(j).setCrashedMissile(kind);
				
				// Cannon kinds are a beam from the launch point to the tip, tested as a line
				// segment rather than a circle.
				if (kind ==  staticVariable.MIS_CANON || kind ==  staticVariable.MIS_CANON2) { // i = missile, j = enemy
					
					//돌진형 미사일은 시작위치와 현재위치를 잇는 선분을 그 미사일의 범위로 잡는다.
					float sx = charac.getMissile().get(i).getStart_x();
					float sy = charac.getMissile().get(i).getStart_y();
					
					// The hit threshold uses integer thirds of the heights: ah=30 and bh=60 give
					// 10+20=30, so the enemy centre must be under 30 units from the segment.
					float r = shortDistanceFromPointToLine(sx, sy, ax, ay, bx + bw / 2, by + bh / 2);

					// 레이저의 기준점에서 원형으로의 거리.
					if(r < (ah / 3 + bh / 3)){
						
						//0.1초 단위 시간. 연속해서 부딪힌게 아닐때에만 적용.
						long now = System.currentTimeMillis()/100;
						
						// Skips the hit if this enemy took a cannon, guided or blast hit less than
						// 3 tenths of a second ago, because the beam stays over the target for
						// many calls.
						if(now - enemyList.get(j).getCannonCrashEndTime() >= 3){
						
						// The reduced value replaces damage, so later enemies in this loop start
						// from the already reduced amount.
						damage = beamCoat(damage,enemyList.get(j));
						
						// Only the first two entries go to bombList; further explosions go to
						// bombSmallList.
						if (bombList.size() < 2) {
							addBombList(bw/2 +bx,bh/2 +by,bombList);
						}else{
							addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
						}
						
						// Cannon kinds are exempt in missileVisibleOff, so the beam stays visible
						// and can keep hitting after the cooldown.
						missileVisibleOff(charac.getMissile().get(i));
						
						// Defense is subtracted here and may make the value negative; minusHP then
						// lifts it to the stage floor.
						minusHP(enemyList.get(j), damage-enemyList.get(j).getDefense2(), critical_boolean, staticVariable.WHO_ENEMY);
						enemyList.get(j).setCannonCrashEndTime(System.currentTimeMillis()/100);
						}
					}
					// The beam also clears enemy missiles along its segment, with no cooldown and
					// no damage to anyone.
					for (int k=0; k<enemyList.get(j).getMissile().size(); k++) { // i = missile, j = enemy
						bx = enemyList.get(j).getMissile().get(k).getX();
						by = enemyList.get(j).getMissile().get(k).getY();
						bw = enemyList.get(j).getMissile().get(k).getMissile_w();
						bh = enemyList.get(j).getMissile().get(k).getMissile_h();

						r = shortDistanceFromPointToLine(sx, sy, ax, ay, bx + bw / 2, by + bh / 2);
						// 레이저의 기준점에서 원형으로의 거리.

						if(r < (ah / 3 + bh / 3)){
								addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
							
							missileVisibleOff(enemyList.get(j).getMissile().get(k));
							missileVisibleOff(charac.getMissile().get(i));
						}
					}
				}else if(kind ==  staticVariable.MIS_GUIDE2){
					
					// Guided kind: circle overlap of centres plus the shared 0.3-second cooldown;
					// the missile is not hidden, so it can hit again once the cooldown passes.
					long now = System.currentTimeMillis()/100;
					
					if(now - enemyList.get(j).getCannonCrashEndTime() >= 3
							&& circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true){
							
								enemyList.get(j).setCannonCrashEndTime(now);
								
								if (bombList.size() < 2) {

									addBombList(aw/2 +ax,ah/2 +ay,bombList);
								
								}else{
									addBombList(aw/2 +ax,ah/2 +ay,bombSmallList);
							
								}

								minusHP(enemyList.get(j), damage-enemyList.get(j).getDefense2(), critical_boolean, staticVariable.WHO_ENEMY);
							}
						
					}else if(kind == staticVariable.MIS_DIFFUSION_SHORT){
						
					}
					else if (kind ==  staticVariable.MIS_BOMB
							|| kind ==  staticVariable.MIS_GUIDE_BOMB
							|| kind ==  staticVariable.MIS_STAY_BOMB
							|| kind ==  staticVariable.MIS_EMP
							|| kind == staticVariable.MIS_DIFFUSION_KAI
							|| kind == staticVariable.MIS_DIFFUSION_KAI2
							|| kind == staticVariable.MIS_GUN_BOMB 
							|| kind == staticVariable.MIS_EMP_KAI
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI
							) {

					// Bomb kinds deal no direct damage; they explode early when near an enemy and
					// leave the damage to the blast that bombCrash resolves.
					float[] start = new float[2];

					start[0] = aw / 2 + ax;
					start[1] = ah / 2 + ay;
					float[] end = new float[2];
					end[0] = bw / 2 + bx;
					end[1] = bh / 2 + by;
					
					//충돌범위설정
					float range = 80.0f * pixel_size;
					
					// Trigger distance between centres depends on kind; with pixel_size 2 the
					// default is 160, a guided bomb 220 and a stay bomb 200.
					if(kind == staticVariable.MIS_GUIDE_BOMB)
						range = 110.0f * pixel_size;
					else if(kind == staticVariable.MIS_DIFFUSION_KAI
							|| kind == staticVariable.MIS_DIFFUSION_KAI2
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI)
						range = 60.0f * pixel_size;
					else if(kind == staticVariable.MIS_GUN_BOMB
							|| kind == staticVariable.MIS_EMP_KAI)
						range = 45.0f * pixel_size;
					else if(kind == staticVariable.MIS_STAY_BOMB)
						range = 100.0f * pixel_size;
					
					
					// Either the centre distance is under range or the two circles touch, so a
					// large enemy can trigger a blast beyond range.
					if ( moveObject.distance(start, end) < range
						|| circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true) {
					
						// EMP kinds make a blast with zero damage that locks targets; the small
						// flag selects the reduced radius rules in bombCrash.
						boolean bombEmp = false;
						boolean smallEmp = false;
						//감전 미사일은 큰 폭탄의 데미지를 0으로 둔다.
							if (kind == staticVariable.MIS_EMP){
								bombEmp = true;
							}else if(kind == staticVariable.MIS_EMP_KAI){
								bombEmp = true;
								smallEmp = true;
							}else if(kind == staticVariable.MIS_DIFFUSION_KAI
									|| kind == staticVariable.MIS_DIFFUSION_KAI2
									|| kind == staticVariable.MIS_GUN_BOMB
									|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
									|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI){
								smallEmp = true;
							}
						
						missileVisibleOff(charac.getMissile().get(i));
						
						// The blast is centred on the missile, not the enemy, and carries the
						// already computed damage.
						addBigBombList(ax +aw/2, ay +ah/2, bombBigList, damage, bombEmp, smallEmp);
						// Marks how the missile ended; missileCrashByEnemy checks the same marker
						// values on enemy missiles.
						charac.getMissile().get(i).setHowDie(staticVariable.CRASHED_1);
						
						}
					}else{
						// Ordinary shots hit when circles of radius 2/5 of each width touch: aw=50
						// and bw=40 give 20+16, so centres within 36 count; the three multi kinds
						// skip this enemy-body test.
						if (circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true
								&& kind != staticVariable.MIS_MULTI_CANON
								&& kind != staticVariable.MIS_MULTI_BEAM
								&& kind != staticVariable.MIS_MULTI_FUSILLADE_BEAM) {
							if (bombList.size() < 2) {
								addBombList(aw/2 +ax,ah/2 +ay,bombList);
							}else{
								addBombList(aw/2 +ax,ah/2 +ay,bombSmallList);
							}
							
							missileVisibleOff(charac.getMissile().get(i));
							
							minusHP(enemyList.get(j), damage-enemyList.get(j).getDefense2(), critical_boolean, staticVariable.WHO_ENEMY);
							charac.getMissile().get(i).setHowDie(staticVariable.CRASHED_2);
						}
						//적의 미사일과의 충돌
						for (int k=0; k<enemyList.get(j).getMissile().size(); k++) {
							// bx, by, bw and bh are overwritten here with the enemy missile's box,
							// replacing the enemy's values for the rest of this iteration.
							bx = enemyList.get(j).getMissile().get(k).getX();
							by = enemyList.get(j).getMissile().get(k).getY();
							bw = enemyList.get(j).getMissile().get(k).getMissile_w();
							bh = enemyList.get(j).getMissile().get(k).getMissile_h();
							
							if (circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true) {
								addBombList(aw/2 +ax,ah/2 +ay,bombSmallList);
								
								missileVisibleOff(enemyList.get(j).getMissile().get(k));
								missileVisibleOff(charac.getMissile().get(i));
								// Shot-versus-shot collisions are marked with the third marker.
								charac.getMissile().get(i).setHowDie(staticVariable.CRASHED_3);
							}
						}
					}
			}
		}
	}
	
	//큰 폭탄과 적, 적의 미사일 충돌검사
	public  boolean bombCrash(ArrayList<ObjectCharac> enemyList, ArrayList<ObjectBomb> bombList, ArrayList<ObjectBomb> bombBigList,
			ArrayList<ObjectBomb> bombSmallList, int who) {

		// Tests every live blast against every enemy body and enemy missile; returns true only if
		// the first enemy in the list took blast damage on this call.
		boolean attacked = false;
		
		for (int i=0; i<bombBigList.size(); i++) {
			
			float ax = bombBigList.get(i).getX();
			float ay = bombBigList.get(i).getY();
			
			for (int j=0; j<enemyList.size(); j++) {

				float bx = enemyList.get(j).getX(); //캐릭터의 좌표
				float by = enemyList.get(j).getY();
				float bw = enemyList.get(j).getCharac_w(); //캐릭터크기 w,h
				float bh = enemyList.get(j).getCharac_h();
				
				float r;
			
				float[] start = new float[2];
				start[0] = ax;
				start[1] = ay;
				float[] end = new float[2];
				//타겟 비행기의 좌표 중심
				end[0] = bw / 2 + bx;
				end[1] = bh / 2 + by;
				
				// Blast radius grows by 10 units per time step from a start of 70: time 10 with
				// pixel_size 1 gives 170, and from time 23 it is capped at 300.
				r = (bombBigList.get(i).getTime() + 7)*10*pixel_size;
				if(r >= 300 * pixel_size)
					r = 300 * pixel_size;
				
				// EMP blasts reach 300 after time 30, small EMP blasts are fixed at 150, small
				// plain blasts cap at 280, and plain blasts drop to 250 after time 30.
				if(bombBigList.get(i).getEmp() == true
						&& bombBigList.get(i).getSmall() == false){
					if(bombBigList.get(i).getTime() > 30)
						r = 300 * pixel_size;
				}
				else if(bombBigList.get(i).getEmp() == true
						&& bombBigList.get(i).getSmall() == true){
					r = 150 * pixel_size;
				}else if(bombBigList.get(i).getSmall() == true){
					if(r >= 280 * pixel_size)
						r = 280 * pixel_size;
				}
				else{
					if(bombBigList.get(i).getTime() > 30)
						r = 250 * pixel_size;
				}

				// The distance is to the enemy centre, with no allowance for the enemy's size.
				if (moveObject.distance(start, end) <= r) {

					long now = System.currentTimeMillis()/100;
					
					if(bombBigList.get(i).getEmp() == true){
						//방어구에 EMP 효과가 없으면 잠근다.
						int armor = enemyList.get(j).getParts()[0];
						
						// EMP blasts only lock the enemy and deal no damage; armor with the EMP
						// effect prevents the lock, and the cooldown is neither checked nor set.
						if(!armerInfo.armerEffectKind(armor, staticVariable.ARMOR_EFFECT_EMP))
							enemyList.get(j).setLock(true);
					}else if(now - enemyList.get(j).getCannonCrashEndTime() >= 3){
					
						//충돌처리
						boolean alive = true;
						
						// A full plain blast within 100 units of the centre adds no extra small
						// explosion; the damage below is applied either way.
						if(bombBigList.get(i).getEmp() == false
								&& bombBigList.get(i).getSmall() == false
								&& moveObject.distance(start, end) < 100*pixel_size){
							alive = false;
							
						}
						
						if (alive == true) {
							addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
						}
	
						minusHP(enemyList.get(j), bombBigList.get(i).getDamage()-enemyList.get(j).getDefense2(), false, who);
						enemyList.get(j).setCannonCrashEndTime(System.currentTimeMillis()/100);
						
						// Only index 0 sets the result, so hits on other enemies never make this
						// return true.
						if(j == 0){
							attacked = true;
						}
					}
				
				}

				for (int k=0; k<enemyList.get(j).getMissile().size(); k++) { // i = missile, j = enemy
					bx = enemyList.get(j).getMissile().get(k).getX();
					by = enemyList.get(j).getMissile().get(k).getY();
					bw = enemyList.get(j).getMissile().get(k).getMissile_w();
					bh = enemyList.get(j).getMissile().get(k).getMissile_h();

					float[] start1 = new float[2];
					start1[0] = ax;
					start1[1] = ay;
					float[] end1 = new float[2];
					end1[0] = bw / 2 + bx;
					end1[1] = bh / 2 + by;
					
					// Missiles use a wider cap of 350, and after time 30 drop to 250 for plain and
					// 300 for EMP blasts; the small flag is ignored here.
					r = (bombBigList.get(i).getTime() + 7)*10*pixel_size;
					
					if(r >= 350 * pixel_size)
						r = 350 * pixel_size;
					
					if(bombBigList.get(i).getEmp() == false){
						
						if(bombBigList.get(i).getTime() > 30)
							r = 250 * pixel_size;
					}else if(bombBigList.get(i).getEmp() == true){
						
						if(bombBigList.get(i).getTime() > 30)
							r = 300 * pixel_size;
					}

					// Half the missile width is added to the radius, so missiles are cleared
					// slightly before their centre enters the blast.
					if ( moveObject.distance(start1, end1) <= (bw/2 +r) ) {
						
						addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
						
						missileVisibleOff(enemyList.get(j).getMissile().get(k));
					}
				}
			}

		}
		
		return attacked;
	}

	//적의 미사일이 캐릭터, 캐릭터의 미사일과 부딪혔는지 검사한다.
	public boolean missileCrashByEnemy(ObjectCharac charac, ArrayList<ObjectCharac> enemyList, ArrayList<ObjectBomb> bombList, ArrayList<ObjectBomb> bombBigList,
			ArrayList<ObjectBomb> bombSmallList) {
		// Mirror of missileCrash for enemy fire: each enemy missile is tested against the
		// character and, for cannons, against the character's non-cannon missiles; the result is
		// true when the character was hit or a blast was triggered.
		boolean attacked = false;
			
			float ax = charac.getX();
			float ay = charac.getY();
			int aw = charac.getCharac_w();
			int ah = charac.getCharac_h();
			
		for (int j=0; j<enemyList.size(); j++) {
			
			for (int k=0; k<enemyList.get(j).getMissile().size(); k++) { // k = missile, j = enemy
				
				//크리티컬 변수지정
				int critical_random;
				boolean critical_boolean = false;
				
				int kind =  enemyList.get(j).getMissile().get(k).getKind();
				// Set for every enemy missile before testing, so the last one checked is what
				// remains recorded on the character.
				charac.setCrashedMissile(kind);
				float bx = enemyList.get(j).getMissile().get(k).getX();
				float by = enemyList.get(j).getMissile().get(k).getY();
				int bw = enemyList.get(j).getMissile().get(k).getMissile_w();
				int bh = enemyList.get(j).getMissile().get(k).getMissile_h();
				// Same rule as the player's side: missile damage plus the owner's getAp2, floored
				// at 10 without a critical roll.
				int damage = enemyList.get(j).getMissile().get(k).getDamage() + enemyList.get(j).getAp2();
				//최저 데미지 = 10으로 고정하기.
				if (damage < 10) {
					damage = 10;
				} else {
					//크리티컬 판단.
					critical_random = (int) (0 + Math.random() * 100);
					if(enemyList.get(j).getCritical() >= critical_random)
						critical_boolean = true;
					}
			
					if (kind ==  staticVariable.MIS_CANON || kind ==  staticVariable.MIS_CANON2) {
					float sx = enemyList.get(j).getMissile().get(k).getStart_x();
					float sy = enemyList.get(j).getMissile().get(k).getStart_y();
					
					// The beam tip here is the missile's raw x and y, not its centre, while the
					// character is measured at its centre.
					float r = shortDistanceFromPointToLine(sx, sy, bx, by, ax + aw / 2, ay + ah / 2);
					// 레이저의 기준점에서 원형으로의 거리.
					if(r < (ah / 3 + bh / 3)){
						
						long now = System.currentTimeMillis()/100;
						
						// The character's own cooldown stops the same beam from hitting twice
						// within 0.3 seconds.
						if(now - charac.getCannonCrashEndTime() >= 3){
							//한사이클에서 두번타격당하는 오류 방지
							
							damage = beamCoat(damage,charac);
						if (bombList.size() < 2) {
							addBombList(aw/2 +ax,ah/2 +ay,bombList);
						}else{
							addBombList(aw/2 +ax,ah/2 +ay,bombSmallList);
						}

							missileVisibleOff(enemyList.get(j).getMissile().get(k));
							
							charac.setCannonCrashEndTime(System.currentTimeMillis()/100);
							minusHP(charac, damage-charac.getDefense2(), critical_boolean, staticVariable.WHO_CHARAC);
							
							attacked = true;
						}
					}
					// Cannon shots of the character are skipped; any other character missile on
					// the enemy beam is destroyed together with the beam.
					for(int l=0; l<charac.getMissile().size(); l++){
						
						// kind is reused for the character's missile; the branch for this enemy
						// missile is already chosen, and the last check below reads getHowDie, so
						// the overwrite does not change it.
						kind =  charac.getMissile().get(l).getKind();
						
						if (kind ==  staticVariable.MIS_CANON || kind ==  staticVariable.MIS_CANON2) {
							
						}else{
							//캐논이 아닌 캐릭터의 미사일과의 충돌
							
					float mx = charac.getMissile().get(l).getX();
					float my = charac.getMissile().get(l).getY();
					int mw = charac.getMissile().get(l).getMissile_w();
					int mh = charac.getMissile().get(l).getMissile_h();

					r = shortDistanceFromPointToLine(sx, sy, bx, by, mx + mw / 2, my + mh / 2);
					// 레이저의 기준점에서 원형으로의 거리.
					if(r < (mh / 3 + bh / 3)){
							addBombList(mw/2 +mx,mh/2 +my,bombSmallList);
						
						missileVisibleOff(enemyList.get(j).getMissile().get(k));
						missileVisibleOff(charac.getMissile().get(l));
					}
						}
					}

				}else if(kind ==  staticVariable.MIS_GUIDE2){
					
					long now = System.currentTimeMillis()/100;
					// Guided hits use the character's cooldown and circle overlap, as on the
					// player's side.
					if(now - charac.getCannonCrashEndTime() >= 3 
					&& circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true){
						
						charac.setCannonCrashEndTime(now);
						
						if (bombList.size() < 2) {
							addBombList(bw/2 +bx,bh/2 +by,bombList);
						}else{
							addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
						}
						
						minusHP(charac, damage-charac.getDefense2(), critical_boolean, staticVariable.WHO_CHARAC);
						
						attacked = true;
					}
					
				}else if (kind == staticVariable.MIS_STAY_BOMB
						|| kind == staticVariable.MIS_GUIDE_BOMB
						|| kind == staticVariable.MIS_DIFFUSION_KAI
						|| kind == staticVariable.MIS_DIFFUSION_KAI2
						|| kind == staticVariable.MIS_BOMB
						|| kind == staticVariable.MIS_EMP
						|| kind == staticVariable.MIS_EMP_KAI
						|| kind == staticVariable.MIS_GUN_BOMB
						|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
						|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI){
					
					float[] start = new float[2];
					start[0] = aw / 2 + ax;
					start[1] = ah / 2 + ay;
					float[] end = new float[2];
					end[0] = bw / 2 + bx;
					end[1] = bh / 2 + by;
					
					//충돌범위설정
					float range = 80.0f * pixel_size;
					// The guided bomb triggers at 120 units here, compared with 110 in
					// missileCrash; the other ranges match.
					if(kind == staticVariable.MIS_GUIDE_BOMB){
						range = 120.0f * pixel_size;
					}else if(kind == staticVariable.MIS_DIFFUSION_KAI
							|| kind == staticVariable.MIS_DIFFUSION_KAI2
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
							|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI)
						range = 60.0f * pixel_size;
					else if(kind == staticVariable.MIS_GUN_BOMB
							|| kind == staticVariable.MIS_EMP_KAI)
						range = 45.0f * pixel_size;
					else if(kind == staticVariable.MIS_STAY_BOMB)
						range = 100.0f * pixel_size;
					
					
					// A missile already marked with the first crash marker also explodes at once,
					// regardless of distance.
					if ( moveObject.distance(start, end) < range
							|| (circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *2/ 5,bw *2/ 5) == true)
							|| (enemyList.get(j).getMissile().get(k).getHowDie() == staticVariable.CRASHED_1) ) {
						
						boolean bombEmp = false;
						boolean smallEmp = false;
						//감전 미사일은 큰 폭탄의 데미지를 0으로 둔다.
						if (kind == staticVariable.MIS_EMP){
							bombEmp = true;
						}else if(kind == staticVariable.MIS_EMP_KAI){
							bombEmp = true;
							smallEmp = true;
						}else if(kind == staticVariable.MIS_DIFFUSION_KAI
								|| kind == staticVariable.MIS_DIFFUSION_KAI2
								|| kind == staticVariable.MIS_GUN_BOMB
								|| kind == staticVariable.MIS_MINI_GUIDE_BOMB
								|| kind == staticVariable.MIS_MINI_GUIDE_BOMB_KAI){
							smallEmp = true;
						}
						
						missileVisibleOff(enemyList.get(j).getMissile().get(k));
						
						addBigBombList(bx + bw/2, by + bh/2, bombBigList, damage, bombEmp, smallEmp);
					
						// Counts as an attack even though the damage is only applied later by the
						// blast in bombCrash.
						attacked = true;
					}
				}else if ( ((circleOverlap(ax + aw/2 , ay+ ah/2 , bx+bw/2, by+bh/2, aw *  2/ 5, bw *  2/ 5) == true)
						|| enemyList.get(j).getMissile().get(k).getHowDie() == staticVariable.CRASHED_2)
						&& kind != staticVariable.MIS_MULTI_CANON 
						&& kind != staticVariable.MIS_MULTI_BEAM
						&& kind != staticVariable.MIS_MULTI_FUSILLADE_BEAM
						&& kind != staticVariable.MIS_DIFFUSION_SHORT) {
				
					// Ordinary shots hit on circle overlap or when already marked with the second
					// crash marker; multi kinds and the short diffusion kind never hit this way.
					if (bombList.size() < 2) {
						addBombList(bw/2 +bx,bh/2 +by,bombList);
					}else{
						addBombList(bw/2 +bx,bh/2 +by,bombSmallList);
					}

					missileVisibleOff(enemyList.get(j).getMissile().get(k));
					
					minusHP(charac, damage-charac.getDefense2(), critical_boolean, staticVariable.WHO_CHARAC);
					
					attacked = true;
				}
				// Missiles marked with the third marker are hidden here whatever branch ran.
				if(enemyList.get(j).getMissile().get(k).getHowDie() == staticVariable.CRASHED_3){
					missileVisibleOff(enemyList.get(j).getMissile().get(k));
				}
			}
	}
	
	return attacked;
}
		
	// 미니 폭탄.
	public void addBombList(float x, float y, ArrayList<ObjectBomb> bombList) {
		// Adds one small explosion effect unless another recent one is too close; minimum spacing
		// depends on rate, list size and aver.
		float fast = 1.0f;
		int bombDist = 50;
		
		// Later tests override earlier ones: rate 1.0 with under four entries gives 50, four or
		// more gives 70, rate 0.82 gives 90 whatever the size, and rate 0.8 or below gives 110.
		if(bombList.size() >= 4 || (0.93f >= rate && rate > 0.85))
			bombDist = 70;
		
		if(0.85f >= rate && rate > 0.8)
			bombDist = 90;
		
		if(0.8f >= rate)
			bombDist = 110;
		
		// Overrides everything above, and also makes a bomb count as recent for 1.3 times as long.
		if(aver < 19){
			bombDist = 150;
			fast = 1.3f;
		}

		//최근 폭탄과 너무 가까우면 추가하지 않는다.
		for (int i=0; i<bombList.size() ; i++){

			// Only explosions younger than 14 steps (18.2 with the aver override) block a new one;
			// older ones are ignored however close.
			if (bombList.get(i).getTime()  < 14 * fast){
				float[] start = new float[2];
				start[0] = x;
				start[1] = y;
				float[] end = new float[2];
				end[0] =  bombList.get(i).getX();
				end[1] =  bombList.get(i).getY();

				if ( moveObject.distance(start, end) < bombDist*pixel_size)
					return;
			}
		}

		ObjectBomb bomb = new ObjectBomb();

		bomb.setX(x);
		bomb.setY(y);
		bomb.setTime(0);

		// Particles are added only while the list holds at most five entries and rate is at least
		// 0.9; all six start at the explosion point.
		if (bombList.size() <= 5 && rate >= 0.9f){
			bomb.setParticleOn(true);
			float[] particleX = new float[6];
			float[] particleY = new float[6];
			for(int i=0;i<6;i++){
				particleX[i] = x;
				particleY[i] = y;
			}

			bomb.setParticleX(particleX);
			bomb.setParticleY(particleY);

			int min = 0;
			for(int i=0;i<6;i++){
				// Each particle gets a random integer from 0 to 14.
				bomb.getRand()[i] = (int)(Math.random()*15 + min);
			}

		}
			bombList.add(bomb);
	}

	//큰 폭탄.
	public void addBigBombList(float x, float y, ArrayList<ObjectBomb> bombBigList, int damage, boolean emp, boolean small) {

		// Creates a blast at time 0; bombCrash grows its radius from that time.
		ObjectBomb bomb = new ObjectBomb();

		bomb.setX(x);
		bomb.setY(y);
		bomb.setTime(0);
		bomb.setEmp(emp);
		bomb.setSmall(small);
		
		// EMP blasts always carry zero damage, so they can only lock targets in bombCrash.
		if(emp)//감전일때는 데미지0
			bomb.setDamage(0);
		else
			bomb.setDamage(damage);

			bombBigList.add(bomb);
		
	}

	//캐논, 스파이럴을 제외한 미사일을 화면에서 나타나지 않게 만든다.
	private void missileVisibleOff(ObjectMissile OM) {
		// Cannon, second cannon and spiral kinds are never hidden, so they keep colliding until
		// something else removes them.
		if ( OM.getKind() != staticVariable.MIS_CANON && OM.getKind() != staticVariable.MIS_CANON2 
			 && OM.getKind() !=staticVariable.MIS_SPIRAL){
			OM.setVisible( false);
		}
	}
	
	private boolean valueInRange(float value, float min, float max) {

		// Both bounds are inclusive.
		return (value >= min) && (value <= max);
	}

	private boolean rectOverlap(float ax, float ay, int aw, int ah, float bx,
			float by, int bw, int bh) {

		// Axis-aligned boxes overlap when either box's start lies within the other's span on both
		// axes; touching edges count as overlap.
		boolean xOverlap = valueInRange(ax, bx, bw + bx) || valueInRange(bx, ax, aw + ax);
		boolean yOverlap = valueInRange(ay, by, bh + by)|| valueInRange(by, ay, ah + ay);

		return xOverlap && yOverlap;
	}
	private boolean circleOverlap(float cpx,float cpy,float cdx, float cdy,float w1,float w2){
		// Treats w1 and w2 as radii and compares them with the distance between the two centres,
		// inclusive.
		double r = Math.sqrt((cpx-cdx)*(cpx-cdx) + (cpy-cdy)*(cpy-cdy));
		return r <=w1+w2;
	}
	
	// 파동형 캐논.
	//시작점에서 (x2, y2) 방향으로 150만큼 옮긴 점과 (x2, y2)를 잇는 선분에서 (x3, y3)까지의 최단거리.
		private float shortDistanceFromPointToLine(float originX, float originY,float x2, float y2, float x3,float y3) {
					
					// The segment starts 150*pixel_size from the origin toward (x2, y2) and ends
					// at (x2, y2); the angle is truncated to whole degrees. Example with
					// pixel_size 1: origin (0,0), tip (300,0) gives start (150,0); for (200,40), u
					// = 50*150/22500 ≈ 0.33, closest point (200,0), distance 40.
					int degree = (int) moveObject.calculDegree(originX, originY, x2, y2);
					
					double rad = Math.toRadians(degree);

					float x1 = (float) (Math.cos(rad) * 150 * pixel_size) + originX;
					float y1 = (float) (Math.sin(rad) * 150 * pixel_size) + originY;

					float px = x2 - x1;
					float py = y2 - y1;
					float lengthSq = px * px + py * py;
					// u is the projection of (x3, y3) onto the segment, clamped to its ends; if
					// the tip equals the segment start, lengthSq is 0, u becomes NaN and the
					// returned distance is NaN, which fails every less-than hit test.
					float u = ((x3 - x1) * px + (y3 - y1) * py) / lengthSq;
					
					  if (u > 1) {
						    u = 1;
						 }
					else if (u < 0) {
						    u = 0;
						  }

					float x = x1 + u * px;
					float y = y1 + u * py;
	
					float dx = x - x3;
					float dy = y - y3;

					return (float) Math.sqrt(dx * dx + dy * dy);
			}
		
		public float[] lineIntersect(float x1, float y1, float x2, float y2,
				float x3, float y3, float x4, float y4) {

			// Returns (-10000, -10000) when the segments are parallel or do not cross within both
			// their lengths; otherwise the crossing point.
			float[] target = { -10000, -10000 };

			// d is zero exactly when the two directions are parallel, including collinear
			// segments.
			double d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
			if (d == 0)
				return target;

			double ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
			double ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / d;
			// ua and ub are positions along each segment from 0 to 1; both must lie in that range
			// for the segments themselves to cross.
			if ((ua >= 0 && ua <= 1) && (ub >= 0 && ub <= 1)) {
				double x = x1 + (ua * (x2 - x1));
				double y = y1 + (ua * (y2 - y1));
				target[0] = (float) x;
				target[1] = (float) y;
				return target;

			} else {
				return target;
			}
		}

	public void minusHP(final ObjectCharac OC, int count, boolean critical, int who) {

		float x;
		float y;
		
		// The compound assignment truncates back to int: 25 becomes 37.
		if (critical)
			count *= 1.5f;

		//스테이지별 최저 데미지
		if(stage_match){		
			// In match mode every hit is at least 80 and is also subtracted from the match count,
			// even when the shield below blocks the HP loss.
			if ( count < 80 )
				count = 80;
			
			OC.setMatch_count( OC.getMatch_count() - count );
		}else{
			// Outside match mode the floor rises with stage: 10 up to 13 × SUB_STAGE_NUMBER, 30 up
			// to 26 ×, then 60; negative values after defense are lifted to the floor too.
			if(stage < staticVariable.SUB_STAGE_NUMBER * 13 + 1){
			if ( count < 10 )
				count = 10;
			}else if(stage < staticVariable.SUB_STAGE_NUMBER * 26 + 1){
				if( count < 30 )
					count = 30;
			}else{
				if( count < 60 )
					count = 60;
			}
		}

				// A positive shield blocks both the HP change and the damage number.
				if(OC.getShield() <= 0){
					
				x = OC.getX() - pixel_size * 0;
				y = OC.getY() - pixel_size * 0;

					//화면에 표시할 데미지 숫자
					ObjectCount object = new ObjectCount();
					
					object.setX(x);
					object.setY(y);
					object.setDamage(count);
					object.setCount(0);
					object.setCritical(critical);
					object.setWho(who);

					damageList.add(object);

				// The new value is computed from getHp and passed to setHp2.
				int hp = OC.getHp() - count;
				OC.setHp2(hp);
				}

			
	}
	
	public ArrayList<ObjectCount> getDamageList(){
		// Returns the same list object, so entries added later by minusHP show up in it.
		return damageList;
	}

	public void setRate(float newRate) {
		// Changes explosion spacing and particles for later addBombList calls only.
		rate = newRate;
	}
}
