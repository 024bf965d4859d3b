/*
 * Saves options and guide flags to files in the data folder on external storage, then reads each
 * back into a fresh object. A missing file must report failure, and the options keep their
 * defaults. Before each test, Robolectric reports external storage as mounted.
 */
package com.melnevik.cloudcircus.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The option and guide saves: written by one object, read back by a new one. */
@RunWith(RobolectricTestRunner.class)
public class FileSaveTest {

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void optionsSurviveSaveAndLoad() {
		FileSaveOption saved = new FileSaveOption();
		// Argument order matches the getters checked below: effect, bgm, particle, black rect,
		// smog, controller move.
		saved.setData(0.25f, 0.5f, false, true, false, false);
		assertTrue(saved.extraSave("data2.txt"));
		File dir = new File(Environment.getExternalStorageDirectory(), "/Melnevik/CloudCircus/data/");
		assertTrue(new File(dir, "data2.txt").isFile());
		// After a successful save, no temporary copy may be left in the same folder.
		assertFalse("the plain temp copy is removed", new File(dir, "tempfile2.ser").exists());

		FileSaveOption loaded = new FileSaveOption();
		assertTrue(loaded.extraLoad("data2.txt"));
		assertEquals(0.25f, loaded.getEffect(), 0f);
		assertEquals(0.5f, loaded.getBgm(), 0f);
		assertFalse(loaded.isParticleOn());
		assertTrue(loaded.isBlackRectOn());
		assertFalse(loaded.isSmogOn());
		assertFalse(loaded.isControlerMoveOn());
	}

	@Test
	public void guideFlagsSurviveSaveAndLoad() {
		FileSaveGuide saved = new FileSaveGuide();
		saved.setGuide(3, true);
		saved.setGuide(10, true);
		saved.extraSave("data3.txt");

		FileSaveGuide loaded = new FileSaveGuide();
		assertTrue(loaded.extraLoad("data3.txt"));
		// The whole flag array is compared, so the flags left unset must match as well as 3 and
		// 10.
		assertArrayEquals(saved.getGuide(), loaded.getGuide());
	}

	@Test
	public void missingSaveLoadsAsFailureWithDefaults() {
		FileSaveOption option = new FileSaveOption();
		assertFalse(option.extraLoad("nothing.txt"));
		// After a failed load, effect volume stays at its 1.0 default.
		assertEquals(1.0f, option.getEffect(), 0f);
		assertFalse(new FileSaveGuide().extraLoad("nothing.txt"));
	}
}
