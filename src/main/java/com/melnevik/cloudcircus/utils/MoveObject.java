/*
 * Supplies per-frame motion and boundary math for objects on screen. It eases a point towards a
 * target, launches and updates curved projectile paths, clamps a position to play-area limits and
 * tests circular overlap. The movement methods take positions as {x, y} float arrays and return
 * arrays whose extra slots carry a done flag or velocities. move and move_parabola also write into
 * the arrays they are given. Distances scale with pixel_size from the constructor, and limitCircle
 * reads limit, bgRoll, limitLevel and height, which must first be set through setLimit, setGgRoll,
 * setLimitLevel and inputSize.
 */
package com.melnevik.cloudcircus.utils;

public class MoveObject {

	static final StaticVariable SV = new StaticVariable();
	/**
	 * Screen size from inputSize; only height is read, by the BG_FIND branch of limitCircle.
	 */
	int width, height;
	/**
	 * Half-extent or radius of the play area used by limitCircle and the limitAttach checks.
	 */
	float limit;
	/**
	 * Step count for the BG_RACE right edge in limitCircle.
	 */
	int limitLevel;
	/**
	 * Mode value compared against the SV.BG_* constants to choose a limitCircle branch.
	 */
	int bgRoll;

	boolean touched_object;
	boolean touched_camera_moving;

	/**
	 * Scale factor applied to the fixed distances and speeds below.
	 */
	float pixel_size;

	public MoveObject(float size) {
		pixel_size = size;
	}

	/**
	 * Moves P 12% of the way towards d in place and returns the same array, so the caller's P
	 * changes too; P=(0,0) and d=(100,0) give (12,0), and movement stops once P is within 1 unit
	 * of d.
	 */
	public float[] move(float[] P, float[] d) {
		float[] D = P;

		float dx = d[0] - P[0];
		float dy = d[1] - P[1];

		double distance = Math.sqrt(dx * dx + dy * dy);

		if (distance > 1) {
			P[0] += (dx * 0.12);
			P[1] += (dy * 0.12);

		}

		return D;

	}

	/**
	 * Returns {x, y, done} without changing P: while farther than 30*pixel_size it steps 15%
	 * towards d, otherwise it keeps the position and sets done to 1. With pixel_size 1, P=(0,0)
	 * and d=(100,0) give (15,0,0).
	 */
	public float[] move_object(float[] P, float[] d) {
		float[] T = { P[0], P[1], 0 };

		float dx = d[0] - P[0];
		float dy = d[1] - P[1];

		double distance = Math.sqrt(dx * dx + dy * dy);

		if (distance > 30 * pixel_size) {
			T[0] += (dx * 0.15);
			T[1] += (dy * 0.15);

		} else {

			T[2] = 1;
		}

		return T;

	}

	/**
	 * Same as move_object but with 20% steps and a 1*pixel_size threshold, so it settles much
	 * closer to d.
	 */
	public float[] move_menu(float[] P, float[] d) {
		float[] T = { P[0], P[1], 0 };

		float dx = d[0] - P[0];
		float dy = d[1] - P[1];

		double distance = Math.sqrt(dx * dx + dy * dy);

		if (distance > 1 * pixel_size) {
			T[0] += (dx * 0.2);
			T[1] += (dy * 0.2);

		} else {

			T[2] = 1;
		}

		return T;

	}

	public double distance(float[] P, float[] d) {

		float dx = d[0] - P[0];
		float dy = d[1] - P[1];

		return Math.sqrt(dx * dx + dy * dy);

	}

