/*
 * Holds the full state of one character: position and movement, skills and reloads, equipment,
 * timed status effects and the missiles it owns. Most stat getters rebuild their value on each
 * call from CharacInfo.characLevel(what, level), plus the armour and accessory bonus arrays that
 * setParts fills. So what and level must be set before any stat is read, and in the missile state
 * the ap and defense fields replace the base values. Timed effects keep timestamps in tenths of a
 * second and decay only when their getters are called, so reading a getter also changes the state.
 */
package com.melnevik.cloudcircus.object;

import com.melnevik.cloudcircus.myinfo.AccInfo;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.CharacInfo;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ObjectCharac {
	/**
	 * A single shared instance of the constants holder. It supplies the MOVE, NONE,
	 * CHARAC_STATE_MISSILE and ENEMY_AI_INTELLIGENT values used as defaults and in comparisons.
	 */
	static final StaticVariable SV = new StaticVariable();

	int ap;
	int defense;
	String speed;
	/**
	 * Level, hp and exp are kept as decimal text and parsed on every read, so a null or
	 * non-numeric value makes Integer.parseInt throw NumberFormatException in every getter that
	 * depends on level.
	 */
	String name, level, hp, hp_max, exp, exp_max;

	int state;

	String myId;

	float x, y, start_x, start_y, dest_x, dest_y;

	int charac_h, charac_w, time;
	boolean visible;
	float direct;
	float round = 100.0f;
	int action = SV.MOVE, what, id;
	int crashedMissile;// 충돌한 미사일번호
	int whatArmerBitmap, whatAccBitmap, whatBitmap;// 캐릭터와 장비에 필요한 비트맵 번호
	boolean dashing;

	boolean inRound;
	boolean initDash;

	int lockonEnemy;
	boolean lockonMe;

	/**
	 * Each call advances the counter before returning, so the value only ever grows. For example,
	 * with id 3 the first call gives 3001 and the third gives 3003. Calling it just to look at the
	 * value uses up an id.
	 */
	public int getMisslie_id() {
		misslie_id++;

		return id * 1000 + misslie_id;
	}

	public int getBitmapFinder() {
		return bitmapFinder;
	}

	public void setBitmapFinder(int bitmapFinder_) {
		bitmapFinder = bitmapFinder_;
	}

	/**
	 * Decays the hit counter while it is read. If at least 35 tenths of a second (3.5 s) have
	 * passed since attackedTime, it drops by 2, stops at 0 and restarts the timer. From the cap of
	 * 3, one read after 3.5 s gives 1, and the next read 3.5 s later gives 0.
	 */
	public int getAttackTempTime() {
		currentTime = System.currentTimeMillis() / 100;
		if (currentTime - attackedTime >= 35) {
			attackTempTime -= 2;
			if (attackTempTime < 0)
				attackTempTime = 0;
			attackedTime = currentTime;
		}
		return attackTempTime;
	}

	public void setAttackTempTime(int attackTempTime) {
		this.attackTempTime = attackTempTime;
	}

	public int getWhatSkillNum() {
		return whatSkillNum;
	}

	public void setWhatSkillNum(int whatSkillNum) {
		this.whatSkillNum = whatSkillNum;
	}

	/**
	 * The upgrade and upgrade1 slots are read by index: 0 for hp, 1 for speed, 2 for attack and 3
	 * for defense, by getHp_max2, getSpeed2, getAp2 and getDefense2.
	 */
	int[] skill = new int[3];
	int[] parts = new int[2];
	int[] upgrade = new int[4];
	int[] upgrade1 = new int[4];

	int click_skill = -1;
	int click_skill_for_multiplay = -1;

	/**
	 * Each skill-related array has one entry per skill slot, indexed 0 to 2, to match skill.
	 */
	int[] skill_count = new int[3];
	int[] skill_count_max = new int[3];

	int[] reloadMax = new int[3];
	int[] reloadCurrent = new int[3];

	int dashMax;
	// 남은 대쉬 횟수
	int dashCurrent;

	long cannonCrashEndTime = System.currentTimeMillis() / 100;

	int time_max = SV.ENEMY_AI_INTELLIGENT;

	boolean start = true;

	int count = -1;

	int whatSkillNum = 0;

	boolean remove = false;

	long attackedTime = System.currentTimeMillis() / 100;// 피격당한시간. 피격될때마다 무거워진다.
	long currentTime = System.currentTimeMillis() / 100;// 현재시간
	/**
	 * This is when the current movement lock started. setLock resets it, and getSpeed2 compares
	 * against it.
	 */
	long stopTime = System.currentTimeMillis() / 100;
	int attackTempTime;
	// 잠긴 동안 getSpeed2()는 0을 반환
	boolean lock = false;

	/**
	 * Starts at 0, so the first id handed out is id*1000+1.
	 */
	int misslie_id = 0;

	/**
	 * Index 4 of the characLevel row is the exp needed at the current level.
	 */
	public int getExp_max() {
		int[] result = CI.characLevel(what, Integer.parseInt(level));
		return result[4];
	}

	public int getExp() {
		return Integer.parseInt(exp);
	}

	public void setExp(int exp_) {
		exp = "" + exp_;
	}

	public int getLevel() {
		return Integer.parseInt(level);
	}

	public void setLevel(int level_) {
		level = "" + level_;
	}

	public int getWhatAccBitmap() {
		return whatAccBitmap;
	}

	public void setWhatAccBitmap(int whatAccBitmap_) {
		whatAccBitmap = whatAccBitmap_;
	}

	public boolean isDashing() {
		return dashing;
	}

	public void setDashing(boolean dashing_) {
		dashing = dashing_;
	}

	public int getWhatArmerBitmap() {
		return whatArmerBitmap;
	}

	public void setWhatArmerBitmap(int whatArmerBitmap_) {
		whatArmerBitmap = whatArmerBitmap_;
	}

	public int getWhatBitmap() {
		return whatBitmap;
	}

	public void setWhatBitmap(int whatBitmap_) {
		whatBitmap = whatBitmap_;
	}

	ArrayList<ObjectMissile> missileList = new ArrayList<ObjectMissile>();
	ArmerInfo AI = new ArmerInfo();
	AccInfo II = new AccInfo();
	CharacInfo CI = new CharacInfo();

	public int getAp() {
		int[] result = CI.characLevel(what, Integer.parseInt(level));

		return result[2];
	}

	/**
	 * Attack is base attack plus the armour and accessory bonuses. The missile state then
	 * overrides this with ap, and powerUp scales the result in both cases.
	 */
	public int getAp2() {
		int attack = CI.characLevel(what, Integer.parseInt(level))[2] + upgrade[2]
				+ upgrade1[2];

		if (state == SV.CHARAC_STATE_MISSILE) {
			attack = ap;
		}
		

		// The compound assignment cuts the float product back to an int. For example, attack 50
		// with powerUp 1 gives 50*1.3 = 65, and with powerUp 2 gives 80.
		attack *= (1 + 0.3f * powerUp);
		return attack;
	}

	public int[] getParts() {
		return parts;
	}

	/**
	 * Refreshes both bonus arrays from the part ids, and then keeps parts_ itself as the parts
	 * array.
	 */
	public void setParts(int[] parts_) {
		upgrade = AI.armerStatus(parts_[0]);
		upgrade1 = II.accStatus(parts_[1]);
		parts = parts_;
	}

	/**
	 * Changes one slot of parts in place. After setParts, that array is the caller's array, so the
	 * caller sees the change too.
	 */
	public void setParts0(int parts_) {
		upgrade = AI.armerStatus(parts_);
		parts[0] = parts_;
	}

	public void setParts1(int parts_) {
		upgrade1 = II.accStatus(parts_);
		parts[1] = parts_;
	}

	public int getState() {
		return state;
	}

	public void setState(int state_) {
		state = state_;
	}

	public int getDefense() {
		return CI.characLevel(what, Integer.parseInt(level))[3];
	}

	/**
	 * Base defense plus bonuses, or the defense field in the missile state, scaled by defenseUp
	 * and then divided by defDown.
	 */
	public int getDefense2() {
		int def = CI.characLevel(what, Integer.parseInt(level))[3] + upgrade[3]
				+ upgrade1[3];

		if (state == SV.CHARAC_STATE_MISSILE) {
			def = defense;
		}
		
		// For example, def 40 with defenseUp 1 becomes 46, and defDown 2 then gives 46/2 = 23 by
		// integer division. A defDown of 0 would throw ArithmeticException.
		def*=(1+0.15f*defenseUp);
		return def / defDown;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDashMax() {
		return dashMax;
	}

	public void setDashMax(int dashMax) {
		this.dashMax = dashMax;
	}

	public int getDashCurrent() {
		return dashCurrent;
	}

	public void setDashCurrent(int dashCurrent_) {
		dashCurrent = dashCurrent_;
	}

	public int[] getSkill_count() {
		return skill_count;
	}

	public void setSkill_count(int[] skill_count) {
		this.skill_count = skill_count;
	}

	public int[] getSkill_count_max() {
		return skill_count_max;
	}

	public void setSkill_count_max(int[] skill_count_max) {
		this.skill_count_max = skill_count_max;
	}

	public int[] getReloadMax() {
		return reloadMax;
	}

	public void setReloadMax(int[] reloadMax) {
		this.reloadMax = reloadMax;
	}

	public int[] getReloadCurrent() {
		return reloadCurrent;
	}

	public void setReloadCurrent(int[] reloadCurrent) {
		this.reloadCurrent = reloadCurrent;
	}

	/**
	 * The slot 1, 2 and 3 setters write to reloadCurrent index 0, 1 and 2.
	 */
	public void setReloadCurrentSlot1(int reloadCurrent) {
		this.reloadCurrent[0] = reloadCurrent;
	}

	public void setReloadCurrentSlot2(int reloadCurrent) {
		this.reloadCurrent[1] = reloadCurrent;
	}

	public void setReloadCurrentSlot3(int reloadCurrent) {
		this.reloadCurrent[2] = reloadCurrent;
	}

	public int getClick_skill() {
		return click_skill;
	}

	public void setClick_skill(int click_skill_) {
		click_skill = click_skill_;
	}

	public int getLockonEnemy() {
		return lockonEnemy;
	}

	public void setLockonEnemy(int lockonEnemy_) {
		lockonEnemy = lockonEnemy_;
	}

	public boolean isLockonMe() {
		return lockonMe;
	}

	public void setLockonMe(boolean lockonMe_) {
		lockonMe = lockonMe_;
	}

	public long getCannonCrashEndTime() {
		return cannonCrashEndTime;
	}

	public void setCannonCrashEndTime(long cannonCrashEndTime_) {
		cannonCrashEndTime = cannonCrashEndTime_;
	}

	public int getCrashedMissile() {
		return crashedMissile;
	}

	public void setCrashedMissile(int crashedMissile_) {
		crashedMissile = crashedMissile_;
	}

	public int getCharac_w() {
		return charac_w;
	}

	public void setCharac_w(int charac_w_) {
		charac_w = charac_w_;
	}

	public int getCharac_h() {
		return charac_h;
	}

	public void setCharac_h(int charac_h_) {
		charac_h = charac_h_;
	}

	/**
	 * Returns the live list, so callers add and remove missiles on this character directly.
	 */
	public ArrayList<ObjectMissile> getMissile() {
		return missileList;
	}

	public void setX(float x_) {
		x = x_;
	}

	public void setY(float y_) {
		y = y_;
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

	public void setVisible(boolean visible_) {
		visible = visible_;
	}

	public void setInRound(boolean inRound_) {
		inRound = inRound_;
	}

	public void setInitDash(boolean initDash_) {
		initDash = initDash_;
	}

	public void setDirect(float degree_) {
		direct = degree_;
	}

	public void setRound(float round_) {
		round = round_;
	}

	public void setAction(int action_) {
		action = action_;
	}

	public void setSpeed(int speed_) {
		speed = "" + speed_;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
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

	public boolean getVisible() {
		return visible;
	}

	public boolean getInRound() {
		return inRound;
	}

	public boolean getInitDash() {
		return initDash;
	}

	public float getDirect() {
		return direct;
	}

	public float getRound() {
		return round;
	}

	public int getAction() {
		return action;
	}

	/**
	 * Adds speedUp to the base speed but not the equipment bonuses. getSpeed2 does the opposite.
	 */
	public int getSpeed() {
		int result = CI.characLevel(what, Integer.parseInt(level))[1];
		result+=speedUp;
		return result;
	}

	/**
	 * Returns 0 while a lock set less than 3 tenths of a second ago is still active. Otherwise it
	 * clears the lock and returns base speed plus the armour and accessory bonuses.
	 */
	public int getSpeed2() {
		int result = 0;
		currentTime = System.currentTimeMillis() / 100;

		if (!lock || currentTime - stopTime >= 3) {
			lock = false;
			// The timer restarts on each unlocked read. Only setLock, which also restarts it,
			// decides when a new 0.3 s stop begins.
			stopTime = System.currentTimeMillis() / 100;
			result = CI.characLevel(what, Integer.parseInt(level))[1]
					+ upgrade[1] + upgrade1[1];
		}

		return result;
	}

	public int getHp() {
		return Integer.parseInt(hp);
	}

	public void setHp(int hp_) {
		hp = "" + hp_;
	}

	/**
	 * Sets hp and counts one more hit for getAttackTempTime, capped at 3. It does not reset
	 * attackedTime, so the decay timer keeps running from its last reset.
	 */
	public void setHp2(int hp_) {
		hp = "" + hp_;

		currentTime = System.currentTimeMillis() / 100;
		attackTempTime++;

		if (attackTempTime > 3)
			attackTempTime = 3;

	}

	public int getHp_max() {
		return CI.characLevel(what, Integer.parseInt(level))[0];
	}

	/**
	 * The division by the float hpDown is cut back to an int. For example, 300 with hpDown 1.5
	 * gives 200.
	 */
	public int getHp_max2() {
		int resultHp = CI.characLevel(what, Integer.parseInt(level))[0]
				+ upgrade[0] + upgrade1[0];

		// HP다운일 경우 최대 HP를 hpDown으로 나눠서 반환
		resultHp /= hpDown;

		return resultHp;
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public int[] getSkill() {
		return skill;
	}

	/**
	 * Valid slots are 0 to 2. Any other index throws ArrayIndexOutOfBoundsException.
	 */
	public int getSkill(int skill_num) {
		return skill[skill_num];
	}

	public void setSkill(int[] skill) {
		this.skill = skill;
	}

	public boolean isLock() {
		return lock;
	}

	/**
	 * Restarts the 0.3 s window that getSpeed2 measures, whether the lock is being set or cleared.
	 */
	public void setLock(boolean lock_) {
		stopTime = System.currentTimeMillis() / 100;
		lock = lock_;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	int bitmapFinder = 0;

	/**
	 * The shield loses at most 1 point per read, and only if a second has passed since the last
	 * step. If it goes unread for several seconds it still drops by only 1, and it never goes
	 * below 0.
	 */
	public int getShield() {
		currentTime = System.currentTimeMillis() / 100;
		if (currentTime - shieldTime >= 10) {
			shieldTime = System.currentTimeMillis() / 100;
			if (shield > 0)
				shield--;
		}

		return shield;
	}

	/**
	 * Restarts the decay timer, so a freshly set shield keeps its full value for at least one
	 * second.
	 */
	public void setShield(int shield_) {
		shieldTime = System.currentTimeMillis() / 100;
		shield = shield_;
	}

	public int getDefDown() {
		return defDown;
	}

	public void setDefDown(int defDown_) {
		defDown = defDown_;
	}

	public int getSpeedUp() {
		return speedUp;
	}

	public void setSpeedUp(int speedUp_) {
		speedUp = speedUp_;
	}

	public float getHpDown() {
		return hpDown;
	}

	public void setHpDown(float hpDown_) {
		hpDown = hpDown_;
	}

	public int isDefenseUp() {
		return defenseUp;
	}

	public void setDefenseUp(int defenseUp_) {
		defenseUp = defenseUp_;
	}

	public int isPowerUp() {
		return powerUp;
	}

	public void setPowerUp(int powerUp_) {
		powerUp = powerUp_;
	}

	public int getCritical() {
		return critical;
	}

	public void setCritical(int critical_) {
		critical = critical_;
	}

	/**
	 * While the character is not dashing, this returns 0 and also clears the stored value, so a
	 * value set before a dash starts does not survive.
	 */
	public int isReadhDashStop() {
		if (!dashing)
			readhDashStop = 0;
		return readhDashStop;
	}

	public void setReadhDashStop(int readhDashStop_) {
		readhDashStop = readhDashStop_;
	}

	public int getMatch_count() {
		return match_count;
	}

	public void setMatch_count(int match_count) {
		this.match_count = match_count;
	}

	public int getMatch_count_max() {
		return match_count_max;
	}

	public void setMatch_count_max(int match_count_max) {
		this.match_count_max = match_count_max;
	}

	boolean multi_connect = false;

	boolean charac = false;

	/**
	 * Reads and clears in one step: the first call returns the stored limit, and any call after
	 * that returns SV.NONE until setAttachLimit runs again.
	 */
	public int isAttachLimit() {
		int result = attachLimit;
		attachLimit = SV.NONE;
		return result;
	}

	public void setAttachLimit(int attachLimit_) {
		attachLimit = attachLimit_;
	}

	public int getClick_skill_for_multiplay() {
		return click_skill_for_multiplay;
	}

	public void setClick_skill_for_multiplay(int click_skill_for_multiplay) {
		this.click_skill_for_multiplay = click_skill_for_multiplay;
	}

	public void setId(int id_) {
		id = id_;
	}

	public int getId() {
		return id;
	}

	public void setMulti_connect(boolean multi_connect) {
		this.multi_connect = multi_connect;
	}

	public boolean getMulti_connect() {
		return multi_connect;
	}

	public boolean getCharac() {
		return charac;
	}

	public void setCharac(boolean charac) {
		this.charac = charac;
	}

	int speedUp;
	int readhDashStop;
	/**
	 * hpDown starts at 1.0 and defDown at 1, so by default getHp_max2 and getDefense2 come out
	 * undivided.
	 */
	float hpDown = 1.0f;
	int defenseUp;
	int shield;
	long shieldTime = System.currentTimeMillis() / 100;// 1초마다 쉴드가 1씩 감소
	int defDown = 1;// 방어력이 깎이는 비율.
	int attachLimit = SV.NONE;
	int powerUp;// 공격력이 올라가는 비율
	int critical = 7;
	int motherNum;
	int sonNum;
	int match_count = 1;

	int match_count_max = 1;

	public int getTime() {
		return time;
	}

	public void setTime(int time_) {
		time = time_;
	}

	public int getTime_max() {
		return time_max;
	}

	public void setTime_max(int time_max_) {
		time_max = time_max_;
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start_) {
		start = start_;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count_) {
		count = count_;
	}

	public int getMotherNum() {
		return motherNum;
	}

	public void setMotherNum(int motherNum_) {
		motherNum = motherNum_;
	}

	public int getSonNum() {
		return sonNum;
	}

	public void setSonNum(int sonNum_) {
		sonNum = sonNum_;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove_) {
		remove = remove_;
	}
}
