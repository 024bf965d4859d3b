/*
 * Builds the projectiles fired by a character's selected skill and answers the per-skill lookups
 * the game needs: kind, level, shot count, reload and stock, stats, sprite and effect sizes,
 * unlock time and upgrade price. Each skill value `name` packs a kind and a level, which
 * `missileReturnKind` and `missileReturnLevel` split with `SV.SK3_ROTATION`, and almost every
 * table branches on that kind. To fire, `missileCreate` asks `missileReturnNumber` how many shots
 * to make and calls `missileCreateDetail` once per shot. `missileCreateDetail` pulls stats from
 * `missileReturnStatus`, an offset from `randomPos` and a size from `missileSize`, then appends a
 * new `ObjectMissile` to the character's list. Sizes and speeds scale by the `pixel_size` given at
 * construction, and random offsets need `setRS` to have been called first.
 */
package com.melnevik.cloudcircus.myinfo;

import android.content.Context;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.RandomSeed;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * Each constructor fills only some of the fields, so the caller picks one that matches the methods
 * it will use: cannon firing calls `SE`, name lookup calls `context`, and random offsets call
 * `RS`.
 */
public class MissileCreate {
	
	/**
	 * Shared by every instance; every kind, detail and stage constant below is read through it.
	 */
	final static StaticVariable SV = new StaticVariable();
	/**
	 * Used only by `missileReturnKindName` to read string resources, so it must be set before that
	 * method is called.
	 */
	Context context;
	/**
	 * Read only in `randomPos`, so it must be set through `setRS` before creating any kind that
	 * asks for a random start offset.
	 */
	RandomSeed RS;
	/**
	 * Multiplier for all on-screen sizes, speeds, power values and offset distances; it stays 0
	 * under the constructors that do not take it, which makes every size and scaled speed come out
	 * 0.
	 */
	float pixel_size;
	/**
	 * Called when a cannon shell is created, so it must be non-null before cannons fire.
	 */
	SoundEffect SE;
	
	/**
	 * The only constructor that sets `SE`, which makes it the one to use for the firing path.
	 */
	public MissileCreate(SoundEffect SE_, float pixel_size_){
		SE=SE_;
		pixel_size = pixel_size_;
	}
	
	
	/**
	 * Supplies the source for `randomPos`; without it any kind that uses a random offset fails on
	 * the first shot.
	 */
	public void setRS(RandomSeed RS_){
		RS = RS_;
	}
	
	
	/**
	 * Sets the resource context for name lookups together with the scale used for sizes.
	 */
	public MissileCreate(Context context_, float pixel_size_){
		context = context_;
		pixel_size = pixel_size_;
	}
	
	public MissileCreate(Context context_){
		context = context_;
	}
	
	public MissileCreate(float pixel_size_){
		pixel_size = pixel_size_;
	}
	
