package com.jgames.game.utils;

public class MathUtil {
	/**
	 * The direction of (dx, dy), whose length is distance, in radians from 0 to 2 pi.
	 */
	public static double getRotateDegreeP(double distance, float dx, float dy) {
		double angle = Math.atan2(dy, dx);
		return angle < 0 ? angle + 2 * Math.PI : angle;
	}

	/**
	 * The turn from direction b to direction a, in radians from -pi to pi.
	 */
	public static double getIntersecAngleRd(double a, double b) {
		double angle = (a - b) % (2 * Math.PI);
		if (angle > Math.PI) {
			angle -= 2 * Math.PI;
		} else if (angle < -Math.PI) {
			angle += 2 * Math.PI;
		}
		return angle;
	}
}