	/**
	 * Builds the launch values {vx, vy, sideX, sideY}: a forward velocity aimed at d, plus a
	 * random sideways or backward push whose size comes from p or from the previous velocity
	 * v_pre.
	 */
	public float[] set_parabola(float[] P, float[] d, float p, float[] v_pre,
			int shoot_boost) {
		float[] T = new float[4];
		float n = p;

		float dx = d[0] - P[0];
		float dy = d[1] - P[1];

		// Base forward speed; it is replaced below when a previous velocity points near the
		// target.
		float speed = 2 * pixel_size * shoot_boost;

		if (v_pre[0] == 0 && v_pre[1] == 0) {

		} else {
			double prevHeading = calculDegree(P[0], P[1], P[0] + v_pre[0], P[1]
					+ v_pre[1]);

			double targetHeading = calculDegree(P[0], P[1], d[0], d[1]);

			int dt = 0;
			// The heading difference is truncated to whole degrees before the 60-degree test.
			dt = (int) (Math.abs(prevHeading - targetHeading));
			int detail = dt % 360;
			// keep the previous velocity when it points roughly towards the target
			if (detail <= 60) {
				speed = (float) (Math
						.sqrt((v_pre[0] * v_pre[0] + v_pre[1] * v_pre[1]))) / 2;

			}

		}

		// The larger axis gets the full speed and the other axis is scaled by the ratio, so speed
		// 4 with dx=100 and dy=50 gives (4,2); the signs then follow dx and dy.
		if (Math.abs(dx) > Math.abs(dy)) {
			T[0] = speed;
			T[1] = speed * Math.abs(dy) / Math.abs(dx);
		} else {
			T[0] = speed * Math.abs(dx) / Math.abs(dy);
			T[1] = speed;
		}
		if (dx < 0)
			T[0] = -T[0];
		if (dy < 0)
			T[1] = -T[1];

		float px = P[0];
		float py = P[1];
		float dsx = d[0];
		float dsy = d[1];
		// Random angle from 90 to 269 degrees; subtracting it from the heading turns the push at
		// least 90 degrees away from d, so 180 pushes straight back.
		int direction = (int) (Math.random() * 180) + 90;
		double fix = calculDegree(px, py, dsx, dsy);
		// Both terms are in degrees, so the difference is converted to radians for cos and sin
		// below.
		double power_direction = Math.toRadians(fix - direction);

		if (v_pre[0] == 0 && v_pre[1] == 0) {
			if (n == 0) {
				T[2] = 0;
				T[3] = 0;
			} else {

				int maxi = (int) (0f * pixel_size);
				int mini = (int) (0f * pixel_size);

				// With maxi and mini both 0, this adds a random fraction in [0,1) to p.
				n = (float) (Math.random() * (maxi - mini + 1)) + n + mini;

				T[2] = (float) Math.cos(power_direction) * n;
				T[3] = (float) Math.sin(power_direction) * n;

			}
		} else {
			// With a previous velocity, the push size equals its speed, and the result is two
			// thirds push plus one third of the old velocity; v_pre=(6,0) with a push angle of 90
			// degrees gives (2,4).
			n = (float) (Math.sqrt((v_pre[0] * v_pre[0] + v_pre[1] * v_pre[1])));
			T[2] = (float) (Math.cos(power_direction) * n) * 2f / 3f + v_pre[0]
					/ 3f;
			T[3] = (float) (Math.sin(power_direction) * n) * 2f / 3f + v_pre[1]
					/ 3f;

		}
		return T;
	}

	/**
	 * Advances one frame and returns {x, y, vx, vy, sideX, sideY}; v and v_pre are also updated in
	 * place, so the caller's arrays carry state to the next frame.
	 */
	public float[] move_parabola(float[] P, float[] d, float[] v, float Vmax,
			float[] v_pre) {
		float[] T = new float[6];
		float dx = d[0] - P[0];
		float dy = d[1] - P[1];
		T[0] = P[0];
		T[1] = P[1];

		// The velocity grows by 30% per frame and is applied only while both parts stay within
		// Vmax.
		float[] vtemp = { 1.3f * v[0], 1.3f * v[1] };
		if (Math.abs(vtemp[0]) <= Vmax && Math.abs(vtemp[1]) <= Vmax) {
			v[0] = vtemp[0];
			v[1] = vtemp[1];
		}
		T[0] += v[0];
		T[1] += v[1];

		float n = 0.8f;
		// The side push decays by 20% each frame, 10 then 8 then 6.4, until it fades.
		v_pre[0] = v_pre[0] * n;
		v_pre[1] = v_pre[1] * n;

		T[0] += v_pre[0];
		T[1] += v_pre[1];

		int posibility = 0;
		// The whole-number part of the larger side component chooses when to re-aim.
		if (Math.abs(v_pre[0]) > Math.abs(v_pre[1])) {
			posibility = (int) Math.abs(v_pre[0]);
		} else {
			posibility = (int) Math.abs(v_pre[1]);
		}

		// Once the push has decayed into the range [1,2), v is pointed back at d while keeping the
		// size of its larger component.
		if (posibility == 1) {
			if (Math.abs(dx) > Math.abs(dy)) {

				v[0] = Math.abs(v[0]);
				v[1] = (v[0] * Math.abs(dy) / Math.abs(dx));
			} else {
				v[1] = Math.abs(v[1]);
				v[0] = (v[1] * Math.abs(dx) / Math.abs(dy));
			}
			if (dx < 0)
				v[0] = -v[0];
			if (dy < 0)
				v[1] = -v[1];
		}
		T[2] = v[0];
		T[3] = v[1];

		T[4] = v_pre[0];
		T[5] = v_pre[1];

		return T;

	}

