/*
 * Drives TitleActivity end to end under Robolectric, one player job per test. Each test opens the
 * activity directly or through reopened, menu or equip, which set StorageInt's stub open mode and
 * a played-to save first. It then steps the TitleSurfaceview's frames, taps positions computed
 * from TitleImgControl's layout fields, and checks the MyBasket save, the crew states, the latest
 * toast or the next started activity. Every tap helper ends in tapPixels, which turns the
 * surface's own pixel coordinates into touch coordinates. Toasts are read through said, which
 * clears the toast record, so where it is called in a sequence matters.
 */
package com.melnevik.cloudcircus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.stubs.BillingService;
import com.melnevik.cloudcircus.stubs.SignInService;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

/** The title side: each job as a player does it, through TitleActivity and its surface view. */
public class TitleActivityTest extends GameTestBase {
	/**
	 * One shared StaticVariable whose fields are read as constants by every test and helper; it is
	 * static so the static helpers below can use it too.
	 */
	static final StaticVariable SV = new StaticVariable();

	/**
	 * setup() takes the activity through create, start and resume, so the music player is already
	 * running when checked. Pausing and then joining mThread waits for the surface's thread to end
	 * before the temp file and the crew are inspected. The fresh start yields three characters
	 * with the first as MAIN. After the 900 ms wait, a tap at (640, 300) on this unplayed save
	 * starts DirContactActivity and finishes the title.
	 */
	@Test
	public void firstStartMakesStarterCrewAndPlayerIdPlaysMusicAndATitleTapOpensTheOpeningBattle() throws Exception {
		ActivityController<TitleActivity> started = Robolectric.buildActivity(TitleActivity.class).setup();
		TitleActivity title = started.get();
		TitleSurfaceview view = title.TSV;
		assertTrue(view.myPlayer.isPlaying());
		started.pause();
		view.mThread.join();
		assertTrue(new File(Environment.getExternalStorageDirectory(), SV.TEMP + ".tempCC").exists());
		assertEquals(3, view.TIC.getCharacList().size());
		assertEquals(SV.CHARAC_STATE_MAIN, view.TIC.getCharacList().get(0).getState());
		frames(view, 40);
		Thread.sleep(900);
		tap(view, 640, 300);
		frames(view, 3);
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(DirContactActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(title.isFinishing());
	}

	/**
	 * The first activity is only created and started, not resumed, and is stopped and destroyed
	 * after the exit tap. Play.resetStatics on the StorageInt stub clears its static state, so the
	 * second open has to get its values from what was saved. The player id is read before the exit
	 * and compared after the reopen. Stage 30 comes back with clearance index 29 at 5, because
	 * playedTo(t, 30) filled indices 0 to 29 with 5. The material, the bag and Bolt's SUB state
	 * also survive.
	 */
	@Test
	public void theExitIconSavesAndTheNextStartLoadsTheSave() throws Exception {
		ActivityController<TitleActivity> first = Robolectric.buildActivity(TitleActivity.class).create().start();
		TitleSurfaceview view = first.get().TSV;
		playedTo(view.TIC, 30);
		view.TIC.MB.setMaterial(7);
		view.TIC.MB.getItemList().add(SV.ARMOR_0);
		view.TIC.getCharacList().get(1).setState(SV.CHARAC_STATE_SUB);
		long id = view.playerId;
		frames(view, 12);
		Thread.sleep(900);
		TitleImgControl t = view.TIC;
		// The exit icon is tapped as a square, titleExitW serving as both width and height.
		tapBox(view, t.titleExitX, t.titleExitY, t.titleExitW, t.titleExitW);
		frames(view, 12);
		assertTrue(first.get().isFinishing());
		assertNull(said()); // the tap ends the program and nothing else
		assertEquals(SV.MENU_TITLE, t.getState());
		first.stop().destroy();

		// Without this reset the reopen would see values left in the stub rather than what the
		// exit icon stored.
		Play.resetStatics(StorageInt.Stub.class);
		TitleSurfaceview again = open(TitleActivity.class).TSV;
		assertEquals(id, again.playerId);
		assertEquals(30, again.TIC.MB.getStage());
		assertEquals(5, again.TIC.MB.getStageClear()[29]);
		assertEquals(7, again.TIC.MB.getMaterial());
		assertEquals(List.of(SV.ARMOR_0), again.TIC.MB.getItemList());
		assertEquals(SV.CHARAC_STATE_SUB, again.TIC.getCharacList().get(1).getState());
	}

	/**
	 * The material clock is stored in seconds. 86401 s is one second past 24 h (86400 s), so the
	 * tap to the world map adds one to the fresh SV.MATERIAL and shows msg_material. After
	 * returning to the title, 86390 s is ten seconds short, so the count stays at SV.MATERIAL + 1
	 * and msg_notice is shown instead.
	 */
	@Test
	public void aTitleTapAddsOneMaterialOnlyAfterTwentyFourHours() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		playedTo(view.TIC, 30);
		mb.setMaterialTime(System.currentTimeMillis() / 1000 - 86401);
		toWorld(view);
		assertEquals(SV.MATERIAL + 1, mb.getMaterial());
		assertEquals(title.getString(R.string.msg_material), said());

		back(title);
		// 25 frames let the back key's return to the title finish before its state is asserted.
		frames(view, 25);
		assertEquals(SV.MENU_TITLE, view.TIC.getState());
		mb.setMaterialTime(System.currentTimeMillis() / 1000 - 86390);
		toWorld(view);
		assertEquals(SV.MATERIAL + 1, mb.getMaterial());
		assertEquals(title.getString(R.string.msg_notice), said());
	}

