package com.melnevik.cloudcircus.utils;

/**
 * Mutable float point. Callers keep and share the same objects and move them in place.
 */
public class PointFloat {
	float x, y;

	/**
	 * Starts at (0, 0).
	 */
	public PointFloat() {
	}

	public PointFloat(float x_, float y_) {
		x = x_;
		y = y_;
	}

	public float getX() {
		return x;
	}

	/**
	 * Moves this shared object in place; every holder of it sees the new value.
	 */
	public void setX(float x_) {
		x = x_;
	}

	public float getY() {
		return y;
	}

	public void setY(float y_) {
		y = y_;
	}

}
