/*
 * Spawns coins and drop-missile items from a character, moves them every frame, detects when a
 * character picks them up, and draws them relative to a camera position and zoom rate. When the
 * background mode is BG_NORMAL it also places two mirrored supply squares near the left and right
 * limits. It times how long the character's center stays inside the active square, then refills
 * skill counts and draws a progress gauge. Callers run setBgRoll and initCoin first, because these
 * load the bitmaps and set coin_w, supply_x and supply_y that later methods read. count and proc
 * advance state each frame, the draw methods render it, and destroy recycles the bitmaps.
 */
package com.melnevik.cloudcircus.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectCoinItem;
import com.melnevik.cloudcircus.object.ObjectCount;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class DrawItem {
	static final StaticVariable SV = new StaticVariable();
	Context context;
	ImgLoad IL;
	SoundEffect SE;
	float pixel_size;
	int width;
	int height;
	/**
	 * Zoom factor passed to every DrawUtilTool call; 1 means unscaled.
	 */
	float rate = 1;
	DrawUtilTool DUT = new DrawUtilTool();
	ArrayList<ObjectCoinItem> coinList = new ArrayList<ObjectCoinItem>();
	ArrayList<ObjectCoinItem> itemList = new ArrayList<ObjectCoinItem>();
	/**
	 * When true, the coin sheet is loaded at reduced quality (bo = 2) and drawn at twice coin_w to
	 * make up for it.
	 */
	boolean lowQual = true;
	int coin_w;
	Bitmap bm_coin;
	Paint blackPaint;
	Paint yellowPaint;
	Paint redPaint;
	Bitmap[] bm_supply = new Bitmap[2];
	float supply_y;
	float[] supply_x = new float[2];
	int supply_w;
	int bgRoll = SV.BG_ROLL;
	float limit;
	/**
	 * Index of the supply square that is active, timed and gets a gauge: 0 for left, 1 for right.
	 */
	int cx_pos = 0;
	int supplyTime = 0;
	/**
	 * Held in hundredths of a second (milliseconds / 10), the same unit as supplyTime.
	 */
	long startTime = 0;
	/**
	 * Limits the refill to once per stay in the square; proc sets it again only after the
	 * character leaves.
	 */
	boolean supply_flag = false;
	float gage = 0;
	int count1 = 0;
	Bitmap bm_dropMissile;
	int dropMissile_w;
	int dropMissile_h;
	
	public DrawItem(Context context_, int width_, int height_, float pixel_size_, float limit_, SoundEffect SE_){
		pixel_size = pixel_size_;
		width = width_;
		height = height_;
		context = context_;
		limit = limit_;
		IL = new ImgLoad(context);
		SE = SE_;
		blackPaint = new Paint();
		blackPaint.setColor(Color.DKGRAY);
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		redPaint = new Paint();
		redPaint.setColor(Color.rgb(255, 116, 47));
	}
	
	/**
	 * Zone centers sit 100*pixel_size inside -limit and 260*pixel_size inside +limit. For example,
	 * with limit 1000, pixel_size 1 and cw 100, supply_x is -1050 and 590. A positive cx selects
	 * the right zone; otherwise cx_pos keeps its current value.
	 */
	public void setBgRoll(int bgRoll_, float cx, float cy, int cw, int ch){
		bgRoll = bgRoll_;
		float x1 = -limit + (100 * pixel_size);
		float x2 = limit - (260 * pixel_size);
		if(cx > 0){
			cx_pos = 1;
		}
		// Subtracting 200*pixel_size, half the 400*pixel_size square, turns each center into a
		// top-left corner.
		supply_x[0] = (cw / 2) + x1 - (int)(200 * pixel_size);
		supply_x[1] = (cw / 2) + x2 - (int)(200 * pixel_size);
		supply_y = (ch / 2) + cy - (int)(200 * pixel_size);
		if(bgRoll == SV.BG_NORMAL){
			bm_supply[0] = IL.getBG("ch_supply");
			supply_w = (int)(400 * pixel_size);
			bm_supply[0] = Bitmap.createScaledBitmap(bm_supply[0], supply_w, supply_w, true);
			Matrix mtx = new Matrix();
			// A negative x scale mirrors the left supply image to make the right one.
			mtx.postScale(-1, 1);
			if(bm_supply[0] != null) bm_supply[1] = Bitmap.createBitmap(bm_supply[0], 0, 0, supply_w, supply_w, mtx, true);
		}
	}
	
	/**
	 * Loads the coin sheet as six frames side by side. With pixel_size 1 and lowQual, coin_w is
	 * 80/2 = 40, so the sheet is scaled to 240 by 40.
	 */
	public void initCoin(){
		int bo = 1;
		if(lowQual){
			bo = 2;
		}
		bm_coin = IL.getEffect("coin", bo);
		coin_w = (int)(80 * pixel_size) / bo;
		bm_coin = Bitmap.createScaledBitmap(bm_coin, coin_w * 6, coin_w, true);
		
		bm_dropMissile = IL.getEffect("item_00");
		dropMissile_w = (int)(140 * pixel_size);
		dropMissile_h = (int)(140 * pixel_size);
		bm_dropMissile = Bitmap.createScaledBitmap(bm_dropMissile, dropMissile_w, dropMissile_h, true);
	}
	
	/**
	 * Supply bitmaps are released only in BG_NORMAL mode, because only that mode loads them in
	 * setBgRoll.
	 */
	public void destroy(){
		if(bm_coin != null){
			if(bm_coin instanceof Bitmap) bm_coin.recycle();
			bm_coin = null;
		}
		if(bm_dropMissile != null){
			if(bm_dropMissile instanceof Bitmap) bm_dropMissile.recycle();
			bm_dropMissile = null;
		}
		if(bgRoll == SV.BG_NORMAL){
			for(int i = 0; i < 2; i++){
				if(bm_supply[i] != null){
					if(bm_supply[i] instanceof Bitmap) bm_supply[i].recycle();
					bm_supply[i] = null;
				}
			}
		}
	}
	
	/**
	 * Returns true only when the coin and missile bitmaps are null and, in BG_NORMAL mode, both
	 * supply slots are null as well.
	 */
	public boolean destroyCheck(){
		boolean rtn = false;
		if(bm_coin == null && bm_dropMissile == null){
			rtn = true;
			if(bgRoll == SV.BG_NORMAL){
				for(int i = 0; i < 2; i++){
					if(bm_supply[i] != null){
						rtn = false;
						break;
					}
				}
			}
		}
		return rtn;
	}
	
	/**
	 * random is drawn from 2 to 7. Coins appear only for a character that is neither a missile nor
	 * BURNSHIP2, and only when random is at most 5 or the character is BURNSHIP.
	 */
	public void createCoin(ObjectCharac OC, int point_){
		float x = OC.getX();
		float y = OC.getY();
		int min = 2;
		int random = (int)(Math.random() * 6 + min);
		if((OC.getState() != SV.CHARAC_STATE_MISSILE) && (OC.getWhat() != SV.CHARAC_BURNSHIP2)
												&& (random <= 5 || OC.getWhat() == SV.CHARAC_BURNSHIP)){
			// Uses integer division before doubling: point_ 100 with random 3 gives 33*2 = 66 per
			// coin.
			int point = point_ / random * 2;
			// BURNSHIP always drops 8 coins, but each coin's value still uses the random drawn
			// above, and it also drops one missile item.
			if(OC.getWhat() == SV.CHARAC_BURNSHIP) random = 8;
			for(int i = 0; i < random; i++){
				ObjectCoinItem OCI = new ObjectCoinItem(x, y, SV.ITEM_COIN);
				int direct = SV.LEFT;
				min = 50;
				if((int)(Math.random() * 50 + min) < 50){
					direct = SV.LEFT;
				}else{
					direct = SV.RIGHT;
				}
				min = 5;
				int power = (int)(Math.random() * 25 + min);
				min = 0;
				// Flips the launch power to negative about half the time.
				if((int)(Math.random() * 100 + min) < 50){
					power = -power;
				}
				OCI.setPoint(point, direct, power);
				OCI.setW(coin_w);
				OCI.setH(coin_w);
				coinList.add(OCI);
			}
			if(OC.getWhat() == SV.CHARAC_BURNSHIP){
				ObjectCoinItem OCI = new ObjectCoinItem(x, y, SV.ITEM_DROP_MISSILE);
				OCI.setW(dropMissile_w);
				OCI.setH(dropMissile_h);
				itemList.add(OCI);
			}
		}
	}
	
	/**
	 * Walks the list backwards so that removing a coin never shifts an index still to be visited.
	 * The purchase sound plays once per coin caught. If no coin is hit, a fresh ObjectCount is
	 * returned with its default values.
	 */
	public ObjectCount coinCollision(ObjectCharac OC){
		int point = 0;
		int num = coinList.size() - 1;
		float x = -100000;
		float y = -100000;
		boolean flag = false;
		ObjectCount OCount = new ObjectCount();
		for(int i = num; i >= 0; i--){
			if(collision(OC, coinList.get(i))){
				point += coinList.get(i).getPoint();
				x = coinList.get(i).getX();
				y = coinList.get(i).getY();
				coinList.remove(i);
				SE.purchase();
				flag = true;
			}
		}
		if(flag){
			// When several coins are caught in the same frame, their points are summed and only the
			// position of the last one removed (the lowest index) is reported.
			OCount.setDamage(point);
			OCount.setX(x);
			OCount.setY(y);
		}
		return OCount;
	}
	
	public void dropMissilCollision(ObjectCharac OC){
		int num = itemList.size() - 1;
		for(int i = num; i >= 0; i--){
			if(collision(OC, itemList.get(i))){
				// The arrays come from OC and are changed in place, so the refill lands directly
				// on the character.
				int[] skill_count_max = OC.getSkill_count_max();
				int[] skill_count = OC.getSkill_count();
				int skill_count_plus;
				for(int j = 0; j < 3; j++){
					// Adds half of each maximum, capped at the maximum: max 5 with count 4 becomes
					// 4 + 2 = 6, capped to 5. A maximum of 1 adds nothing.
					skill_count_plus = skill_count_max[j] / 2;
					skill_count[j] += skill_count_plus;
					if(skill_count[j] > skill_count_max[j]){
						skill_count[j] = skill_count_max[j];
					}
				}
				itemList.remove(i);
				SE.levelUp();
			}
		}
	}
	
	/**
	 * Treats both objects as circles at their box centers, with radii of half their heights;
	 * widths only shift the centers.
	 */
	private boolean collision(ObjectCharac OC, ObjectCoinItem OCI) {
		boolean rtn = false;
		float ax = OCI.getX();
		float ay = OCI.getY();
		int aw = OCI.getW();
		int ah = OCI.getH();
		float bx = OC.getX();
		float by = OC.getY();
		int bw = OC.getCharac_w();
		int bh = OC.getCharac_h();
		rtn = circleOverlap(ax + (aw / 2), ay + (ah / 2), bx + (bw / 2), by + (bh / 2), ah / 2, bh / 2);
		return rtn;
	}
	
	private boolean circleOverlap(float cpx, float cpy, float cdx, float cdy, float w1, float w2){
		boolean rtn = false;
		double r = Math.sqrt( (cpx - cdx)*(cpx - cdx) + (cpy - cdy)*(cpy - cdy) );
		// Circles that just touch, at a distance equal to the sum of the radii, count as
		// overlapping.
		if(r <= w1 + w2) rtn = true;
		return rtn;
	}
	
	public void proc(ObjectCharac OC){
		if(bgRoll == SV.BG_NORMAL){
			float cx = OC.getX();
			float cy = OC.getY();
			int cw = OC.getCharac_w();
			int ch = OC.getCharac_h();
			// Tests the character's center point against the active square, edges included.
			if(supply_x[cx_pos] <= (cw / 2) + cx && (cw / 2) + cx <= supply_x[cx_pos] + supply_w
					&& supply_y <= (ch / 2) + cy && (ch / 2) + cy <= supply_y + supply_w){
				supplyTime = (int)((System.currentTimeMillis() / 10) - startTime);
				// 700 hundredths is 7 seconds; supplyTime is clamped there so the gauge stays
				// full.
				if(supplyTime >= 700){
					supplyTime = 700;
					if(supply_flag){
						supply_flag = false;
						int[] skill_count_max = OC.getSkill_count_max();
						int[] skill_count = OC.getSkill_count();
						int skill_count_plus;
						for(int j = 0; j < 3; j++){
							skill_count_plus = skill_count_max[j] / 2;
							skill_count[j] += skill_count_plus;
							if(skill_count[j] > skill_count_max[j]){
								skill_count[j] = skill_count_max[j];
							}
						}
						SE.levelUp();
					}
				}
			}else{
				// Leaving the square resets the timer and allows the next refill.
				startTime = System.currentTimeMillis() / 10;
				supplyTime = 0;
				supply_flag = true;
			}
			gage();
		}
	}
	
	private void gage(){
		float gage_total = 390 * pixel_size;
		// Scales the fill in proportion to the time: supplyTime 350 gives half of 390*pixel_size.
		gage = ((supplyTime * gage_total) / 700);
		if(gage < 0) gage = 0;
	}
	
	/**
	 * A coin's x moves by power*pixel_size*3 toward its direction. Its y moves by 28*pixel_size
	 * minus |power|*pixel_size*3, so with pixel_size 1 and power 10 it rises by 2, and it falls
	 * once power decays. Power drops by 1 per frame down to 0, and a negative power is clamped to
	 * 0 after one frame.
	 */
	public void count(){
		int num = coinList.size() - 1;
		for(int i = num; i >= 0; i--){
			float gravity = 28 * pixel_size;
			int direct = coinList.get(i).getDirect();
			float leftRight = 1;
			if(direct == SV.LEFT){
				leftRight = -1;
			}
			float coinX = coinList.get(i).getX() + ((coinList.get(i).getPower() * pixel_size) * 3 * leftRight);
			float coinY = coinList.get(i).getY() + (gravity - ((Math.abs(coinList.get(i).getPower()) * pixel_size) * 3));
			coinList.get(i).setX(coinX);
			coinList.get(i).setY(coinY);
			float power = coinList.get(i).getPower();
			int minus = 1;
			if(power < 0){
				minus = -1;
			}
			power -= (float) (minus * 1);
			if(power < 0) power = 0;
			coinList.get(i).setPower(power);
			int count = coinList.get(i).getCount();
			count++;
			// The counter cycles 0 to 11, and drawCoin halves it to pick one of the six sheet
			// frames.
			if(count >= 12){
				count = 0;
			}
			coinList.get(i).setCount(count);
			// Coins are removed when they go above -limit - 100*pixel_size or below
			// limit + 100*pixel_size.
			if(Math.abs(coinList.get(i).getY()) > limit + (100 * pixel_size)){
				coinList.remove(i);
			}
		}
		
		num = itemList.size() - 1;
		for(int i = num; i >= 0; i--){
			// Items only fall, at a steady 15*pixel_size per frame, with no sideways motion.
			float gravity = 15 * pixel_size;
			float itemY = itemList.get(i).getY() + gravity;
			itemList.get(i).setY(itemY);
			if(Math.abs(itemList.get(i).getY()) > limit + (100 * pixel_size)){
				itemList.remove(i);
			}
		}
	}
	
	public void drawSupply(Canvas canvas, float cameraPos_x, float cameraPos_y){
		if(bgRoll == SV.BG_NORMAL){
			for(int i = 0; i < 2; i++){
				float x = supply_x[i] - cameraPos_x;
				float y = supply_y - cameraPos_y;
				float ex = DUT.editPos(x, width / 2, rate);
				float ey = DUT.editPos(y, height / 2, rate);
				// Skips drawing when the square lies fully off screen, with an extra margin of
				// 100*pixel_size.
				if(!(ex < 0 - (supply_w * rate) - (100 * pixel_size))
					 && !(width + (100 * pixel_size) < ex)
					 && !(ey < 0 - (supply_w * rate) - (100 * pixel_size))
					 && !(height + (100 * pixel_size) < ey)){
					if(bm_supply[i] != null){
						Rect srcRect = new Rect(0, 0, supply_w, supply_w);
						DUT.drawBitmapScale(canvas, bm_supply[i], srcRect, x, y, supply_w, supply_w, width / 2, height / 2, rate);
					}
					if(i == cx_pos){
						float rx = x;
						float ry = y;
						float x1 = DUT.editPos(rx, width / 2, rate);
						float x2 = DUT.editPos(rx + supply_w, width / 2, rate);
						float x3 = DUT.editPos((5 * pixel_size) + rx, width / 2, rate);
						float x4 = DUT.editPos((5 * pixel_size) + rx + gage, width / 2, rate);
						// The dark bar is 25*pixel_size*rate tall above the square's top edge; the
						// fill is inset by 5*pixel_size and is gage long.
						float y1 = DUT.editPos(ry, height / 2, rate) - (25 * pixel_size) * rate;
						float y2 = DUT.editPos(ry, height / 2, rate);
						float y3 = DUT.editPos((5 * pixel_size) + ry, height / 2, rate) - (25 * pixel_size) * rate;
						float y4 = DUT.editPos(ry - (5 * pixel_size), height / 2, rate);
						canvas.drawRect(x1, y1, x2, y2, blackPaint);
						// The fill turns red once the 7-second wait is complete and stays yellow
						// before that.
						if(supplyTime >= 700){
							canvas.drawRect(x3, y3, x4, y4, redPaint);
						}else{
							canvas.drawRect(x3, y3, x4, y4, yellowPaint);
						}
					}
				}
			}
		}
	}
	
	public void drawCoin(Canvas canvas, float cameraPos_x, float cameraPos_y){
		for(int i = 0; i < coinList.size(); i++){
			float x = coinList.get(i).getX() - cameraPos_x;
			float y = coinList.get(i).getY() - cameraPos_y;
			float ex = DUT.editPos(x, width / 2, rate);
			float ey = DUT.editPos(y, height / 2, rate);
			int count = coinList.get(i).getCount();
			if(!(ex < 0 - (coin_w * rate))
				 && !(width < ex)
				 && !(ey < 0 - (coin_w * rate))
				 && !(height < ey)){
					// Each frame is coin_w wide in the sheet, so frame n starts at coin_w*n.
					int n = count / 2;
					int tx = 0;
					int ty = 0;
					int wh = 1;
					if(lowQual){
						// The bitmap is drawn at double size, shifted up and left by half coin_w
						// so it stays centered on the coin's box.
						tx = coin_w / 2;
						ty = coin_w / 2;
						wh = 2;
					}
					if(bm_coin != null){
						Rect srcRect = new Rect(coin_w * n, 0, coin_w * n + coin_w, coin_w);
						DUT.drawBitmapScale(canvas, bm_coin, srcRect, x - tx, y - ty, coin_w * wh, coin_w * wh, width / 2, height / 2, rate);
					}
			}
		}
		for(int i = 0; i < itemList.size(); i++){
			float x = itemList.get(i).getX() - cameraPos_x;
			float y = itemList.get(i).getY() - cameraPos_y;
			float ex = DUT.editPos(x, width / 2, rate);
			float ey = DUT.editPos(y, height / 2, rate);
			if(!(ex < 0 - (dropMissile_w * rate))
				 && !(width < ex)
				 && !(ey < 0 - (dropMissile_h * rate))
				 && !(height < ey)){
				if(bm_dropMissile != null){
					DUT.drawBitmapScale(canvas, bm_dropMissile, x, y, dropMissile_w, dropMissile_h, width / 2, height / 2, rate);
				}
			}
		}
	}
	
	public void setRate(float rate_){
		rate = rate_;
	}
	
	/**
	 * Changes the range count uses to drop coins and items; the supply squares move only on the
	 * next setBgRoll.
	 */
	public void setLimit(float limit_){
		limit = limit_;
	}
}
