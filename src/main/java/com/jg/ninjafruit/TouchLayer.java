/*
 * Each swipe step becomes one segment, kept in two lists under the object's lock. The trail is
 * pruned by age while it is drawn. The cuts list is handed over and emptied by takeCuts, so the
 * game tests each segment once.
 */
package com.jg.ninjafruit;

import android.os.SystemClock;

import com.jgames.game.view.GLPerspective;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The blade: the swipe's segments, drawn as a trail that fades, and kept as cuts until the game
 * takes them. While disableNewTouch is set, no segment is added.
 */
public class TouchLayer {
	private static final long TRAIL_MILLIS = 250;
	/**
	 * It starts true, so nothing is recorded until a screen clears it. Being volatile, a write
	 * from one thread is seen by the touch thread.
	 */
	public volatile boolean disableNewTouch = true;
	private final ArrayList<Segment> trail = new ArrayList<Segment>();
	private final ArrayList<Segment> cuts = new ArrayList<Segment>();

	public static class Segment {
		public final float x0, y0, x1, y1;
		final float length, degree;
		final long time = SystemClock.uptimeMillis();

		Segment(float x, float y, float length, float dx, float dy, float degree) {
			// The segment runs from the previous point (x - dx, y - dy) to the current one.
			this.x0 = x - dx;
			this.y0 = y - dy;
			this.x1 = x;
			this.y1 = y;
			this.length = length;
			this.degree = degree;
		}
	}

	synchronized void add(float x, float y, float length, float dx, float dy, float degree) {
		if (!disableNewTouch) {
			Segment segment = new Segment(x, y, length, dx, dy, degree);
			trail.add(segment);
			cuts.add(segment);
		}
	}

	public synchronized List<Segment> takeCuts() {
		List<Segment> taken = new ArrayList<Segment>(cuts);
		cuts.clear();
		return taken;
	}

	public synchronized void clear() {
		trail.clear();
		cuts.clear();
	}

	public synchronized void draw(GLPerspective perspective) {
		long now = SystemClock.uptimeMillis();
		for (Iterator<Segment> it = trail.iterator(); it.hasNext();) {
			Segment s = it.next();
			// life falls linearly over 250 ms. A segment 100 ms old has life 0.6 and is drawn 7.2
			// units thick.
			float life = 1 - (now - s.time) / (float) TRAIL_MILLIS;
			if (life <= 0) {
				it.remove();
			} else {
				perspective.drawQuad(GLTextures.BLADE, (s.x0 + s.x1) / 2, (s.y0 + s.y1) / 2,
						s.length, 12 * life, s.degree);
			}
		}
	}
}
