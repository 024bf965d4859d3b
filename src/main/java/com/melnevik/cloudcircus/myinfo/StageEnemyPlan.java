package com.melnevik.cloudcircus.myinfo;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

/**
 * What each stage is and who fights in it: the kind of stage (a BG_* code), its clear rule (a
 * CLEAR_* code), the enemies in the order they enter, the allies that join and what each enemy is
 * worth. Kind and rule depend on the stage number alone, so the no-argument constructor is enough
 * for stageWhat and stageBossClear; the lists need the constructor that makes characters.
 *
 * Regular stages run from 1 to LAST_STAGE in groups of SUB_STAGE_NUMBER. Within a group g the
 * stages are, by place k:
 * k=0 a battle; in odd groups from 3 on an enemy battleship has to be removed (CLEAR_REMOVE_SHIP).
 * k=1 a battle; from group 7 on our battleship comes along, to be escorted to the right edge in
 *     odd groups (CLEAR_GO_SHIP) and protected in even ones (CLEAR_PROTECT_FRIEND).
 * k=2 a treasure hunt (BG_FIND) in odd groups; in even groups from 2 on a battle that alternates
 *     protecting our battleship and getting transports to the right edge while our battleship
 *     holds (CLEAR_GO_TRANSPORT).
 * k=3 the group's boss: a battle in groups 0 to 2, then rolling waves (BG_ROLL2), a race (BG_RACE)
 *     and a war (BG_WAR) in turn; every second rolling stage also sends a battleship that must not
 *     reach the left edge (CLEAR_ANTI_SHIP).
 * The opening plays stage 1's enemies on the one rolling field (BG_ROLL), one enemy at a time.
 * The rules that test an edge sit on kinds whose field has that edge: limitAttach2 (right edge)
 * only meets the round field of BG_NORMAL, limitAttach (left edge) only the walled fields.
 *
 * An enemy is named by its ENEMY_* code as text, and returnExp reads the kind back from the name.
 * Multi-missile children are named "0" (MissileMove), which is ENEMY_MARINE_1's code, so they are
 * worth what the weakest marine is worth.
 */
public class StageEnemyPlan {
    static final StaticVariable SV = new StaticVariable();

    /**
     * stageBossClear's answer for a stage without a special rule; the CLEAR_* codes start at 1.
     */
    static final int CLEAR_NONE = 0;
    /**
     * Three world map pages of 13 groups each.
     */
    static final int GROUPS = 39;
    /**
     * The last regular stage is the final stage of group 38.
     */
    static final int LAST_STAGE = SV.SUB_STAGE_NUMBER * GROUPS;
    /**
     * ImgControl wins a transport stage once 7 transports have arrived; the other 3 may be lost.
     */
    static final int TRANSPORTS = 10;
    /**
     * Seconds of play between two transports.
     */
    static final int TRANSPORT_GAP = 10;

