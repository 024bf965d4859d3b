/*
 * Runs the per-frame behaviour of computer-controlled units: timers, target choice, dodging,
 * movement and skill use, driven by each unit's state and kind. enemyAI picks an action (MOVE,
 * DASH or NONE), a facing direction and sometimes a skill slot in click_skill. useSkill later
 * fires that slot and always resets click_skill to -1. enemyMove carries out the stored action
 * through CharacMove. The three share no state except the unit objects and lockonMe, which
 * skillFirst raises and enemyAI counts down.
 */
package com.melnevik.cloudcircus.utils;

import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectBomb;
import com.melnevik.cloudcircus.object.ObjectCharac;

import java.util.ArrayList;

public class EnemyAI {

	static final StaticVariable SV = new StaticVariable();
	
	RandomSeed RS;
	
	/**
	 * Asked once per enemyAI call for the stage's clear condition; the CLEAR_ANTI_SHIP and
	 * CLEAR_GO_SHIP results let ship units act instead of standing still.
	 */
	StageEnemyPlan SEP = new StageEnemyPlan();
	
	int lockonMe = 0;		// countdown set when an enemy fires at the main character
	
	CharacMove CM;
	MoveObject MO;
	MissileMove MM;
	MyBasket MB;
	
	/**
	 * Scale factor applied to every distance and random offset, so ranges such as 450 or 1500
	 * units grow with screen density.
	 */
	float pixel_size;
	/**
	 * Play-field bound; missSet treats a unit beyond one third of it from the origin as near an
	 * edge.
	 */
	float limit;
	
	/**
	 * Background kind from setValue; with BG_RACE or BG_WAR, enemyAI only drives units near the
	 * first character.
	 */
	int bgRoll;
	int width;
	int height;
	
	public EnemyAI(CharacMove cm, MissileMove mm, MoveObject mo, float pixel, float limit, MyBasket mb){
		CM = cm;
		MO = mo;
		MM = mm;
		MB = mb;
		pixel_size = pixel;
		this.limit = limit;
	}

	/**
	 * Returns the index in enemyList of the entry closest to OC, or -1 when the list is empty.
	 * Distance is taken between top-left corners and truncated to int. A later entry must be
	 * strictly closer to win, so at 5.9 and 5.2 both become 5 and the first entry is kept.
	 */
	public int lockonEnemy(ObjectCharac OC, ArrayList<ObjectCharac> enemyList){
		int num = -1;
		int tempR = -1;
		
		for(int j=0; j<enemyList.size(); j++){
			float x = OC.getX();
			float y = OC.getY();
			float ex = enemyList.get(j).getX();
			float ey = enemyList.get(j).getY();
			int r = (int) Math.sqrt((x-ex)*(x-ex)+(y-ey)*(y-ey));
			if(tempR == -1 || r < tempR){
				tempR = r;
				num = j;
			}
		}	
			
		return num;
	}
	