	/**
	 * The sign-in button and button 3 are tapped at the centres of their own boxes. Only the stub
	 * SignInService's flag changes, and the title state is kept throughout.
	 */
	@Test
	public void theTitleButtonsSignInAndOut() throws Exception {
		TitleSurfaceview view = open(TitleActivity.class).TSV;
		TitleImgControl t = view.TIC;
		frames(view, 12);
		Thread.sleep(900);
		tapBox(view, t.title_buttonX, t.title_buttonY, t.titleButtonW, t.titleButtonH);
		frames(view, 1);
		assertTrue(SignInService.isSignedIn());
		tapBox(view, t.title_buttonX3, t.title_buttonY3, t.titleButtonW3, t.titleButtonH3);
		frames(view, 1);
		assertFalse(SignInService.isSignedIn());
		assertEquals(SV.MENU_TITLE, t.getState());
	}

	/**
	 * With Bolt and the third character both EXTRA, the join button with no card selected only
	 * gives msg_nothing_selected. Removing the MAIN card turns character 0 into EXTRA and shows
	 * character 1 as INVISIBLE. Tapping characRectDirect[1] then swaps which of the two is
	 * INVISIBLE. Selecting the EXTRA card and joining it as Main through the dialog's positive
	 * button makes character 1 MAIN while character 0 stays EXTRA.
	 */
	@Test
	public void mainMenuRemovesJoinsAndSwapsTheExtraCharacter() throws Exception {
		TitleActivity title = reopened(SV.MENU_MAIN, 30);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		List<ObjectCharac> crew = t.getCharacList();
		crew.get(1).setState(SV.CHARAC_STATE_EXTRA);
		crew.get(2).setState(SV.CHARAC_STATE_EXTRA);
		frames(view, 1);
		tapBottom(view, 1);
		assertEquals(title.getString(R.string.msg_nothing_selected), said());

		tapCard(view, 2); // the MAIN card
		frames(view, 1);
		tapBottom(view, 0); // except
		frames(view, 1);
		assertEquals(SV.CHARAC_STATE_EXTRA, crew.get(0).getState());
		assertEquals(SV.CHARAC_STATE_INVISIBLE, crew.get(1).getState());

		tapBox(view, t.characRectDirect[1].getX(), t.characRectDirect[1].getY(), t.characRectDirectW, t.characRectDirectW);
		frames(view, 1);
		assertEquals(SV.CHARAC_STATE_INVISIBLE, crew.get(0).getState());
		assertEquals(SV.CHARAC_STATE_EXTRA, crew.get(1).getState());

		tapCard(view, 0); // the EXTRA card
		frames(view, 1);
		tapBottom(view, 1); // join
		press(AlertDialog.BUTTON_POSITIVE); // Main
		frames(view, 1);
		assertEquals(SV.CHARAC_STATE_MAIN, crew.get(1).getState());
		assertEquals(SV.CHARAC_STATE_EXTRA, crew.get(0).getState());
	}

	/**
	 * Indices 0 to 4 are the left buttons, in the order of screens, and index 5 is the option
	 * icon. 70 frames cover each screen's open and close transitions. After all six round trips,
	 * two more back keys go from the main menu to the world map and then to the title, with 30
	 * frames allowed for each step.
	 */
	@Test
	public void eachMenuButtonOpensItsScreenAndTheBackKeyLeavesEveryScreen() throws Exception {
		TitleActivity title = reopened(SV.MENU_MAIN, 30);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		int[] screens = {SV.MENU_EQUIP, SV.MENU_ITEM, SV.MENU_CHARAC, SV.MENU_UPGRADE, SV.MENU_STORE, SV.MENU_OPTION};
		for (int i = 0; i < screens.length; i++) {
			if (i < 5) tapBox(view, t.leftButtonPos[i].getX(), t.leftButtonPos[i].getY(), t.leftButtonW, t.leftButtonH);
			else tapBox(view, t.iconOptionX, t.iconOptionY, t.iconOptionW, t.iconOptionH);
			frames(view, 70);
			assertEquals(screens[i], t.getState());
			back(title);
			frames(view, 70);
			assertEquals(SV.MENU_MAIN, t.getState());
		}
		back(title);
		frames(view, 30);
		assertEquals(SV.MENU_WORLDMAP, t.getState());
		back(title);
		frames(view, 30);
		assertEquals(SV.MENU_TITLE, t.getState());
	}

	/**
	 * The open mode is set to MENU_MAIN before the first activity is built. That activity is left
	 * on the equip screen and destroyed without resetting the statics. The next open still starts
	 * on the main menu, and the equip button works from there again.
	 */
	@Test
	public void aStartAfterAndroidEndedTheTitleOnAScreenOpensTheMainMenu() throws Exception {
		StorageInt.Stub.setOpen_mode(SV.MENU_MAIN);
		ActivityController<TitleActivity> left = Robolectric.buildActivity(TitleActivity.class).create().start();
		playedTo(left.get().TSV.TIC, 30);
		frames(left.get().TSV, 40);
		openScreen(left.get(), 0, SV.MENU_EQUIP);
		left.stop().destroy(); // the process lives on

		TitleActivity again = open(TitleActivity.class);
		frames(again.TSV, 40);
		assertEquals(SV.MENU_MAIN, again.TSV.TIC.getState());
		openScreen(again, 0, SV.MENU_EQUIP);
	}

