/*
 * Draws bitmaps on a Canvas scaled by rate, most of them moving the position relative to a screen
 * center so that a zoom keeps that center fixed. Each method saves the canvas, scales it by rate,
 * draws at coordinates divided by rate so the image lands at the intended screen spot, then
 * restores the canvas. editPos holds the shared center math. rate and the half sizes must be
 * non-zero, since both are used as divisors.
 */
package com.melnevik.cloudcircus.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawUtilTool {

	//draw with rotating, scaling
	public void drawBitmapMix(Canvas canvas, Bitmap bm, float x, float y, int w, int h, float halfWidth, float halfHeight, float rate, float degree){

		if(bm == null) return;
		Matrix mx = new Matrix();
		// Rotation is about the bitmap's own center, so the image spins in place before being
		// moved.
		mx.postRotate(degree, bm.getWidth()/2, bm.getHeight()/2);

		float cx = editPos(x + (w/2), halfWidth, rate);
		float cy = editPos(y + (h/2), halfHeight, rate);

		// Dividing by rate undoes the canvas scale; subtracting half the size turns the center
		// into a top-left corner (w/2 uses integer division).
		mx.postTranslate((cx * (1/rate)) - w/2, (cy * (1/rate)) - h/2);

		canvas.save();
		canvas.scale(rate, rate);
		canvas.drawBitmap(bm, mx, null);
		canvas.restore();
	}

	/**
	 * Works out to halfWidth - (halfWidth - cx) * rate. For example, halfWidth 640, cx 840 and
	 * rate 0.5 give 740.
	 */
	public float editPos(float cx, float halfWidth, float rate){
		//scales the distance of cx from the center by rate
		return (halfWidth) - ( ((halfWidth)-cx) / (halfWidth) * ((halfWidth) * rate) );
	}

	//draw with paint, scaling
	public void drawBitmapMixPaint(Canvas canvas, Bitmap bm, float x, float y, int w, int h, float halfWidth, float halfHeight, float rate, Paint pnt){

		float cx = editPos(x + (w/2), halfWidth, rate);
		float cy = editPos(y + (h/2), halfHeight, rate);

		canvas.save();
		canvas.scale(rate, rate);
		if(bm != null)
			canvas.drawBitmap(bm, (cx * (1/rate)) - w/2, (cy * (1/rate)) - h/2, pnt);
		canvas.restore();
	}

	//draw with rotating, scaling, without moving toward the center
	public void drawBitmapScaleRotate(Canvas canvas, Bitmap bm, float x, float y, int w, int h, float rate, float degree){

		if(bm == null) return;
		Matrix mx = new Matrix();
		mx.postRotate(degree, bm.getWidth()/2, bm.getHeight()/2);

		// Without editPos the center stays where it is on screen and only the size changes with
		// rate.
		float cx = x + (w/2);
		float cy = y + (h/2);

		mx.postTranslate((cx * (1/rate)) - w/2, (cy * (1/rate)) - h/2);

		canvas.save();
		canvas.scale(rate, rate);
		canvas.drawBitmap(bm, mx, null);
		canvas.restore();
	}

	//draw with scaling around the given center
	public void drawBitmapScale(Canvas canvas, Bitmap bm, float cx, float cy, int w, int h, float rate){

		canvas.save();
		canvas.scale(rate, rate);
		if(bm != null)
			canvas.drawBitmap(bm, (cx / rate) - w/2, (cy / rate) - h/2, null);
		canvas.restore();
	}

	//draw with scaling
	public void drawBitmapScale(Canvas canvas, Bitmap bm, float x, float y, int w, int h, float halfWidth, float halfHeight, float rate){

		float cx = editPos(x + (w/2), halfWidth, rate);
		float cy = editPos(y + (h/2), halfHeight, rate);

		canvas.save();
		canvas.scale(rate, rate);
		if(bm != null)
			canvas.drawBitmap(bm, (cx * (1/rate)) - w/2, (cy * (1/rate)) - h/2, null);
		canvas.restore();
	}

	public void drawBitmapScale(Canvas canvas, Bitmap bm, Rect srcRect, float x, float y, int w, int h, float halfWidth, float halfHeight, float rate){
		drawBitmapScale(canvas,bm,srcRect,x,y,w,h,halfWidth,halfHeight,rate,null);
	}
	//draw with scaling, setting area of part of bitmap
	public void drawBitmapScale(Canvas canvas, Bitmap bm, Rect srcRect, float x, float y, int w, int h, float halfWidth, float halfHeight, float rate, Paint pnt){

		float cx = editPos(x + (w/2), halfWidth, rate);
		float cy = editPos(y + (h/2), halfHeight, rate);

		// In the scaled canvas the destination is w by h, which becomes w*rate by h*rate on
		// screen.
		float destX = (cx * (1/rate)) - w/2;
		float destY = (cy * (1/rate)) - h/2;

		RectF destRect = new RectF(destX, destY, destX+w, destY+h);

		canvas.save();
		canvas.scale(rate, rate);
		if(bm != null)
			canvas.drawBitmap(bm, srcRect, destRect, pnt);
		canvas.restore();
	}
}