	/**
	 * Must be called before enemyAI, since bgRoll decides which units are processed.
	 */
	public void setValue(int bg, int width, int height){
		bgRoll = bg;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Only forwards the seed to MissileMove; this class draws its own randomness from Math.random.
	 */
	public void setRS(RandomSeed RS){
		MM.setRS(RS);
	}
	
	/**
	 * Per-frame decision pass over enemyList from index start. Each unit's timer counts up, and a
	 * decision is made only when it reaches time_max. The decision sets action and direction, and
	 * by a roll, the skill slot useSkill will fire.
	 */
	public void enemyAI(ArrayList<ObjectCharac> enemyList, ArrayList<ObjectCharac> characList, int start, ArrayList<ObjectBomb> bombBigList){
		
		
		float ccX = 0;
		float ccY = 0;
		
		// Centre of the first character; with no characters it stays (0,0), so the range check
		// below measures from the origin.
		if(characList.size() > 0){
			ccX = characList.get(0).getX()+characList.get(0).getCharac_w()/2;
			ccY = characList.get(0).getY()+characList.get(0).getCharac_h()/2;
		}
			
		// The timer wraps only after passing time_max: with a max of 3 it runs 1, 2, 3 and then 0.
		// The value 3 is the one that triggers a decision below.
		for(int i=start; i<enemyList.size(); i++){
			int time = enemyList.get(i).getTime()+1;
			if(time > enemyList.get(i).getTime_max()){
				enemyList.get(i).setTime(0);
			}else{
				enemyList.get(i).setTime(time);
			}
		}
		
		// Counts down once per call and floors at 0, so the 25 set in skillFirst lasts 25 calls.
		lockonMe--;
		if(lockonMe < 0){lockonMe = 0;}
		
		int otherWinLose = SEP.stageBossClear(MB.getStage());
		
		for(int i=start; i<enemyList.size(); i++){
				
			float rdx = enemyList.get(i).getX()+enemyList.get(i).getCharac_w()/2;
			float rdy = enemyList.get(i).getY()+enemyList.get(i).getCharac_h()/2;
					
			double r = Math.sqrt((ccX-rdx)*(ccX-rdx)+(ccY-rdy)*(ccY-rdy));
				
			// On BG_RACE and BG_WAR maps only units within twice LIMIT of the first character
			// think and cool down. On any other background every unit does.
			if(r <= SV.LIMIT*pixel_size*2 && bgRoll==SV.BG_RACE ||
					r <= SV.LIMIT*pixel_size*2 && bgRoll==SV.BG_WAR ||
					bgRoll!=SV.BG_RACE && bgRoll!=SV.BG_WAR){
		
				int min, rand;
				int skill_1;
				int move;
				int intel;
					
				intel = SV.ENEMY_AI_INTELLIGENT;
				// Integer division; move is the percent chance to pick MOVE over DASH, skill_1 the
				// percent chance to choose a skill, intel the base of the next think interval.
				skill_1 = (30-intel) / 2+40;
				move = 50;
				
				// motherCheck returns false while a child unit is homing back to its mother, which
				// skips all decisions but still runs cooltimeCount below. The non-empty characList
				// also guarantees nearNum is a valid index here.
				if(characList.size() > 0 && motherCheck(enemyList, enemyList.get(i))){
					int nearNum = lockonEnemy(enemyList.get(i), characList);
					
									
					if(enemyList.get(i).getState() == SV.CHARAC_STATE_FRIEND ||
							enemyList.get(i).getState() == SV.CHARAC_STATE_SUB_BOSS ||
							enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS){
						move = 40;
						skill_1 = 60;
						intel = 40;
					}else if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2){
						move = 35;
						skill_1 = 70;
						intel = 35;
					}else if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB ||
							enemyList.get(i).getState() == SV.CHARAC_STATE_MAIN ||
							enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_3){
						move = 30;
						skill_1 = 80;
						intel = 15;
					}else if(enemyList.get(i).getState() == SV.CHARAC_STATE_MISSILE){
						intel = 30;
						skill_1 = 100;
					}
					
				
					
					// Difficulty scaling: at level 2 a state-0 unit gets move 44, intel reduced by
					// 6 and skill_1 raised by 6, so it thinks more often and uses skills more.
					if(enemyList.get(i).getState() == 0){
						move -= StorageInt.Stub.getLevel()*3;
						intel -= StorageInt.Stub.getLevel()*3;
						skill_1 += StorageInt.Stub.getLevel()*3;
					}else if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS || enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS_2){
						move -= StorageInt.Stub.getLevel()*2;
						intel -= StorageInt.Stub.getLevel()*2;
						skill_1 += StorageInt.Stub.getLevel()*2;
					}
	
					// Runs once per unit. Kinds from BURNSHIP2 up to, but excluding, MULTI_MISSILE
					// go through start(); all others open with a dash toward the nearest
					// character's front.
					if(enemyList.get(i).isStart()){
						if(enemyList.get(i).getWhat() >= SV.CHARAC_BURNSHIP2 &&
								enemyList.get(i).getWhat() < SV.CHARAC_MULTI_MISSILE){
							start(enemyList.get(i), otherWinLose);
						}else{
							if(nearNum != -1){
								moveMissileCharacDashFront(characList.get(nearNum), enemyList.get(i));
							}
							enemyList.get(i).setAction(SV.DASH);
							enemyList.get(i).setStart(false);
						}
					}
					
					// Ship kinds are held still unless the stage is cleared by sinking or
					// escorting a ship. This can override the MOVE that start() just set.
					if(SV.CHARAC_SHIP_0 <= enemyList.get(i).getWhat() && enemyList.get(i).getWhat() < SV.CHARAC_MULTI_MISSILE &&
							otherWinLose != SV.CLEAR_ANTI_SHIP && otherWinLose != SV.CLEAR_GO_SHIP){
						enemyList.get(i).setAction(SV.NONE);
						enemyList.get(i).setDashing(false);
					}	
					
					if(enemyList.get(i).getTime() >= enemyList.get(i).getTime_max()){
						min = 0; 
						rand = (int) (Math.random() * 10 + min);
						// The next interval is intel-5 plus 0..9, so intel 40 gives 35 to 44
						// frames before the next decision.
						enemyList.get(i).setTime_max(intel - 5 + rand);
						
						// Decisions are made for non-ship kinds, and for ships only when they are
						// the boss in an anti-ship stage or the player's ship in a go-ship stage.
						if(enemyList.get(i).getWhat() < SV.CHARAC_SHIP_0 || enemyList.get(i).getWhat() >= SV.CHARAC_MULTI_MISSILE ||
								((otherWinLose == SV.CLEAR_ANTI_SHIP && enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS)
										||(otherWinLose == SV.CLEAR_GO_SHIP && enemyList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP))){
							
							if(enemyList.get(i).getWhat() == SV.CHARAC_BURNSHIP ||
									enemyList.get(i).getWhat() == SV.CHARAC_BURNSHIP2){
								enemyList.get(i).setAction(SV.MOVE);
							}else{
								if(otherWinLose == SV.CLEAR_ANTI_SHIP && enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS){
									enemyList.get(i).setAction(SV.MOVE);
								}else if(otherWinLose == SV.CLEAR_GO_SHIP && enemyList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
									enemyList.get(i).setAction(SV.MOVE);
								}else{
									// Threat priority: the first big bomb, then the nearest
									// character's first missile, both dodged sideways by missSet.
									// Next, missile-state units dash past the nearest character,
									// and only then comes the random move-or-dash roll.
									if(bombBigList.size() > 0){
										float dx = bombBigList.get(0).getX();
										float dy = bombBigList.get(0).getY();
										missSet(dx,dy,enemyList.get(i));
									}else if(nearNum != -1 && characList.get(nearNum).getMissile().size() > 0){
										float dx = characList.get(nearNum).getMissile().get(0).getX();
										float dy = characList.get(nearNum).getMissile().get(0).getY();
										missSet(dx,dy,enemyList.get(i));
									}else if(nearNum != -1 && enemyList.get(i).getState() == SV.CHARAC_STATE_MISSILE){
										moveMissileCharacDash(characList.get(nearNum), enemyList.get(i));
										enemyList.get(i).setAction(SV.DASH);
									}else{
										// A fresh 0 to 99 roll moves when it is below move and
										// dashes otherwise.
										rand = (int) (Math.random() * 100 + min);
										if(nearNum != -1 && rand < move){ 	// 이동
											moveSetRand(characList.get(nearNum), enemyList.get(i));
											enemyList.get(i).setAction(SV.MOVE);
										}else if(nearNum != -1){	//나머지 경우는 대쉬
											dashSetRand(characList.get(nearNum), enemyList.get(i));
											enemyList.get(i).setAction(SV.DASH);
										}
										
										if(enemyList.get(i).getState() == SV.CHARAC_STATE_SUB ||
												enemyList.get(i).getState() == SV.CHARAC_STATE_FRIEND ||
												enemyList.get(i).getState() == SV.CHARAC_STATE_MAIN){
											boolean nearFriend;
											// Units in these states are pulled toward the first
											// unit in enemyList when farther than 450 from it.
											// Once they are close, moveToFriend2 may stop them if
											// the nearest character is out of cannon range.
											nearFriend = moveToFriend(enemyList.get(0), enemyList.get(i));
											moveToFriend2(enemyList.get(i), characList.get(nearNum), nearFriend);
										}
									}
								}
							}
						}
	
						min = 0; 
						rand = (int) (Math.random() * 100 + min);
						
						// A successful roll picks a slot. Without a third skill it is 50/50
						// between slots 0 and 1; otherwise rolls 0-32, 33-65 and 66-99 give slots
						// 0, 1 and 2, so slot 2 gets 34%.
						if(rand < skill_1){
							min = 0; 
							rand = (int) (Math.random() * 100 + min);
						
							if(enemyList.get(i).getSkill()[2] == -1){
								if(rand < 50){
									enemyList.get(i).setClick_skill(0);
								}else{
									enemyList.get(i).setClick_skill(1);
								}
							}else{
								if(rand < 33){
									enemyList.get(i).setClick_skill(0);
								}else if(rand < 66){
									enemyList.get(i).setClick_skill(1);
								}else{
									enemyList.get(i).setClick_skill(2);
								}
							}
						}
					}
				}
				// Runs for every unit in range, including children skipped by motherCheck.
				cooltimeCount(enemyList.get(i));
			}
		}
	}
	
	/**
	 * Fires the slot chosen in enemyAI. In single player it requires that slot's reload to equal
	 * its positive maximum. In multiplayer the reload is ignored.
	 */
	public void useSkill(ArrayList<ObjectCharac> enemyList, ArrayList<ObjectCharac> characList, int start, boolean multiplay){
		for(int i=start; i<enemyList.size(); i++){
			int whatSkill = enemyList.get(i).getClick_skill();
			boolean CharacOrEnemy;
			boolean flag = true;
			
			int nearNum = lockonEnemy(enemyList.get(i), characList);
			
			if(whatSkill>=0 && whatSkill <= 2){
				if((!multiplay && (enemyList.get(i).getReloadCurrent()[whatSkill] == enemyList.get(i).getReloadMax()[whatSkill] && enemyList.get(i).getReloadMax()[whatSkill]>0) || multiplay)){
					int kind;
					kind = MM.MC.missileReturnKind(enemyList.get(i).getSkill(whatSkill));
					
					if(flag || multiplay){
						CharacOrEnemy = false;
						
						// Units in these states are flagged as the character side when multi
						// missiles are created.
						if(enemyList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP ||
								enemyList.get(i).getState() == SV.CHARAC_STATE_SUB ||
								enemyList.get(i).getState() == SV.CHARAC_STATE_FRIEND ||
								enemyList.get(i).getState() == SV.CHARAC_STATE_MAIN){
							CharacOrEnemy = true;
						}

						// Multi-missile kinds spawn from the unit itself; other kinds aim one
						// missile at the nearest character through skillFirst.
						if(kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM){
							MM.createMultiMissile(enemyList, i, CharacOrEnemy);
						}else{
							if(nearNum != -1 && characList.size() > 0){
								flag = skillFirst(characList.get(nearNum), enemyList.get(i));
							}
						}
						
						// Zeroing the slot restarts its cooldown, which cooltimeCount refills.
						if(whatSkill == 0){
							enemyList.get(i).setReloadCurrentSlot1(0);
						}else if(whatSkill == 1){
							enemyList.get(i).setReloadCurrentSlot2(0);
						}else if(whatSkill == 2){
							enemyList.get(i).setReloadCurrentSlot3(0);
						}
						
						if(flag){
							enemyList.get(i).setClick_skill_for_multiplay(whatSkill);
						}
					}
				}
			}
			
			// Cleared whether or not the skill fired, so a choice made while reloading is dropped
			// rather than kept for later.
			enemyList.get(i).setClick_skill(-1);
		}
	}
	
	/**
	 * Applies the action stored by enemyAI, but only for units with positive speed2 that
	 * MissileMove's cannon check allows to move.
	 */
	public void enemyMove(ArrayList<ObjectCharac> enemyList, ArrayList<ObjectCharac> characList, int start){
		for(int i=start; i<enemyList.size(); i++){
			int nearNum = lockonEnemy(enemyList.get(i), characList);
			
			if(enemyList.get(i).getSpeed2() > 0 && MM.missileCannonCheck(enemyList.get(i))){ 		//이속이 0 보다 큰 경우에는 미사일 이속도 체크한다....
				if(enemyList.get(i).getAction() == SV.MOVE){
					CM.characMoving(enemyList.get(i), characList);
				}else if(enemyList.get(i).getAction() == SV.DASH){
					// characDash returns the updated first-frame flag. When it reports the dash
					// finished, a new random dash toward the nearest character is set up, so DASH
					// keeps chaining until enemyAI changes the action.
					enemyList.get(i).setInitDash(CM.characDash(enemyList.get(i).getInitDash(), enemyList.get(i), characList));
					if(enemyList.get(i).isDashing() == false && nearNum != -1 && characList.size() > 0){
						dashSetRand(characList.get(nearNum), enemyList.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * Refills the three reload counters by one per call, or by two for the first ten ship kinds. A
	 * slot advances only while its skill count is positive, and is clamped at the maximum: max 5,
	 * current 4 and step 2 gives 6, which is clamped to 5. The clamp matters because useSkill
	 * fires only on exact equality.
	 */
	private void cooltimeCount(ObjectCharac OC) {
		int[] cooltimeMax = OC.getReloadMax();
		int[] cooltimeCur = OC.getReloadCurrent();
		int[] count = OC.getSkill_count();
		int time = 1;
		
		if(OC.getWhat() >= SV.CHARAC_SHIP_0 && OC.getWhat() < SV.CHARAC_SHIP_0+10){
			time = 2;
		}
		
		for (int i = 0; i < 3; i++) {
			if (cooltimeCur[i] < cooltimeMax[i] && count[i] > 0) {
				cooltimeCur[i] += time;
				if (cooltimeCur[i] >= cooltimeMax[i]) {
					cooltimeCur[i] = cooltimeMax[i];
				}
			}
		}
		OC.setReloadCurrent(cooltimeCur);
	}
	
	
	/**
	 * Heads toward a jittered point near charac. A roll below 30 turns the heading 90 degrees,
	 * above 70 turns it -90, and 30 through 70 goes straight.
	 */
	private void moveSetRand(ObjectCharac charac, ObjectCharac OC){
		int min = 0;
		int rand;
		float randx, randy;
		
		rand = (int) (Math.random() * 100 + min);
	
		int direct = 0;

		if(rand<30){ direct= 90;}
		else if(rand>70){ direct= -90;}
		
		// Beyond 1500 scaled units no sideways turn is applied, so distant units close in
		// directly.
		if(Math.sqrt((charac.getX()-OC.getX())*(charac.getX()-OC.getX())+(charac.getY()-OC.getY())*(charac.getY()-OC.getY())) > 1500*pixel_size){
			direct = 0;
		}
		
		
		// Jitter is (0..99)*3-150, a range of -150 to 147 scaled units on each axis.
		randx = (int) (Math.random() * 100 + min)*3*pixel_size-150*pixel_size;;
		randy = (int) (Math.random() * 100 + min)*3*pixel_size-150*pixel_size;;
			
		float dx = charac.getX()+randx;
		float dy = charac.getY()+randy;
		
		int run = 0;
		
		// A unit with attackTempTime above 1 turns 180 degrees, heading away from the target.
		if(OC.getAttackTempTime() > 1){
			run = 180;
		}
		
		float degree = MO.calculDegreeControl(OC.getX(), OC.getY(), dx, dy)+run;
		OC.setDirect(direct+degree);

		// A unit touching a limit edge gets a fixed heading for that edge in place of the computed
		// one.
		if(OC.isAttachLimit() == SV.LEFT){
			OC.setDirect(180.0f);
		}else if(OC.isAttachLimit()  == SV.RIGHT){
			OC.setDirect(0.0f);
		}else if(OC.isAttachLimit() == SV.UP){
			OC.setDirect(-90.0f);
		}else if(OC.isAttachLimit() == SV.DOWN){
			OC.setDirect(90.0f);
		}
		
		OC.setDashing(false);
	}
	
	/**
	 * Same jittered aim as moveSetRand but with no sideways turn and no edge override; it serves
	 * the dash toward a mother in motherCheck.
	 */
	private void moveSet(ObjectCharac charac, ObjectCharac OC){
		int min = 0;
		int rand_s;
		float rand;
		
			rand_s = (int) (Math.random() * 100 + min);
			rand = rand_s*3*pixel_size-150*pixel_size;
		
		float dx = charac.getX()+rand;
	
			rand = (int) (Math.random() * 100 + min)*3*pixel_size-150*pixel_size;
		
		float dy = charac.getY()+rand;
		
		int run = 0;
		
		if(OC.getAttackTempTime() > 1){
			run = 180;
		}
		
		float degree = MO.calculDegreeControl(OC.getX(), OC.getY(), dx, dy)+run;
		OC.setDirect(degree);
		OC.setDashing(false);
	}
	
	private void moveSet2(ObjectCharac OC){
		int min = 0;
		int rand_s;
		float rand;
		
		rand_s = (int) (Math.random() * 100 + min);
		rand = rand_s-50;
		
		float degree = 180.0f+rand;
		OC.setDirect(degree);
		OC.setDashing(false);
	}
	
	/**
	 * Returns true when within 450 scaled units of Friend's top-left corner. Otherwise it points
	 * OC toward that corner and returns false.
	 */
	private boolean moveToFriend(ObjectCharac Friend, ObjectCharac OC){
					
		float dx = Friend.getX();
		float dy = Friend.getY();
		boolean nearFriend = false;
		
		if(Math.sqrt((dx-OC.getX())*(dx-OC.getX())+(dy-OC.getY())*(dy-OC.getY())) > 450*pixel_size){
			float degree = MO.calculDegreeControl(OC.getX(), OC.getY(), dx, dy);
			OC.setDirect(degree);
		}else{
			nearFriend = true;
		}
		
		return nearFriend;
	}
	
	/**
	 * Stops the unit and clears both dash flags only when it is already near its friend and the
	 * nearest opponent is beyond CANON_LIMIT.
	 */
	private void moveToFriend2(ObjectCharac me, ObjectCharac nearEnemy, boolean nearFriend) {
		float dx = me.getX();
		float dy = me.getY();

		if(Math.sqrt((dx-nearEnemy.getX())*(dx-nearEnemy.getX())+(dy-nearEnemy.getY())*(dy-nearEnemy.getY())) > SV.CANON_LIMIT*pixel_size && nearFriend){
			me.setAction(SV.NONE);
			me.setInitDash(false);
			me.setDashing(false);
		}

		return;
	}
	
	/**
	 * The dash flags must be set after moveSet, which clears dashing.
	 */
	private void dashSet(ObjectCharac charac, ObjectCharac OC){
		moveSet(charac, OC);
		OC.setInitDash(true);
		OC.setDashing(true);
	}
	
private void dashSetRand(ObjectCharac charac, ObjectCharac OC){
		
		moveSetRand(charac, OC);
		OC.setInitDash(true);
		OC.setDashing(true);
	}
	
	/**
	 * Aims at a jittered point, adds a spread of +100 down to -98 degrees from a 0..99 roll, then
	 * 180, so the dash heads away from the target.
	 */
	private void moveMissileCharacDash(ObjectCharac charac, ObjectCharac OC){
		int min = 0;
		int random;
		float rand;
		
			random = (int) (Math.random() * 100 + min);
			rand = random*3*pixel_size-150*pixel_size;
		
		float dx = charac.getX()+rand;
			
			rand = (int) (Math.random() * 100 + min)*3*pixel_size-150*pixel_size;
		
		float dy = charac.getY()+rand;
		
		random = (int) (Math.random() * 100 + min);
		float degree = MO.calculDegreeControl(OC.getX(), OC.getY(), dx, dy)+100-random*2+180;
		OC.setDirect(degree);
	
		OC.setInitDash(true);
		OC.setDashing(true);
	}
	
	/**
	 * Same as moveMissileCharacDash without the 180-degree turn, so the dash heads toward the
	 * target with a wide spread.
	 */
	private void moveMissileCharacDashFront(ObjectCharac charac, ObjectCharac OC){
		int min = 0;
		int random;
		float rand;
		
			random = (int) (Math.random() * 100 + min);
			rand = random*3*pixel_size-150*pixel_size;
		
		float dx = charac.getX()+rand;
			
			rand = (int) (Math.random() * 100 + min)*3*pixel_size-150*pixel_size;
		
		float dy = charac.getY()+rand;
		
		random = (int) (Math.random() * 100 + min);
		float degree = MO.calculDegreeControl(OC.getX(), OC.getY(), dx, dy)+100-random*2;
		OC.setDirect(degree);
	
		OC.setInitDash(true);
		OC.setDashing(true);
	}
	
	/**
	 * Dodges the threat at (xx, yy) by dashing at 90 degrees to the line toward it. The side is
	 * picked 50/50, unless the unit is beyond a third of limit along the axis it would move on. In
	 * that case the side is fixed per heading band.
	 */
	private void missSet(float xx, float yy, ObjectCharac OC){
		
		float degree;
		
		int min, rand;
		int misDegree = 0;
		
		min = 0; 
		rand = (int) (Math.random() * 100 + min);
		
		if(rand < 50){
			misDegree = 90; 
		}else{
			misDegree = -90;
		}
		
		degree = MO.calculDegreeControl(OC.getX(), OC.getY(), xx, yy);
		
		if(degree > -45 && degree < 45){
			if(OC.getY() <= -limit/3){
				misDegree = 90;
			}else if(OC.getY() >= limit/3){
				misDegree = -90;
			}
		}else if(degree > 135 && degree < 215){
			if(OC.getY() <= -limit/3){
				misDegree = -90;
			}else if(OC.getY() >= limit/3){
				misDegree = 90;
			}
		}else if(degree <= -45 || degree >= 215){
			if(OC.getX() <= -limit/3){
				misDegree = 90;
			}else if(OC.getX() >= limit/3){
				misDegree = -90;
			}
		}else if(degree >= 45 && degree <= 135){
			if(OC.getX() <= -limit/3){
				misDegree = -90;
			}else if(OC.getX() >= limit/3){
				misDegree = 90;
			}
		}
	
		OC.setDirect(misDegree+degree);
		OC.setInitDash(true);
		OC.setDashing(true);
		OC.setAction(SV.DASH);
		
	}
	
	/**
	 * Spawns OC's missile and aims it at charac alone. It returns true in every case.
	 */
	private boolean skillFirst(ObjectCharac charac, ObjectCharac OC){
		MM.createMissile(OC);
		
		ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
		characList.add(charac);
		
		MM.missileSet_auto(OC.getMissile(), characList);
		
		if(charac.getState() == SV.CHARAC_STATE_MAIN){
			// Tells getLockonMe callers that the main character was just targeted.
			lockonMe = 25;
		}
		
		return true;
	}
	
	/**
	 * Handles child units whose sonNum links them to a mother through her motherNum. Each frame a
	 * matching mother lowers the child's count. When the count drops below 0, the child dashes to
	 * her and the method returns false.
	 */
	public boolean motherCheck(ArrayList<ObjectCharac> objectList, ObjectCharac OC){
		boolean flag = false;
		int num;
		
		num = objectList.size();
		
		if(OC.getSonNum() > 0){
			for(int j=0 ; j<num ; j++){
				if(OC.getSonNum() == objectList.get(j).getMotherNum()){
					// The count drops once per matching mother, so a count of 3 sends the child
					// home on the fourth frame.
					OC.setCount(OC.getCount()-1);
					if(OC.getCount() < 0){
						dashSet(objectList.get(j), OC);
						
						float[] start = new float[2];
						start[0] = objectList.get(j).getX() + objectList.get(j).getCharac_w()/2;
						start[1] = objectList.get(j).getY() + objectList.get(j).getCharac_h()/2;
						
						float[] end = new float[2];
						end[0] = OC.getX() + OC.getCharac_w()/2;
						end[1] = OC.getY() + OC.getCharac_h()/2;
						
						// Contact means the centres are closer than the sum of their half widths.
						// On the first contact only, the mother's count for the child's skill
						// rises by one if it is still positive, and the child is then marked for
						// removal.
						if(MO.distance(start, end) < objectList.get(j).getCharac_w()/2+OC.getCharac_w()/2){
							if(OC.isRemove() == false){
								int[] count = objectList.get(j).getSkill_count();
								int skill_num = OC.getWhatSkillNum();
								if(count[skill_num] > 0){
									count[skill_num] += 1;
								}
								objectList.get(j).setSkill_count(count);
							}
							OC.setRemove(true);
						}
						return false;
					}
					flag = true;
				}
			}
			if(flag == false){
				// 엄마가 없는 것들은 아주 큰 데미지를 받는다.
				MM.CC.minusHP(OC, 50000, false, SV.WHO_ENEMY);
			}
		}
		return true;
		
	}
	
	/**
	 * Handles a unit's first frame: burn ships always start moving, and bosses or the player's
	 * ship start moving only under the matching clear condition. The start flag is cleared in
	 * every case.
	 */
	public void start(ObjectCharac OC, int otherWinLose){
		if(OC.isStart()){
			if(OC.getWhat() == SV.CHARAC_BURNSHIP || OC.getWhat() == SV.CHARAC_BURNSHIP2){
				OC.setAction(SV.MOVE);
			}else{
				if(otherWinLose == SV.CLEAR_ANTI_SHIP && OC.getState() == SV.CHARAC_STATE_BOSS){
					OC.setAction(SV.MOVE);
				}else if(otherWinLose == SV.CLEAR_GO_SHIP && (OC.getState() == SV.CHARAC_STATE_OUR_SHIP || OC.getState() == SV.CHARAC_STATE_BOSS)){
					OC.setAction(SV.MOVE);
				}	
			}
			OC.setStart(false);
		}
	}
	
	/**
	 * Positive for 25 enemyAI calls after a missile was aimed at the main character.
	 */
	public int getLockonMe(){
		return lockonMe;
	}


	/**
	 * Changes the edge thresholds missSet uses from the next call on.
	 */
	public void setLimit(float l) {
		limit = l;
	}


	
}
