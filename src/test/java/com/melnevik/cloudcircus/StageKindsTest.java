/*
 * For each kind of stage, the test picks a stage number, plays it, and forces its win or lose
 * condition. It does so by setting HP, positions, spawn timers or the clock directly, then steps
 * frames so that the battle's own checks decide the outcome. Results are read from the wait state,
 * and also from counters such as limitLevel and transportNum.
 */
package com.melnevik.cloudcircus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melnevik.cloudcircus.object.ObjectCharac;

/**
 * Each kind of stage and each clear rule that the plan gives, won and lost through ImgControl's
 * own rules (checkWinLose and the spawning routines) on a saved game. The plain battle's win and
 * the lead's loss are in DirContactActivityTest.
 */
public class StageKindsTest extends BattleTestBase {

	/** Puts c at x on the field's axis, facing where it goes. */
	static void place(ObjectCharac c, float x) {
		c.setX(x);
		// Setting y to minus half the height centres the character on the field's axis; for
		// example, a height of 80 gives a y of -40.
		c.setY(-c.getCharac_h() / 2f);
	}

	@Test
	public void theOpeningRollsItsEnemiesInOneByOneAndRollingWavesEndWithTheirBoss() {
		DirContactSurfaceview v = battle(SV.STAGE_OPENING).DSV;
		assertEquals(SV.BG_ROLL, v.IC.getBgRoll());
		v.IC.manualOnOff(true);
		toPlay(v);
		assertTrue("the rest wait", v.IC.enemyTotalList.size() > 0);
		for (int i = 0; !over(v) && i < 20; i++) {
			assertEquals("one at a time", 1, v.IC.enemyList.size());
			v.IC.enemyList.get(0).setHp(0);
			frames(v, 1);
			v.IC.enemyCreateTime -= 30; // three seconds later
			frames(v, 1);
		}
		assertTrue(won(v.IC.getWait()));

		v = battle(SV.SUB_STAGE_NUMBER * 4).DSV;
		assertEquals(SV.BG_ROLL2, v.IC.getBgRoll());
		toPlay(v);
		// Each wave ends with its own last enemy: a sub boss, a sub boss, then a boss 2. Killing a
		// whole wave brings on the next one.
		int[] last = {SV.CHARAC_STATE_SUB_BOSS, SV.CHARAC_STATE_SUB_BOSS, SV.CHARAC_STATE_BOSS_2};
		for (int wave = 0; wave < 3; wave++) {
			assertEquals(last[wave], v.IC.enemyList.get(v.IC.enemyList.size() - 1).getState());
			for (ObjectCharac e : v.IC.enemyList) e.setHp(0);
			frames(v, 1);
		}
		assertTrue(won(v.IC.getWait()));
	}

	@Test
	public void anAntiShipStageIsLostWhenTheShipReachesTheLeftWall() {
		DirContactSurfaceview v = battle(SV.SUB_STAGE_NUMBER * 4).DSV;
		toPlay(v);
		ObjectCharac ship = withState(v.IC.enemyList, SV.CHARAC_STATE_BOSS);
		assertNotNull(ship);
		// The ship is set 30 px to the right of x = -limit - 1.5 × width. For example, with a
		// limit of 1000 and a width of 100 it lands at -1120, and up to 200 frames let it move on.
		place(ship, -v.IC.limit - ship.getCharac_w() * 1.5f + 30);
		assertTrue(lost(until(v, 200)));
	}

	@Test
	public void aTreasureHuntIsWonOnceItsShipsHaveRunOffTheLeftOrFallen() {
		DirContactSurfaceview v = battle(15).DSV;
		assertEquals(SV.BG_FIND, v.IC.getBgRoll());
		toPlay(v);
		for (int i = 0; i < 300 && !over(v); i++) {
			v.IC.enemyCreateTime = 0; // the next four come every four seconds
			for (ObjectCharac e : v.IC.enemyList) {
				// Ships are set 10 px short of the same left offset, and every other enemy is
				// killed on each frame.
				if (e.getWhat() == SV.CHARAC_BURNSHIP) place(e, -v.IC.limit - e.getCharac_w() * 1.5f + 10);
				else e.setHp(0);
			}
			frames(v, 1);
		}
		assertTrue(won(v.IC.getWait()));
		// An empty enemyTotalList means no enemies were left waiting to spawn when the stage was
		// won.
		assertTrue(v.IC.enemyTotalList.isEmpty());
	}

