package com.melnevik.cloudcircus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.FileSaveBasket;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * The battle's part of the device: a saved game written by the title's own save (the title's
 * first start makes the starter crew), then the battle opened on it, as the world map's start
 * does.
 */
public abstract class BattleTestBase extends GameTestBase {
	static final StaticVariable SV = new StaticVariable();

	/**
	 * The title of a new game on `stage` (open), every regular stage before it cleared at
	 * `cleared`; save(title) writes it. The title's save sets the difficulty to Easy.
	 */
	static TitleActivity title(int stage, int cleared) {
		TitleActivity title = open(TitleActivity.class);
		MyBasket MB = title.TSV.TIC.MB;
		int[] clear = MB.getStageClear();
		// Only the first 156 entries are regular stages. For stage 5 cleared at 2, entries 0 to 3
		// get 2 and entry 4 gets 1.
		for (int i = 0; i < stage - 1 && i < 156; i++) clear[i] = cleared;
		if (stage <= 156) clear[stage - 1] = 1;
		// Set last, so the opening stage reads 1 even where the loop gave it `cleared`.
		clear[SV.STAGE_OPENING - 1] = 1;
		MB.setStage(stage);
		return title;
	}

	static void save(TitleActivity title) {
		// destroy() is what writes the save.
		title.TSV.destroy();
	}

	/** A battle on a saved game at `stage` (the stages before it cleared at Easy). */
	static DirContactActivity battle(int stage) {
		save(title(stage, 2));
		return open(DirContactActivity.class);
	}

	/** Runs frames until the battle is in play. */
	static void toPlay(DirContactSurfaceview v) {
		// Capped at 300 frames, so a start that sticks fails the assert instead of hanging.
		for (int i = 0; i < 300 && v.IC.getWait() != SV.WAIT_PLAY; i++) frames(v, 1);
		assertEquals(SV.WAIT_PLAY, v.IC.getWait());
	}

	/** Runs frames until the battle has left; true when it went back to the title. */
	static boolean toTitle(DirContactActivity a) {
		// The battle has 400 frames to finish on its own.
		for (int i = 0; i < 400 && !a.isFinishing(); i++) frames(a.DSV, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Finishing is not enough: the next activity started has to be the title.
		return a.isFinishing() && next != null && next.getComponent().getClassName().equals(TitleActivity.class.getName());
	}

	/** Runs frames, each with every enemy on the field down, until the battle is won or lost. */
	static int fight(DirContactSurfaceview v) {
		for (int i = 0; i < 400 && !over(v); i++) {
			for (ObjectCharac e : v.IC.enemyList) {
				// Done every frame, so enemies that enter later go down as well.
				e.setHp(0);
				e.setMatch_count(0);
			}
			frames(v, 1);
		}
		return v.IC.getWait();
	}

	/** Runs up to n frames until the battle is won or lost. */
	static int until(DirContactSurfaceview v, int n) {
		for (int i = 0; i < n && !over(v); i++) frames(v, 1);
		return v.IC.getWait();
	}

	static boolean over(DirContactSurfaceview v) {
		int w = v.IC.getWait();
		// Both the pre and the final states count, so loops stop at the first frame of either
		// outcome.
		return w == SV.WAIT_WIN_PRE || w == SV.WAIT_WIN || w == SV.WAIT_LOSE_PRE || w == SV.WAIT_LOSE;
	}

	static boolean won(int wait) {
		return wait == SV.WAIT_WIN_PRE || wait == SV.WAIT_WIN;
	}

	static boolean lost(int wait) {
		return wait == SV.WAIT_LOSE_PRE || wait == SV.WAIT_LOSE;
	}

	/** The basket the battle saved. */
	static FileSaveBasket saved() {
		FileSaveBasket FSB = new FileSaveBasket();
		// The two files the game writes, read into a fresh basket rather than the one the activity
		// holds.
		FSB.extraLoad("data1.txt");
		FSB.extraLoadS("datas.txt");
		return FSB;
	}

	/** The first of list in that state, or null. */
	static ObjectCharac withState(List<ObjectCharac> list, int state) {
		for (ObjectCharac c : list) if (c.getState() == state) return c;
		return null;
	}
}
