package com.melnevik.cloudcircus;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.draw.DrawItemofMe;
import com.melnevik.cloudcircus.draw.DrawMissile;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.EnemyAI;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

import java.util.ArrayList;

public class ImgControl {
	static final StaticVariable SV = new StaticVariable();

	int bg_width, bg_height;
	Bitmap bm_sky, bm_sky_roll;
	int sky_roll_w;
	int bgRoll = SV.BG_ROLL;
	int time = 1;
	boolean lowQual = true;
	Bitmap[] bm_sky_sea = new Bitmap[2];

	int button_w;
	float[] button_x = new float[4];
	float[] button_y = new float[4];

	int wait = SV.WAIT_READY_PRE;
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyTotalList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();

	long currentTime = System.currentTimeMillis() / 1000;
	int playTime = 150;
	Rect[] dst = new Rect[4];
	Rect[] src = new Rect[4];
	int tempPlayTime3 = 0, tempPlayTime = 0, tempPlayTime2 = 0;
	String min = "";
	int[] what = new int[10];
	int[] skill = new int[30];
	String[] name = new String[10];
	int stage = 0;
	boolean multiplay = false;
	int width, height;
	float myDegree, cameraPos_x, cameraPos_y;
	float pixel_size;
	float limit;

	MyBasket MB;
	MoveObject MO;
	DrawMissile DM;
	DrawCharac DC;
	DrawItem DI;
	DrawItemofMe DIM;
	StageEnemyPlan SEP;
	MissileMove MM;
	EnemyAI EAI;
	ImgLoad IL;
	CharacInfo CI;
	DrawStartGuide1 DSG1;
	DrawStartGuide3 DSG3, DSG4, DSG5, DSG7, DSG8, DSG10;
	DrawStartGuide3 DSG9;
	DrawStartGuide3 DSG11;

	/**
	 * Advances the cooldown and dash counters of the character at index 0 by one tick, then
	 * rebuilds the src/dst rectangles that draw the partly filled buttons. Index 0 of dst/src is
	 * dash and 1..3 are the three skills. It does nothing when characList is empty.
	 */
	public void gageButtonRun() {
		if (characList.size() > 0) {
			int[] cooltimeMax = characList.get(0).getReloadMax();
			int[] cooltimeCur = characList.get(0).getReloadCurrent();
			int[] count = characList.get(0).getSkill_count();
			int i;
			for (i = 0; i < 3; i++) {
				// A skill only recharges while it still has uses left (count > 0). With a count of
				// zero the gauge stays where it is.
				if (cooltimeCur[i] < cooltimeMax[i] && count[i] > 0) {
					cooltimeCur[i]++;
					// Once a cooldown reaches 7/8 of its maximum it snaps to full, so the last
					// eighth is skipped. With a max of 80, the counter jumps from 70 to 80.
					if (cooltimeCur[i] >= cooltimeMax[i] * 7 / 8) {
						cooltimeCur[i] = cooltimeMax[i];
					}
				}
			}
			characList.get(0).setReloadCurrent(cooltimeCur);
			for (i = 0; i < 3; i++) {
				int button1_gage = 0;
				if (cooltimeMax[i] > 0) {
					// The gauge height in pixels scales the cooldown to button_w. The cooldownMax
					// > 0 guard keeps a zero maximum from dividing by zero; such a skill shows an
					// empty gauge.
					button1_gage = cooltimeCur[i] * button_w / cooltimeMax[i];
				}
				// Skill icons sit side by side in the source sheet, skill i at column i + 1, and
				// column 0 is the dash button. Only the bottom button1_gage rows are copied, so
				// the icon fills from the bottom up.
				src[i + 1].set(button_w * (i + 1), button_w - button1_gage,
						button_w * (i + 1) + button_w, button_w);
				int x = (int) button_x[i + 1], y = (int) button_y[i + 1];
				dst[i + 1].set(x, button_w + y - button1_gage, button_w + x,
						button_w + y);
			}
			int timeMax = characList.get(0).getDashMax();
			int timeCur = characList.get(0).getDashCurrent();
			if (timeCur < timeMax) {
				// Dash recharges two units per call and is clamped so it never overshoots timeMax.
				timeCur += 2;
				if (timeCur >= timeMax) {
					timeCur = timeMax;
				}
			}
			characList.get(0).setDashCurrent(timeCur);
			// Unlike the skill gauges this has no zero guard, so getDashMax() must be positive or
			// this division throws.
			int button1_gage = button_w * timeCur / timeMax;
			src[0].set(0, button_w - button1_gage, button_w, button_w);
			int x = (int) button_x[0], y = (int) button_y[0];
			dst[0].set(x, button_w + y - button1_gage, button_w + x, button_w
					+ y);
		}
	}