	@Test
	public void aRaceOpensAThirdOfItsFieldPerBossAndIsWonAtTheLast() {
		DirContactSurfaceview v = battle(SV.SUB_STAGE_NUMBER * 5).DSV;
		assertEquals(SV.BG_RACE, v.IC.getBgRoll());
		toPlay(v);
		for (int third = 1; third <= 3; third++) {
			assertEquals(third, v.IC.limitLevel);
			ObjectCharac boss = v.IC.enemyList.get(v.IC.enemyList.size() - 1);
			// The boss of third n stands left of -limit + limit/3 × n. For example, with a limit
			// of 900 and third 2, it is at x < -300.
			assertTrue("its boss stands in the open third", boss.getX() < -v.IC.limit + v.IC.limit / 3 * third);
			boss.setHp(0);
			frames(v, 1);
		}
		assertTrue(won(v.IC.getWait()));
		assertTrue("its marines may stay", v.IC.enemyList.size() > 0);
	}

	@Test
	public void warAndBattleshipStagesAreWonByTheirBossAlone() {
		// One stage of each of two kinds is tested. Killing only the boss wins, while other
		// enemies may remain.
		for (int stage : new int[] {SV.SUB_STAGE_NUMBER * 6, SV.SUB_STAGE_NUMBER * 3 + 1}) {
			DirContactSurfaceview v = battle(stage).DSV;
			toPlay(v);
			withState(v.IC.enemyList, SV.CHARAC_STATE_BOSS).setHp(0);
			frames(v, 1);
			assertTrue("stage " + stage, won(v.IC.getWait()));
			assertTrue(v.IC.enemyList.size() > 0);
		}
	}

	@Test
	public void whereTheRuleBringsOurShipItsSinkingLoses() {
		// These three stages each bring our ship onto the field, and sinking it loses the battle
		// while the lead still lives.
		for (int stage : new int[] {11, 30, 19}) {
			DirContactSurfaceview v = battle(stage).DSV;
			toPlay(v);
			withState(v.IC.characList, SV.CHARAC_STATE_OUR_SHIP).setHp(0);
			frames(v, 1);
			assertTrue("stage " + stage, lost(v.IC.getWait()));
			assertEquals("the lead lives", SV.CHARAC_STATE_MAIN, v.IC.characList.get(0).getState());
		}
	}

	@Test
	public void anEscortIsWonWhenOurShipSailsToTheRightEdge() {
		DirContactSurfaceview v = battle(30).DSV;
		toPlay(v);
		ObjectCharac ship = withState(v.IC.characList, SV.CHARAC_STATE_OUR_SHIP);
		// The ship's x is set so that its centre sits 40 px short of the right limit, and up to
		// 200 frames let it reach the edge.
		place(ship, v.IC.limit - ship.getCharac_w() / 2f - 40);
		assertTrue(won(until(v, 200)));
	}

	@Test
	public void transportsJoinEveryTenSecondsAndTheSeventhArrivalWins() {
		DirContactSurfaceview v = battle(19).DSV;
		toPlay(v);
		int allies = v.IC.characList.size();
		for (int n = 1; n <= 7; n++) {
			// Each step moves the clock ten seconds further on: n = 1 gives 140 and n = 7 gives
			// 80.
			v.IC.playTime = 150 - 10 * n; // ten seconds on
			frames(v, 1);
			assertEquals("one joins", allies + 1, v.IC.characList.size());
			ObjectCharac transport = v.IC.characList.get(allies);
			assertEquals(SV.CHARAC_BURNSHIP2, transport.getWhat());
			// A second frame at the same time must not add another transport.
			frames(v, 1);
			assertEquals("and only one", allies + 1, v.IC.characList.size());
			place(transport, v.IC.limit - transport.getCharac_w() / 2f - 40);
			for (int i = 0; i < 100 && v.IC.characList.contains(transport); i++) {
				// Every ally is healed on each frame, so nothing sinks while the transport sails
				// off the right edge.
				for (ObjectCharac c : v.IC.characList) c.setHp(c.getHp_max2());
				frames(v, 1);
			}
		}
		// transportNum counts the arrivals, and the seventh arrival wins the stage.
		assertEquals(7, v.IC.transportNum);
		assertTrue(won(v.IC.getWait()));
	}
}