	public MissileCreate () {
		
	}
	
	
/**
 * Fires the character's clicked skill once. It makes one projectile per shot from
 * `missileReturnNumber` and lowers that skill's remaining count by one for each projectile
 * actually made.
 */
public void missileCreate(ObjectCharac OC){
		
		// The count array is changed in place and then written back through `setSkill_count`. The
		// stock is never checked before firing, and it only stops at 0: `MIS_MISSILE` with a count
		// of 2 still makes 4 missiles, and the count goes 2, 1, 0, 0.
		int[] count = OC.getSkill_count();
		int skill_num = OC.getClick_skill();
		int name = OC.getSkill(skill_num);
		
		// Cannon kinds return 1 here, so the cannon branch below runs at most once per call.
		int number = missileReturnNumber(name);
		
		// The loop index is passed on as both the shot number and, for non-cannon kinds, a stagger
		// of i*2 added to time_max. With `MIS_DIFFUSION` (5 shots, time_max 30) the shots get 30,
		// 32, 34, 36 and 38.
		for (int i=0; i<number; i++){
			if (missileReturnKind(name) == SV.MIS_CANON || missileReturnKind(name) == SV.MIS_CANON2){
				
				// 캐논은 이미 발사된 포탄이 없을 때만 생성
				if (useCannon(OC)) {
					
			        // A cannon gets no stagger, and its count drops only when a shell is actually
			        // made, so a blocked click costs nothing.
			        missileCreateDetail(OC, i, 0);
			        
			        SE.missileCannon_start();
			        if (count[skill_num]>0) {		
			        	count[skill_num]--;   	
			        }	
				}
			}else {
				// The stagger is passed for every kind, but `missileCreateDetail` ignores it for
				// gun, beam, gun-bomb, bomb, stay-bomb and EMP kinds.
				missileCreateDetail(OC, i, i*2);
				if (count[skill_num]>0) {	
					count[skill_num]--;   	
		        }	
			}
		}
		
		// Writes the possibly changed counts back so the character's stock matches the projectiles
		// just added.
		OC.setSkill_count(count);
		
	}
	
	
/**
 * Returns true only when no `MIS_CANON` or `MIS_CANON2` projectile is in the character's list.
 * With an empty list it returns true, and it stops at the first cannon it finds.
 */
public boolean useCannon(ObjectCharac OC){
		
		boolean canonnull=true;
		for (int i=0; i<OC.getMissile().size(); i++){//이미 배열에 포탄이 있다면 null이 아니다
		   if (OC.getMissile().get(i).getKind() == SV.MIS_CANON || 
				OC.getMissile().get(i).getKind() == SV.MIS_CANON2) {
			   canonnull=false;
			   break;
		   }
		}
		return canonnull;
	}


/**
 * Builds one projectile for the clicked skill. Stats come from `missileReturnStatus`, and speed
 * and power are multiplied by `pixel_size` while time, damage and accuracy stay unscaled. A
 * per-kind booster and a start offset are chosen, then the start point is set at the character's
 * centre plus that offset and the destination at the centre itself. `number` is not read here.
 * `plus_timemax` delays kinds outside the unstaggered group.
 */
public void missileCreateDetail(ObjectCharac OC, int number, int plus_timemax){
	
	// Kinds that skip `randomPos` keep these zeros, so their start point is the character's centre
	// exactly.
	int[] rand = new int[4];
	rand[0] = 0; // 미사일생성시 시작점과 도착점의 중점(=캐릭터중심) 으로부터의 거리
	rand[1] = 0; 
	rand[2] = 0; //3,4칸째는 +,- 
	rand[3] = 0;

	
	float degree = 0, speed_max = 0, power = 0;
	int what, kind, damage=0, accuracy, time_max, booster = 1, wait = 0, missile_w, missile_h;
	float centerDiff = 0; // center 차이 (시작점과 도착점의 중점(=캐릭터중심) 차이)
	
	// Heading is copied from the character when the projectile is made; it is not recalculated
	// later here.
	degree = OC.getDirect();//방향은 갖고 있는 각도로부터.
	what = OC.getSkill(OC.getClick_skill());
		
		// Dashing only changes the accuracy of gun, beam and gun-bomb kinds, which drops to 50.
		int status[] = missileReturnStatus(what, OC.isDashing());
		// Status speed and power are in unscaled units, so with `pixel_size` 2 a speed of 150
		// becomes 300.
		speed_max = status[0] * pixel_size;
		power = status[1] * pixel_size;
		
		time_max = status[2];
		
		damage = status[3];
		
		accuracy = status[4];
		kind = status[5];
		
		// The listed kinds keep their base time_max whatever the shot index is; only the other
		// kinds take the i*2 stagger.
		if (kind == SV.MIS_GUN || kind == SV.MIS_BEAM || 
			kind == SV.MIS_GUN_BOMB ||  
			kind == SV.MIS_BOMB ||  kind == SV.MIS_STAY_BOMB || kind == SV.MIS_EMP) {
			
		} else {
			time_max += plus_timemax; // 시차 발사 ( i*2 )
		}

		
		
		if (kind == SV.MIS_MISSILE) { //지연신관
			// The offset divisor is 1, so the offset is at most one `RS.random()` value times
			// `pixel_size`.
			rand = randomPos(1);
		} else if (kind == SV.MIS_ANTISHIP) {//대함
			booster=3; 
			// A divisor of 0.7 makes the offset about 1.43 times larger than with 1. A raw value
			// of 35 with `pixel_size` 2 gives 100 instead of 70.
			rand = randomPos(0.7f);
		} else if (kind == SV.MIS_ANTISHIP_KAI) {//대함 카이
			booster=7;
			rand = randomPos(0.7f);

		} else if (kind == SV.MIS_GUIDE || kind == SV.MIS_GUIDE2) {//유도
			rand = randomPos(1);
		} else if (kind == SV.MIS_DIFFUSION) {//확산탄
			rand = randomPos(1);
		} else if (kind == SV.MIS_BOMB) {//폭탄
			booster=2;
		} else if (kind == SV.MIS_GUN || kind == SV.MIS_BEAM || kind == SV.MIS_GUN_BOMB) {//기총,레이저
			// Subtracting half the sprite width from the start point centres the sprite on the
			// character rather than putting its corner there.
			booster=15;
			centerDiff = missileSize(what)[0]/2;
		} else if (kind == SV.MIS_CANON || kind == SV.MIS_CANON2) {//캐논
			booster=10;
			// Firing a cannon also ends the character's dash.
			OC.setDashing(false);
		} else if (kind == SV.MIS_FUSILLADE_BEAM) {//일제
			// Fusillade beams start from the same booster as guns and beams, and the random draw
			// below then changes it per shot.
			booster=15;
			centerDiff = missileSize(what)[0]/2;
			int rand_min = 0;
			int rand_max = 20;
			// `Math.random()` is used here, not `RS`, so this spread does not come from the seed
			// set through `setRS`. The draw is 0 to 19.
			int random = (int) (Math.random() * (rand_max - rand_min) + rand_min);// min 이상 max 미만의 int 랜덤
			speed_max+= random;
			// The draw is added to speed without `pixel_size` scaling, and half of it, truncated,
			// comes off the booster. A draw of 9 gives speed +9 and booster 15 - 4 = 11, and a
			// draw of 19 gives booster 6.
			booster-= random/2;
		} else if (kind == SV.MIS_MULTI_CANON) {//멀티캐논
			rand = randomPos(1);
		} else if (kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {//멀티레이저
			rand = randomPos(1);
		} else if (kind==SV.MIS_GUIDE_BOMB || kind == SV.MIS_MINI_GUIDE_BOMB || kind == SV.MIS_MINI_GUIDE_BOMB_KAI) {//유도폭탄
			rand = randomPos(1);
		} else if (kind == SV.MIS_STAY_BOMB) {//잔류폭탄
			rand[0] = 0;
			rand[1] = 0;
			rand[2] = 0;
			rand[3] = 0;
		} else if (kind == SV.MIS_EMP) {//EMP
			booster=2;
		} else if (kind == SV.MIS_TIMELAG_MISSILE) {//시차
			booster=3; 
			rand = randomPos(1);
		} else if (kind == SV.MIS_DIFFUSION_KAI || kind == SV.MIS_EMP_KAI) {//확산탄 KAI
			booster=2; 
			rand = randomPos(1);
		} else if (kind == SV.MIS_DIFFUSION_SHORT) {//확산탄 Short
			booster=10; 
			rand = randomPos(1);
		} else if (kind == SV.MIS_DIFFUSION_KAI2) {//확산탄 KAI2
			rand = randomPos(1);
		} else if (kind == SV.MIS_SPIRAL) {//스파이럴
			booster=2;
			centerDiff = missileSize(what)[0]/2;
		}

		
		
		// Looks the size up again from the clicked skill; `what` holds the same value, so this
		// matches the size used for `centerDiff`.
		int missile_size[] = missileSize(OC.getSkill(OC.getClick_skill()));
		missile_w = missile_size[0];
		missile_h = missile_size[1];
		
		
		// The same `centerDiff`, based on width, is taken off both X and Y.
		float startX = OC.getX() + OC.getCharac_w()/2 - centerDiff;
		float startY = OC.getY() + OC.getCharac_h()/2 - centerDiff;
		
	    ObjectMissile obj = new ObjectMissile();
		obj.setKind(kind);		
		// The offset is distance times sign: rand {40, 25, -1, 1} puts the start 40 left of and 25
		// below `startX`/`startY`, and the position and start point both get it.
		obj.setX(startX + (rand[0] * rand[2]));		//시작지점 x
		obj.setY(startY + (rand[1] * rand[3]));		//시작지점 y
		obj.setStart_x(startX + (rand[0] * rand[2]));		//시작지점 x
		obj.setStart_y(startY + (rand[1] * rand[3]));		//시작지점 y
		// The destination is the unoffset centre, so offset shots head back toward the character's
		// centre.
		obj.setDest_x(startX);			//도착지점 x
		obj.setDest_y(startY);			//도착지점 y
		obj.setDamage(damage);
		obj.setVisible(false);
		obj.setWhat(what);
		obj.setSpeed_max(speed_max);
		obj.setAccuracy(accuracy);
		obj.setTime_max(time_max);
		obj.setBooster(booster);
		obj.setPower(power);
		obj.setMissile_w(missile_w);
		obj.setMissile_h(missile_h);
		obj.setWait(wait);
		obj.setDegree(degree);
		// The id is assigned after the projectile has been added to the list.
		OC.getMissile().add(obj);
		obj.setId(OC.getMisslie_id()); // 유니크 id 배정
	
}

/**
 * Returns 1 for every name; `name` is not read.
 */
public int missileReturnMaterial(int name){
	int material=1; // 리턴시켜줄 재료 (현재는 항상 1)
	
	return material;
}





/**
 * Integer division gives the kind. With `name` = k*`SK3_ROTATION` + 4 the kind is k, and -1 maps
 * to -1.
 */
public int missileReturnKind(int name){
int kind = -1;

	if(name!=-1){
		kind = name/SV.SK3_ROTATION;
	}
	
	return kind;
}


/**
 * The remainder plus 1 gives a level that starts at 1, so `name` = k*`SK3_ROTATION` + 4 gives
 * level 5. Java keeps the dividend's sign, so -1 gives level 0 when `SK3_ROTATION` is above 1.
 */
public int missileReturnLevel(int name){
	return (name % SV.SK3_ROTATION) + 1;
}


/**
 * Returns {display name, description} from string resources. It needs `context`, and an unmatched
 * kind returns "No name" with an empty description.
 */
public String[] missileReturnKindName(int name){
	int kind = missileReturnKind(name);

	String[] temp = new String[2];
	temp[0] = "No name";
	temp[1] = "";
	

	// The chain tests kind only, so every level of a kind shares one name. Some upgraded kinds
	// reuse their base kind's description string.
	if (kind == SV.MIS_BEAM) {
		temp[0] = context.getResources().getString(R.string.msssile_beam);
		temp[1] = context.getResources().getString(R.string.desc_missile_beam);
	} else if (kind == SV.MIS_ANTISHIP) {
		temp[0] = context.getResources().getString(R.string.msssile_antiship);
		temp[1] = context.getResources().getString(R.string.desc_msssile_antiship);
	} else if (kind == SV.MIS_ANTISHIP_KAI) {
		temp[0] = context.getResources().getString(R.string.msssile_antiship_kai);
		temp[1] = context.getResources().getString(R.string.desc_msssile_antiship);
	} else if (kind == SV.MIS_TIMELAG_MISSILE) {
		temp[0] = context.getResources().getString(R.string.msssile_timelag_missile);
		temp[1] = context.getResources().getString(R.string.desc_msssile_timelag_missile);
	} else if (kind == SV.MIS_CANON || kind == SV.MIS_CANON2) {
		temp[0] = context.getResources().getString(R.string.msssile_canon);
		temp[1] = context.getResources().getString(R.string.desc_msssile_canon);
	} else if (kind == SV.MIS_DIFFUSION) {
		temp[0] = context.getResources().getString(R.string.msssile_diffusion);
		temp[1] = context.getResources().getString(R.string.desc_msssile_diffusion);
	} else if (kind == SV.MIS_BOMB) {
		temp[0] = context.getResources().getString(R.string.msssile_bomb);
		temp[1] = context.getResources().getString(R.string.desc_msssile_bomb);
	} else if (kind == SV.MIS_GUIDE) {
		temp[0] = context.getResources().getString(R.string.msssile_guide);
		temp[1] = context.getResources().getString(R.string.desc_msssile_guide);
	} else if (kind == SV.MIS_GUIDE2) {
		temp[0] = context.getResources().getString(R.string.msssile_guide2);
		temp[1] = context.getResources().getString(R.string.desc_msssile_guide2);
	} else if (kind == SV.MIS_GUN) {
		temp[0] = context.getResources().getString(R.string.msssile_gun);
		temp[1] = context.getResources().getString(R.string.desc_msssile_gun);
	} else if (kind == SV.MIS_MISSILE) {
		temp[0] = context.getResources().getString(R.string.msssile_missile);
		temp[1] = context.getResources().getString(R.string.desc_msssile_missile);
	} else if (kind == SV.MIS_FUSILLADE_BEAM) {
		temp[0] = context.getResources().getString(R.string.msssile_fusillade_beam);
		temp[1] = context.getResources().getString(R.string.desc_msssile_fusillade_beam);
	}  else if (kind == SV.MIS_MULTI_CANON) {
		temp[0] = context.getResources().getString(R.string.msssile_mutil_canon);
		temp[1] = context.getResources().getString(R.string.desc_msssile_mutil_canon);
	} else if (kind == SV.MIS_MULTI_BEAM) {
		temp[0] = context.getResources().getString(R.string.msssile_mutil_beam);
		temp[1] = context.getResources().getString(R.string.desc_msssile_mutil_beam);
	} else if (kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
		temp[0] = context.getResources().getString(R.string.msssile_mutil_fusillade);
		temp[1] = context.getResources().getString(R.string.desc_msssile_mutil_fusillade);
	} else if (kind == SV.MIS_GUIDE_BOMB) {
		temp[0] = context.getResources().getString(R.string.msssile_guide_bomb);
		temp[1] = context.getResources().getString(R.string.desc_msssile_guide_bomb);
	} else if (kind == SV.MIS_MINI_GUIDE_BOMB) {
		temp[0] = context.getResources().getString(R.string.msssile_mini_guide_bomb);
		temp[1] = context.getResources().getString(R.string.desc_msssile_mini_guide_bomb);
	} else if (kind == SV.MIS_MINI_GUIDE_BOMB_KAI) {
		temp[0] = context.getResources().getString(R.string.msssile_mini_guide_bomb2);
		temp[1] = context.getResources().getString(R.string.desc_msssile_mini_guide_bomb);
	} else if (kind == SV.MIS_STAY_BOMB) {
		temp[0] = context.getResources().getString(R.string.msssile_stay_bomb);
		temp[1] = context.getResources().getString(R.string.desc_msssile_stay_bomb);
	} else if (kind == SV.MIS_EMP) {
		temp[0] = context.getResources().getString(R.string.msssile_emp);
		temp[1] = context.getResources().getString(R.string.desc_msssile_emp);
	} else if (kind == SV.MIS_DIFFUSION_KAI) {
		temp[0] = context.getResources().getString(R.string.msssile_diffusion_kai);
		temp[1] = context.getResources().getString(R.string.desc_msssile_diffusion_kai);
	} else if (kind == SV.MIS_DIFFUSION_KAI2) {
		temp[0] = context.getResources().getString(R.string.msssile_diffusion_kai2);
		temp[1] = context.getResources().getString(R.string.desc_msssile_diffusion_kai2);
	} else if (kind == SV.MIS_DIFFUSION_SHORT) {
		temp[0] = context.getResources().getString(R.string.msssile_diffusion_short);
		temp[1] = context.getResources().getString(R.string.desc_msssile_diffusion_short);
	} else if (kind == SV.MIS_GUN_BOMB) {
		temp[0] = context.getResources().getString(R.string.msssile_gun_bomb);
		temp[1] = context.getResources().getString(R.string.desc_msssile_gun_bomb);
	} else if (kind == SV.MIS_SPIRAL) {
		temp[0] = context.getResources().getString(R.string.msssile_spiral);
		temp[1] = context.getResources().getString(R.string.desc_msssile_spiral);
	} else if (kind == SV.MIS_EMP_KAI) {
		temp[0] = context.getResources().getString(R.string.msssile_emp_kai);
		temp[1] = context.getResources().getString(R.string.desc_msssile_emp_kai);
	}
	
	return temp;
}




	
/**
 * Kinds not listed, including -1, fire 1 projectile.
 */
public int missileReturnNumber(int name){
	// 한 번 발사할 때 생성되는 미사일 수
	int number = 1;
	int kind = missileReturnKind(name);
	int level = missileReturnLevel(name);
	
	if (kind==SV.MIS_MISSILE){
		number=4;
	} else 	if (kind==SV.MIS_ANTISHIP){
		number=2;
	} else 	if (kind==SV.MIS_ANTISHIP_KAI){ 
		number=4;
	} else if (kind == SV.MIS_GUIDE || kind == SV.MIS_GUIDE2) {
		number=5;
	} else 	if (kind==SV.MIS_DIFFUSION){
		number=5;
	} else 	if (kind==SV.MIS_CANON || kind==SV.MIS_CANON2){
		number=1;
	} else 	if (kind==SV.MIS_BOMB){
		number=1;
	} else 	if (kind==SV.MIS_GUN){
		number=1;
	} else 	if (kind==SV.MIS_BEAM){
		number=1;
	} else 	if (kind==SV.MIS_FUSILLADE_BEAM){
		number=6;
	} else if (kind == SV.MIS_MULTI_CANON) {
		number=2;
	} else if (kind == SV.MIS_MULTI_BEAM) {
		number=4;
	} else if (kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
		number=3;
		// Multi-fusillade gains its fourth shot at level 11; every other count here ignores level.
		if (level >= 11) {
			number=4;
		}
	} else if (kind==SV.MIS_GUIDE_BOMB) {
		number=3;
	} else if (kind==SV.MIS_MINI_GUIDE_BOMB) {
		number=3;
	} else if (kind==SV.MIS_MINI_GUIDE_BOMB_KAI) {
		number=5;
	} else if (kind==SV.MIS_STAY_BOMB) {
		number=1;
	} else if (kind==SV.MIS_EMP) {
		number=1;
	} else if (kind==SV.MIS_TIMELAG_MISSILE) {
		number=1;
	} else if (kind==SV.MIS_DIFFUSION_KAI) {
		number=10;
	} else if (kind==SV.MIS_DIFFUSION_SHORT) {
		number=4;
	} else if (kind==SV.MIS_DIFFUSION_KAI2) {
		number=10;
	} else if (kind==SV.MIS_GUN_BOMB) {
		number=1;
	} else if (kind==SV.MIS_SPIRAL) {
		number=1;
	} else if (kind==SV.MIS_EMP_KAI) {
		number=7;
	}
	
	
	return number;
}

	
	
/**
 * Returns {reload, count_max}, with defaults of 30 and 120 for kinds not listed. Most kinds raise
 * count_max at level thresholds.
 */
public int[] missileReload(int name){
		// {장전시간, 최대 장전수} 를 리턴
		int reload = 30, count_max = 120;
		int kind=-1;
		
		if(name!=-1){
			kind = missileReturnKind(name);
		}
		// This is worked out even for -1, but the check at the end zeroes both results for -1
		// whatever the level.
		int level = missileReturnLevel(name); // 자신의 레벨
		
		if (kind==SV.MIS_MISSILE){
			reload=20;
			count_max=140;
			if (level>=15){
				count_max=160;
			}
		} else 	if (kind==SV.MIS_ANTISHIP){
			reload=30;
			count_max=80;
			if (level>=15){
				count_max=86;
			}
		} else	if (kind==SV.MIS_ANTISHIP_KAI){
			reload=30;
			count_max=160;
			if (level>=15){
				count_max=172;
			}
		} else if (kind == SV.MIS_GUIDE) {
			reload=80;
			count_max=80;
			if (level>=15){
				count_max=100;
			}
		} else if (kind == SV.MIS_GUIDE2) {
			reload=100;
			count_max=60;
			if (level>=15){
				count_max=70;
			}
		} else	if (kind==SV.MIS_DIFFUSION){
			reload=60;
			count_max=120;
			if (level>=15){
				count_max=115;
			}
		} else	if (kind==SV.MIS_CANON || kind==SV.MIS_CANON2){
			// Cannon stock depends only on level: 5 for levels 1 to 5, 6 for 6 to 10 and 7 for
			// anything higher.
			reload=350;
			if (level<=5){count_max=5;}
			else if (level<=10){count_max=6;}
			else {count_max=7;}
	
		} else	if (kind==SV.MIS_BOMB){
			reload=100;
			count_max=14;
		} else	if (kind==SV.MIS_GUN){
			reload=10;
			count_max=40;
		} else	if (kind==SV.MIS_BEAM){
			reload=20;
			count_max=30;
		} else	if (kind==SV.MIS_FUSILLADE_BEAM){
			reload=100;
			count_max=120;
		} else if (kind==SV.MIS_MULTI_CANON) {
			reload = 300;
			count_max = 12;
			if (level >= 20) {
				count_max = 16;
			} else if (level >= 10) {
				count_max = 14;
			}
		} else if (kind==SV.MIS_MULTI_BEAM) {
			reload = 200;
			count_max = 20;
			if (level >= 20) {
				count_max = 28;
			} else  if (level >= 10) {
				count_max = 24;
			}
		} else if (kind==SV.MIS_MULTI_FUSILLADE_BEAM) {
			reload = 200;
			count_max = 18;
			if (level >= 20) {
				count_max = 24;
			} else if (level >= 10) {
				count_max = 21;
			}
		} else if (kind==SV.MIS_GUIDE_BOMB || kind==SV.MIS_MINI_GUIDE_BOMB) {
			reload = 230;
			count_max = 21;
			if (level >= 20) {
				count_max = 27;
			} else if (level >= 10) {
				count_max = 24;
			}
		} else if (kind==SV.MIS_MINI_GUIDE_BOMB_KAI) {
			reload = 230;
			count_max = 35;
			if (level >= 20) {
				count_max = 45;
			} else if (level >= 10) {
				count_max = 40;
			}
		} else if (kind==SV.MIS_STAY_BOMB) {
			reload = 70;
			count_max = 20;
			if (level >= 20) {
				count_max = 24;
			} else if (level >= 10) {
				count_max = 22;
			}
		} else if (kind==SV.MIS_EMP) {
			reload = 130;
			count_max = 10;
		} else if (kind==SV.MIS_TIMELAG_MISSILE) {
			reload=100;
			count_max=80;
			if (level>=10){
				count_max=90;
			}
		} else if (kind==SV.MIS_DIFFUSION_KAI) {
			reload = 220;
			count_max = 120;
		} else if (kind==SV.MIS_DIFFUSION_SHORT) {
			reload = 200;
			count_max = 60;
		} else if (kind==SV.MIS_DIFFUSION_KAI2) {
			reload = 180;
			count_max = 130;
		} else if (kind==SV.MIS_GUN_BOMB) {
			reload=10;
			count_max=40;
		} else if (kind==SV.MIS_SPIRAL) {
			reload = 220;
			count_max = 10;
		} else if (kind==SV.MIS_EMP_KAI) {
			// Each EMP_KAI level from 1 to 8 adds 7 to the stock and takes 10 off the reload, so
			// level 4 gives {270, 56}. Levels outside 1 to 8 keep reload 300 and the default
			// count_max of 120.
			reload = 300;
			if (level==1) {
				count_max = 35;		
			} else if (level==2) {
				count_max = 42;
				reload = 290;
			} else if (level==3) {
				count_max = 49;
				reload = 280;
			} else if (level==4) {
				count_max = 56;
				reload = 270;
			} else if (level==5) {
				count_max = 63;
				reload = 260;
			} else if (level==6) {
				count_max = 70;
				reload = 250;
			} else if (level==7) {
				count_max = 77;
				reload = 240;
			} else if (level==8) {
				count_max = 84;
				reload = 230;
			}
		}
		
		// An empty slot (-1) reports {0, 0} whatever branch ran above.
		if (name==-1){
			reload=0;
			count_max=0;
		}
		
		// Fixed order: index 0 is reload and index 1 is the maximum count.
		int ret[] = {reload, count_max};
		return ret;	
	}
	

/**
 * Returns {dx, dy, signX, signY}. The distances are a random value divided by `mother` and scaled
 * by `pixel_size`, then truncated. Each sign is drawn separately and is -1 when a new random
 * value, scaled the same way, falls under 100/(2*`mother`).
 */
private int[] randomPos(float mother) {// 랜덤한 위치를 돌려주는 메소드(미사일 생성 지점 산출용)
	int[] rand = new int[4];
	// Dividing by `mother` below 1 widens the spread. Casting to int truncates toward zero, so
	// small scaled values become 0.
	rand[0] = (int) (RS.random()/mother*pixel_size); // 미사일생성시 시작점과 도착점의 중점(=캐릭터중심) 으로부터의 거리
	rand[1] = (int) (RS.random()/mother*pixel_size); 
	rand[2] = 1;
	rand[3] = 1;
	// Both the sample and the threshold are divided by `mother`, so the cut is about the same raw
	// value either way. With 1 the threshold is 50, and with 0.7 it is about 71.4, which an int
	// sample passes only when the raw value is below about 50.4.
	int temp = (int) (RS.random()/mother);
	// Each axis gets its own draw here, so the X and Y signs are independent.
	if (temp < 100/(mother*2)) {
		rand[2] = -1;
	}
	
	temp = (int) (RS.random()/mother);
	if (temp < 100/(mother*2)) {
		rand[3] = -1;
	}
	
	return rand;
}


/**
 * Returns {width, height} scaled by `pixel_size` and truncated. Size depends only on kind, and
 * unlisted kinds or -1 give {0, 0}.
 */
public int[] missileSize(int num) { // 미사일의 가로/세로 사이즈를 리턴
	int[] ret = new int[2];
	int kind=-1;
	
	if(num!=-1){
		kind = missileReturnKind(num);
	}
	

	if (kind == SV.MIS_MISSILE) { //지연신관
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_ANTISHIP || kind == SV.MIS_ANTISHIP_KAI) {//대함
		ret[0] = (int) (pixel_size*100);
		ret[1] = (int) (pixel_size*100);
	} else if (kind == SV.MIS_GUIDE) {//유도
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_GUIDE2) {//유도
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);
	} else if (kind == SV.MIS_DIFFUSION) {//확산탄
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_BOMB) {//폭탄
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_CANON || kind == SV.MIS_CANON2) {//캐논
		ret[0] = (int) (pixel_size*225);
		ret[1] = (int) (pixel_size*250);
	} else if (kind == SV.MIS_GUN) {//기총
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_BEAM) {//레이저
		ret[0] = (int) (pixel_size*100);
		ret[1] = (int) (pixel_size*100);
	} else if (kind == SV.MIS_FUSILLADE_BEAM) {//일제
		ret[0] = (int) (pixel_size*100);
		ret[1] = (int) (pixel_size*100);
	} else if (kind == SV.MIS_MULTI_CANON) {
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);
	} else if (kind == SV.MIS_MULTI_BEAM) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_GUIDE_BOMB || kind==SV.MIS_MINI_GUIDE_BOMB || kind==SV.MIS_MINI_GUIDE_BOMB_KAI) {
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);		
	} else if (kind == SV.MIS_TIMELAG_MISSILE) {
		ret[0] = (int) (pixel_size*90);
		ret[1] = (int) (pixel_size*90);
	} else if (kind == SV.MIS_STAY_BOMB) {
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);
	} else if (kind == SV.MIS_EMP) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_CLUSTER) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_DIFFUSION_KAI) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_DIFFUSION_SHORT) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_DIFFUSION_KAI2) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	} else if (kind == SV.MIS_GUN_BOMB) {
		ret[0] = (int) (pixel_size*50);
		ret[1] = (int) (pixel_size*50);
	} else if (kind == SV.MIS_SPIRAL) {
		ret[0] = (int) (pixel_size*400);
		ret[1] = (int) (pixel_size*400);
	} else if (kind == SV.MIS_EMP_KAI) {
		ret[0] = (int) (pixel_size*70);
		ret[1] = (int) (pixel_size*70);
	}
	
	return ret;
}

