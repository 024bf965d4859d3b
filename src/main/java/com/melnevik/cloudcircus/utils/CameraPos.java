/*
 * Works out where the game camera should aim and where it moves this frame, and returns {next x,
 * next y, destination x, destination y} as top-left coordinates. The variants that follow the
 * character first call point, which frames the character with up to two nearby enemies. They then
 * pin the destination at the arena edges and step toward it through the shared MoveObject's move.
 * The variants without a character only clamp a given destination and clear MoveObject's
 * camera-moving flag.
 */
package com.melnevik.cloudcircus.utils;

import com.melnevik.cloudcircus.object.ObjectCharac;

import java.util.ArrayList;

public class CameraPos {
	final static StaticVariable SV = new StaticVariable();
	MoveObject MO;
	int width;
	int height;
	float pixel_size;
	/**
	 * Each character-following call sets this before point runs, because point reads it. The gap
	 * grows with its cube, so rate 0.5 with pixel_size 1 gives 200*0.125 = 25.
	 */
	float rate = 1;
	
	public CameraPos(MoveObject MO_, int width_, int height_, float pixel_size_) {
		MO = MO_;
		width = width_;
		height = height_;
		pixel_size = pixel_size_;
	}
	
	/**
	 * By default the character's middle is centred on screen; the MoveObject flag ends up true
	 * when any enemy is near enough to pull the camera and false otherwise.
	 */
	private float[] point(ObjectCharac OC, ArrayList<ObjectCharac> enemyList, float camera_destination_x, float camera_destination_y) {
		float cntX = OC.getX() + OC.getCharac_w()/2;
		float cntY = OC.getY() + OC.getCharac_h()/2;
		float gap = 200 * pixel_size * rate * rate * rate;
		ArrayList<ObjectSimple> pointCenter = new ArrayList<ObjectSimple>();
		float pointX = 0;
		float pointY = 0;
		float[] destinationXY = new float[2];
		destinationXY[0] = cntX - width/2;
		destinationXY[1] = cntY - height/2;

		for (int i=0; i<enemyList.size(); i++) {

			float distanceX = Math.abs(OC.getX() - enemyList.get(i).getX());
			float distanceY = Math.abs(OC.getY() - enemyList.get(i).getY());
			// An enemy counts when its top-left corner is closer than width-gap horizontally and
			// height-gap vertically to the character's top-left corner.
			if (distanceX < width - gap	&& distanceY < height - gap) {
				float tempPointX = enemyList.get(i).getX() + enemyList.get(i).getCharac_w() / 2;
				float tempPointY = enemyList.get(i).getY() + enemyList.get(i).getCharac_h() / 2;
				float tempDistance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY));
				ObjectSimple p = new ObjectSimple(tempPointX, tempPointY, tempDistance);
				// A new point goes to the front only when it is no farther than the current front;
				// after the first, a farther point is dropped, so the front holds the nearest
				// point seen so far.
				if (pointCenter.size() > 0) {
					if (pointCenter.get(0).getDistance() >= tempDistance)
						pointCenter.add(0, p);
				} else pointCenter.add(p);
				MO.setTouched_camera_moving(true);
			}
		}
		if (pointCenter.size() == 0) MO.setTouched_camera_moving(false);
		else {
			int num = pointCenter.size();
			// The character's centre is weighted twice and at most two enemy points join in. For
			// example, a character centre x of 100 and one enemy at 400 gives (200+400)/3 = 200, a
			// third of the way toward the enemy, before half the width is subtracted.
			if (num > 2) num = 2;
			for (int i = 0; i < num; i++) {
				pointX += pointCenter.get(i).x;
				pointY += pointCenter.get(i).y;
			}
			destinationXY[0] = (2*cntX + pointX) / (num + 2) - width / 2;
			destinationXY[1] = (2*cntY + pointY) / (num + 2) - height / 2;
		}
		return destinationXY;
	}
	
	/**
	 * Only the first two values from MO.move are kept: the camera position one step toward the
	 * destination.
	 */
	private float[] move(float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y) {
		float[] startXY = {cameraPos_x, cameraPos_y};
		float[] destinationXY = {camera_destination_x, camera_destination_y};
		float[] moveToXY = MO.move(startXY, destinationXY); // 카메라 이동좌표 계산
		float[] cameraXY = {moveToXY[0], moveToXY[1]};
		return cameraXY;
	}
	
	// 카메라 관리
	public float[] cameraMove(ObjectCharac OC, ArrayList<ObjectCharac> enemyList, float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y, float rate_) {
		rate = rate_;
		float cntX = OC.getX() + OC.getCharac_w()/2;
		float cntY = OC.getY() + OC.getCharac_h()/2;
		float gap = 200 * pixel_size * rate * rate * rate;
		float[] destinationXY = point(OC, enemyList, camera_destination_x, camera_destination_y); // 카메라 도착좌표 설정
		camera_destination_x = destinationXY[0];
		camera_destination_y = destinationXY[1];
		// When the character's centre is within half a screen of the edge at limit plus gap, the
		// destination is pinned so the view stops at that edge and overrides point's result. For
		// example, limit 1000 and gap 50 give a left pin of -1050 and a right pin of 1050-width.
		if (-limit - gap + width/2 > cntX) camera_destination_x = -limit - gap;
		else if (limit + gap - width/2 < cntX) camera_destination_x = limit + gap - width;
		if (-limit - gap + height/2 > cntY) camera_destination_y = -limit - gap;
		else if (limit + gap - height/2 < cntY) camera_destination_y = limit + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
		
	/**
	 * Clamps the supplied top-left destination into [-limit-gap, limit+gap-width] horizontally,
	 * and the same with height vertically. The gap here is a fixed 70*pixel_size rather than the
	 * rate-based one.
	 */
	public float[] cameraMove(float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y) {
		float gap = 70 * pixel_size;
		MO.setTouched_camera_moving(false);
		if (-limit - gap > camera_destination_x) camera_destination_x = -limit - gap;
		else if (limit + gap - width < camera_destination_x) camera_destination_x = limit + gap - width;
		if (-limit - gap > camera_destination_y) camera_destination_y = -limit - gap;
		else if (limit + gap - height < camera_destination_y) camera_destination_y = limit + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
	
	// 카메라 관리: 롤
	public float[] cameraMoveInRoll(ObjectCharac OC, ArrayList<ObjectCharac> enemyList, float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y, float rate_) {
		// Framing and edge pins match the character-following cameraMove step for step.
		rate = rate_;
		float cntX = OC.getX() + OC.getCharac_w()/2;
		float cntY = OC.getY() + OC.getCharac_h()/2;
		float gap = 200 * pixel_size * rate * rate * rate;
		float[] destinationXY = point(OC, enemyList, camera_destination_x, camera_destination_y); // 카메라 도착좌표 설정
		camera_destination_x = destinationXY[0];
		camera_destination_y = destinationXY[1];
		if (-limit - gap + width/2 > cntX) camera_destination_x = -limit - gap;
		else if (limit + gap - width/2 < cntX) camera_destination_x = limit + gap - width;
		if (-limit - gap + height/2 > cntY) camera_destination_y = -limit - gap;
		else if (limit + gap - height/2 < cntY) camera_destination_y = limit + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
		
	// 카메라 관리: 레이스
	public float[] cameraMoveInRace(ObjectCharac OC, ArrayList<ObjectCharac> enemyList, float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y, int limitLevel, float rate_) {
		rate = rate_;
		float cntX = OC.getX() + OC.getCharac_w()/2;
		float cntY = OC.getY() + OC.getCharac_h()/2;
		float gap = 200 * pixel_size * rate * rate * rate;
		float[] destinationXY = point(OC, enemyList, camera_destination_x, camera_destination_y); // 카메라 도착좌표 설정
		camera_destination_x = destinationXY[0];
		camera_destination_y = destinationXY[1];
		// The right bound grows with limitLevel; with limit 900 and limitLevel 2 it is -900+300*2
		// = -300, plus the gap.
		if (-limit - gap + width/2 > cntX) camera_destination_x = -limit - gap;
		else if (-limit + limit/3 * limitLevel + gap - width/2 < cntX) camera_destination_x = -limit + limit/3 * limitLevel + gap - width;
		// Vertical bounds come from SV.LIMIT scaled by pixel_size rather than from the limit
		// argument.
		if (-SV.LIMIT * pixel_size - gap + height/2 > cntY) camera_destination_y = -SV.LIMIT * pixel_size - gap;
		else if (SV.LIMIT * pixel_size + gap - height/2 < cntY) camera_destination_y = SV.LIMIT * pixel_size + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
	
	// 카메라 관리: 배틀
	public float[] cameraMoveInWar(ObjectCharac OC, ArrayList<ObjectCharac> enemyList, float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y, int limitLevel, float rate_) {
		rate = rate_;
		float cntX = OC.getX() + OC.getCharac_w()/2;
		float cntY = OC.getY() + OC.getCharac_h()/2;
		float gap = 200 * pixel_size * rate * rate * rate;
		float[] destinationXY = point(OC, enemyList, camera_destination_x, camera_destination_y); // 카메라 도착좌표 설정
		camera_destination_x = destinationXY[0];
		camera_destination_y = destinationXY[1];
		// Horizontal bounds use the full limit as in cameraMove, while vertical bounds use
		// SV.LIMIT*pixel_size as in the race variant.
		if (-limit - gap + width/2 > cntX) camera_destination_x = -limit - gap;
		else if (limit + gap - width/2 < cntX) camera_destination_x = limit + gap - width;
		if (-SV.LIMIT * pixel_size - gap + height/2 > cntY) camera_destination_y = -SV.LIMIT * pixel_size - gap;
		else if (SV.LIMIT * pixel_size + gap - height/2 < cntY) camera_destination_y = SV.LIMIT * pixel_size + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
		
	
	/**
	 * The supplied destination is kept unless the point cntX, cntY lies within half a screen of an
	 * edge; in that case it is pinned as in cameraMove, with a 70*pixel_size gap.
	 */
	public float[] cameraMoveByEnemy(float cntX, float cntY, float limit, float cameraPos_x, float cameraPos_y, float camera_destination_x, float camera_destination_y) {
		float gap = 70 * pixel_size;
		MO.setTouched_camera_moving(false);
		if (-limit - gap + width/2 > cntX ) camera_destination_x = -limit - gap;
		else if (limit + gap - width/2 < cntX) camera_destination_x = limit + gap - width;
		if (-limit - gap + height/2 > cntY) camera_destination_y = -limit - gap;
		else if (limit + gap - height/2 < cntY) camera_destination_y = limit + gap - height;
		float[] startXY = move(cameraPos_x, cameraPos_y, camera_destination_x, camera_destination_y);
		float[] cameraXY = {startXY[0], startXY[1], camera_destination_x, camera_destination_y};
		return cameraXY;
	}
}