	public void createCharac(int i, int[] state, int[] what, int[] skill,
			int[] parts, String[] name, int[] level, int[] exp,
			boolean multiplay, int direct) {
		// In match, war and PvP stages sub characters are not spawned at all; only the main
		// character enters the list.
		if ((MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR || MB
				.getStage() == SV.STAGE_PVP)
				&& state[i] == SV.CHARAC_STATE_SUB) {
		} else {
			// The default spawn is 100 units inside the left edge. The right side in multiplayer
			// spawns 260 inside the right edge, facing 180 degrees.
			int seq = 0, x = (int) -(limit / pixel_size) + 100, y = 0, degree = 0;
			if (multiplay && direct == SV.RIGHT) {
				x = (int) (limit / pixel_size) - 260;
				degree = 180;
			}
			if (state[i] == SV.CHARAC_STATE_MAIN) {
				seq = 0;
				y = 100;
			} else if (state[i] == SV.CHARAC_STATE_SUB) {
				seq = 1;
				if (characList.size() == 0) {
					seq = 0;
				}
				y = -100;
			}
			// Skills are packed three per character and parts two per character, so the arrays
			// must hold at least 3*(i+1) and 2*(i+1) entries.
			characList.add(
					seq,
					CI.createCharac(what[i], skill[i * 3], skill[i * 3 + 1],
							skill[i * 3 + 2], x, y, 200, degree, state[i],
							parts[i * 2], parts[i * 2 + 1], name[i], level[i],
							exp[i]));
			if (MB.getStage() == SV.STAGE_MATCH
					|| MB.getStage() == SV.STAGE_WAR) {
				int i1 = characList.get(0).getParts()[0];
				int hp = characList.get(0).getHp_max2();
				// In match and war the match counter starts at the larger of 2000 and the head
				// character's hp_max2, so a 1500 hp character still gets 2000.
				if (hp <= 2000) {
					characList.get(0).setMatch_count(2000);
				} else {
					characList.get(0).setMatch_count(hp);
				}
				characList.get(0).setMatch_count_max(
						characList.get(0).getMatch_count());
			}
			// Only the most recently appended element is flagged. After an insert at index 0 or 1
			// that is not necessarily the character just created.
			characList.get(characList.size() - 1).setCharac(true);
		}
	}

	public void createTransport() {
		ArrayList<ObjectCharac> characExtraList = SEP.createTransport(
				MB.getStage(), playTime);
		if (characExtraList.size() > 0) {
			// Only the first transport returned is added per call; any others in the list are
			// dropped.
			characList.add(characExtraList.remove(0));
		}
	}

	public void setMultiplayInit(int direct) {
		if (multiplay) {
			bgRoll = SV.BG_NORMAL;
			limit = SV.LIMIT * pixel_size;
			// The background index changes every hour of wall-clock time and cycles through 0..4.
			time = (int) (currentTime / 3600) % 5;
			if (direct == SV.RIGHT) {
				myDegree = 180;
				// The player on the right starts with the camera at the right edge, plus 20 scaled
				// units, minus the screen width.
				cameraPos_x = limit + 20 * pixel_size - width;
			}
		}
	}

