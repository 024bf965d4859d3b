/*
 * Declares package-private state for a checker: a drawing helper, a movement helper, lists for
 * characters, dead characters, current enemies and all enemies, a stage enemy plan, a basket and
 * sound effects.
 */
package com.melnevik.cloudcircus.checkproc;

import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class CkeckWinLose {
	static final StaticVariable SV = new StaticVariable();
	DrawItem DI;
	MoveObject MO;
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> characDieList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();
	ArrayList<ObjectCharac> enemyTotalList = new ArrayList<ObjectCharac>();
	StageEnemyPlan SEP;
	MyBasket MB;
	SoundEffect SE;
	
	/**
	 * Assigns nothing, so SV is the only helper set at creation; DI, MO, SEP, MB and SE stay null,
	 * and the four lists start non-null and empty.
	 */
	public CkeckWinLose(){
		
	}
	
}
