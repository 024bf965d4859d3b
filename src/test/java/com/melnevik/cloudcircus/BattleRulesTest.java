/*
 * Tests the battle's rules by building a saved title state, opening the battle activity over it,
 * and then reading either the battle control's fields or the data saved when the battle exits. The
 * two helpers here and the inherited ones (title, save, open, saved, withState) save the prepared
 * data before each battle opens, so the battle starts from it.
 */
package com.melnevik.cloudcircus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.FileSaveBasket;
import com.melnevik.cloudcircus.utils.StorageInt;

/** The rules the battle rests on: level ups, the PVP messages' checks and what a battle's end saves. */
public class BattleRulesTest extends BattleTestBase {

	/** Ends a battle on `stage` with `wait` at difficulty `level`, the stage's clear value having been `own`; returns the saved clears. */
	static int[] end(int stage, int own, int level, int wait) {
		TitleActivity t = title(stage, 5);
		// Stages are numbered from 1 and the clear array from 0, so stage 5's prior clear sits at
		// index 4.
		t.TSV.TIC.MB.getStageClear()[stage - 1] = own;
		save(t);
		// The difficulty is set on the storage stub before the battle opens.
		StorageInt.Stub.setLevel(level);
		DirContactSurfaceview v = open(DirContactActivity.class).DSV;
		// WAIT_WIN or WAIT_LOSE picks how the battle ends; exit then saves, and saved() reads that
		// save back.
		v.IC.initWait(wait);
		v.exit();
		return saved().getStageClear();
	}

	/** A battle on stage 11 with the second crew member along as the sub: three ships of ours. */
	static ImgControl battleWithASub() {
		TitleActivity t = title(11, 2);
		// Index 1 is the second crew member, so the battle holds a main, a sub and our ship.
		t.TSV.TIC.getCharacList().get(1).setState(SV.CHARAC_STATE_SUB);
		save(t);
		return open(DirContactActivity.class).DSV.IC;
	}

	@Test
	public void experienceRaisesTheCrewOneLevelAtATimeAndHealsOnlyItsRiser() {
		ImgControl IC = battleWithASub();
		ObjectCharac lead = withState(IC.characList, SV.CHARAC_STATE_MAIN), sub = withState(IC.characList, SV.CHARAC_STATE_SUB);
		ObjectCharac ship = withState(IC.characList, SV.CHARAC_STATE_OUR_SHIP);
		int level = lead.getLevel(), subExp = sub.getExp(), shipExp = ship.getExp();
		// With experience one short of the max, levelUP(1) gives exactly one rise, and the 1 hp on
		// lead and sub shows which of them is healed.
		lead.setExp(lead.getExp_max() - 1);
		lead.setHp(1);
		sub.setHp(1);
		IC.levelUP(1);
		assertEquals(level + 1, lead.getLevel());
		assertEquals(0, lead.getExp());
		assertEquals(lead.getHp_max2(), lead.getHp());
		// The test expects a rise to set the level-up counter to 60.
		assertEquals(60, IC.levelup_count);
		assertEquals("the sub gains too", subExp + 1, sub.getExp());
		assertEquals("but does not rise, nor heal", 1, sub.getHp());
		assertEquals("our ship gains nothing", shipExp, ship.getExp());

		// At LEVEL_MAX with full experience, even 10 more gives no further rise.
		lead.setLevel(SV.LEVEL_MAX);
		lead.setExp(lead.getExp_max());
		IC.levelUP(10);
		assertEquals("no rise past the last level", SV.LEVEL_MAX, lead.getLevel());
	}

	@Test
	public void aWaitingMissileWaitsOneTickAFrameAndAFlyingOneKeepsUnderItsTopSpeed() {
		ImgControl IC = battleWithASub();
		ObjectMissile ours = new ObjectMissile(), theirs = new ObjectMissile();
		for (ObjectMissile m : new ObjectMissile[] {ours, theirs}) {
			m.setWait(10);
			m.setTime_max(100);
		}
		IC.characList.get(0).getMissile().add(ours);
		IC.enemyList.get(0).getMissile().add(theirs);
		// One call with two ships on each side is expected to lower each waiting missile from 10
		// to 9, not by one per ship, and to leave the enemy missile's time at 0.
		IC.MM.missileCheck(IC.characList, IC.enemyList, true, false);
		assertEquals("two ships of ours", 9, ours.getWait());
		assertEquals("two enemies", 9, theirs.getWait());
		assertEquals(0, theirs.getTime());

		ObjectMissile down = new ObjectMissile(); // fired at a target below it
		down.setDest_y(5000);
		down.setSpeed_x(0.1f);
		down.setSpeed_y(5);
		down.setSpeed_max(10);
		// Twenty moves toward a target far below, starting at speed_y 5, must never push speed_y
		// past speed_max 10.
		for (int i = 0; i < 20; i++) IC.MM.MD.missileMove(down);
		assertTrue(down.getSpeed_y() <= 10);
	}

