/*
 * Checks armerStatus on two neighbouring armour kinds, 28 and 29 steps of ARMOR_ROTATION * 100
 * past ARMOR_0: the second is expected to hold 20 more at index 2 and 20 less at index 3.
 */
package com.melnevik.cloudcircus.myinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.melnevik.cloudcircus.utils.StaticVariable;

/** An armour's status by its kind and level. */
public class ArmerInfoTest {
	static final StaticVariable SV = new StaticVariable();

	@Test
	public void aPairOfKindsSplitsAttackAndDefenceTheOppositeWays() {
		ArmerInfo AI = new ArmerInfo();
		int[] first = AI.armerStatus(SV.ARMOR_0 + 28 * SV.ARMOR_ROTATION * 100);
		int[] second = AI.armerStatus(SV.ARMOR_0 + 29 * SV.ARMOR_ROTATION * 100);
		assertEquals(first[2] + 20, second[2]);
		assertEquals(first[3] - 20, second[3]);
	}
}
