package com.melnevik.cloudcircus.guide;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.melnevik.cloudcircus.GameTestBase;
import com.melnevik.cloudcircus.TitleActivity;
import com.melnevik.cloudcircus.utils.StaticVariable;

/** A battle guide's script typed out line by line, as the player taps through it. */
public class DrawStartGuide3Test extends GameTestBase {
	static final StaticVariable SV = new StaticVariable();

	@Test
	public void aTapWhileALaterLineTypesShowsItAndOnlyTheNextTapGoesOn() {
		TitleActivity title = Robolectric.buildActivity(TitleActivity.class).create().get();
		DrawStartGuide3 guide = new DrawStartGuide3(title, 1280, 720, 1);
		guide.init(SV.SUB_STAGE_NUMBER + 2, 0); // its first script takes two lines
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		// Runs whole frames until line_num leaves 0, so the first line has finished typing.
		while (guide.line_num == 0) {
			guide.proc();
			guide.draw(canvas);
		}
		guide.proc();
		guide.draw(canvas); // the first line stands whole, the second is typing
		guide.touch(640, 300);
		guide.proc();
		// A tap while the second line is typing only shows that line whole, so presentScript stays
		// at 0.
		assertEquals(0, guide.presentScript);
		guide.draw(canvas);
		// Only a tap after that line stands whole moves on to the next script.
		guide.touch(640, 300);
		guide.proc();
		assertEquals(1, guide.presentScript);
	}
}
