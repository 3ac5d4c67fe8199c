/*
 * Launches the activity fully, then gives it an 800x480 surface and draws up to 30 frames until
 * screen id 80 shows. Each action idles the main looper afterwards, so posted UI work has run
 * before the next check. Touches are given in game units and mapped to pixels as (x + 400, 240 -
 * y), so (-150, 60) becomes (250, 180).
 */
package com.jg.ninjafruit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jg.ninjafruit.model3d.GLModels;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInGL;

/**
 * Plays the player's and the GL thread's parts: launches GameActivity, loads it on an 800x480
 * surface with the GL10 stand-in, draws frames and touches in game units.
 */
class Play {
	final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
	/**
	 * setup() runs create, start and resume before the constructor hands the activity its surface.
	 */
	final GameActivity activity = controller.setup().get();
	final StandInGL gl = new StandInGL();
	static boolean print = false;

	Play() {
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, 800, 480);
		until(() -> screen() == 80, 30);
	}

	void frame() {
		// Counts are taken before the frame so that print can report what this frame alone drew,
		// bound and uploaded.
		int drawn = gl.count("glDrawArrays"), bound = gl.count("glBindTexture"), made = gl.count("glGenTextures");
		activity.onDrawFrame(gl.gl);
		shadowOf(Looper.getMainLooper()).idle();
		if (print) {
			System.out.println("screen " + screen() + ": " + (gl.count("glDrawArrays") - drawn) + " drawn, "
					+ (gl.count("glBindTexture") - bound) + " binds, " + (gl.count("glGenTextures") - made) + " uploaded");
		}
	}

	boolean until(BooleanSupplier done, int frames) {
		for (; frames > 0; frames--) {
			// done is checked before each frame, so a condition that already holds draws nothing.
			if (done.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return false;
	}

	int screen() {
		return activity.currentAdapter.id;
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouch(null, MotionEvent.obtain(now, now, action, x + 400, 240 - y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	AbstractGameAdapter game() {
		return (AbstractGameAdapter) activity.currentAdapter;
	}

	/**
	 * Swipes across the first item in sight that matches, and draws the next frame.
	 */
	boolean slice(Predicate<AbstractGameAdapter.Item> which) {
		for (AbstractGameAdapter.Item item : game().items) {
			// Items are limited to within 340 units of the centre, so the swipe, 45 units to
			// either side, stays inside the 400-unit half-width.
			if (!item.cut && item.y > -200 && Math.abs(item.x) < 340 && which.test(item)) {
				touch(MotionEvent.ACTION_DOWN, item.x - 45, item.y);
				touch(MotionEvent.ACTION_MOVE, item.x + 45, item.y);
				touch(MotionEvent.ACTION_UP, item.x + 45, item.y);
				frame();
				return true;
			}
		}
		return false;
	}

	boolean sliceFruit() {
		return slice(item -> item.model != GLModels.BOMB);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * From the cover, by touches: play, then the mode at (x, y) of the mode select.
	 */
	AbstractGameAdapter startMode(float x, float y) {
		tap(0, 0);
		tap(x, y);
		// Seeding after the mode starts makes each test see the same items on every run.
		game().random.setSeed(1);
		return game();
	}
}