/**
 * Takes the raw number, not a kind, and compares it against detail constants and against
 * `SK3_CANON` and `SK3_CANON2` plus offsets. The first branch that matches wins, and no match
 * gives {0, 0}.
 */
public int[] missileSizeExtra(int num) { // 폭발/EMP/캐논 이펙트의 가로/세로 사이즈를 리턴
	int[] ret = new int[2];
	
	
	// The bomb stages grow from 277 to 470 to 700 units, while all three small-bomb stages share
	// 277.
	if (num == SV.DETAIL_BOMB_0) {
		ret[0] = (int) (pixel_size*277);
		ret[1] = (int) (pixel_size*277);
	} else if (num == SV.DETAIL_BOMB_1) {
		ret[0] = (int) (pixel_size*470);
		ret[1] = (int) (pixel_size*470);
	} else if (num == SV.DETAIL_BOMB_2) {
		ret[0] = (int) (pixel_size*700);
		ret[1] = (int) (pixel_size*700);
	} else if (num == SV.DETAIL_SMALLBOMB_0 || num == SV.DETAIL_SMALLBOMB_1 || num == SV.DETAIL_SMALLBOMB_2) {
		ret[0] = (int) (pixel_size*277);
		ret[1] = (int) (pixel_size*277);
	} else if (num == SV.DETAIL_EMP_0+0 || num == SV.DETAIL_EMP_0+1) {
		ret[0] = (int) (pixel_size*101);
		ret[1] = (int) (pixel_size*450);
	} else if (num == SV.DETAIL_EMP_0+2 || num == SV.DETAIL_EMP_0+3) {
		ret[0] = (int) (pixel_size*248);
		ret[1] = (int) (pixel_size*87);
	}else if (num == SV.DETAIL_EMP_1+0 || num == SV.DETAIL_EMP_1+1) {
		ret[0] = (int) (pixel_size*110);
		ret[1] = (int) (pixel_size*550);
	}else if (num == SV.DETAIL_EMP_1+2 || num == SV.DETAIL_EMP_1+3) {
		ret[0] = (int) (pixel_size*330);
		ret[1] = (int) (pixel_size*111);
	}else if (num == SV.DETAIL_EMP_2+0 || num == SV.DETAIL_EMP_2+1 || num == SV.DETAIL_EMP_3+0 || num == SV.DETAIL_EMP_3+1) {
		ret[0] = (int) (pixel_size*128);
		ret[1] = (int) (pixel_size*650);
	}else if (num == SV.DETAIL_EMP_2+2 || num == SV.DETAIL_EMP_2+3 || num == SV.DETAIL_EMP_3+2 || num == SV.DETAIL_EMP_3+3) {
		ret[0] = (int) (pixel_size*394);
		ret[1] = (int) (pixel_size*153);
	}else if (num == SV.SK3_CANON || (SV.DETAIL_CANON_0<=num&&num<=SV.DETAIL_CANON_0+5)) { 
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);
	}else if (num == SV.SK3_CANON+5 || (SV.DETAIL_CANON_LV2<=num&&num<=SV.DETAIL_CANON_LV2+5)) { 
		ret[0] = (int) (pixel_size*155);
		ret[1] = (int) (pixel_size*155);
	}else if (num == SV.SK3_CANON+10 || num == SV.SK3_CANON+15 || (SV.DETAIL_CANON_LV3<=num&&num<=SV.DETAIL_CANON_LV3+5)) { 
		ret[0] = (int) (pixel_size*200);
		ret[1] = (int) (pixel_size*200);
	}else if (num == SV.SK3_CANON+20|| num == SV.SK3_CANON+25 || (SV.DETAIL_CANON_LV4<=num&&num<=SV.DETAIL_CANON_LV4+5)) { 
		ret[0] = (int) (pixel_size*225);
		ret[1] = (int) (pixel_size*250);
	}else if (num == SV.SK3_CANON2||num == SV.DETAIL_CANON2_0||num == SV.DETAIL_CANON2_0+1||num == SV.DETAIL_CANON2_0+2) { 
		ret[0] = (int) (pixel_size*80);
		ret[1] = (int) (pixel_size*80);
	}else if (num == SV.SK3_CANON2+5||num == SV.DETAIL_CANON2_LV2||num == SV.DETAIL_CANON2_LV2+1||num == SV.DETAIL_CANON2_LV2+2) { 
		ret[0] = (int) (pixel_size*100);
		ret[1] = (int) (pixel_size*100);
	}else if (num == SV.SK3_CANON2+10||num == SV.DETAIL_CANON2_LV3||num == SV.DETAIL_CANON2_LV3+1||num == SV.DETAIL_CANON2_LV3+2) { 
		ret[0] = (int) (pixel_size*120);
		ret[1] = (int) (pixel_size*120);
	}else if (num == SV.SK3_CANON2+15||num == SV.DETAIL_CANON2_LV4||num == SV.DETAIL_CANON2_LV4+1||num == SV.DETAIL_CANON2_LV4+2) { 
		ret[0] = (int) (pixel_size*134);
		ret[1] = (int) (pixel_size*134);
	}else if (num == SV.SK3_CANON2+20||num == SV.DETAIL_CANON2_LV5||num == SV.DETAIL_CANON2_LV5+1||num == SV.DETAIL_CANON2_LV5+2) { 
		ret[0] = (int) (pixel_size*150);
		ret[1] = (int) (pixel_size*150);
	}else if (num == SV.SK3_CANON2+25||num == SV.DETAIL_CANON2_LV6||num == SV.DETAIL_CANON2_LV6+1||num == SV.DETAIL_CANON2_LV6+2) { 
		ret[0] = (int) (pixel_size*150);
		ret[1] = (int) (pixel_size*150);
	}
	
	
	return ret;
}


