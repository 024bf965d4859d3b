/*
 * Builds game characters and supplies their price and per-level stat tables. createCharac fills an
 * ObjectCharac from logical coordinates scaled by pixel_size, a size from characWH, and three
 * skill slots whose reload and ammo counts come from MissileCreate, raised by an armor effect on
 * the first part. characLevel returns a per-character stat array for a given level, and for many
 * ids passes it through plus or plusBoss, which scale it by the difficulty read from
 * StorageInt.Stub. The no-argument constructor leaves MC null and pixel_size zero, so createCharac
 * and the multi-missile branches of characWH need the float constructor.
 */
package com.melnevik.cloudcircus.myinfo;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

public class CharacInfo {
	/**
	 * Overwritten on every characWH call with the default width of 160 logical units times
	 * pixel_size.
	 */
	int normal_char_w;
	/**
	 * Static, so one constants holder is shared by every CharacInfo.
	 */
	final static StaticVariable SV= new StaticVariable();
	/**
	 * Scale factor applied to logical positions and sizes; for example, x = 100 with pixel_size
	 * 0.5 places the character at 50.
	 */
	float pixel_size;
	/**
	 * Supplies each skill's reload, base count, per-armor extra count and missile size.
	 */
	MissileCreate MC;

	/**
	 * MissileCreate gets the same scale, so missile sizes read back in characWH match the
	 * character scale.
	 */
	public CharacInfo(float pixel_size_) {
		this.pixel_size = pixel_size_;
		this.MC = new MissileCreate(pixel_size);

	}

	/**
	 * Leaves MC null and pixel_size 0; only the price, level and scaling methods work on such an
	 * instance.
	 */
	public CharacInfo() {
	}

	/**
	 * Start and destination are set to the spawn point, so the character begins with no pending
	 * move. HP is filled last from getHp_max2, after level, what, skills and parts are set.
	 */
	public ObjectCharac createCharac(int what, int skill0, int skill1,
			int skill2, int x, int y, int dashMax, int degree, int state,
			int parts0, int parts1, String name, int level, int exp) {
		// A new ArmerInfo is created on every call; it is only used to test the armor effect of
		// parts[0].
		ArmerInfo AI= new ArmerInfo();

		int[] skill_count_max = new int[3];
		int[] skill_count = new int[3];
		int[] skill = new int[3];
		int[] reloadMax = new int[3];
		int[] reload = new int[3];
		int[] parts = new int[2];

		skill[0] = skill0;
		skill[1] = skill1;
		skill[2] = skill2;


		// Extra ammo multiplier from the armor in parts[0]; parts[1] is never checked. RELOAD_MAX2
		// is tested first, so it wins if both effects match.
		int plus = 0;
		
		parts[0] = parts0;
		parts[1] = parts1;
		if(AI.armerEffectKind(parts[0], SV.ARMOR_EFFECT_RELOAD_MAX2))
			plus = 2;
		else if(AI.armerEffectKind(parts[0], SV.ARMOR_EFFECT_RELOAD_MAX4))
			plus = 4;

		// missileReload returns a pair: index 0 becomes both current and maximum reload, and index
		// 1 is the base count.
		int[] missileResult = MC.missileReload(skill[0]);
		reload[0] = reloadMax[0] = missileResult[0];
		
		// Count = base + return number × plus; for example, base 10, return number 3 and the
		// RELOAD_MAX2 armor give 10 + 3 × 2 = 16, stored as both current and max.
		skill_count_max[0] = skill_count[0] = missileResult[1] + MC.missileReturnNumber(skill[0]) * plus;

		missileResult = MC.missileReload(skill[1]);
		reload[1] = reloadMax[1] = missileResult[0];
		skill_count_max[1] = skill_count[1] = missileResult[1] + MC.missileReturnNumber(skill[1]) * plus;

		missileResult = MC.missileReload(skill[2]) ;
	
		reload[2] = reloadMax[2] =  missileResult[0];
		skill_count_max[2] = skill_count[2] = missileResult[1] + MC.missileReturnNumber(skill[2]) * plus;

		// Logical x and y are multiplied by pixel_size for the current, start and destination
		// coordinates.
		ObjectCharac obC = new ObjectCharac();

		obC.setX(((x) * pixel_size));
		obC.setY(((y) * pixel_size));
		obC.setStart_x(((x) * pixel_size));
		obC.setStart_y(((y) * pixel_size));
		obC.setDest_x(((x) * pixel_size));
		obC.setDest_y(((y) * pixel_size));
		obC.setVisible(true);
		obC.setInRound(false);
		obC.setParts(parts);
		obC.setLevel(level);
		obC.setExp(exp);

		obC.setWhat(what);

		// Width and height come from the same call, so every character box is square.
		obC.setCharac_w(characWH(what) );
	
		obC.setCharac_h(characWH(what) );
	

		// These arrays are handed over as they are, so later changes made through the object show
		// up in them.
		obC.setSkill(skill);
		obC.setDirect(degree);

		obC.setReloadMax(reloadMax);
		obC.setReloadCurrent(reload);
		obC.setSkill_count_max(skill_count_max);
		obC.setSkill_count(skill_count);

		// Dash starts full.
		obC.setDashMax(dashMax);
		obC.setDashCurrent(dashMax);
		obC.setState(state);
		obC.setName(name);
		obC.setHp(obC.getHp_max2());

		return obC;
	}