	/**
	 * The bag holds the bomb in cell 0 and the level 2 gun in cell 1, in the order passed to
	 * equip. Before any card is tapped the selection is Ace, whose full slots give msg_not_blank.
	 * After Bolt's card is chosen, the second gun is refused as a duplicate kind and the bomb as
	 * disallowed by his part. His skills end as they began: a gun and two -1 slots.
	 */
	@Test
	public void equipRefusesAFullCrewASecondSkillOfAKindAndASkillThePartsDisallow() throws Exception {
		TitleActivity title = equip(SV.SK3_BOMB, SV.SK3_GUN + 1);
		TitleSurfaceview view = title.TSV;
		tapCell(view, 752, 0); // the bomb, for Ace whose three slots are full
		frames(view, 1);
		tapBottom(view, 1);
		assertEquals(title.getString(R.string.msg_not_blank), said());

		tapEquipCard(view, 1); // Bolt: a gun, and a part that allows guns only
		frames(view, 60);
		tapCell(view, 752, 1); // a second gun
		frames(view, 1);
		tapBottom(view, 1);
		assertEquals(title.getString(R.string.msg_not_twice), said());
		tapCell(view, 752, 0); // the bomb
		frames(view, 1);
		tapBottom(view, 1);
		assertEquals(title.getString(R.string.msg_not_allow), said());
		assertArrayEquals(new int[] {SV.SK3_GUN, -1, -1}, view.TIC.getCharacList().get(1).getSkill());
	}

	/**
	 * Wearing the armour takes it out of the bag, so the beam accessory moves up into cell 0 and
	 * the next tapCell(752, 0) picks it. Confirming that accessory with the positive button puts
	 * it in part slot 1. It also clears every skill and returns Bolt's old ACC_0 and his gun to
	 * the bag, in that order.
	 */
	@Test
	public void equipWearsAPartAndAPartThatDisallowsASkillTakesItOffOnYes() throws Exception {
		int beamAcc = SV.ACC_0 + 10000;
		TitleActivity title = equip(SV.ARMOR_0, beamAcc);
		TitleSurfaceview view = title.TSV;
		ObjectCharac bolt = view.TIC.getCharacList().get(1);
		tapEquipCard(view, 1);
		frames(view, 60);
		tapCell(view, 752, 0); // armour that keeps the gun allowed
		frames(view, 1);
		tapBottom(view, 1);
		frames(view, 1);
		assertEquals(SV.ARMOR_0, bolt.getParts()[0]);
		assertEquals(List.of(beamAcc), view.TIC.MB.getItemList());

		tapCell(view, 752, 0); // an accessory for beams: the gun must come off
		frames(view, 1);
		tapBottom(view, 1);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(beamAcc, bolt.getParts()[1]);
		assertArrayEquals(new int[] {-1, -1, -1}, bolt.getSkill());
		assertEquals(List.of(SV.ACC_0, SV.SK3_GUN), view.TIC.MB.getItemList());
	}

	/**
	 * Bolt starts with ACC_0 in part slot 1 and a gun that only this accessory allows. Removing
	 * the accessory with bottom button 0 empties the slot and also takes off the gun, leaving the
	 * bag as [ACC_0, SK3_GUN].
	 */
	@Test
	public void takingOffAPartTakesOffTheSkillsOnlyItAllowed() throws Exception {
		TitleActivity title = equip();
		TitleSurfaceview view = title.TSV;
		ObjectCharac bolt = view.TIC.getCharacList().get(1);
		tapEquipCard(view, 1); // Bolt: a gun, allowed by his accessory alone
		frames(view, 60);
		float p = view.TIC.pixel_size;
		// Worked position: x = (331 + 86) p = 417 p and y = (145 + 50 + 412 + 52) p = 659 p, where
		// p is pixel_size.
		tapPixels(view, (331 + 86) * p, (145 + 50 + 4 * 103 + 52) * p); // the accessory he wears
		frames(view, 1);
		tapBottom(view, 0);
		frames(view, 1);
		assertEquals(-1, bolt.getParts()[1]);
		assertArrayEquals(new int[] {-1, -1, -1}, bolt.getSkill());
		assertEquals(List.of(SV.ACC_0, SV.SK3_GUN), view.TIC.MB.getItemList());
	}