    // {ENEMY_* code, CHARAC_* kind}, weakest first. Every kind here has stats in
    // CharacInfo.characLevel.
    static final int[][] GRUNT = {
            {SV.ENEMY_MARINE_1, SV.CHARAC_3}, {SV.ENEMY_MARINE_2, SV.CHARAC_4},
            {SV.ENEMY_MARINE_3, SV.CHARAC_5}, {SV.ENEMY_MARINE_4, SV.CHARAC_6},
            {SV.ENEMY_MARINE_5, SV.CHARAC_7}, {SV.ENEMY_MARINE_6, SV.CHARAC_8},
            {SV.ENEMY_SPACE_MARINE_1, SV.CHARAC_9}, {SV.ENEMY_SPACE_MARINE_2, SV.CHARAC_10},
            {SV.ENEMY_SPACE_MARINE_3, SV.CHARAC_11}, {SV.ENEMY_SPACE_MARINE_4, SV.CHARAC_12},
            {SV.ENEMY_SUPER_MARINE_1, SV.CHARAC_36}, {SV.ENEMY_SUPER_MARINE_2, SV.CHARAC_37},
            {SV.ENEMY_SUPER_MARINE_3, SV.CHARAC_38}, {SV.ENEMY_SUPER_MARINE_4, SV.CHARAC_39}};
    static final int[][] BOSS = {
            {SV.ENEMY_KAKU_0, SV.CHARAC_KAKU}, {SV.ENEMY_KAKU_1, SV.CHARAC_KAKU1},
            {SV.ENEMY_KAKU_2, SV.CHARAC_KAKUJIN}, {SV.ENEMY_PAITOO_0, SV.CHARAC_PAITOO},
            {SV.ENEMY_PAITOO_1, SV.CHARAC_PAITOO1}, {SV.ENEMY_ROONA_0, SV.CHARAC_ROONA},
            {SV.ENEMY_ROONA_1, SV.CHARAC_ROONA}, {SV.ENEMY_ELSA_1, SV.CHARAC_ELSA},
            {SV.ENEMY_COLA_1, SV.CHARAC_COLA}, {SV.ENEMY_JULIET_1, SV.CHARAC_JULIET},
            {SV.ENEMY_PAITOO_2, SV.CHARAC_PAITOOJIN}, {SV.ENEMY_ARMIN_0, SV.CHARAC_ARMIN},
            {SV.ENEMY_ARMIN_1, SV.CHARAC_ARMIN}, {SV.ENEMY_ROMANSON_1, SV.CHARAC_ROMANSON},
            {SV.ENEMY_ELDORA_1, SV.CHARAC_ELDORA}, {SV.ENEMY_KEI_1, SV.CHARAC_KEI},
            {SV.ENEMY_SKY_1, SV.CHARAC_SKY}, {SV.ENEMY_NIGAR_1, SV.CHARAC_NIGAR},
            {SV.ENEMY_BLACK_1, SV.CHARAC_BLACK}, {SV.ENEMY_LASTBOSS_1, SV.CHARAC_LASTBOSS}};
    // Ordered by hit points, so SHIP_2 comes first.
    static final int[][] SHIP = {
            {SV.ENEMY_SHIP_2, SV.CHARAC_SHIP_2}, {SV.ENEMY_SHIP_1, SV.CHARAC_SHIP_1},
            {SV.ENEMY_SHIP_3, SV.CHARAC_SHIP_3}, {SV.ENEMY_SHIP_6, SV.CHARAC_SHIP_6},
            {SV.ENEMY_SHIP_4, SV.CHARAC_SHIP_4}, {SV.ENEMY_SHIP_5, SV.CHARAC_SHIP_5}};
    // The burning ship of the treasure hunt: it runs for the left edge and always drops coins.
    static final int[] TREASURE = {SV.ENEMY_BURNSHIP_1, SV.CHARAC_BURNSHIP};
    /**
     * returnExp keeps the last matching row, so a code that appeared in two tables would count as
     * the later table's kind.
     */
    static final int[][][] ALL = {GRUNT, BOSS, SHIP, {TREASURE}};

    float pixel_size;
    float limit;
    StagePlan SP;
    CharacInfo CI = new CharacInfo();
    // Transports still to join, in the order they are handed out.
    ArrayList<ObjectCharac> readyList = new ArrayList<>();
    /**
     * -1 lets the first transport leave at playTime 0, since 0 is a multiple of TRANSPORT_GAP.
     */
    int transportTime = -1;

    public StageEnemyPlan() {
    }

    /**
     * limit is the field limit in pixels that ImgControl starts with; setLimit replaces it once the
     * stage kind is known.
     */
    public StageEnemyPlan(float pixel_size, float limit, StagePlan SP) {
        this.pixel_size = pixel_size;
        this.limit = limit;
        this.SP = SP;
        CI = new CharacInfo(pixel_size);
    }

