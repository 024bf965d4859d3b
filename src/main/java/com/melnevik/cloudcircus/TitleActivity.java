/*
 * Hosts TitleSurfaceview as the whole screen, sizes it from the display metrics, and starts and
 * stops its render loop with onResume and onPause. The title controller (TSV.TIC) calls back here
 * for toasts, yes/no dialogs and purchase checks. Each dialog answer runs inside a lock on the
 * surface holder, so it does not overlap other code that holds that lock. Purchase methods first
 * run afford, room or research, each of which shows its own refusal toast, and only then open a
 * confirm. gameStart hands control to DirContactActivity and finishes this activity.
 */
package com.melnevik.cloudcircus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnevik.cloudcircus.stubs.BillingService;
import com.melnevik.cloudcircus.stubs.SignInService;
import com.melnevik.cloudcircus.utils.StaticVariable;

/**
 * The program's start: hosts TitleSurfaceview (title, menus, world map) and answers the dialogs
 * and messages that the title screens ask for.
 */
public class TitleActivity extends Activity {
	static final StaticVariable SV = new StaticVariable();
	/**
	 * Indexed by buy_ruby's pack. Each entry is both the product id suffix and the rubies granted,
	 * so pack 2 buys "ruby_60" and adds 60.
	 */
	static final int[] RUBY_PACK = {20, 40, 60, 80, 120, 160};
	TitleSurfaceview TSV;
	/**
	 * Guards gameStart, which is called repeatedly, so the battle activity is started only once
	 * per title instance.
	 */
	boolean gameStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TSV = new TitleSurfaceview(this);
		setContentView(TSV);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The full screen size in pixels is passed before the first frame; onResume then starts
		// the loop.
		TSV.inputSize(dm.widthPixels, dm.heightPixels);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StopGame in onPause, so every return to the foreground restarts the loop.
		TSV.RestartGame(0);
	}

	@Override
	protected void onPause() {
		TSV.StopGame();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The render thread is stopped first, so the save sees no frame half done.
		TSV.isLoop = false;
		try {
			if (TSV.mThread != null) TSV.mThread.join();
		} catch (InterruptedException e) {
		}
		// Runs once join has returned or been interrupted; an interruption is swallowed and
		// teardown continues.
		TSV.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling never finishes the
			// activity; the controller decides what back means.
			TSV.TIC.backButton();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Title exit icon: ends the program; onDestroy saves. */
	public void finished() {
		// Posting to the UI thread lets this be called from any thread, including the render
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	/** Called on every frame while the play state holds: starts the battle once (onPause stops the thread). */
	public void gameStart() {
		if (gameStarted) return;
		gameStarted = true;
		runOnUiThread(new Runnable() {
			public void run() {
				// finish right after startActivity removes the title from the back stack, so
				// leaving the battle does not return to this instance.
				startActivity(new Intent(TitleActivity.this, DirContactActivity.class));
				finish();
			}
		});
	}

	public boolean checkSingin() {
		return SignInService.isSignedIn();
	}

	public void signinButton() {
		SignInService.signIn();
	}

	public void signoutButton() {
		SignInService.signOut();
	}

	void message(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves a string resource id and reuses the text overload.
	 */
	void message(int id) {
		message(getString(id));
	}

	/** Asks text; yes runs onYes on the UI thread. */
	void confirm(String text, final Runnable onYes) {
		// The negative button has no listener and only dismisses the dialog. Each call builds a
		// new dialog.
		new AlertDialog.Builder(this).setMessage(text)
				.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The holder is the lock that the goJoin answers also take, so these
						// callbacks run one at a time.
						synchronized (TSV.getHolder()) {
							onYes.run();
						}
					}
				}).setNegativeButton(R.string.dialog_no, null).show();
	}

	public void material() { message(R.string.msg_material); }
	public void notice() { message(R.string.msg_notice); }
	public void noMain() { message(R.string.msg_no_main); }
	public void noDrink() { message(R.string.msg_no_drink); }
	public void noCanMatch() { message(R.string.msg_no_match); }
	public void noCanMatch2() { message(R.string.msg_no_war); }
	public void limitLevel() { message(R.string.msg_limit_level); }
	public void updateMsg() { message(R.string.msg_update); }
	public void closeMsg() { message(R.string.msg_close_page); }
	public void nothingSelected() { message(R.string.msg_nothing_selected); }
	public void notBlank() { message(R.string.msg_not_blank); }
	public void notTwice() { message(R.string.msg_not_twice); }
	public void notAllow() { message(R.string.msg_not_allow); }
	public void buyNoCharac() { message(R.string.msg_buy_no_charac); }
	public void upgradeNotAllow() { message(R.string.msg_upgrade_not_allow); }
	public void buyNotAllow() { message(R.string.msg_buy_not_allow); }

	public void victoryReward(int point, int ruby, int material) {
		message(getString(R.string.msg_victory_reward, point, ruby, material));
	}

	/** Main or Sub for the selected character. */
	public void goJoin() {
		// Three buttons: main and sub change the selected character's state under the holder lock;
		// no dismisses.
		new AlertDialog.Builder(this).setMessage(R.string.dialog_join)
				.setPositiveButton(R.string.dialog_main, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						synchronized (TSV.getHolder()) {
							TSV.TIC.changeCharac(SV.CHARAC_STATE_MAIN);
						}
					}
				}).setNeutralButton(R.string.dialog_sub, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						synchronized (TSV.getHolder()) {
							TSV.TIC.changeCharac(SV.CHARAC_STATE_SUB);
						}
					}
				}).setNegativeButton(R.string.dialog_no, null).show();
	}

	public void removeItem(int price) {
		confirm(getString(R.string.dialog_sell, price), new Runnable() {
			public void run() { TSV.TIC.removeItem(); }
		});
	}

	public void changeMissile() {
		confirm(getString(R.string.dialog_change_missile), new Runnable() {
			public void run() { TSV.TIC.exceptMissile(); }
		});
	}

	/**
	 * Shared by buyItem, buyItem2, buySpecialRoobi, buySpecialItem, upgradeItem and upgradeCancel.
	 * Every one of them ends in TIC.purchaseItem, so what gets bought depends on TIC's own state,
	 * not on this runnable.
	 */
	final Runnable purchase = new Runnable() {
		public void run() { TSV.TIC.purchaseItem(); }
	};

	/** True when the inventory can take one more item (the menus hold SV.INVEN + 20). */
	boolean room(int itemCount) {
		// The check is strict: an itemCount equal to SV.INVEN + 20 already counts as full.
		if (itemCount < SV.INVEN + 20) return true;
		message(R.string.msg_inventory_full);
		return false;
	}

	boolean afford(int money, int price) {
		// An equal balance is enough; money 100 against price 100 passes.
		if (money >= price) return true;
		message(R.string.msg_no_money);
		return false;
	}

	public void buyItem(int money, int price, int itemCount) {
		// The && short-circuits, so the inventory toast appears only when the price can be paid,
		// and at most one refusal is shown.
		if (afford(money, price) && room(itemCount))
			confirm(getString(R.string.dialog_buy, price), purchase);
	}

	public void buyItem2(boolean blueprintEnough, int itemCount) {
		// A missing blueprint is reported first; room is not checked then.
		if (!blueprintEnough) message(R.string.msg_no_blueprint);
		else if (room(itemCount)) confirm(getString(R.string.dialog_build), purchase);
	}

	public void buyCharac(int roobi, int price) {
		if (afford(roobi, price))
			confirm(getString(R.string.dialog_buy_charac, price), new Runnable() {
				public void run() { TSV.TIC.purchaseCharac(); }
			});
	}

	public void buySpecialRoobi(int roobi, int price) {
		if (afford(roobi, price)) confirm(getString(R.string.dialog_buy, price), purchase);
	}

	public void buySpecialItem(int point, int price) {
		if (afford(point, price)) confirm(getString(R.string.dialog_buy, price), purchase);
	}

	/** Research needs the price, the material and a free place of the five in the queue. */
	boolean research(int money, int price, int material, int needMaterial, int upgradingCount) {
		if (!afford(money, price)) return false;
		if (material < needMaterial) {
			message(R.string.msg_no_material);
			return false;
		}
		// Counts 0 to 4 pass; 5 or more are refused.
		if (upgradingCount >= 5) {
			message(R.string.msg_research_full);
			return false;
		}
		return true;
	}

	public void upgradeItem(int point, int price, int material, int needMaterial, long time, int upgradingCount) {
		// time / 60 is integer division, so a time of 150 shows as 2.
		if (research(point, price, material, needMaterial, upgradingCount))
			confirm(getString(R.string.dialog_upgrade, price, needMaterial, time / 60), purchase);
	}

	/** mode 0 researches at once; mode 1 finishes a waiting research (count is then not a limit). */
	public void upgradeItemFast(int money, int price, int material, int needMaterial, int count, int mode) {
		// For mode 1, 0 is passed as the count, so the queue limit can never refuse; the price and
		// material checks still apply.
		if (research(money, price, material, needMaterial, mode == 0 ? count : 0))
			confirm(getString(R.string.dialog_upgrade_fast, price), new Runnable() {
				public void run() { TSV.TIC.purchaseItemfast(); }
			});
	}

	public void upgradeCancel(int refund, int itemCount) {
		if (room(itemCount)) confirm(getString(R.string.dialog_upgrade_cancel, refund), purchase);
	}

	/** A ruby pack through the billing service; its rubies come only when it is paid. */
	public void buy_ruby(int pack) {
		// Rubies are added to TIC.MB only when the billing call returns true; otherwise the
		// not-paid toast is shown and the balance stays unchanged.
		if (BillingService.purchase("ruby_" + RUBY_PACK[pack])) {
			TSV.TIC.MB.setRoobi(TSV.TIC.MB.getRoobi() + RUBY_PACK[pack]);
			message(getString(R.string.msg_ruby_added, RUBY_PACK[pack]));
		} else {
			message(R.string.msg_not_paid);
		}
	}

	public void reloadPrePurchase() {
		// Only an empty owned list produces a toast; when products are owned, nothing happens
		// here.
		if (BillingService.ownedProducts().length == 0) message(R.string.msg_nothing_to_restore);
	}

	public void resetData() {
		confirm(getString(R.string.dialog_reset), new Runnable() {
			public void run() { TSV.TIC.reset(); }
		});
	}

	public void skipManual() {
		confirm(getString(R.string.dialog_skip_guide), new Runnable() {
			public void run() { TSV.TIC.manualOnOff(true); }
		});
	}
}
