package com.melnevik.cloudcircus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.melnevik.cloudcircus.stubs.BillingService;
import com.melnevik.cloudcircus.stubs.SignInService;
import com.melnevik.cloudcircus.utils.StorageInt;

/**
 * The device's part for the game's tests, as Play does it: a 1280x720 landscape screen and
 * external storage mounted in a fresh folder. Activities are created without being resumed, so
 * no render thread runs: a test steps the frames itself through the surface view's own Proc.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	@Before
	public void device() throws Exception {
		// Every test gets its own temporary folder as storage, so saves never carry over between
		// tests.
		Play.device(sdcard.getRoot());
		// a new process: the program's static state starts at its defaults
		Play.resetStatics(StorageInt.Stub.class);
		// Signed out and unpaid at every start, whatever an earlier test left behind.
		SignInService.signOut();
		BillingService.setPaid(false);
	}

	/** Creates an activity as Android does, without resuming it (no render thread). */
	static <T extends Activity> T open(Class<T> type) {
		// Created and started but never resumed, since resuming would start the render thread
		// alongside the test's own frames.
		ActivityController<T> controller = Robolectric.buildActivity(type).create().start();
		return controller.get();
	}

	/** Runs n frames of the title: what the render thread would do. */
	static void frames(TitleSurfaceview view, int n) {
		for (int i = 0; i < n; i++) {
			view.Proc();
			// Runs the main thread's posted work (dialogs, toasts, activity starts) after each
			// frame, as the looper does between frames.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs n frames of the battle. */
	static void frames(DirContactSurfaceview view, int n) {
		for (int i = 0; i < n; i++) {
			view.Proc();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A tap at screen pixels, through the view's own touch handling. */
	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		// Handed back to the pool once dispatched, so the view must not keep it.
		e.recycle();
	}

	/** Clicks a button (AlertDialog.BUTTON_*) of the dialog on screen. */
	static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Lets the click's handlers run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
