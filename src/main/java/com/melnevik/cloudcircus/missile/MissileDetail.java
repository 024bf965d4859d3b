/*
 * Chooses targets for missiles and moves them each frame. missileSet and missileSet_auto pick the
 * missiles that may retarget and pass each one to detectEnemy or detectEnemy_auto, which find the
 * nearest enemy and hand off to detectEnemyDetail. detectEnemyDetail sets a scattered destination
 * and asks MoveObject for the parabola's speed and power, which missileMove then advances step by
 * step. cannonMove instead eases a destination toward the nearest enemy and steps straight along
 * it. setRS must be called before any aiming, since detectEnemyDetail draws from RS.
 */
package com.melnevik.cloudcircus.missile;

import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.RandomSeed;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class MissileDetail {	
	// staticÇÃSV
	static final StaticVariable SV = new StaticVariable();
	/**
	 * Random source given only through setRS, not the constructor; used for scatter in
	 * detectEnemyDetail.
	 */
	RandomSeed RS;
	MoveObject MO;
	/**
	 * Scale factor applied to the scatter offset and to the cannon distance limit.
	 */
	float pixel_size;

	
	public MissileDetail(MoveObject MO, float pixel_size){
		this.MO = MO;
		this.pixel_size = pixel_size;
	}
	

	public void setRS(RandomSeed RS){
		this.RS = RS;
	}
	
	
	// ñCí eã^ìÆ
	public boolean missileSet (ArrayList<ObjectMissile>missileList, ArrayList<ObjectCharac> enemyList) {
		// Only missiles with time below 2 or a positive wait are retargeted; the rest keep their
		// current destination.
		for(int i = 0; i < missileList.size(); i++){
			if(missileList.get(i).getTime() < 2 || missileList.get(i).getWait() > 0){
				detectEnemy(missileList.get(i), enemyList);
			}
		}
		
		// Returns false in every case.
		return false;
	}
	
	
	// ñCí eã^ìÆ
		public boolean missileSet_auto (ArrayList<ObjectMissile>missileList, ArrayList<ObjectCharac> enemyList) {
			// Unlike missileSet, every selected missile here uses the all-around search, whatever
			// its kind.
			for(int i = 0; i < missileList.size(); i++){
				if(missileList.get(i).getTime() < 2 || missileList.get(i).getWait() > 0){
					detectEnemy_auto(missileList.get(i), enemyList);
				}
			}
			
			return false;
		}
	
	
	// çUåÇÉ~ÉTÉCÉãÅiï°êîÅjÇ©ÇÁìGÇíTÇ∑
	public void detectEnemy(ObjectMissile OM, ArrayList<ObjectCharac> enemyList){
		float x = OM.getX();
		float y = OM.getY();
		float degree = OM.getDegree();
		int enemy_num = 0;
		
		// The four guided kinds search in every direction; all other kinds only consider enemies
		// within 45 degrees of their heading.
		int kind = OM.getKind();
		if(kind != SV.MIS_GUIDE && kind != SV.MIS_GUIDE_BOMB 
				&& kind != SV.MIS_MINI_GUIDE_BOMB && kind != SV.MIS_MINI_GUIDE_BOMB_KAI){
			// ãÛíÜå¸ÇØ
			enemy_num = returnShortDistEnemy_manual(x, y, degree, enemyList)[0];
		}else{
			// åüçıå¸ÇØ
			enemy_num = returnShortDistEnemy_auto(x, y, enemyList)[0];
		}
		
		// enemy_num is -1 when no enemy qualifies, and detectEnemyDetail then flies straight
		// ahead.
		detectEnemyDetail(enemy_num, OM, enemyList);
	}
	
	
	// åüçıå^é©ìÆÇ≈ì™è„Ç©ÇÁs
	public void detectEnemy_auto(ObjectMissile OM, ArrayList<ObjectCharac> enemyList){
		float x = OM.getX();
		float y = OM.getY();
		int enemy_num = 0;
		
		// åüçıå^Ç™ì™è„Ç©ÇÁsÇ≠
		enemy_num = returnShortDistEnemy_auto(x, y, enemyList)[0];
		
		detectEnemyDetail(enemy_num, OM, enemyList);
	}
	
	
	private void detectEnemyDetail(int target_enemy, ObjectMissile OM, ArrayList<ObjectCharac> enemyList){
		OM.getX();
		OM.getY();
		float degree = OM.getDegree();
		
		
		// òOÇÍÇçlÇ¶ÇÈ
		int rand_range = RS.random() - OM.getAccuracy();
		float rand_move = 0;
		if(rand_range < 0) rand_move = 0;
		else{
			int plus_or_minus = 1;
			if(RS.random() < 50){
				plus_or_minus = -1;
			}
			// The same offset is added to both x and y, so the scatter runs along a diagonal.
			rand_move = rand_range * plus_or_minus * pixel_size;
		}
		
		float e_x = 0;
		float e_y = 0;
		
		// Aims at the enemy's centre, its position plus half its width and height.
		if(target_enemy != -1){
			e_x = enemyList.get(target_enemy).getX() + enemyList.get(target_enemy).getCharac_w()/2;
			e_y = enemyList.get(target_enemy).getY() + enemyList.get(target_enemy).getCharac_h()/2;
		}else{
			// ìGÇ…ñﬂÇÒÇ≈å¸Ç¢ÇƒÇ»ÇØÇÍÇŒ
			double rad = Math.toRadians(degree);
			// With no target, the aim point is 500 units from the missile along its current
			// heading.
			e_x = (float)(500 * Math.cos(rad)) + OM.getX();
			e_y = (float)(500 * Math.sin(rad)) + OM.getY();
		}
		
		
		// Subtracting half the missile size places the missile's centre, not its corner, on the
		// aim point.
		OM.setDest_x(e_x + rand_move - OM.getMissile_w()/2);
		OM.setDest_y(e_y + rand_move - OM.getMissile_h()/2);
		
		
		// ã»ê¸ê›íË----------------------------------------
		float[] start = {OM.getX(), OM.getY()};
		float[] end = {OM.getDest_x(), OM.getDest_y()};
		float[] speed = {OM.getSpeed_x(), OM.getSpeed_y()};
		// set_parabola returns speed x, speed y, power x and power y in that order.
		float[] parabola = MO.set_parabola(start, end, OM.getPower(), speed, OM.getBooster());
		
		OM.setSpeed_x(parabola[0]);
		OM.setSpeed_y(parabola[1]);
		OM.setPower_x(parabola[2]);
		OM.setPower_y(parabola[3]);
		
		OM.setMissile_go(true);
	}
	
	
	
	// çUåÇÉ~ÉTÉCÉãìÆÇ©Ç∑
	public void missileMove(ObjectMissile OM){
		// ìÆå`
		// ã»ê¸ìÆä≠
		float[] start = {OM.getX(), OM.getY()};
		float[] end = {OM.getDest_x(), OM.getDest_y()};
		float[] speed = {OM.getSpeed_x(), OM.getSpeed_y()};
		float maxSpeed = OM.getSpeed_max();
		float[] power = {OM.getPower_x(), OM.getPower_y()};
		
		float[] parabola = MO.move_parabola(start, end, speed, maxSpeed, power);
		
		// The old position is kept before it is overwritten so the heading can be taken from the
		// last step.
		OM.setPre_x(OM.getX());
		OM.setPre_y(OM.getY());
		
		OM.setX(parabola[0]);
		OM.setY(parabola[1]);
		
		OM.setSpeed_x(parabola[2]);
		OM.setSpeed_y(parabola[3]);
		
		OM.setPower_x(parabola[4]);
		OM.setPower_y(parabola[5]);
		
		
		// äpìxÉZÉbÉg
		float pre_x = OM.getPre_x();
		float pre_y = OM.getPre_y();		
		float x = OM.getX();
		float y = OM.getY();
		
		
		// While power on either axis exceeds 1, the heading points from the missile to its
		// destination rather than along the last step.
		if(OM.getPower_x() > 1 || OM.getPower_y() > 1){
			pre_x = OM.getX();
			pre_y = OM.getY();
			x = OM.getDest_x();
			y = OM.getDest_y();
		}
		
		float degree = MO.calculDegree(pre_x, pre_y, x, y);
		
		OM.setDegree(degree);
		// pre(x,y)ÇÃÇªÇÃåÄÇ≈ï` (âﬂãéÇ©ÇÁìÆÇ©Ç∑SV.CANON_LIMITï™ï`Ç≠)
	}
	
	
	public float[] move(float[] start, float[] end){
		// result is the same array as start, so the caller's start array is changed in place.
		float[] result = start;
		
		// ìIÇ∆Ç©Ç¢ÇªÇ§Ç»çŒï˚å¸Ç…ïœÇ¶ÇÈ
		float d_x = end[0] - start[0];
		float d_y = end[1] - start[1];
		
		double length = Math.sqrt(d_x*d_x + d_y*d_y);
		
		// Closes 30% of the gap each call once more than 1 unit away; start (0,0) and end (10,0)
		// give (3,0).
		if (length > 1) {
			result[0] += d_x*0.3;
			result[1] += d_y*0.3;
		}
		
		return result;
	}
	
	
	
	// ëÂêSÇÃçUåÇÉ~ÉTÉCÉãìÆÇ©Ç∑ (false..ãÛíÜå¸ÇØ, true..åüçıå¸ÇØ)
	public void cannonMove(ObjectMissile OM, ArrayList<ObjectCharac> enemyList, boolean autocannon){
		// ì_Ç∆
		int target_enemy = 0;
		
		if(autocannon == false){
			// ãÛíÜå¸ÇØ
			target_enemy = returnShortDistEnemy_manual(OM.getStart_x(), OM.getStart_y(), OM.getDegree(), enemyList)[0];
		}else if(autocannon == true){
			// åüçıå¸ÇØ
			target_enemy = returnShortDistEnemy_auto(OM.getStart_x(), OM.getStart_y(), enemyList)[0];
		}
		
		
		if(target_enemy != -1){
			float[] start = new float [2];
			// The destination, not the missile, is eased toward the enemy, so the aim point slides
			// gradually over several calls.
			start[0] = OM.getDest_x();
			start[1] = OM.getDest_y();
			
			float[] end = new float [2];
			end[0] = enemyList.get(target_enemy).getX() + enemyList.get(target_enemy).getCharac_w()/2;
			end[1] = enemyList.get(target_enemy).getY() + enemyList.get(target_enemy).getCharac_h()/2;
			
			float[] next_pos = move(start, end);
			
			OM.setDest_x(next_pos[0]);
			OM.setDest_y(next_pos[1]);
		}else{
			float degree = OM.getDegree();
			double rad = Math.toRadians(degree);
			// With no target, the destination is set 500 units from the start point along the
			// current heading.
			float e_x = (float)(500 * Math.cos(rad)) + OM.getStart_x();
			float e_y = (float)(500 * Math.sin(rad)) + OM.getStart_y();
			
			OM.setDest_x(e_x);
			OM.setDest_y(e_y);
		}

		
		float pre_x = OM.getStart_x();
		float pre_y = OM.getStart_y();		
		float x = OM.getDest_x();
		float y = OM.getDest_y();
		
		// The heading runs from the start point to the eased destination.
		float degree = MO.calculDegree(pre_x, pre_y, x, y);
		
		float speed_cannon = OM.getSpeed_max();
		
		
		double rad = Math.toRadians(degree);
		
		// Candidate position is one step of speed_max from the current position along that
		// heading.
		float x2 = (float)(speed_cannon*Math.cos(rad)) + OM.getX();
		float y2 = (float)(speed_cannon*Math.sin(rad)) + OM.getY();
		
		double dist = Math.sqrt((x2-pre_x)*(x2-pre_x)+(y2-pre_y)*(y2-pre_y));
		
		int limit_length = (int)(SV.CANON_LIMIT * pixel_size);
		
		int limit = (int)(SV.LIMIT * pixel_size * 2);
		// The limit is rounded down to a whole number of missile widths; a limit of 100 with width
		// 30 gives 90. The missile only advances while the candidate stays within that distance of
		// its start point, but its heading is updated either way.
		int limit_dist = (limit / OM.getMissile_w()) * OM.getMissile_w();
		if(dist <= limit_dist){
			OM.setX(x2);
			OM.setY(y2);
		}
		
		OM.setDegree(degree);
		// pre(x,y)ÇÃÇªÇÃåÄÇ≈ï` (âﬂãéÇ©ÇÁìÆÇ©Ç∑SV.CANON_LIMITï™ï`Ç≠)
	}
	
	
	// ãÛíÜå¸ÇØ
	public int[] returnShortDistEnemy_manual(float x, float y, float degree, ArrayList<ObjectCharac> enemyList){
		// Returns {index, distance} of the nearest enemy in the cone, or {-1, -1} when none
		// qualifies or the list is empty.
		int target_enemy = -1;
		
		int shortest_enemy = -1;
		int shortest_enemy_dist = -1;
		
		for(int j = 0; j < enemyList.size(); j++){
			float op_x = enemyList.get(j).getX();
			float op_y = enemyList.get(j).getY();
			float calc_degree = MO.calculDegreeControl(x, y, op_x, op_y);
			// äpìxç∑ÇéZèo
			// 360 / 360 = 0 . 360 % 360 = 0 2, 
			calc_degree = (degree - calc_degree) % 360;
			if(calc_degree > 180) calc_degree -= 360;
			else if(calc_degree < -180) calc_degree += 360;
			
			// Distance is measured to the enemy's top-left corner and truncated to an int.
			int dist = (int)Math.sqrt((x - op_x)*(x - op_x) + (y - op_y)*(y - op_y));
			
			// îªíË è„â∫ç∂âE 45ìx
			if(Math.abs(calc_degree) <= 45){
				// The strict less-than keeps the earlier index when two enemies are equally close.
				if(shortest_enemy == -1){
					shortest_enemy = j;
					shortest_enemy_dist = dist;
				}else if(dist < shortest_enemy_dist){
					shortest_enemy = j;
					shortest_enemy_dist = dist;
				}
			}
		}
		
		target_enemy = shortest_enemy;
		
		int[] result = new int [2];
		result[0] = target_enemy;
		result[1] = shortest_enemy_dist;
		
		return result;
	}
	
	
	
	// ãﬂë§â^ì]ÅFåüçıå^
	public int[] returnShortDistEnemy_auto(float x, float y, ArrayList<ObjectCharac> enemyList){
		// Same nearest-enemy search without the angle filter; an empty list yields {-1, -1}.
		int target_enemy = -1;
		
		int shortest_enemy = -1;
		int shortest_enemy_dist = -1;
		
		for(int j = 0; j < enemyList.size(); j++){
			float op_x = enemyList.get(j).getX();
			float op_y = enemyList.get(j).getY();
			
			int dist = (int)Math.sqrt((x - op_x)*(x - op_x) + (y - op_y)*(y - op_y));
			
			// ëSâÒì]ìGÇÃíTçıÅiè„â∫ç∂âEÇÕÇµÇ»Ç¢Åj
				if(shortest_enemy == -1){
					shortest_enemy = j;
					shortest_enemy_dist = dist;
				}else if(dist < shortest_enemy_dist){
					shortest_enemy = j;
					shortest_enemy_dist = dist;
				}
		}
		
		target_enemy = shortest_enemy;
		
		int[] result = new int [2];
		result[0] = target_enemy;
		result[1] = shortest_enemy_dist;
		
		return result;
	}
	
	
}
