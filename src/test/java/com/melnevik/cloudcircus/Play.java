/*
 * Runs the game from TitleActivity and reads the commands of a script line by line. After each
 * command, follow() brings the activity stack in line with what the app asked for and prints any
 * new toasts and dialogs. The stack holds one controller per live activity, and its last entry is
 * the one on screen. Touch, back and press commands act on that top activity or on its latest
 * dialog. The Screen shadow gives every SurfaceView a Surface whose bitmap keeps the last drawn
 * frame, and shot writes that bitmap out. resetStatics and device are also used by GameTestBase to
 * prepare each test.
 */
package com.melnevik.cloudcircus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import com.melnevik.cloudcircus.utils.StorageInt;

/**
 * The program's start on this machine: Robolectric stands in for the Android device. Starts
 * TitleActivity on a 1280x720 landscape screen with external storage mounted at -Dsdcard
 * (default target/sdcard), follows the activities as Android would, and runs the commands of
 * -Dscript (see README), printing dialogs, toasts and activities as they come.
 * Run: mvn -q test -Dtest=Play -Dscript=FILE [-Dsdcard=DIR] [-Dshots=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/**
	 * Controllers are kept in start order; the last one is the activity in front.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Counts the shown toasts already printed, so follow prints only the ones added since.
	 */
	int toasts = 0;
	/**
	 * Remembers the dialog already printed, so the same one is not printed on every follow.
	 */
	AlertDialog lastDialog;
	File shots;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("script");
		// Without -Dscript the test returns at once, so a plain test run passes through it doing
		// nothing.
		if (script == null) return;
		File sdcard = new File(System.getProperty("sdcard", "target/sdcard")).getAbsoluteFile();
		shots = new File(System.getProperty("shots", sdcard.getPath())).getAbsoluteFile();
		sdcard.mkdirs();
		shots.mkdirs();
		device(sdcard);
		start(new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class));
		for (String line : Files.readAllLines(new File(script).toPath())) {
			// Each line is split at the first run of whitespace, so "tap 640 360" gives the
			// command "tap" and the argument "640 360". Blank lines and lines starting with # are
			// skipped.
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			command(w[0], w.length > 1 ? w[1] : "");
			// Following after each command means an activity started or finished by one command is
			// in place before the next one runs.
			follow();
		}
		while (!stack.isEmpty()) close(stack.get(stack.size() - 1));
	}

	/** The device's part: storage at sdcard, and a media player that can open every sound. */
	static void device(File sdcard) {
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source reports a 60000 ms media with no delay, so the MediaPlayer can open
		// any sound the game asks for.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	void start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// The current top is paused before the new activity comes in front, as Android does.
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
		System.out.println("started " + type.getSimpleName());
		// setup() takes the activity through create, start and resume, so unlike GameTestBase.open
		// its render thread runs.
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	void close(ActivityController<? extends Activity> c) {
		// The controller is paused, stopped and destroyed in that order, and then removed from the
		// stack.
		c.pause().stop().destroy();
		stack.remove(c);
		System.out.println("finished " + c.get().getClass().getSimpleName());
	}

	/** Starts what was asked for, ends what finished, and prints new toasts and dialogs. */
	void follow() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// The walk goes from the top down. A start appends at the top, above every index still to
		// be visited, so the pass sees only the activities that were there when it began.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next != null) start(next);
		}
		// Walking down means that removing index i does not shift the entries still to be checked.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				close(stack.get(i));
				// Only when the closed activity was on top does the one beneath it come to the
				// front, and only then is it resumed.
				if (top && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
			}
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			System.out.println("toast: " + shadowOf(shown.get(toasts)).getTextOfLatestToast());
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that has been dismissed, or one already printed, is skipped.
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			StringBuilder s = new StringBuilder("dialog: ");
			s.append(((TextView) d.findViewById(android.R.id.message)).getText());
			// Buttons that are absent or not visible are left out of the printed line.
			for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = d.getButton(b);
				if (button != null && button.getVisibility() == View.VISIBLE) s.append(" [").append(button.getText()).append("]");
			}
			System.out.println(s);
		}
	}

	void command(String name, String arg) throws Exception {
		String[] a = arg.split("\\s+");
		switch (name) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, a);
			touch(MotionEvent.ACTION_UP, a);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, a);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, a);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, a);
			break;
		case "back":
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			// The wait runs in real time: each step sleeps 10 ms, advances the main looper by 10
			// ms and follows. For example, "wait 500" gives about 50 steps, so both the render
			// thread and the posted tasks make progress.
			for (long end = System.currentTimeMillis() + Long.parseLong(a[0]); System.currentTimeMillis() < end;) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				follow();
			}
			break;
		case "shot":
			shot(a[0]);
			break;
		case "press":
			press(arg);
			break;
		case "restart":
			while (!stack.isEmpty()) close(stack.get(stack.size() - 1));
			// Static fields are reset as if a new process had started, before TitleActivity is
			// opened again.
			resetStatics(StorageInt.Stub.class);
			start(new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class));
			break;
		default:
			System.out.println("unknown command: " + name);
		}
	}

	void touch(int action, String[] a) {
		// The touch goes to the content root, which dispatches it to the view under the point.
		GameTestBase.touch(current().findViewById(android.R.id.content), action, Float.parseFloat(a[0]), Float.parseFloat(a[1]));
	}

	void press(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = d.getButton(b);
				// The whole argument is compared with each button's text, so a label with spaces
				// matches as written.
				if (button != null && text.contentEquals(button.getText())) {
					button.performClick();
					return;
				}
			}
		}
		System.out.println("no button: " + text);
	}

	/** Writes the frame that the current screen drew last. */
	void shot(String name) throws Exception {
		Activity a = current();
		// The top activity must be a TitleActivity or a DirContactActivity; its view's holder is
		// the Surface that Screen hands out.
		Surface surface = (Surface) (a instanceof TitleActivity ? ((TitleActivity) a).TSV.holder : ((DirContactActivity) a).DSV.holder);
		File file = new File(shots, name + ".png");
		// Compressing under the surface's lock keeps the frame from being drawn into while it is
		// being written.
		synchronized (surface) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				surface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("shot: " + file);
	}

	/**
	 * The device's screen: a surface view's holder gives its render thread a canvas, so every
	 * frame the game runs is drawn through the view's own Draw, under the holder's lock.
	 */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		/**
		 * Each shadowed view owns one Surface and returns that same object from every getHolder
		 * call.
		 */
		final Surface surface = new Surface();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return surface;
		}
	}

	/** A surface of the fixed size that the view asks for, keeping the frame last drawn. */
	static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * The bitmap is 1x1 until the view sets its fixed size.
		 */
		Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

		@Override
		public void setFixedSize(int width, int height) {
			// A new bitmap of the requested size replaces the old one, dropping whatever was drawn
			// before.
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			// Every lock gives a new Canvas on the same bitmap, so that bitmap always holds the
			// latest frame drawn.
			return new Canvas(frame);
		}
	}

	/** A new process starts with the class's static fields at their defaults. */
	static void resetStatics(Class<?> type) throws Exception {
		for (Field f : type.getDeclaredFields()) {
			// Instance fields and final statics are left alone.
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
			f.setAccessible(true);
			Class<?> t = f.getType();
			// The reset value depends on the field type: booleans become false, ints 0, floats 0f,
			// and every other type null.
			f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == float.class ? (Object) 0f : null);
		}
	}
}
