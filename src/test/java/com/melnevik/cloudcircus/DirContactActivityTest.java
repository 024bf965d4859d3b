/*
 * Drives a real DirContactActivity on a game saved by the title, as a player would. Each test
 * either moves the battle on by stepping frames by hand or sends touches and back keys through the
 * view's own handlers. It then checks the state the view keeps in IC, the basket and guide files
 * the battle saved, or the activity it started next. Most tests follow the same order: save a
 * title, open the battle, run toPlay, act, then run toTitle and saved() to read what the battle
 * wrote on leaving. Each test starts on a fresh storage folder with static state reset.
 */
package com.melnevik.cloudcircus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCoinItem;
import com.melnevik.cloudcircus.utils.FileSaveBasket;
import com.melnevik.cloudcircus.utils.FileSaveGuide;
import com.melnevik.cloudcircus.utils.StorageInt;

/** The battle's jobs, each as a player does it: through DirContactActivity and its surface view on a saved game. */
public class DirContactActivityTest extends BattleTestBase {

	@Test
	public void aStageOpensThroughReadyAndStartWithItsHudAndMusic() throws Exception {
		save(title(5, 2));
		// The activity is created and started but not resumed, so no render thread runs, and the
		// loop below is the only thing that moves frames.
		ActivityController<DirContactActivity> c = Robolectric.buildActivity(DirContactActivity.class).create().start();
		DirContactSurfaceview v = c.get().DSV;
		List<Integer> seen = new ArrayList<>();
		for (int i = 0; i < 300 && v.IC.getWait() != SV.WAIT_PLAY; i++) {
			// A wait state is added only when it differs from the last one recorded, so a phase
			// held over many frames appears once and seen becomes the ordered list of phases
			// before play.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != v.IC.getWait()) seen.add(v.IC.getWait());
			frames(v, 1);
		}
		assertEquals(Arrays.asList(SV.WAIT_READY_PRE, SV.WAIT_READY, SV.WAIT_START), seen);
		assertEquals(SV.WAIT_PLAY, v.IC.getWait());
		assertEquals("the stage's first enemies are on the field", 2, v.IC.enemyList.size());
		assertNotNull("the lead's face on the HUD", v.IC.bm_face);
		assertNotNull("the skill buttons", v.IC.bm_button_total);
		frames(v, 1);
		// One frame is drawn into an offscreen bitmap of the view's size so that a single HUD
		// pixel can be sampled.
		Bitmap screen = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888);
		v.Draw(new Canvas(screen));
		int gauge = screen.getPixel(300, 48);
		// Any yellowish colour passes (red and green above 180, blue under 100), so small shading
		// differences in the gauge do not fail the check.
		assertTrue("the HUD's yellow HP gauge", Color.red(gauge) > 180 && Color.green(gauge) > 180 && Color.blue(gauge) < 100);
		// Resuming starts the render thread and the music. After pause, join waits up to two
		// seconds for that thread to end before checking that the player stopped.
		c.resume();
		assertTrue("the battle music plays", v.myPlayer.isPlaying());
		c.pause();
		v.mThread.join(2000);
		assertFalse(v.myPlayer.isPlaying());
	}

	@Test
	public void aDragMovesTheLeadAndASkillButtonFiresAtALockedEnemyForDamage() {
		DirContactActivity a = battle(5);
		DirContactSurfaceview v = a.DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0);
		float x = lead.getX();
		// The finger stays down during the ten frames; the lead moves while the drag is held, and
		// the finger lifts only afterwards.
		touch(v, MotionEvent.ACTION_DOWN, 300, 400);
		touch(v, MotionEvent.ACTION_MOVE, 400, 400);
		frames(v, 10);
		touch(v, MotionEvent.ACTION_UP, 400, 400);
		assertTrue("dragged right", lead.getX() > x);

		int shots = lead.getSkill_count()[0];
		touch(v, MotionEvent.ACTION_DOWN, 955, 630);
		touch(v, MotionEvent.ACTION_MOVE, 956, 631);
		touch(v, MotionEvent.ACTION_UP, 956, 631);
		frames(v, 1);
		assertTrue("the first skill button fired", lead.getSkill_count()[0] < shots);
		assertFalse(lead.getMissile().isEmpty());
		ObjectCharac e0 = v.IC.enemyList.get(0), e1 = v.IC.enemyList.get(1);
		// Both enemies' HP are summed because the missile may lock onto either of them; a lower
		// sum shows that one of them took the hit.
		int hp = e0.getHp() + e1.getHp();
		// The missile needs frames to travel, so frames run until a damage number appears, up to
		// 200 of them.
		for (int i = 0; i < 200 && v.IC.MM.getDamageList().isEmpty(); i++) frames(v, 1);
		assertFalse("a damage number shows", v.IC.MM.getDamageList().isEmpty());
		assertTrue("the missile hit", e0.getHp() + e1.getHp() < hp);
	}

	@Test
	public void aStraightDragDownSteersTheLeadDown() {
		DirContactSurfaceview v = battle(5).DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0);
		float y = lead.getY();
		touch(v, MotionEvent.ACTION_DOWN, 300, 400);
		touch(v, MotionEvent.ACTION_MOVE, 300, 540);
		frames(v, 10);
		assertTrue("dragged down", lead.getY() > y);
	}

	@Test
	public void theEnemiesActAndTheAutoButtonLetsTheCrewFightAlone() {
		DirContactSurfaceview v = battle(5).DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0), enemy = v.IC.enemyList.get(0);
		float x = lead.getX(), ex = enemy.getX();
		boolean fired = false;
		for (int i = 0; i < 600 && !fired; i++) {
			frames(v, 1);
			for (ObjectCharac e : v.IC.enemyList) fired |= !e.getMissile().isEmpty();
		}
		assertTrue("the enemies fire", fired);
		assertTrue("and moved", enemy.getX() != ex);
		// A delta of 0 means that with auto off, the lead must not move at all without input.
		assertEquals("the lead waits for orders", x, lead.getX(), 0f);
		// The same tap toggles the auto button: the first tap turns it on, and the one below turns
		// it off again.
		tap(v, 64, 175);
		assertTrue(v.IC.MB.getAuto());
		for (int i = 0; i < 200 && lead.getMissile().isEmpty(); i++) frames(v, 1);
		assertFalse("the lead fires alone", lead.getMissile().isEmpty());
		assertTrue(lead.getX() != x);
		tap(v, 64, 175);
		assertFalse(v.IC.MB.getAuto());
	}

	@Test
	public void aPotionHealsTheLeadByHalf() throws Exception {
		TitleActivity t = title(5, 2);
		t.TSV.TIC.MB.setPotion(1);
		save(t);
		DirContactSurfaceview v = open(DirContactActivity.class).DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0);
		// Starting at a quarter of max HP keeps the heal of half max below the cap. For example,
		// with max 1000 the lead goes from 250 to 750. The tolerance of 1% of max absorbs
		// rounding.
		lead.setHp(lead.getHp_max2() / 4);
		Thread.sleep(900); // the item buttons take a touch 0.8 s after the last
		tap(v, 540, 640);
		frames(v, 1);
		assertEquals(lead.getHp_max2() / 4 + lead.getHp_max2() / 2, lead.getHp(), lead.getHp_max2() / 100f);
		assertEquals(0, v.IC.MB.getPotion());
	}

	@Test
	public void aKillPaysPointsAndExperienceAndTheTreasureShipsCoinsArePickedUp() throws Exception {
		DirContactSurfaceview v = battle(15).DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0), treasure = v.IC.enemyList.get(0);
		assertEquals(SV.CHARAC_BURNSHIP, treasure.getWhat());
		int points = v.IC.MB.getPoint(), exp = lead.getExp();
		treasure.setHp(0);
		frames(v, 1);
		assertTrue(v.IC.MB.getPoint() > points);
		assertTrue(lead.getExp() > exp);
		// DrawItem's coinList is read by reflection because it is a private field.
		Field field = DrawItem.class.getDeclaredField("coinList"); // what the screen draws as coins
		field.setAccessible(true);
		List<?> coins = (List<?>) field.get(v.IC.DI);
		assertEquals("a treasure ship drops eight", 8, coins.size());
		ObjectCoinItem coin = (ObjectCoinItem) coins.get(0);
		// The lead is centred on the coin: its x is the coin's centre minus half the lead's width,
		// and likewise for y, so the two boxes overlap on the next frame.
		lead.setX(coin.getX() + coin.getW() / 2f - lead.getCharac_w() / 2f);
		lead.setY(coin.getY() + coin.getH() / 2f - lead.getCharac_h() / 2f);
		points = v.IC.MB.getPoint();
		frames(v, 1);
		assertFalse("picked up", coins.contains(coin));
		assertTrue(v.IC.MB.getPoint() > points);
	}

	@Test
	public void theTopLeftCornerPausesAndATapResumes() throws Exception {
		DirContactSurfaceview v = battle(5).DSV;
		toPlay(v);
		// A tap in the top-left corner asks for a pause, which takes effect on the following
		// frame.
		tap(v, 100, 60);
		frames(v, 1);
		assertEquals(SV.WAIT_PAUSE, v.IC.getWait());
		int time = v.IC.playTime;
		// The test sleeps past one second so that a running clock would have ticked; playTime
		// staying the same shows it stood still.
		Thread.sleep(1100);
		frames(v, 5);
		assertEquals("the clock stands while paused", time, v.IC.playTime);
		tap(v, 640, 360);
		assertEquals(SV.WAIT_PLAY, v.IC.getWait());
	}

	@Test
	public void fromPauseTheCornerAsksAndGoesBackToTheTitle() {
		DirContactActivity a = battle(5);
		DirContactSurfaceview v = a.DSV;
		toPlay(v);
		tap(v, 100, 60);
		frames(v, 1);
		// A second corner tap while paused opens the leave question, and its positive button
		// leaves the battle.
		tap(v, 100, 60);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(toTitle(a));
		// Index 4 is stage 5. A value of 1 means open but not cleared, which is what title()
		// wrote.
		assertEquals("no clear without a win", 1, saved().getStageClear()[4]);
	}

	@Test
	public void theBackKeyPausesARunningBattleThenAsksOnceAndGoesBackToTheTitle() {
		DirContactActivity a = battle(5);
		toPlay(a.DSV);
		back(a);
		// The first back key over a running battle only requests a pause; the pause is applied on
		// the next frame and no dialog is shown.
		assertTrue("no question over a running battle", ShadowDialog.getShownDialogs().isEmpty());
		frames(a.DSV, 1);
		assertEquals(SV.WAIT_PAUSE, a.DSV.IC.getWait());
		// Two more back keys while paused still show only one dialog.
		back(a);
		back(a);
		assertEquals("one question at a time", 1, ShadowDialog.getShownDialogs().size());
		assertFalse(a.isFinishing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(toTitle(a));
	}

	@Test
	public void theBackKeyOnABattleGuideOffersToSkipIt() {
		DirContactActivity a = battle(1);
		// Thirty frames let the stage-1 guide come up before the back key is sent.
		frames(a.DSV, 30);
		back(a);
		assertEquals(a.getString(R.string.dialog_skip_guide), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		toPlay(a.DSV); // skipped, the battle starts
	}

	static void back(DirContactActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aWinSavesTheClearAtTheChosenDifficultyAndOpensTheNextStage() {
		save(title(5, 2));
		StorageInt.Stub.setLevel(1); // Normal, as the world map leaves it
		DirContactActivity a = open(DirContactActivity.class);
		toPlay(a.DSV);
		assertTrue(won(fight(a.DSV)));
		assertTrue(toTitle(a));
		int[] clear = saved().getStageClear();
		// With level 1 the clear is stored as 3, whereas title() uses 2 for the stages cleared at
		// Easy.
		assertEquals("cleared at Normal", 3, clear[4]);
		assertEquals("stage 6 open", 1, clear[5]);
	}

	@Test
	public void aLossContinuesForRubiesAndTheNextLossLeavesByItself() {
		TitleActivity t = title(5, 2);
		// The second crew member is made a sub, so that the continue must bring back both the lead
		// and the sub.
		t.TSV.TIC.getCharacList().get(1).setState(SV.CHARAC_STATE_SUB);
		// The basket holds one ruby more than a continue costs, so exactly 1 is left after paying.
		t.TSV.TIC.MB.setRoobi(SV.REGAMERUBY + 1);
		save(t);
		DirContactActivity a = open(DirContactActivity.class);
		DirContactSurfaceview v = a.DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0), sub = v.IC.characList.get(1);
		// The sub falls first, and one frame runs before the lead's HP is zeroed.
		sub.setHp(0);
		frames(v, 1);
		lead.setHp(0);
		// The first skill count is emptied so the test can check that the continue refills it to
		// its maximum.
		lead.getSkill_count()[0] = 0;
		// Frames run until the lose screen is up with a wait count below 200, which is the moment
		// the tap on the screen is made.
		for (int i = 0; i < 200 && !(v.IC.getWait() == SV.WAIT_LOSE && v.IC.getWait_count() < 200); i++) frames(v, 1);
		int time = v.IC.playTime;
		tap(v, 640, 360);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(SV.WAIT_PLAY, v.IC.getWait());
		// A continue adds 90 seconds to playTime.
		assertEquals("90 more seconds", time + 90, v.IC.playTime);
		assertEquals(1, v.IC.MB.getRoobi());
		assertEquals("the lead is back in front", lead, v.IC.characList.get(0));
		assertTrue("the sub is back too", v.IC.characList.contains(sub));
		assertEquals(lead.getHp_max2(), lead.getHp());
		assertEquals(lead.getSkill_count_max()[0], lead.getSkill_count()[0]);

		// The second loss gets no tap, so the battle leaves by itself; the saved ruby count of 1
		// shows that the continue's payment was written.
		lead.setHp(0);
		assertTrue(toTitle(a));
		assertEquals(1, saved().getRoobi());
	}

	@Test
	public void withoutRubiesTheContinueIsRefusedAndNoLeaves() {
		DirContactActivity a = battle(5);
		DirContactSurfaceview v = a.DSV;
		toPlay(v);
		v.IC.characList.get(0).setHp(0);
		for (int i = 0; i < 200 && v.IC.getWait() != SV.WAIT_LOSE; i++) frames(v, 1);
		tap(v, 640, 360);
		press(AlertDialog.BUTTON_POSITIVE);
		// The refusal shows the msg_no_ruby string as a toast, and the battle stays on the lose
		// screen.
		assertEquals(a.getString(R.string.msg_no_ruby), lastToast());
		assertEquals(SV.WAIT_LOSE, v.IC.getWait());
		frames(v, 200);
		assertFalse("a tap stops the automatic leave", a.isFinishing());
		tap(v, 640, 360);
		// The negative button declines the continue, and the battle leaves for the title.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(toTitle(a));
	}

	@Test
	public void aLossLeavesByItselfWhenNobodyTaps() {
		DirContactActivity a = battle(5);
		toPlay(a.DSV);
		a.DSV.IC.characList.get(0).setHp(0);
		assertTrue(toTitle(a));
		assertEquals(1, saved().getStageClear()[4]);
	}

	@Test
	public void matchAndWarUseAnAttemptEachAndCountOnlyWins() {
		DirContactActivity match = battle(SV.STAGE_MATCH);
		toPlay(match.DSV);
		assertTrue(won(fight(match.DSV)));
		assertTrue(toTitle(match));
		FileSaveBasket FSB = saved();
		// Attempts are counted per kind, with index 0 for match and index 1 for war; each battle
		// spends one attempt whether it is won or lost.
		assertEquals(SV.MATCH_POSSIBLE - 1, FSB.getCan_match(0));
		assertEquals(1, FSB.getVictory_match(0));
		assertEquals(1, FSB.getTotal_victory_match(0));

		save(title(SV.STAGE_WAR, 2));
		DirContactActivity war = open(DirContactActivity.class);
		toPlay(war.DSV);
		// Zeroing the lead's match_count ends the war battle without a win, so victory_match stays
		// 0 even though the attempt is spent.
		war.DSV.IC.characList.get(0).setMatch_count(0);
		assertTrue(toTitle(war));
		FSB = saved();
		assertEquals(SV.WAR_POSSIBLE - 1, FSB.getCan_match(1));
		assertEquals(0, FSB.getVictory_match(1));
	}

	@Test
	public void aBattleGuideWaitsForItsSkipAndStaysSkipped() {
		// Stage SUB_STAGE_NUMBER + 2 holds a guide, the one recorded below as guide 3.
		DirContactActivity a = battle(SV.SUB_STAGE_NUMBER + 2);
		DirContactSurfaceview v = a.DSV;
		frames(v, 60);
		assertEquals("the guide holds the start", SV.WAIT_READY_PRE, v.IC.getWait());
		// A tap in the bottom-right corner asks to skip the guide, and the positive button
		// confirms it.
		tap(v, 1250, 700);
		press(AlertDialog.BUTTON_POSITIVE);
		toPlay(v);
		v.IC.characList.get(0).setHp(0);
		assertTrue(toTitle(a));
		FileSaveGuide FSG = new FileSaveGuide();
		FSG.extraLoad("data3.txt");
		// Guide 3 is saved in data3.txt as done, so it does not hold the start of that stage
		// again.
		assertTrue(FSG.getGuide(3));
	}

	@Test
	public void pvpMeetsTheRoomsOpponentAndTakesItsMessages() {
		save(title(SV.STAGE_PVP, 2));
		// With multiplay on, the single enemy is built from, and moved by, the room's messages.
		StorageInt.Stub.setMultiplay(true);
		DirContactActivity a = open(DirContactActivity.class);
		DirContactSurfaceview v = a.DSV;
		toPlay(v);
		ObjectCharac lead = v.IC.characList.get(0), opponent = v.IC.enemyList.get(0);
		assertEquals(1, v.IC.enemyList.size());
		assertEquals("the opponent is built from its S message", lead.getWhat(), opponent.getWhat());
		assertEquals(SV.CHARAC_STATE_MAIN, opponent.getState());
		// The opponent's R messages follow the lead, so two frames after the lead moves 100 px the
		// opponent's x matches it within 1 px.
		lead.setX(lead.getX() + 100);
		frames(v, 2);
		assertEquals("its R messages move it", lead.getX(), opponent.getX(), 1f);
		tap(v, 100, 60);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(toTitle(a));
		// After the battle has left the room, broadcasting a score adds nothing to enemyTotalList.
		int entries = v.IC.enemyTotalList.size();
		a.broadcastScore(true, v.getMultiplayCharacInfo());
		assertEquals("the room is left: no answer", entries, v.IC.enemyTotalList.size());
	}
}