	/**
	 * Sets up a stage in order: wait and background mode, tutorial guides, play time, the enemy
	 * plan, extra characters, world limit and camera, background bitmaps, enemies, drawers, then
	 * buffs. Later steps read limit, bgRoll and characList as set by earlier ones, so the order
	 * matters.
	 */
	public void createExtra() {
		stage = MB.getStage();
		initWait(wait);
		bgRoll = SEP.stageWhat(MB.getStage());
		if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
			MM.setStage_match(true);
			DC.setStage_match(true);
		} else if (MB.getStage() == SV.STAGE_PVP) {
			MM.setStage_match(true);
			DC.setStage_pvp(true);
		}
		MM.setStage(stage);

		int bo = 1;
		// In low quality, bitmaps are loaded and scaled at half size (bo = 2).
		if (lowQual) {
			bo = 2;
		}

		if (MB.getStage() == 1) {
			DSG1.init();
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 2) {
			DSG3.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 1 + 3) {
			DSG4.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 5 + 2) {
			DSG5.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 14 + 2) {
			DSG7.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 22 + 1) {
			DSG8.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 26 + 1) {
			DSG9.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.SUB_STAGE_NUMBER * 2 + 4) {
			DSG11.init(MB.getStage(), 0);
		}
		if (MB.getStage() == SV.STAGE_OPENING) {
			DSG10.init(MB.getStage(), 0);
		}

		if (stage <= SV.SUB_STAGE_NUMBER * 1 + 4) {
			time = 1;
		}
		if (stage >= SV.SUB_STAGE_NUMBER * 36 + 1) {
			playTime += 130;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 30 + 1) {
			playTime += 110;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 22 + 1) {
			playTime += 90;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 13 + 1) {
			playTime += 60;
		} else if (stage >= SV.SUB_STAGE_NUMBER * 7 + 1) {
			playTime += 30;
		}
		if (stage == SV.SUB_STAGE_NUMBER * 12 + 3) {
			// This one stage gets half the play time, after the tier bonus has been added.
			playTime /= 2;
		}
		// Opening and match always get 150, overriding the tier adjustments but not the level
		// bonus below.
		if (stage == SV.STAGE_OPENING || stage == SV.STAGE_MATCH) {
			playTime = 150;
		}

		if (StorageInt.Stub.getLevel() == 1) {
			playTime += 10;
		} else if (StorageInt.Stub.getLevel() == 2) {
			playTime += 20;
		} else if (StorageInt.Stub.getLevel() == 3) {
			playTime += 30;
		}
		// The copies are taken before the multiplayer reset, so in multiplayer they keep the
		// single-player value.
		tempPlayTime = playTime;
		tempPlayTime2 = playTime;
		tempPlayTime3 = playTime;

		if (multiplay) {
			playTime = 150;
			bgRoll = SV.BG_NORMAL;
			time = (int) (currentTime / 3600) % 9;
		} else if (MB.getStage() == SV.STAGE_MATCH) {
			enemyTotalList = SEP.matchEnemy(MB.getTotal_victory_match(0));
		} else if (MB.getStage() == SV.STAGE_WAR) {
			enemyTotalList = SEP.warEnemy(MB.getTotal_victory_match(1));
		} else if (MB.getStage() == SV.STAGE_PVP) {
		} else {
			enemyTotalList = SEP.stageEnemy(MB.getStage(),
					MB.getStageClear()[stage - 1]);
		}