/**
 * Returns a level-tiered time for the skill. The listed kinds use the steeper tiers (3, 6, 10, 15,
 * 18, 21), and all other kinds use 5, 10, 15, 20, 25. Level 8 gives 1800 in the listed group but
 * 120 elsewhere.
 */
public int missileReturnTime(int name){
	int time = 0;
	int kind = missileReturnKind(name);

	int level= missileReturnLevel(name);

	// `MIS_CANON` is in this group but `MIS_CANON2` is not, so the two cannon kinds get different
	// times at the same level.
	if (kind==SV.MIS_CANON || kind == SV.MIS_MULTI_CANON || kind == SV.MIS_GUIDE_BOMB ||
		kind == SV.MIS_DIFFUSION_KAI || kind == SV.MIS_DIFFUSION_KAI2 || 
		kind == SV.MIS_GUN_BOMB || kind == SV.MIS_SPIRAL || kind == SV.MIS_MULTI_FUSILLADE_BEAM ||
		kind == SV.MIS_EMP_KAI || kind == SV.MIS_GUIDE_BOMB || kind == SV.MIS_MINI_GUIDE_BOMB_KAI || 
		kind == SV.MIS_MINI_GUIDE_BOMB || kind == SV.MIS_DIFFUSION_SHORT
		) {
		if (level<=3){
			time = 0;
		}	else if (level<=6){
			time = 120;
		}	else if (level<=10){
			time = 30*60;
		}	else if (level<=15){
			time = 60*60;
		}	else if (level<=18){
			time = 120*60;
		}	else if (level<=21){
			time = 180*60;
		} else {
			time = 14600;
		}
	} else if (kind == SV.MIS_EMP_KAI) {
		time = 0;
	} else {
		// This covers every kind not listed above, including `MIS_CANON2` and -1.
		if (level<=5){
			time = 0;
		} else if (level<=10){
			time = 120;
		} else if (level<=15){
			time = 30*60;
		} else if (level<=20){
			time = 60*60;
		} else if (level<=25){
			time = 120*60;
		} else {
			time = 180*60;
		}
	}

	return time;
}



