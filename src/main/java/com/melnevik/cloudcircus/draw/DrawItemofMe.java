/*
 * Draws the four item buttons of the play screen (potion, supply, shield, change) and applies an
 * item when its button is tapped. Item counts are read from MyBasket in init and written back each
 * time one is spent. A tap in touch only records the slot index. The next proc call acts on that
 * slot, clears it and advances the health and buff countdowns. draw paints each button from a
 * two-row icon sheet, lit when its count is above zero, and plays the healing animation over the
 * character while the health countdown runs.
 */
package com.melnevik.cloudcircus.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class DrawItemofMe{
	static final StaticVariable SV = new StaticVariable();

	float pixel_size;
	Context context;
	int width, height;
	ImgLoad IL;

	int item_w;
	float rate = 1.0f;

	/**
	 * Icon sheet with itemNum columns and 2 rows, each cell item_w square: row 0 is drawn when the
	 * count is zero, row 1 when it is positive.
	 */
	Bitmap bm_item_onoff;

	float limit;

	int potion;//체력회복
	int shield;//무적
	int supply;//스킬게이지
	int change;//무기교체
	/**
	 * Sizes item_x/item_y and every slot loop; a slot index here is the value touched takes.
	 */
	int itemNum = 4;
	float item_x[] = new float[itemNum];
	float item_y[] = new float[itemNum];

	/**
	 * healthCount is the frames left of the healing animation (set to 12 by usePotion); bufCount
	 * is set to 29 by startBufCount; proc lowers both toward 0.
	 */
	int healthCount;
	int bufCount;

	int health_w, health_h;
	Bitmap bm_health;

	Paint smallTextPnt = new Paint();
	Paint textShadowPnt = new Paint();
	Paint controlPaint = new Paint();

	DrawUtilTool DUT = new DrawUtilTool();

	public DrawItemofMe(Context context_, int width_, int height_, float pixel_size_, float limit_, MyBasket MB_, SoundEffect SE_){
		potion = 0;
		shield = 0;
		supply = 0;
		change = 0;

		// -100 is the "no tap pending" value that proc checks.
		touched = -100;
		healthCount=0;
		bufCount=0;

		pixel_size = pixel_size_;
		width = width_;
		height = height_;
		context = context_;
		limit = limit_;

		IL = new ImgLoad(context);
		MB = MB_;
		SE = SE_;
	}
	MyBasket MB;
	SoundEffect SE;

	public void init(){
		//they degrade the quality of image for optimizing
		int bo = (lowQual?2:1);

		potion = MB.getPotion();
		shield = MB.getShield();
		supply = MB.getSupply();
		change = MB.getChange();

		// For example, a pixel_size of 1.5 gives 120 px buttons.
		item_w = (int)(80 * pixel_size);
		bm_item_onoff = Bitmap.createScaledBitmap(IL.getBG("myitem"), item_w * itemNum, item_w * 2, true);

		// Slots 0 to 2 sit in a row 30 design units above the bottom edge, 120 units apart; slot 3
		// sits alone near the top right.
		item_y[0]=item_y[1]=item_y[2] = height - item_w - 30 * pixel_size;
		item_x[0] = 500 * pixel_size;
		item_x[1] = 620 * pixel_size;
		item_x[2] = 740 * pixel_size;
		item_x[3] = width - 130 * pixel_size;
		item_y[3] = 230 * pixel_size;

		// The animation bitmap is loaded only if there was at least one potion at init; otherwise
		// it stays null and drawHealthUp draws nothing.
		if(potion > 0){
			health_w = (int)(150 * pixel_size / bo);
			health_h = (int)(231 * pixel_size / bo);
			bm_health = IL.getEffect("health_up", bo);
			// 6 columns by 2 rows gives 12 frames, one per step of healthCount.
			bm_health = Bitmap.createScaledBitmap(bm_health, health_w * 6, health_h * 2, true);
		}
		else
			bm_health = null;

		smallTextPnt = new Paint();
		smallTextPnt.setTextSize(26 * pixel_size);
		smallTextPnt.setColor(Color.WHITE);
		smallTextPnt.setAntiAlias(true);
		smallTextPnt.setStrokeWidth(3.0f*pixel_size);
		smallTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));

		// The stroke paint is wider than the fill and is drawn first, so it outlines the white
		// count text.
		textShadowPnt = new Paint();
		textShadowPnt.setStyle(Paint.Style.STROKE);
		textShadowPnt.setTextSize(26 * pixel_size);
		textShadowPnt.setColor(Color.DKGRAY);
		textShadowPnt.setAlpha(180);
		textShadowPnt.setAntiAlias(true);
		textShadowPnt.setStrokeWidth(4.4f*pixel_size);
		textShadowPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));

		controlPaint.setColor(Color.DKGRAY);
		controlPaint.setAlpha(150);
	}

	public void destroy(){
		if(bm_item_onoff != null){
			if(bm_item_onoff instanceof Bitmap)
				bm_item_onoff.recycle();
			bm_item_onoff = null;
		}
		if(bm_health != null){
			if(bm_health instanceof Bitmap)
				bm_health.recycle();
			bm_health = null;
		}
	}
	/**
	 * True only once destroy has released both bitmaps.
	 */
	public boolean destroyCheck(){
		if(bm_item_onoff != null)
			return false;
		if(bm_health != null)
			return false;
		return true;
	}

	/**
	 * Spends a supply only if at least one of the three skill gauges is below its maximum. Each
	 * gauge gets half its max added (integer division), capped at max: for max 10 and count 7, 7 +
	 * 5 = 12 is capped to 10.
	 */
	public void useSupply(ObjectCharac OC){
		if(supply > 0){
			int skill_count_max[] = OC.getSkill_count_max();
			int skill_count[] = OC.getSkill_count();
			if(	skill_count_max[0] != skill_count[0]
				|| skill_count_max[1] != skill_count[1]
				|| skill_count_max[2] != skill_count[2] ){

				for(int j=0;j<3;j++){
					int skill_count_plus = skill_count_max[j] / 2;
					skill_count[j] += skill_count_plus;
					if(skill_count[j] > skill_count_max[j])
						skill_count[j] = skill_count_max[j];
				}
				supply--;
				MB.setSupply(supply);
				SE.levelUp();
			}
		}
	}
	/**
	 * Adds half of getHp_max2 and caps at that max, and is skipped at full HP so no potion is
	 * spent. For example, hp 30 with max 100 becomes 80, and hp 70 becomes 100.
	 */
	public void usePotion(ObjectCharac OC){
		if(potion > 0){
			int hp_max = OC.getHp_max2();
			if( OC.getHp() != hp_max ){
				int hp = OC.getHp() + hp_max/2;
				if(hp > hp_max)
					hp = hp_max;
				OC.setHp(hp);
				potion--;
				MB.setPotion(potion);
				SE.levelUp();
				// Starts the 12-frame healing animation.
				healthCount=12;
			}
		}
	}
	/**
	 * Always spends a shield and sets the shield time to ITEM_SHIELD_TIME, whatever is left of the
	 * current one.
	 */
	public void useShield(ObjectCharac OC){
		if(shield > 0){
			OC.setShield(SV.ITEM_SHIELD_TIME);
			shield--;
			MB.setShield(shield);
			SE.levelUp();
		}
	}

	int touched = -100;
	/**
	 * Returns 3 only when the change slot was tapped while change > 0, otherwise -1. change is not
	 * decremented here.
	 */
	public int proc(ObjectCharac OC){
		int changeSlot = -1;
		if(touched != -100){		//터치 안했을때는 돌리지 않음
			if(touched == 0){
				usePotion(OC);
			}
			else if(touched == 1){
				useSupply(OC);
			}
			else if(touched == 2){
				useShield(OC);
			}
			else if(touched == 3){
				if(change>0){
					changeSlot = touched;
				}
			}
			// Resetting here means each accepted tap is acted on exactly once.
			touched = -100;
		}
		// Countdowns advance on every call, tap or not.
		count();
		return changeSlot;
	}
	private void count(){
		if(healthCount > 0)
			healthCount--;
		if(bufCount > 0)
			bufCount--;
	}

	public void startBufCount(){
		bufCount = 29;
	}

	public void draw(Canvas canvas, ObjectCharac OC, float cameraPos_x, float cameraPos_y, float rate){

		// This order matches the slot indices used in proc and the columns of the icon sheet.
		int what[] = new int[itemNum];
		what[0] = potion;
		what[1] = supply;
		what[2] = shield;
		what[3] = change;

		for(int i=0;i<itemNum;i++){
			Rect bm_item_onoff_area = new Rect();
			if(what[i] > 0)
				bm_item_onoff_area = new Rect(item_w*i, item_w, item_w*i + item_w, item_w*2);
			else
				bm_item_onoff_area = new Rect(item_w*i, 0, item_w*i + item_w, item_w);
			RectF item_area = new RectF(item_x[i], item_y[i], item_x[i]+item_w, item_y[i]+item_w);
			if(bm_item_onoff != null)
				canvas.drawBitmap(bm_item_onoff, bm_item_onoff_area, item_area, null);

			// Only the first three slots show a count; the change slot shows just its icon.
			if( i < 3){
				String number = ""+what[i];
				float numberXPos = item_x[i];
				float numberYPos = item_y[i]+30*pixel_size;
				canvas.drawCircle(numberXPos+14*pixel_size , numberYPos-8*pixel_size, 20*pixel_size, controlPaint);
				canvas.drawText(number, numberXPos+6*pixel_size, numberYPos, textShadowPnt);
				canvas.drawText(number, numberXPos+6*pixel_size, numberYPos, smallTextPnt);
			}
		}
		drawHealthUp(canvas, OC, cameraPos_x, cameraPos_y);
	}

	public void drawHealthUp(Canvas canvas, ObjectCharac OC, float cameraPos_x, float cameraPos_y){

		if(healthCount > 0){
			// time runs 0 to 11 as healthCount falls from 12 to 1. The frame column is time % 6
			// and the row is time / 6; healthCount 5 gives time 7, which is column 1, row 1.
			int time = 12 - healthCount;
			if(bm_health != null){

				//the low quality image is drawn at double size around the same center
				int bo = (lowQual?2:1);
				int px = 0;
				int py = 0;
				// Drawing at double size shifts the frame down-right, so moving it back by half a
				// frame keeps the same center.
				if(lowQual){
					px = health_w/2;
					py = health_h/2;
				}

				Rect area = new Rect(health_w * (time%6), health_h * (time/6), health_w * (time%6) + health_w, health_h * (time/6) + health_h);
				// Centers the frame on the character and converts it to screen coordinates by
				// subtracting the camera position.
				float x_ = OC.getX() + OC.getCharac_w()/2 - health_w/2 - cameraPos_x;
				float y_ = OC.getY() + OC.getCharac_h()/2 - health_h/2 - cameraPos_y;
				// Zooms around the screen center using the rate field.
				DUT.drawBitmapScale(canvas, bm_health, area, x_ - px, y_ - py, health_w*bo, health_h*bo, width/2, height/2, rate);
			}
		}
	}

	/**
	 * Both times are in tenths of a second.
	 */
	long endTime = System.currentTimeMillis()/100;
	long currentTime = System.currentTimeMillis()/100;
	public boolean touch(float x_, float y_){
		currentTime = System.currentTimeMillis()/100;
		for(int i=0;i<itemNum;i++){
			// Each hit box reaches 20 design units beyond its icon on every side.
			if(item_x[i]-pixel_size*20 <= x_ && x_ <= item_x[i] + item_w + pixel_size*20){
				if(item_y[i]-pixel_size*20 <= y_ && y_ <= item_y[i] + item_w + pixel_size*20){
					// A tap is accepted only when more than 8 tenths have passed since the last
					// accepted one. A tap inside a box during that wait still returns true but
					// does nothing.
					if(currentTime - endTime > 8){
						touched = i;
						endTime = System.currentTimeMillis()/100;
					}
					return true;
				}
			}
		}
		return false;
	}

	//they down the quality of image for optimizing...
	boolean lowQual = true;
}
