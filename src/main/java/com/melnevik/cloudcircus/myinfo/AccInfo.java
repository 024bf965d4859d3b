/*
 * Maps an accessory element id to its game properties: kind, level, stat bonuses, name,
 * description, price, unlock time, blueprint and display size. accKind and accLevel decode the id,
 * and nearly every other method branches on their results. The constructor used matters: accName
 * and accDesc read string resources through context, which only the Context constructor sets,
 * while accSize reads pixel_size, which only the float constructor sets. accAllowMissile also asks
 * MissileCreate for a missile kind.
 */
package com.melnevik.cloudcircus.myinfo;

import android.content.Context;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class AccInfo {
	/**
	 * One static instance shared by all AccInfo objects; every constant below is read through it.
	 */
	final static StaticVariable staticVariable = new StaticVariable();
	MissileCreate missileCreate = new MissileCreate();
	Context context;
	float pixel_size;
	
	public AccInfo(){	}
	
	public AccInfo(float pixel){
		pixel_size = pixel;
	}
	
	public AccInfo(Context context){
		this.context = context;
	}
	
	/**
	 * Returns true only when the tag's missile kind is one the accessory kind accepts; kinds 3 and
	 * 5 share a rule, and any kind outside 0 to 8 always yields false.
	 */
	public boolean accAllowMissile(int elementName, int missile_element_tag){
		int missile_name = missileCreate.missileReturnKind(missile_element_tag);
		boolean allow = false; 
		if(accKind(elementName) == 0){
			if(missile_name == staticVariable.MIS_GUN)
				allow = true;
		} else if(accKind(elementName) == 1){
			if(missile_name == staticVariable.MIS_BEAM)
				allow = true;
		} else if(accKind(elementName) == 2){
			if(missile_name == staticVariable.MIS_FUSILLADE_BEAM)
				allow = true;
		} else if(accKind(elementName) == 3 ||  accKind(elementName) == 5){
			if(missile_name == staticVariable.MIS_EMP)
				allow = true;
		} else if(accKind(elementName) == 4){
			if(missile_name == staticVariable.MIS_GUN_BOMB)
				allow = true;
		} else if(accKind(elementName) == 6){
			if(missile_name == staticVariable.MIS_GUN_BOMB || missile_name == staticVariable.MIS_CANON)
				allow = true;
		} else if(accKind(elementName) == 7){
			if(missile_name == staticVariable.MIS_STAY_BOMB || missile_name == staticVariable.MIS_EMP)
				allow = true;
		} else if(accKind(elementName) == 8){
			if(missile_name == staticVariable.MIS_EMP_KAI || missile_name == staticVariable.MIS_EMP)
				allow = true;
		}
		return allow;
	}
	
	public int ci(String string){
		return Integer.parseInt(string);
	} 
	
	public int accLevel(int elementName){
		// Unlike accKind, ACC_0 is not subtracted here. Example, if ACC_ROTATION were 10: id 1234
		// gives 12 % 10 + 1 = 3, so levels run from 1 to ACC_ROTATION.
		return elementName/100%staticVariable.ACC_ROTATION + 1;
	} 
	
	public int[] accStatus(int elementName){
		// Four slots, but each kind fills only index 2 or index 3; an unknown kind returns all
		// zeros.
		int[] status = {0,0,0,0};
		int level = accLevel(elementName);
		if(accKind(elementName) == 0 || accKind(elementName) == 1){
			status[2] = level*3+2;
		} else if(accKind(elementName) == 2){
			status[2] = level*3+7;
		} else if(accKind(elementName) == 3){
			// Example: kind 3 at level 2 gives status[3] = 2*5+5 = 15.
			status[3] = level*5+5;
		} else if(accKind(elementName) == 4){
			status[2] = level*4+7;
		} else if(accKind(elementName) == 5){
			status[3] = level*5+10;
		} else if(accKind(elementName) == 6){
			status[2] = level*5+10;
		} else if(accKind(elementName) == 7){
			status[3] = level*10+15;
		} else if(accKind(elementName) == 8){
			status[3] = level*10+20;
		} 
		return status;
	}
	
	public String accName(int elementName){
		// Stays empty for an unknown kind; for kinds 0 to 8 context must be non-null.
		String name = "";
		if(accKind(elementName) == 0){
			name = context.getResources().getString(R.string.acc_gun);
		} else if(accKind(elementName) == 1){
			name = context.getResources().getString(R.string.acc_beam_gun);
		} else if(accKind(elementName) == 2){
			name = context.getResources().getString(R.string.acc_fusillade_beam_gun);
		} else if(accKind(elementName) == 3){
			name = context.getResources().getString(R.string.acc_shield);
		} else if(accKind(elementName) == 4){
			name = context.getResources().getString(R.string.acc_shotgun);
		} else if(accKind(elementName) == 5){
			name = context.getResources().getString(R.string.acc_shield_canon);
		} else if(accKind(elementName) == 6){
			name = context.getResources().getString(R.string.acc_bajooca);
		} else if(accKind(elementName) == 7){
			name = context.getResources().getString(R.string.acc_shield2);
		} else if(accKind(elementName) == 8){
			name = context.getResources().getString(R.string.acc_shield_canon2);
		}
		return name;
	}
	
	// Accessory kind is encoded in the hundreds of the element id, grouped by ACC_ROTATION levels
	public int accKind(int elementName){
		// Integer division truncates, so with ACC_ROTATION 10, ACC_0 + 350 gives 3/10 = kind 0.
		return ((elementName - staticVariable.ACC_0)/100)/staticVariable.ACC_ROTATION;
	}
	
	public int accMaterial(int elementName){
		return 1;
	}
	
	public String accDesc(int elementName){
		String desc = "";
		if(accKind(elementName) == 5){
			desc = context.getResources().getString(R.string.desc_acc_shield_canon);
		} else if(accKind(elementName) == 8){
			desc = context.getResources().getString(R.string.desc_acc_shield_canon1);
		}
		return desc;
	}
	
	public boolean accEffectKind(int element_tag, int effect){
		// Each effect constant accepts its own kinds; an unmatched effect returns false.
		boolean result = false;
		int kind = accKind(element_tag);
		if(effect == staticVariable.ARMOR_EFFECT_CANNON_SHIELD_3){
			if(kind == 5){
				result = true;
			}
		} else if(effect == staticVariable.ARMOR_EFFECT_CANNON_SHIELD_5){
			if(kind == 8){
				result = true;
			}
		} else if(effect == staticVariable.ARMOR_EFFECT_CANNON_SHIELD_ACC){
			if(kind == 5 || kind == 8){
				result = true;
			}
		}
		return result;
	}
	
	public int accPrice(int elementName, int stage){
		int price = 0;
		int real_level = accLevel(elementName);
		// Zero-based level, so level 1 prices at the base amount; any level of 11 or more leaves
		// price at 0.
		int level = real_level-1;
		if(accKind(elementName) == 0 || accKind(elementName) == 1){
			if(level<10){
				// Example: kind 0 at level 3 costs 5000 + 2*6000 = 17000.
				price = 5000+level*6000;
			}
			// Before this stage threshold, kinds 0 to 3 at level 6 or above are free, overriding
			// the price set above.
			if(stage<staticVariable.SUB_STAGE_NUMBER*13+1){
				if(real_level>=6)
					price = 0;
			}
			
		} else if(accKind(elementName) == 2 || accKind(elementName) == 3){
			if(level<10){
				price = 10000+level*15000;
			}
			if(stage<staticVariable.SUB_STAGE_NUMBER*13+1){
				if(real_level>=6)
					price = 0;
			}
		} else if(accKind(elementName) == 4){
			// Level 1 of kinds 4, 5 and 6 gets a small fixed price instead of the formula.
			if(level == 0){
				price = 10;
			} else if(level<10){
				price = 20000+level*25000;
			}
		} else if(accKind(elementName) == 5 || accKind(elementName) == 6){
			if(level == 0){
				price = 15;
			} else if(level<10){
				price = 30000+level*30000;
			}
		} else if(accKind(elementName) == 7){
			if(level<10){
				price = 40000+level*35000;
			}
		} else if(accKind(elementName) == 8){
			if(level == 0){
				price = 0;
			} else if(level<10){
				price = 40000+level*40000;
			}
		}
		return price;
	}
	
	public int accTime(int elementName){
		int level = accLevel(elementName);
		String accTime = "1";
		// Levels 1, 2 to 3, 4 to 5 and 6 upward map to 1, 1800, 3600 and 10800, parsed from the
		// string by ci.
		if(level<=1){
			accTime = "1";
		} else if(level<=3){
			accTime = "1800";
		} else if(level<=5){
			accTime = "3600";
		} else {
			accTime = "10800";
		}
		return ci(accTime);
	}
	
	public int[] armorBlueprint(int elementName){
		int [] result = {0,0,0,0};
		int kind = accKind(elementName);
		// Only kind 8 gets nonzero blueprint values; all others return four zeros.
		if(kind == 8){
			result[0] = 1;
			result[1] = 20;
		} 
		return result;
	}
	
	public int accSize(int elementName){
		// pixel_size is 0 unless the float constructor was used, so the size is then 0.
		return (int)(160*pixel_size);
	}
}