	/**
	 * Default is 160 × pixel_size; for example, pixel_size 0.5 gives 80. Ship ids use larger
	 * multipliers. Multi-missile ids take index 0 of MC.missileSize, which is not scaled again
	 * here. Any id not listed keeps the default.
	 */
	private int characWH(int num) {
		normal_char_w = (int) (160 * this.pixel_size);
		int char_w = normal_char_w;
		if (num == SV.CHARAC_SHIP_0
				|| num == SV.CHARAC_SHIP_1
				|| num == SV.CHARAC_SHIP_3)
			char_w = (int) (450 * this.pixel_size);
		else if (num == SV.CHARAC_SHIP_4
				|| num == SV.CHARAC_SHIP_5)
			char_w = (int) (550 * this.pixel_size);
		else if (num == SV.CHARAC_SHIP_2
				|| num == SV.CHARAC_SHIP_6)
			char_w = (int) (400 * this.pixel_size);
		else if (num == SV.CHARAC_SHIP_7)
			char_w = (int) (500 * this.pixel_size);
		else if (num == SV.CHARAC_MULTI_MISSILE){
			int[] size=MC.missileSize(SV.SK3_MULTI_CANON);
			char_w =size[0];
			}
		else if (num == SV.CHARAC_MULTI_MISSILE_1){
			int[] size=MC.missileSize(SV.SK3_MULTI_BEAM);
			char_w =size[0];
		}
		else if (num == SV.CHARAC_MULTI_MISSILE_2){
			int[] size=MC.missileSize(SV.SK3_FUSILLADE_MULTI_BEAM);
			char_w =size[0];
		}
		else if (num == SV.CHARAC_SKY)
			char_w = (int) (170 * this.pixel_size);
		else if (num == SV.CHARAC_LASTBOSS)
			char_w = (int) (180 * this.pixel_size);

		return char_w;
	}

	/**
	 * Returns 15 for CHARAC_0, CHARAC_1 and CHARAC_2, and 0 for every other id.
	 */
	public int characPrice(int num) {
		int result = 0;

		if (num == SV.CHARAC_0) {
			result = 15;
		} else if (num == SV.CHARAC_1) {
			result = 15;
		} else if (num == SV.CHARAC_2) {
			result = 15;
		}

		return result;

	}

	/**
	 * Levels 1 to 4 use fixed prices, and levels 5 to 30 use level × 10000 + 10000 (level 5 gives
	 * 60000, level 30 gives 310000). Any other level returns 0.
	 */
	public int shipPrice(int level) {
		int result=0;
		if(level==1)
			result = 15000;
		else if(level==2)
			result = 25000;
		else if(level==3)
			result=35000;
		else if(level==4)
			result=45000;
		else if(level>=5 && level<=30)
			result= level*10000+10000;
		
		return result;
	}

