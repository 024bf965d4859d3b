package com.melnevik.cloudcircus.object;

/**
 * Plain state holder for one floating number (damage or coin points). damage and count start at
 * 0, and a damage of 0 draws nothing.
 */
public class ObjectCount {
	float x, y;
	int damage;
	int count;
	/**
	 * Stays false until setCritical(true) is called.
	 */
	boolean critical = false;
	int who;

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

	public int getDamage() {
		return damage;
	}

	/**
	 * Stores any value unchecked; a damage of 0 draws nothing, and negative values are kept as
	 * given.
	 */
	public void setDamage(int damage_) {
		damage = damage_;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count_) {
		count = count_;
	}

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical_) {
		critical = critical_;
	}

	public int getWho() {
		return who;
	}

	public void setWho(int who_) {
		who = who_;
	}

}