/**
 * Returns {speed, power, time_max, damage, accuracy, kind}. Damage follows a linear formula per
 * level tier; `MIS_MISSILE` at level 12 gives 12*7+45 = 129. Kinds not listed keep 0 for
 * everything except accuracy, which stays 80.
 */
public int[] missileReturnStatus(int name, boolean isDashing){
	// `MIS_MISSILE` and `MIS_SPIRAL` never set accuracy, so they keep this 80.
	int speed_max = 0, time_max = 0, damage=0, accuracy=80;
	String power = "0";
	
	int kind = missileReturnKind(name);
	int level= missileReturnLevel(name);
	
	if (kind==SV.MIS_MISSILE){ // 지연신관

		speed_max=70;
		
		// The tiers meet at level 10 and 11: level 10 gives 95 and level 11 gives 122, so each
		// tier boundary is a step up.
		if (level<=10){damage=level*5+45;}//5
		else if (level<=20){damage=level*7+45;}//7
		else {damage=level*9+45;}//9
		
		time_max=30;
	}	else if (kind==SV.MIS_ANTISHIP){ // 대함
		speed_max=100; //100
		
		if (level<=10){damage=level*7+93;}//7
		else if (level<=20){damage=level*9+103;}//9
		else {damage=level*11+113;}//11
		
		time_max=50;
		accuracy = 95;
	} else if (kind==SV.MIS_ANTISHIP_KAI){ // 대함 카이
		speed_max=130; //130
		
		if (level<=10){damage=level*10+110;}//10
		else {damage=level*15+120;}//15
		
		time_max=50;//50
		accuracy = 95;
	} else if (kind == SV.MIS_GUIDE) {//유도
		speed_max=150;
		power = "60";
		time_max=110;
		accuracy = 100;
		
		if (level<=10){damage=level*5+35;}
		else if (level<=20){damage=level*7+40;}
		else {damage=level*9+45;}
	} else if (kind == SV.MIS_GUIDE2) {//유도2
		speed_max=150;
		power = "60";
		time_max=110;
		accuracy = 100;
		
		if (level<=10){damage=level*5+35;}
		else if (level<=20){damage=level*7+40;}
		else {damage=level*9+45;}
		// This branch handles only `MIS_GUIDE2`, so it always gets 30 more damage than the
		// `MIS_GUIDE` formula at the same level.
		if (kind==SV.MIS_GUIDE2){
			damage+=30;
		}
		
	} else if (kind == SV.MIS_DIFFUSION) {//확산탄
		speed_max=130;
		power = "80";
		time_max=30;
		accuracy = 100;
		
		if (level<=10){damage=level*5+45;}
		else if (level<=20){damage=level*7+60;}
		else {damage=level*9+75;}
	} else if (kind == SV.MIS_BOMB) {//폭탄
		speed_max=70;
		power = "0";
		time_max=15;
		accuracy = 100;
		
		if (level<=10){damage=level*10+100;}
		else if (level<=20){damage=level*11+100;}
		else {damage=level*12+100;}
		
	} else if (kind == SV.MIS_GUN) {//기총
		speed_max=150;
		time_max=25;
		accuracy = 100;
		// Dashing halves gun accuracy from 100 to 50, and `MIS_BEAM` and `MIS_GUN_BOMB` do the
		// same below.
		if(isDashing){accuracy = 50;}
		
		if (level<=10){damage=level*5+25;}
		else if (level<=20){damage=level*6+30;}
		else {damage=level*7+35;}
		
	} else if (kind == SV.MIS_BEAM || kind == SV.MIS_MULTI_BEAM) {//레이저
		if (kind == SV.MIS_BEAM) {
			speed_max = 130;
			time_max = 25;
			accuracy = 100;
			if(isDashing){
				accuracy = 50;
			}
		} else if (kind == SV.MIS_MULTI_BEAM) {
			speed_max = 100;
			power = "100";
			time_max = 30;
		}
		
		if (level<=10) { damage=level*5+25; }
		else if (level<=20) { damage=level*6+30; }
		else { damage=level*7+35; }
	} else if (kind == SV.MIS_CANON) {//캐논
		speed_max = 200;
		time_max = 45;
		accuracy = 100;
		
		if (level<=10){damage=level*10+100;}
		else if (level<=20){damage=level*15+100;}
		else {damage=level*20+100;}
	} else if (kind == SV.MIS_CANON2 || kind == SV.MIS_MULTI_CANON) {//캐논2, 멀티캐논
		if (kind == SV.MIS_CANON2) {
			speed_max = 200;
			time_max = 45;
			accuracy = 100;
		} else if (kind == SV.MIS_MULTI_CANON) {
			speed_max = 100;
			power = "100";
			time_max = 30;
		}
		
		if (level<=10){damage=level*10+100;}
		else{damage=level*15+100;} 
		} else if (kind == SV.MIS_FUSILLADE_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {//일제
			if (kind == SV.MIS_FUSILLADE_BEAM) {
				speed_max = 70;
				power = "0";
				time_max = 40;
				accuracy = 0;
			} else if (kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
				speed_max = 100;
				power = "100";
				time_max = 30;
			} 
		
		if (level<=10){damage=level*5+30;}
		else if (level<=20){damage=level*7+35;}
		else {damage=level*9+40;}
		
		} else if (kind==SV.MIS_GUIDE_BOMB || kind==SV.MIS_MINI_GUIDE_BOMB || kind == SV.MIS_MINI_GUIDE_BOMB_KAI) { // 유도폭탄
		speed_max=130;
		power = "70";
		time_max=100;
		accuracy = 100;
		
		if (level<=10) {
			damage=level*10+100;
		} else if (level<=20) {
			damage=level*12+110;
		} else {
			damage=level*14+120;
		}
		
		if (kind == SV.MIS_GUIDE_BOMB) {
			damage+=100;	
		}
		
	} else if (kind == SV.MIS_STAY_BOMB) { // 잔류 폭탄
		speed_max = 0;
		power = "0";
		time_max = 1000;
		accuracy = 100;
		
		if (level<=10){damage=level*10+160;}
		else if (level<=20){damage=level*12+170;}
		else {damage=level*14+180;}
		
	} else if (kind == SV.MIS_EMP) { // EMP
		speed_max = 70;
		power = "0";
		time_max = 15;
		accuracy = 100;
		damage=0;
	} else if (kind == SV.MIS_EMP_KAI) { // EMP
		speed_max = 80;
		power = "0";
		time_max = 40;
		accuracy = 100;
		damage=0;
	} else if (kind == SV.MIS_TIMELAG_MISSILE) { // 시차 시간지연 폭탄

		speed_max=100;
		time_max=50;
		accuracy=95;
		
		
		if (level<=10) {
			damage=level*7+93;
		} else if (level<=20) {
			damage=level*9+103;
		} else {
			damage=level*11+113;
		}
		
	} else if (kind == SV.MIS_DIFFUSION_KAI) { // 확산탄 KAI
		speed_max=90;
		power = "0";
		time_max=40; 
		accuracy = -100;
		if (level<=10){
			damage=level*10+140;
		}else if (level<=20){
			damage=level*14+150;
		}else {
			damage=level*18+160;
		}

	} else if (kind == SV.MIS_DIFFUSION_SHORT) { // 확산탄 SHORT
		speed_max=150;
		power = "0";
		time_max= 3; 
		accuracy = 20;
		if (level<=10){
			damage=level*10+140;
		}else if (level<=20){
			damage=level*14+150;
		}else {
			damage=level*18+160;
		}

	} else  if (kind == SV.MIS_DIFFUSION_KAI2) { // 확산탄 KAI2
		speed_max=130;
		power = "100";
		time_max=15; 
		accuracy = 100;
		if (level<=10){
			damage=level*10+140;
		}else if (level<=20){
			damage=level*14+150;
		}else {
			damage=level*18+160;
		}

	} else if (kind == SV.MIS_GUN_BOMB) { // 기총(폭탄)
		speed_max=150;
		time_max=25;
		accuracy = 100;
		if(isDashing)
		{
			accuracy = 50;
		}
		// Gun-bomb damage has a single formula with no level tiers, so level 5 gives 360.
		damage=level*20+260;
	} else if (kind == SV.MIS_SPIRAL) { // 스파이럴
 		speed_max=80;
		time_max=80;
		if (level<=10){
			damage=level*15+215;
		}else if (level<=20){
			damage=level*17+225;
		}else {
			damage=level*19+235;
		}

	}
		
	
	// Power is stored as a string and parsed here, so every value assigned above must be a plain
	// integer string.
	int ret[] = {speed_max, Integer.parseInt(power), time_max, damage, accuracy, kind};
	
	return ret;
}

/**
 * Returns the price to develop the skill from its current level to the next. Most kinds use tiered
 * linear formulas up to level 25, then small values from (level-25)+1 or +3 up to level 30, and 0
 * beyond. Stage gates then set the price to 0 for levels at or above a kind's cap until `stage`
 * reaches a multiple of `SV.SUB_STAGE_NUMBER`. Kinds not listed cost 0.
 */
public int missileReturnPrice(int name, int stage){
	
// 현재 레벨에서 다음 레벨을 개발해 주기 위한 가격임
	int kind = missileReturnKind(name);

	int level = missileReturnLevel(name); // 자신의 레벨
	int price = 0;
	
	
	if (kind==SV.MIS_MISSILE){

		if (level<=10){price = 0 + level*1000;}
		else if (level<=20){price = 3000 + level*3000;}
		else if (level<=25){price = 6000 + level*5000;}
		else if (level<=30){price = (level-25)+1;}
		
		// Before stage `SUB_STAGE_NUMBER`*13+1, levels 16 and up cost 0. `MIS_MISSILE` at level 12
		// otherwise costs 3000 + 12*3000 = 39000.
		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ) {
			if (level >= 16) {
				price=0;
			}	
		}
		
		
	} else	if (kind==SV.MIS_ANTISHIP){ // 대함 
		

		if (level<=10){price = 0 + level*1500;}
		else if (level<=20){price = 5000 + level*5000;}
		else if (level<=25){price = 10000 + level*8000;}
		else if (level<=30){price = (level-25)+1;}

		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ) {
			if (level >= 16) {
				price=0;
			}	
		}
	} else if (kind==SV.MIS_DIFFUSION || kind==SV.MIS_GUIDE){ // 확산 + 유도 
		if (level<=10){price = 1000 + level*1000;}
		else if (level<=20){price = 3000 + level*3000;}
		else if (level<=25){price = 6000 + level*5500;}
		else if (level<=30){price = (level-25)+1;}
		
		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ) {
			if (level >= 16) {
				price=0;
			}	
		}
		
	} else 	if (kind==SV.MIS_BOMB){ // 폭탄
		if (level<=10){price = 2000 + level*3000;} 
		else if (level<=20){price = 5000 + level*5500;}
		else if (level<=25){price = 10000 + level*8000;}
		else if (level<=30){price = (level-25)+1;}
		
		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ) {
			if (level >= 16) {
				price=0;
			}	
		}
		
	} else 	if (kind==SV.MIS_CANON || kind==SV.MIS_CANON2){ // 캐논
		if (level<=10){price = 1000 + level*2000;} 
		else if (level<=20){price = 10000 + level*6000;}
		else if (level<=25){price = 20000 + level*10000;}
		else if (level<=30){price = (level-25)+1;}
		
		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ) {
			if (level >= 16) {
				price=0;
			}	
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 21) {
				price = 0;
			}
		}
		
	} else	if (kind==SV.MIS_GUN){
		// Gun and beam have no stage gate and no formula past level 25, so their price is 0 from
		// level 26.
		if (level<=10){price=0 + level*1000;}
		else if (level<=20){price = 0 + level*2500;}
		else if (level<=25){price = 0 + level*3500;}
	} else	if (kind==SV.MIS_BEAM){
		if (level<=10){price=0 + level*1000;}
		else if (level<=20){price = 0 + level*2500;}
		else if (level<=25){price = 0 + level*3500;}
	} else if (kind == SV.MIS_FUSILLADE_BEAM || kind == SV.MIS_TIMELAG_MISSILE){ // 일제 + 시차
		
		if (level<=10){price = 0 + level*1500;}
		else if (level<=20){price = 5000 + level*5000;}
		else if (level<=25){price = 10000 + level*8000;}
		else if (level<=30){price = (level-25)+1;}
		if ( stage < (SV.SUB_STAGE_NUMBER * 13) + 1 ){
			if (level >= 16) {
				price=0;
			}	
		}
		
	} else if (kind == SV.MIS_MULTI_CANON || kind==SV.MIS_MINI_GUIDE_BOMB) { 
		// Level 1 has a fixed price per kind, and level 2 costs 5 before the linear tiers start at
		// level 3.
		if (level == 1) {
			if (kind == SV.MIS_MULTI_CANON) {
				price = 55000;
			} else if (kind == SV.MIS_MINI_GUIDE_BOMB) {
				price = 35000;
			}
		} else if (level == 2) {
			price = 5;
		} else if (level<=10){
			price = 30000 + level*10000;
		} else if (level<=20){
			price = 30000 + level*11000;
		} else if (level<=25){
			price = 30000 + level*12000;
		} else if (level<=30){
			price = (level-25)+3;
		}
		// Only the later stage gate applies to this pair, so level 16 and up cost 0 until stage
		// `SUB_STAGE_NUMBER`*26+1.
		if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 16) {
				price=0;
			}
		}
		
	} else if (kind == SV.MIS_MULTI_BEAM) { // 멀티레이저
		if (level<=10){price = 2000 + level*1000;}
		else if (level<=20){price = 6000 + level*2500;}
		else if (level<=25){price = 12000 + level*3500;}
	}else if (kind == SV.MIS_ANTISHIP_KAI || kind == SV.MIS_GUIDE2) { 
		if (level == 1) {
			price = 35000;
		} else if (level<=10){
			price = 30000 + level*10000;
		} else if (level<=20) {
			price = 30000 + level*12000;
		} else if (level<=25) {
			price = 30000 + level*14000;
		} else if (level<=30) {
			price = (level-25)+3;
		}
		// Two gates in sequence: below the first threshold the cap is level 11, and below the
		// second it is level 17.
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 11) {
				price=0;
			}
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >=17) {
				price = 0;
			}
		}
	} else if (kind==SV.MIS_GUN_BOMB || kind==SV.MIS_GUIDE_BOMB || kind == SV.MIS_MINI_GUIDE_BOMB_KAI) { 
		// Each of these three kinds costs 20 at level 1; from level 2 they share the same tiers.
		if (level == 1) {
			if (kind==SV.MIS_GUIDE_BOMB) {
				price = level+19;
			} else if (kind == SV.MIS_MINI_GUIDE_BOMB_KAI) {
				price = level+19;
			} else if (kind == SV.MIS_GUN_BOMB) {
				price = level+19;
			} else {
				price = 35000;
			}
			
		} else if (level<=10) {
			price = 30000 + level*10000;
		} else if (level<=20) {
			price = 30000 + level*12000;
		} else if (level<=25) {
			price = 30000 + level*14000;
		} else if (level<=30) {
			price = (level-25)+3;
		}
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 11) {
				price=0;
			}
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 17) {
				price = 0;
			}
		}
		
	} else if (kind== SV.MIS_DIFFUSION_KAI || kind== SV.MIS_SPIRAL) { 
		// Of the kinds tested inside, only `MIS_DIFFUSION_KAI` (20) and `MIS_SPIRAL` (30) can
		// reach this level 1 price, because the branch admits only those two.
		if (level ==1) {
			if (kind==SV.MIS_DIFFUSION_KAI) {
				price = level+19;
			} else if (kind==SV.MIS_DIFFUSION_KAI2) {
				price = level+19;
			} else if (kind==SV.MIS_DIFFUSION_SHORT) {
				price = level+19;
			} else if (kind == SV.MIS_SPIRAL) {
				price = level +29;
			}
			
		} else if (level<=10) {
			price = 40000 + level*16000;
		} else if (level<=20) { 
			price = 50000 + level*18000;
		} else if (level<=25) { 
			price = 60000 + level*20000;
		} else if (level<=30) {
			price = (level-25)+3;	
		}
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 11) {
				price=0;
			}	
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 17) {
				price = 0;
			}
		}
		
	} else if (kind== SV.MIS_MULTI_FUSILLADE_BEAM) { 
		if (level == 1) {
			price = 15000;
		} else if (level <= 10) {
			price = 5000 + level*3000;
		} else if (level <= 20) {
			price = 15000 + level*8000;
		} else if (level <= 25) { 
			price = 25000 + level*10000;
		} else if (level <= 30) {
			price = (level-25)+1;
		} 
		
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 12) {
				price =0;
			}
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 21) {
				price = 0;
			}
		}
	
	} else if (kind == SV.MIS_STAY_BOMB) {
		// Stay-bomb uses one formula up to level 25, so level 5 costs 70000, with only the later
		// stage gate at level 18.
		if (level <= 25) {
			price = level *10000 + 20000;
		} else if (level <= 30) {
			price = level -25 +1;
		}
		if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 18) {
				price=0;
			}
		}
		
	} else if (kind == SV.MIS_EMP) {
		// EMP has a price only at level 1 (80000); every later level costs 0.
		if (level == 1) {
			price = 70000+ level * 10000;	
		}
	} else if (kind== SV.MIS_EMP_KAI) { 
		if (level ==1) {
			price = level+39;
		} 
	} else if (kind==SV.MIS_DIFFUSION_SHORT) {
		if (level == 1) {
			price = level+19;
		} else if (level <= 10) {
			price = 40000 + level*16000;
		} else if (level <= 20) { 
			price = 50000 + level*18000;
		} else if (level <= 25) {
			price = 60000 + level*20000;
		} else if (level <= 30) {
			price = (level-25)+3; 	
		}
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 11) {
				price = 0;
			}
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 17) {
				price = 0;
			}
		}
	} else if (kind==SV.MIS_DIFFUSION_KAI2) { 
		if (level == 1) {
			price = level+19;
		} else if (level <= 10) {
			price = 40000 + level*16000;
		} else if (level <= 20) { 
			price = 50000 + level*18000;
		} else if (level <= 25) {
			price = 60000 + level*20000;
		} else if (level <= 30) {
			price = (level-25)+3; 	
		}
		if (stage < (SV.SUB_STAGE_NUMBER * 13) + 1) { 
			if (level >= 11) {
				price = 0;
			}
		} else if (stage < (SV.SUB_STAGE_NUMBER * 26) + 1) {
			if (level >= 17) {
				price = 0;
			}
		}
	}
	
	// 0 stands for every case with no price: unlisted kinds, levels past a kind's last tier and
	// levels capped by the stage gates.
	return price;
}


}
