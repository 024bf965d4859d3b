/*
 * Computes the data for armour items from one integer id. The id is split into a kind and a level,
 * and most methods branch on them to give stats, prices, wait values, display names, localized
 * effect text, effect flags, allowed missile kinds and blueprint costs. Values come from formulas
 * of the form base + (level - offset) * step written inline per kind, so changing a kind means
 * editing each method that lists it. The fields hold only the Android Context used for string
 * resources, the pixel scale used for sizing and a MissileCreate used to classify missile ids. In
 * armerStatus, armerPrice, armerEffect, armerEffectKind, armerAllowMissile and armorBlueprint, a
 * kind with no branch falls through to zeros, false or an empty string.
 */
package com.melnevik.cloudcircus.myinfo;

import android.content.Context;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class ArmerInfo {
	
	// 사이즈 160 고정
	
	Context context;
	/**
	 * Scale factor read only by armerSize; it stays 0 unless the float constructor is used, and
	 * then armerSize returns 0.
	 */
	float pixel_size;
	/**
	 * Used only by armerAllowMissile to turn a missile id into the missile kind that each armour's
	 * list is compared against.
	 */
	MissileCreate MC = new MissileCreate();
    
    /**
     * Static, so all instances share one holder for the id layout constants (ARMOR_0,
     * ARMOR_ROTATION), the effect ids and the missile kind ids.
     */
    static final StaticVariable SV = new StaticVariable();
    
	/**
	 * Leaves context null and pixel_size 0. armerSize then returns 0, and armerEffect throws
	 * NullPointerException for any kind that has an effect. The id-based calculations work with
	 * any constructor.
	 */
	public ArmerInfo(){
		
	}
	
	/**
	 * Sets only pixel_size; context stays null.
	 */
	public ArmerInfo(float pixel_size){
		this.pixel_size = pixel_size;
	}
	
	/**
	 * Sets only context, which armerEffect needs; pixel_size stays 0.
	 */
	public ArmerInfo(Context context){
		this.context = context;
	}
	
	// 레벨에 따른 방어구 능력치 (4개 값).
	public int[] armerStatus(int name){
		// Slots default to 0, so a kind with no branch (for example 3, 24 or 35) returns all
		// zeros. ret[0] grows fastest with level, ret[1] is a small tier from 0 to 3 picked by
		// level thresholds, and ret[2]/ret[3] form a pair.
		int ret[] = {0, 0, 0, 0};
		
		// Level is 1-based, so e_level is 0 at level 1 and each branch's constants are its level-1
		// values. Example, kind 0 at level 3: e_level 2 gives ret[0]=120, ret[2]=12, ret[3]=10.
		int level = armerLevel(name);
		int e_level = level - 1;
		
		// armerKind is recomputed in every test, but it is a pure calculation on name, so each
		// call gives the same value.
		if (armerKind(name)==0 ){
			ret[1] = 0;
			ret[0] = e_level*10 + 100;
			ret[2] = e_level*3 + 6;
			ret[3] = e_level*3 + 4;

		}else if (armerKind(name)==1 ){
			ret[1] = 0;
			ret[0] = e_level*10 + 100;
			ret[2] = e_level*3 + 4;
			ret[3] = e_level*3 + 6;
			
		}else if (armerKind(name)==2 ){
			// The tier steps up once past level 5: level 5 gives 0 and level 6 gives 1.
			if (level<=5) ret[1] = 0;
			else ret[1] = 1;
			ret[0] = e_level*20 + 200;
			ret[2] = e_level*4 + 13;
			ret[3] = e_level*4 + 15;
			
		}else if (armerKind(name)==4 || armerKind(name)==5){
			ret[1] = 0;
			ret[0] = e_level*20 + 220;
			ret[2] = e_level*4 + 13;
			ret[3] = e_level*4 + 16;
			if (armerKind(name)==4){
				ret[2] = ret[2] + 2;
				ret[3] = ret[3] - 2;
			}else if (armerKind(name)==5){
				ret[2] = ret[2] - 2;
				ret[3] = ret[3] + 2;
			}
			
		}else if (armerKind(name)==6 ){
			ret[1] = 0;
			ret[0] = e_level*30 + 330;
			ret[2] = e_level*5 + 24;
			ret[3] = e_level*5 + 26;
			
		}else if (armerKind(name)==7 || armerKind(name)==8){
			if (level<7) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*40 + 450;
			ret[2] = e_level*6 + 38;
			ret[3] = e_level*6 + 38;
			if (armerKind(name)==7){
				ret[2] = ret[2] + 2;
				ret[3] = ret[3] - 2;
			}else if (armerKind(name)==8){
				ret[2] = ret[2] - 2;
				ret[3] = ret[3] + 2;
			}
			
		}else if (armerKind(name)==9){ 
			if (level<7) ret[1] = 0;
			else ret[1] = 1;
			ret[0] = e_level*60 + 700;
			ret[2] = e_level*8 + 50;
			ret[3] = e_level*8 + 55;
			
		}else if (armerKind(name)==10){ 
			if (level<7) ret[1] = 0;
			else ret[1] = 1;
			// Kind 10 is the only kind whose ret[2] and ret[3] grow at different rates (7 and 6
			// per level), so the gap between them widens by 1 each level: 50/40 at level 1, 64/52
			// at level 3.
			ret[0] = e_level*70 + 900;
			ret[2] = e_level*7 + 50;
			ret[3] = e_level*6 + 40;
			
		}else if (armerKind(name)==11){ 
			if (level<7) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*100 + 1100;
			ret[2] = e_level*10 + 100;
			ret[3] = e_level*10 + 95;
			
		}else if (armerKind(name)==12){
			if (level<7) ret[1] = 0;
			else ret[1] = 1;
			ret[0] = e_level*80 + 1000;
			ret[2] = e_level*8 + 70;
			ret[3] = e_level*8 + 85;
		
		}else if (armerKind(name)==13 || armerKind(name)==14){
			if (level<7) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*90 + 1100;
			ret[2] = e_level*10 + 95;
			ret[3] = e_level*10 + 95;
			if (armerKind(name)==13){
				ret[2] = ret[2] - 5;
				ret[3] = ret[3] + 5;
			}else if (armerKind(name)==14){
				ret[2] = ret[2] + 5;
				ret[3] = ret[3] - 5;
			}
			
		}else if (armerKind(name)==15){ 
			// Three tiers: levels 1-3 give 1, levels 4-10 give 2, and level 11 and up give 3.
			// Kinds 18/19, 30, 31 and 32 use the same thresholds.
			if (level<4) ret[1] = 1;
			else if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*100 + 1400;
			ret[2] = e_level*14 + 150;
			ret[3] = e_level*14 + 145;
			
		}else if (armerKind(name)==16 || armerKind(name)==17){
			if (level<9) ret[1] = 0;
			else ret[1] = 1;
			ret[0] = e_level*100 + 1300;
			ret[2] = e_level*13 + 125;
			ret[3] = e_level*13 + 125;
			if (armerKind(name)==16){
				ret[2] = ret[2] - 6;
				ret[3] = ret[3] + 6;
			}else if (armerKind(name)==17){
				ret[2] = ret[2] + 6;
				ret[3] = ret[3] - 6;
			}
			
		}else if (armerKind(name)==18 || armerKind(name)==19){
			if (level<4) ret[1] = 1;
			else if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*110 + 1500;
			ret[2] = e_level*16 + 160;
			ret[3] = e_level*16 + 160;
			if (armerKind(name)==18){
				ret[2] = ret[2] - 8;
				ret[3] = ret[3] + 8;
			}else if (armerKind(name)==19){
				ret[2] = ret[2] + 8;
				ret[3] = ret[3] - 8;
			}
			
		}else if (armerKind(name)==21 ||armerKind(name)==22 ){
			ret[1] = 0;
			ret[0] = e_level*120 + 1800;
			ret[2] = e_level*20 + 195;
			ret[3] = e_level*20 + 195;
			if (armerKind(name)==21){
				ret[2] = ret[2] - 10;
				ret[3] = ret[3] + 10;
			}else if (armerKind(name)==22){
				ret[2] = ret[2] + 10;
				ret[3] = ret[3] - 10;
			}
			
		}else if (armerKind(name)==28 ||armerKind(name)==29 ){
			// For this pair the tier is 1 at every level.
			ret[1] = 1;
			ret[0] = e_level*130 + 2200;
			ret[2] = e_level*24 + 220;
			ret[3] = e_level*24 + 220;
			if (armerKind(name)==28){
				ret[2] = ret[2] - 10;
				ret[3] = ret[3] + 10;
			}else if (armerKind(name)==29){
				ret[2] = ret[2] + 10;
				ret[3] = ret[3] - 10;
			}
			
		}else if (armerKind(name)==30 ){
			if (level<4) ret[1] = 1;
			else if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*140 + 2500;
			ret[2] = e_level*28 + 250;
			ret[3] = e_level*28 + 255;
	
		}else if (armerKind(name)==20 ){
			if (level<11) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*155 + 2600;
			ret[2] = e_level*35 + 250;
			ret[3] = e_level*35 + 255;
		
		}else if (armerKind(name)==23 ){
			ret[1] = 2;
			ret[0] = e_level*155 + 2500;
			ret[2] = e_level*35 + 270;
			ret[3] = e_level*35 + 235;
		
		}else if (armerKind(name)==25 ){
			if (level<11) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*155 + 2800;
			ret[2] = e_level*35 + 230;
			ret[3] = e_level*35 + 270;
		
		}else if (armerKind(name)==31 ){
			if (level<4) ret[1] = 1;
			else if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*170 + 3000;
			ret[2] = e_level*45 + 340;
			ret[3] = e_level*45 + 300;
		
		}else if (armerKind(name)==32 ){
			if (level<4) ret[1] = 1;
			else if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*170 + 3200;
			ret[2] = e_level*45 + 320;
			ret[3] = e_level*45 + 320;
		
		}else if (armerKind(name)==33 ){
			ret[1] = 0;
			ret[0] = e_level*170 + 3500;
			ret[2] = e_level*45 + 300;
			ret[3] = e_level*45 + 340;
		
		}else if (armerKind(name)==34 ){
			if (level<11) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*185 + 3100;
			ret[2] = e_level*45 + 330;
			ret[3] = e_level*45 + 320;
			
		}else if (armerKind(name)==40 ){
			if (level<11) ret[1] = 2;
			else ret[1] = 3;
			ret[0] = e_level*185 + 3800;
			ret[2] = e_level*55 + 420;
			ret[3] = e_level*55 + 400;
		
		}else if (armerKind(name)==41 ){
			ret[1] = 0;
			ret[0] = e_level*185 + 4000;
			ret[2] = e_level*55 + 400;
			ret[3] = e_level*55 + 430;
		
		}else if (armerKind(name)==42 ){
			if (level<11) ret[1] = 1;
			else ret[1] = 2;
			ret[0] = e_level*185 + 3900;
			ret[2] = e_level*55 + 410;
			ret[3] = e_level*55 + 410;
			
		}else if (armerKind(name)==43 ){
			ret[1] = 0;
			ret[0] = e_level*185 + 4200;
			ret[2] = e_level*55 + 440;
			ret[3] = e_level*55 + 410;
			
		}
			
		return ret;
	}
	
	
	// 순열 * 종류 = 이름
	public int armerKind(int name){
		// Subtracts the id base, drops the last two digits by integer division by 100, then
		// integer-divides by ARMOR_ROTATION. Each block of ARMOR_ROTATION consecutive hundreds
		// after ARMOR_0 therefore maps to one kind.
		return (name - SV.ARMOR_0)/100/SV.ARMOR_ROTATION;
	}

	public int armerLevel(int name){
		// Takes the hundreds count of the id modulo ARMOR_ROTATION and adds 1, so levels run from
		// 1 to ARMOR_ROTATION. The last two digits of the id affect neither level nor kind.
		return (name/100)%SV.ARMOR_ROTATION + 1 ;
	}

	public int armerMaterial(int name){
		// Kinds below 20 return 1, kinds 20 to 30 return 2, and kinds from 31 up return 3.
		return armerKind(name) < 20 ? 1 : armerKind(name) < 31 ? 2 : 3;
	}

	/**
	 * Ignores name: every armour uses the same 160 scaled by pixel_size and truncated toward zero.
	 * For example, pixel_size 1.5 gives 240.
	 */
	public int armerSize(int name){
		return (int)(160*pixel_size);
	}
	
	/**
	 * For each kind, level 1 has its own fixed price, and later levels follow (level - 2) * step +
	 * base up to a per-kind top level. Past that level the price falls back to 0.
	 */
	public int armerPrice(int name, int kind){
		// Prices are built as decimal strings and converted once by ci at the end; any kind or
		// level with no matching branch keeps "0".
		String price = "0";
		
		int level = armerLevel(name);
				
		if (armerKind(name)==0 && level==1){
			price = "1000";
		}else if (armerKind(name)==1 && level==1){ 
			price = "2000";
		}else if ((armerKind(name)==0 || armerKind(name)==1) && 2<=level && level<=10){
			price = "" + ((level-2)*500+500);
			
		}else if (armerKind(name)==2){
			// Example: level 5 gives (5-2)*1500+4000 = 8500. Level 11 matches neither test and
			// costs 0.
			if (level==1)	price = "13000";
			else if (2<=level && level<=10) price = "" + ((level-2)*1500+4000);
			
		}else if (armerKind(name)==6){
			if (level==1)	price = "30000";
			else if (2<=level && level<=13) price = "" + ((level-2)*2500+8000);
			
		}else if (armerKind(name)==7 || armerKind(name)==8){
			if (level==1) price = "45000";
			else if (2<=level && level<=13) price = "" + ((level-2)*4000+10000);
		
		}else if (armerKind(name)==9){
			if (level==1)	price = "60000";
			else if (2<=level && level<=13) price = "" + ((level-2)*6000+20000);
			
		}else if (armerKind(name)==10){
			// Level 10 is tested before the range formula, so it returns the small fixed value 3
			// instead of (10-2)*7000+15000 = 71000. The same level 10 override recurs in later
			// kinds, and kinds 20, 23, 25 and 31 up also override level 20.
			if (level==1)	price = "7";
			else if (level==10)	price = "3";
			else if (2<=level && level<=15) price = "" + ((level-2)*7000+15000);
			
		}else if (armerKind(name)==11){
			if (level==1)	price = "15";
			else if (level==10)	price = "3";
			else if (2<=level && level<=18) price = "" + ((level-2)*8000+25000);
			
		}else if (armerKind(name)==12){
			if (level==1)	price = "85000";
			else if (2<=level && level<=13) price = "" + ((level-2)*8000+30000);
			
		}else if (armerKind(name)==13 || armerKind(name)==14){
			if (level==1)	price = "100000";
			else if (level==10)	price = "3";
			else if (2<=level && level<=15) price = "" + ((level-2)*10000+40000);
		
		}else if (armerKind(name)==15){
			if (level==1)	price = "25";
			else if (level==10)	price = "3";
			else if (2<=level && level<=20) price = "" + ((level-2)*12000+40000);
			
		}else if (armerKind(name)==16 || armerKind(name)==17){
			if (level==1)	price = "120000";
			else if (level==10)	price = "3";
			else if (2<=level && level<=18) price = "" + ((level-2)*12000+60000);
		
		}else if (armerKind(name)==18 || armerKind(name)==19){
			if (level==1)	price = "150000";
			else if (level==10)	price = "3";
			else if (2<=level && level<=18) price = "" + ((level-2)*15000+80000);
		
		}else if (armerKind(name)==21 || armerKind(name)==22){
			if (level==1)	price = "170000";
			else if (level==10)	price = "5";
			else if (2<=level && level<=20) price = "" + ((level-2)*17000+100000);
			
		}else if (armerKind(name)==28 || armerKind(name)==29){
			if (level==1)	price = "190000";
			else if (level==10)	price = "5";
			else if (2<=level && level<=20) price = "" + ((level-2)*20000+120000);
			
		}else if (armerKind(name)==30){
			if (level==1)	price = "210000";
			else if (level==10)	price = "5";
			else if (2<=level && level<=20) price = "" + ((level-2)*25000+150000);
		
		}else if (armerKind(name)==20 || armerKind(name)==23 || armerKind(name)==25){
			if (level==1)	price = "0";
			else if (level==10)	price = "8";
			else if (level==20)	price = "15";
			else if (2<=level && level<=25) price = "" + ((level-2)*15000+100000);
		
		}else if (armerKind(name)>=31 &&armerKind(name)<40){
			if (level==1)	price = "0";
			else if (level==10)	price = "10";
			else if (level==20)	price = "20";
			else if (2<=level && level<=30) price = "" + ((level-2)*30000+150000);
			
		}else if (armerKind(name)>=40){
			if (level==1)	price = "0";
			else if (level==10)	price = "15";
			else if (level==20)	price = "25";
			else if (2<=level && level<=35) price = "" + ((level-2)*45000+200000);
		}
		
		// Every value assigned above is a digit literal or an int concatenated onto "", so the
		// parse gets a decimal integer.
		return ci(price);
	}
	
	/**
	 * Picks a wait value by kind band (up to 8, 9-15, 16-20, 21-27, 28 and up), then by level
	 * band. Only the last band has no 0, so kinds from 28 up get at least 1800.
	 */
	public int armerTime(int name){
		String res = "0";
		int level = armerLevel(name);
		
		// Bands are tested with rising <= bounds, so each kind lands in the first band whose bound
		// it does not exceed. Example: kind 12 at level 6 skips this band and gets 1800 from the
		// next.
		if (armerKind(name)<=8){
			if (level<=10) res="0";
			else if (level<=20) res="600";
			else res="1200";
			
		}else if (armerKind(name)<=15){
			if (level<=4) res="0";
			else if (level<=8) res="1800";
			else res="3600";
			
		}else if (armerKind(name)<=20){
			if (level<=4) res="0";
			else if (level<=8) res="1800";
			else if (level<=12) res="3600";
			else res="5400";
		
		}else if (armerKind(name)<=27){
			if (level<=3) res="0";
			else if (level<=6) res="1800";
			else if (level<=10) res="3600";
			else if (level<=14) res="5400";
			else res="10800";
			
		}else{
			// Kinds from 28 up: levels 1-4 give 1800, 5-6 give 3600, 7-8 give 5400, and 9 and up
			// give 10800.
			if (level<=4) res="1800";
			else if (level<=6) res="3600";
			else if (level<=8) res="5400";
			else res="10800";
		}
		
		return ci(res);
	}
	
	/**
	 * Formats the kind as a label padded to two digits: kind 7 gives "A-07" and kind 23 gives
	 * "A-23". The level is not part of the name.
	 */
	public String armerName(int name){
		String res = "";
		int kind = armerKind(name);
		if (kind<10) res = "A-0" + kind;
		else res = "A-" + kind;
		
		return res;
	}
	
	
	
	// 방어구 특수 효과 설명 문자열.
	public String armerEffect(int name){
		// Builds a comma-joined list, with no spaces, of localized effect texts. Kinds without
		// effects return "" without touching context. Listed kinds call context.getResources(),
		// which throws NullPointerException on an instance built without a Context.
		String res = "";
		
		if (armerKind(name)==10){
			res = context.getResources().getString(R.string.desc_armor_point);
		}else if (armerKind(name)==11){
			res = context.getResources().getString(R.string.desc_armor_beam);
		}else if (armerKind(name)==15){
			res = context.getResources().getString(R.string.desc_armor_hp);	
		
		}else if (armerKind(name)==20){
			res = context.getResources().getString(R.string.desc_armor_beam2) + "," +
					context.getResources().getString(R.string.desc_armor_hp);
		}else if (armerKind(name)==23){
			res = context.getResources().getString(R.string.desc_armor_beam2) + "," +
					context.getResources().getString(R.string.desc_armor_emp);
		}else if (armerKind(name)==25){
			res = context.getResources().getString(R.string.desc_armor_plus_missile) + "," +
					context.getResources().getString(R.string.desc_armor_point);
					
		}else if (armerKind(name)==31){
			res = context.getResources().getString(R.string.desc_armor_beam3) + "," +
					context.getResources().getString(R.string.desc_armor_emp);
		}else if (armerKind(name)==32){
			res = context.getResources().getString(R.string.desc_armor_plus_missile) + "," +
					context.getResources().getString(R.string.desc_armor_hp);
		}else if (armerKind(name)==33){
			res = context.getResources().getString(R.string.desc_armor_beam3) + "," +
					context.getResources().getString(R.string.desc_armor_hp);
		}else if (armerKind(name)==34){
			res = context.getResources().getString(R.string.desc_armor_emp) + "," +
				context.getResources().getString(R.string.desc_armor_point);

		}else if (armerKind(name)==40){
			res = context.getResources().getString(R.string.desc_armor_plus_missile2) + "," +
					context.getResources().getString(R.string.desc_armor_beam4) + "," +
					context.getResources().getString(R.string.desc_armor_hp2);
		}else if (armerKind(name)==41){
			res = context.getResources().getString(R.string.desc_armor_plus_missile2) + "," +
				context.getResources().getString(R.string.desc_armor_emp) + "," +
					context.getResources().getString(R.string.desc_armor_hp2);
		}else if (armerKind(name)==42){
			res = context.getResources().getString(R.string.desc_armor_plus_missile2) + "," +
					context.getResources().getString(R.string.desc_armor_emp) + "," +
					context.getResources().getString(R.string.desc_armor_beam4);
		}else if (armerKind(name)==43){
			res = context.getResources().getString(R.string.desc_armor_plus_missile2) + "," +
					context.getResources().getString(R.string.desc_armor_beam4) + "," +
					context.getResources().getString(R.string.desc_armor_hp2);
		}
		
			
		return res;
	}
	
	/**
	 * The effect constant picks one branch, and the armour kind is then checked against that
	 * branch's list. One armour can be in several lists: kind 40 is true for RELOAD_MAX4, HEAL5,
	 * CANNON_SHIELD_ARMOR and CANNON_SHIELD_20.
	 */
	public boolean armerEffectKind(int name, int kind){
		boolean res = false;
		if (kind==SV.ARMOR_EFFECT_GET_MORE_POINT){
			if (armerKind(name)==10 || armerKind(name)==25 || armerKind(name)==34) res = true;
		
		}else if (kind==SV.ARMOR_EFFECT_RELOAD_MAX2){
			if (armerKind(name)==25 || armerKind(name)==32) res = true;
		
		}else if (kind==SV.ARMOR_EFFECT_RELOAD_MAX4){
			if (armerKind(name)==40 || armerKind(name)==41 || armerKind(name)==42 || armerKind(name)==43) 
				res = true;
		
		}else if (kind==SV.ARMOR_EFFECT_HEAL3){
			if (armerKind(name)==15 || armerKind(name)==20 || armerKind(name)==32 || armerKind(name)==33) res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_HEAL5){
			if (armerKind(name)==40 || armerKind(name)==41 || armerKind(name)==43) res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_EMP){
			if (armerKind(name)==23 || armerKind(name)==31 || armerKind(name)==34
					|| armerKind(name)==41 || armerKind(name)==42)
				res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_CANNON_SHIELD_ARMOR){ // 캐논 방패 기본.
			// This general cannon-shield list holds every kind found in the 5, 10, 15 and 20 lists
			// below (11; 20, 23, 99; 31, 33; 40, 42, 43).
			if (armerKind(name)==11 || armerKind(name)==20 || armerKind(name)==23
					|| armerKind(name)==31 || armerKind(name)==33 || armerKind(name)==40
					|| armerKind(name)==42 || armerKind(name)==43 || armerKind(name)==99) res = true;
		
		}else if (kind==SV.ARMOR_EFFECT_CANNON_SHIELD_5){ // 5
			if (armerKind(name)==11 ) res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_CANNON_SHIELD_10){ // 10
			if (armerKind(name)==99 || armerKind(name)==20 || armerKind(name)==23) res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_CANNON_SHIELD_15){ // 15
			if (armerKind(name)==31 || armerKind(name)==33) res = true;
			
		}else if (kind==SV.ARMOR_EFFECT_CANNON_SHIELD_20){ // 20
			if (armerKind(name)==40 || armerKind(name)==42 || armerKind(name)==43) res = true;
		}
		return res;
	}
	
	
	// 방어구가 해당 미사일 종류를 사용할 수 있는지 여부.
	public boolean armerAllowMissile(int name, int missile){
		// Starts false, so armour kinds with no branch (for example 3, 4, 5 or 24) allow no
		// missile at all.
		boolean res = false;
		
		int mis_kind = 0;
		// The missile id is first reduced to its kind by MissileCreate, and only that kind is
		// compared against each armour's allowed set.
		mis_kind = MC.missileReturnKind(missile);
		
		if (armerKind(name)==0){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP ||
					mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_GUIDE) res = true;
		}else if (armerKind(name)==1){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP ||
					mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_MULTI_BEAM) res = true;
		}else if (armerKind(name)==2){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP ||
					mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_MULTI_BEAM) res = true;
		
		}else if (armerKind(name)==6){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_BOMB ||
					mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_GUIDE) res = true;
		}else if (armerKind(name)==7){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP ||
					mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_DIFFUSION) res = true;
		}else if (armerKind(name)==8){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_DIFFUSION ||
					mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM) res = true;
		
		}else if (armerKind(name)==9){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP || 
					mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_GUIDE) res = true;
		
		}else if (armerKind(name)==10){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_CANON ||
					mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_GUIDE ||  
					mis_kind==SV.MIS_BOMB) res = true;
		
		}else if (armerKind(name)==11){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_CANON ||
					mis_kind==SV.MIS_MINI_GUIDE_BOMB || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_EMP) res = true;
		
		}else if (armerKind(name)==12){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_BOMB 
					|| mis_kind==SV.MIS_EMP || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM) res = true;
		
		}else if (armerKind(name)==13){
			if (mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_EMP ||mis_kind==SV.MIS_GUIDE ||
					mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_CANON) res = true;
			
		}else if (armerKind(name)==14){
			if (mis_kind==SV.MIS_MISSILE || mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MINI_GUIDE_BOMB ||
					mis_kind==SV.MIS_STAY_BOMB || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM) res = true;

		}else if (armerKind(name)==15){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_DIFFUSION_KAI ||
					mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_MULTI_CANON) res = true;

		}else if (armerKind(name)==16){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_TIMELAG_MISSILE || mis_kind==SV.MIS_MINI_GUIDE_BOMB 
					|| mis_kind==SV.MIS_STAY_BOMB || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_CANON) res = true;
			
		}else if (armerKind(name)==17){
			if (mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MINI_GUIDE_BOMB ||
					mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_TIMELAG_MISSILE || mis_kind==SV.MIS_MULTI_CANON) res = true;
		
		}else if (armerKind(name)==18){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MULTI_CANON || mis_kind==SV.MIS_EMP ||
					mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_DIFFUSION) res = true;
		
		}else if (armerKind(name)==19){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MINI_GUIDE_BOMB || mis_kind==SV.MIS_DIFFUSION_KAI2
					|| mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM) res = true;
		
		}else if (armerKind(name)==21){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MULTI_CANON || mis_kind==SV.MIS_BOMB || mis_kind==SV.MIS_GUIDE
					|| mis_kind==SV.MIS_DIFFUSION_KAI || mis_kind==SV.MIS_TIMELAG_MISSILE) res = true;
			
		}else if (armerKind(name)==22){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MINI_GUIDE_BOMB || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM
					|| mis_kind==SV.MIS_STAY_BOMB || mis_kind==SV.MIS_DIFFUSION_KAI || mis_kind==SV.MIS_EMP) res = true;
			
		}else if (armerKind(name)==28){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MINI_GUIDE_BOMB || mis_kind==SV.MIS_STAY_BOMB
					|| mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_CANON) res = true;
			
		}else if (armerKind(name)==29){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_EMP_KAI
					|| mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_MULTI_CANON) res = true;
			
		}else if (armerKind(name)==30){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM 
					|| mis_kind==SV.MIS_DIFFUSION_KAI || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_MULTI_CANON) res = true;
			
		}else if (armerKind(name)==20){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM 
					|| mis_kind==SV.MIS_DIFFUSION_KAI || mis_kind==SV.MIS_EMP_KAI || mis_kind==SV.MIS_MINI_GUIDE_BOMB_KAI) res = true;
		
		}else if (armerKind(name)==23){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_MULTI_CANON
					|| mis_kind==SV.MIS_DIFFUSION_KAI2 || mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_EMP) res = true;
		
		}else if (armerKind(name)==25){
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_MULTI_CANON
					|| mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_GUIDE2 || mis_kind==SV.MIS_CANON) res = true;
		
		}else if (armerKind(name)==31){
			// Every listed armour kind below 31 accepts MIS_ANTISHIP. From 31 on, MIS_ANTISHIP_KAI
			// is accepted instead, and kind 31 takes both.
			if (mis_kind==SV.MIS_ANTISHIP || mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_GUIDE2 || 
					mis_kind==SV.MIS_MINI_GUIDE_BOMB_KAI || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_DIFFUSION_SHORT) res = true;
		
		}else if (armerKind(name)==32){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_EMP || mis_kind==SV.MIS_DIFFUSION_KAI2
					|| mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_SPIRAL || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM) res = true;
		
		}else if (armerKind(name)==33){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_EMP 
					|| mis_kind==SV.MIS_GUIDE || mis_kind==SV.MIS_MULTI_CANON || mis_kind==SV.MIS_DIFFUSION_KAI) res = true;
		
		}else if (armerKind(name)==34){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_CANON || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM
					|| mis_kind==SV.MIS_DIFFUSION || mis_kind==SV.MIS_DIFFUSION_SHORT || mis_kind==SV.MIS_GUIDE2) res = true;
			
			
		}else if (armerKind(name)==40){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_DIFFUSION_KAI2 || mis_kind==SV.MIS_SPIRAL ||
					mis_kind==SV.MIS_GUIDE2 || mis_kind==SV.MIS_MULTI_FUSILLADE_BEAM || mis_kind==SV.MIS_MULTI_CANON) res = true;
		
		}else if (armerKind(name)==41){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_EMP_KAI || mis_kind==SV.MIS_CANON
						|| mis_kind==SV.MIS_MINI_GUIDE_BOMB_KAI || mis_kind==SV.MIS_DIFFUSION_KAI || mis_kind==SV.MIS_MULTI_CANON) res = true;
		
		}else if (armerKind(name)==42){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_GUIDE2 || mis_kind==SV.MIS_CANON
					|| mis_kind==SV.MIS_DIFFUSION_SHORT || mis_kind==SV.MIS_SPIRAL || mis_kind==SV.MIS_GUIDE_BOMB) res = true;

		}else if (armerKind(name)==43){
			if (mis_kind==SV.MIS_ANTISHIP_KAI || mis_kind==SV.MIS_EMP_KAI || mis_kind==SV.MIS_DIFFUSION_KAI
					|| mis_kind==SV.MIS_GUIDE_BOMB || mis_kind==SV.MIS_DIFFUSION_SHORT || mis_kind==SV.MIS_CANON) res = true;
			
		}
		
		return res;
	}
	
	// 설계도
	// {색, 개수, 색, 개수} : 색 (0=Red, 1=Green, 2=Blue, 3=Black, 4=Gold). 개수 0이면 필요 없음.
	public int[] armorBlueprint(int name){
		// All four slots default to 0, so kinds outside the list need no blueprint. Kinds 20, 23
		// and 25 fill only the first pair, and kinds 31 and up add a second color. Example: kind
		// 40 returns {0, 40, 4, 25}, meaning 40 of color 0 and 25 of color 4.
		int result[] = {0, 0, 0, 0};
		int kind = armerKind(name);
		
		if (kind==20){
			result[0] = 0; result[1] = 20;
		}else if (kind==23){
			result[0] = 2; result[1] = 20;
		}else if (kind==25){
			result[0] = 1; result[1] = 20;
		}else if (kind==31){
			result[0] = 0; result[1] = 30;
			result[2] = 3; result[3] = 15;
		}else if (kind==32){
			result[0] = 2; result[1] = 30;
			result[2] = 3; result[3] = 15;
		}else if (kind==33){
			result[0] = 1; result[1] = 30;
			result[2] = 3; result[3] = 15;
		}else if (kind==34){
			// Kind 34 asks for the same colors and counts as kind 33, just as kind 41 matches kind
			// 40.
			result[0] = 1; result[1] = 30;
			result[2] = 3; result[3] = 15;
		}else if (kind==40){
			result[0] = 0; result[1] = 40;
			result[2] = 4; result[3] = 25;
		}else if (kind==41){
			result[0] = 0; result[1] = 40;
			result[2] = 4; result[3] = 25;
		}else if (kind==42){
			result[0] = 1; result[1] = 40;
			result[2] = 4; result[3] = 25;
		}else if (kind==43){
			result[0] = 2; result[1] = 40;
			result[2] = 4; result[3] = 25;
		}
		
		return result;
	}
	
	
	
    /**
     * Integer.parseInt throws NumberFormatException for anything that is not a decimal int, and no
     * fallback value is applied here.
     */
    public int ci(String target){
    	return Integer.parseInt(target);
    }
    
}
