/*
 * Loads, caches, composites and draws the sprites for friendly and enemy characters on an Android
 * Canvas. Each character kind gets a slot in parallel bitmap arrays, and the chosen slot is
 * written back onto the ObjectCharac through setWhatBitmap, setWhatArmerBitmap and
 * setWhatAccBitmap so later draws can find its frames. The constructor and init load the shared
 * effect bitmaps. The setters and initCharac fill the slots. drawCharac then runs once per frame:
 * it advances a shared animation counter and draws bodies, shields, health bars and, in pvp,
 * names. The destroy methods recycle every cached bitmap and reset the slot tables.
 */
package com.melnevik.cloudcircus.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.Log;

import com.melnevik.cloudcircus.myinfo.AccInfo;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class DrawCharac {
	final static StaticVariable SV=new StaticVariable();
	
	Context context;
	ImgLoad IL;
	ArmerInfo AI;
	AccInfo ACI;
	/**
	 * characList holds the friendly characters and enemyList the enemies. enemyTotalList comes
	 * from setCharacList and plusList from setPlusList; plusList starts empty, so makeCharac1
	 * works even if setPlusList is never called.
	 */
	ArrayList<ObjectCharac> characList, plusList=new ArrayList<ObjectCharac>(), enemyTotalList;
	ArrayList<ObjectCharac> enemyList;
	DrawUtilTool DUT=new DrawUtilTool();

	float pixel_size;
	int charFrame=4, width, height;
	/**
	 * Slot tables that map a slot index to the kind value cached there, with -1 marking a free
	 * slot. The armor and accessory tables serve friends and enemies alike, so both share one pool
	 * of MAX_CHARAC slots.
	 */
	int[] charWhat=new int[SV.MAX_CHARAC], enemyWhat=new int[SV.MAX_ENEMY], armerWhat=new int[SV.MAX_CHARAC], enemyArmerWhat=new int[SV.MAX_ENEMY], accWhat=new int[SV.MAX_CHARAC];
	/**
	 * Body frames for slot s sit at s*8 .. s*8+7 (charFrame is 4). The first four are loaded
	 * frames 0-3 and the next four are their mirrored copies. For example, slot 2 uses indices
	 * 16-19, with mirrored copies at 20-23.
	 */
	Bitmap[] bm_char=new Bitmap[SV.MAX_CHARAC*charFrame*2], bm_charN=new Bitmap[SV.MAX_CHARAC*charFrame*2];
	int[] char_w=new int[SV.MAX_CHARAC], char_h=new int[SV.MAX_CHARAC];
	Bitmap[] bm_enemy=new Bitmap[SV.MAX_ENEMY*charFrame*2], bm_enemyN=new Bitmap[SV.MAX_ENEMY*charFrame*2];
	int[] enemy_w=new int[SV.MAX_ENEMY], enemy_h=new int[SV.MAX_ENEMY];
	
	Bitmap[] bm_face_enemy=new Bitmap[SV.MAX_ENEMY], bm_face_friend=new Bitmap[SV.MAX_CHARAC];
	/**
	 * Armor and accessory images use four entries per slot, at slot*4: entries 0 and 1 are the
	 * loaded images and entries 2 and 3 are their mirrored copies.
	 */
	Bitmap[] bm_armer=new Bitmap[SV.MAX_CHARAC*charFrame], bm_armer_back=new Bitmap[SV.MAX_CHARAC*charFrame], bm_acc=new Bitmap[SV.MAX_CHARAC*charFrame], bm_acc_back=new Bitmap[SV.MAX_CHARAC*charFrame];
	Bitmap bm_particle1, bm_status2, bm_shield;
	Paint blackPaint=new Paint();
	Paint status_hp=new Paint();
	Paint status_hp_enemy=new Paint();
	Paint smallTextPnt=new Paint();
	
	int status2_w, status2_h, shield_w;
	/**
	 * count swings between 0 and 8 to pick walking frames. yCount swings between 0 and 10 to bob
	 * sprites vertically, and countMinus is its current step.
	 */
	int count=0, yCount=0, countMinus=1;
	/**
	 * Scale factor passed to every DUT draw and editPos call, together with half the screen width
	 * and height.
	 */
	float rate=(float)0.7;
	
	boolean lowQual=true, particleOn, stage_match=false, stage_pvp=false;
	String name="";
	int enemyNum=0, characNum=0, armorNum=0, accNum=0;

	boolean countUp=true;
	Paint lockonPaint;
	
	Paint particlePnt=new Paint();
	
	/**
	 * Lighter constructor: it sets only the context, the pixel scale and the friendly list.
	 * enemyList, width, height, lockonPaint and the health-bar and text paints keep their
	 * defaults.
	 */
	public DrawCharac(Context context_, float pixel_size_, ArrayList<ObjectCharac> characList_){
		context=context_;
		pixel_size=pixel_size_;
		characList=characList_;
		init();
	}
	/**
	 * Sets up the paints before calling init. All stroke widths and text sizes are multiplied by
	 * pixel_size, so for pixel_size 2 the name text is 44 px high.
	 */
	public DrawCharac(Context context_, int width_, int height_, float pixel_size_, ArrayList<ObjectCharac> characList_, ArrayList<ObjectCharac> enemyList_, boolean particle){
		context=context_;
		pixel_size=pixel_size_;
		characList=characList_;
		enemyList=enemyList_;
		particleOn=particle;
		width=width_;
		height=height_;
		lockonPaint=new Paint();
		lockonPaint.setColor(Color.rgb(53, 151, 53));
		lockonPaint.setStyle(Style.STROKE);
		lockonPaint.setDither(true);
		lockonPaint.setAntiAlias(true);
		lockonPaint.setStrokeWidth(2.5F*pixel_size);
		lockonPaint.setAlpha(100);
		lockonPaint.setStrokeCap(Paint.Cap.ROUND);
		lockonPaint.setStrokeJoin(Paint.Join.ROUND);
		
		blackPaint.setAlpha(150);
		
		status_hp_enemy=new Paint();
		status_hp_enemy.setColor(Color.rgb(236, 92, 28));
		status_hp_enemy.setStyle(Style.FILL);
		status_hp=new Paint();
		status_hp.setColor(Color.YELLOW);
		status_hp.setStyle(Style.FILL);
		smallTextPnt=new Paint();
		smallTextPnt.setTextSize(22*pixel_size);
		smallTextPnt.setColor(Color.WHITE);
		smallTextPnt.setAntiAlias(true);
		smallTextPnt.setStrokeWidth(3f*pixel_size);
		init();
	}
	public void setStage_match(boolean stage_match_){
		stage_match=stage_match_;
	}
	public void setStage_pvp(boolean stage_pvp_){
		stage_pvp=stage_pvp_;
	}
	/**
	 * Every bitmap loaded here is rescaled to a size in pixel_size units. For example, with
	 * pixel_size 1.5 the particle becomes 48x48 and the status frame becomes 172x46, because the
	 * int casts truncate.
	 */
	public void init(){
		AI=new ArmerInfo(pixel_size);
		ACI=new AccInfo(pixel_size);
		// -1 marks a slot as free, so the lookups in the init methods never match it against a
		// real kind value.
		for(int i=0; i<SV.MAX_CHARAC; i++){ charWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC; i++){ enemyWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC; i++){ armerWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC; i++){ accWhat[i]=-1; }
		IL=new ImgLoad(context);
		
		bm_particle1=IL.getEffect("particle1");
		bm_particle1=Bitmap.createScaledBitmap(bm_particle1, (int)(32*pixel_size), (int)(32*pixel_size), true);
		
		bm_status2=IL.getBG("status2");
		status2_w=(int)(115*pixel_size);
		status2_h=(int)(31*pixel_size);
		bm_status2=Bitmap.createScaledBitmap(bm_status2, status2_w, status2_h, true);
		
		shield_w=(int)(250*pixel_size);
		bm_shield=IL.getEffect("shield");
		bm_shield=Bitmap.createScaledBitmap(bm_shield, shield_w, shield_w, true);
	}
	/**
	 * The order matters. The friendly body, armor and accessory slots must be filled before
	 * makeCharac1, because makeCharac reads the indices those methods store on each object.
	 * enemyTotalList must already be set through setCharacList, or the calls that take it fail on
	 * a null list.
	 */
	public void initCharac(){
		initOnlyCharac(characList);
		initOnlyArmer(characList);
		initOnlyAcc(characList);
		makeCharac1();
		initEnemy(enemyList);
		initEnemy(enemyTotalList);
		initOnlyArmer(enemyList);
		initOnlyArmer(enemyTotalList);
		initOnlyAcc(enemyList);
		initOnlyAcc(enemyTotalList);
	}
	/**
	 * Replaces each of the 8 body entries of every friendly and plus-list character with a
	 * composite of body, armor and accessory layers. If an entry is null it stays null, because
	 * makeCharac returns null for it.
	 */
	public void makeCharac1(){
		int findBitmapNum;
		for(int i=0; i<characList.size(); i++){
			for(int j=0; j<8; j++){
				findBitmapNum=characList.get(i).getWhatBitmap()*charFrame*2;
				bm_char[findBitmapNum+j]=makeCharac(characList.get(i), bm_char[findBitmapNum+j], true, j);
			}
		}
		for(int i=0; i<plusList.size(); i++){
			for(int j=0; j<8; j++){
				findBitmapNum=plusList.get(i).getWhatBitmap()*charFrame*2;
				bm_char[findBitmapNum+j]=makeCharac(plusList.get(i), bm_char[findBitmapNum+j], true, j);
			}
		}
	}
	/**
	 * Does the same compositing as makeCharac1 for enemyList and enemyTotalList, writing into
	 * bm_enemy. initCharac does not call it.
	 */
	public void makeCharac2(){
		int findBitmapNum;
		for(int i=0; i<enemyList.size(); i++){
			for(int j=0; j<8; j++){
				findBitmapNum=enemyList.get(i).getWhatBitmap()*charFrame*2;
				bm_enemy[findBitmapNum+j]=makeCharac(enemyList.get(i), bm_enemy[findBitmapNum+j], true, j);
			}
		}
		for(int i=0; i<enemyTotalList.size(); i++){
			for(int j=0; j<8; j++){
				findBitmapNum=enemyTotalList.get(i).getWhatBitmap()*charFrame*2;
				bm_enemy[findBitmapNum+j]=makeCharac(enemyTotalList.get(i), bm_enemy[findBitmapNum+j], true, j);
			}
		}
	}
	/**
	 * Builds one composite frame for OC. frame runs from 0 to 7: 0-3 are plain and 4-7 are
	 * mirrored. Armor and accessory images exist only in a standing and a dash pose, so a frame
	 * maps to armor index slot*4 + fry + reverse. For example, frame 7 gives fry 1 and reverse 2,
	 * which is entry 3, the mirrored dash pose. The subtraction of ARMOR_0 or ACC_0 only decides
	 * whether a part is present (a value of 0 or more); the lookup itself uses the stored slot.
	 */
	public Bitmap makeCharac(ObjectCharac OC, Bitmap bmCharac, boolean character, int frame){
		int armer=OC.getParts()[0];
		int armer_reverse=0;
		if(armer>=SV.ARMOR_0) armer=armer-SV.ARMOR_0;
		int acc=OC.getParts()[1];
		int acc_reverse=0;
		if(acc>=SV.ACC_0) acc=acc-SV.ACC_0;
		int findArmerBitmapNum=-1;
		int findAccBitmapNum=-1;
		
		if(armer>=0) findArmerBitmapNum=OC.getWhatArmerBitmap()*charFrame;
		if(acc>=0) findAccBitmapNum=OC.getWhatAccBitmap()*charFrame;
		
		int fry=0;
		// Frames 3 and 7 are the dash frames in each direction, so they take the second armor and
		// accessory pose.
		if(frame==3||frame==7) fry=1;
		if(frame>=4){
			armer_reverse=2;
			acc_reverse=2;
		}
		Bitmap bmCharac_=null;
		// With no body bitmap, no canvas is made and null is returned.
		if(bmCharac!=null){
			// The output takes the armor image's size when there is one, because the armor is
			// scaled square by armerSize and may be larger than the body.
			if(armer>=0&&bm_armer[findArmerBitmapNum+fry+armer_reverse]!=null)
				bmCharac_=Bitmap.createBitmap(bm_armer[findArmerBitmapNum+fry+armer_reverse].getWidth(), bm_armer[findArmerBitmapNum+fry+armer_reverse].getHeight(), Config.ARGB_8888);
			else
				bmCharac_=Bitmap.createBitmap(bmCharac.getWidth(), bmCharac.getHeight(), Config.ARGB_8888);
			
			// Layers go back to front: accessory back, armor back, body, armor, accessory. Every
			// layer is drawn at 0,0 with no scaling.
			Canvas canvas1=new Canvas(bmCharac_);
			if(bmCharac!=null) {
				if(acc>=0&&bm_acc_back[findAccBitmapNum+fry+acc_reverse]!=null) canvas1.drawBitmap(bm_acc_back[findAccBitmapNum+fry+acc_reverse], 0, 0, null);
				if(armer>=0&&bm_armer_back[findArmerBitmapNum+fry+armer_reverse]!=null) canvas1.drawBitmap(bm_armer_back[findArmerBitmapNum+fry+armer_reverse], 0, 0, null);
				if(bmCharac!=null) canvas1.drawBitmap(bmCharac, 0, 0, null);
				if(armer>=0&&bm_armer[findArmerBitmapNum+fry+armer_reverse]!=null) canvas1.drawBitmap(bm_armer[findArmerBitmapNum+fry+armer_reverse], 0, 0, null);
				if(acc>=0&&bm_acc[findAccBitmapNum+fry+acc_reverse]!=null) canvas1.drawBitmap(bm_acc[findAccBitmapNum+fry+acc_reverse], 0, 0, null);
			}
		}
		return bmCharac_;
	}
	/**
	 * Gives each object in objectList an enemy slot. A kind that is already cached reuses its
	 * slot. A new kind takes slot enemyNum, gets its four frames loaded at the object's
	 * getCharac_w x getCharac_h and their mirrors made, and then enemyNum is incremented.
	 */
	public void initEnemy(ArrayList<ObjectCharac> objectList){
		String nameP;
		Matrix mtx;
		for(int i=0; i<objectList.size(); i++){
			int characWhat_=objectList.get(i).getWhat();
			boolean find=false;
			// The scan does not stop at the first match. If a kind were stored in two slots, the
			// last one would win.
			for(int j=0; j<SV.MAX_ENEMY; j++) if(enemyWhat[j]==characWhat_){
				objectList.get(i).setWhatBitmap(j);
				find=true;
			}
			// enemyNum only grows until destroy runs, so the number of distinct enemy kinds must
			// stay below MAX_ENEMY for the slot arrays to hold them.
			if(find==false){
				objectList.get(i).setWhatBitmap(enemyNum);
				enemy_w[enemyNum]=objectList.get(i).getCharac_w();
				enemy_h[enemyNum]=objectList.get(i).getCharac_h();
				enemyWhat[enemyNum]=characWhat_;

				// The asset names use the two-digit kind number, so kind 7 asks for "ch_07_0" to
				// "ch_07_3" and "status_face07".
				nameP=returnNumberString(characWhat_);
				
				for(int k=0; k<charFrame; k++){
					bm_enemy[enemyNum*charFrame*2+k]=IL.getCharac("ch_"+nameP+"_"+k);
					if(bm_enemy[enemyNum*charFrame*2+k]!=null){
						bm_enemy[enemyNum*charFrame*2+k]=Bitmap.createScaledBitmap(bm_enemy[enemyNum*charFrame*2+k], enemy_w[enemyNum], enemy_h[enemyNum], true);
					}
				}
				// The mirrors are built from the already scaled frames, so the crop of enemy_w x
				// enemy_h covers the whole bitmap. A missing frame leaves its mirrored entry null
				// as well.
				for(int k=0; k<charFrame; k++){
					mtx=new Matrix();
					mtx.postScale(-1, 1);
					if(bm_enemy[enemyNum*charFrame*2+k]!=null)
						bm_enemy[enemyNum*charFrame*2+k+charFrame]=Bitmap.createBitmap(bm_enemy[enemyNum*charFrame*2+k], 0, 0, enemy_w[enemyNum], enemy_h[enemyNum], mtx, true);
				}
				
				// Face icons are scaled to a 37*pixel_size square and are indexed by the slot
				// alone, not by slot*8.
				bm_face_enemy[enemyNum]=IL.getCharac("status_face"+nameP);
				if(bm_face_enemy[enemyNum]!=null)
				bm_face_enemy[enemyNum]=Bitmap.createScaledBitmap(bm_face_enemy[enemyNum], (int)(37*pixel_size), (int)(37*pixel_size), true);

				enemyNum++;
			}
		}
	}
	/**
	 * Works like initEnemy, but it uses the friendly tables charWhat, bm_char, bm_face_friend and
	 * the characNum counter, so characNum must stay below MAX_CHARAC.
	 */
	public void initOnlyCharac(ArrayList<ObjectCharac> objectList){
		String nameP;
		Matrix mtx;
		for(int i=0; i<objectList.size(); i++){
			int characWhat_=objectList.get(i).getWhat();
			boolean find=false;
			for(int j=0; j<SV.MAX_CHARAC; j++) if(charWhat[j]==characWhat_){
				objectList.get(i).setWhatBitmap(j);
				find=true;
			}
			if(find==false){
				objectList.get(i).setWhatBitmap(characNum);
				char_w[characNum]=objectList.get(i).getCharac_w();
				char_h[characNum]=objectList.get(i).getCharac_h();
				charWhat[characNum]=characWhat_;
				
				nameP=returnNumberString(characWhat_);
				
				for(int k=0; k<charFrame; k++){
					bm_char[characNum*charFrame*2+k]=IL.getCharac("ch_"+nameP+"_"+k);
					if(bm_char[characNum*charFrame*2+k]!=null)
						bm_char[characNum*charFrame*2+k]=Bitmap.createScaledBitmap(bm_char[characNum*charFrame*2+k], char_w[characNum], char_h[characNum], true);
				}
				for(int k=0; k<charFrame; k++){
					mtx=new Matrix();
					mtx.postScale(-1, 1);
					if(bm_char[characNum*charFrame*2+k]!=null)
						bm_char[characNum*charFrame*2+k+charFrame]=Bitmap.createBitmap(bm_char[characNum*charFrame*2+k], 0, 0, char_w[characNum], char_h[characNum], mtx, true);
				}
				bm_face_friend[characNum]=IL.getCharac("status_face"+nameP);
				if(bm_face_friend[characNum]!=null)
				bm_face_friend[characNum]=Bitmap.createScaledBitmap(bm_face_friend[characNum], (int)(37*pixel_size), (int)(37*pixel_size), true);
				characNum++;
			}
		}
	}
	public void initOnlyCharac(){
		initOnlyCharac(characList);
	}
	/**
	 * Gives each object an armor slot, keyed on the raw getParts()[0] value, so the same armor
	 * shared by several objects is loaded once. armorNum must stay below MAX_CHARAC.
	 */
	public void initOnlyArmer(ArrayList<ObjectCharac> objectList){
		int armer_h, armer_w;
		String nameP;
		Matrix mtx;
		for(int i=0; i<objectList.size(); i++){
			int armerWhat_=objectList.get(i).getParts()[0];
			boolean find=false;
			for(int j=0; j<SV.MAX_CHARAC; j++) if(armerWhat[j]==armerWhat_){
				objectList.get(i).setWhatArmerBitmap(j);
				find=true;
			}
			if(find==false){
				objectList.get(i).setWhatArmerBitmap(armorNum);
				// armerSize returns one value that is used as both width and height, so every
				// armor image is square.
				armer_h=AI.armerSize(armerWhat_);
				armer_w=armer_h;
				armerWhat[armorNum]=armerWhat_;

				// armerWhat_ is replaced by the result of armerKind, and that value picks the
				// asset names "armer_NN_k" and "armer_back_NN_k". The slot table still keeps the
				// raw part value stored just above.
				armerWhat_=AI.armerKind(armerWhat_);
				nameP=returnNumberString(armerWhat_);
				
				// Only poses 0 and 1 are loaded here; entries 2 and 3 are filled by the mirror
				// loop below.
				for(int k=0; k<2; k++){
					if(armerWhat_>=0){
						bm_armer[armorNum*4+k]=IL.getArmer("armer_"+nameP+"_"+k);
						if(bm_armer[armorNum*4+k]==null){ 
							nameP=returnNumberString(armerWhat_);
							bm_armer[armorNum*4+k]=IL.getArmer("armer_"+nameP+"_"+k);
						}
						if(bm_armer[armorNum*4+k]!=null)
							bm_armer[armorNum*4+k]=Bitmap.createScaledBitmap(bm_armer[armorNum*4+k], armer_w, armer_h, true);
						
						bm_armer_back[armorNum*4+k]=IL.getArmer("armer_back_"+nameP+"_"+k);
						if(bm_armer_back[armorNum*4+k]==null){ 
							nameP=returnNumberString(armerWhat_);
							bm_armer_back[armorNum*4+k]=IL.getArmer("armer_back_"+nameP+"_"+k);
						}
						if(bm_armer_back[armorNum*4+k]!=null)
							bm_armer_back[armorNum*4+k]=Bitmap.createScaledBitmap(bm_armer_back[armorNum*4+k], armer_w, armer_h, true);
					} else{
						// A negative kind leaves both poses null, so the draw code skips this
						// object's armor layers.
						bm_armer_back[armorNum*4+k]=bm_armer[armorNum*4+k]=null;
					}
				}
				// The mirrored copy of pose k goes to k+2, which is the index makeCharac and the
				// draw methods use whenever armer_reverse is 2.
				for(int k=0; k<2; k++){
					mtx=new Matrix();
					mtx.postScale(-1, 1);
					if(bm_armer[armorNum*4+k]!=null)
					bm_armer[armorNum*4+k+2]=Bitmap.createBitmap(bm_armer[armorNum*4+k], 0, 0, armer_w, armer_h, mtx, true);
					if(bm_armer_back[armorNum*4+k]!=null)
					bm_armer_back[armorNum*4+k+2]=Bitmap.createBitmap(bm_armer_back[armorNum*4+k], 0, 0, armer_w, armer_h, mtx, true);
				}
				armorNum++;
			}
		}
	}
	/**
	 * Works like initOnlyArmer for the accessory part getParts()[1]: the sizes and kinds come from
	 * accSize and accKind, the asset names start with "acc_" and "acc_back_", and the slot counter
	 * is accNum.
	 */
	public void initOnlyAcc(ArrayList<ObjectCharac> objectList){
		int acc_h, acc_w, accKind_;
		String nameP;
		Matrix mtx;
		for(int i=0; i<objectList.size(); i++){
			int accWhat_=objectList.get(i).getParts()[1];
			boolean find=false;
			for(int j=0; j<SV.MAX_CHARAC; j++) if(accWhat[j]==accWhat_){
				objectList.get(i).setWhatAccBitmap(j);
				find=true;
			}
			if(find==false){
				objectList.get(i).setWhatAccBitmap(accNum);
				accWhat[accNum]=accWhat_;
				acc_h=ACI.accSize(accWhat_);
				acc_w=acc_h;
				accKind_=ACI.accKind(accWhat_);
				nameP=returnNumberString(accKind_);
				
				for(int k=0; k<2; k++){
					if(accKind_>=0){
						bm_acc[accNum*4+k]=IL.getAcc("acc_"+nameP+"_"+k);
						if(bm_acc[accNum*4+k]==null){ 
							nameP=returnNumberString(accKind_);
							bm_acc[accNum*4+k]=IL.getAcc("acc_"+nameP+"_"+k);
						}
						if(bm_acc[accNum*4+k]!=null)
							bm_acc[accNum*4+k]=Bitmap.createScaledBitmap(bm_acc[accNum*4+k], acc_w, acc_h, true);
						
						bm_acc_back[accNum*4+k]=IL.getAcc("acc_back_"+nameP+"_"+k);
						if(bm_acc_back[accNum*4+k]==null){ 
							nameP=returnNumberString(accKind_);
							bm_acc_back[accNum*4+k]=IL.getAcc("acc_back_"+nameP+"_"+k);
						}
						if(bm_acc_back[accNum*4+k]!=null)
							bm_acc_back[accNum*4+k]=Bitmap.createScaledBitmap(bm_acc_back[accNum*4+k], acc_w, acc_h, true);
					} else{
						bm_acc_back[accNum*4+k]=bm_acc[accNum*4+k]=null;
					}
				}
				
				for(int k=0; k<2; k++){
					mtx=new Matrix();
					mtx.postScale(-1, 1);
					if(bm_acc[accNum*4+k]!=null)
					bm_acc[accNum*4+k+2]=Bitmap.createBitmap(bm_acc[accNum*4+k], 0, 0, acc_w, acc_h, mtx, true);
					if(bm_acc_back[accNum*4+k]!=null)
					bm_acc_back[accNum*4+k+2]=Bitmap.createBitmap(bm_acc_back[accNum*4+k], 0, 0, acc_w, acc_h, mtx, true);
				}
				accNum++;
			}
		}
	}
	/**
	 * Must be called before initCharac or makeCharac2, because both read enemyTotalList.
	 */
	public void setCharacList(ArrayList<ObjectCharac> enemyTotalList_){
		enemyTotalList=enemyTotalList_;
	}
	//1.숫자 01 이런식으로
	public String returnNumberString(int num){
		// Values below 10 get a leading zero, so 3 becomes "03" while 12 and 105 stay "12" and
		// "105".
		String nameP="";
		if(num<10) nameP="0"+num;
		else nameP=""+num;
		
		return nameP;
	}
	/**
	 * Recycles the particle and status bitmaps and then every slot array. The destroy helpers also
	 * reset the slot tables to -1, but not the counters characNum, enemyNum, armorNum and accNum.
	 */
	public void destroy(){
		if(bm_particle1!=null){
			if(bm_particle1 instanceof Bitmap) bm_particle1.recycle();
			bm_particle1=null;
		}
		if(bm_status2!=null){
			if(bm_status2 instanceof Bitmap) bm_status2.recycle();
			bm_status2=null;
		}
		destroyCharac();
		destroyEnemy();
		destroyArmer();
		destroyAcc();
	}
	/**
	 * Recycles and nulls all 8 body entries of every friendly slot and every friendly face, and
	 * frees every entry in charWhat.
	 */
	public void destroyCharac(){
		for(int i=0; i<SV.MAX_CHARAC; i++){ charWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC*charFrame*2; i++){
			if(bm_char[i]!=null){
				if(bm_char[i] instanceof Bitmap) bm_char[i].recycle();
				bm_char[i]=null;
			}
			if(bm_charN[i]!=null){
				if(bm_charN[i] instanceof Bitmap) bm_charN[i].recycle();
				bm_charN[i]=null;
			}
		}
		for(int i=0; i<SV.MAX_CHARAC; i++){
			if(bm_face_friend[i]!=null){
				if(bm_face_friend[i] instanceof Bitmap) bm_face_friend[i].recycle();
				bm_face_friend[i]=null;
			}
		}
	}
	public void destroyEnemy(){
		for(int i=0; i<SV.MAX_ENEMY; i++){ enemyWhat[i]=-1; }
		for(int i=0; i<SV.MAX_ENEMY*charFrame*2; i++){
			if(bm_enemy[i]!=null){
				if(bm_enemy[i] instanceof Bitmap) bm_enemy[i].recycle();
				bm_enemy[i]=null;
			}
			if(bm_enemyN[i]!=null){
				if(bm_enemyN[i] instanceof Bitmap) bm_enemyN[i].recycle();
				bm_enemyN[i]=null;
			}
		}
		for(int i=0; i<SV.MAX_ENEMY; i++){
			if(bm_face_enemy[i]!=null){
				if(bm_face_enemy[i] instanceof Bitmap) bm_face_enemy[i].recycle();
				bm_face_enemy[i]=null;
			}
		}
	}
	public void destroyArmer(){
		for(int i=0; i<SV.MAX_CHARAC; i++){ armerWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC*charFrame; i++){
			if(bm_armer[i]!=null){
				if(bm_armer[i] instanceof Bitmap) bm_armer[i].recycle();
				bm_armer[i]=null;
			}
			if(bm_armer_back[i]!=null){
				if(bm_armer_back[i] instanceof Bitmap) bm_armer_back[i].recycle();
				bm_armer_back[i]=null;
			}
		}
	}
	public void destroyAcc(){
		for(int i=0; i<SV.MAX_CHARAC; i++){ accWhat[i]=-1; }
		for(int i=0; i<SV.MAX_CHARAC*charFrame; i++){
			if(bm_acc[i]!=null){
				if(bm_acc[i] instanceof Bitmap) bm_acc[i].recycle();
				bm_acc[i]=null;
			}
			if(bm_acc_back[i]!=null){
				if(bm_acc_back[i] instanceof Bitmap) bm_acc_back[i].recycle();
				bm_acc_back[i]=null;
			}
		}
	}
	
	/**
	 * Returns false as soon as any of the listed bitmaps is still present. It returns true only
	 * after every checked array entry, the particle bitmap and the status bitmap are all null.
	 */
	public boolean destroyCheck(){
		boolean done=false;
		for(int i=0; i<SV.MAX_CHARAC*charFrame*2; i++){
			if(bm_char[i]!=null||bm_charN[i]!=null) return false;
		}
		for(int i=0; i<SV.MAX_CHARAC*charFrame; i++){
			if(bm_armer[i]!=null||bm_armer_back[i]!=null||bm_acc[i]!=null||bm_acc_back[i]!=null) return false;
		}
		for(int i=0; i<SV.MAX_ENEMY*charFrame*2; i++){
			if(bm_enemy[i]!=null||bm_enemyN[i]!=null) return false;
		}
		if(bm_particle1!=null) return false;
		if(bm_status2!=null) return false;
		for(int i=0; i<SV.MAX_CHARAC; i++){
			if(bm_face_friend[i]!=null) return false;
		}
		for(int i=0; i<SV.MAX_ENEMY; i++){
			if(bm_face_enemy[i]!=null) return false;
		}
		done=true;
		return done;
	}
	/**
	 * Must run once per drawn frame, which drawCharac does before drawing. count moves one step
	 * per call, and count/3 gives walking frames 0, 1 or 2; frame 3 is kept for dashing.
	 */
	public void countCharac(){
		if(countUp) count+=1;
		else if(!countUp) count-=1;
		// For example, at 8 going up, count becomes 9, is clamped back to 8 and starts falling. At
		// 0 going down it reaches -1, returns to 0 and starts rising. So both ends repeat once.
		if(count>8){
			count=8;
			countUp=false;
		} else if(count<0){
			count=0;
			countUp=true;
		}
		// yCount reaches 10 before it turns and 0 before it climbs again. The draw code adds
		// yCount/2, so sprites bob between 0 and 5 px.
		yCount+=countMinus;
		if(yCount>=10){
			countMinus=-1;
		} else if(yCount<=0){
			countMinus=1;
		}
	}
	
	/**
	 * Returns the filled length of the 100*pixel_size bar. For example, with hp 30, hp_max2 120
	 * and pixel_size 2 it returns 200*30/120 = 50. In a match stage the match counters are used
	 * instead. Negative results are clamped to 0; there is no upper clamp.
	 */
	public float gage(ObjectCharac OC){
		float gage_total=100*pixel_size;
		float gage=0;
		if(stage_match){
			gage=OC.getMatch_count()*gage_total/OC.getMatch_count_max();
		} else gage=OC.getHp()*gage_total/OC.getHp_max2();
		if(gage<0) gage=0;
		return gage;
	}
	/**
	 * Does nothing unless particleOn is true. Each particle is drawn with the shared particlePnt,
	 * whose alpha is set again before every draw.
	 */
	public void drawParticle(Canvas canvas, float cameraPos_x, float cameraPos_y, ArrayList<ObjectSmoke> objectParticleList){
		if(particleOn){
			float x=0, y=0;
			int alpha=0;
			for(int i=0; i<objectParticleList.size(); i++){
				x=objectParticleList.get(i).getX()-cameraPos_x;
				y=objectParticleList.get(i).getY()-cameraPos_y+yCount/2;
				// The alpha grows with the particle's count and is capped at 255. For example, a
				// count of 20 gives 160, and 40 gives 320, which becomes 255.
				alpha=objectParticleList.get(i).getCount()*8;
				if(alpha>255) alpha=255;
				particlePnt.setAlpha(alpha);
				if(bm_particle1!=null) DUT.drawBitmapMixPaint(canvas, bm_particle1, x, y+yCount/2, bm_particle1.getWidth(), bm_particle1.getHeight(), width/2, height/2, rate, particlePnt);
			}
		}
	}
	/**
	 * Enemies are drawn first, so friendly characters appear on top. Any exception in either pass
	 * is logged and the rest of the frame is skipped.
	 */
	public void drawCharac(Canvas canvas, float cameraPos_x, float cameraPos_y){
		countCharac();
		try{
			drawEnemy(canvas, enemyList, bm_enemy, false, cameraPos_x, cameraPos_y, status_hp_enemy);
			drawDetail(canvas, characList, bm_char, true, cameraPos_x, cameraPos_y, status_hp);
		} catch(Exception e){
			Log.v("error", "drawCharac - draw error");
		}
	}
	/**
	 * Draws each friendly character, its shield and its health bar. The body bitmap comes from
	 * bmCharac; the armor and accessory lookups here produce no drawing of their own.
	 */
	private void drawDetail(Canvas canvas, ArrayList<ObjectCharac> objectList, Bitmap[] bmCharac, boolean character, float cameraPos_x, float cameraPos_y, Paint pnt){
		int state, w, h;
		float degree, x, y, x1, y1, x2, y2, x3, r;
		int findBitmapNum, findArmerBitmapNum, findAccBitmapNum;
		Matrix mtx;
		// Going from the end of the list back to index 0 makes entry 0 draw last, so it ends up on
		// top of the others.
		for(int i=objectList.size()-1; i>=0; i--){
			state=objectList.get(i).getState();
			x=objectList.get(i).getX()-cameraPos_x;
			y=objectList.get(i).getY()-cameraPos_y+yCount/2;
			w=objectList.get(i).getCharac_w();
			h=objectList.get(i).getCharac_h();
			degree=objectList.get(i).getDirect();
			int dashStop=objectList.get(i).isReadhDashStop();
			// While the dash-stop value is positive, the angle is pulled toward -90 or 270. For
			// example, degree 0 with dashStop 3 gives 0 - 90*3/3 = -90.
			if(objectList.get(i).isReadhDashStop()>0){
				if(degree<90){
					degree-=(90+degree)*dashStop/3;
				} else{
					degree+=(270-degree)*dashStop/3;
				}
			}
			
			// This is the start of the object's 8-entry block in bmCharac. The dash branch adds
			// charFrame-1 to reach frame 3.
			findBitmapNum=objectList.get(i).getWhatBitmap()*charFrame*2;
			int reverse=0, armer_reverse=0, acc_reverse=0, armer=objectList.get(i).getParts()[0];
			if(armer>=SV.ARMOR_0) armer=armer-SV.ARMOR_0;
			findArmerBitmapNum=-1;
			if(armer>=0) findArmerBitmapNum=objectList.get(i).getWhatArmerBitmap()*charFrame;
			
			int acc=objectList.get(i).getParts()[1];
			if(acc>=SV.ACC_0) acc=acc-SV.ACC_0;
			findAccBitmapNum=-1;
			if(acc>=0) findAccBitmapNum=objectList.get(i).getWhatAccBitmap()*charFrame;
			
			// Angles of 90 or more switch to the mirrored block (reverse = charFrame). The angle
			// is then reduced by 180 for the rotated draw, so a direct of 200 draws the mirrored
			// dash frame at 20 degrees.
			if(objectList.get(i).isDashing()){
				int direct=0;
				findBitmapNum+=charFrame-1;
				mtx=new Matrix();
				mtx.reset();
				mtx.setTranslate(x, y);
				if(degree<90){
				} else{
					direct=1;
					armer_reverse=2;
					acc_reverse=2;
					reverse=charFrame;
				}
				
				// fall back to the first frame when the dash frame is missing
				if(bmCharac[findBitmapNum+reverse]==null){
					findBitmapNum=objectList.get(i).getWhatBitmap()*charFrame*2;
				}
				if(bmCharac[findBitmapNum+reverse]!=null){
					if(acc>=0&&bm_acc_back[findAccBitmapNum+1+acc_reverse]!=null){
						
					}
					if(armer>=0&&bm_armer_back[findArmerBitmapNum+1+armer_reverse]!=null){
						
					}
					if(bmCharac[findBitmapNum+reverse]!=null) DUT.drawBitmapMix(canvas, bmCharac[findBitmapNum+reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
					if(armer>=0&&bm_armer[findArmerBitmapNum+1+armer_reverse]!=null){
						
					}
					if(acc>=0&&bm_acc[findAccBitmapNum+1+acc_reverse]!=null){
						
					}
				}
			} else{
				if(degree<90){
				} else{
					armer_reverse=2;
					acc_reverse=2;
					reverse=charFrame;
				}
				// count/3 is 0 to 2, so the walk cycles through frames 0-2 of the chosen
				// direction. If that frame is missing, frame 0 of the same direction is used.
				int frame=findBitmapNum+count/3;
				
				if(bmCharac[frame+reverse]==null){
					frame=findBitmapNum;
				}
				if(bmCharac[frame+reverse]!=null){
					if(acc>=0&&bm_acc_back[findAccBitmapNum+acc_reverse]!=null){
						
					}
					if(armer>=0&&bm_armer_back[findArmerBitmapNum+armer_reverse]!=null){
						
					}
					if(bmCharac[frame+reverse]!=null) DUT.drawBitmapScale(canvas, bmCharac[frame+reverse], x, y, w, h, width/2, height/2, rate);
					if(armer>=0&&bm_armer[findArmerBitmapNum+armer_reverse]!=null){
						
					}
					if(acc>=0&&bm_acc[findAccBitmapNum+acc_reverse]!=null){
						
					}
				}
			}
			// The shield is drawn while getShield() is positive. It is also drawn when the armor
			// or accessory has the cannon-shield effect and the last missile that hit was a
			// cannon, for a short time after getCannonCrashEndTime.
			if(bm_shield!=null){
				int armor=objectList.get(i).getParts()[0];
				int acc_=objectList.get(i).getParts()[1];
				// currentTime is in tenths of a second. The shield shows while it is at most 3
				// ahead of getCannonCrashEndTime.
				long currentTime=System.currentTimeMillis()/100;
				// The shield is centred on the sprite. For example, with w 100 and shield_w 250,
				// it starts 75 px left of x.
				if(objectList.get(i).getShield()>0) DUT.drawBitmapScale(canvas, bm_shield, x+w/2-shield_w/2, y+h/2-shield_w/2, shield_w, shield_w, width/2, height/2, rate);
				else if((AI.armerEffectKind(armor, SV.ARMOR_EFFECT_CANNON_SHIELD_ARMOR)||ACI.accEffectKind(acc_, SV.ARMOR_EFFECT_CANNON_SHIELD_ACC))&&(objectList.get(i).getCrashedMissile()==SV.MIS_CANON||objectList.get(i).getCrashedMissile()==SV.MIS_CANON2)&&currentTime-objectList.get(i).getCannonCrashEndTime()<=3){
					DUT.drawBitmapScale(canvas, bm_shield, x+w/2-shield_w/2, y+h/2-shield_w/2, shield_w, shield_w, width/2, height/2, rate);
				}
			}
			
			// For the friendly list, entry 0 gets no health bar. Objects in the missile state get
			// no bar in either list.
			if(!character||i!=0){
			if(state!=SV.CHARAC_STATE_MISSILE){
				// The bar is 100*pixel_size wide, centred on the sprite's horizontal middle x+r.
				// x1 and x2 are its ends and x3 is where the fill from gage stops. All three go
				// through editPos with the same centre and rate as the sprite draws.
				r=objectList.get(i).getCharac_w()/2;
				x1=DUT.editPos(x+r-50*pixel_size, width/2, rate);
				x2=DUT.editPos(x+r-50*pixel_size+100*pixel_size, width/2, rate);
				x3=DUT.editPos(x+r-50*pixel_size+gage(objectList.get(i)), width/2, rate);
				y1=DUT.editPos(y, height/2, rate);
				// The bar extends upward from y by 15*pixel_size*rate. For example, with
				// pixel_size 1 and rate 0.7 it is 10.5 px high.
				y2=DUT.editPos(y, height/2, rate)-15*pixel_size*rate;
				canvas.drawRect(x1, y1, x2, y2, blackPaint);
				
				canvas.drawRect(x1, y1, x3, y2, pnt);
				
				if(bm_status2!=null) DUT.drawBitmapScale(canvas, bm_status2, x+r-50*pixel_size-8*pixel_size, y-22*pixel_size, bm_status2.getWidth(), bm_status2.getHeight(), width/2, height/2, rate);
			}}
		}
	}
	/**
	 * Works like drawDetail, except that the armor and accessory layers are drawn around the body
	 * only when stage_pvp is set. In pvp the name is also drawn above the health bar.
	 */
	private void drawEnemy(Canvas canvas, ArrayList<ObjectCharac> objectList, Bitmap[] bmCharac, boolean character, float cameraPos_x, float cameraPos_y, Paint pnt){
		int state, w, h, findBitmapNum, findArmerBitmapNum, findAccBitmapNum;
		float degree, x, y, x1, y1, x2, y2, x3, r;
		Matrix mtx;
		for(int i=objectList.size()-1; i>=0; i--){
			state=objectList.get(i).getState();
			x=objectList.get(i).getX()-cameraPos_x;
			y=objectList.get(i).getY()-cameraPos_y+yCount/2;
			w=objectList.get(i).getCharac_w();
			h=objectList.get(i).getCharac_h();
			degree=objectList.get(i).getDirect();
			
			findBitmapNum=objectList.get(i).getWhatBitmap()*charFrame*2;
			int reverse=0, armer_reverse=0, acc_reverse=0, armer=objectList.get(i).getParts()[0];
			if(armer>=SV.ARMOR_0) armer=armer-SV.ARMOR_0;
			findArmerBitmapNum=-1;
			if(armer>=0) findArmerBitmapNum=objectList.get(i).getWhatArmerBitmap()*charFrame;
			
			int acc=objectList.get(i).getParts()[1];
			if(acc>=SV.ACC_0) acc=acc-SV.ACC_0;
			findAccBitmapNum=-1;
			if(acc>=0) findAccBitmapNum=objectList.get(i).getWhatAccBitmap()*charFrame;
			
			if(objectList.get(i).isDashing()){
				int direct=0;
				findBitmapNum+=charFrame-1;
				mtx=new Matrix();
				mtx.reset();
				mtx.setTranslate(x, y);
				if(degree<90){
				} else{
					direct=1;
					armer_reverse=2;
					acc_reverse=2;
					reverse=charFrame;
				}
				
				// fall back to the first frame when the dash frame is missing
				if(bmCharac[findBitmapNum+reverse]==null){
					findBitmapNum=objectList.get(i).getWhatBitmap()*charFrame*2;
				}
				if(bmCharac[findBitmapNum+reverse]!=null){
					// These layers are drawn with the same position, size and rotation as the
					// body, back layers before it and front layers after it, so the composite
					// matches makeCharac's order.
					if(stage_pvp){
						if(acc>=0&&bm_acc_back[findAccBitmapNum+1+acc_reverse]!=null){
							DUT.drawBitmapMix(canvas, bm_acc_back[findAccBitmapNum+1+acc_reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
						}
						if(armer>=0&&bm_armer_back[findArmerBitmapNum+1+armer_reverse]!=null){
							DUT.drawBitmapMix(canvas, bm_armer_back[findArmerBitmapNum+1+armer_reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
						}
					}
					if(bmCharac[findBitmapNum+reverse]!=null) DUT.drawBitmapMix(canvas, bmCharac[findBitmapNum+reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
					if(stage_pvp){
						if(armer>=0&&bm_armer[findArmerBitmapNum+1+armer_reverse]!=null){
							DUT.drawBitmapMix(canvas, bm_armer[findArmerBitmapNum+1+armer_reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
						}
						if(acc>=0&&bm_acc[findAccBitmapNum+1+acc_reverse]!=null){
							DUT.drawBitmapMix(canvas, bm_acc[findAccBitmapNum+1+acc_reverse], x, y, w, h, width/2, height/2, rate, degree-direct*180);
						}
					}
				}
			} else{
				if(degree<90){
				} else{
					armer_reverse=2;
					acc_reverse=2;
					reverse=charFrame;
				}
				int frame=findBitmapNum+count/3;
				
				if(bmCharac[frame+reverse]==null){
					frame=findBitmapNum;
				}
				if(bmCharac[frame+reverse]!=null){
					if(stage_pvp){
						if(acc>=0&&bm_acc_back[findAccBitmapNum+acc_reverse]!=null){
							DUT.drawBitmapScale(canvas, bm_acc_back[findAccBitmapNum+acc_reverse], x, y, w, h, width/2, height/2, rate);
						}
						if(armer>=0&&bm_armer_back[findArmerBitmapNum+armer_reverse]!=null){
							DUT.drawBitmapScale(canvas, bm_armer_back[findArmerBitmapNum+armer_reverse], x, y, w, h, width/2, height/2, rate);
						}
					}
					if(bmCharac[frame+reverse]!=null) DUT.drawBitmapScale(canvas, bmCharac[frame+reverse], x, y, w, h, width/2, height/2, rate);
					if(stage_pvp){
						if(armer>=0&&bm_armer[findArmerBitmapNum+armer_reverse]!=null){
							DUT.drawBitmapScale(canvas, bm_armer[findArmerBitmapNum+armer_reverse], x, y, w, h, width/2, height/2, rate);
						}
						if(acc>=0&&bm_acc[findAccBitmapNum+acc_reverse]!=null){
							DUT.drawBitmapScale(canvas, bm_acc[findAccBitmapNum+acc_reverse], x, y, w, h, width/2, height/2, rate);
						}
					}
				}
			}
			if(bm_shield!=null){
				int armor=objectList.get(i).getParts()[0];
				int acc_=objectList.get(i).getParts()[1];
				long currentTime=System.currentTimeMillis()/100;
				if(objectList.get(i).getShield()>0) DUT.drawBitmapScale(canvas, bm_shield, x+w/2-shield_w/2, y+h/2-shield_w/2, shield_w, shield_w, width/2, height/2, rate);
				else if((AI.armerEffectKind(armor, SV.ARMOR_EFFECT_CANNON_SHIELD_ARMOR)||ACI.accEffectKind(acc_, SV.ARMOR_EFFECT_CANNON_SHIELD_ACC))&&(objectList.get(i).getCrashedMissile()==SV.MIS_CANON||objectList.get(i).getCrashedMissile()==SV.MIS_CANON2)&&currentTime-objectList.get(i).getCannonCrashEndTime()<=3){
					DUT.drawBitmapScale(canvas, bm_shield, x+w/2-shield_w/2, y+h/2-shield_w/2, shield_w, shield_w, width/2, height/2, rate);
				}
			}
			
			if(!character||i!=0){
			if(state!=SV.CHARAC_STATE_MISSILE){
				r=objectList.get(i).getCharac_w()/2;
				x1=DUT.editPos(x+r-50*pixel_size, width/2, rate);
				x2=DUT.editPos(x+r-50*pixel_size+100*pixel_size, width/2, rate);
				x3=DUT.editPos(x+r-50*pixel_size+gage(objectList.get(i)), width/2, rate);
				y1=DUT.editPos(y, height/2, rate);
				y2=DUT.editPos(y, height/2, rate)-15*pixel_size*rate;
				canvas.drawRect(x1, y1, x2, y2, blackPaint);
				
				canvas.drawRect(x1, y1, x3, y2, pnt);
				
				if(bm_status2!=null) DUT.drawBitmapScale(canvas, bm_status2, x+r-50*pixel_size-8*pixel_size, y-22*pixel_size, bm_status2.getWidth(), bm_status2.getHeight(), width/2, height/2, rate);
				
				if(stage_pvp){
					// The name is centred over the sprite using its measured width rounded up. For
					// example, a width of 60.3 becomes 61, and with a sprite width of 100 the text
					// starts 19.5 px right of the sprite's left edge. It sits 34*pixel_size above
					// the sprite.
					String text=""+objectList.get(i).getName();
					float linelengthsize=(float)Math.ceil(smallTextPnt.measureText(text));
					x=objectList.get(i).getX()+objectList.get(i).getCharac_w()/2-(linelengthsize/2)-cameraPos_x;
					y=objectList.get(i).getY()-cameraPos_y+yCount/2-34*pixel_size;
					float ex=DUT.editPos(x, width/2, rate);
					float ey=DUT.editPos(y, height/2, rate);
					canvas.drawText(text, ex, ey, smallTextPnt);
				}
			}
			}
		}
	}
	/**
	 * i is an index into enemyList. The face slot is getWhatBitmap itself, not multiplied by 8,
	 * matching how initEnemy filled bm_face_enemy.
	 */
	public void drawEnemyFace(Canvas canvas, int i, float x, float y){
		int findBitmapNum=enemyList.get(i).getWhatBitmap();
		if(bm_face_enemy[findBitmapNum]!=null) canvas.drawBitmap(bm_face_enemy[findBitmapNum], x, y, null);
	}
	public void drawFriendFace(Canvas canvas, int i, float x, float y){
		int findBitmapNum=characList.get(i).getWhatBitmap();
		if(bm_face_friend[findBitmapNum]!=null) canvas.drawBitmap(bm_face_friend[findBitmapNum], x, y, null);
	}
	/**
	 * Draws friendly character i straight onto the canvas at x,y plus the bob offset, with no
	 * editPos or rate scaling and no mirroring. It uses walking frame count/3 and pose 0 of the
	 * armor and accessory.
	 */
	public void drawOnlyCharac(Canvas canvas, int i, float x, float y){
		int findBitmapNum; 

		int armer=characList.get(i).getParts()[0];
		if(armer>=SV.ARMOR_0) armer=armer-SV.ARMOR_0;
		int findArmerBitmapNum=-1;
		if(armer>=0) findArmerBitmapNum=characList.get(i).getWhatArmerBitmap()*charFrame;

		if(armer>=0&&bm_armer_back[findArmerBitmapNum]!=null) canvas.drawBitmap(bm_armer_back[findArmerBitmapNum], x, y+yCount/2, null);
		findBitmapNum=characList.get(i).getWhatBitmap()*charFrame*2;
		if(bm_char[count/3+findBitmapNum]!=null) canvas.drawBitmap(bm_char[count/3+findBitmapNum], x, y+yCount/2, null);
		if(armer>=0&&bm_armer[findArmerBitmapNum]!=null) canvas.drawBitmap(bm_armer[findArmerBitmapNum], x, y+yCount/2, null);
		
		int acc=characList.get(i).getParts()[1];
		if(acc>=SV.ACC_0) acc=acc-SV.ACC_0;
		int findAccBitmapNum=-1;
		if(acc>=0) findAccBitmapNum=characList.get(i).getWhatAccBitmap()*charFrame;
		if(acc>=0&&bm_acc[findAccBitmapNum]!=null) canvas.drawBitmap(bm_acc[findAccBitmapNum], x, y+yCount/2, null);
	}
	/**
	 * The list is kept by reference and returned unchanged. makeCharac1 composites its entries
	 * using the slot indices already stored on them.
	 */
	public ArrayList<ObjectCharac> setPlusList(ArrayList<ObjectCharac> plusList){
		this.plusList=plusList;
		return plusList;
	}
	
	/**
	 * Takes effect from the next draw call, because every draw reads rate directly.
	 */
	public void setRate(float rate_){
		rate=rate_;
	}
	
	public int getyCount() {
		return yCount;
	}
	/**
	 * Overrides the bob offset. countCharac then carries on stepping from this value in the
	 * current countMinus direction.
	 */
	public void setyCount(int yCount) {
		this.yCount = yCount;
	}
	public void setParticleOn(boolean particleOn) {
		this.particleOn = particleOn;
	}
}
