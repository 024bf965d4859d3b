/*
 * Builds enemy and ally lists with StageEnemyPlan for stages 1 to 156 and the range STAGE_PVP to
 * STAGE_OPENING, and checks each stage's kind and clear rule against them, along with the exp
 * table, match and war scaling, and the timed transport handout. JUnit makes a new test object for
 * each test method, so every test starts with a fresh SEP. Within a test, SEP is reused across
 * stages, so stageCharac's ready list and the limit set by setLimit carry from call to call.
 */
package com.melnevik.cloudcircus.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * The plan's rules as ImgControl reads them: every stage 1-156 and 266-269 gets a kind, a rule and
 * the fighters that rule tests. (That each kind is won and lost in play: StageKindsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StageEnemyPlanTest {
	static final StaticVariable SV = new StaticVariable();
	/**
	 * Scale factor applied to LIMIT for the plan's field limit and to the transports' 100-unit
	 * offset from the left edge: 100 * 1.328 = 132.8.
	 */
	static final float PIXEL = 1.328f;

	final StageEnemyPlan SEP = new StageEnemyPlan(PIXEL, SV.LIMIT * PIXEL, new StagePlan());

	static List<Integer> stages() {
		List<Integer> stages = new ArrayList<>();
		for (int s = 1; s <= 156; s++) stages.add(s);
		// The special stages are taken inclusively by their named bounds.
		for (int s = SV.STAGE_PVP; s <= SV.STAGE_OPENING; s++) stages.add(s);
		return stages;
	}

	/** What the stage fields, as ImgControl.createExtra asks for it. */
	ArrayList<ObjectCharac> enemies(int stage) {
		// Match and war stages are asked for their zero-win lineup; every other stage goes through
		// stageEnemy.
		if (stage == SV.STAGE_MATCH) return SEP.matchEnemy(0);
		if (stage == SV.STAGE_WAR) return SEP.warEnemy(0);
		return SEP.stageEnemy(stage, 1);
	}

	static boolean bossClass(ObjectCharac c) {
		return c.getState() == SV.CHARAC_STATE_BOSS || c.getState() == SV.CHARAC_STATE_SUB_BOSS
				|| c.getState() == SV.CHARAC_STATE_BOSS_2;
	}

	static boolean ship(ObjectCharac c) {
		// Half-open range: CHARAC_SHIP_0 counts as a ship, CHARAC_MULTI_MISSILE does not.
		return c.getWhat() >= SV.CHARAC_SHIP_0 && c.getWhat() < SV.CHARAC_MULTI_MISSILE;
	}

	@Test
	public void everyStageHasAKindARuleAndTheFightersItsRuleTests() {
		Set<Integer> kinds = new HashSet<>(), rules = new HashSet<>();
		for (int stage : stages()) {
			int kind = SEP.stageWhat(stage), rule = SEP.stageBossClear(stage);
			// A plan built with no arguments must give the same kind, so the kind cannot depend on
			// pixel scale or limit.
			assertEquals("the map's plan agrees", kind, new StageEnemyPlan().stageWhat(stage));
			kinds.add(kind);
			rules.add(rule);
			ArrayList<ObjectCharac> enemies = enemies(stage);
			ArrayList<ObjectCharac> allies = SEP.stageCharac(stage, 1, 1, 1, 0);
			// Only the PVP stage may field no enemies; every other stage needs at least one.
			assertEquals("stage " + stage, stage == SV.STAGE_PVP, enemies.isEmpty());
			Set<Integer> what = new HashSet<>();
			boolean boss = false, bossShip = false;
			for (ObjectCharac e : enemies) {
				what.add(e.getWhat());
				// Each enemy is either one of the three boss states or plain state 0.
				assertTrue("stage " + stage, bossClass(e) || e.getState() == 0);
				boss |= e.getState() == SV.CHARAC_STATE_BOSS;
				bossShip |= e.getState() == SV.CHARAC_STATE_BOSS && ship(e);
			}
			// Counts distinct types, not enemies, against MAX_ENEMY.
			assertTrue(what.size() <= SV.MAX_ENEMY);
			boolean ourShip = false;
			for (ObjectCharac c : allies) ourShip |= c.getState() == SV.CHARAC_STATE_OUR_SHIP;
			// Booleans are compared, so an OUR_SHIP ally is required under these three rules and
			// forbidden under any other.
			assertEquals("stage " + stage, rule == SV.CLEAR_PROTECT_FRIEND || rule == SV.CLEAR_GO_SHIP
					|| rule == SV.CLEAR_GO_TRANSPORT, ourShip);
			if (rule == SV.CLEAR_GO_SHIP || rule == SV.CLEAR_GO_TRANSPORT)
				assertEquals("the right edge is met on the round field only", SV.BG_NORMAL, kind);
			if (rule == SV.CLEAR_ANTI_SHIP)
				assertTrue("the left wall is met on walled fields only", kind != SV.BG_NORMAL);
			// The ready list is read after stageCharac for this same stage. Because SEP is reused,
			// non-transport stages also require that a previous transport stage leaves nothing
			// behind.
			if (rule == SV.CLEAR_GO_TRANSPORT)
				assertTrue("enough transports to win", SEP.getCharacReadyList().size() >= 7);
			else
				assertTrue(SEP.getCharacReadyList().isEmpty());
			if (rule == SV.CLEAR_REMOVE_SHIP || rule == SV.CLEAR_ANTI_SHIP)
				assertTrue("stage " + stage + " brings the ship", bossShip);
			if (kind == SV.BG_WAR || kind == SV.BG_RACE)
				assertTrue("stage " + stage + " has a BOSS to end it", boss);
			// A race's last listed enemy must be a boss of some class.
			if (kind == SV.BG_RACE)
				assertTrue(bossClass(enemies.get(enemies.size() - 1)));
		}
		// After all stages, each listed kind and each listed rule must have appeared at least
		// once.
		for (int kind : new int[] {SV.BG_NORMAL, SV.BG_ROLL, SV.BG_ROLL2, SV.BG_FIND, SV.BG_RACE, SV.BG_WAR})
			assertTrue("kind " + kind + " is played", kinds.contains(kind));
		for (int rule : new int[] {SV.CLEAR_PROTECT_FRIEND, SV.CLEAR_REMOVE_SHIP, SV.CLEAR_ANTI_SHIP, SV.CLEAR_GO_SHIP, SV.CLEAR_GO_TRANSPORT})
			assertTrue("rule " + rule + " is played", rules.contains(rule));
	}

	@Test
	public void aRollingStageEndsEachWaveAndItsListWithItsBoss() {
		int rolling = 0;
		for (int stage : stages()) {
			if (SEP.stageWhat(stage) != SV.BG_ROLL2) continue;
			rolling++;
			ArrayList<ObjectCharac> enemies = enemies(stage);
			int waves = 0;
			for (ObjectCharac e : enemies)
				if (e.getState() == SV.CHARAC_STATE_SUB_BOSS || e.getState() == SV.CHARAC_STATE_BOSS_2) waves++;
			assertTrue(waves > 1);
			assertEquals("stage " + stage, SV.CHARAC_STATE_BOSS_2, enemies.get(enemies.size() - 1).getState());
		}
		// Keeps the test from passing when no stage is BG_ROLL2.
		assertTrue(rolling > 0);
	}

	@Test
	public void returnExpAnswersEveryNameThePlanAndMissileMoveUse() {
		Set<String> names = new HashSet<>();
		names.add("0"); // MissileMove's multi-missile units
		for (int stage : stages())
			for (ObjectCharac e : enemies(stage)) names.add(e.getName());
		// Win counts 0, 5, ..., 100 (21 values) add the names from scaled match and war lineups.
		for (int wins = 0; wins <= 100; wins += 5) {
			for (ObjectCharac e : SEP.matchEnemy(wins)) names.add(e.getName());
			for (ObjectCharac e : SEP.warEnemy(wins)) names.add(e.getName());
		}
		for (String name : names) {
			int[] exp = SEP.returnExp(name);
			// Every name must map to at least two positive exp values.
			assertTrue(name, exp.length >= 2 && exp[0] > 0 && exp[1] > 0);
		}
	}

	@Test
	public void matchAndWarEnemiesGrowWithTheWins() {
		// Only the first enemy of each match lineup is compared, at 0 and 40 wins.
		ObjectCharac first = SEP.matchEnemy(0).get(0), later = SEP.matchEnemy(40).get(0);
		assertEquals(SV.CHARAC_STATE_BOSS, later.getState());
		assertTrue(later.getHp_max2() > first.getHp_max2());
		ArrayList<ObjectCharac> war = SEP.warEnemy(0), laterWar = SEP.warEnemy(40);
		assertTrue(laterWar.size() > war.size());
		assertTrue(laterWar.get(0).getHp_max2() > war.get(0).getHp_max2());
	}

	@Test
	public void transportsAreHandedOutOneAtATimeEveryTenSecondsFromTheLeftEdge() {
		float limit = SV.LIMIT * PIXEL;
		// stageCharac fills the ready list that createTransport draws from, so it must run first.
		SEP.stageCharac(19, 1, 1, 1, 0);
		SEP.setLimit(limit);
		int handed = 0;
		// Time counts down from 150 to 0 with two calls per value. A transport may come only on
		// the first call at a multiple of ten, so a repeat at the same time hands nothing out.
		for (int time = 150; time >= 0; time--) {
			for (int frame = 0; frame < 2; frame++) {
				ArrayList<ObjectCharac> joined = SEP.createTransport(19, time);
				assertTrue(joined.size() <= 1);
				if (joined.isEmpty()) continue;
				assertEquals("every ten seconds, once", 0, time % 10);
				assertEquals(0, frame);
				assertEquals(-limit + 100 * PIXEL, joined.get(0).getX(), 0.01f);
				assertEquals(SV.CHARAC_BURNSHIP2, joined.get(0).getWhat());
				handed++;
			}
		}
		// Every planned transport is handed out. Calling again at time 0, which the loop has
		// already used, must give none.
		assertEquals(StageEnemyPlan.TRANSPORTS, handed);
		assertTrue(SEP.createTransport(19, 0).isEmpty());
	}
}
