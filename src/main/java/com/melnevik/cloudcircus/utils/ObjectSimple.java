package com.melnevik.cloudcircus.utils;

/**
 * Plain holder for one point and its distance. CameraPos reads x and y directly.
 */
public class ObjectSimple {
	float x, y;
	float distance;

	/**
	 * There are no setters, so the values stay as built unless code in this package writes the
	 * fields.
	 */
	public ObjectSimple(float x_, float y_, float distance_) {
		x = x_;
		y = y_;
		distance = distance_;
	}

	public float getDistance() {
		return distance;
	}

}
