/*
 * Plays the game's sound effects through eight SoundPool instances, each allowing one stream
 * except the two-stream explosion pool shared by the character and large explosions. The
 * constructor loads every clip and keeps the returned sound IDs, and the play methods reuse them
 * at the volume set by setEffect. Most play methods throttle repeats by comparing the current time
 * in tenths of a second against a per-sound start time, which is updated only when the gate opens.
 * Every pool call sits in a try that swallows exceptions, so calls after destroy() has nulled the
 * pools are silently ignored.
 */
package com.melnevik.cloudcircus.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melnevik.cloudcircus.R;

public class SoundEffect {
	
	static final StaticVariable SV = new StaticVariable();
	
	Context context;

	private SoundPool explosionPool;
	private SoundPool whistlePool; 
	private SoundPool launcherPool; 
	private SoundPool missileMovePool; 
	private SoundPool cannonMovePool; 
	private SoundPool smallExplosionPool; 
	private SoundPool purchasePool; 
	private SoundPool levelUpPool; 
	
	/**
	 * Volume multiplier for every effect, which SoundPool expects in 0.0 to 1.0 per channel; some
	 * effects scale it further by 2/3 or 1/2.
	 */
	float effect_sound=1;
	
	/**
	 * Sound IDs returned by load in the constructor; each one is only meaningful in the pool that
	 * loaded it.
	 */
	int ex_id0, ex_id1, ex_id2, st_id, mo_id1, mo_id2, mo_id3, levelup_id, purchase_id0;
	
	/**
	 * All times here are System.currentTimeMillis()/100, i.e. tenths of a second; currentTime is
	 * overwritten at the start of each throttled method.
	 */
	long currentTime = System.currentTimeMillis()/100;
	
	/**
	 * Start times are set at construction, so a throttled sound stays silent until its gap has
	 * passed since the object was made; explosionSmall, for example, needs 19 tenths (1.9 s)
	 * before its first play.
	 */
	long explosionSmall_StartTime=System.currentTimeMillis()/100;
	long explosionLarge_StartTime=System.currentTimeMillis()/100;
	long explosionCharac_StartTime=System.currentTimeMillis()/100;
	long explosionMissileStart_StartTime=System.currentTimeMillis()/100;
	long explosionCanonStart_StartTime=System.currentTimeMillis()/100;
	long explosionCanonStart_StartTime2=System.currentTimeMillis()/100;
	long missile_move_StartTime=System.currentTimeMillis()/100;
	long purchase_StartTime=System.currentTimeMillis()/100;
	
	
	public SoundEffect(Context context) {
	
		this.context = context;
		// Arguments are max simultaneous streams, stream type and quality; only the explosion pool
		// allows two streams, so a character and a large explosion can overlap.
		explosionPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		whistlePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		launcherPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		missileMovePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		cannonMovePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		smallExplosionPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		levelUpPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		// load is asynchronous, so a play call made before loading completes may produce no sound.
		ex_id0 = explosionPool.load(context, R.raw.effect_explo_charac, 1);
		ex_id1 = explosionPool.load(context, R.raw.effect_explo1, 1);
		// The same clip as ex_id1 is loaded again into its own pool, so small explosions use their
		// own stream rather than explosionPool's two.
		ex_id2 = smallExplosionPool.load(context, R.raw.effect_explo1, 1);
 		st_id = launcherPool.load(context, R.raw.missile_launcher, 1);
 		mo_id1 = missileMovePool.load(context, R.raw.missile_move, 1);
 		mo_id2 = cannonMovePool.load(context, R.raw.cannon_move, 1);
 		mo_id3 = whistlePool.load(context, R.raw.whisle, 1);
 		levelup_id = levelUpPool.load(context, R.raw.levelup, 1);
 		
 		purchasePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		purchase_id0 = purchasePool.load(context, R.raw.purchase, 1);
		purchasePool.autoPause();
	}
	
	/**
	 * No clamping is done; the value is passed straight to play as the left and right volume.
	 */
	public void setEffect(float f_effect){
		this.effect_sound = f_effect;
	}
	
	/**
	 * Each pool is released once and then nulled, so a second destroy call does nothing; later
	 * play calls hit a null pool and their exception is swallowed.
	 */
	public void destroy() {
		if(explosionPool != null) {
			explosionPool.release();
			explosionPool = null;
		}
		if(whistlePool != null) {
			whistlePool.release();
			whistlePool = null;
		}
		if(launcherPool != null) {
			launcherPool.release();
			launcherPool = null;
		}
		if(missileMovePool != null) {
			missileMovePool.release();
			missileMovePool = null;
		}
		if(cannonMovePool != null) {
			cannonMovePool.release();
			cannonMovePool = null;
		}
		if(smallExplosionPool != null) {
			smallExplosionPool.release();
			smallExplosionPool = null;
		}
		if(purchasePool != null) {
			purchasePool.release();
			purchasePool = null;
		}
		if(levelUpPool != null) {
			levelUpPool.release();
			levelUpPool = null;
		}
	}
	
