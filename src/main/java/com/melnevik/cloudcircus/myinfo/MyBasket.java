/*
 * Stores one player's progress, currencies, item lists, match records and blueprint counts in
 * memory, and the constructor calls reset to set nearly every field to a starting value. Scalar
 * counters and the four-slot match arrays are read back as numbers parsed from their strings. The
 * array getters build new int or long arrays, so callers cannot change the stored strings through
 * them. The item lists and stageClear are handed out as the live objects, so changes callers make
 * to them become part of this state.
 */
package com.melnevik.cloudcircus.myinfo;

import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

/**
 * Holds one player's saved state, with most counters kept as decimal strings and converted on each
 * get and set. The getters parse with Integer.parseInt (Long.parseLong for time_match), so a field
 * holding a non-numeric string or null throws on read.
 */
public class MyBasket {
    /**
     * Constants such as STAGE_NUM, STAGE_OPENING, MATERIAL, ENERGY_MAX and the match and war flags
     * are all read through this one instance, which every basket shares.
     */
    final static StaticVariable SV = new StaticVariable();

    /**
     * Declared before stageClear so that the array below is sized with this value, because
     * instance field initializers run in textual order.
     */
    int stageNum = SV.STAGE_NUM;
    String stage;//유저는 현재 몇 스테이지냐
    String point;
    String roobi;
    String material;
    String energy;//재화
    String ship_level;//전함 레벨
    String ship_weapon_level;
    ArrayList<Integer> itemList = new ArrayList<Integer>(); //보유 아이템
    ArrayList<Integer> upgradeItems = new ArrayList<Integer>(); //업그레이드 아이템
    ArrayList<Long> upgradeItemsTime = new ArrayList<Long>(); //업그레이드 아이템 시간
    /**
     * energyTime and materialTime hold epoch seconds; reset sets both to
     * System.currentTimeMillis() / 1000.
     */
    long energyTime;
    long materialTime;
    String potion;//회복약
    String supply;//구호물자
    String shield;//쉴드


    /**
     * Set only here and by setChange; reset never touches it, so a reset basket keeps its previous
     * value.
     */
    String change = "0";//체인지

    String shipShield;//함선 쉴드
    String shipKai;//쉴드강화
    String powerUp;
    String defenseUp;

    /**
     * Index i holds the clear marker for stage i, and returnMaxStage treats any value above zero
     * as cleared.
     */
    int[] stageClear = new int[stageNum];
    boolean auto = false;

    //승전보
    String[] victory_match = {"0", "0", "0", "0"};
    String[] total_victory_match = {"0", "0", "0", "0"};
    /**
     * Slots 0 and 1 start as the match and war availability flags, and reset writes the same
     * values back after zeroing.
     */
    String[] can_match = {SV.MATCH_POSSIBLE + "", SV.WAR_POSSIBLE + "", "0", "0"};
    String[] time_match = {"0", "0", "0", "0"};
    String[] reward_match = {"0", "0", "0", "0"};
    String page;
    String[] blueprint = {"0", "0", "0", "0", "0"};//레드, 그린, 블루, 블랙, 골드

    /**
     * reset never touches this plain int, so it starts at 0 and keeps its value across resets.
     */
    int paynum;

    public MyBasket() {
        reset();
    }

    public void reset() {
        for (int i = 0; i < stageNum; i++) {
            stageClear[i] = 0;
        }

        // Removing index 0 once per element empties the list but keeps the same object, so any
        // list a getter has already returned is emptied too. On an empty list clear_max is -1 and
        // the loop does not run.
        int clear_max = upgradeItems.size() - 1;
        for (int i = clear_max; i >= 0; i--) {
            upgradeItems.remove(0);
        }

        clear_max = upgradeItemsTime.size() - 1;
        for (int i = clear_max; i >= 0; i--) {
            upgradeItemsTime.remove(0);
        }

        clear_max = itemList.size() - 1;
        for (int i = clear_max; i >= 0; i--) {
            itemList.remove(0);
        }

        // Marks the first stage as cleared; this index needs stageNum of at least 1.
        stageClear[0] = 1;
        // A new player starts at the opening stage, not at 1.
        stage = SV.STAGE_OPENING + "";
        point = "5000";
        roobi = "0";
        material = SV.MATERIAL + "";
        energy = SV.ENERGY_MAX + "";
        ship_level = "1";
        ship_weapon_level = "1";
        energyTime = System.currentTimeMillis() / 1000;
        materialTime = System.currentTimeMillis() / 1000;
        potion = "0";
        supply = "0";
        shield = "0";
        shipShield = "0";
        shipKai = "0";
        powerUp = "0";
        defenseUp = "0";
        auto = false;
        for (int i = 0; i < 5; i++) {
            blueprint[i] = "0";
        }


        // All four match slots are zeroed first, and the two availability flags are then restored
        // below, which leaves slots 2 and 3 at zero.
        for (int i = 0; i < 4; i++) {
            victory_match[i] = "0";
            total_victory_match[i] = "0";
            can_match[i] = "0";
            time_match[i] = "0";
            reward_match[i] = "0";
        }
        can_match[0] = SV.MATCH_POSSIBLE + "";
        can_match[1] = SV.WAR_POSSIBLE + "";
        page = "0";
    }

