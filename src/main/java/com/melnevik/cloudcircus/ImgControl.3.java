package com.melnevik.cloudcircus;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.draw.DrawUtilTool;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.CameraPos;
import com.melnevik.cloudcircus.utils.CharacMove;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl extends Object {
    static final StaticVariable SV = new StaticVariable();
    MoveObject MO;
    CharacMove CM;
    MissileMove MM;
    SoundEffect SE;
    DrawItem DI;
    MyBasket MB;
    CameraPos CP;
    DrawUtilTool DUT = new DrawUtilTool();
    int bgRoll = SV.BG_ROLL;
    float rate = (float) 0.9;
    int aver = 1;
    int limitLevel = 0;
    int levelup_count = 0;
    int wait = SV.WAIT_READY_PRE;
    ArrayList<ObjectCharac> characList = new ArrayList<>();
    ArrayList<ObjectCharac> enemyList= new ArrayList<>();
    ArrayList<ObjectSmoke> dashParticleList = new ArrayList<>();
    ArrayList<ObjectSmoke> spiralParticleList = new ArrayList<>();
    ArrayList<ObjectCount> coinList = new ArrayList<>();
    long currentTime = System.currentTimeMillis() / 1000;
    float rateDest = 1.0f;
    long rateTime = 0;
    int shakeTime = 0;
    float shake = 0.0f;
    boolean critical = false;
    int redCount_w;
    int redCount_h;
    ArmerInfo AI = new ArmerInfo();
    String min = "";
    int stage = 0;
    int create_burnship = -1;

    int width;
    int height;
    float pixel_size;
    float limit;

    private void setMissile(ArrayList<ObjectCharac> objectList) {
        int whatSkill = objectList.get(0).getClick_skill();
        int kind = MM.MC.missileReturnKind(objectList.get(0).getSkill(whatSkill));
        // A slot with a reload max of 0 or less never fires from here.
        if (objectList.get(0).getReloadMax()[whatSkill] > 0) {
            // Firing needs a full reload, except timelag missiles, which need only a sixth of max.
            // Note that the timelag branch reads characList, not objectList.
            if (
                                    (kind == SV.MIS_TIMELAG_MISSILE && characList.get(0).getReloadCurrent()[whatSkill] >= characList.get(0).getReloadMax()[whatSkill] / 6
                                            ||objectList.get(0).getReloadCurrent()[whatSkill] == objectList.get(0).getReloadMax()[whatSkill]
                    )
            ) {
                if (kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
                    MM.createMultiMissile(objectList, 0, true);
                    SE.missile_start(SV.MIS_MULTI_CANON);
                } else {
                    MM.createMissile(objectList.get(0));
                    SE.missile_start(objectList.get(0).getMissile().get(objectList.get(0).getMissile().size() - 1).getKind());
                }
                int reloadNum = 0;
                if (kind == SV.MIS_TIMELAG_MISSILE) {
                    // Timelag missiles can fire once the charge reaches a sixth of max; the charge
                    // above that sixth is kept and not reset to zero. Example: max 600 gives a
                    // threshold of 100, so firing at 250 leaves 150. It is clamped at 0.
                    reloadNum = characList.get(0).getReloadCurrent()[whatSkill] - (characList.get(0).getReloadMax()[whatSkill] / 6);
                    if (reloadNum < 0) {
                        reloadNum = 0;
                    }
                }
                if (whatSkill == 0) {//スキル1の時
                    objectList.get(0).setReloadCurrentSlot1(reloadNum);
                } else if (whatSkill == 1) {//スキル2の時
                    objectList.get(0).setReloadCurrentSlot2(reloadNum);
                } else if (whatSkill == 2) {//スキル3の時
                    objectList.get(0).setReloadCurrentSlot3(reloadNum);
                }
                if (kind == SV.MIS_SPIRAL) {
                    shakeTime = 15;
                }
                objectList.get(0).setClick_skill_for_multiplay(whatSkill);
                // Resetting the click to -1 consumes the request, so the skill fires once per
                // click. The slot used is kept for multiplay before the reset.
                objectList.get(0).setClick_skill(-1);
            }
        }
    }

    /**
     * Fires the enemy's selected skill at once, with no reload check, and always zeroes that slot.
     * The multi-missile call passes false where setMissile passes true.
     */
    private void setMissileEnemy_multi(ArrayList<ObjectCharac> objectList) {
        int whatSkill = objectList.get(0).getClick_skill();
        int kind = MM.MC.missileReturnKind(objectList.get(0).getSkill(whatSkill));
            if (kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM) {
                MM.createMultiMissile(objectList, 0, false);
                SE.missile_start(SV.MIS_MULTI_CANON);
            } else {
                MM.createMissile(objectList.get(0));
                // The sound is taken from the missile just added, so this must run after
                // createMissile.
                SE.missile_start(objectList.get(0).getMissile().get(objectList.get(0).getMissile().size() - 1).getKind());
            }

            if (whatSkill == 0) {//スキル1の時
                objectList.get(0).setReloadCurrentSlot1(0);
            } else if (whatSkill == 1) {//スキル2の時
                objectList.get(0).setReloadCurrentSlot2(0);
            } else if (whatSkill == 2) {//スキル3の時
                objectList.get(0).setReloadCurrentSlot3(0);
            }
            objectList.get(0).setClick_skill_for_multiplay(whatSkill);
            objectList.get(0).setClick_skill(-1);

    }

    /**
     * Find and in-battleship backgrounds pin the zoom at 0.9.
     */
    public void rate() {
        if (bgRoll == SV.BG_FIND || bgRoll == SV.BG_INBATTLESHIP) {
            rate = (float) 0.9;
        } else {
            long currentTime = System.currentTimeMillis() / 1000;
            // The target is only recomputed once per whole second. Easing toward it below runs
            // every call.
            if (currentTime - rateTime >= 1) {
                int enemyNumInDisplay = 0;
                for (int i = 0; i < enemyList.size(); i++) {
                    float x = enemyList.get(i).getX() - cameraPos_x;
                    float y = enemyList.get(i).getY() - cameraPos_y;
                    float w = enemyList.get(i).getCharac_w();
                    float h = enemyList.get(i).getCharac_h();
                    float ex = DUT.editPos(x, width / 2, rate);
                    float ey = DUT.editPos(y, height / 2, rate);
                    if (ex > 0 - w * rate && width > ex
                            && ey > 0 - h * rate && height > ey) {
                        enemyNumInDisplay++;
                    }
                }
                float minus = 0.0f;
                if (bgRoll == SV.BG_NORMAL) {
                    minus = 5.0f;
                }
                // The zoom target is set in percent: 70 when no enemy is on screen, 80 when one of
                // two is, 70 when one of three or more is, and 100 otherwise. Normal stages
                // subtract 5, so 70 becomes 65.
                if (enemyNumInDisplay == 0 && enemyList.size() > 0) {
                    rateDest = 70.0f - minus;
                } else if (enemyNumInDisplay == 1 && enemyList.size() == 2) {
                    rateDest = 80.0f - minus;
                } else if (enemyNumInDisplay == 1 && enemyList.size() >= 3) {
                    rateDest = 70.0f - minus;
                } else {
                    rateDest = 100.0f;
                }
                rateTime = System.currentTimeMillis() / 1000;
            }
            float[] before = new float[2];
            float[] after = new float[2];
            // rate is eased in percent through MO.move. Only index 0 is used; index 1 is a dummy.
            before[0] = rate * 100.0f;
            before[1] = 0;//仮値
            after[0] = rateDest;
            after[1] = 0;//仮値
            float[] move = MO.move(before, after);
            rate = (float) move[0] / 100.0f;
        }
    }

    private void cameraMoving() {
        // Holds camera x, y and destination x, y in that order. The find branch writes the camera
        // itself, so the copy-back leaves those values unchanged.
        float[] cameraResult = new float[4];
        cameraResult[0] = cameraPos_x;
        cameraResult[1] = cameraPos_y;
        cameraResult[2] = camera_destination_x;
        cameraResult[3] = camera_destination_y;
        if (bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_FIND) {
            cameraInFind();
        } else if (bgRoll == SV.BG_RACE) {
            cameraResult = CP.cameraMoveInRace(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, limitLevel, rate);
        } else if(bgRoll == SV.BG_WAR) {
            cameraResult = CP.cameraMoveInWar(characList.get(0), enemyList,  limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, limitLevel, rate);
        } else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2) {
            cameraResult = CP.cameraMoveInRoll(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, rate);
        } else {
            cameraResult = CP.cameraMove(characList.get(0), enemyList, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y, rate);
        }
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    public void cameraWinOrLose() {
        float[] cameraResult;
        cameraResult = CP.cameraMove(limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    /**
     * Centers the world origin on screen by offsetting the camera by half the view.
     */
    public void cameraInFind() {
        cameraPos_x = -width / 2;
        cameraPos_y = -height / 2;
    }

    float cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y;
    float enemyCameraX, enemyCameraY;

    public void procPreCamera() {
        if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR || bgRoll == SV.BG_INBATTLESHIP) {
            cameraMoving();
        } else if (bgRoll == SV.BG_FIND) {
            cameraInFind();
        } else {
            procPreCameraDetail();
        }
    }

    public void procPreCameraDetail() {
        float[] cameraResult;
        cameraResult = CP.cameraMoveByEnemy(enemyCameraX, enemyCameraY, limit, cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
        cameraPos_x = cameraResult[0];
        cameraPos_y = cameraResult[1];
        camera_destination_x = cameraResult[2];
        camera_destination_y = cameraResult[3];
    }

    public void setDestination() {
        // Grows the character's round by 40 scaled pixels per call, capped at 1000 scaled pixels.
        float round = characList.get(0).getRound() + 40.0f * pixel_size;
        if (round > 1000.0f * pixel_size) {
            round = 1000.0f * pixel_size;
        }
        characList.get(0).setRound(round);
    }

    private void plusPoint(int point, float x, float y) {
        float plus = 1;
        // Nothing is added or shown when there is no player character.
        if (characList.size() > 0) {
            int armor = characList.get(0).getParts()[0];
            if (AI.armerEffectKind(armor, SV.ARMOR_EFFECT_GET_MORE_POINT)) {
                // Casting 1.5 to int makes plus 1 again, so this branch leaves the bonus at 1.
                plus = (int) (plus * 1.5f);
            }
            if (plus == 1) {
                // Roughly 1 in 10 chance (value 3 out of 0..9) of a 1.3x bonus when no other bonus
                // applies.
                if ((int) (Math.random() * (10 - 0) + 0) == 3) {
                    plus = (float) 1.3;
                }
            }
            if (bgRoll == SV.BG_NORMAL) {
                // Normal stages pay 2.2x, so 10 points become 22 before the bonus.
                point = (int) ((float) point * 2.2f);
            }
            if (point != 0) {
                MB.setPoint(MB.getPoint() + (int) ((float) point * plus));
            }
            ObjectCount OC = new ObjectCount();
            OC.setDamage((int) ((float) point * plus));
            OC.setCritical(false);
            OC.setX(x);
            OC.setY(y);
            coinList.add(OC);
        }
    }

    public void dashParticle(ArrayList<ObjectCharac> objectList) {
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i).isDashing()) {
                if (objectList.get(i).getState() != SV.CHARAC_STATE_MISSILE) {
                    int max = 3, min = 0;
                    // Below an aver of 19 no dash smoke is spawned. Otherwise each call spawns 0
                    // to 2 puffs.
                    if (aver < 19) {
                        max = 0;
                    }
                    int seed = (int) ((Math.random() * (max - min)) + min);
                    for (int j = 0; j < seed; j++) {
                        min = 20;
                        // random is in 20..119, so the offset 75 - random spans -44..55 scaled
                        // pixels, and the puff size random/4 is 5..29.
                        int random = (int) ((Math.random() * 100) + min);
                        float x = objectList.get(i).getX() + objectList.get(i).getCharac_w() / 2 + (75 - random) * pixel_size;
                        float y = objectList.get(i).getY() + objectList.get(i).getCharac_h() / 2 + (75 - random) * pixel_size;
                        ObjectSmoke oSmog = new ObjectSmoke(x, y, random / 4);
                        dashParticleList.add(oSmog);
                    }
                }
            }
        }
    }

    public void spiralParticle(ArrayList<ObjectCharac> objectList) {
        for (int i = 0; i < objectList.size(); i++) {
            for (int k = objectList.get(i).getMissile().size() - 1; k >= 0; k--) {
                if (objectList.get(i).getMissile().get(k).getKind() == SV.MIS_SPIRAL) {
                    int max = 1, min = 1;
                    // With max equal to min, seed is always 1, so exactly one puff is made per
                    // spiral missile per call.
                    int seed = (int) ((Math.random() * (max - min)) + min);
                    for (int j = 0; j < seed; j++) {
                        max = 100;
                        min = 0;
                        int random = (int) ((Math.random() * (max - min)) + min);
                        float x = objectList.get(i).getMissile().get(k).getX() + objectList.get(i).getMissile().get(k).getMissile_w() / 2 + (50 - random) * pixel_size;
                        float y = objectList.get(i).getMissile().get(k).getY() + objectList.get(i).getMissile().get(k).getMissile_h() / 2 + (50 - random) * pixel_size;
                        float px = objectList.get(i).getMissile().get(k).getX();
                        float py = objectList.get(i).getMissile().get(k).getY();
                        float sx = objectList.get(i).getMissile().get(k).getStart_x();
                        float sy = objectList.get(i).getMissile().get(k).getStart_y();
                        // Subtracting 180 points backward along the flight path, from start to
                        // current position. The puff is then placed 165 scaled pixels behind the
                        // missile.
                        float degree = (float) MO.calculDegree(sx, sy, px, py) - 180;
                        double rad = Math.toRadians(degree);
                        x = (float) (Math.cos(rad) * 165 * pixel_size) + x;
                        y = (float) (Math.sin(rad) * 165 * pixel_size) + y;
                        ObjectSmoke oSmog = new ObjectSmoke(x, y, 6);
                        oSmog.setDegree(degree);
                        spiralParticleList.add(oSmog);
                    }
                }
            }
        }
    }

    public void dashParticleCount(ArrayList<ObjectSmoke> effectList) {
        // Iterates backward so that remove(i) does not skip elements.
        for (int i = effectList.size() - 1; i >= 0; i--) {
            int count = effectList.get(i).getCount() - 1;
            // Below an aver of 19 particles age four times faster, so fewer are alive at once.
            if (aver < 19) {
                count -= 3;
            }
            if (count < 0) {
                effectList.remove(i);
            } else {
                effectList.get(i).setCount(count);
            }
        }

    }

    public void count() {
        // critical is cleared at the start of each tick, so it is true only for the tick a visible
        // critical was seen.
        critical = false;
        gageButtonRun();
        dashParticleCount(dashParticleList);
        dashParticleCount(spiralParticleList);
        if (create_burnship >= 0) {
            create_burnship--;
        }
        // A hit restarts a 10-tick shake. The decrement follows, so the shake is seen for 9 ticks.
        if (MM.getAttacked()) {
            shakeTime = 10;
        }
        shakeTime--;
        if (shakeTime <= 0) {
            shakeTime = 0;
            shake = 0;
        } else {
            // Alternating the sign each tick jitters the camera diagonally by 13 scaled pixels.
            if (shakeTime % 2 == 0) {
                shake = -13.0f * pixel_size;
            } else {
                shake = 13.0f * pixel_size;
            }
            cameraPos_x += shake;
            cameraPos_y += shake;
        }
        // Ordinary blasts last 24 ticks. Big blasts last 35 ticks, or 80 with EMP.
        for (int i = MM.getBombPoint().size() - 1; i >= 0; i--) {
            MM.getBombPoint().get(i).time++;
            if (MM.getBombPoint().get(i).time >= 24) {
                MM.getBombPoint().remove(i);
            }
        }
        for (int i = MM.getBombSmallPoint().size() - 1; i >= 0; i--) {
            MM.getBombSmallPoint().get(i).time++;
            if (MM.getBombSmallPoint().get(i).time >= 24) {
                MM.getBombSmallPoint().remove(i);
            }
        }
        for (int i = MM.getBombBigCharacPoint().size() - 1; i >= 0; i--) {
            MM.getBombBigCharacPoint().get(i).time++;
            if (!MM.getBombBigCharacPoint().get(i).getEmp()) {
                if (MM.getBombBigCharacPoint().get(i).time >= 35) {
                    MM.getBombBigCharacPoint().remove(i);
                }
            } else if (MM.getBombBigCharacPoint().get(i).getEmp()) {
                if (MM.getBombBigCharacPoint().get(i).time >= 80) {
                    MM.getBombBigCharacPoint().remove(i);
                }
            }
        }
        for (int i = MM.getBombBigEnemyPoint().size() - 1; i >= 0; i--) {
            MM.getBombBigEnemyPoint().get(i).time++;
            if (!MM.getBombBigEnemyPoint().get(i).getEmp()) {
                if (MM.getBombBigEnemyPoint().get(i).time >= 35) {
                    MM.getBombBigEnemyPoint().remove(i);
                }
            } else if (MM.getBombBigEnemyPoint().get(i).getEmp()) {
                if (MM.getBombBigEnemyPoint().get(i).time >= 80) {
                    MM.getBombBigEnemyPoint().remove(i);
                }
            }
        }
        for (int i = CM.getDashsmogList().size() - 1; i >= 0; i--) {
            int dash_count = CM.getDashsmogList().get(i).getCount();
            dash_count++;
            if (dash_count >= 8) {
                CM.getDashsmogList().remove(i);
            } else {
                CM.getDashsmogList().get(i).setCount(dash_count);
            }
        }
        for (int i = MM.getDamageList().size() - 1; i >= 0; i--) {
            int damage_count = MM.getDamageList().get(i).getCount();
            // Only a critical hit on its first tick and inside the view shakes the screen for 7
            // ticks and sets critical.
            if (damage_count == 0 && MM.getDamageList().get(i).isCritical()) {
                float x = MM.getDamageList().get(i).getX() - cameraPos_x;
                float y = MM.getDamageList().get(i).getY() - cameraPos_y;
                float ex = DUT.editPos(x, width / 2, rate);
                float ey = DUT.editPos(y, height / 2, rate);
                // This is the visibility test in screen space after zoom. It is the inverse of the
                // on-screen test in rate(), padded by the red-count size.
                if (ex < 0 - redCount_w * rate || width < ex
                        || ey < 0 - redCount_h * rate || height < ey) {

                } else {
                    shakeTime = 7;
                    critical = true;
                }
            }
            damage_count++;
            // Damage numbers, coins and dash smoke expire after 15, 15 and 8 ticks.
            if (damage_count >= 15) {
                MM.getDamageList().remove(i);
            } else {
                MM.getDamageList().get(i).setCount(damage_count);
            }
        }
        for (int i = coinList.size() - 1; i >= 0; i--) {
            int coin_count = coinList.get(i).getCount();
            coin_count++;
            if (coin_count >= 15) {
                coinList.remove(i);
            } else {
                coinList.get(i).setCount(coin_count);
            }
        }
        if (levelup_count > 0) {
            levelup_count--;
        }


        DI.count();

        if (stage == SV.SUB_STAGE_NUMBER*2 + 4 || stage == SV.STAGE_PVP) {
            if (characList.size() > 0) {
                DI.proc(characList.get(0));
            }
        }
        count_bombParticle();
        pre_proc();

        // Play time is only counted while the wait state is play.
        if (wait == SV.WAIT_PLAY) {
            count_playTime();
        }
    }
}