    /**
     * Match and PVP are plain battles, STAGE_WAR is a war, and the opening (not on the world map,
     * whose labels know no BG_ROLL) is the one rolling stage: its enemies come one by one.
     */
    public int stageWhat(int stage) {
        // The special stage codes are tested before the range test, which would otherwise make
        // them BG_NORMAL.
        if (stage == SV.STAGE_WAR)
            return SV.BG_WAR;
        if (stage == SV.STAGE_OPENING)
            return SV.BG_ROLL;
        if (stage < 1 || stage > LAST_STAGE)
            return SV.BG_NORMAL;
        int g = group(stage), k = inGroup(stage);
        // Boss places from group 3 on cycle by g % 3: g=3 is BG_ROLL2, g=4 BG_RACE, g=5 BG_WAR,
        // g=6 BG_ROLL2 again.
        if (k == SV.SUB_STAGE_NUMBER - 1 && g >= 3) {
            int[] finale = {SV.BG_ROLL2, SV.BG_RACE, SV.BG_WAR};
            return finale[g % 3];
        }
        if (k == 2 && g % 2 == 1)
            return SV.BG_FIND;
        return SV.BG_NORMAL;
    }

    /**
     * CLEAR_DEFENCE_SHIP is never given: ImgControl has no rule for it. Stages outside the regular
     * range have no special rule.
     */
    public int stageBossClear(int stage) {
        if (stage < 1 || stage > LAST_STAGE)
            return CLEAR_NONE;
        int g = group(stage), k = inGroup(stage);
        // Applies at k=0 in groups 3, 5, 7 and on.
        if (k == 0 && g >= 3 && g % 2 == 1)
            return SV.CLEAR_REMOVE_SHIP;
        if (k == 1 && g >= 7)
            return g % 2 == 1 ? SV.CLEAR_GO_SHIP : SV.CLEAR_PROTECT_FRIEND;
        // Groups 2, 6, 10 protect the ship, and groups 4, 8, 12 run transports.
        if (k == 2 && g >= 2 && g % 2 == 0)
            return g % 4 == 2 ? SV.CLEAR_PROTECT_FRIEND : SV.CLEAR_GO_TRANSPORT;
        // g % 6 == 3 picks groups 3, 9, 15 and so on, every second BG_ROLL2 group.
        if (k == SV.SUB_STAGE_NUMBER - 1 && g % 6 == 3)
            return SV.CLEAR_ANTI_SHIP;
        return CLEAR_NONE;
    }

