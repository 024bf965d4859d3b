/*
 * Holds the state of one missile in plain fields with getters and setters. These cover its
 * current, previous, start and target positions, its per-axis speed and power, size, damage,
 * timers and flags, and the kind of missile it is. Each missile also owns its own list of
 * ObjectSmoke entries for its smoke trail. None of the accessors compute anything, so all movement
 * and collision logic runs in the code that reads and writes these fields.
 */
package com.melnevik.cloudcircus.object;

import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ObjectMissile {
	static final StaticVariable SV = new StaticVariable();
	float x, y, dest_x, dest_y, start_x, start_y, degree;
	float speed_max;
	float speed_x;
	float speed_y;
	float power_x, power_y;
	float power;
	int kind;
	int what;
	int missile_w;
	int missile_h;

	int time_max;

	/**
	 * pre_x and pre_y hold the position from before the latest move, separate from x and y, so a
	 * caller can compare the two.
	 */
	float pre_x, pre_y;
	/**
	 * Starts as true, so a new missile counts as able to land a critical hit until
	 * setCritical(false) is called.
	 */
	boolean critical = true;

	boolean visible, missile_go;
	int time, accuracy, state, wait, id, damage, change = 0;
	int booster;

	public int getHowDie() {
		return howDie;
	}

	public void setHowDie(int howDie_) {
		howDie = howDie_;
	}

	/**
	 * Starts as SV.NONE until the missile's end is recorded through setHowDie.
	 */
	int howDie = SV.NONE;

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	/**
	 * Created once per missile and never replaced, so its smoke entries live and die with the
	 * missile.
	 */
	ArrayList<ObjectSmoke> missileSmogList = new ArrayList<ObjectSmoke>();

	public int getWait() {
		return wait;
	}

	public void setWait(int wait) {
		this.wait = wait;
	}

	public int getState() {
		return state;
	}

	public void setState(int state_) {
		state = state_;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy_) {
		accuracy = accuracy_;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree_) {
		degree = degree_;
	}

	/**
	 * Returns the live list, not a copy, so callers add and remove smoke entries on this missile
	 * directly.
	 */
	public ArrayList<ObjectSmoke> getMissileSmogList() {
		return missileSmogList;
	}

	public int getBooster() {
		return booster;
	}

	public void setBooster(int booster_) {
		booster = booster_;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage_) {
		damage = damage_;
	}

	public int getTime_max() {
		return time_max;
	}

	public void setTime_max(int time_max) {
		this.time_max = time_max;
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public int getMissile_w() {
		return missile_w;
	}

	public void setMissile_w(int missile_w) {
		this.missile_w = missile_w;
	}

	public int getMissile_h() {
		return missile_h;
	}

	public void setMissile_h(int missile_h) {
		this.missile_h = missile_h;
	}

	public float getPower() {
		return power;
	}

	public void setPower(float power_) {
		power = power_;
	}

	public void setX(float x_) {
		x = x_;
	}

	public void setY(float y_) {
		y = y_;
	}

	public void setPre_x(float pre_x_) {
		pre_x = pre_x_;
	}

	public void setPre_y(float pre_y_) {
		pre_y = pre_y_;
	}

	public void setStart_x(float start_x_) {
		start_x = start_x_;
	}

	public void setStart_y(float start_y_) {
		start_y = start_y_;
	}

	public void setDest_x(float dest_x_) {
		dest_x = dest_x_;
	}

	public void setDest_y(float dest_y_) {
		dest_y = dest_y_;
	}

	public void setSpeed_x(float speed_x_) {
		speed_x = speed_x_;
	}

	public void setSpeed_y(float speed_y_) {
		speed_y = speed_y_;
	}

	public void setSpeed_max(float speed_max_) {
		speed_max = speed_max_;
	}

	public void setPower_x(float power_x_) {
		power_x = power_x_;
	}

	public void setPower_y(float power_y_) {
		power_y = power_y_;
	}

	public void setVisible(boolean visible_) {
		visible = visible_;
	}

	public void setMissile_go(boolean missile_go_) {
		missile_go = missile_go_;
	}

	public void setTime(int time_) {
		time = time_;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getPre_x() {
		return pre_x;
	}

	public float getPre_y() {
		return pre_y;
	}

	public float getStart_x() {
		return start_x;
	}

	public float getStart_y() {
		return start_y;
	}

	public float getDest_x() {
		return dest_x;
	}

	public float getDest_y() {
		return dest_y;
	}

	public float getSpeed_x() {
		return speed_x;
	}

	public float getSpeed_y() {
		return speed_y;
	}

	public float getSpeed_max() {
		return speed_max;
	}

	public float getPower_x() {
		return power_x;
	}

	public float getPower_y() {
		return power_y;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean getMissile_go() {
		return missile_go;
	}

	public int getTime() {
		return time;
	}

	public void setId(int id_) {
		id = id_;
	}

	public int getId() {
		return id;
	}

	public int getChange() {
		return change;
	}

	public void setChange(int change) {
		this.change = change;
	}

}