	@Test
	public void multiplayDataTakesFreshFramesAndOnlyWhatItsFieldsHold() {
		ImgControl IC = battle(5).DSV.IC;
		IC.setMultiplay(true);
		// header R/frame/wait/drag/count/0, then 10 fields a character; 3 claimed, 1 present
		IC.multiplayData("R/5/240/0/3/0/7/10.0/20.0/30.0/40.0/500/90.0/0/0/2".split("/"));
		assertEquals(1, IC.multi_enemy_num);
		assertEquals(7, IC.enemy_id[0]);
		assertEquals(10f, IC.enemy_posX[0], 0f);
		assertEquals(500, IC.enemy_hp[0]);
		assertEquals(2, IC.enemySkill[0]);
		assertTrue("a wait above 235 is no sign of life yet", IC.multi_stop);

		// Frame 4 is older than 5, so the 99.0 positions and the hp of 1 are ignored. A wait of
		// 235 still clears multi_stop.
		IC.multiplayData("R/4/235/0/1/0/7/99.0/99.0/99.0/99.0/1/0.0/0/0/-1".split("/"));
		assertEquals("an older frame moves nothing", 10f, IC.enemy_posX[0], 0f);
		assertEquals(500, IC.enemy_hp[0]);
		assertEquals("a -1 keeps the pending skill", 2, IC.enemySkill[0]);
		assertFalse(IC.multi_stop);

		// M/frame, then 9 fields a missile: two whole missiles and a stray field
		IC.multiplayData("M/3/1/1.0/2.0/3.0/4.0/5.0/60/1/0/2/1.0/2.0/3.0/4.0/5.0/60/0/0/9".split("/"));
		assertEquals(2, IC.total_mnum);
		assertTrue(IC.missile_critical[0]);
		// Frame 2 is older than 3, so the missile with id 5 is not taken and the id stays 1.
		IC.multiplayData("M/2/5/1.0/2.0/3.0/4.0/5.0/60/0/0".split("/"));
		assertEquals("an older missile frame is dropped", 1, IC.missile_id[0]);
	}

	@Test
	public void aClearRisesToTheDifficultyPlusTwoOnlyAndOpensTheNextStage() {
		// A loss on stage 5 at difficulty 3 leaves the clear at 1 and stage 6 closed.
		int[] clear = end(5, 1, 3, SV.WAIT_LOSE);
		assertEquals("a loss clears nothing", 1, clear[4]);
		assertEquals(0, clear[5]);

		// A win at difficulty 2 gives 2 + 2 = 4, opens stage 6 with 1, and leaves stage 7 at 0.
		clear = end(5, 1, 2, SV.WAIT_WIN);
		assertEquals(4, clear[4]);
		assertEquals(1, clear[5]);
		assertEquals(0, clear[6]);

		// Difficulty 0 would give 2, below the stored 4, so 4 stays.
		clear = end(5, 4, 0, SV.WAIT_WIN);
		assertEquals("an Easy win keeps the Hard clear", 4, clear[4]);

		// Stage 15 is lost at difficulty 0 yet still gets 0 + 2 = 2 and opens stage 16.
		clear = end(15, 1, 0, SV.WAIT_LOSE);
		assertEquals("a treasure hunt counts however it ends", 2, clear[14]);
		assertEquals(1, clear[15]);
	}

	@Test
	public void aFourthStageGivesItsRubyWhenAnExpertWinLiftsItFromHard() {
		// Stage 8 goes from 4 to 3 + 2 = 5 and the ruby flag is set.
		end(8, 4, 3, SV.WAIT_WIN);
		assertTrue(StorageInt.Stub.isRuby());

		StorageInt.Stub.setRuby(false);
		// Stage 8 also reaches 5 from 2, but without the flag. Stage 7 reaches 5 from 4, also
		// without it.
		assertEquals(5, end(8, 2, 3, SV.WAIT_WIN)[7]);
		assertFalse("not from Easy", StorageInt.Stub.isRuby());
		assertEquals(5, end(7, 4, 3, SV.WAIT_WIN)[6]);
		assertFalse("nor on a third stage", StorageInt.Stub.isRuby());
	}

	@Test
	public void theTitlePaysTheExpertBonusOfTheStageJustCleared() {
		// After an expert win on stage 24, the reopened title's basket holds one roobi more than
		// the save and the same points.
		end(24, 4, 3, SV.WAIT_WIN);
		FileSaveBasket FSB = saved();
		MyBasket MB = open(TitleActivity.class).TSV.TIC.MB;
		assertEquals("stages 17 to 52 pay a ruby", FSB.getRoobi() + 1, MB.getRoobi());
		assertEquals("and no points", FSB.getPoint(), MB.getPoint());
	}

	@Test
	public void aRandomPvpWinCountsInTheArenasSlot() {
		// A random PVP win is expected to add one to both victory counters in slot 2 and to leave
		// that slot's attempts at 0.
		save(title(SV.STAGE_PVP, 2));
		StorageInt.Stub.setMultiplay(true);
		DirContactSurfaceview v = open(DirContactActivity.class).DSV;
		v.IC.initWait(SV.WAIT_WIN);
		v.exit();
		assertEquals(1, saved().getVictory_match(2));
		assertEquals(1, saved().getTotal_victory_match(2));
		assertEquals("no attempt is used", 0, saved().getCan_match(2));
	}
}