    public boolean getAuto() {
        return auto;
    }


    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public int getEnergy() {
        return Integer.parseInt(energy);
    }

    public void setEnergy(int energy) {
        this.energy = energy + "";
    }

    /**
     * Returns the stored array itself, so writes into it change this basket's clear state.
     */
    public int[] getStageClear() {
        return stageClear;
    }

    /**
     * Keeps the caller's array as given, and later calls to reset write into that same array.
     */
    public void setStageClear(int[] stageClear) {
        this.stageClear = stageClear;
    }

    public int getShip_level() {
        return Integer.parseInt(ship_level);
    }

    public void setShip_level(int ship_level) {
        this.ship_level = ship_level + "";
    }

    public ArrayList<Integer> getUpgradeItems() {
        return upgradeItems;
    }

    public ArrayList<Long> getUpgradeItemsTime() {
        return upgradeItemsTime;
    }

    public ArrayList<Integer> getItemList() {
        return itemList;
    }

    public int getStage() {
        return Integer.parseInt(stage);
    }

    public void setStage(int stage) {
        this.stage = stage + "";
    }

    public int getPoint() {
        return Integer.parseInt(point);
    }

    public void setPoint(int point) {
        // Values above 9999999 are capped, so setPoint(12000000) stores "9999999"; anything at or
        // below the cap, negatives included, is stored unchanged.
        this.point = (point > 9999999 ? 9999999 : point) + "";
    }

    public int getRoobi() {
        return Integer.parseInt(roobi);
    }

    public void setRoobi(int roobi) {
        this.roobi = roobi + "";
    }

    public int getMaterial() {
        return Integer.parseInt(material);
    }

    public void setMaterial(int material) {
        this.material = material + "";
    }

    public long getEnergyTime() {
        return energyTime;
    }

    public void setEnergyTime(long energyTime) {
        this.energyTime = energyTime;
    }

    public int getPotion() {
        return Integer.parseInt(potion);
    }

    public void setPotion(int potion) {
        this.potion = potion + "";
    }

    public int getShield() {
        return Integer.parseInt(shield);
    }

    public void setShield(int shield) {
        this.shield = shield + "";
    }

    public int getSupply() {
        return Integer.parseInt(supply);
    }

    public void setSupply(int supply) {
        this.supply = supply + "";
    }

    public int getChange() {
        return Integer.parseInt(change);
    }

    public void setChange(int change) {
        this.change = change + "";
    }

    public int getShipShield() {
        return Integer.parseInt(shipShield);
    }

    public void setShipShield(int shipShield) {
        this.shipShield = shipShield + "";
    }

    public int getShipKai() {
        return Integer.parseInt(shipKai);
    }

    public void setShipKai(int shipKai) {
        this.shipKai = shipKai + "";
    }

    public int getPowerUp() {
        return Integer.parseInt(powerUp);
    }

    public void setPowerUp(int powerUp) {
        this.powerUp = powerUp + "";
    }

    public int getDefenseUp() {
        return Integer.parseInt(defenseUp);
    }

    public void setDefenseUp(int defenseUp) {
        this.defenseUp = defenseUp + "";
    }

    public int getShip_weapon_level() {
        return Integer.parseInt(ship_weapon_level);
    }

    public void setShip_weapon_level(int ship_weapon_level) {
        this.ship_weapon_level = ship_weapon_level + "";
    }

