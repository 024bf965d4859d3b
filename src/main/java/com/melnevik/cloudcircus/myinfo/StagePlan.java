/*
 * Works out which armor, missile and accessory ids a player can get at a given stage number, and
 * picks weighted armor tiers. The stageArmor, stageMissile and stageAcc methods each build a new
 * list by checking the stage against multiples of SV.SUB_STAGE_NUMBER, from the highest threshold
 * down, so ids from higher thresholds come first. returnNew uses the same thresholds as stageArmor
 * to tell when a stage first adds armor. getWhatByProbability draws an index from the
 * armor_probabl weights, and probability reports that index's chance as a percentage.
 */
package com.melnevik.cloudcircus.myinfo;

import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;
import java.util.Comparator;

public class StagePlan {
    /**
     * One shared StaticVariable supplies the id bases, named ids, the sub-stage size and the test
     * switch for every StagePlan instance.
     */
    static final StaticVariable SV = new StaticVariable();
    /**
     * Read once, when the instance is constructed. When true, each stage list starts with fixed
     * ids before the stage-based ones, so an id can appear twice.
     */
    boolean test=SV.TEST;

    // weights out of a total of 145
    int [] armor_probabl={5,5,5,5,5,15,15,15,25,25,25};

    /**
     * Returns a new list whose size grows with the stage. A stage of 0 or less gives an empty list
     * unless test is on. For stage 1, with SUB_STAGE_NUMBER at least 1, only ARMOR_0 qualifies.
     */
    public ArrayList<Integer> stageArmor(int stage){
        ArrayList<Integer> itemList= new ArrayList<>();
        if (test) {
            itemList.add(SV.ARMOR_0 +300000);
            itemList.add(SV.ARMOR_0 +290000);
            itemList.add(SV.ARMOR_0 +280000);
            itemList.add(SV.ARMOR_0 +220000);
            itemList.add(SV.ARMOR_0 +210000);
            itemList.add(SV.ARMOR_0 +190000);
            itemList.add(SV.ARMOR_0 +180000);
            itemList.add(SV.ARMOR_0 +160000);
            itemList.add(SV.ARMOR_0 +150000);
            itemList.add(SV.ARMOR_0 +140000);
            itemList.add(SV.ARMOR_0 +130000);
            itemList.add(SV.ARMOR_0 +120000);
            itemList.add(SV.ARMOR_0 +110000);
            itemList.add(SV.ARMOR_0 +90000);
            itemList.add(SV.ARMOR_0 +80000);
            itemList.add(SV.ARMOR_0 +70000);
            itemList.add(SV.ARMOR_0 +60000);
            itemList.add(SV.ARMOR_0 +100000);
            itemList.add(SV.ARMOR_0 +20000);
        }
        // Each check is strict, so stage SUB_STAGE_NUMBER*34 itself does not get this id; the next
        // stage does. returnNew depends on this exact set of thresholds.
        if (stage>SV.SUB_STAGE_NUMBER *34){
            itemList.add(SV.ARMOR_0 +300000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *30) {
            itemList.add(SV.ARMOR_0 +290000);
            itemList.add(SV.ARMOR_0 +280000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *26) {
            itemList.add(SV.ARMOR_0 +220000);
            itemList.add(SV.ARMOR_0 +210000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *21) {
            itemList.add(SV.ARMOR_0 +190000);
            itemList.add(SV.ARMOR_0 +180000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *17) {
            itemList.add(SV.ARMOR_0 +160000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *13) {
            itemList.add(SV.ARMOR_0 +150000);
            itemList.add(SV.ARMOR_0 +140000);
            itemList.add(SV.ARMOR_0 +130000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *10) {
            itemList.add(SV.ARMOR_0 +120000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *8) {
            itemList.add(SV.ARMOR_0 +110000);
            itemList.add(SV.ARMOR_0 +90000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *6) {
            itemList.add(SV.ARMOR_0 +80000);
            itemList.add(SV.ARMOR_0 +70000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *4) {
            itemList.add(SV.ARMOR_0 +60000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *2) {
            itemList.add(SV.ARMOR_0 +100000);
            itemList.add(SV.ARMOR_0 +20000);
        }
        if (stage>2) {
            itemList.add(SV.ARMOR_0 +10000);
        }
        if (stage>0) {
            itemList.add(SV.ARMOR_0);
        }
        return itemList;
    }

    /**
     * Same pattern as stageArmor, but the thresholds differ: it has an extra one at
     * SUB_STAGE_NUMBER*1 and none above *26. Every stage above 0 gets the three basic weapons.
     */
    public ArrayList<Integer> stageMissile(int stage){
        ArrayList<Integer> itemList= new ArrayList<>();
        if (test) {
            itemList.add(SV.SK3_GUIDE2);
            itemList.add(SV.SK3_EMP_KAI);
            itemList.add(SV.SK3_MINI_GUIDE_BOMB_KAI);
            itemList.add(SV.SK3_SPIRAL);
            itemList.add(SV.SK3_DIFFUSION_SHORT);
            itemList.add(SV.SK3_GUIDED_BOMB);
            itemList.add(SV.SK3_ANTISHIP_MISSILE_KAI);
            itemList.add(SV.SK3_GUN_BOMB);
            itemList.add(SV.SK3_DIFFUSION_KAI2);
            itemList.add(SV.SK3_TIMELAG_MISSILE);
            itemList.add(SV.SK3_DIFFUSION_KAI);
            itemList.add(SV.SK3_STAY_BOMB);
            itemList.add(SV.SK3_EMP);
            itemList.add(SV.SK3_MULTI_CANON);
            itemList.add(SV.SK3_MINI_GUIDE_BOMB);
            itemList.add(SV.SK3_CANON);
            itemList.add(SV.SK3_BOMB);
            itemList.add(SV.SK3_FUSILLADE_BEAM);
            itemList.add(SV.SK3_FUSILLADE_MULTI_BEAM);
            itemList.add(SV.SK3_ANTISHIP_MISSILE);
            itemList.add(SV.SK3_GUIDED_MISSILE);
            itemList.add(SV.SK3_DIFFUSION_MISSILE);
            itemList.add(SV.SK3_MULTI_BEAM);
        }
        if (stage>SV.SUB_STAGE_NUMBER *26) {
            itemList.add(SV.SK3_GUIDE2);
            itemList.add(SV.SK3_EMP_KAI);
            itemList.add(SV.SK3_MINI_GUIDE_BOMB_KAI);
        }
        if (stage>SV.SUB_STAGE_NUMBER *21) {
            itemList.add(SV.SK3_SPIRAL);
            itemList.add(SV.SK3_DIFFUSION_SHORT);
            itemList.add(SV.SK3_GUIDED_BOMB);
            itemList.add(SV.SK3_ANTISHIP_MISSILE_KAI);
        }
        if (stage>SV.SUB_STAGE_NUMBER *17) {
            itemList.add(SV.SK3_GUN_BOMB);
            itemList.add(SV.SK3_DIFFUSION_KAI2);
            itemList.add(SV.SK3_TIMELAG_MISSILE);
        }
        if (stage>SV.SUB_STAGE_NUMBER *13) {
            itemList.add(SV.SK3_DIFFUSION_KAI);
            itemList.add(SV.SK3_STAY_BOMB);
        }
        if (stage>SV.SUB_STAGE_NUMBER *10) {
            itemList.add(SV.SK3_EMP);
        }
        if (stage>SV.SUB_STAGE_NUMBER *8) {
            itemList.add(SV.SK3_MULTI_CANON);
            itemList.add(SV.SK3_MINI_GUIDE_BOMB);
        }
        if (stage>SV.SUB_STAGE_NUMBER *2) {
            itemList.add(SV.SK3_CANON);
            itemList.add(SV.SK3_BOMB);
            itemList.add(SV.SK3_FUSILLADE_BEAM);
            itemList.add(SV.SK3_FUSILLADE_MULTI_BEAM);
        }
        if (stage>SV.SUB_STAGE_NUMBER *1) {
            itemList.add(SV.SK3_ANTISHIP_MISSILE);
        }
        if (stage>2) {
            itemList.add(SV.SK3_GUIDED_MISSILE);
            itemList.add(SV.SK3_DIFFUSION_MISSILE);
            itemList.add(SV.SK3_MULTI_BEAM);
        }
        if (stage>0) {
            itemList.add(SV.SK3_MISSILE);
            itemList.add(SV.SK3_BEAM);
            itemList.add(SV.SK3_GUN);
        }
        return itemList;
    }

    /**
     * Accessory ids are ACC_0 plus multiples of 10000. Any stage above 0 gets the first two, and
     * the *30 threshold adds ACC_0+70000.
     */
    public ArrayList<Integer> stageAcc(int stage){
        ArrayList<Integer> itemList= new ArrayList<>();
        if (test) {
            itemList.add(SV.ACC_0 +80000);
            itemList.add(SV.ACC_0 +70000);
            itemList.add(SV.ACC_0 +60000);
            itemList.add(SV.ACC_0 +50000);
            itemList.add(SV.ACC_0 +40000);
            itemList.add(SV.ACC_0 +30000);
            itemList.add(SV.ACC_0 +20000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *30) {
            itemList.add(SV.ACC_0 +70000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *26) {
            itemList.add(SV.ACC_0 +60000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *21) {
            itemList.add(SV.ACC_0 +50000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *17) {
            itemList.add(SV.ACC_0 +40000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *6) {
            itemList.add(SV.ACC_0 +30000);
        }
        if (stage>SV.SUB_STAGE_NUMBER *2) {
            itemList.add(SV.ACC_0 +20000);
        }
        if (stage>0) {
            itemList.add(SV.ACC_0);
            itemList.add(SV.ACC_0 +10000);
        }
        return itemList;
    }

    /**
     * Orders Integers from largest to smallest: compare(5, 3) returns -1, so 5 sorts first. Being
     * an inner class, it needs a StagePlan instance to create, and null elements throw on
     * unboxing.
     */
    public class MyIntComparable implements Comparator<Integer> {
        @Override
        public int compare(Integer i1, Integer i2) {
            return i1 > i2 ? -1 : (i1.equals(i2) ? 0 : 1);
        }
    }

    /**
     * Ignores the stage and always returns the same twelve ids: one accessory and eleven armor
     * pieces.
     */
    public ArrayList<Integer> stagePremium(int stage){
        ArrayList<Integer> itemList= new ArrayList<>();

        itemList.add(SV.ACC_0 +80000);

        itemList.add(SV.ARMOR_0 +430000);
        itemList.add(SV.ARMOR_0 +420000);
        itemList.add(SV.ARMOR_0 +410000);
        itemList.add(SV.ARMOR_0 +400000);
        itemList.add(SV.ARMOR_0 +340000);
        itemList.add(SV.ARMOR_0 +330000);
        itemList.add(SV.ARMOR_0 +320000);
        itemList.add(SV.ARMOR_0 +310000);
        itemList.add(SV.ARMOR_0 +250000);
        itemList.add(SV.ARMOR_0 +230000);
        itemList.add(SV.ARMOR_0 +200000);

        return itemList;
    }

    /**
     * Gives the chance of weight index num as a percentage, for example num 8 gives 25/145*100,
     * about 17.24. An index outside 0 to 10 throws ArrayIndexOutOfBoundsException.
     */
    public float probability(int num){
        return ((float)armor_probabl[num]/145)*100;
    }

    public int getWhatByProbability(){
        // Takes the clock in milliseconds modulo 145, giving 0 to 144, so calls within the same
        // millisecond return the same index.
        int i=(int)(System.currentTimeMillis()%145);
        int j=10;
        // Subtracts weights until the remainder is 0 or below. For example, 30 drops to 5 after
        // index 4 and to -10 at index 5, so 5 is returned. The cumulative sum reaches 145, so the
        // loop always breaks, and j's default of 10 is never what gets returned. Because 0 is a
        // possible start value, index 0 covers 6 values (0 to 5) and index 10 covers 24 (121 to
        // 144).
        for(int z=0;z<11;z++){
            i-=armor_probabl[z];
            if(i<=0){j=z;break;}
        }
        return j;
    }

    public boolean returnNew(int stageOrigin){
        // Subtracting one means the check passes for the first stage after a threshold. That is
        // the stage where stageArmor's strict '>' checks add new armor, for example stageOrigin 3
        // matches stage 2, and stageOrigin 1 matches 0.
        int stage=stageOrigin-1;
        return stage==SV.SUB_STAGE_NUMBER * 34||
                stage==SV.SUB_STAGE_NUMBER * 30||
                stage==SV.SUB_STAGE_NUMBER * 26||
                stage==SV.SUB_STAGE_NUMBER * 21||
                stage==SV.SUB_STAGE_NUMBER * 17||
                stage==SV.SUB_STAGE_NUMBER * 13||
                stage==SV.SUB_STAGE_NUMBER * 10||
                stage==SV.SUB_STAGE_NUMBER * 8||
                stage==SV.SUB_STAGE_NUMBER * 6||
                stage==SV.SUB_STAGE_NUMBER * 4||
                stage==SV.SUB_STAGE_NUMBER * 2||
                stage==2||stage==0;
    }

}// end class