    /**
     * The enemies of a regular stage or of the opening (which plays stage 1), in the order they
     * enter; match, war and PVP get theirs elsewhere. clearState is not read: CharacInfo already
     * scales enemies by the chosen difficulty.
     * A BG_NORMAL stage sends them stageTotalEnemy at a time, a removable battleship first and the
     * group's boss last. A treasure hunt mixes burning ships and marines. A rolling stage has three
     * waves, each ended by a SUB_BOSS and the last by the BOSS_2. A race has three stretches, each
     * ended by a SUB_BOSS or, the last, the BOSS, and each placed in the third of the field that
     * its boss opens. A war puts the BOSS at the far right and the marines between.
     */
    public ArrayList<ObjectCharac> stageEnemy(int stage, int clearState) {
        ArrayList<ObjectCharac> list = new ArrayList<>();
        // The opening is mapped to stage 1 before the range test, so it gets stage 1's enemies.
        if (stage == SV.STAGE_OPENING)
            stage = 1;
        if (stage < 1 || stage > LAST_STAGE)
            return list;
        int g = group(stage), k = inGroup(stage);
        int kind = stageWhat(stage), rule = stageBossClear(stage);
        if (kind == SV.BG_FIND) {
            // 8 + g / 4 enemies, burning ships at even i and marines at odd i. x cycles 500, 350,
            // 200, and y cycles -250 to 200.
            for (int i = 0; i < 8 + g / 4; i++)
                list.add(enemy(i % 2 == 0 ? TREASURE : grunt(stage, i), stage, 0,
                        500 - i % 3 * 150, -250 + i % 4 * 150));
        } else if (kind == SV.BG_ROLL2) {
            for (int wave = 0; wave < 3; wave++) {
                // The battleship comes only with the first wave.
                if (wave == 0 && rule == SV.CLEAR_ANTI_SHIP)
                    list.add(centre(enemy(ship(stage), stage, SV.CHARAC_STATE_BOSS, -300, 0)));
                addGrunts(list, stage, 2 + g / 10, 1000);
                if (wave < 2)
                    list.add(centre(enemy(subBoss(stage), stage, SV.CHARAC_STATE_SUB_BOSS, 1100, 0)));
                else
                    list.add(centre(enemy(boss(stage), stage, SV.CHARAC_STATE_BOSS_2, 1100, 0)));
            }
        } else if (kind == SV.BG_RACE) {
            for (int j = 1; j <= 3; j++) {
                // The field is LIMIT*6 each side; every boss-class enemy moves its right bound
                // (MoveObject's race limit) on by a third of that, LIMIT*2.
                int right = -SV.LIMIT * 6 + j * SV.LIMIT * 2 - 400;
                for (int i = 0; i < 3 + g / 10; i++)
                    list.add(enemy(grunt(stage, i), stage, 0, right - i % 3 * 400, -300 + i % 4 * 200));
                if (j < 3)
                    list.add(centre(enemy(subBoss(stage), stage, SV.CHARAC_STATE_SUB_BOSS, right, 0)));
                else
                    list.add(centre(enemy(boss(stage), stage, SV.CHARAC_STATE_BOSS, right, 0)));
            }
        } else if (kind == SV.BG_WAR) {
            list = war(stage, boss(stage));
        } else {
            if (rule == SV.CLEAR_REMOVE_SHIP)
                list.add(centre(enemy(ship(stage), stage, SV.CHARAC_STATE_BOSS, 600, 0)));
            // Example: group 4 at k=2 sends 4 + 2 + 2 = 8 marines.
            addGrunts(list, stage, 4 + g / 2 + k, 1000);
            if (k == SV.SUB_STAGE_NUMBER - 1)
                list.add(centre(enemy(boss(stage), stage, SV.CHARAC_STATE_BOSS, 1100, 0)));
        }
        return list;
    }

    /**
     * One boss to duel, stronger as the wins add up.
     */
    public ArrayList<ObjectCharac> matchEnemy(int wins) {
        int stage = winStage(wins);
        ArrayList<ObjectCharac> list = new ArrayList<>();
        list.add(centre(enemy(boss(stage), stage, SV.CHARAC_STATE_BOSS, 1100, 0)));
        return list;
    }

    /**
     * A war whose BOSS is an enemy battleship, stronger as the wins add up.
     */
    public ArrayList<ObjectCharac> warEnemy(int wins) {
        int stage = winStage(wins);
        return war(stage, ship(stage));
    }

