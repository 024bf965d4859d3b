/*
 * Moves a character each frame, either one normal step along its direction or as a dash toward a
 * fixed target, and checks whether an enemy lies inside the character's round. Positions pass
 * through the shared MoveObject: limitCircle keeps them in bounds, and its third value is stored
 * as the attach flag. Dash puffs are queued in dashsmogList.
 */
package com.melnevik.cloudcircus.utils;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectSmoke;

import java.util.ArrayList;

// 캐릭터 이동, 대쉬 계산용도
public class CharacMove {
	final static StaticVariable SV = new StaticVariable();
	MoveObject MO;
	/**
	 * Entries are only added here; readers get the list through getDashsmogList.
	 */
	ArrayList<ObjectSmoke> dashsmogList = new ArrayList<ObjectSmoke>();
	float pixel_size;
	
	public CharacMove(MoveObject MO_, float pixel_size_) {
		MO = MO_;
		pixel_size = pixel_size_;
	}
	
	public ArrayList<ObjectSmoke> getDashsmogList() {return dashsmogList;}
	
	// 현재 방향으로 캐릭터 이동
	public void characMoving(ObjectCharac OC, ArrayList<ObjectCharac> enemyList) {
		float degree = OC.getDirect(); // 0도는 3시방향
		double rad = Math.toRadians(degree);
		float speed = OC.getSpeed2() * pixel_size;
		float m_x = (float) Math.cos(rad) * speed + OC.getX();
		float m_y = (float) Math.sin(rad) * speed + OC.getY();
		float[] moveXY = MO.limitCircle(m_x, m_y, OC.getCharac_w(), OC.getCharac_h());
		OC.setX(moveXY[0]); OC.setY(moveXY[1]); 
		OC.setAttachLimit((int)moveXY[2]);
	}
	
	/**
	 * On a call with setDash true, it records the start, queues a puff unless the character is in
	 * missile state, and fixes a target 20 normal steps away. It then returns false so the caller
	 * drops the request. Every call, including that one, then moves one step toward the target.
	 */
	public boolean characDash(boolean setDash_, ObjectCharac OC, ArrayList<ObjectCharac> enemyList) {
		boolean setDash = setDash_;
		if (setDash) { // 대쉬 각도 잡기
			float degree = OC.getDirect(); // 0도는 3시방향
			if (OC.getState() != SV.CHARAC_STATE_MISSILE) { // mis탄일때는 대쉬시 연기 발동 x
				ObjectSmoke OS = new ObjectSmoke();
				OS.setX(OC.getX());
				OS.setY(OC.getY());
				OS.setW(OC.getCharac_w());
				OS.setH(OC.getCharac_h());
				OS.setDegree(degree);
				dashsmogList.add(OS);
			}

			OC.setStart_x(OC.getX());
			OC.setStart_y(OC.getY()); // 출발
			double rad = Math.toRadians(degree);
			float speed = OC.getSpeed2() * 20 * pixel_size;
			float move_x = (float) Math.cos(rad) * speed + OC.getStart_x();
			float move_y = (float) Math.sin(rad) * speed + OC.getStart_y();
			float[] destXY = MO.limitCircle(move_x, move_y, OC.getCharac_w(), OC.getCharac_h());
			
			OC.setDest_x(destXY[0]);
			OC.setDest_y(destXY[1]); // 도착
			OC.setAttachLimit((int) destXY[2]);
			setDash = false;
		} // 대쉬 각도
		
		// 대쉬중
		float[] startXY = { OC.getX(), OC.getY() };
		float[] destinationXY = { OC.getDest_x(), OC.getDest_y() };
		float[] moveXY = MO.move_object(startXY, destinationXY);
		OC.setX(moveXY[0]);
		OC.setY(moveXY[1]);
		// 도착했는지 판단
		if (moveXY[2] == 1) {
			// Arrival has to be reported on three calls: the counter goes 0, 1, 2, and on the
			// third report dashing ends and the counter resets to 0.
			if (OC.isReadhDashStop() != 2) {OC.setReadhDashStop(OC.isReadhDashStop() + 1);}
			else { OC.setDashing(false); OC.setReadhDashStop(0);}
		}
		// 대쉬가 끝나면 시작값을 현재 위치로 갱신
		if (OC.isDashing() == false) {
			OC.setStart_x(moveXY[0]);
			OC.setStart_y(moveXY[1]);
		}
		return setDash;
	}

	public void inRound(ObjectCharac OC, ObjectCharac enemy) {
		float round = OC.getRound();
		float gapX, gapY;
		gapX = OC.getX() - enemy.getX();
		gapY = OC.getY() - enemy.getY();
		double gap = Math.sqrt(gapX*gapX + gapY*gapY);
		// The distance is measured between top-left corners and must be strictly under the round
		// value.
		if (gap < round) enemy.setInRound(true);
		else enemy.setInRound(false);
	}
}