	/**
	 * The negative button keeps the one item. The positive button sells it, so the bag becomes
	 * empty and the points rise by half the price: 200000 + 2000 / 2 = 201000.
	 */
	@Test
	public void sellingAnItemPaysHalfItsPriceOnYes() throws Exception {
		TitleActivity title = equip(SV.SK3_GUN + 1);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		tapCell(view, 752, 0);
		frames(view, 1);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_NEGATIVE);
		frames(view, 1);
		assertEquals(1, mb.getItemList().size());
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertTrue(mb.getItemList().isEmpty());
		assertEquals(200000 + 1000, mb.getPoint()); // a level 2 gun costs 2000
	}

	/**
	 * A points purchase and a ruby purchase leave 155000 P and 93 R, with two items in the bag.
	 * The premium sort is tapped only after a frame has been drawn, since that is when its buttons
	 * get their positions. Holding 19 blueprints against a need of 20 gives msg_no_blueprint. With
	 * exactly 20 the buy goes through, uses all of them and appends the item as the bag's third
	 * entry.
	 */
	@Test
	public void itemShopSellsForPointsRubiesAndBlueprints() throws Exception {
		TitleActivity title = menu(30, 1);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		tapCell(view, 752, 0); // armour for 45,000 P
		frames(view, 1);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		tapCell(view, 752, 3); // armour for 7 R
		frames(view, 1);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(200000 - 45000, mb.getPoint());
		assertEquals(100 - 7, mb.getRoobi());
		assertEquals(2, mb.getItemList().size());

		drawn(view); // the sort buttons are laid out while drawing
		tapSort(view, 3); // premium gear, built from blueprints
		frames(view, 1);
		tapCell(view, 752, 0); // needs 20 green ones
		frames(view, 1);
		mb.setBlueprint(1, 19);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_no_blueprint), said());
		mb.setBlueprint(1, 20);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(0, mb.getBlueprint(1));
		assertEquals(SV.ACC_0 + 80000, (int) mb.getItemList().get(2));
	}

	/**
	 * The money check uses exact limits: 44999 P against a price of 45000 is refused, while 45000
	 * P passes it. The bag is then filled to SV.INVEN + 20 entries, which gives msg_inventory_full
	 * and leaves the points untouched.
	 */
	@Test
	public void itemShopRefusesWithoutMoneyOrRoom() throws Exception {
		TitleActivity title = menu(30, 1);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		tapCell(view, 752, 0); // 45,000 P
		frames(view, 1);
		mb.setPoint(44999);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_no_money), said());
		mb.setPoint(45000);
		for (int i = 0; i < SV.INVEN + 20; i++) mb.getItemList().add(SV.SK3_GUN);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_inventory_full), said());
		assertEquals(45000, mb.getPoint());
	}

	/**
	 * The tap point works out to x = width - 845 p + 444 p = width - 401 p and y = 488 p. Hiring
	 * is refused with msg_buy_no_charac until clearance index 52 is set. Once it is set, Bolt
	 * joins as EXTRA and 15 of the 100 rubies are spent.
	 */
	@Test
	public void charactersAreHiredForRubiesOnceStage52IsCleared() throws Exception {
		TitleActivity title = menu(30, 2);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		float p = view.TIC.pixel_size;
		tapPixels(view, view.width - 845 * p + (177 + 178 + 89) * p, (147 + 252 + 89) * p); // Bolt
		frames(view, 1);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_buy_no_charac), said());

		mb.getStageClear()[52] = 1;
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(SV.CHARAC_STATE_EXTRA, view.TIC.getCharacList().get(1).getState());
		assertEquals(100 - 15, mb.getRoobi());
	}

	/**
	 * The bag in cell order is armour, a level 26 missile and a level 30 missile. With 0 rubies,
	 * both the 3 R research and the 4 R at-once finish are refused. The level 30 missile gets
	 * msg_upgrade_not_allow. Researching the armour removes it from the bag, so the level 26
	 * missile moves to cell 1 for the at-once finish. That finish spends 4 of 10 rubies and
	 * records a done time that is not later than now.
	 */
	@Test
	public void researchStartsAnUpgradeOrFinishesItAtOnceAndRefusesWhatItCantPay() throws Exception {
		TitleActivity title = menu(60, 3, SV.ARMOR_0, SV.SK3_MISSILE + 25, SV.SK3_MISSILE + 29);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		mb.setRoobi(0);
		tapCell(view, 1076, 2); // a level 26 missile: its research costs 3 rubies
		frames(view, 1);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_no_money), said());
		tapBottom(view, 1); // at once: 4 rubies
		assertEquals(title.getString(R.string.msg_no_money), said());
		tapCell(view, 1076, 1); // level 30, the top
		frames(view, 1);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_upgrade_not_allow), said());

		tapCell(view, 1076, 0); // armour: 500 P and one material
		frames(view, 1);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(List.of(SV.ARMOR_0), mb.getUpgradeItems());
		assertEquals(200000 - 500, mb.getPoint());
		assertEquals(SV.MATERIAL - 1, mb.getMaterial());
		mb.setRoobi(10);
		tapCell(view, 1076, 1); // the level 26 missile
		frames(view, 1);
		tapBottom(view, 1);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(List.of(SV.ARMOR_0, SV.SK3_MISSILE + 25), mb.getUpgradeItems());
		assertTrue(mb.getUpgradeItemsTime().get(1) <= System.currentTimeMillis() / 1000);
		assertEquals(6, mb.getRoobi());
	}

	@Test
	public void waitingResearchCancelsFinishesAndFinishesEarly() throws Exception {
		// The three entries are queued in the order missile, cannon, gun, and only the cannon's
		// time is already past. With 0 rubies the early finish is refused. Cancelling returns the
		// missile to the bag and half of 4 R, so 2 rubies. That removal shifts the cannon into
		// slot 0; collecting it inserts SK3_CANON + 1 ahead of the missile. The gun then takes
		// slot 0 and is finished with points, which empties the queue.
		TitleActivity title = reopened(SV.MENU_MAIN, 60);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		long now = System.currentTimeMillis() / 1000;
		mb.setRoobi(0);
		waiting(mb, SV.SK3_MISSILE + 26, now + 3000); // gives a level 28 missile, a 4 R research
		waiting(mb, SV.SK3_CANON, now - 10);
		waiting(mb, SV.SK3_GUN, now + 3000);
		openScreen(title, 3, SV.MENU_UPGRADE);
		tapWaiting(view, 0);
		frames(view, 1);
		tapBottom(view, 1); // early, for 40% of 4 rubies
		assertEquals(title.getString(R.string.msg_no_money), said());
		tapBottom(view, 0); // cancel: the item and half the price come back
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(List.of(SV.SK3_MISSILE + 26), mb.getItemList());
		assertEquals(2, mb.getRoobi());

		tapWaiting(view, 0); // the cannon, done
		frames(view, 1);
		tapBottom(view, 0);
		frames(view, 1);
		assertEquals(List.of(SV.SK3_CANON + 1, SV.SK3_MISSILE + 26), mb.getItemList());
		tapWaiting(view, 0); // the gun, for points
		frames(view, 1);
		tapBottom(view, 1);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertTrue(mb.getUpgradeItems().isEmpty());
		assertTrue(mb.getItemList().contains(SV.SK3_GUN + 1));
		assertTrue(mb.getPoint() < 200000);
	}

	@Test
	public void storeSellsSpecialItemsAndRubyPacksOnlyWhenPaid() throws Exception {
		TitleActivity title = menu(30, 4);
		TitleSurfaceview view = title.TSV;
		MyBasket mb = view.TIC.MB;
		tapBottom(view, 0); // the first of the items: a potion for 500 P a stage
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(1, mb.getPotion());
		assertEquals(200000 - 30 * 500, mb.getPoint());
		tapStoreKind(view, 0); // rubies: 100,000 P for 4 of them
		frames(view, 2);
		tapBottom(view, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(300000 - 30 * 500, mb.getPoint());
		assertEquals(96, mb.getRoobi());

		touch(view, MotionEvent.ACTION_DOWN, 900, 400);
		touch(view, MotionEvent.ACTION_MOVE, 733, 400); // five boxes on: 20 rubies for money
		touch(view, MotionEvent.ACTION_UP, 733, 400);
		frames(view, 80);
		tapBottom(view, 0);
		assertEquals(title.getString(R.string.msg_not_paid), said());
		assertEquals(96, mb.getRoobi());
		BillingService.setPaid(true);
		tapBottom(view, 0);
		assertEquals(116, mb.getRoobi());
	}

	@Test
	public void optionsApplyVolumesAtOnceToggleBoxesRestoreAndReset() throws Exception {
		TitleActivity title = menu(60, -1);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		touch(view, MotionEvent.ACTION_DOWN, 390, 450);
		touch(view, MotionEvent.ACTION_MOVE, 60, 450); // the music gauge runs from 42 to 402
		assertEquals(0.05f, view.bgm, 0.01f);
		assertEquals(view.bgm, shadowOf(view.myPlayer).getLeftVolume(), 0f);
		touch(view, MotionEvent.ACTION_UP, 60, 450);
		frames(view, 1);
		assertEquals(view.bgm, t.MOS.getBgm(), 0f);
		boolean dark = t.MOS.isBlackRectOn();
		tap(view, 500, 257); // the first check box
		frames(view, 1);
		assertEquals(!dark, t.MOS.isBlackRectOn());

		tap(view, 1058, 430); // restore purchases
		assertEquals(title.getString(R.string.msg_nothing_to_restore), said());
		tap(view, 1058, 290); // reset
		press(AlertDialog.BUTTON_POSITIVE);
		frames(view, 1);
		assertEquals(1, t.MB.getStage());
		assertEquals(5000, t.MB.getPoint());
		assertEquals(1, t.getCharacList().get(0).getLevel());
		assertEquals(0, t.page); // the world map's page of stage 1
	}

	/**
	 * With index 30 set to 3 and index 31 set to 4, difficulty button 3 is refused with
	 * msg_limit_level and worldCheckNum stays 0, while button 2 is taken. Sub-icons 2 and 3 choose
	 * stages 31 and 32, each with its own victory text. A closed group icon leaves the stage
	 * unchanged. The next-page arrow is refused until clearance index 52 is set, and then moves to
	 * page 1 at stage 53. The back arrow returns to page 0 at stage 1.
	 */
	@Test
	public void worldMapPicksStagesSubStagesDifficultiesAndPages() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		playedTo(t, 32);
		t.MB.getStageClear()[30] = 3; // 8.3 played up to Hard
		t.MB.getStageClear()[31] = 4; // 8.4 open up to Expert
		toWorld(view);
		// Clears the toast the world-map tap may have left, so the next said() sees only the
		// difficulty refusal.
		said();
		tapBox(view, t.worldButtonX, t.worldButtonY[3], t.worldButtonW, t.worldButtonH);
		frames(view, 1);
		assertEquals(title.getString(R.string.msg_limit_level), said());
		assertEquals(0, t.worldCheckNum);
		tapBox(view, t.worldButtonX, t.worldButtonY[2], t.worldButtonW, t.worldButtonH);
		frames(view, 1);
		assertEquals(2, t.worldCheckNum);
		tapIcon(view, t.worldSubIconPos[2]); // 8.3: a hunt
		frames(view, 1);
		assertEquals(31, t.MB.getStage());
		assertEquals(title.getString(R.string.clear_conditions2), t.strVitory);
		tapIcon(view, t.worldSubIconPos[3]);
		frames(view, 1);
		assertEquals(32, t.MB.getStage());
		assertTrue(t.strVitory.startsWith(title.getString(R.string.clear_conditions0) + " "));

		closePanel(view);
		tapIcon(view, t.worldIconPos[5]); // group 6 starts at stage 21
		frames(view, 1);
		assertEquals(21, t.MB.getStage());
		tapIcon(view, t.worldIconPos[9]); // not open yet
		frames(view, 1);
		assertEquals(21, t.MB.getStage());

		tapBox(view, t.worldNextX[1], t.worldNextY[1], t.worldNextW, t.worldNextH);
		frames(view, 1);
		assertEquals(title.getString(R.string.msg_close_page), said());
		assertEquals(0, t.page);
		t.MB.getStageClear()[52] = 1;
		tapBox(view, t.worldNextX[1], t.worldNextY[1], t.worldNextW, t.worldNextH);
		frames(view, 1);
		assertEquals(1, t.page);
		assertEquals(53, t.MB.getStage());
		t.MB.getStageClear()[53] = 1;
		tapIcon(view, t.worldIconPos[0]); // the group of 53 to 56: its panel opens
		frames(view, 1);
		tapIcon(view, t.worldSubIconPos[1]);
		frames(view, 1);
		assertEquals(54, t.MB.getStage());
		// Tapping the selected group's icon again sets worldMapSubAlpha to 0 and keeps stage 54.
		tapIcon(view, t.worldIconPos[0]); // the chosen group's icon again closes its panel
		frames(view, 1);
		assertEquals(0, t.worldMapSubAlpha);
		assertEquals(54, t.MB.getStage());
		tapBox(view, t.worldNextX[0], t.worldNextY[0], t.worldNextW, t.worldNextH);
		frames(view, 1);
		assertEquals(0, t.page);
		assertEquals(1, t.MB.getStage());
	}

	/**
	 * kind is the icon index minus 13, so icons 13, 14 and 15 use reward slots 0, 1 and 2. Each
	 * row stores a win count, notes the three totals and taps the icon. It then expects each total
	 * to rise by exactly the row's amounts, the slot to drop to 0, and a toast naming those
	 * amounts. For example, 10 stored wins on icon 13 pay 50000 P, 1 R and 2 material. The panel
	 * is closed before every tap so the icon underneath receives it.
	 */
	@Test
	public void matchWarAndArenaIconsPayTheirStoredWinsOnce() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		MyBasket mb = t.MB;
		playedTo(t, 50);
		toWorld(view);
		// {icon, wins, points, rubies, material}
		int[][] table = {
				{13, 1, 5000, 0, 0}, {13, 2, 15000, 0, 0}, {13, 3, 30000, 0, 0}, {13, 5, 0, 0, 1}, {13, 6, 0, 0, 2},
				{13, 9, 0, 1, 0}, {13, 10, 50000, 1, 2},
				{14, 1, 0, 0, 1}, {14, 2, 0, 1, 2}, {14, 3, 0, 2, 3},
				{15, 5, 0, 0, 1}, {15, 10, 0, 0, 2}, {15, 15, 0, 1, 2}, {15, 16, 0, 2, 3}};
		for (int[] row : table) {
			int kind = row[0] - 13;
			mb.setReward_match(kind, row[1]);
			int point = mb.getPoint(), ruby = mb.getRoobi(), material = mb.getMaterial();
			closePanel(view);
			tapIcon(view, t.worldIconPos[row[0]]);
			frames(view, 1);
			String at = "icon " + row[0] + ", " + row[1] + " wins";
			assertEquals(at, point + row[2], mb.getPoint());
			assertEquals(at, ruby + row[3], mb.getRoobi());
			assertEquals(at, material + row[4], mb.getMaterial());
			assertEquals(at, 0, mb.getReward_match(kind));
			assertEquals(title.getString(R.string.msg_victory_reward, row[2], row[3], row[4]), said());
		}
		// The last row taps icon 15, and the stage it leaves chosen is SV.STAGE_PVP.
		assertEquals(SV.STAGE_PVP, mb.getStage());
	}

	/**
	 * At stage 10 the survival icon changes nothing, even after two frames. Icon 1 still picks
	 * stage 5, which shows the map is responding to taps.
	 */
	@Test
	public void aLockedModeIconDoesNothing() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		playedTo(t, 10);
		toWorld(view);
		closePanel(view);
		tapIcon(view, t.worldIconPos[13]); // the survival match opens after stage 21
		frames(view, 2);
		assertEquals(10, t.MB.getStage());
		tapIcon(view, t.worldIconPos[1]); // the map still answers
		frames(view, 1);
		assertEquals(5, t.MB.getStage());
	}

	/**
	 * From the survival match, READY leads to the main menu after 30 frames. Each refusal is then
	 * set up one condition at a time, each right at its limit: energy one short of
	 * SV.ENERGY_DRINKING, no MAIN character, no match attempts left, and no war attempts left on
	 * the war stage. None of these starts an activity. On the PVP stage the button sets the
	 * multiplay flag, spends the full SV.ENERGY_DRINKING down to 0 and starts DirContactActivity.
	 */
	@Test
	public void fightRefusesWithoutMainEnergyOrAttemptsAndOtherwiseStartsTheBattle() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		MyBasket mb = t.MB;
		playedTo(t, 50);
		toWorld(view);
		closePanel(view);
		tapIcon(view, t.worldIconPos[13]); // the survival match
		frames(view, 1);
		fight(view); // ready
		frames(view, 30);
		assertEquals(SV.MENU_MAIN, t.getState());

		mb.setEnergy(SV.ENERGY_DRINKING - 1);
		fight(view);
		assertEquals(title.getString(R.string.msg_no_drink), said());
		mb.setEnergy(SV.ENERGY_DRINKING);
		t.getCharacList().get(0).setState(SV.CHARAC_STATE_EXTRA);
		fight(view);
		assertEquals(title.getString(R.string.msg_no_main), said());
		t.getCharacList().get(0).setState(SV.CHARAC_STATE_MAIN);
		mb.setCan_match(0, 0);
		fight(view);
		assertEquals(title.getString(R.string.msg_no_match), said());
		mb.setStage(SV.STAGE_WAR);
		mb.setCan_match(1, 0);
		fight(view);
		assertEquals(title.getString(R.string.msg_no_war), said());
		assertNull(shadowOf(title).getNextStartedActivity());

		mb.setStage(SV.STAGE_PVP);
		fight(view); // its frame fades out and starts the battle
		assertTrue(StorageInt.Stub.getMultiplay());
		assertEquals(0, mb.getEnergy());
		assertEquals(DirContactActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Stage 1 with setBG shows the first-stage guide on the world map. A back key there opens a
	 * dialog whose negative button keeps the map and leaves the guide's manual flag off. The skip
	 * corner's dialog, answered yes, turns on the flags of both DSG and DSG2.
	 */
	@Test
	public void theFirstStageGuideSkipsByItsButtonOrTheBackKey() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		TitleImgControl t = view.TIC;
		t.MB.setStage(1);
		t.setBG();
		toWorld(view);
		back(title);
		press(AlertDialog.BUTTON_NEGATIVE);
		frames(view, 1);
		assertEquals(SV.MENU_WORLDMAP, t.getState());
		assertFalse(t.DSG.getManualOnOff());
		tapPixels(view, view.width - 10, view.height - 10); // skip
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(t.DSG.getManualOnOff());
		assertTrue(t.DSG2.getManualOnOff());
	}

	/**
	 * A ruby reward flag in the stub makes the title start with rubyGet set. Its skip corner opens
	 * a dialog, and answering yes sets DSG's manual flag while leaving the state on the title.
	 */
	@Test
	public void theRubyGuideSkipsOnTheTitle() throws Exception {
		StorageInt.Stub.setRuby(true); // a battle paid a stage reward
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
		assertTrue(view.TIC.rubyGet);
		frames(view, 12);
		tapPixels(view, view.width - 10, view.height - 10); // skip
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(view.TIC.DSG.getManualOnOff());
		assertEquals(SV.MENU_TITLE, view.TIC.getState());
	}

	/**
	 * The dialog methods are called directly, without taps, so only their checks are exercised.
	 * full equals the bag size at which the item shop reports msg_inventory_full. A buy with one
	 * place left opens a dialog, and dismissing it with no leaves no toast. upgradeCancel with the
	 * bag already at full cannot return the item, so it is refused with msg_inventory_full.
	 */
	@Test
	public void dialogsCheckMoneyMaterialAndRoomAtTheirLimits() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		int full = SV.INVEN + 20;
		title.buyItem(100, 100, full - 1); // just enough money, one place left
		press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(said());
		title.upgradeItem(100, 100, 1, 2, 60, 0);
		assertEquals(title.getString(R.string.msg_no_material), said());
		title.upgradeItemFast(100, 100, 2, 2, 5, 0);
		assertEquals(title.getString(R.string.msg_research_full), said());
		title.upgradeItemFast(100, 100, 0, 0, 5, 1); // finishing a waiting one needs no free place
		press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(said());
		title.upgradeCancel(50, full);
		assertEquals(title.getString(R.string.msg_inventory_full), said());
	}

	/** A game played up to stage: every earlier stage cleared at the top difficulty. */
	static void playedTo(TitleImgControl t, int stage) {
		// Indices 0 to stage - 1 get 5. For example, stage 30 fills 0 to 29, and index 30 onward
		// keeps its old value.
		for (int i = 0; i < stage; i++) t.MB.getStageClear()[i] = 5;
		// The opening's entry is set to 1 after the loop, so it overrides any 5 the loop gave it
		// and is set even when stage does not reach it.
		t.MB.getStageClear()[SV.STAGE_OPENING] = 1;
		t.MB.setStage(stage);
		t.MB.setPoint(200000);
		t.MB.setRoobi(100);
		t.setBG(); // as loading a save does: the map page follows the stage
	}

	/** The program reopened on screen, where the player left it (StorageInt's open mode), played up to stage. */
	static TitleActivity reopened(int screen, int stage) {
		// Stored before open, so the new activity reads this screen as where the player left off.
		StorageInt.Stub.setOpen_mode(screen);
		TitleActivity title = open(TitleActivity.class);
		playedTo(title.TSV.TIC, stage);
		// 40 frames let the start-up reach its screen before the caller taps.
		frames(title.TSV, 40);
		return title;
	}

	/** Opens main-menu screen `button` (a left button, or the option icon for -1), played up to stage. */
	static TitleActivity menu(int stage, int button, int... items) {
		TitleActivity title = reopened(SV.MENU_MAIN, stage);
		for (int item : items) title.TSV.TIC.MB.getItemList().add(item);
		// The order must match leftButtonPos. Any negative button taps the option icon and expects
		// MENU_OPTION.
		int[] screens = {SV.MENU_EQUIP, SV.MENU_ITEM, SV.MENU_CHARAC, SV.MENU_UPGRADE, SV.MENU_STORE};
		openScreen(title, button, button >= 0 ? screens[button] : SV.MENU_OPTION);
		return title;
	}

	static void openScreen(TitleActivity title, int button, int screen) {
		TitleImgControl t = title.TSV.TIC;
		if (button >= 0) tapBox(title.TSV, t.leftButtonPos[button].getX(), t.leftButtonPos[button].getY(), t.leftButtonW, t.leftButtonH);
		else tapBox(title.TSV, t.iconOptionX, t.iconOptionY, t.iconOptionW, t.iconOptionH);
		// 70 frames cover the screen change; the assert then fails early if the tap missed.
		frames(title.TSV, 70);
		assertEquals(screen, t.getState());
	}

	/** The equip screen, with Bolt hired as Sub and the items in the bag. */
	static TitleActivity equip(int... items) {
		TitleActivity title = reopened(SV.MENU_MAIN, 30);
		TitleImgControl t = title.TSV.TIC;
		// Bolt is made SUB before the equip screen opens, which makes him selectable as card 1.
		t.getCharacList().get(1).setState(SV.CHARAC_STATE_SUB);
		for (int item : items) t.MB.getItemList().add(item);
		openScreen(title, 0, SV.MENU_EQUIP);
		return title;
	}

	/**
	 * The item and its done time are appended to two parallel lists, so one index refers to both.
	 * done is in seconds, like the material clock.
	 */
	static void waiting(MyBasket mb, int item, long done) {
		mb.getUpgradeItems().add(item);
		mb.getUpgradeItemsTime().add(done);
	}

	/** The newest toast, once: later calls see only newer ones. */
	static String said() {
		// Resetting after reading means a later assertNull(said()) proves that nothing was toasted
		// in between.
		String text = lastToast();
		ShadowToast.reset();
		return text;
	}

	/** From the title to the world map, as the player taps. */
	static void toWorld(TitleSurfaceview view) throws InterruptedException {
		// A 900 ms wait comes between the frames and the tap. The 25 frames afterwards let the
		// world map open before the caller checks it.
		frames(view, 12);
		Thread.sleep(900);
		tap(view, 640, 300);
		frames(view, 25);
	}

	/** The READY / FIGHT button of the top bar, 0.8 s after the last tap. */
	static void fight(TitleSurfaceview view) throws InterruptedException {
		// Sleeping first keeps this tap more than 0.8 s after any earlier one, even when fight
		// calls follow each other directly.
		Thread.sleep(900);
		TitleImgControl t = view.TIC;
		tapBox(view, t.menuStartPos.getX(), t.menuStartPos.getY(), t.menuStartW, t.menuStartH);
		frames(view, 1);
	}

	static void back(TitleActivity title) {
		// Only a key-down event is sent; no key-up follows.
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** A tap at the surface's own pixels (the code's coordinates). */
	static void tapPixels(TitleSurfaceview view, float x, float y) {
		// The layout fields are in surface pixels, while tap takes touch coordinates. For example,
		// with a pixel_size_touch of 2, the point (800, 400) becomes the tap (400, 200).
		tap(view, x / view.pixel_size_touch, y / view.pixel_size_touch);
	}

	/** A tap in the middle of the w x h box the code placed at x, y. */
	static void tapBox(TitleSurfaceview view, float x, float y, float w, float h) {
		// For example, a box at (100, 50) that is 40 wide and 20 high is tapped at (120, 60).
		tapPixels(view, x + w / 2, y + h / 2);
	}

	static void tapIcon(TitleSurfaceview view, PointFloat centre) {
		tapPixels(view, centre.getX(), centre.getY());
	}

	static void tapBottom(TitleSurfaceview view, int i) {
		TitleImgControl t = view.TIC;
		// Index i selects bottomButtonPos[i]. The tests use 0 and 1 for the two actions of the
		// current screen, such as except and join on the main menu, or sell and wear on the equip
		// screen.
		tapBox(view, t.bottomButtonPos[i].getX(), t.bottomButtonPos[i].getY(), t.bottomButtonW, t.bottomButtonH);
	}

	/** The upper part of a character card on the equip screen, where the cards are stacked. */
	static void tapEquipCard(TitleSurfaceview view, int i) {
		TitleImgControl t = view.TIC;
		// The point is 30 pixel units below the card's top edge, centred across its width.
		tapPixels(view, t.characRectPos[i].getX() + t.characRectW / 2f, t.characRectPos[i].getY() + 30 * t.pixel_size);
	}

	/** Closes the world map's panel by its corner, as the player does before tapping what is under it. */
	static void closePanel(TitleSurfaceview view) {
		TitleImgControl t = view.TIC;
		// The point is 50 pixel units in from the panel's top-right corner.
		tapPixels(view, t.worldSubmenuX + t.worldSubmenuW - 50 * t.pixel_size, t.worldSubmenuY + 50 * t.pixel_size);
		frames(view, 1);
	}

	/** The lower part of character card i (clear of the arrows on card 0). */
	static void tapCard(TitleSurfaceview view, int i) {
		TitleImgControl t = view.TIC;
		// The point is at 80% of the card's height, centred across its width.
		tapPixels(view, t.characRectPos[i].getX() + t.characRectW / 2f, t.characRectPos[i].getY() + t.characRectH * 0.8f);
	}

	/** Cell i of the two-row grid of a panel panelW wide at the right edge (MenuEquip, MenuItem, MenuUpgrade). */
	static void tapCell(TitleSurfaceview view, int panelW, int i) {
		float p = view.TIC.pixel_size;
		// i / 2 picks the column and i % 2 the row. For example, i = 3 gives column 1 and row 1,
		// so x = width - panelW p + 311 p and y = 522 p.
		tapPixels(view, view.width - panelW * p + (145 + 111 * (i / 2) + 55) * p, (147 + 205 + 115 * (i % 2) + 55) * p);
	}

	/** One frame drawn, as the render thread does after each Proc. */
	static void drawn(TitleSurfaceview view) {
		// Draws one frame onto a bitmap the size of the surface, with no real display involved.
		view.Draw(new Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)));
	}

	/** The item shop's sort buttons: armour, accessories, missiles, premium. */
	static void tapSort(TitleSurfaceview view, int i) {
		float p = view.TIC.pixel_size;
		// For example, i = 3 gives y = (147 + 30 + 195 + 20 + 40) p = 432 p, and i = 0 gives 207
		// p. x stays 65 p in from the panel's left edge.
		tapPixels(view, view.width - 752 * p + 65 * p, (147 + 30 + 65 * i + 10 * (i - 1) + 40) * p);
	}

	/** The research queue's slot i. */
	static void tapWaiting(TitleSurfaceview view, int i) {
		float p = view.TIC.pixel_size;
		// For example, slot 0 is at (101 p, 235 p), and each later slot is 103 p lower.
		tapPixels(view, (15 + 86) * p, (145 + 50 + 103 * i + 40) * p);
	}

	/** The store's category row i: rubies, items, battleship, power, blueprints. */
	static void tapStoreKind(TitleSurfaceview view, int i) {
		float p = view.TIC.pixel_size;
		// Rows are 80 p apart, starting at y = 197 p for row 0. x is 1168 p in from the right
		// edge.
		tapPixels(view, view.width - 1268 * p + 100 * p, (147 + 80 * i + 20 + 30) * p);
	}
}