	/**
	 * Heading from (px,py) to (dx,dy) in degrees. atan gives results between -90 and 90, and 180
	 * is added when the target lies to the left, so (1,1) gives 45, (-1,1) gives 135 and (1,-1)
	 * gives -45. A vertical line gives 90 when dy is greater, otherwise 270, including when the
	 * two points are the same.
	 */
	public float calculDegree(float px, float py, float dx, float dy) {
		double degree = 0;

		float difX = dx - px;
		float difY = dy - py;

		if (difX != 0) {
			degree = Math.atan(difY / difX);
			degree = Math.toDegrees(degree);
			if (px >= dx && py < dy) {
				degree += 180;
			} else if (px >= dx && py >= dy) {
				degree += 180;
			}

		} else {
			if (difY > 0)
				degree = 90;
			else
				degree = 270;
		}
		return (float) degree;

	}

	/**
	 * Same computation as calculDegree; limitCircle calls this one.
	 */
	public float calculDegreeControl(float px, float py, float dx, float dy) {
		double degree = 0;

		float difX = dx - px;
		float difY = dy - py;

		if (difX != 0) {
			degree = Math.atan(difY / difX);
			degree = Math.toDegrees(degree);
			if (px >= dx && py < dy) {
				degree += 180;
			} else if (px >= dx && py >= dy) {
				degree += 180;
			}

		} else {
			if (difY > 0)
				degree = 90;
			else
				degree = 270;
		}
		return (float) degree;

	}

	public void setTouched_camera_moving(boolean touched_camera_moving_) {
		touched_camera_moving = touched_camera_moving_;
	}

	public boolean getTouched_camera_moving() {
		return touched_camera_moving;
	}

	public void setLimit(float limit_) {
		limit = limit_;
	}

	public void setGgRoll(int roll) {
		bgRoll = roll;
	}

