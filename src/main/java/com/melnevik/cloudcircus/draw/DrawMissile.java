/*
 * Loads and scales the sprites for every missile, cannon beam and explosion that the characters in
 * play can fire, then draws them each frame relative to a camera position and zoom rate.
 * setCharacList must come before initMissile, which walks each character's three skills, registers
 * each distinct skill code in the missileWhat slot table and loads its bitmap into the parallel
 * arrays at the same slot. initExtraDetail then fills the four-image cannon sets and the shared
 * bomb, splash, EMP, electricity and spiral sheets. At draw time drawMissile maps each visible
 * missile's code back to its slot with returnMissileNum and hands it to cannon, cannon2 or
 * missile, while bigBomb sends each bomb to one of four explosion painters. Every painter
 * subtracts the camera position from setCameraPos and passes the result through DUT.editPos around
 * the screen centre with rate, and destroyMissile recycles the bitmaps that destroyCheck later
 * tests.
 */
package com.melnevik.cloudcircus.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melnevik.cloudcircus.myinfo.MissileCreate;
import com.melnevik.cloudcircus.object.ObjectBomb;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class DrawMissile {
	/**
	 * Read for shared values such as slot counts, skill codes, missile kinds and wait states.
	 */
	final static StaticVariable SV = new StaticVariable();

	Context context;
	MoveObject MO;
	
	int width;
	int height;
	float pixel_size;
	float limit;
	
	MissileCreate MC;
	ImgLoad IL;
	SoundEffect SE;
	
	DrawUtilTool DUT = new DrawUtilTool();
	
	/**
	 * Slot table: each entry holds a registered skill code, with ENEMY_CHARAC_CANON added for
	 * enemy cannons, and its index is the slot shared by bm_missile, missile_w and missile_h; -1
	 * marks a free slot.
	 */
	int[] missileWhat = new int[SV.MAX_CHARAC*3];
	Bitmap[] bm_missile = new Bitmap[SV.MAX_CHARAC*3];
	int[] missile_w = new int[SV.MAX_CHARAC*3];
	int[] missile_h = new int[SV.MAX_CHARAC*3];
	
	/**
	 * Charge-up sprite sheets, index 0 for player cannons and 1 for enemy cannons; each holds 7
	 * columns by 2 rows of frames sized cannon_ready_w by cannon_ready_h.
	 */
	Bitmap[] bm_cannon_ready = new Bitmap[2];
	int[] cannon_ready_w = new int[2];
	int[] cannon_ready_h = new int[2];
	/**
	 * Cannon images, four per slot at index slot*4+j: j 0 to 2 are loaded pieces and j 3 is a
	 * horizontally mirrored copy of piece 0, used as the far end of the beam.
	 */
	Bitmap[] bm_cannon = new Bitmap[SV.MAX_CHARAC*3*4];
	int[] cannon_w = new int[SV.MAX_CHARAC*3*4];
	int[] cannon_h = new int[SV.MAX_CHARAC*3*4];
	
	/**
	 * Bomb and effect sheets are shared by all slots, so whichever slot loads one last in
	 * initExtraDetail sets the bitmap and the width the draw methods use.
	 */
	Bitmap bm_bomb;
	int bomb_w;
	Bitmap bm_splash;
	int splash_w;
	Bitmap bm_bombSmall;
	int bombSmall_w;
	Bitmap bm_emp;
	int emp_w;
	Bitmap bm_empN;
	int emp_wN;
	Bitmap bm_elec;
	int elec_w;
	Bitmap[] bm_spiral = new Bitmap[3];
	Bitmap bm_spiral_bomb;
	int spiral_bomb_w;
	int spiralW;
	
	ArrayList<ObjectCharac> characList;
	ArrayList<ObjectCharac> enemyList;
	ArrayList<ObjectCharac> enemyTotalList;
	
	/**
	 * Whole seconds since the epoch, fixed at construction; missile() divides it by 3600 to pick a
	 * five-step hourly cycle for the trail alpha.
	 */
	long currentTime = System.currentTimeMillis()/1000;
	boolean smogOn = false;
	Rect srcRect;
	RectF dstRect;
	/**
	 * Zoom factor passed to DUT.editPos and used to scale sprite margins and ring strokes; setRate
	 * replaces it.
	 */
	float rate = 0.7f;
	float cameraPos_x;
	float cameraPos_y;
	float yCount;
	/**
	 * Scratch start point for drawLine.
	 */
	float tX,tY;
	
	/**
	 * When true, sheets are loaded at half size (bo = 2) and drawn at double size, shifted by half
	 * a frame so the centre stays put.
	 */
	boolean lowQual = true;
	
	Paint smogPaint;
	Paint canonPaint;
	Paint paintBlur;
	Paint bombPnt;
	Paint bombWindPaint;
	
	int aver = 0;
	
	/**
	 * Stores the screen size, pixel scale, sound limit and trail setting, and builds the paints
	 * once so the draw methods reuse them on every frame.
	 */
	public DrawMissile(Context context_, MoveObject MO_, int width_, int height_, float pixel_size_,float limit_, boolean smogOn_, SoundEffect SE_){
		context = context_;
		MO = MO_;
		
		width = width_;
		height = height_;
		pixel_size = pixel_size_;
		limit = limit_;
		smogOn = smogOn_;
		MC = new MissileCreate(pixel_size);
		IL = new ImgLoad(context);
		SE = SE_;
		
		srcRect = new Rect();
		dstRect = new RectF();
		smogPaint = new Paint();
		
		smogPaint.setColor(0xFFFFFFFF);
		smogPaint.setStyle(Paint.Style.STROKE);
		smogPaint.setStrokeWidth(10 * pixel_size);
		smogPaint.setAlpha(80);
		smogPaint.setStrokeCap(Paint.Cap.ROUND);
		smogPaint.setStrokeJoin(Paint.Join.ROUND);
		
		canonPaint = new Paint();
		canonPaint.setColor(0xFFFF0000);
		canonPaint.setStyle(Paint.Style.STROKE);
		canonPaint.setStrokeWidth(100 * pixel_size);
		canonPaint.setAlpha(80);
		canonPaint.setStrokeCap(Paint.Cap.ROUND);
		canonPaint.setStrokeJoin(Paint.Join.ROUND);
		canonPaint.setDither(true);
		canonPaint.setAntiAlias(true);
		
		
		
		paintBlur = new Paint();
		// paintBlur starts from smogPaint's stroke settings, then takes its own colour, width and
		// a blur mask.
		paintBlur.set(smogPaint);
		paintBlur.setAlpha(180);
		paintBlur.setColor(Color.argb(235, 74, 138, 255));
		paintBlur.setStrokeWidth(20 * pixel_size);
		paintBlur.setMaskFilter(new BlurMaskFilter(15,BlurMaskFilter.Blur.NORMAL));
		
		bombPnt = new Paint();
		paintBlur.setAlpha(255);
		
		bombWindPaint = new Paint();
		bombWindPaint.setColor(0xFFFFFFFF);
		bombWindPaint.setStyle(Paint.Style.STROKE);
		bombWindPaint.setStrokeWidth(80 * pixel_size);
		bombWindPaint.setAlpha(100);
		bombWindPaint.setStrokeCap(Paint.Cap.ROUND);
		bombWindPaint.setStrokeJoin(Paint.Join.ROUND);
		
		// Marks every slot free, so returnMissileNum finds no real code until initMissile
		// registers it.
		for(int i=0 ; i<SV.MAX_CHARAC*3 ; i++){
			missileWhat[i] = -1;
		}
		
	}
	
	/**
	 * Must be called before initMissile, which reads all three lists; the lists are kept by
	 * reference.
	 */
	public void setCharacList(ArrayList<ObjectCharac> characList_, ArrayList<ObjectCharac> enemyList_, ArrayList<ObjectCharac> enemyTotalList_){
		characList = characList_;
		enemyList = enemyList_;
		enemyTotalList = enemyTotalList_;
	}
	
	public void setAver(int aver_){
		aver = aver_;
	}
	
	/**
	 * Player characters register cannon codes unchanged while both enemy lists add
	 * ENEMY_CHARAC_CANON, so the same cannon skill used by both sides gets two slots with
	 * different sprites. The slot counter is threaded through the calls so each list appends after
	 * the last. initExtraDetail runs afterwards because it reads the finished slot table.
	 */
	public void initMissile(){
		
		int num = 0;
		
		num = initMissileDetail(characList, num, 0);
		num = initMissileDetail(enemyList, num, SV.ENEMY_CHARAC_CANON);
		initMissileDetail(enemyTotalList, num, SV.ENEMY_CHARAC_CANON);
		
		initExtraDetail();
		
	}
	
	/**
	 * Registers up to two codes per skill: the raw code first, then either the side-adjusted
	 * cannon code or, for multi-shot kinds, the single-shot code they fire. Returns the next free
	 * slot index.
	 */
	private int initMissileDetail(ArrayList<ObjectCharac> objectList, int num_, int enemy_charac){
		int num = num_;
		for(int i=0 ; i<objectList.size() ; i++){
			for(int k=0 ; k<3 ; k++){
				int skillCode = objectList.get(i).getSkill(k);
				num = initMissileDetailPlus(num, skillCode);
				
				// Cannon codes are shifted by enemy_charac (0 for the player list) so drawMissile,
				// which adds the same offset, finds the matching slot.
				if(MC.missileReturnKind(skillCode) == SV.MIS_CANON || MC.missileReturnKind(skillCode) == SV.MIS_CANON2){
					skillCode += enemy_charac;
				}
				
				int kind = MC.missileReturnKind(skillCode);
				// Multi kinds draw with the sprite of the matching single kind at the same level,
				// and a level of -1 is treated as the maximum. For example a multi cannon at level
				// 3 registers SK3_CANON2 + 2 + enemy_charac.
				if(kind == SV.MIS_MULTI_CANON || kind == SV.MIS_MULTI_BEAM || kind == SV.MIS_MULTI_FUSILLADE_BEAM){
					int level = MC.missileReturnLevel(skillCode);
					if(level == -1) level = SV.SK3_LEVEL_MAX;
					if(kind == SV.MIS_MULTI_CANON) skillCode = SV.SK3_CANON2 + level -1 + enemy_charac;
					else if(kind == SV.MIS_MULTI_BEAM) skillCode = SV.SK3_BEAM + level -1;
					else if(kind == SV.MIS_MULTI_FUSILLADE_BEAM) skillCode = SV.SK3_FUSILLADE_BEAM + level -1;
					num = initMissileDetailPlus(num, skillCode);
				}else{
					num = initMissileDetailPlus(num, skillCode);
				}
			}
		}
		return num;
	}
	
	/**
	 * This adds skillCode at index num unless it is -1 or already present, and returns the next
	 * free index. There is no bound check, so the total number of distinct codes must stay within
	 * MAX_CHARAC*3.
	 */
	public int initMissileDetailPlus(int num_ ,int skillCode){
		boolean flag = false;
		int num = num_;
		for(int j=0 ; j<SV.MAX_CHARAC*3 ; j++){
			if(missileWhat[j] == skillCode || skillCode == -1){
				flag = true;
			}
		}
		if(flag == false){
			// The stored code keeps the enemy offset so enemy cannons stay in their own slot; the
			// offset is removed only for choosing the image file and size.
			missileWhat[num] = skillCode;
			if (skillCode>=SV.ENEMY_CHARAC_CANON) skillCode -= SV.ENEMY_CHARAC_CANON;
			
			// Images are named missile_ plus the four-digit code; if that file is missing, the
			// loop below tries lower level bands of the same kind.
			String nameP = returnNumberThousandString(skillCode);
			bm_missile[num] = IL.getMissile("missile_"+nameP);
			// The fallback steps down 5 per try and rounds down to a multiple of 5 within the
			// SK3_ROTATION block. For a remainder of 12, tryCount is 12/5+1 = 3, plus 1 because
			// 12%5 = 2, giving 4; the tries are base+10, base+5, base+0 and base+0 again, stopping
			// at the first image found.
			int tryCount = skillCode%SV.SK3_ROTATION/5 + 1;
			if(skillCode%SV.SK3_ROTATION%5 > 0) tryCount++;
			for(int i=0 ; i<tryCount && bm_missile[num] == null; i++){
				int kindNum = (skillCode/SV.SK3_ROTATION)*SV.SK3_ROTATION;
				int detailNum = (skillCode%SV.SK3_ROTATION)-(i*5);
				if(detailNum<0) detailNum = 0;
				int detailMinusNum = (detailNum/5)*5;
				int reNum = kindNum + detailMinusNum;
				nameP = returnNumberThousandString(reNum);
				bm_missile[num] = IL.getMissile("missile_"+nameP);
			}

			// Size comes from MissileCreate for the unshifted code, and the loaded image is
			// rescaled to it.
			int[] size = MC.missileSize(skillCode);
			missile_w[num] = size[0];
			missile_h[num] = size[1];
			bm_missile[num] = Bitmap.createScaledBitmap(bm_missile[num], missile_w[num], missile_h[num], true);
			
			num += 1;
		}
		return num;
	}
	
	/**
	 * Walks every slot, free ones included, and loads the extra art each registered kind needs. bo
	 * is the downscale divisor: with lowQual it is 2, halving each sheet's frame width, which the
	 * draw methods undo by drawing at double size.
	 */
	public void initExtraDetail(){
		int bo = 1;
		if(lowQual == true) bo =2;
		for(int i=0 ; i<SV.MAX_CHARAC*3 ; i++){
			boolean enemyCanon = false;
			int canonWhat = missileWhat[i];
			// Removing the enemy offset gives the skill code used for file names and kind checks,
			// while enemyCanon picks the enemy image variants.
			if(canonWhat >= SV.ENEMY_CHARAC_CANON){
				canonWhat -= SV.ENEMY_CHARAC_CANON;
				enemyCanon = true;
			}
			
			if(MC.missileReturnKind(canonWhat) == SV.MIS_CANON || MC.missileReturnKind(canonWhat) == SV.MIS_CANON2){
				// The level band within the kind picks the base size index: remainder 0-4 gives
				// _0, 5-9 LV2, 10-19 LV3 and 20 or more LV4. Piece j is then sized by
				// missileSizeExtra(detail + j).
				int detail = 0;
				if(MC.missileReturnKind(canonWhat) == SV.MIS_CANON){
					int what = canonWhat % SV.SK3_CANON;
					if(what/5 == 0) detail = SV.DETAIL_CANON_0;
					else if(what/5 == 1) detail = SV.DETAIL_CANON_LV2;
					else if(what/5 == 2) detail = SV.DETAIL_CANON_LV3;
					else if(what/5 == 3) detail = SV.DETAIL_CANON_LV3;
					else if(what/5 == 4) detail = SV.DETAIL_CANON_LV4;
					else detail = SV.DETAIL_CANON_LV4;
				}else if(MC.missileReturnKind(canonWhat) == SV.MIS_CANON2){
					int what = canonWhat % SV.SK3_CANON2;
					if(what/5 == 0) detail = SV.DETAIL_CANON2_0;
					else if(what/5 == 1) detail = SV.DETAIL_CANON2_LV2;
					else if(what/5 == 2) detail = SV.DETAIL_CANON2_LV3;
					else if(what/5 == 3) detail = SV.DETAIL_CANON2_LV3;
					else if(what/5 == 4) detail = SV.DETAIL_CANON2_LV4;
					else detail = SV.DETAIL_CANON2_LV4;
				}
				// Loads the three beam pieces; enemy cannons use file suffixes 3 to 5 instead of 0
				// to 2. A missing file falls back to lower level bands, up to MIS_LEVEL_CLASS
				// tries, stepping down 5 at a time as in initMissileDetailPlus.
				for(int j=0 ; j<3 ; j++){
					int jPlus = j;
					if(enemyCanon == true) jPlus += 3;
					
					String nameP = returnNumberThousandString(canonWhat);
					bm_cannon[i*4+j] = IL.getMissile("canon_"+nameP+"_"+jPlus);
					for(int k=0 ; k<SV.MIS_LEVEL_CLASS && bm_cannon[i*4+j] == null; k++){
						int kindNum = (canonWhat/SV.SK3_ROTATION)*SV.SK3_ROTATION;
						int detailNum = (canonWhat%SV.SK3_ROTATION)-(k*5);
						if(detailNum<0) detailNum = 0;
						int detailMinusNum = (detailNum/5)*5;
						int reNum = kindNum + detailMinusNum;
						nameP = returnNumberThousandString(reNum);
						bm_cannon[i*4+j] = IL.getMissile("canon_"+nameP+"_"+jPlus);
					}
					int[] size = MC.missileSizeExtra(detail+j);
					cannon_w[i*4+j] = size[0];
					cannon_h[i*4+j] = size[1];
					bm_cannon[i*4+j] = Bitmap.createScaledBitmap(bm_cannon[i*4+j], cannon_w[i*4+j], cannon_h[i*4+j], true);
				}
				// Piece 3 is piece 0 flipped horizontally and given piece 0's size, so the beam
				// can end with a mirrored cap.
				Matrix mtx = new Matrix();
				mtx.postScale(-1, 1);
				
				cannon_w[i*4+3] = cannon_w[i*4+0];
				cannon_h[i*4+3] = cannon_h[i*4+0];
				bm_cannon[i*4+3] = Bitmap.createBitmap(bm_cannon[i*4+0], 0, 0, cannon_w[i*4+3], 
						cannon_h[i*4+3], mtx, true);
				
				//이미지 7장, 이미지 2장
				cannon_ready_w[0] = (int)(350*pixel_size/bo);
				cannon_ready_h[0] = (int)(352*pixel_size/bo);
				cannon_ready_w[1] = (int)(350*pixel_size/bo);
				cannon_ready_h[1] = (int)(352*pixel_size/bo);
				// Each charge-up sheet is loaded once per side and scaled to 7 frames across by 2
				// down; the null check stops later cannon slots from reloading it.
				if(enemyCanon == true){
					if(bm_cannon_ready[1] == null) {
						bm_cannon_ready[1] = IL.getEffect("ready_attack1",bo);
						bm_cannon_ready[1] = Bitmap.createScaledBitmap(bm_cannon_ready[1], cannon_ready_w[1]*7, cannon_ready_h[1]*2, true);
					}			
				}else{
					if(bm_cannon_ready[0] == null) {
						bm_cannon_ready[0] = IL.getEffect("ready_attack0",bo);
						bm_cannon_ready[0] = Bitmap.createScaledBitmap(bm_cannon_ready[0], cannon_ready_w[0]*7, cannon_ready_h[0]*2, true);
					}
				}
				
			}else if(
					MC.missileReturnKind(missileWhat[i]) == SV.MIS_BOMB
				|| 	MC.missileReturnKind(missileWhat[i]) == SV.MIS_GUIDE_BOMB
				||	MC.missileReturnKind(missileWhat[i]) == SV.MIS_STAY_BOMB
				|| MC.missileReturnKind(missileWhat[i]) == SV.MIS_DIFFUSION_SHORT
				){
				// Bomb kinds share one bomb sheet of 3 square frames and one splash sheet of 5
				// square frames; each pass of this loop loads the same files.
				for(int j=0 ; j<3 ; j++){
					bm_bomb = IL.getMissile("bomb",bo);
					// With pixel_size 1.0 and bo 2, bomb_w is 300, so the sheet is scaled to 900
					// by 300.
					bomb_w = (int)(600*pixel_size)/bo;
					bm_bomb = Bitmap.createScaledBitmap(bm_bomb, bomb_w*3, bomb_w, true);
					bm_splash = IL.getEffect("splash",bo);
					splash_w = (int)(350*pixel_size)/bo;
					bm_splash = Bitmap.createScaledBitmap(bm_splash, splash_w*5, splash_w, true);	
				}
			}else if(
					MC.missileReturnKind(missileWhat[i]) == SV.MIS_DIFFUSION_KAI
				|| 	MC.missileReturnKind(missileWhat[i]) == SV.MIS_DIFFUSION_KAI2
				|| 	MC.missileReturnKind(missileWhat[i]) == SV.MIS_GUN_BOMB
				|| MC.missileReturnKind(missileWhat[i]) == SV.MIS_MINI_GUIDE_BOMB
				|| MC.missileReturnKind(missileWhat[i]) == SV.MIS_MINI_GUIDE_BOMB_KAI
				){
				// Small-bomb kinds use the smaller bomb1 sheet, also 3 square frames, together
				// with the same splash sheet.
				for(int j=0 ; j<3 ; j++){
					bm_bombSmall = IL.getMissile("bomb1",bo);
					bombSmall_w = (int)(277*pixel_size)/bo;
					bm_bombSmall = Bitmap.createScaledBitmap(bm_bombSmall, bombSmall_w*3, bombSmall_w, true);
					bm_splash = IL.getEffect("splash",bo);
					splash_w = (int)(350*pixel_size)/bo;
					bm_splash = Bitmap.createScaledBitmap(bm_splash, splash_w*5, splash_w, true);	
				}
			}else if(MC.missileReturnKind(missileWhat[i]) == SV.MIS_EMP_KAI){
				// The upgraded EMP is a single square image; both EMP kinds share the electricity
				// sheet of 5 by 3 frames that drawElec steps through.
				bm_emp = IL.getMissile("empwave",bo);
				emp_w = (int)(277*pixel_size)/bo;
				bm_emp = Bitmap.createScaledBitmap(bm_emp, emp_w, emp_w, true);
				bm_elec = IL.getEffect("electricity",bo);
				elec_w = (int)(350*pixel_size)/bo;
				bm_elec = Bitmap.createScaledBitmap(bm_elec, elec_w*5, elec_w*3, true);	
			}else if(MC.missileReturnKind(missileWhat[i]) == SV.MIS_EMP){
				// The plain EMP sheet has 4 square frames, chosen by time in drawEmp.
				bm_empN = IL.getMissile("emp",bo);
				emp_wN = (int)(650*pixel_size)/bo;
				bm_empN = Bitmap.createScaledBitmap(bm_empN, emp_wN*4, emp_wN, true);
				bm_elec = IL.getEffect("electricity",bo);
				elec_w = (int)(350*pixel_size)/bo;
				bm_elec = Bitmap.createScaledBitmap(bm_elec, elec_w*5, elec_w*3, true);	
			}else if(MC.missileReturnKind(missileWhat[i]) == SV.MIS_SPIRAL){
				for(int j=0 ; j<3 ; j++){
					// Spiral frames are three separate square bitmaps sized from the slot's
					// missileSize width; missile() cycles them every three ticks.
					bm_spiral[j] = IL.getMissile("spiral_2100_"+j);
					spiralW = MC.missileSize(missileWhat[i])[0];
					bm_spiral[j] = Bitmap.createScaledBitmap(bm_spiral[j], spiralW, spiralW, true);
					bm_splash = IL.getEffect("splash",bo);
					splash_w = (int)(350*pixel_size)/bo;
					bm_splash = Bitmap.createScaledBitmap(bm_splash, splash_w*5, splash_w, true);
				}
				
			}
			
		}
	}

	/**
	 * Zero-pads to four digits for file names: 7 gives 0007, 123 gives 0123, and 12345 is left as
	 * it is.
	 */
	public String returnNumberThousandString(int num){
		String nameP;
		if(num < 10){
			nameP = "000"+num;
		}else if(num < 100){
			nameP = "00"+num;
		}else if(num < 1000){
			nameP = "0"+num;
		}else{
			nameP = ""+num;
		}
		return nameP;
	}
	
	/**
	 * Recycles and drops every slot bitmap, then the extra art; each field is set to null so the
	 * draw methods' null checks skip it.
	 */
	public void destroyMissile(){
		
		for(int i=0; i<SV.MAX_CHARAC*3; i++){
			if(bm_missile[i] != null){
				if(bm_missile[i] instanceof Bitmap) bm_missile[i].recycle();
				bm_missile[i] = null;
			}
		}
		destroyExtra();
	}
	
	public void destroyExtra(){
		for(int i=0; i<SV.MAX_CHARAC*3*4; i++){
			if(bm_cannon[i] != null){
				if(bm_cannon[i] instanceof Bitmap) bm_cannon[i].recycle();
				bm_cannon[i] = null;
			}
		}
		if(bm_bomb != null){
			if(bm_bomb instanceof Bitmap) bm_bomb.recycle();
			bm_bomb = null;
		}
		if(bm_splash != null){
			if(bm_splash instanceof Bitmap) bm_splash.recycle();
			bm_splash = null;
		}
		if(bm_bombSmall != null){
			if(bm_bombSmall instanceof Bitmap) bm_bombSmall.recycle();
			bm_bombSmall = null;
		}
		if(bm_empN != null){
			if(bm_empN instanceof Bitmap) bm_empN.recycle();
			bm_empN = null;
		}
		if(bm_elec != null){
			if(bm_elec instanceof Bitmap) bm_elec.recycle();
			bm_elec = null;
		}
		for(int i=0; i<3; i++){
			if(bm_spiral[i] != null){
				if(bm_spiral[i] instanceof Bitmap) bm_spiral[i].recycle();
				bm_spiral[i] = null;
			}
		}
		if(bm_emp != null){
			if(bm_emp instanceof Bitmap) bm_emp.recycle();
			bm_emp = null;
		}
	}
	
	/**
	 * Returns true only when every bitmap released by destroyMissile is null, checking the same
	 * fields.
	 */
	public boolean destroyCheck(){
		for(int i=0; i<SV.MAX_CHARAC*3; i++){
			if(bm_missile[i] != null) return false;
		}
		for(int i=0; i<SV.MAX_CHARAC*3*4; i++){
			if(bm_cannon[i] != null) return false;
		}
		if(bm_bomb != null) return false;
		if(bm_splash != null) return false;
		if(bm_bombSmall != null) return false;
		if(bm_empN != null) return false;
		if(bm_elec != null) return false;
		for(int i=0; i<3; i++){
			if(bm_spiral[i] != null) return false;
		}
		if(bm_emp != null) return false;
		
		return true;
	}

	/**
	 * Walks the character's missiles from last to first and draws the visible ones. Cannon codes
	 * get enemy_charac added, matching the offset used at registration, so player and enemy
	 * cannons find their own slots; codes with no slot are skipped. The result counts each cannon
	 * as 2 and each other missile as 1 only when missile() reports it was drawn.
	 */
	public int drawMissile(Canvas canvas, ObjectCharac OC, int enemy_charac){
		ArrayList<ObjectMissile> missileList = OC.getMissile();
		int missileNum = 0;
		for(int i=missileList.size()-1; i>=0; i--){
			if(missileList.get(i).getVisible()){
				int what = missileList.get(i).getWhat();
				int kind = missileList.get(i).getKind();
				if(kind == SV.MIS_CANON || kind == SV.MIS_CANON2) what += enemy_charac;
				int whatMissileBitmap = returnMissileNum(what);
				if(whatMissileBitmap != -1){
					if(kind == SV.MIS_CANON){
						cannon(canvas, whatMissileBitmap, missileList.get(i), enemy_charac);
						missileNum++;
						missileNum++;
					}else if(kind == SV.MIS_CANON2){
						cannon2(canvas, whatMissileBitmap, missileList.get(i));
						missileNum++;
						missileNum++;
					}else{
						if(missile(canvas, bm_missile[whatMissileBitmap], missile_w[whatMissileBitmap],
								missile_h[whatMissileBitmap], missileList.get(i))) missileNum++;
					}
				}
			}
		}
		return missileNum;
	}
		
	/**
	 * Linear scan of the slot table that returns the first matching slot or -1. Free slots hold
	 * -1, so asking for -1 returns the first free slot if there is one.
	 */
	public int returnMissileNum(int what){
		for(int i=0 ; i<SV.MAX_CHARAC*3 ; i++){
			if(missileWhat[i] == what){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * The camera position is subtracted from world coordinates in every draw method before the
	 * zoom is applied.
	 */
	public void setCameraPos(float cameraPos_x_, float cameraPos_y_, float yCount_){
		cameraPos_x = cameraPos_x_;
		cameraPos_y = cameraPos_y_;
		yCount = yCount_;
	}

	/**
	 * Draws the smoke trail through smog points from index num to the end, each shifted by
	 * missile_h/2 on both axes and mapped to the screen with editPos. Each middle point adds a
	 * quadratic curve whose control point is the previous point and whose end is the midpoint to
	 * the current one, which rounds the corners; the final point only moves the pen, so the curve
	 * stops at the last midpoint.
	 */
	private void drawLine(Canvas canvas, ObjectMissile OM, int num, int missile_h){
		Path tPath = new Path();
		tPath.reset();
		tX = OM.getMissileSmogList().get(num).getX()+missile_h/2 - cameraPos_x;
		tY = OM.getMissileSmogList().get(num).getY()+missile_h/2 - cameraPos_y;
		float etX = DUT.editPos(tX, width/2, rate);
		float etY = DUT.editPos(tY, height/2, rate);
		tPath.moveTo(etX, etY);
		for(int i = num+1; i< OM.getMissileSmogList().size(); i++){
			float x = OM.getMissileSmogList().get(i).getX()+missile_h/2 - cameraPos_x;
			float y = OM.getMissileSmogList().get(i).getY()+missile_h/2 - cameraPos_y;
			float ex = DUT.editPos(x, width/2, rate);
			float ey = DUT.editPos(y, height/2, rate);
			if(i == OM.getMissileSmogList().size()-1){
				tPath.moveTo(etX, etY);
			}else{
				tPath.quadTo(etX, etY, (ex+etX)/2, (ey+etY)/2);
			}
			etX = ex;
			etY = ey;
		}
		canvas.drawPath(tPath, smogPaint);
	}
	
	/**
	 * Returns true when the sprite lies inside its drawing margin. A missile with a non-zero wait
	 * is neither drawn nor counted.
	 */
	public boolean missile(Canvas canvas, Bitmap bm_missile, int missile_w, int missile_h, ObjectMissile OM){
		boolean drawFlag = false;
		
		if(OM.getWait() != 0){
		}else{
		
		float x = OM.getX() - cameraPos_x;
		float y = OM.getY() - cameraPos_y;
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		
		// The trail uses a 250-pixel margin, wider than the sprite's 150, so a trail can still
		// show while its head is just off screen.
		if(!(ex < 0-missile_w*rate-250*pixel_size)
			&& !(width+250*pixel_size+missile_w*rate < ex)
			&& !(ey < 0-missile_h*rate-250*pixel_size)
			&& !(height+250*pixel_size+missile_h*rate < ey)
			){
			
			
			
			// Hours since the epoch modulo 5; steps 0, 1 and 4 double the trail alpha from 40 to
			// 80. Since currentTime is fixed at construction, the step stays the same for the life
			// of this object.
			int time = (int)(currentTime/3600)%5;
			
			int alpha = 1;
			if(smogOn == true){
				if(time==0 || time==1 || time==4) alpha = 2;
				// A trail needs more than three smog points, and drawLine starts it from index 2.
				if(OM.getMissileSmogList().size() > 3){
					smogPaint.setAlpha(alpha * 40);
					
					smogPaint.setStrokeWidth(6 * pixel_size);
					
					// Beams, guns, gun bombs, fusillade beams and spirals get no trail.
					if(OM.getKind() != SV.MIS_BEAM && OM.getKind() != SV.MIS_GUN && OM.getKind() != SV.MIS_GUN_BOMB
							 && OM.getKind() != SV.MIS_FUSILLADE_BEAM && OM.getKind() != SV.MIS_SPIRAL){
						drawLine(canvas, OM, 2, missile_h);
					}
				}			
			}
		}

		if(!(ex < 0-missile_w*rate-150*pixel_size)
				&& !(width+missile_w*rate+150*pixel_size < ex)
				&& !(ey < 0-missile_h*rate-150*pixel_size)
				&& !(height+missile_h*rate+150*pixel_size < ey)
				){
			
			float degree = OM.getDegree();
			double rad = Math.toRadians(degree);
			
			// Spiral frames advance every three ticks: time 0-2 shows frame 0, 3-5 frame 1, 6-8
			// frame 2, then it repeats.
			if(OM.getKind() == SV.MIS_SPIRAL){
				if(bm_spiral[(OM.getTime()/3)%3] != null){
					DUT.drawBitmapMix(canvas, bm_spiral[(OM.getTime()/3)%3], x, y, 
							bm_spiral[(OM.getTime()/3)%3].getWidth(), 
							bm_spiral[(OM.getTime()/3)%3].getHeight(), width/2, height/2, rate, degree);
				}
				// For the first ten ticks a splash plays at the spiral's centre, pushed 140 scaled
				// pixels along the heading; the frame is time/2, so ticks 0-9 show frames 0-4.
				// With lowQual the half-size frame is drawn twice as large and shifted up and left
				// by half its width, so its centre does not move.
				if(bm_splash != null && (OM.getTime()/2) < 5){
					int tx = 0;
					int ty = 0;
					int wh = 1;
					x = OM.getX() + bm_spiral[(OM.getTime()/3)%3].getWidth()/2 - splash_w/2 - cameraPos_x;
					y = OM.getY() + bm_spiral[(OM.getTime()/3)%3].getHeight()/2 - splash_w/2 - cameraPos_y;
					float move_x = (float) (140*Math.cos(rad)*pixel_size) + x;
					float move_y = (float) (140*Math.sin(rad)*pixel_size) + y;
					if(lowQual == true){
						tx = splash_w/2;
						ty = splash_w/2;
						wh = 2;
					}
					srcRect.set(splash_w*(OM.getTime()/2), 0, splash_w*(OM.getTime()/2)+splash_w, splash_w);
					DUT.drawBitmapScale(canvas, bm_splash, srcRect, 
							move_x -tx, 
							move_y -ty, 
							splash_w*wh, splash_w*wh, width/2, height/2, rate);
				}
			}else{
				// GUIDE2 ignores its heading and turns 120 degrees per tick, so its sprite cycles
				// through three angles.
				if(OM.getKind() == SV.MIS_GUIDE2){
					degree = OM.getTime()*120;	//360 / 3
				}
				if(bm_missile != null){
					DUT.drawBitmapMix(canvas, bm_missile, x, y, 
							bm_missile.getWidth(), bm_missile.getHeight(), width/2, height/2, rate, degree);
				}
			}
			
			drawFlag = true;
		}
		}
		
		return drawFlag;
	}
	
	/**
	 * Draws one cannon shot from its start point toward its current position. While time (one less
	 * than the missile's tick) is 1 to 13 it shows the charge-up animation; after that the beam is
	 * built from pieces laid end to end along the angle from the start to the current point.
	 */
	public void cannon(Canvas canvas, int whatMissileBitmap, ObjectMissile OM, int enemy_charac){
		int missileW = cannon_w[whatMissileBitmap*4+0];
		int missileH = cannon_h[whatMissileBitmap*4+0];
		float x = OM.getStart_x() - cameraPos_x - (missileW/2);
		float y = OM.getStart_y() - cameraPos_y - (missileH/2);
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		float px = OM.getX();
		float py = OM.getY();
		float sx = OM.getStart_x();
		float sy = OM.getStart_y();
		float degree = MO.calculDegree(sx, sy, px, py);
		double rad = Math.toRadians(degree);
		double start_r = Math.sqrt((sx-px)*(sx-px) + (sy-py)*(sy-py));
		
		// Enemy cannons use charge-up sheet 1 and player cannons sheet 0.
		int readyKind = 0;
		if(enemy_charac == SV.ENEMY_CHARAC_CANON){
			readyKind = 1;
		}else{
			readyKind = 0;	//준비동작
		}
		
		int time = OM.getTime() - 1;
		
		if(bm_missile != null && time > 13){
			// The piece count is the start-to-current distance in piece widths, capped at
			// CANON_LIMIT scaled by pixel_size; a count of 2 is raised to 3 so the loop draws both
			// the cap and the mirrored end. For example 450 pixels with 100-pixel pieces gives 4:
			// j 1 uses piece 0, j 2 piece 1 and j 3 the mirrored piece 3.
			int num_bm = (int)(start_r/missileW);
			int limit_w = (int)(SV.CANON_LIMIT*pixel_size)/missileW;
			if(num_bm > limit_w) num_bm = limit_w;
			if(num_bm == 2) num_bm = 3;
			for(int j=1 ; j<num_bm ; j++){
				float move_x = (float) (missileW*j*Math.cos(rad)) + x;
				float move_y = (float) (missileW*j*Math.sin(rad)) + y;
				float move_ex = (float) (missileW*rate*j*Math.cos(rad)) + ex;
				float move_ey = (float) (missileW*rate*j*Math.sin(rad)) + ey;
				// Pieces more than 800 scaled pixels outside the view are skipped.
				if(!(move_ex < 0-800*pixel_size)
					&& !(width+800*pixel_size < move_ex)
					&& !(move_ey < 0-800*pixel_size)
					&& !(height+800*pixel_size < move_ey)
					){
					if(j==1){
						if(bm_cannon[whatMissileBitmap*4+0] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+0], move_x, move_y, 0, 0,
									 width/2, height/2, rate, degree);
						}						
					}else if(j==num_bm-1){
						if(bm_cannon[whatMissileBitmap*4+3] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+3], move_x, move_y, 0, 0,
									 width/2, height/2, rate, degree);
						}	
					}else{
						if(bm_cannon[whatMissileBitmap*4+1] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+1], move_x, move_y, 0, 0,
									 width/2, height/2, rate, degree);
						}
					}
				}
			}
			// From time 15, piece 2 is drawn at the first piece position and a second copy travels
			// out along the beam a quarter piece per tick: at time 21 it sits (21-13)/4 = 2 piece
			// widths from the start.
			if(time > 14){
				float move_x = (float) (missileW*Math.cos(rad)) + x;
				float move_y = (float) (missileW*Math.sin(rad)) + y;
				if(bm_cannon[whatMissileBitmap*4+2] != null){
					DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+2], move_x, move_y, 
							missileW, missileW, width/2, height/2, rate, degree);
				}
				move_x = (float) ((missileW*Math.cos(rad))*(time-13)/4.0) + x;
				move_y = (float) ((missileW*Math.sin(rad))*(time-13)/4.0) + y;
				if(bm_cannon[whatMissileBitmap*4+2] != null){
					DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+2], move_x, move_y, 
							missileW, missileW, width/2, height/2, rate, degree);
				}
			}
		}else if(bm_cannon_ready[readyKind] != null && time>0){
			int w = cannon_ready_w[readyKind];
			int h = cannon_ready_h[readyKind];
			
			x = OM.getStart_x() - cameraPos_x - (w/2);
			y = OM.getStart_y() - cameraPos_y - (h/2);
			
			// The charge-up is centred on the start point and nudged 50 scaled pixels along the
			// firing angle.
			float move_x = (float) (50*Math.cos(rad)*pixel_size) + x;
			float move_y = (float) (50*Math.sin(rad)*pixel_size) + y;
			int tx = 0;
			int ty = 0;
			int wh = 1;
			if(lowQual == true){
				tx = w/2;
				ty = h/2;
				wh = 2;
			}
			// Frames run left to right, then onto the second row: time 9 selects column 9%7 = 2 of
			// row 9/7 = 1.
			srcRect.set(w*(time%7), h*(time/7), 
					w*(time%7)+w, h*(time/7)+h);
			DUT.drawBitmapScale(canvas, bm_cannon_ready[readyKind], srcRect, 
					move_x -tx, 
					move_y -ty,
					w*wh, h*wh, width/2, height/2, rate);
		}
		
		
	}
	
	/**
	 * Same beam layout as cannon, without a charge-up phase. The piece count is capped at twice
	 * SV.LIMIT scaled by pixel_size, and the travelling piece 2 moves a quarter piece per tick
	 * counted from time 0.
	 */
	public void cannon2(Canvas canvas, int whatMissileBitmap, ObjectMissile OM){
		int missileW = cannon_w[whatMissileBitmap*4+0];
		int missileH = cannon_h[whatMissileBitmap*4+0];
		float x = OM.getStart_x() - cameraPos_x - (missileW/2);
		float y = OM.getStart_y() - cameraPos_y - (missileH/2);
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		if(bm_missile != null){
			float px = OM.getX();
			float py = OM.getY();
			float sx = OM.getStart_x();
			float sy = OM.getStart_y();
			double start_r = Math.sqrt((sx-px)*(sx-px) + (sy-py)*(sy-py));
			float degree = MO.calculDegree(sx, sy, px, py);
			
			int num_bm = (int)(start_r/missileW);
			double rad = Math.toRadians(degree);
			int limit_w = (int)(SV.LIMIT*pixel_size*2)/missileW;
			if(num_bm > limit_w) num_bm = limit_w;
			if(num_bm == 2) num_bm = 3;
			for(int j=1 ; j<num_bm ; j++){
				float move_x = (float) (missileW*j*Math.cos(rad)) + x;
				float move_y = (float) (missileW*j*Math.sin(rad)) + y;
				float move_ex = (float) (missileW*rate*j*Math.cos(rad)) + ex;
				float move_ey = (float) (missileW*rate*j*Math.sin(rad)) + ey;
				if(!(move_ex < 0-800*pixel_size)
					&& !(width+800*pixel_size < move_ex)
					&& !(move_ey < 0-800*pixel_size)
					&& !(height+800*pixel_size < move_ey)
					){
					if(j==1){
						if(bm_cannon[whatMissileBitmap*4+0] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+0], move_x, move_y, 0, 0,
									 width/2, height/2, rate, degree);
						}						
					}else if(j==num_bm-1){
						if(bm_cannon[whatMissileBitmap*4+3] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+3], move_x, move_y, 0, 0,
									 width/2, height/2, rate, degree);
						}	
					}else{
						if(bm_cannon[whatMissileBitmap*4+1] != null){
							DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+1], move_x, move_y, 0, 0,
									width/2, height/2, rate, degree);
						}
					}
				}
			}
			float move_x = (float) (missileW*Math.cos(rad)) + x;
			float move_y = (float) (missileW*Math.sin(rad)) + y;
			if(bm_cannon[whatMissileBitmap*4+2] != null){
				DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+2], move_x, move_y, 
						missileW, missileW, width/2, height/2, rate, degree);
			}
			move_x = (float) ((missileW*Math.cos(rad))*OM.getTime()/4.0) + x;
			move_y = (float) ((missileW*Math.sin(rad))*OM.getTime()/4.0) + y;
			if(bm_cannon[whatMissileBitmap*4+2] != null){
				DUT.drawBitmapMix(canvas, bm_cannon[whatMissileBitmap*4+2], move_x, move_y, 
						missileW, missileW, width/2, height/2, rate, degree);
			}
		}
	}
	
	/**
	 * Picks a painter for each bomb: EMP and not small goes to drawEmp, EMP and small to
	 * drawEmpSmall, small alone to drawSmall, and anything else is drawn here as a large bomb.
	 */
	public void bigBomb(Canvas canvas, ArrayList<ObjectBomb> bigBomb, int wait){
		for(int i=0 ; i<bigBomb.size() ; i++){
			if(bigBomb.get(i).getEmp() == true 
					&& bigBomb.get(i).getSmall() == false){
				drawEmp(canvas, bigBomb.get(i), wait);
			}else if(bigBomb.get(i).getEmp() == true 
					&& bigBomb.get(i).getSmall() == true){
				drawEmpSmall(canvas, bigBomb.get(i), wait);
			}else if(bigBomb.get(i).getSmall() == true){
				drawSmall(canvas, bigBomb.get(i), wait);
			}else{
				// The bomb frame is time/10 for ticks 0-29 (frames 0, 1, 2), then frame 1 for
				// ticks 30-31 and frame 0 from 32. From tick 28 the shared bombPnt fades by 40
				// alpha per tick: 255 at 28, 175 at 30, 15 at 34.
				int time = (int) (bigBomb.get(i).getTime()/10);
				if((int) bigBomb.get(i).getTime() >= 30) time = 1;
				if((int) bigBomb.get(i).getTime() >= 32) time = 0;
				int t = 255 - ((int) bigBomb.get(i).getTime()-28)*40;
				if((int) bigBomb.get(i).getTime() >= 28) bombPnt.setAlpha(t);
				
				// The splash frame is time/2, so ticks 0-9 show frames 0-4 and later ticks hide it
				// through -1.
				int time2 = (int) bigBomb.get(i).getTime()/2;
				if(time2>=5) time2 = -1;
				
				float x = bigBomb.get(i).getX() - bomb_w/2 - cameraPos_x;
				float y = bigBomb.get(i).getY() - bomb_w/2 - cameraPos_y;
				float ex = DUT.editPos(x, width/2, rate);
				float ey = DUT.editPos(y, height/2, rate);
				
				// An explosion outside the view is not drawn; it plays the small sound once if its
				// scaled position lies within limit*rate of the origin on both axes. Paused frames
				// play nothing and leave the flag unset, so the sound can still play after
				// resuming.
				if(ex < 0 - bomb_w ||
				width < ex ||
				ey < 0 - bomb_w ||
				height < ey){
					if(wait != SV.WAIT_PAUSE && bigBomb.get(i).isSoundOn() == false){
						if(ex > -limit*rate && ex < limit*rate
								&& ey > -limit*rate && ey < limit*rate){
							SE.explosionSmall();
							bigBomb.get(i).setSoundOn(true);
						}
					}
				}else{
				
				// On-screen explosions play the large sound once; isSoundOn stops it repeating on
				// later frames.
				if(wait != SV.WAIT_PAUSE && bigBomb.get(i).isSoundOn() == false){
					SE.explosionLarge();
					bigBomb.get(i).setSoundOn(true);
				}
					
				// The bomb sheet appears only after tick 3, and bombPnt goes back to full alpha
				// after drawing because drawSmall and later bombs share it.
				if((int)bigBomb.get(i).getTime() > 3){
					if(bm_bomb != null){
						int tx = 0;
						int ty = 0;
						int wh = 1;
						if(lowQual == true){
							tx = bomb_w/2;
							ty = bomb_w/2;
							wh = 2;
						}
						srcRect.set(bomb_w*time, 0, bomb_w*time+bomb_w, bomb_w);
						DUT.drawBitmapScale(canvas, bm_bomb, srcRect, 
								x -tx, 
								y -ty, 
								bomb_w*wh, bomb_w*wh, width/2, height/2, rate, bombPnt);
						bombPnt.setAlpha(255);
					}
				}
				if(bm_splash != null && time2!=-1 && time2 < 5){
					int tx = 0;
					int ty = 0;
					int wh = 1;
					x = bigBomb.get(i).getX() - splash_w/2 - cameraPos_x;
					y = bigBomb.get(i).getY() - splash_w/2 - cameraPos_y;
					if(lowQual == true){
						tx = splash_w/2;
						ty = splash_w/2;
						wh = 2;
					}
					srcRect.set(splash_w*time2, 0, splash_w*time2+splash_w, splash_w);
					DUT.drawBitmapScale(canvas, bm_splash, srcRect, 
							x -tx, 
							y -ty, 
							splash_w*wh, splash_w*wh, width/2, height/2, rate);
				}
				// Three shock rings overlap in time: R before tick 13 with an end value of 200
				// scaled pixels, R1 between ticks 10 and 30 with 170, and R2 after tick 20 with
				// 250. Each radius is stepped by MO.move_menu from its stored value and written
				// back to the bomb, so the next frame continues from it.
				if(bigBomb.get(i).getTime() < 13){
					float[] start = new float[2];
					start[0] = bigBomb.get(i).getR();
					start[1] = 0;
					float[] end = new float[2];
					end[0] = 200*pixel_size;
					end[1] = 0;
					float[] rr = MO.move_menu(start, end);
					bigBomb.get(i).setR(rr[0]);
					// The stroke thins as the ring widens: with pixel_size 1 and R at 100, the
					// width is (60 - 25) * rate = 35 * rate.
					bombWindPaint.setStrokeWidth((       (60*pixel_size)-bigBomb.get(i).getR()/4       ) * rate);
					// Rings are centred on the sprite's scaled centre, ex plus half of bomb_w
					// times rate.
					canvas.drawCircle( ex + bomb_w/2 * rate, 
							ey + bomb_w/2 * rate, 
							bigBomb.get(i).getR(), bombWindPaint);
				}
				if(bigBomb.get(i).getTime() > 10 && bigBomb.get(i).getTime() < 30){
					float[] start = new float[2];
					start[0] = bigBomb.get(i).getR1();
					start[1] = 0;
					float[] end = new float[2];
					end[0] = 170*pixel_size;
					end[1] = 0;
					float[] rr = MO.move_menu(start, end);
					bigBomb.get(i).setR1(rr[0]);
					bombWindPaint.setStrokeWidth((       (70*pixel_size)-bigBomb.get(i).getR1()/4        ) * rate);
					canvas.drawCircle( ex + bomb_w/2 * rate, 
							ey + bomb_w/2 * rate, 
							bigBomb.get(i).getR1(), bombWindPaint);
				}
				if(bigBomb.get(i).getTime() > 20){
					float[] start = new float[2];
					start[0] = bigBomb.get(i).getR2();
					start[1] = 0;
					float[] end = new float[2];
					end[0] = 250*pixel_size;
					end[1] = 0;
					float[] rr = MO.move_menu(start, end);
					bigBomb.get(i).setR2(rr[0]);
					bombWindPaint.setStrokeWidth((       (70*pixel_size)-bigBomb.get(i).getR2()/4       ) * rate/2);
					canvas.drawCircle( ex + bomb_w/2 * rate, 
							ey + bomb_w/2 * rate, 
							bigBomb.get(i).getR2(), bombWindPaint);
				}	
				}
			}
		}
	}
	
	/**
	 * Small-bomb form of the large explosion in bigBomb, with the same frame, fade, splash and
	 * sound rules but using the bomb1 sheet. Two rings are stepped with an end value of 150 scaled
	 * pixels, R before tick 13 and R2 from tick 13, at a fifth and a tenth of (80*pixel_size -
	 * radius/4)*rate.
	 */
	public void drawSmall(Canvas canvas, ObjectBomb bigBomb, int wait){
		int time = (int) (bigBomb.getTime()/10);
		if((int) bigBomb.getTime() >= 30) time = 1;
		if((int) bigBomb.getTime() >= 32) time = 0;
		int t = 255 - ((int) bigBomb.getTime()-28)*40;
		if((int) bigBomb.getTime() >= 28) bombPnt.setAlpha(t);
		
		int time2 = (int) bigBomb.getTime()/2;
		if(time2>=5) time2 = -1;
		
		float x = bigBomb.getX() - bombSmall_w/2 - cameraPos_x;
		float y = bigBomb.getY() - bombSmall_w/2 - cameraPos_y;
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		
		if(ex < 0 - bombSmall_w ||
		width < ex ||
		ey < 0 - bombSmall_w ||
		height < ey){
			if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
				if(ex > -limit*rate && ex < limit*rate
						&& ey > -limit*rate && ey < limit*rate){
					SE.explosionSmall();
					bigBomb.setSoundOn(true);
				}
			}
		}else{
		if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
			SE.explosionLarge();
			bigBomb.setSoundOn(true);
		}
		if((int)bigBomb.getTime() > 3){
			if(bm_bombSmall != null){
				int tx = 0;
				int ty = 0;
				int wh = 1;
				if(lowQual == true){
					tx = bombSmall_w/2;
					ty = bombSmall_w/2;
					wh = 2;
				}
				srcRect.set(bombSmall_w*time, 0, bombSmall_w*time+bombSmall_w, bombSmall_w);
				DUT.drawBitmapScale(canvas, bm_bombSmall, srcRect, 
						x -tx, 
						y -ty, 
						bombSmall_w*wh, bombSmall_w*wh, width/2, height/2, rate, bombPnt);
				bombPnt.setAlpha(255);
			}
		}
		if(bm_splash != null && time2!=-1 && time2 < 5){
			int tx = 0;
			int ty = 0;
			int wh = 1;
			x = bigBomb.getX() - splash_w/2 - cameraPos_x;
			y = bigBomb.getY() - splash_w/2 - cameraPos_y;
			if(lowQual == true){
				tx = splash_w/2;
				ty = splash_w/2;
				wh = 2;
			}
			srcRect.set(splash_w*time2, 0, splash_w*time2+splash_w, splash_w);
			DUT.drawBitmapScale(canvas, bm_splash, srcRect, 
					x -tx, 
					y -ty, 
					splash_w*wh, splash_w*wh, width/2, height/2, rate);
		}
		if(bigBomb.getTime() < 13){
			float[] start = new float[2];
			start[0] = bigBomb.getR();
			start[1] = 0;
			float[] end = new float[2];
			end[0] = 150*pixel_size;
			end[1] = 0;
			float[] rr = MO.move_menu(start, end);
			bigBomb.setR(rr[0]);
			bombWindPaint.setStrokeWidth(((80*pixel_size)-(bigBomb.getR())/4
					) * rate/5);
			canvas.drawCircle( ex + bombSmall_w/2 * rate, 
					ey + bombSmall_w/2 * rate, 
					bigBomb.getR(), bombWindPaint);
		}
		if(bigBomb.getTime() >= 13){
			float[] start = new float[2];
			start[0] = bigBomb.getR2();
			start[1] = 0;
			float[] end = new float[2];
			end[0] = 150*pixel_size;
			end[1] = 0;
			float[] rr = MO.move_menu(start, end);
			bigBomb.setR2(rr[0]);
			bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR2()/4       ) * rate/5/2);
			canvas.drawCircle( ex + bombSmall_w/2 * rate, 
					ey + bombSmall_w/2 * rate, 
					bigBomb.getR2(), bombWindPaint);
		}	
		}
		
	}
	
	/**
	 * Draws the large EMP: frames 0 and 1 for ticks 0-19, then frames 2 and 3 alternating every
	 * two ticks, so tick 20 gives 10%2+2 = 2 and tick 22 gives 3. Sound handling matches bigBomb,
	 * and three rings are stepped with end values of 320, 280 and 370 scaled pixels in the windows
	 * before 20, from 15 to 30 and from 20 to 40.
	 */
	public void drawEmp(Canvas canvas, ObjectBomb bigBomb, int wait){
		int time = (int) (bigBomb.getTime()/10);
		if(time>=2) time = (int) (bigBomb.getTime()/2) %2 + 2;

		float x = bigBomb.getX() - emp_wN/2 - cameraPos_x;
		float y = bigBomb.getY() - emp_wN/2 - cameraPos_y;
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		
		if(ex < 0 - emp_wN ||
		width < ex ||
		ey < 0 - emp_wN ||
		height < ey){
			if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
				if(ex > -limit*rate && ex < limit*rate
						&& ey > -limit*rate && ey < limit*rate){
					SE.explosionSmall();
					bigBomb.setSoundOn(true);
				}
			}
		}else{
		if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
			SE.explosionLarge();
			bigBomb.setSoundOn(true);
		}
		
		if(bm_empN != null){
			int tx = 0;
			int ty = 0;
			int wh = 1;
			if(lowQual == true){
				tx = emp_wN/2;
				ty = emp_wN/2;
				wh = 2;
			}
			srcRect.set(emp_wN*time, 0, emp_wN*time+emp_wN, emp_wN);
			DUT.drawBitmapScale(canvas, bm_empN, srcRect, 
					x -tx, 
					y -ty, 
					emp_wN*wh, emp_wN*wh, width/2, height/2, rate);
		}
		if(bigBomb.getTime() < 20){
			float[] start = new float[2];
			start[0] = bigBomb.getR();
			start[1] = 0;
			float[] end = new float[2];
			end[0] = 320*pixel_size;
			end[1] = 0;
			float[] rr = MO.move_menu(start, end);
			bigBomb.setR(rr[0]);
			bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR()/4       ) * rate);
			canvas.drawCircle( ex + emp_wN/2 * rate, 
					ey + emp_wN/2 * rate, 
					bigBomb.getR(), bombWindPaint);
		}
		if(bigBomb.getTime() > 15 && bigBomb.getTime() < 30){
			float[] start = new float[2];
			start[0] = bigBomb.getR1();
			start[1] = 0;
			float[] end = new float[2];
			end[0] = 280*pixel_size;
			end[1] = 0;
			float[] rr = MO.move_menu(start, end);
			bigBomb.setR1(rr[0]);
			bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR1()/4       ) * rate);
			canvas.drawCircle( ex + emp_wN/2 * rate, 
					ey + emp_wN/2 * rate, 
					bigBomb.getR1(), bombWindPaint);
		}
		if(bigBomb.getTime() > 20 && bigBomb.getTime() < 40){
			float[] start = new float[2];
			start[0] = bigBomb.getR2();
			start[1] = 0;
			float[] end = new float[2];
			end[0] = 370*pixel_size;
			end[1] = 0;
			float[] rr = MO.move_menu(start, end);
			bigBomb.setR2(rr[0]);
			bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR2()/4       ) * rate);
			canvas.drawCircle( ex + emp_wN/2 * rate, 
					ey + emp_wN/2 * rate, 
					bigBomb.getR2(), bombWindPaint);
		}	
		}
		
	}
	
	/**
	 * Draws the small EMP as one still image at emp_w size, with two rings stepped against 150
	 * scaled pixels: R before tick 13 and R2 from tick 13 to 39. Sound handling matches bigBomb.
	 */
	public void drawEmpSmall(Canvas canvas, ObjectBomb bigBomb, int wait){
		int time = (int) (bigBomb.getTime()/10);
		if(time>=2) time = (int) (bigBomb.getTime()/2) %2 + 2;
		
		float x = bigBomb.getX() - emp_w/2 - cameraPos_x;
		float y = bigBomb.getY() - emp_w/2 - cameraPos_y;
		float ex = DUT.editPos(x, width/2, rate);
		float ey = DUT.editPos(y, height/2, rate);
		
		if(ex < 0 - emp_w ||
		width < ex ||
		ey < 0 - emp_w ||
		height < ey){
			if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
				if(ex > -limit*rate && ex < limit*rate
						&& ey > -limit*rate && ey < limit*rate){
					SE.explosionSmall();
					bigBomb.setSoundOn(true);
				}
			}
		}else{
			if(wait != SV.WAIT_PAUSE && bigBomb.isSoundOn() == false){
				SE.explosionLarge();
				bigBomb.setSoundOn(true);
			}
			
			if(bm_emp != null){
					DUT.drawBitmapScale(canvas, bm_emp, x, y, emp_w, emp_w, width/2, height/2, rate);
			}
			if(bigBomb.getTime() < 13){
				float[] start = new float[2];
				start[0] = bigBomb.getR();
				start[1] = 0;
				float[] end = new float[2];
				end[0] = 150*pixel_size;
				end[1] = 0;
				float[] rr = MO.move_menu(start, end);
				bigBomb.setR(rr[0]);
				bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR()/4       ) * rate/5);
				canvas.drawCircle( ex + emp_w/2 * rate, 
						ey + emp_w/2 * rate, 
						bigBomb.getR(), bombWindPaint);
			}
			if(bigBomb.getTime() >= 13 && bigBomb.getTime() < 40){
				float[] start = new float[2];
				start[0] = bigBomb.getR2();
				start[1] = 0;
				float[] end = new float[2];
				end[0] = 150*pixel_size;
				end[1] = 0;
				float[] rr = MO.move_menu(start, end);
				bigBomb.setR2(rr[0]);
				bombWindPaint.setStrokeWidth((       (80*pixel_size)-bigBomb.getR2()/4       ) * rate/5);
				canvas.drawCircle( ex + emp_w/2 * rate, 
						ey + emp_w/2 * rate, 
						bigBomb.getR2(), bombWindPaint);
			}	
		}
		
	}
	
	/**
	 * Advances the shared elec_time counter once per call, wrapping after 14, and draws that frame
	 * from the 5 by 3 electricity sheet over each locked object, centred on the object's middle.
	 * Tick 7 selects column 7%5 = 2 of row 7/5 = 1.
	 */
	public void drawElec(Canvas canvas, ArrayList<ObjectCharac> obectList){
		if(++elec_time >= 15) elec_time = 0;
		int w;
		for(int i=0 ; i<obectList.size() ; i++){
			if(obectList.get(i).isLock()){
				
				float x = obectList.get(i).getX() + obectList.get(i).getCharac_w()/2 - elec_w/2 - cameraPos_x;
				float y = obectList.get(i).getY() + obectList.get(i).getCharac_h()/2 - elec_w/2 - cameraPos_y;
				
				w = elec_w;
				srcRect.set(w*(elec_time%5), w*(elec_time/5), 
						w*(elec_time%5)+w, w*(elec_time/5)+w);
				if(bm_elec != null){
					DUT.drawBitmapScale(canvas, bm_elec, srcRect, 
							x, 
							y,
							elec_w, elec_w, width/2, height/2, rate);
				}
			}
		}
	}
	
	/**
	 * Frame counter for drawElec, running 0 to 14.
	 */
	int elec_time = 0;
	public void setRate(float rate_){
		rate = rate_;
	}
	
	public void setSmogOn(boolean smogOn_){
		smogOn = smogOn_;
	}

	/**
	 * limit*rate bounds the area in which off-screen explosions still play the small sound.
	 */
	public void setLimit(float limit_){
		limit = limit_;
	}

}
