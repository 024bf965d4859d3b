/*
 * Holds the position, kind, size, point value, direction, power and count of one dropped item,
 * with getters and setters for the game code to read and change.
 */
package com.melnevik.cloudcircus.object;

/**
 * Plain state holder for one dropped coin or missile item. setPoint keeps the sign of power.
 */
public class ObjectCoinItem {
	float x, y;
	/**
	 * w, h and count are not set by the constructor and stay 0 until their setters are called.
	 */
	int w, h;
	int kind;
	int point, direct;
	float power;
	int count;

	public ObjectCoinItem(float x_, float y_, int kind_) {
		x = x_;
		y = y_;
		kind = kind_;
	}

	/**
	 * The int power is widened to float here, while setPower takes a float directly.
	 */
	public void setPoint(int point_, int direct_, int power_) {
		point = point_;
		direct = direct_;
		power = power_;
	}

	public int getPoint() {
		return point;
	}

	public int getDirect() {
		return direct;
	}

	public float getPower() {
		return power;
	}

	public void setPower(float power_) {
		power = power_;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count_) {
		count = count_;
	}

}