	/**
	 * Called by levelUp to cut ongoing effects before the level-up clip plays.
	 */
	private void stop() {
		explosionPool.stop(ex_id2);
		cannonMovePool.stop(mo_id2);
		missileMovePool.stop(mo_id1);
		launcherPool.stop(st_id);
		explosionPool.stop(ex_id1);
	}
	
	
	public void explosionSmall() {
		currentTime = System.currentTimeMillis()/100;
		   // Plays only when more than 18 tenths have passed since the last play: with a last play
		   // at 5000, a call at 5019 gives 19 > 18 and plays, while one at 5018 does not.
		   if (currentTime - explosionSmall_StartTime > 18) {
			try{   
				// Two thirds of the effect volume, priority 0, no loop, normal rate.
				smallExplosionPool.play(ex_id2, (effect_sound*2/3), (effect_sound*2/3), 0,0, 1);
			} catch (Exception e) {}
			
			explosionSmall_StartTime = System.currentTimeMillis()/100;
		   }
	}
	
	public void explosionLarge() {
		currentTime = System.currentTimeMillis()/100;
	    int small = 8; 
	    int max = 10;
	    // Math.random()*10 + 8, truncated, gives a gap of 8 to 17 tenths that is redrawn on every
	    // call, so repeated explosions are spaced irregularly.
	    int random = (int)(Math.random()*max + small);
	    
		   // When the gate stays closed the start time is not updated, so the next call still
		   // compares against the last actual play.
		   if (currentTime - explosionLarge_StartTime > random) {
			   try{ 	
					explosionPool.play(ex_id1, effect_sound, effect_sound, 0, 0, 1);
				} catch (Exception e) {}
				explosionLarge_StartTime = System.currentTimeMillis()/100;
		   }
	}
	
	
	public void explosionCharac() {
		currentTime = System.currentTimeMillis()/100;
		
	    int small = 8; 
	    int max = 10;
	    int random = (int)(Math.random()*max + small);
	    
		   // Same random 8 to 17 tenth gate as explosionLarge but with its own start time, so the
		   // two explosions do not throttle each other.
		   if (currentTime - explosionCharac_StartTime > random) {
			   try{ 	
					explosionPool.play(ex_id0, effect_sound, effect_sound, 0, 0, 1);
				} catch (Exception e) {}
				explosionCharac_StartTime = System.currentTimeMillis()/100;
		   }
	}
	
	public void missile_start(int kind) {
		
		// Cannon kinds play nothing here, and other kinds have no time gate, so each call plays
		// the launcher clip.
		if(kind != SV.MIS_CANON && kind != SV.MIS_CANON2){
			currentTime = System.currentTimeMillis()/100;
			
		    int small = 8; 
		    int max = 10;
		    int random = (int)(Math.random()*max + small);
		    
			   try{ 
				   launcherPool.play(st_id, effect_sound, effect_sound, 0, 0, 1);
				} catch (Exception e) {}
				explosionMissileStart_StartTime = System.currentTimeMillis()/100;
		}
	}
	
	//캐논 사운드
	public void missileCannon_start() {
		currentTime = System.currentTimeMillis()/100;
		
	    
		   // Fixed gate of more than 8 tenths, i.e. at least 0.9 s between whistle plays.
		   if (currentTime - explosionCanonStart_StartTime2 > 8) {
				   try{ 
						whistlePool.play(mo_id3, effect_sound*2/3, effect_sound*2/3, 0, 0, 1);
					} catch (Exception e) {}
					explosionCanonStart_StartTime2 = System.currentTimeMillis()/100;
		   }
	}
	
	//캐논 이동 사운드
	public void missileCannon_start2() {
		currentTime = System.currentTimeMillis()/100;
		
	    
		   // Uses a timer separate from the whistle's, so the whistle and the cannon move sound
		   // are throttled independently.
		   if (currentTime - explosionCanonStart_StartTime > 8) {
				   try{ 
						cannonMovePool.play(mo_id2, effect_sound*2/3, effect_sound*2/3, 0, 0, 1);
					} catch (Exception e) {}
					explosionCanonStart_StartTime = System.currentTimeMillis()/100;
		   }
	}
	
	//미사일 날아가는 소리
	public void missile_move(int kind) {
		currentTime = System.currentTimeMillis()/100;
		
		   // The timer is reset even for cannon kinds, so a cannon call also holds back the next
		   // non-cannon move sound for at least 0.9 s.
		   if (currentTime - missile_move_StartTime > 8) {
				   if(kind != SV.MIS_CANON && kind != SV.MIS_CANON2){
					   try{ 
						   	missileMovePool.stop(mo_id1);
							// Half the effect volume.
							missileMovePool.play(mo_id1, effect_sound/2, effect_sound/2, 0, 0, 1);
						} catch (Exception e) {}
				   }
					missile_move_StartTime = System.currentTimeMillis()/100;
		   }
	}
	
	public void levelUp(){
		
		try{ 
			// stop() runs inside the try, so an exception there also skips the level-up clip.
			stop();
			levelUpPool.play(levelup_id, effect_sound, effect_sound, 0,0, 1);
		} catch (Exception e) {}
	}
	
	public void purchase(){
		try{
			// No time gate, so every call replays the purchase clip.
			purchasePool.stop(purchase_id0);
			purchasePool.play(purchase_id0, effect_sound, effect_sound, 0,0, 1);
		} catch (Exception e) {}
	}
}
