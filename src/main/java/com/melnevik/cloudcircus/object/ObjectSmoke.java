/*
 * Mutable record of one smoke puff, holding its position, size, degree, count and minus, with one
 * getter and one setter per field and package-private fields.
 */
package com.melnevik.cloudcircus.object;

/**
 * Plain state holder for one smoke puff or particle. count starts at 0 unless given.
 */
public class ObjectSmoke {
	float x, y;
	int w, h;
	float degree;
	int count;
	int minus;

	public ObjectSmoke() {
	}

	/**
	 * Sets only the position and count; w, h, degree and minus stay at 0 until their setters are
	 * called.
	 */
	public ObjectSmoke(float x_, float y_, int count_) {
		x = x_;
		y = y_;
		count = count_;
	}

	public float getX() {
		return x;
	}

	public void setX(float x_) {
		x = x_;
	}

	public float getY() {
		return y;
	}

	public void setY(float y_) {
		y = y_;
	}

	public int getW() {
		return w;
	}

	public void setW(int w_) {
		w = w_;
	}

	public int getH() {
		return h;
	}

	public void setH(int h_) {
		h = h_;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree_) {
		degree = degree_;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count_) {
		count = count_;
	}

	public int getMinus() {
		return minus;
	}

	public void setMinus(int minus_) {
		minus = minus_;
	}

}
