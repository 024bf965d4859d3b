package com.melnevik.cloudcircus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnevik.cloudcircus.stubs.RealTimeRoom;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

/**
 * The battle screen: hosts DirContactSurfaceview (ImgControl) and, in PVP, the real-time room
 * that carries the messages between the two players. Goes back to the title when it ends.
 */
public class DirContactActivity extends Activity implements RealTimeRoom.Listener {
	static final StaticVariable SV = new StaticVariable();
	DirContactSurfaceview DSV;
	RealTimeRoom room;
	boolean finishedFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DSV = new DirContactSurfaceview(this);
		setContentView(DSV);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DSV.inputSize(dm.widthPixels, dm.heightPixels);
		// The room is made and this side's character info is sent before setGame, so the opponent
		// can set up its enemy from the "S" message.
		boolean multiplay = StorageInt.Stub.getMultiplay();
		if (multiplay) {
			DSV.IC.setMultiplay(true);
			DSV.IC.setMyName(RealTimeRoom.PLAYER);
			DSV.setRandomBattle(true);
			room = new RealTimeRoom(this);
			room.send(true, DSV.getMultiplayCharacInfo());
		}
		DSV.setGame(multiplay, SV.LEFT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DSV.RestartGame(0);
	}

	@Override
	protected void onPause() {
		DSV.StopGame();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The loop flag is cleared and the render thread joined before the room is left and the
		// view destroyed, so no frame runs on a released view. An interrupt while joining is
		// ignored and teardown goes on.
		DSV.isLoop = false;
		try {
			if (DSV.mThread != null) DSV.mThread.join();
		} catch (InterruptedException e) {
		}
		if (room != null) room.leave();
		DSV.destroy();
		super.onDestroy();
	}

	/** The back key goes to the guide on screen, else does what the top-left corner does. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DSV.backButton();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A message of the opponent: its text up to ";", split on "/". */
	public void onRealTimeMessage(String sender, byte[] data) {
		// Only the text before the first ';' is read. Field 0 names the message: "S" sets up the
		// enemy, "R" and "M" are play data, and any other value is dropped.
		String text = new String(data);
		String[] fields = text.substring(0, text.indexOf(';')).split("/");
		// Applied under the holder lock, the same lock the dialog answers take.
		synchronized (DSV.holder) {
			if (fields[0].equals("S")) {
				DSV.IC.setMultiplayEnemy(fields, sender, SV.RIGHT, RealTimeRoom.OPPONENT);
			} else if (fields[0].equals("R") || fields[0].equals("M")) {
				DSV.IC.multiplayData(fields);
			}
		}
	}

	public void broadcastScore(boolean must, byte[] data) {
		if (room != null) room.send(must, data);
	}

	/** Called on every frame once the battle is saved: goes back to the title once. */
	public void finished() {
		// The flag keeps repeated per-frame calls from starting the title more than once.
		if (finishedFlag) return;
		finishedFlag = true;
		runOnUiThread(new Runnable() {
			public void run() {
				if (room != null) room.leave();
				startActivity(new Intent(DirContactActivity.this, TitleActivity.class));
				finish();
			}
		});
	}

	void message(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	AlertDialog dialog;

	/**
	 * Asks text; yes runs onYes, no runs onNo (may be null), both with the render loop held. A
	 * question still open is not asked again, so one answer can't be given twice.
	 */
	void confirm(String text, final Runnable onYes, final Runnable onNo) {
		if (dialog != null && dialog.isShowing()) return;
		dialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(false)
				.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						synchronized (DSV.holder) { onYes.run(); }
					}
				}).setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (onNo != null) synchronized (DSV.holder) { onNo.run(); }
					}
				}).show();
	}

	final Runnable exit = new Runnable() {
		public void run() { DSV.exit(); }
	};

	/** Lost: continue for SV.REGAMERUBY rubies, or leave. */
	public void reGame() {
		confirm(getString(R.string.dialog_regame, SV.REGAMERUBY), new Runnable() {
			public void run() {
				// The rubies are counted when yes is pressed, not when the question is asked.
				if (DSV.IC.MB.getRoobi() >= SV.REGAMERUBY) DSV.IC.reGame();
				else message(getString(R.string.msg_no_ruby));
			}
		}, exit);
	}

	public void back() {
		confirm(getString(R.string.dialog_back_title), exit, null);
	}

	public void skipManual() {
		confirm(getString(R.string.dialog_skip_guide), new Runnable() {
			public void run() { DSV.IC.manualOnOff(true); }
		}, null);
	}

	public void playSound() {
		DSV.musicOn();
	}

	public void notice(Bitmap image, String text) {
		message(text);
	}
}