    /**
     * Allies that start the stage beside the player's characters: our battleship in the stages
     * whose rule is about it, at the left and centred on the field's axis so that it can reach the
     * right edge. Its kind is SHIP_7 once Kai is bought, its level the ship level, its cannon the
     * ship's weapon level. A CLEAR_GO_TRANSPORT stage has it too (its rule is lost when our ship
     * sinks; there it holds its place, as EnemyAI keeps ships still outside the ship rules), and
     * its transports are made here but join later, through createTransport. They are FRIENDs, not
     * OUR_SHIPs: an arrived transport is removed into characDieList, where an OUR_SHIP loses.
     */
    public ArrayList<ObjectCharac> stageCharac(int stage, int clearState, int shipLevel,
                                               int shipWeaponLevel, int shipKai) {
        ArrayList<ObjectCharac> list = new ArrayList<>();
        readyList.clear();
        int rule = stageBossClear(stage);
        if (rule == SV.CLEAR_PROTECT_FRIEND || rule == SV.CLEAR_GO_SHIP
                || rule == SV.CLEAR_GO_TRANSPORT) {
            int what = shipKai == 1 ? SV.CHARAC_SHIP_7 : SV.CHARAC_SHIP_0;
            // Weapon level 1 gives SK3_CANON itself. -limit / pixel_size turns the pixel limit
            // into unscaled units, so x lies 300 in from the left edge.
            list.add(centre(CI.createCharac(what, SV.SK3_CANON + shipWeaponLevel - 1, -1, -1,
                    (int) (-limit / pixel_size) + 300, 0, 200, 0, SV.CHARAC_STATE_OUR_SHIP,
                    -1, -1, "", shipLevel, 0)));
        }
        if (rule == SV.CLEAR_GO_TRANSPORT) {
            for (int i = 0; i < TRANSPORTS; i++)
                readyList.add(CI.createCharac(SV.CHARAC_BURNSHIP2, -1, -1, -1, 0, -300 + i % 4 * 200,
                        200, 0, SV.CHARAC_STATE_FRIEND, -1, -1, "", level(stage), 0));
        }
        return list;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public ArrayList<ObjectCharac> getCharacReadyList() {
        return readyList;
    }

    /**
     * Hands out the next transport, at the left edge, each time playTime reaches another multiple
     * of TRANSPORT_GAP; otherwise the list is empty.
     */
    public ArrayList<ObjectCharac> createTransport(int stage, int playTime) {
        ArrayList<ObjectCharac> list = new ArrayList<>();
        // The playTime check keeps a second transport from leaving in the same second when this is
        // called many times per second. Ten transports leave at 0, 10, ... 90.
        if (readyList.size() > 0 && playTime % TRANSPORT_GAP == 0 && playTime != transportTime) {
            transportTime = playTime;
            ObjectCharac transport = readyList.remove(0);
            // limit is in pixels, so the 100 is scaled by pixel_size here.
            list.add(place(transport, -limit + 100 * pixel_size, transport.getY()));
        }
        return list;
    }

    /**
     * How many enemies a BG_NORMAL stage sends at once: one in a match or PVP, otherwise 2 rising
     * to 5 over the stages.
     */
    public int stageTotalEnemy(int stage) {
        if (stage == SV.STAGE_MATCH || stage == SV.STAGE_PVP)
            return 1;
        if (stage < 1 || stage > LAST_STAGE)
            stage = 1;
        // g runs from 0 to 38, giving 2 up to 5.
        return 2 + group(stage) / 10;
    }

    /**
     * {experience, points} for an enemy name: half and a quarter of its kind's hit points at
     * level 1. A name that is no code of this plan is worth nothing.
     */
    public int[] returnExp(String enemyName) {
        int code;
        try {
            // A name that is not a number, such as one that is empty, is worth {0, 0}.
            code = Integer.parseInt(enemyName);
        } catch (NumberFormatException e) {
            return new int[]{0, 0};
        }
        int what = -1;
        for (int[][] table : ALL)
            for (int[] row : table)
                if (row[0] == code)
                    what = row[1];
        if (what == -1)
            return new int[]{0, 0};
        int hp = CI.characLevel(what, 1)[0];
        // Integer halves: 301 hit points give {150, 75}.
        return new int[]{hp / 2, hp / 4};
    }

    private ArrayList<ObjectCharac> war(int stage, int[] boss) {
        ArrayList<ObjectCharac> list = new ArrayList<>();
        // Only the boss is centred, at LIMIT*6 - 1000. The marines keep their own y.
        list.add(centre(enemy(boss, stage, SV.CHARAC_STATE_BOSS, SV.LIMIT * 6 - 1000, 0)));
        // 12 to 24 marines, spread evenly from -LIMIT*4. (i * LIMIT * 9) / n keeps the last one
        // short of LIMIT*5.
        int n = 12 + group(stage) / 3;
        for (int i = 0; i < n; i++)
            list.add(enemy(grunt(stage, i), stage, 0, -SV.LIMIT * 4 + i * SV.LIMIT * 9 / n,
                    -1000 + i % 5 * 500));
        return list;
    }

    private void addGrunts(ArrayList<ObjectCharac> list, int stage, int n, int x) {
        for (int i = 0; i < n; i++)
            list.add(enemy(grunt(stage, i), stage, 0, x - i % 3 * 150, -300 + i % 4 * 200));
    }

    /**
     * x and y in unscaled units, facing left. Weapons are those StagePlan has unlocked by the
     * stage, at a level that rises with it: two for an ordinary enemy, three for a boss, a cannon
     * first for a battleship, none for a burning ship. No armour or accessory.
     */
    private ObjectCharac enemy(int[] row, int stage, int state, int x, int y) {
        ArrayList<Integer> weapons = SP.stageMissile(stage);
        // Stages 1 to 5 give 0, 6 to 10 give 1, capped at LEVEL_MAX - 1.
        int detail = Math.min(SV.LEVEL_MAX - 1, (stage - 1) / 5);
        int[] skill = {-1, -1, -1};
        // Battleships are told apart by CHARAC_* order, so every kind from CHARAC_SHIP_0 up is
        // armed with a cannon and one weapon.
        if (row[1] >= SV.CHARAC_SHIP_0) {
            skill[0] = SV.SK3_CANON + detail;
            skill[1] = weapons.get(0) + detail;
        } else if (row[1] != SV.CHARAC_BURNSHIP) {
            for (int j = 0; j < (state == 0 ? 2 : 3); j++)
                skill[j] = weapons.get((row[0] / 10 + j) % weapons.size()) + detail;
        }
        return CI.createCharac(row[1], skill[0], skill[1], skill[2], x, y, 200, 180, state,
                -1, -1, "" + row[0], level(stage), 0);
    }

    // Two of every three marines are the stage's kind, the third the next stronger one.
    private int[] grunt(int stage, int i) {
        // g * 14 / 39 goes from 0 at group 0 to 13 at group 38. The + 1 is capped at the strongest
        // row.
        int n = group(stage) * GRUNT.length / GROUPS + (i % 3 == 2 ? 1 : 0);
        return GRUNT[Math.min(n, GRUNT.length - 1)];
    }

    private int[] boss(int stage) {
        // g * 20 / 39 stays below 20, so group 38 gets the last boss.
        return BOSS[group(stage) * BOSS.length / GROUPS];
    }

    private int[] subBoss(int stage) {
        // One row before the group's boss. Groups 0 and 1 both use row 0, so there the sub-boss is
        // the boss.
        return BOSS[Math.max(0, group(stage) * BOSS.length / GROUPS - 1)];
    }

    private int[] ship(int stage) {
        // g * 6 / 39 goes from 0 up to 5 at group 38.
        return SHIP[group(stage) * SHIP.length / GROUPS];
    }

    private int level(int stage) {
        // Level 1 in groups 0 to 3, up to 10 in group 38.
        return 1 + group(stage) / 4;
    }

    // The regular stage whose enemies a match or war with this many wins meets.
    private int winStage(int wins) {
        // 0 wins meet stage 1, and 3 wins stage 7, never beyond LAST_STAGE.
        return Math.min(LAST_STAGE, 1 + 2 * wins);
    }

    private int group(int stage) {
        // Stages are counted from 1: stage 1 is group 0, place 0.
        return (stage - 1) / SV.SUB_STAGE_NUMBER;
    }

    private int inGroup(int stage) {
        return (stage - 1) % SV.SUB_STAGE_NUMBER;
    }

    // Puts the character's centre on the field's horizontal axis.
    private ObjectCharac centre(ObjectCharac OC) {
        // y = -h / 2 puts half the character above the axis and half below.
        return place(OC, OC.getX(), -OC.getCharac_h() / 2f);
    }

    private ObjectCharac place(ObjectCharac OC, float x, float y) {
        // Start and destination are set along with the position, so all three agree.
        OC.setX(x);
        OC.setY(y);
        OC.setStart_x(x);
        OC.setStart_y(y);
        OC.setDest_x(x);
        OC.setDest_y(y);
        return OC;
    }

}// end class
