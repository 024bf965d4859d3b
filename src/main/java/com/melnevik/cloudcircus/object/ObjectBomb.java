/*
 * Holds the state of one bomb as plain fields with getters and setters: its position, three radii,
 * a timer, damage, three mode flags and a sound flag. It also carries six-slot particle data,
 * stored as three parallel arrays of x, y and a random int per particle.
 */
package com.melnevik.cloudcircus.object;

public class ObjectBomb {
	float r1, r2, r, x, y;
	public int time;
	int damage;

	boolean particleOn = false;
	// 0. 1.2.3.4.5 6개
	float particleX[] = new float[6];
	float particleY[] = new float[6];
	int rand[] = new int[6];

	boolean small = false, emp = false, soundOn = false;

	public boolean isParticleOn() {
		return particleOn;
	}

	public void setParticleOn(boolean particleOn_) {
		particleOn = particleOn_;
	}

	public int[] getRand() {
		return rand;
	}

	/**
	 * The setters for rand, particleX and particleY keep the caller's array itself, so later
	 * changes the caller makes to that array show up here, and the other way round.
	 */
	public void setRand(int[] rand_) {
		rand = rand_;
	}

	public float[] getParticleX() {
		return particleX;
	}

	public void setParticleX(float[] particleX_) {
		particleX = particleX_;
	}

	public float[] getParticleY() {
		return particleY;
	}

	public void setParticleY(float[] particleY_) {
		particleY = particleY_;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage_) {
		damage = damage_;
	}

	public float getR1() {
		return r1;
	}

	public void setR1(float r1_) {
		r1 = r1_;
	}

	public float getR2() {
		return r2;
	}

	public void setR2(float r2_) {
		r2 = r2_;
	}

	public float getR() {
		return r;
	}

	public void setR(float r_) {
		r = r_;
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

	public float getTime() {
		return time;
	}

	public void setTime(int time_) {
		time = time_;
	}

	public boolean getEmp() {
		return emp;
	}

	public void setEmp(boolean emp_) {
		emp = emp_;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean soundOn_) {
		soundOn = soundOn_;
	}

	public boolean getSmall() {
		return small;
	}

	public void setSmall(boolean small_) {
		small = small_;
	}

}
