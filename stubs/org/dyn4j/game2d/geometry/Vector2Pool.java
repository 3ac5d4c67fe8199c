/* Stand-in for the old dyn4j 2D geometry package, which no registry serves: a pool of vectors. */
package org.dyn4j.game2d.geometry;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<double[]> pool = new ArrayDeque<double[]>();
	public static synchronized void initialize(int size, boolean growable) {
		pool.clear();
		for (int i = 0; i < size; i++) {
			pool.push(new double[2]);
		}
	}
}
