/*
 * Plays touch, move and purchase sounds from a single one-stream SoundPool, so starting any clip
 * can cut off one still playing. The constructor loads four clips and keeps their sound IDs; each
 * play method calls stop then play at the volume set by setEffect and swallows any exception,
 * including after destroy() has nulled the pool.
 */
package com.melnevik.cloudcircus.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melnevik.cloudcircus.R;

public class SoundEffect2 {
	
	Context context;

	private SoundPool soundPool;
	
	/**
	 * Used as both left and right volume in every play call; SoundPool expects 0.0 to 1.0.
	 */
	float effect_sound=1;
	
	int to_id1, to_id2, to_id3, purchase_id0;
	
	long purchase_StartTime=System.currentTimeMillis()/100;
	
	
	public SoundEffect2(Context context) {
		this.context = context;
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

 		to_id1 = soundPool.load(context, R.raw.touch, 1);
 		to_id2 = soundPool.load(context, R.raw.touch1, 1);
 		// The same missile_move clip that SoundEffect plays, here played by move() with no time
 		// gate.
 		to_id3 = soundPool.load(context, R.raw.missile_move, 1);
 		purchase_id0 = soundPool.load(context, R.raw.purchase, 1);
	}
	
	public void setEffect(float f_effect){
		this.effect_sound = f_effect;
	}
	
	/**
	 * The pool is released once and nulled, so a repeated destroy call does nothing.
	 */
	public void destroy() {
		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	public void touch1() {
		try{
			soundPool.stop(to_id1);
			soundPool.play(to_id1, effect_sound, effect_sound, 0, 0, 1);
		} catch (Exception e) {}
	}
	
	public void touch2() {
		try{
			soundPool.stop(to_id2);
			soundPool.play(to_id2, effect_sound, effect_sound, 0, 0, 1);
		} catch (Exception e) {}
	}
	
	public void move() {
		try{
			soundPool.stop(to_id3);
			soundPool.play(to_id3, effect_sound, effect_sound, 0, 0, 1);
		} catch (Exception e) {}
	}
	
	public void purchase(){
		try{
			soundPool.stop(purchase_id0);
			soundPool.play(purchase_id0, effect_sound, effect_sound, 0,0, 1);
		} catch (Exception e) {}
	}
}
