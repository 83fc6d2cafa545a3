/*
 * Draws a value in [0, 100) and compares it: percent 0 is never lucky, and 100 or more is always
 * lucky.
 */
package com.calretro.utils;

import java.util.Random;

public class Probability {

	private static final Random RANDOM = new Random();

	/**
	 * True with the given chance in percent: 30.0 is lucky about three times in ten.
	 */
	public static boolean isLuck(double percent) {
		return RANDOM.nextDouble() * 100 < percent;
	}
}