	/**
	 * Clamps a box at (cpx,cpy) of size width_kk by height_kk, using its centre, to the area for
	 * the current bgRoll. It returns {x, y, side}, and side stays 0 when nothing was clamped.
	 * Integer division halves the sizes, and when both axes overflow the y code overwrites the x
	 * code.
	 */
	public float[] limitCircle(float cpx, float cpy, int width_kk, int height_kk) {
		float xx = cpx, yy = cpy, x_moved = 0, y_moved = 0;

		float[] limit_degree = { xx, yy, 0 };

		// Distance of the box centre from the origin, used only by the circular case at the end.
		double cc = Math.sqrt((width_kk / 2 + xx) * (width_kk / 2 + xx)
				+ (height_kk / 2 + yy) * (height_kk / 2 + yy));

		if (bgRoll == SV.BG_FIND)
		{
			if (width_kk / 2 + xx < -limit - width_kk) {
				xx = -limit - width_kk - width_kk / 2;
				limit_degree[2] = SV.RIGHT;
			} else if (limit + width_kk < width_kk / 2 + xx) {
				xx = (limit + width_kk) - width_kk / 2;
				limit_degree[2] = SV.LEFT;
			}

			// In this mode the vertical bound is half the screen height from inputSize.
			if (height_kk / 2 + yy < -this.height / 2) {
				yy = -this.height / 2 - width_kk / 2;
				limit_degree[2] = SV.DOWN;
			} else if (this.height / 2 < height_kk / 2 + yy) {
				yy = this.height / 2 - width_kk / 2;
				limit_degree[2] = SV.UP;
			}

		} else if (bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2) {
			if (width_kk / 2 + xx < -limit - width_kk) {
				xx = -limit - width_kk - width_kk / 2;
				limit_degree[2] = SV.RIGHT;
			} else if (limit + width_kk < width_kk / 2 + xx) {
				xx = (limit + width_kk) - width_kk / 2;
				limit_degree[2] = SV.LEFT;
			}

			if (height_kk / 2 + yy < -limit - width_kk) {
				yy = -limit - width_kk - width_kk / 2;
				limit_degree[2] = SV.DOWN;
			} else if (limit + width_kk < height_kk / 2 + yy) {
				yy = (limit + width_kk) - width_kk / 2;
				limit_degree[2] = SV.UP;
			}

		} else if (bgRoll == SV.BG_WAR) {
			if (width_kk / 2 + xx < -limit - width_kk) {
				xx = -limit - width_kk - width_kk / 2;
				limit_degree[2] = SV.RIGHT;
			} else if (limit + width_kk < width_kk / 2 + xx) {
				xx = (limit + width_kk) - width_kk / 2;
				limit_degree[2] = SV.LEFT;
			}

			if (height_kk / 2 + yy < -SV.LIMIT * pixel_size - width_kk) {
				yy = -SV.LIMIT * pixel_size - width_kk - width_kk / 2;
				limit_degree[2] = SV.DOWN;
			} else if (SV.LIMIT * pixel_size + width_kk < height_kk / 2 + yy) {
				yy = (SV.LIMIT * pixel_size + width_kk) - width_kk / 2;
				limit_degree[2] = SV.UP;
			}

		} else if (bgRoll == SV.BG_RACE) {
			if (width_kk / 2 + xx < -limit - width_kk) {
				xx = -limit - width_kk - width_kk / 2;
				limit_degree[2] = SV.RIGHT;
			} else if (-limit + limit / 3f * limitLevel + width_kk < width_kk
					/ 2 + xx) {
				xx = (-limit + limit / 3f * limitLevel + width_kk)
						- width_kk / 2;
				limit_degree[2] = SV.LEFT;
			}
			if (height_kk / 2 + yy < -SV.LIMIT * pixel_size - width_kk) {
				yy = -SV.LIMIT * pixel_size - width_kk - width_kk / 2;
				limit_degree[2] = SV.DOWN;
			} else if (SV.LIMIT * pixel_size + width_kk < height_kk / 2 + yy) {
				yy = (SV.LIMIT * pixel_size + width_kk) - width_kk / 2;
				limit_degree[2] = SV.UP;
			}
		} else if (cc > limit) {
			// pull the object back onto the limit circle
			double degree = calculDegreeControl(0, 0, width_kk / 2 + xx,
					height_kk / 2 + yy);
			degree = Math.toRadians(degree);
			x_moved = (float) (limit * Math.cos(degree) - width_kk / 2);
			y_moved = (float) (limit * Math.sin(degree) - height_kk / 2);

			xx = x_moved;
			yy = y_moved;

			if (x_moved < -limit / 3) {
				limit_degree[2] = SV.RIGHT;
			} else if (x_moved > limit / 3) {
				limit_degree[2] = SV.LEFT;
			} else {
				if (y_moved < 0)
					limit_degree[2] = SV.DOWN;
				else
					limit_degree[2] = SV.UP;
			}
		}

		limit_degree[0] = xx;
		limit_degree[1] = yy;

		return limit_degree;
	}

	public void setLimitLevel(int limitLevel_) {
		limitLevel = limitLevel_;
	}

	/**
	 * True when cpx is within 5*pixel_size of the left clamp value used by limitCircle,
	 * -limit-width_kk-width_kk/2.
	 */
	public boolean limitAttach(float cpx, float cpy, int width_kk, int height_kk) {
		boolean flag = false;
		float difX = Math.abs(cpx - (-limit - width_kk - width_kk / 2));

		if (difX <= 5 * pixel_size) {
			flag = true;
		}
		return flag;
	}

	/**
	 * True when the box centre x is within 5*pixel_size of +limit.
	 */
	public boolean limitAttach2(float cpx, float cpy, int width_kk, int height_kk) {
		boolean flag = false;

		float difX = Math.abs(width_kk / 2 + cpx - limit);

		if (difX <= 5 * pixel_size) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Treats each box as a circle at its centre with a radius of 2/5 of its width, so a width of
	 * 100 gives a radius of 40.
	 */
	public boolean limitShip(float ax, float ay, int aw, int ah, float bx,
			float by, int bw, int bh) {
		return circleOverlap(ax + aw / 2, ay + ah / 2, bx + bw / 2, by + bh / 2,
				aw * 2 / 5, bw * 2 / 5);

	}

	private boolean circleOverlap(float cpx, float cpy, float cdx, float cdy,
			float w1, float w2) {
		boolean flag = false;

		double cc = Math.sqrt((cpx - cdx) * (cpx - cdx) + (cpy - cdy)
				* (cpy - cdy));

		// Touching circles count as overlapping.
		if (cc <= w1 + w2)
			flag = true;

		return flag;
	}

	public void inputSize(int screen_w, int screen_h) {
		width = screen_w;
		height = screen_h;
	}
}
