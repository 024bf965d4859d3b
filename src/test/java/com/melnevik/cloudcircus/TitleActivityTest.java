package com.melnevik.cloudcircus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import com.melnevik.cloudcircus.utils.StaticVariable;

/** The title side: each job as a player does it, through TitleActivity and its surface view. */
public class TitleActivityTest extends GameTestBase {
	static final StaticVariable SV = new StaticVariable();

	@Test
	public void firstStartMakesStarterCrewAndATitleTapOpensTheOpeningBattle() throws Exception {
		TitleActivity title = open(TitleActivity.class);
		TitleSurfaceview view = title.TSV;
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
}
