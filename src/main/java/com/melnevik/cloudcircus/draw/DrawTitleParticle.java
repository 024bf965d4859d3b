/*
 * Keeps a pool of drifting particles and draws each one with a single shared scaled bitmap, its
 * alpha following the particle's counter. proc tops the list up to the requested number, moves
 * each particle and removes finished ones; draw then paints them. Nothing shows until init has
 * loaded the bitmap, and destroy releases it.
 */
package com.melnevik.cloudcircus.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melnevik.cloudcircus.object.ObjectSmoke;
import com.melnevik.cloudcircus.utils.ImgLoad;

import java.util.ArrayList;

public class DrawTitleParticle {

	float pixel_size;
	Context context;
	int width, height;

	Paint pnt = new Paint();
	DrawUtilTool DUT = new DrawUtilTool();

	Bitmap bm_particle;
	ImgLoad IL;
	ArrayList<ObjectSmoke> particleList = new ArrayList<ObjectSmoke>();

	public DrawTitleParticle(Context context_, int width_, int height_, float pixel_size_){
		context = context_;
		width = width_;
		height = height_;
		pixel_size = pixel_size_;

		IL = new ImgLoad(context_);
	}

	/**
	 * size is in design units and gives a square bitmap.
	 */
	public void init(int size){

		bm_particle = IL.getEffect("particle1");
		bm_particle = Bitmap.createScaledBitmap(bm_particle, (int)(size*pixel_size), (int)(size*pixel_size), true);
	}

	public void destroy(){
		if(bm_particle != null){
			if(bm_particle instanceof Bitmap)
				bm_particle.recycle();
			bm_particle = null;
		}
	}
	public boolean destroyCheck(){
		if(bm_particle != null)
			return false;
		return true;
	}


	/**
	 * A counter first runs down (minus 1) to 0, then flips to counting up (minus -1), and the
	 * particle is removed once the counter passes 28. A particle starting at 15 lasts 15 calls
	 * down and 29 calls up.
	 */
	public void proc(int num){
		while(particleList.size() < num){
			makeParticle();
		}
		// Walking backward lets remove(i) happen without skipping the entries not yet visited.
		for(int i=particleList.size()-1;i>=0;i--){
			int count = 0;
			int minus = particleList.get(i).getMinus();
			if(minus == 1)
				count = particleList.get(i).getCount()-1;
			else if(minus == -1)
				count = particleList.get(i).getCount()+1;

			if(count <= 0){
				particleList.get(i).setMinus(-1);
				count = 0;
			}

			particleList.get(i).setCount(count);

			double degree = particleList.get(i).getDegree();
			degree = Math.toRadians(degree);
			// Moves one design unit per call along the particle's angle.
			float move_x = (float)(Math.cos(degree) * 1 * pixel_size) + particleList.get(i).getX();
			float move_y = (float)(Math.sin(degree) * 1 * pixel_size) + particleList.get(i).getY();
			particleList.get(i).setX(move_x);
			particleList.get(i).setY(move_y);

			if(count > 28)
				particleList.remove(i);
		}

	}

	private void makeParticle(){
		// Random start across a 1280 x 720 design area, counter 10 to 27, angle 0 to 89 degrees,
		// so the particle drifts right and down.
		float x = (int)(Math.random() * (1280-0) + 0);
		float y = (int)(Math.random() * (720-0) + 0);
		int count = (int)(Math.random() * (28-10) + 10);
		int degree = (int)(Math.random() * (180-90) + 0);

		ObjectSmoke OS = new ObjectSmoke(x * pixel_size, y * pixel_size, count);
		OS.setDegree(degree);
		OS.setMinus(1);
		particleList.add(OS);
	}

	public void draw(Canvas canvas){

		for(int i=particleList.size()-1;i>=0;i--){
			int p = particleList.get(i).getCount();
			// Alpha is 255 - count * 8: count 0 is opaque and 28 gives 31, so a particle fades in
			// while counting down and fades out while counting up.
			pnt.setAlpha(255-p*8);
			if(bm_particle != null)
				canvas.drawBitmap(bm_particle, particleList.get(i).getX(), particleList.get(i).getY(), pnt);
		}
	}
}
