/*
 * Runs a game on a SurfaceView: it loads saved records from several files into helper objects,
 * sizes the drawing surface and paints, copies the loaded records into IC when a game is set up,
 * and then drives a background thread that calls Proc and Draw about every 53 ms. Calls need this
 * order: init from a constructor, inputSize (which creates IC), setGame (which loads state and
 * sets start), then RestartGame (which starts the thread and music). Touch events are scaled into
 * surface coordinates and routed to IC by its current wait state. Leaving the game goes through
 * exit, which updates stage progress, writes the files once and asks the activity to finish.
 */
package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melnevik.cloudcircus.utils.FileSaveBasket;
import com.melnevik.cloudcircus.utils.FileSaveExtra;
import com.melnevik.cloudcircus.utils.FileSaveGuide;
import com.melnevik.cloudcircus.utils.FileSaveOption;
import com.melnevik.cloudcircus.utils.StaticVariable;
import com.melnevik.cloudcircus.utils.StorageInt;

public class DirContactSurfaceview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * One StaticVariable instance shared by every view; used here only to read the state and stage
	 * values compared below.
	 */
	static final StaticVariable SV = new StaticVariable();
	
	Context context;
	
	MainThread mThread;
	SurfaceHolder holder;
	ImgControl IC;
	
	boolean multiplay = false;
	
	int DURATION = 14;
	
	boolean isLoop = false;
	boolean isWait = false;
	
	boolean start = false;
	int width, height;
	int width_ori, height_ori;
	/**
	 * Scale of the surface against a 1280x720 layout, set in inputSize to the smaller of the two
	 * axis ratios so drawings fit both ways.
	 */
	float pixel_size = 1;
	
	String data;
	
	float  Touch_posX1 = 0f, Touch_posY1 = 0f;
	float  Touch_posX2 = 0f, Touch_posY2 = 0f;
	float  temp_X = 0f, temp_Y = 0f;
	
	static final int NONE = 0;

	static final int DRAG = 1;

	static final int ZOOM = 2;

	long startTime  = System.currentTimeMillis()/10;
	long endTime  = System.currentTimeMillis()/10;

	float startTouchX, startTouchY;
	float[] smoothX = new float[8];
	float[] smoothY = new float[8];
	float[] smoothY2 = new float[8];
	
	float torelance;
	
	int test_count;
	
	boolean touched = false;
	int touchMode = DRAG;
	
	Paint fadePnt = new Paint();
	
	Paint pnt1 = new Paint();
	Paint pnt2 = new Paint();
	Paint pntBlack1 = new Paint();
	
	boolean fseFlag = false;
	FileSaveExtra FSE;
	
	boolean fsoFlag = false;
	FileSaveOption FSO;
	
	FileSaveBasket FSB;
	FileSaveGuide FSG;
	boolean fsgFlag = false;
	
	/**
	 * Music volume passed to MediaPlayer.setVolume for both channels, taken from the options file
	 * in setGame; MediaPlayer expects a value from 0 to 1.
	 */
	float bgm = 1;
	
	NoticeCheck NC;
	
	boolean randomBattle = false;
	
	public DirContactSurfaceview(Context context) {
		super(context);

		init(context);
	}

	public DirContactSurfaceview(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public DirContactSurfaceview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Runs from every constructor: loads the save files before registering for surface callbacks;
	 * the game thread is not created until RestartGame.
	 */
	public void init(Context context_) {
		Log.v("\ufffd\ufffd\ufffd\ufffd\ufffd\u033d\ufffd\ufffd\ufffd",
				"-------------------------------[init (SurfaceView)]");
		context = context_;
		
		initAdd();

		holder = getHolder();
		holder.addCallback(this);

		mThread = null;
	}

	/**
	 * Each helper loads its own file; if the character file fails, exit is called, which returns
	 * at once here because IC does not exist yet. The option and guide flags record whether those
	 * files loaded, and setGame and inputSize skip applying them otherwise.
	 */
	public void initAdd() {
		FSE = new FileSaveExtra(); 
		fseFlag = FSE.extraLoad("data.txt");
		if(fseFlag == false) {
			exit();
		}
		
		FSB = new FileSaveBasket(); 
		FSB.extraLoad("data1.txt");
		FSB.extraLoadS("datas.txt");
		
		FSO = new FileSaveOption();
		fsoFlag = FSO.extraLoad("data2.txt");
		
		FSG = new FileSaveGuide();
		fsgFlag = FSG.extraLoad("data3.txt");
	}
	
	public void setNoticeDate() {
	}
	
	/**
	 * Builds the multiplayer character message from fields joined with "/", then appends ";F".
	 * Skills are stored three per character and parts two per character, so character 2 reads
	 * skills 6, 7, 8 and parts 4, 5. data is reassigned on each match, so only the last main-state
	 * character is sent; with none the result is just ";F". The bytes use the platform default
	 * charset.
	 */
	public byte[] getMultiplayCharacInfo() {
		
		String data = "";
		int i;
		
		int memberNum = FSE.getCharacNum();
		for(i = 0; i < memberNum; i++) {
			if(FSE.getState()[i] == SV.CHARAC_STATE_MAIN) {
				Log.v("멀리플레이", "캐릭터-1, what: "
						+ FSE.getWhat()[i]
						);
				data = "S"
						+ "/" + FSE.getState()[i]
						+ "/" + FSE.getWhat()[i]
						+ "/" + FSE.getSkill()[(i*3) + 0]
						+ "/" + FSE.getSkill()[(i*3) + 1]
						+ "/" + FSE.getSkill()[(i*3) + 2]
						+ "/" + FSE.getParts()[(i*2) + 0]
						+ "/" + FSE.getParts()[(i*2) + 1]
						+ "/" + FSE.getLevel()[i]
						;
			}
		}
		
		data = data + ";" + "F";
		
		return data.getBytes();
	}
	
	/**
	 * Keeps the real size, then widens the working surface to at least 1700 pixels with the same
	 * aspect: a 1280x720 view becomes 1700x956 (720*1700/1280 = 956 after integer division).
	 * pixel_size_touch becomes 1700/1280 = 1.328 and pixel_size is min(956/720, 1700/1280), about
	 * 1.328. Must run before setGame, since IC is created here.
	 */
	public void inputSize(int width_, int height_) {
		width_ori = width_;
		width = width_;
		height_ori = height_;
		height = height_;
		
		if(width < 1700) {
			height = height * 1700 / width;
			width = 1700;
		}
		
		pixel_size_touch = width / (float)width_ori;
		
		fadePnt.setColor(Color.BLACK);
		
		pixel_size = height / 720f;
		float temp_pix = width / 1280f;
		if(pixel_size > temp_pix) pixel_size = temp_pix;
		
		// The buffer gets this fixed size and the system scales it to the view, which is why every
		// touch is multiplied by pixel_size_touch.
		holder.setFixedSize(width, height);
		
		pnt1 = new Paint();
		pnt1.setTextSize(30 * pixel_size);
		pnt1.setColor(Color.WHITE);
		pnt1.setAntiAlias(true);
		pnt1.setStrokeWidth(3.4f * pixel_size);
		pnt1.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		
		pnt2 = new Paint();
		pnt2.setTextSize(18 * pixel_size);
		pnt2.setColor(Color.WHITE);
		pnt2.setAntiAlias(true);
		pnt2.setStrokeWidth(3.4f * pixel_size);
		pnt2.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		
		pntBlack1 = new Paint();
		pntBlack1.setStyle(Paint.Style.STROKE);
		pntBlack1.setTextSize(30 * pixel_size);
		pntBlack1.setColor(Color.DKGRAY);
		pntBlack1.setAntiAlias(true);
		pntBlack1.setStrokeWidth(4.4f * pixel_size);
		pntBlack1.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		
		IC = new ImgControl(context, width, height, pixel_size);
		
		// Restores which stage guides are switched on; guide slot 10 feeds DSG11 and slots 0, 2
		// and 6 are not read. exit writes the same mapping back, so both places must change
		// together.
		if(fsgFlag == true) {
			boolean[] guide = FSG.getGuide();
			
			IC.DSG1.setManualOnOff(guide[1]);
			
			IC.DSG3.setManualOnOff(guide[3]);
			
			IC.DSG4.setManualOnOff(guide[4]);
			
			IC.DSG5.setManualOnOff(guide[5]);
			
			IC.DSG7.setManualOnOff(guide[7]);
			
			IC.DSG8.setManualOnOff(guide[8]);
			
			IC.DSG9.setManualOnOff(guide[9]);
			
			IC.DSG11.setManualOnOff(guide[10]);
		}
	}
	
	/**
	 * Set by a lift during a loss; until then Proc leaves the game once the loss countdown reaches
	 * zero.
	 */
	boolean reGameTry = false;
	
	/**
	 * Copies every saved record from FSB into IC.MB, then creates characters and extras; needs
	 * inputSize first. Slots holding -1 are empty and skipped, so only filled entries of the 80
	 * inventory and 5 upgrade slots enter the lists. Setting start lets the thread's Proc and Draw
	 * begin, and clearing endPnt removes the black cover left by an earlier exit.
	 */
	public void setGame(boolean multiplay_, int direct) {
		int i;
		
		multiplay = multiplay_;
		
		IC.MB.setPoint(FSB.getPoint());
		
		IC.MB.setRoobi(FSB.getRoobi());
		IC.MB.setStage(FSB.getStage());
		IC.MB.setStageClear(FSB.getStageClear());
		
		IC.MB.setEnergy(FSB.getEnergy());
		IC.MB.setEnergyTime(FSB.getEnergyTime());
		
		IC.MB.setShip_level(FSB.getShip_level());
		IC.MB.setShip_weapon_level(FSB.getShip_weapon_level());
		IC.MB.setPotion(FSB.getPotion());
		IC.MB.setSupply(FSB.getSupply());
		IC.MB.setShield(FSB.getShield());
		IC.MB.setChange(FSB.getChange());
		IC.MB.setShipShield(FSB.getShipShield());
		IC.MB.setShipKai(FSB.getShipKai());
		IC.MB.setPowerUp(FSB.getPowerUp());
		IC.MB.setDefenseUp(FSB.getDefenseUp());
		IC.MB.setAuto(FSB.getAuto());
		IC.MB.setBlueprint(FSB.getBlueprint());
		
		for(i = 0; i < 4; i++) {
			IC.MB.setVictory_match(i, FSB.getVictory_match(i));
			IC.MB.setTotal_victory_match(i, FSB.getTotal_victory_match(i));
			IC.MB.setCan_match(i, FSB.getCan_match(i));
			IC.MB.setTime_match(i, FSB.getTime_match(i));
			IC.MB.setReward_match(i, FSB.getReward_match(i));
		}
		IC.MB.setPage(FSB.getPage());
		IC.MB.setMaterial(FSB.getMaterial());
		IC.MB.setMaterialTime(FSB.getMaterialTime());
		
		for(i = 0; i < 80; i++) {
			if(FSB.getItem()[i] != -1) {
				IC.MB.getItemList().add(FSB.getItem()[i]);
			}
		}
		
		for(i = 0; i < 5; i++) {
			if(FSB.getWaitItem()[i] != -1) {
				IC.MB.getUpgradeItems().add(FSB.getWaitItem()[i]);
			}
		}
		
		for(i = 0; i < 5; i++) {
			if(FSB.getWaitItemTime()[i] != -1) {
				IC.MB.getUpgradeItemsTime().add(FSB.getWaitItemTime()[i]);
			}
		}
		
		IC.setMultiplayInit(direct);

		// Only characters in the main or sub state are created; others stay in the save but are
		// absent from play.
		int memberNum = FSE.getCharacNum();
		for(i = 0; i < memberNum; i++) {
			if(FSE.getState()[i] == SV.CHARAC_STATE_MAIN
					|| FSE.getState()[i] == SV.CHARAC_STATE_SUB) {
				IC.createCharac(i, FSE.getState(), FSE.getWhat(), FSE.getSkill(), FSE.getParts(), FSE.getName(), FSE.getLevel(), FSE.getExp(), multiplay, direct);
			}
		}
		
		IC.createExtra();
		
		// Options apply only if their file loaded; otherwise bgm stays 1.
		if(fsoFlag == true) {
			IC.setOption(FSO.getEffect(), FSO.isParticleOn(), FSO.isBlackRectOn(), FSO.isSmogOn(), FSO.isControlerMoveOn());
			
			bgm = FSO.getBgm();
			if (myPlayer != null) {  
				myPlayer.setVolume(bgm, bgm);
			}
		}
			
		start = true;
		
		endPnt.setAlpha(0);
	}
	
	MediaPlayer myPlayer = new MediaPlayer();

	/**
	 * Seconds at construction; musicOn divides it into five-minute blocks to choose the track.
	 */
	long currentTime = System.currentTimeMillis()/1000;
	
	/**
	 * Releases any current player, remembering where playback stopped, and starts a looping track
	 * from that position. The track id is R.raw.bgm_1 plus (currentTime / 300) % 4, so it relies
	 * on four consecutive raw ids; currentTime 1000 gives 3, the fourth track. The seek is skipped
	 * when the saved position is past the new track's length.
	 */
	public void musicOn() {
		if (myPlayer != null) {
			try {
				if (myPlayer.isPlaying()) {
					play_position = myPlayer.getCurrentPosition();
					myPlayer.stop();
				}
				myPlayer.release();

			} catch (Exception e) {
				Log.v("myPlayer \ufffd\ufffd\ufffd\ufffd", "myPlayer \ufffd\ufffd\ufffd\ufffd");
			}
			myPlayer = null;
			myPlayer = new MediaPlayer();
		}
		
		int time = (int)(currentTime/300) % 4;
		myPlayer = MediaPlayer.create(context, R.raw.bgm_1 + time);
		myPlayer.setLooping(true);
		myPlayer.setVolume(bgm, bgm);
		if (play_position <= myPlayer.getDuration()) {
			myPlayer.seekTo(play_position);
		}
		myPlayer.start();
	}
	
	/**
	 * Does nothing before inputSize has created IC.
	 */
	public void destroy() {
		if(IC != null) {
			IC.destroy();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v("GameView", "surfaceChanged");
		
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v("GameView", "surfaceCreated");

		holder.setFormat(PixelFormat.RGB_565);
		
	}

	/**
	 * Stops the loop, wakes the thread if it is waiting on pause, and joins it, retrying until the
	 * join is not interrupted, so the thread has finished before the player is released.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		
		while (retry) {
			try {
				isLoop = false;
				synchronized (mThread) {
					mThread.notify();
				}
				mThread.join();

				retry = false;
			} catch (InterruptedException e) {
			}
		}

		if (myPlayer != null) {
			myPlayer.release();
		}
	}

	/**
	 * Wakes a paused loop; needs RestartGame to have created mThread.
	 */
	public void ResumeGame() {
		mThread.PauseNResume(false);
	}

	/**
	 * Counts started threads; only logged.
	 */
	int restart = 0;

	int resume = 0;
	/**
	 * Playback position in milliseconds, saved by musicOn and StopThread so music resumes where it
	 * stopped.
	 */
	int play_position = 0;

	/**
	 * Starts a fresh thread only when none is looping; a call while isLoop is true does nothing.
	 * Music starts only once setGame has set start.
	 */
	public void RestartGame(int resume_) {
		resume = resume_;
		Log.v("RestartGame", "----------------------[RestartGame-out] restart: "
				+ restart + " isLoop: " + isLoop);
		if (isLoop == false) {
			Log.v("RestartGame",
					"-----------------------[RestartGame-in] restart: " + restart
							+ " isLoop: " + isLoop);
			restart++;
			isLoop = true;
			if (start == true) {
				musicOn();	
			}
			holder.setFormat(PixelFormat.RGB_565);

			mThread = null;
			mThread = new MainThread(context, holder);
			if (!mThread.isAlive()) {
				mThread.start();
			}
		}
	}

	public void StopGame() {
		mThread.StopThread();
	}

	/**
	 * Frame-rate counters: frame counts passes in the current second, and aver holds the last full
	 * second's count, passed to IC each pass.
	 */
	long frameTimeStart = System.currentTimeMillis(), frameTimeEnd = System.currentTimeMillis();
	int frame = 0, frame_aver = 0, aver = 0;
	int check = 0;
	
	/**
	 * Set by corner on the input thread and handled by Proc on the game thread.
	 */
	boolean waitFlag = false;
	/**
	 * True once exit has saved, so repeated exit calls do not save again.
	 */
	boolean fileFlag = false;
	
	/**
	 * Full-screen cover drawn last by Draw; exit makes it opaque (Paint's default color is black)
	 * and setGame makes it transparent.
	 */
	Paint endPnt = new Paint();
	
	public int getWait() {
		return IC.getWait();
	}
	
	/**
	 * One game step, run by the thread before each draw. A pending corner request pauses during
	 * play or leaves during a loss. Playing, ending and creating states advance through IC.proc;
	 * other states go through IC.pre_proc, with multiplayer sending first. The camera pre-step
	 * runs in ready, start and create, and the wait count does not advance while paused.
	 */
	public void Proc() {
		if (start == true) {
			if(waitFlag == true) {
				if(getWait() == SV.WAIT_PLAY) {
					pause();
				} else if(getWait() == SV.WAIT_LOSE) {
					exit();
				}
				waitFlag = false;
			}
			
			// If 19 passes have run when a full second has elapsed since frameTimeEnd, aver
			// becomes 19 until the next second.
			frameTimeStart = System.currentTimeMillis();
			frame++;
			if(frameTimeStart - frameTimeEnd >= 1000L) {
				aver = frame;
				frame = 0;
				frameTimeEnd = System.currentTimeMillis();
			}
			
			IC.setAver(aver);
			
			if(IC.getWait() == SV.WAIT_PLAY || IC.getWait() == SV.WAIT_LOSE || IC.getWait() == SV.WAIT_LOSE_PRE || IC.getWait() == SV.WAIT_WIN || IC.getWait() == SV.WAIT_WIN_PRE || IC.getWait() == SV.WAIT_CREATE) {
				IC.proc();
			} else {
				if(multiplay == true) {
					IC.multiplay_send1(false);
					IC.multiplay_send2(false);
				}
				
				IC.pre_proc();
			}
			
			if(IC.getWait() == SV.WAIT_READY || IC.getWait() == SV.WAIT_START || IC.getWait() == SV.WAIT_CREATE) {
				IC.procPreCamera();
			}
			
			// Once the wait count is zero the game leaves on a win, on a loss with no retry tap,
			// or on a loss IC marks for regame; exit may then run on many passes, and fileFlag
			// keeps saving to once.
			if((IC.getWait_count() == 0)
					&& ((IC.getWait() == SV.WAIT_WIN)
					|| (IC.getWait() == SV.WAIT_LOSE && reGameTry == false) || (IC.getWait() == SV.WAIT_LOSE && IC.isReGame() == true))
					) {
				exit();
			}
			
			if(IC.getWait() != SV.WAIT_PAUSE) {
				IC.pre_count();	
			}
		}
	}
	
	/** The back key: the stage's guide on screen answers it, else it does what the top-left corner does. */
	public void backButton() {
		if(IC.backButton() && (getWait() == SV.WAIT_PLAY || getWait() == SV.WAIT_PAUSE || getWait() == SV.WAIT_LOSE)) {
			corner();
		}
	}

	/** The top-left corner: asks to leave when paused or in PVP, else pauses (or leaves a loss) through Proc. */
	void corner() {
		if(getWait() == SV.WAIT_PAUSE) {
			((DirContactActivity) context).back();
		} else {
			if(IC.MB.getStage() == SV.STAGE_PVP) {
				((DirContactActivity) context).back();
			} else {
				waitFlag = true;
			}
		} 
	}

	/**
	 * A tap outside the corner in this state resumes play from onTouchEvent.
	 */
	public void pause() {
		IC.initWait(SV.WAIT_PAUSE);
	}

	/**
	 * The game loop thread: each pass locks the canvas, runs Proc and Draw under a lock on the
	 * holder, posts the canvas, then waits until 53 ms have passed since the previous pass, about
	 * 19 frames a second. While isWait is set it blocks in wait until PauseNResume or StopThread
	 * calls notify.
	 */
	class MainThread extends Thread {

		SurfaceHolder mHolder;
		public static final long MILLIS_PER_FRAME = 53L;
		int number = 0, num = 0;
		
		public MainThread(Context context, SurfaceHolder holder) {
			Log.v("MainThread", "------------------------------[MainThread], restart: "
					+ restart + " isLoop: " + isLoop);
			mHolder = holder;
		}

		/**
		 * Clears isLoop so run ends after the current pass, saves the music position before
		 * stopping it, and notifies to release a paused wait.
		 */
		public void StopThread() {
			isLoop = false;
			Log.v("StopThread", "-----------------------------------[StopThread], isLoop: "
					+ isLoop);

			try {
				if (myPlayer != null) {
					if (myPlayer.isPlaying()) {
						play_position = myPlayer.getCurrentPosition();
						myPlayer.stop();
					}
				}
			} catch (Exception e) {
				Log.v("myPlayer \ufffd\ufffd\ufffd\ufffd", "myPlayer \ufffd\ufffd\ufffd\ufffd");
			}

			synchronized (this) {
				this.notify();
			}
		}

		public void PauseGame() {
			mThread.PauseNResume(true);
		}

		
		
		/**
		 * true pauses the loop after the current pass; false plus notify lets a waiting loop
		 * continue.
		 */
		public void PauseNResume(boolean value) {
			isWait = value;

			synchronized (this) {
				this.notify();
			}
		}

		@Override
		public void run() {
			
			long last = System.currentTimeMillis();
			while (isLoop) {

				// Passes do nothing until setGame has set start.
				if(start == true) {
					Canvas canvas = null;
					canvas = mHolder.lockCanvas();
					try {
	
						// Proc runs even when no canvas is available; only Draw needs it.
						synchronized (mHolder) {
							
							Proc();
							if (canvas != null) {
								Draw(canvas);
							}
						}
					} finally {
						// Unlocking in finally keeps an exception in Proc or Draw from leaving the
						// surface locked.
						if (canvas != null) {
							mHolder.unlockCanvasAndPost(canvas);
						}
					}

					synchronized (this) {
						try {
							// wait out the rest of the frame time
							long now = System.currentTimeMillis();
							// Sleeps 1 ms at a time until 53 ms have elapsed, then records this
							// pass's time; a pass taking 20 ms sleeps about 33 ms.
							long dt = now - last;
							while (dt < MILLIS_PER_FRAME) {
								Thread.sleep(1);
								now = System.currentTimeMillis();
								dt = now - last;
							}
							last = now;
						} catch (Exception e) {
						}
					}
					synchronized (this) {
						// isLoop is checked too, so a stop that arrives while paused does not
						// block here.
						if(isWait == true && isLoop) {
							try {
								wait();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}
	
	int index = 0;
	/**
	 * Down positions of the left-half and right-half fingers, checked for items on release; 0
	 * means none.
	 */
	float ix1 = 0, iy1 = 0, ix2 = 0, iy2 = 0;
	boolean itemFlag = false;

	/**
	 * Ratio of surface width to view width from inputSize, multiplying every touch coordinate.
	 */
	float pixel_size_touch = 1; 
	
	
	
	/**
	 * True only on the opening stage before it has ever been cleared.
	 */
	private boolean intro() {
		if(IC.MB.getStage() == SV.STAGE_OPENING && IC.MB.getStageClear()[IC.MB.getStage()] == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Does nothing before IC exists; otherwise covers the screen and, on its first run, updates
	 * progress and saves. The first opening run resets IC.MB, marks the opening cleared and moves
	 * to stage 1. Match uses counter 0 and war counter 1: a try is spent and a win adds to both
	 * counts; a random PVP win adds to counter 2. The activity is told to finish only when IC and
	 * the save helpers report completion, so later calls from Proc repeat that check.
	 */
	public void exit() {
		
		if(IC == null) {
			return;
		}
		endPnt.setAlpha(255);
		
		if(fileFlag == false) {
			int[] initStageClear;
			int stageIndex;
			boolean rubyFlag;
			
			if(intro() == true) {
				IC.MB.reset();
				initStageClear = IC.MB.getStageClear();
				initStageClear[SV.STAGE_OPENING] = 1;
				IC.MB.setStageClear(initStageClear);
				IC.MB.setStage(1);
				
			} else {
				if(IC.MB.getStage() == SV.STAGE_MATCH || IC.MB.getStage() == SV.STAGE_WAR) {
					int index = 0;
					if(IC.MB.getStage() == SV.STAGE_WAR) {
						index = 1;
					}
					
					IC.MB.setCan_match(index, IC.MB.getCan_match(index) - 1);
					if(IC.getWait() == SV.WAIT_WIN) {
						IC.MB.setVictory_match(index, IC.MB.getVictory_match(index) + 1);
						IC.MB.setTotal_victory_match(index, IC.MB.getTotal_victory_match(index) + 1);
					}
				} else if(IC.MB.getStage() == SV.STAGE_PVP) {
					if(randomBattle == true) {
						
						if(IC.getWait() == SV.WAIT_WIN) {
							IC.MB.setVictory_match(2, IC.MB.getVictory_match(2) + 1);
							IC.MB.setTotal_victory_match(2, IC.MB.getTotal_victory_match(2) + 1);
						}
					}
				} else if(IC.MB.getStage() != SV.STAGE_BONUS) {
					// On other non-bonus stages, a win or BG_FIND raises this stage's clear value
					// and unlocks the next one.
					if(IC.getWait() == SV.WAIT_WIN || IC.getBgRoll() == SV.BG_FIND) {
						
						initStageClear = IC.MB.getStageClear();
						// stageIndex is one less than the stage number, so stage 3 updates slot 2
						// and unlocks slot 3.
						stageIndex = IC.MB.getStage() - 1;
						
						rubyFlag = false;
						
						// setRuby is reached only when the last sub-stage of a group goes from
						// exactly 4 to 5, that is a value of 4 raised by getLevel() 3.
						if(initStageClear[stageIndex] == 4 && stageIndex % SV.SUB_STAGE_NUMBER == SV.SUB_STAGE_NUMBER - 1) {
							rubyFlag = true;
						}
						
						// The clear value is only raised: with getLevel() 2 a value of 1 becomes
						// 4, while an existing 5 stays.
						if(initStageClear[stageIndex] < StorageInt.Stub.getLevel() + 2) {
							initStageClear[stageIndex] = StorageInt.Stub.getLevel() + 2;
						}
						
						if(rubyFlag == true && initStageClear[stageIndex] == 5) {
							StorageInt.Stub.setRuby(true);
						}
						
						// A next stage below 2 is marked 1; one already at 2 or more keeps its
						// value.
						if(initStageClear[stageIndex + 1] < 2) {
							initStageClear[stageIndex + 1] = 1;
						}	
						IC.MB.setStageClear(initStageClear);
					}
				}
			}
			// Character levels are saved first, then FSB and FSG are refilled from IC.MB and the
			// guides and written.
			saveData();

			FSB.setData(
					IC.MB.getStage(),
					IC.MB.getPoint(),
					IC.MB.getRoobi(),
					IC.MB.getItemList(),
					IC.MB.getUpgradeItems(),
					IC.MB.getUpgradeItemsTime(),
					IC.MB.getShip_level(),
					IC.MB.getShip_weapon_level(),
					IC.MB.getStageClear(), 
					IC.MB.getEnergy(),
					IC.MB.getEnergyTime(),
					IC.MB.getPotion(),
					IC.MB.getSupply(),
					IC.MB.getShield(),
					IC.MB.getChange(),
					IC.MB.getShipShield(),
					IC.MB.getShipKai(),
					IC.MB.getPowerUp(),
					IC.MB.getDefenseUp(),
					IC.MB.getAuto(),
					IC.MB.getVictory_match(),
					IC.MB.getTotal_victory_match(),
					IC.MB.getCan_match(),
					IC.MB.getTime_match(),
					IC.MB.getPage(),
					IC.MB.getReward_match(),
					IC.MB.getMaterial(),
					IC.MB.getMaterialTime(),				
					IC.MB.getBlueprint()
					);
			FSB.extraSave("data1.txt");
			FSB.extraSaveS("datas.txt");
			
			boolean[] guide = FSG.getGuide();
			
			guide[1] = IC.DSG1.getManualOnOff();
			guide[3] = IC.DSG3.getManualOnOff();
			guide[4] = IC.DSG4.getManualOnOff();
			guide[5] = IC.DSG5.getManualOnOff();
			guide[7] = IC.DSG7.getManualOnOff();
			guide[8] = IC.DSG8.getManualOnOff();
			guide[9] = IC.DSG9.getManualOnOff();
			guide[10] = IC.DSG11.getManualOnOff();
			
			FSG.setData(guide);
			FSG.extraSave("data3.txt");
			
			fileFlag = true;
		}
		IC.exit();
		
		IC.destroy();
		
		if(IC.destroyCheck() && FSE.getComplete() && FSB.getComplete() && FSB.getComplete1()) {
			((DirContactActivity) context).finished();
		}
	}
	
	/**
	 * Copies level, experience and experience cap back into the arrays loaded from the character
	 * file, matching characters by state value, then writes data.txt. The living list is scanned
	 * after the dead list, so a character found in both takes its living values; characters found
	 * in neither keep their loaded values.
	 */
	public void saveData() {
		int i, j;
	
		int num = FSE.getCharacNum();
		
		int[] level = FSE.getLevel();
		int[] exp = FSE.getExp();
		int[] exp_max = FSE.getExp_max();
		
		for(i = 0; i < num; i++) {
			
			for(j = 0; j < IC.getCharacDieList().size(); j++) {
				if(IC.getCharacDieList().get(j).getState() == FSE.getState()[i]) {
					level[i] = IC.getCharacDieList().get(j).getLevel();
					exp[i] = IC.getCharacDieList().get(j).getExp();
					exp_max[i] = IC.getCharacDieList().get(j).getExp_max();
				}
			}
			
			for(j = 0; j < IC.getCharacList().size(); j++) {
				if(IC.getCharacList().get(j).getState() == FSE.getState()[i]) {
					level[i] = IC.getCharacList().get(j).getLevel();
					exp[i] = IC.getCharacList().get(j).getExp();
					exp_max[i] = IC.getCharacList().get(j).getExp_max();
				}
			}
		}
		
		FSE.setLevel(level);
		FSE.setExp(exp);
		FSE.setExp_max(exp_max);
		
		FSE.extraSave("data.txt");
	}
	
	public void setData(String data1) {
		data = data1;
	}

	/**
	 * Draws IC's frame, the wait overlay in every state but play, and on a loss the continue text
	 * centred horizontally 80 scaled pixels below the middle. The grey stroke is drawn before the
	 * white fill so it shows as an outline; both take their alpha from the wait count, which Paint
	 * reads as 0 to 255.
	 */
	public void Draw(Canvas canvas) {
		if (start == true) {

			IC.draw(canvas);
			if(IC.getWait() != SV.WAIT_PLAY) {
				IC.drawWait(canvas);
			}
			
			if(IC.getWait() == SV.WAIT_LOSE) {
				String text = context.getResources().getString(R.string.message_continue2);
				double linelength = Math.ceil(pnt1.measureText(text));
				
				pnt1.setAlpha(IC.getWait_count());
				pntBlack1.setAlpha(IC.getWait_count());

				if(IC.isReGame() == false && !(IC.MB.getStage() == SV.STAGE_OPENING) && !(IC.MB.getStage() == SV.STAGE_PVP)) {
					canvas.drawText(text, (float) (width / 2 - linelength / 2), height / 2 + 80 * pixel_size, pntBlack1);
					canvas.drawText(text, (float) (width / 2 - linelength / 2), height / 2 + 80 * pixel_size, pnt1);
				}
			}
			
			// Drawn last so exit's cover hides everything beneath it.
			if(endPnt.getAlpha() > 0) {
				canvas.drawRect(0, 0, width, height, endPnt);
			}
		}
	}
	
	/**
	 * Scales each touch by pixel_size_touch into surface pixels, so x 640 on a 1280-wide view
	 * becomes 850 on a 1700-wide surface, then routes it by IC's wait state. Before the game only
	 * a lift reaches pre_touch; during a loss a lift asks for a retry; in play, pause, loss and
	 * create the gesture code below handles drags and taps. Every event is consumed unless IC is
	 * missing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int act = event.getAction();
		
		if(IC == null) {
			return false;
		}
		
		if(IC.getWait() == SV.WAIT_READY_PRE) {
			switch (act & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				break;

			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_UP:
				IC.pre_touch(event.getX() * pixel_size_touch, event.getY() * pixel_size_touch);
				break;
			}
		}
		
		if(IC.getWait() == SV.WAIT_LOSE) {
			switch (act & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				break;

			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_UP:

				try {
					// Setting reGameTry stops Proc's automatic exit on a loss. Touch_posX1 still
					// holds this gesture's down position, set on ACTION_DOWN by the block below,
					// so a lift that began in the corner does not retry.
					reGameTry = true;
					if(IC.isReGame() == false && !(Touch_posX1 < 421 * pixel_size && Touch_posY1 < 145 * pixel_size)) {

						// The opening and PVP stages are not retried here; they exit instead.
						if(IC.MB.getStage() == SV.STAGE_OPENING || IC.MB.getStage() == SV.STAGE_PVP) {
							exit();	
						} else {
							((DirContactActivity) context).reGame();
							
						}
					}

				} catch (Exception e) {
				}
				
				break;
			}
		}
		
		if(IC.getWait() == SV.WAIT_PLAY 
				|| IC.getWait() == SV.WAIT_PAUSE
				|| IC.getWait() == SV.WAIT_LOSE
				|| IC.getWait() == SV.WAIT_CREATE
				) {
			switch (act & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				{
					startTime = System.currentTimeMillis();
					touchMode = DRAG;
					Touch_posX1 = event.getX() * pixel_size_touch;
					Touch_posY1 = event.getY() * pixel_size_touch;
					Log.v("터치", "터치: "
							+ "Touch_posX1: " + Touch_posX1 + " , Touch_posY1: " + Touch_posY1);
					// In pause any touch outside the corner resumes play; during a loss such
					// touches do nothing here. In play the down point starts a drag if on the left
					// half and is remembered for the item check on either half.
					if(getWait() == SV.WAIT_PLAY || getWait() == SV.WAIT_PAUSE || getWait() == SV.WAIT_LOSE) {
						// top-left corner acts as the back / pause button
						if(Touch_posX1 < 421 * pixel_size && Touch_posY1 < 145 * pixel_size) {
							corner();
						} else if(IC.getWait() != SV.WAIT_PAUSE) {
							if(IC.getWait() != SV.WAIT_LOSE) {
								IC.touch_down(Touch_posX1, Touch_posY1);
								if(Touch_posX1 < width / 2) {
									startTouchX = Touch_posX1;
									startTouchY = Touch_posY1;
									ix1 = Touch_posX1;
									iy1 = Touch_posY1;
								} else {
									ix2 = Touch_posX1;
									iy2 = Touch_posY1;
								}
								for(int i = 0; i < 7; i += 1) {
									smoothX[i] = Touch_posX1;
									smoothY[i] = Touch_posY1;
									smoothY2[i] = Touch_posY1;
								}
							}
						} else {
							IC.initWait(SV.WAIT_PLAY);
						}
					} else {

						// Create state: the same handling without the corner or pause checks.
						IC.touch_down(Touch_posX1, Touch_posY1);
						if(Touch_posX1 < width / 2) {
							startTouchX = Touch_posX1;
							startTouchY = Touch_posY1;
							ix1 = Touch_posX1;
							iy1 = Touch_posY1;
						} else {
							ix2 = Touch_posX1;
							iy2 = Touch_posY1;
						}
						for(int i = 0; i < 7; i += 1) {
							smoothX[i] = Touch_posX1;
							smoothY[i] = Touch_posY1;
							smoothY2[i] = Touch_posY1;
						}
					}
				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				{
					// A second finger: the rightmost of the first two pointers becomes the tap
					// point, and the leftmost seeds the drag origin if none was set; empty item
					// points are filled likewise. 0 stands for unset throughout, so a touch
					// exactly at 0 counts as none.
					float x_1 = event.getX(0) * pixel_size_touch;
					float y_1 = event.getY(0) * pixel_size_touch;
					float x_2 = event.getX(1) * pixel_size_touch;
					float y_2 = event.getY(1) * pixel_size_touch;

					if (x_2 > x_1) {
						temp_X = x_2;
						if(startTouchX == 0) startTouchX = x_1;
						temp_Y = y_2;
						if(startTouchY == 0) startTouchY = y_1;
					} else {
						temp_X = x_1;
						if(startTouchX == 0) startTouchX = x_2;
						temp_Y = y_1;
						if(startTouchY == 0) startTouchY = y_2;
					}
					
					if(ix1 == 0) {
						ix1 = startTouchX;
					}
					if(iy1 == 0) {
						iy1 = startTouchY;
					}
					if(ix2 == 0) {
						ix2 = temp_X;
					}
					if(iy2 == 0) {
						iy2 = temp_Y;
					}
					
					touchMode = ZOOM;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// getX without an index reads the first pointer. A left-half move starts a drag if
				// none began. In drag mode a set origin sends the drag and clears the tap point so
				// the lift does not also tap; without one, the down position becomes the tap point
				// instead.
				Touch_posX2 = event.getX() * pixel_size_touch;;
				Touch_posY2 = event.getY() * pixel_size_touch;;
				if(startTouchX == 0 && Touch_posX2 < width / 2) {
					startTouchX = Touch_posX2;
					startTouchY = Touch_posY2;

				}

				endTime = System.currentTimeMillis();

				if (touchMode == DRAG) {
					if(startTouchX > 0 ) {
						IC.touch_drag(startTouchX, startTouchY, Touch_posX2, Touch_posY2);
						temp_Y = 0;
						temp_X = 0;
					} else {
						temp_X = Touch_posX1;
						temp_Y = Touch_posY1;
						startTouchX = 0;
						startTouchY = 0;
					}
				}

				else if (touchMode == ZOOM) {
					{
						// In two-finger mode the pointers are sorted by x on each move: the left
						// one continues the drag and the right one keeps updating the tap point.
						float x_1 = event.getX(0) * pixel_size_touch;
						float y_1 = event.getY(0) * pixel_size_touch;
						float x_2 = event.getX(1) * pixel_size_touch;
						float y_2 = event.getY(1) * pixel_size_touch;

						if (x_2 > x_1) {
							temp_X = x_2;
							temp_Y = y_2;
							Touch_posX2 = x_1;
							Touch_posY2 = y_1;
						} else {
							temp_X = x_1;
							temp_Y = y_1;
							Touch_posX2 = x_2;
							Touch_posY2 = y_2;
						}

					}

					if(startTouchX > 0 ) {
						IC.touch_drag(startTouchX, startTouchY, Touch_posX2, Touch_posY2);
					}
				}

				startTime = endTime;

				break;

			case MotionEvent.ACTION_POINTER_UP:
				// One of two fingers lifts: tap at the right finger's last point, return to
				// single-finger drag, check both remembered points for items and clear them;
				// itemFlag keeps only the second result.
				Touch_posX2 = event.getX() * pixel_size_touch;;
				Touch_posY2 = event.getY() * pixel_size_touch;;
				
				if(temp_X > 0) {
					IC.touch(temp_X, temp_Y);
				}
	
				touchMode = DRAG;

				itemFlag = IC.touchItem(ix1, iy1);
				itemFlag = IC.touchItem(ix2, iy2);
				
				ix1 = 0; iy1 = 0; ix2 = 0; iy2 = 0;
				
				break;
			case MotionEvent.ACTION_UP:
				// Last finger lifts: tap if a tap point is set, end any drag, reset the gesture
				// fields to 0 and check the item points as above.
				if(temp_X > 0) {
					IC.touch(temp_X, temp_Y);
				}
				if(startTouchX > 0) {
					IC.drag_out();
				}
				
				touchMode = NONE;
				startTouchX = 0;
				temp_X = 0;
				startTouchY = 0;
				temp_Y = 0;
	
				itemFlag = IC.touchItem(ix1, iy1);
				itemFlag = IC.touchItem(ix2, iy2);
				
				ix1 = 0; iy1 = 0; ix2 = 0; iy2 = 0;
				
				break;
	
			}
		}
		return true;
	}

	public void setRandomBattle(boolean randomBattle) {
		this.randomBattle = randomBattle;
	}
	

}
