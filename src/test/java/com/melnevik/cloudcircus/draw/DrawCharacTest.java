/*
 * Builds two crew members with different accessories and has DrawCharac load the character and
 * accessory bitmaps. It then composes the second member's frame and checks that a pixel of the
 * second accessory appears in it.
 */
package com.melnevik.cloudcircus.draw;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.melnevik.cloudcircus.GameTestBase;
import com.melnevik.cloudcircus.TitleActivity;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.StaticVariable;

/** A crew member's frames with the parts he wears layered on, as the battle builds them. */
public class DrawCharacTest extends GameTestBase {
	static final StaticVariable SV = new StaticVariable();

	@Test
	public void theSecondAccessoryWornIsTheOneLayeredOn() {
		TitleActivity title = Robolectric.buildActivity(TitleActivity.class).create().get();
		CharacInfo CI = new CharacInfo(1);
		ArrayList<ObjectCharac> crew = new ArrayList<ObjectCharac>();
		crew.add(CI.createCharac(SV.CHARAC_0, -1, -1, -1, 0, 0, 200, 0, SV.CHARAC_STATE_MAIN, -1, SV.ACC_0, "Ace", 1, 0));
		// The sub's accessory is 10000 past ACC_0, so it differs from the main's.
		crew.add(CI.createCharac(SV.CHARAC_0 + 1, -1, -1, -1, 0, 0, 200, 0, SV.CHARAC_STATE_SUB, -1, SV.ACC_0 + 10000, "Bolt", 1, 0));
		DrawCharac DC = new DrawCharac(title, 1, crew);
		DC.initOnlyCharac();
		DC.initOnlyAcc(crew);
		ObjectCharac second = crew.get(1);
		// Character bitmaps are indexed by getWhatBitmap() times 8, accessory bitmaps by
		// getWhatAccBitmap() times 4.
		Bitmap frame = DC.makeCharac(second, DC.bm_char[second.getWhatBitmap() * 8], true, 0);
		Bitmap acc = DC.bm_acc[second.getWhatAccBitmap() * 4];
		int y = 0;
		while (acc.getPixel(80, y) == 0) y++;
		// Five rows below that edge, the pixel lies inside the accessory's drawing.
		assertEquals(acc.getPixel(80, y + 5), frame.getPixel(80, y + 5));
	}
}