    public int getVictory_match(int index) {
        return Integer.parseInt(victory_match[index]);
    }

    /**
     * Parses each of the four strings into a fresh array, so changing the result leaves the stored
     * values as they are.
     */
    public int[] getVictory_match() {
        int[] get = {0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            get[i] = Integer.parseInt(victory_match[i]);
        }
        return get;
    }

    /**
     * index must be 0 to 3, since any other index throws ArrayIndexOutOfBoundsException; the same
     * holds for the other indexed match setters.
     */
    public void setVictory_match(int index, int victory_match) {
        this.victory_match[index] = victory_match + "";
    }

    public int getTotal_victory_match(int index) {
        return Integer.parseInt(total_victory_match[index]);
    }

    public int[] getTotal_victory_match() {
        int[] get = {0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            get[i] = Integer.parseInt(total_victory_match[i]);
        }
        return get;
    }

    public void setTotal_victory_match(int index, int total_victory_match) {
        this.total_victory_match[index] = total_victory_match + "";
    }

    public int getCan_match(int index) {
        return Integer.parseInt(can_match[index]);
    }

    public int[] getCan_match() {
        int[] get = {0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            get[i] = Integer.parseInt(can_match[i]);
        }
        return get;
    }

    public void setCan_match(int index, int can_match) {
        this.can_match[index] = can_match + "";
    }

    /**
     * Parses with Long.parseLong, matching the long that the setter stores.
     */
    public long getTime_match(int index) {
        return Long.parseLong(time_match[index]);
    }

    public long[] getTime_match() {
        long[] get = {0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            get[i] = Long.parseLong(time_match[i]);
        }
        return get;
    }

    /**
     * The long is stored as text, so values beyond the int range survive and are read back whole
     * by getTime_match.
     */
    public void setTime_match(int index, long time_match) {
        this.time_match[index] = time_match + "";
    }

    public int getReward_match(int index) {
        return Integer.parseInt(reward_match[index]);
    }

    public int[] getReward_match() {
        int[] get = {0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            get[i] = Integer.parseInt(reward_match[i]);
        }
        return get;
    }

    public void setReward_match(int index, int reward_match) {
        this.reward_match[index] = reward_match + "";
    }

    public int getPage() {
        return Integer.parseInt(page);
    }

    public void setPage(int page) {
        this.page = page + "";
    }

    public long getMaterialTime() {
        return materialTime;
    }

    public void setMaterialTime(long materialTime) {
        this.materialTime = materialTime;
    }

    /**
     * Searches downward from index STAGE_NUM - 10 for the first entry above zero and returns that
     * index plus one, so the top nine entries are not examined. If entries 0 to 2 hold 1 and the
     * rest hold 0, the loop stops at i = 2 and returns 3; if no entry is above zero, stage_max
     * stays 0 and the result is 1.
     */
    public int returnMaxStage() {
        int stage_max = 0;
        for (int i = SV.STAGE_NUM - 10; i >= 0; i--) {
            if (getStageClear()[i] > 0) {
                stage_max = i;
                break;
            }
        }
        return stage_max + 1;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }


    /**
     * num 0 to 4 selects red, green, blue, black or gold, in the order the setBlueprint comments
     * give.
     */
    public int getBlueprint(int num) {
        return Integer.parseInt(blueprint[num]);
    }

    public int[] getBlueprint() {
        int[] get = {0, 0, 0, 0, 0};
        for (int i = 0; i < 5; i++) {
            get[i] = Integer.parseInt(blueprint[i]);
        }
        return get;
    }

    /**
     * counts needs at least five elements; extra elements are ignored.
     */
    public void setBlueprint(int[] counts) { //{레드, 그린, 블루, 블랙, 골드}
        for (int i = 0; i < 5; i++) {
            blueprint[i] = counts[i] + "";
        }
    }

    public void setBlueprint(int r, int g, int b, int black, int gold) { //{레드, 그린, 블루, 블랙, 골드}
        blueprint[0] = r + "";
        blueprint[1] = g + "";
        blueprint[2] = b + "";
        blueprint[3] = black + "";
        blueprint[4] = gold + "";
    }

    public void setBlueprint(int num, int value) {
        blueprint[num] = value + "";
    }
}