	/**
	 * e_level is level − 1, so level 1 yields each formula's constant term. Ids that match no
	 * branch get the default array. Branches that call plus or plusBoss return a four-element
	 * array, so index 4 exists only on the other paths.
	 */
	public int[] characLevel(int who, int level) {

		// Index 4 defaults to 900000 and is replaced by a next-level threshold only for CHARAC_0
		// to CHARAC_2.
		int[] result = { 0, 0, 0, 0, 900000 };
		// Zero-based level used by most formulas below.
		int e_level = level - 1;

		if (who == SV.CHARAC_0) {
			result[1] = 19;
			// Outside 1 to 31 only index 1 is set. For example, level 5 gives {1100, 19, 21, 21,
			// 15000}.
			if (level >= 1 && level <= 31) {

				result[0] = level * 100 + 600;
				result[2] = level * 4 + 1;
				result[3] = level * 4 + 1;
				// next level
				if (level >= 40)
					result[4] = 99999999;
				else if (level == 1)
					result[4] = 1000;
				else if (level == 2)
					result[4] = 2000;
				else if (level == 3)
					result[4] = 3000;
				else if (level == 4)
					result[4] = 6000;
				else if (level >= 5)
					result[4] = level * 5000 - 10000;
			}
		} else if (who == SV.CHARAC_1) {
			result[1] = 22;
			if (level >= 1 && level <= 31) {

				result[0] = level * 100 + 400;
				result[2] = level * 4 + 8;
				result[3] = level * 4 - 4;
				// next level
				if (level >= 40)
					result[4] = 99999999;
				else if (level == 1)
					result[4] = 1000;
				else if (level == 2)
					result[4] = 2000;
				else if (level == 3)
					result[4] = 3000;
				else if (level == 4)
					result[4] = 6000;
				else if (level >= 5)
					result[4] = level * 5000 - 10000;
			}
		} else if (who == SV.CHARAC_2) {
			result[1] = 15;
			if (level >= 1 && level <= 31) {

				result[0] = level * 100 + 800;
				result[2] = level * 4 - 4;
				result[3] = level * 4 + 8;
				// next level
				if (level >= 40)
					result[4] = 99999999;
				else if (level == 1)
					result[4] = 1000;
				else if (level == 2)
					result[4] = 2000;
				else if (level == 3)
					result[4] = 3000;
				else if (level == 4)
					result[4] = 6000;
				else if (level >= 5)
					result[4] = level * 5000 - 10000;
			}
		}
		else if (who == SV.CHARAC_MULTI_MISSILE || who==SV.CHARAC_MULTI_MISSILE_1 || who ==SV.CHARAC_MULTI_MISSILE_2) {
			// Index 0 is level × 10 + 20. The +100 below sits outside the level check, so
			// CHARAC_MULTI_MISSILE at level 3 gets 50 + 100 = 150, and at level 0 it gets 100.
			result[1] = 40;
			if (level >= 1)
				result[0] = level * 10 + 20;
		if (who == SV.CHARAC_MULTI_MISSILE)
			result[0] += 100;
		} else if (who == SV.CHARAC_BURNSHIP) {
			result[0] = e_level * 100 + 100;
			result[2] = 0;
			result[1] = 15;
			result[3] = e_level * 10 + 0;

			// Index 1 is 15 at level 1 and on even levels, and 20 on odd levels from 3 up.
			if (level == 1 || level % 2 == 0)
				result[1] = 15;
			else
				result[1] = 20;
			result = plus(result);

		} else if (who == SV.CHARAC_BURNSHIP2) {
			result[0] = e_level * 150 + 300;
			result[2] = 0;
			result[1] = 20;
			result[3] = e_level * 10 + 0;

			result = plus(result);

		} else if (who == SV.CHARAC_SHIP_0) {
			// Not passed through plus or plusBoss, so difficulty does not change these numbers.
			// Level 1 gives {2000, 1, 10, 10, 900000}.
			result[1] = 1;
			if (level >= 1) {

				result[0] = e_level * 1500 + 2000;
				result[2] = e_level * 10 + 10;
				result[3] = result[2];
			}
		} else if (who == SV.CHARAC_SHIP_7) {
			// Also unscaled. Indices 2 and 3 are both 30 × e_level + 50.
			result[1] = 1;
			if (level >= 1) {

				result[0] = 2500 * e_level + 4000;
				result[3] = result[2] = 30 * e_level + 50;
			}
		} else if (who == SV.CHARAC_SHIP_1) {
			result[1] = 1;
			result[0] = e_level * 1500 + 12000;
			result[2] = e_level * 25 + 10;
			result[3] = e_level * 10 + 25;
			// For SHIP_1 through SHIP_6, plusBoss scales index 3 by a smaller rate than indices 0
			// and 2.
			result = plusBoss(result);
		} else if (who == SV.CHARAC_SHIP_2) {
			result[1] = 1;
			result[0] = e_level * 1500 + 3000;
			result[2] = e_level * 15 + 20;
			result[3] = e_level * 10 + 20;
			result = plusBoss(result);
		
		} else if (who == SV.CHARAC_SHIP_3) {
			result[1] = 1;
			result[0] = e_level * 2500 + 20000;
			result[2] = e_level * 30 + 100;
			result[3] = e_level * 30 + 100;
			result = plusBoss(result);
		} else if (who == SV.CHARAC_SHIP_4) {
			result[1] = 1;
			result[0] = 45000 + e_level * 5000;
			result[2] = e_level * 45 + 150;
			result[3] = e_level * 45 + 150;
			result = plusBoss(result);
		} else if (who == SV.CHARAC_SHIP_5) {
			result[1] = 1;
			result[0] = 50000 + e_level * 12000;
			result[2] = e_level * 60 + 200;
			result[3] = e_level * 60 + 200;
			result = plusBoss(result);
		} else if (who == SV.CHARAC_SHIP_6) {
			result[1] = 2;
			result[0] = 35000 + e_level * 8000;
			result[2] = e_level * 75 + 250;
			result[3] = e_level * 75 + 250;
			result = plusBoss(result);
			
		} else if (who == SV.CHARAC_3) {
			result[1] = 13;
			result[0] = e_level * 50 + 200;
			result[2] = e_level * 4 + 0;
			result[3] = e_level * 4 + 5;
			result=plus(result);

		} else if (who == SV.CHARAC_4) {
			result[1] = 14;
			result[0] = e_level * 50 + 300;
			result[2] = e_level * 8 + 5;
			result[3] = e_level * 5 + 5;
			result=plus(result);
		} else if (who == SV.CHARAC_5) {
			result[1] = 15;
			result[0] = e_level * 60 + 350;
			result[2] = e_level * 7 + 10;
			result[3] = e_level * 7 + 10;
			result=plus(result);
		} else if (who == SV.CHARAC_6) {
			result[1] = 15;
			result[0] = e_level * 60 + 500;
			result[2] = e_level * 9 + 20;
			result[3] = e_level * 9 + 15;
			result=plus(result);
		} else if (who == SV.CHARAC_7) {
			result[1] = 16;
			result[0] = e_level * 90 + 700;
			result[2] = e_level * 10 + 30;
			result[3] = e_level * 10 + 30;
			result=plus(result);
		} else if (who == SV.CHARAC_8) {
			result[1] = 16;
			result[0] = e_level * 100 + 1000;
			result[2] = e_level * 13 + 45;
			result[3] = e_level * 13 + 45;
			result=plus(result);
		} else if (who == SV.CHARAC_9) {
			result[1] = 16;
			result[0] = e_level * 150 + 1500;
			result[2] = e_level * 13 + 95;
			result[3] = e_level * 13 + 80;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_10) {
			result[1] = 15;
			result[0] = e_level * 200 + 1700;
			result[2] = e_level * 14 + 105;
			result[3] = e_level * 14 + 90;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_11) {
			result[1] = 17;
			result[0] = e_level * 250 + 2000;
			result[2] = e_level * 16 + 110;
			result[3] = e_level * 16 + 100;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_12) {
			result[1] = 19;
			result[0] = e_level * 300 + 2500;
			result[2] = e_level * 18 + 120;
			result[3] = e_level * 18 + 110;
			result=plus(result);
		} else if (who == SV.CHARAC_36) {
			result[1] = 16;
			result[0] = e_level * 300 + 3500;
			result[2] = e_level * 20 + 200;
			result[3] = e_level * 20 + 200;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_37) {
			result[1] = 15;
			result[0] = e_level * 400 + 3800;
			result[2] = e_level * 25 + 220;
			result[3] = e_level * 25 + 220;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_38) {
			result[1] = 16;
			result[0] = e_level * 500 + 4100;
			result[2] = e_level * 30 + 240;
			result[3] = e_level * 30 + 240;
			if(level>=3)
				result[1]++;
			result=plus(result);
		} else if (who == SV.CHARAC_39) {
			result[1] = 19;
			result[0] = e_level * 600 + 4400;
			result[2] = e_level * 35 + 260;
			result[3] = e_level * 35 + 260;
			result=plus(result);
		}else if (who >=SV.CHARAC_KAKU  && who <SV.CHARAC_PAITOO) {
			result[1] = 14;
			result[0] = e_level * 300 + 650;
			result[2] = e_level * 10 + 9;
			result[3] = e_level * 10 + 12;
			// Index 1 grows by 2 from level 6, or by 1 at levels 3 to 5.
			if(level>=6)
				result[1]+=2;
			else if(level>=3)
				result[1]++;
			result=plus(result);
		}else if(who ==SV.CHARAC_PAITOOJIN){
			result[1] = 15;
			result[0] = e_level * 1000 + 7000;
			result[2] = e_level * 45 + 200;
			result[3] = e_level * 45 + 200;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who >=SV.CHARAC_PAITOO  && who <SV.CHARAC_ROONA) {
			result[1] = 15;
			result[0] = e_level * 350 + 2000;
			result[2] = e_level * 10 + 32;
			result[3] = e_level * 10 + 40;
			if(level>=6)
				result[1]+=2;
			else if(level>=3)
				result[1]++;
			result=plus(result);
		}else if (who >=SV.CHARAC_ROONA  && who <SV.CHARAC_ELSA) {
			result[1] = 14;
			result[0] = e_level * 400 + 3000;
			result[2] = e_level * 20 + 60;
			result[3] = e_level * 20 + 64;
			if(level>=3)
				result[1]++;
			result=plus(result);
		}
		else if (who >=SV.CHARAC_ELSA  && who <SV.CHARAC_COLA) {
			result[1] = 14;
			result[0] = e_level * 450 + 4000;
			result[2] = e_level * 30 + 90;
			result[3] = e_level * 30 + 85;
			if(level>=4)
				result[1]++;
			result=plus(result);
		}
		else if (who >=SV.CHARAC_COLA && who <SV.CHARAC_JULIET) {
			result[1] = 13;
			result[0] = e_level * 500 + 6000;
			result[2] = e_level * 30 + 120;
			result[3] = e_level * 30 + 110;
			result=plusBoss(result);
		}
		else if (who >=SV.CHARAC_JULIET  && who <SV.CHARAC_ARMIN) {
			result[1] = 17;
			result[0] = e_level * 1000 + 7000;
			result[2] = e_level * 35 + 150;
			result[3] = e_level * 35 + 145;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who >=SV.CHARAC_ARMIN && who <SV.CHARAC_ROMANSON) {
			result[1] = 20;
			result[0] = e_level * 1000 + 8000;
			result[2] = e_level * 40 + 195;
			result[3] = e_level * 40 + 185;
			result=plusBoss(result);
		}
		else if (who >=SV.CHARAC_ROMANSON  && who <SV.CHARAC_ELDORA) {
			result[1] = 15;
			result[0] = e_level * 1000 + 7000;
			result[2] = e_level * 45 + 210;
			result[3] = e_level * 45 + 210;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who == SV.CHARAC_ELDORA) {
			result[1] = 17;
			result[0] = e_level * 1200 + 7000;
			result[2] = e_level * 50 + 250;
			result[3] = e_level * 50 + 245;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who == SV.CHARAC_KEI) {
			result[1] = 21;
			result[0] = e_level * 1500 + 14000;
			result[2] = e_level * 50 + 270;
			result[3] = e_level * 50 + 280;
			// Index 1 jumps from 21 to 25 from level 2 on.
			if(level>=2)
				result[1]=25;
			result=plusBoss(result);
		}
		else if (who ==SV.CHARAC_SKY) {
			result[1] = 22;
			result[0] = e_level * 1800 + 16000;
			result[2] = e_level * 55 + 320;
			result[3] = e_level * 55 + 320;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who == SV.CHARAC_NIGAR) {
			result[1] = 20;
			result[0] = e_level * 2000 + 18000;
			result[2] = e_level * 60 + 380;
			result[3] = e_level * 60 + 365;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who == SV.CHARAC_BLACK) {
			result[1] = 22;
			result[0] = e_level * 2200 + 21000;
			result[2] = e_level * 65 + 430;
			result[3] = e_level * 65 + 440;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		else if (who == SV.CHARAC_LASTBOSS) {
			result[1] = 21;
			result[0] = e_level * 3000 + 30000;
			result[2] = e_level * 70 + 530;
			result[3] = e_level * 70 + 530;
			if(level>=4)
				result[1]++;
			result=plusBoss(result);
		}
		return result;

	}
	
	
	/**
	 * Reads the difficulty from StorageInt.Stub: 1, 2 and 3 use multipliers 1.3, 1.6 and 2.0, and
	 * any other value leaves the numbers unchanged. For example, CHARAC_3 at level 1 is {200, 13,
	 * 0, 5}, which becomes {400, 15, 0, 10} at difficulty 3.
	 */
	public int[]plus(int[] start){
		int[] result={0,0,0,0};
		// Index 1 is not multiplied; it only gains +1 or +2 at difficulty 2 or 3.
		result[1]=start[1];
		float rate1=1.0f;
		if(StorageInt.Stub.getLevel()==1){
			
			rate1 = 1.3f;
			
		}
		else if(StorageInt.Stub.getLevel()==2){
			rate1 = 1.6f;
			result[1]=start[1]+1;
			}
		else if(StorageInt.Stub.getLevel()==3){
		
			rate1=2.0f;
			result[1]=start[1]+2;
		}
		
	
			// The float-to-int casts truncate, so a product just below a whole number drops by
			// one.
			result[0]=(int)(start[0]*rate1);
			result[2]=(int)(start[2]*rate1);
			result[3]=(int)(start[3]*rate1);
	
		return result;
	}
	/**
	 * Like plus, but index 3 uses a separate, smaller multiplier (1.15, 1.3, 1.5). For example,
	 * SHIP_2 at level 1 is {3000, 1, 20, 20}, which becomes {6000, 3, 40, 30} at difficulty 3.
	 */
	public int[]plusBoss(int[] start){
		int[] result={0,0,0,0};
		result[1]=start[1];
		float rate=1.0f;
		float rate1=1.0f;
		if(StorageInt.Stub.getLevel()==1){
			rate=1.15f;
			rate1 = 1.3f;
			
		}
		else if(StorageInt.Stub.getLevel()==2){
			rate = 1.3f;
			rate1 = 1.6f;
			result[1]=start[1]+1;
			}
		else if(StorageInt.Stub.getLevel()==3){
			rate=1.5f;
			rate1=2.0f;
			result[1]=start[1]+2;
		}
		
	
			result[0]=(int)(start[0]*rate1);
			result[2]=(int)(start[2]*rate1);
			// Only index 3 uses rate; indices 0 and 2 use rate1.
			result[3]=(int)(start[3]*rate);
		
		return result;
	}

}