		ArrayList<ObjectCharac> plusCharac = SEP.stageCharac(MB.getStage(),
				MB.getStageClear()[stage - 1], MB.getShip_level(),
				MB.getShip_weapon_level(), MB.getShipKai());
		int pnum = plusCharac.size() - 1;
		// This moves every element of plusCharac into characList, in order.
		for (int i = pnum; i >= 0; i--) {
			characList.add(plusCharac.remove(0));
		}
		int i;
		if (bgRoll == SV.BG_FIND) {
			limit = width / 2;
			// These branches assume characList is non-empty at this point.
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);
			cameraInFind();
		} else if (bgRoll == SV.BG_INBATTLESHIP) {
			limit = width / 2;
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);
			cameraInFind();
		} else if (bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR) {
			limit = SV.LIMIT * pixel_size * 6;
			characList.get(0).setX(-limit + 100 * pixel_size);
			characList.get(0).setY(-characList.get(0).getCharac_h() / 2);

			for (i = 1; i < characList.size(); i++) {
				// The random offsets are evenly spread over [-300, 500).
				int min = 200, randomX = (int) (Math.random() * 800 + min) - 500, randomY = (int) (Math
						.random() * 800 + min) - 500;
				characList.get(i).setX(-limit + randomX * pixel_size);
				characList.get(i).setY(
						pixel_size * randomY - characList.get(0).getCharac_h()
								/ 2);
			}
			float cntX = characList.get(0).getX()
					+ characList.get(0).getCharac_w() / 2;
			float cntY = characList.get(0).getY()
					+ characList.get(0).getCharac_h() / 2;
			cameraPos_x = cntX - 300 * pixel_size;
			cameraPos_y = cntY - height / 2;
		}
		DIM.init();
		MO.setGgRoll(bgRoll);
		MO.inputSize(width, height);
		MO.setLimit(limit);
		EAI.setLimit(limit);
		DM.setLimit(limit);
		DI.setLimit(limit);
		SEP.setLimit(limit);
		bg_width = (int) (1400 * pixel_size);
		bg_height = (int) (900 * pixel_size);
		if (width * 1.2f > bg_width) {
			bg_width = (int) (width * 1.2f);
			// Integer division happens before the multiply, so bg_height is a whole multiple of
			// the scaled 900. For example, with the scaled width 1400 and a new width of 2000, the
			// result is 1 * 900.
			bg_height = bg_width / (int) (1400 * pixel_size)
					* (int) (900 * pixel_size);
		}
		sky_roll_w = bg_width / 4;
		if (stage >= SV.SUB_STAGE_NUMBER * 13 + 1 && stage <= SV.SUB_STAGE_NUMBER * 25 + 4) {
			if (bgRoll != SV.BG_WAR && bgRoll != SV.BG_RACE) {
				if (stage == SV.SUB_STAGE_NUMBER * 15 + 4) {
					bm_sky = IL.getBGjpg("bg_sky13", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 15 + 4) {
					bm_sky = IL.getBGjpg("bg_sky6", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 18 + 4) {
					bm_sky = IL.getBGjpg("bg_sky5", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 20 + 4) {
					bm_sky = IL.getBGjpg("bg_sky7", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 21 + 4) {
					bm_sky = IL.getBGjpg("bg_sky6", bo);
				} else if (stage <= SV.SUB_STAGE_NUMBER * 25 + 4) {
					bm_sky = IL.getBGjpg("bg_sky8", bo);
				}
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else {
				int time = this.time;
				bm_sky_roll = IL.getBGjpg("bg_sky_roll_7", bo);
				bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
						/ bo, true);
			}
		} else if (stage >= SV.SUB_STAGE_NUMBER * 26 + 1 && stage <= SV.SUB_STAGE_NUMBER * 38 + 4) {
			int normal_num = 10, roll_num = 5;
			if (stage <= SV.SUB_STAGE_NUMBER * 28 + 4) {
				normal_num = 10;
				roll_num = 7;
			} else if (stage <= SV.SUB_STAGE_NUMBER * 33 + 4) {
				normal_num = 12;
				roll_num = 5;
			} else if (stage <= SV.SUB_STAGE_NUMBER * 38 + 4) {
				normal_num = 11;
				roll_num = 6;
			}
			if (stage == SV.SUB_STAGE_NUMBER * 28 + 4) {
				bm_sky = IL.getBGjpg("bg_sky14", bo);
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else if (bgRoll == SV.BG_NORMAL) {
				bm_sky = IL.getBGjpg("bg_sky" + normal_num, bo);
				bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height
						/ bo, true);
			} else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2
					|| bgRoll == SV.BG_FIND || bgRoll == SV.BG_NORMAL2
					|| bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_WAR
					|| bgRoll == SV.BG_RACE) {
				bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + roll_num, bo);
				bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
						/ bo, true);
			}
		} else if (stage == SV.STAGE_WAR) {
			int min = 0;
			int random = (int) (Math.random() * 8 + min);
			// Index 6 is remapped to 5, so roll background 6 is never picked and 5 is twice as
			// likely.
			if (random == 6) {
				random = 5;
			}
			bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + random, bo);
			bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
					/ bo, true);
		} else if (stage == SV.STAGE_MATCH || stage == SV.STAGE_PVP) {
			// The background changes every two hours of wall-clock time, cycling through indices
			// 0..14.
			int rand = (int) (System.currentTimeMillis() / 1000 / 7200) % 15;
			bm_sky = IL.getBGjpg("bg_sky" + rand, bo);
			bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height / bo, true);
		} else if (bgRoll == SV.BG_NORMAL) {
			bm_sky = IL.getBGjpg("bg_sky" + time, bo);
			bm_sky = Bitmap.createScaledBitmap(bm_sky, bg_width / bo, bg_height / bo, true);
		} else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2
				|| bgRoll == SV.BG_FIND || bgRoll == SV.BG_NORMAL2
				|| bgRoll == SV.BG_INBATTLESHIP || bgRoll == SV.BG_WAR
				|| bgRoll == SV.BG_RACE) {
			int what = this.time;
			bm_sky_roll = IL.getBGjpg("bg_sky_roll_" + what, bo);
			bm_sky_roll = Bitmap.createScaledBitmap(bm_sky_roll, bg_width / bo, bg_height
					/ bo, true);
		} else if (bgRoll == SV.BG_SEA) {
			bm_sky_sea[0] = IL.getBGjpg("bg_sky_sea_0_0", bo);
			bm_sky_sea[0] = Bitmap.createScaledBitmap(bm_sky_sea[0], bg_width / bo,
					bg_height / bo, true);
			bm_sky_sea[1] = IL.getBGjpg("bg_sky_sea_0_1", bo);
			bm_sky_sea[1] = Bitmap.createScaledBitmap(bm_sky_sea[1], bg_width / bo,
					bg_height / bo, true);
		}
		EAI.setValue(bgRoll, width, height);
		if (bgRoll == SV.BG_NORMAL) {
			createEnemy();
		} else if (bgRoll == SV.BG_NORMAL2) {
			createEnemy();
		} else if (bgRoll == SV.BG_ROLL) {
			createEnemyInRoll();
		} else if (bgRoll == SV.BG_FIND) {
			createEnemyInFind();
		} else if (bgRoll == SV.BG_WAR) {
			createEnemyInWar();
		} else if (bgRoll == SV.BG_ROLL2) {
			createEnemyInRoll2();
		} else if (bgRoll == SV.BG_RACE) {
			createEnemyInRace();
		} else if (bgRoll == SV.BG_INBATTLESHIP) {
			createEnemy();
		}
		DC.setCharacList(enemyTotalList);
		DC.initCharac();
		DC.initOnlyCharac(SEP.getCharacReadyList());
		DM.setCharacList(characList, enemyList, enemyTotalList);
		DM.initMissile();

		// Purchased boosts apply to every character present and are then cleared in MB, so each
		// one is used for a single stage.
		if (MB.getPowerUp() >= 1) {
			for (i = 0; i < characList.size(); i++) {
				characList.get(i).setPowerUp(MB.getPowerUp());
			}
			MB.setPowerUp(0);
		}
		if (MB.getDefenseUp() >= 1) {
			for (i = 0; i < characList.size(); i++) {
				characList.get(i).setDefenseUp(MB.getDefenseUp());
			}
			MB.setDefenseUp(0);
		}

		initMainCharacInfo();
		if ((stage == SV.SUB_STAGE_NUMBER * 2 + 4 || stage == SV.STAGE_PVP) && bgRoll == SV.BG_NORMAL
				&& characList.size() > 0) {
			DI.setBgRoll(bgRoll, characList.get(0).getX(), characList.get(0)
					.getY(), characList.get(0).getCharac_w(), characList.get(0)
					.getCharac_h());
		}

	}
}
