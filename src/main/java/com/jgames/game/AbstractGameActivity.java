package com.jgames.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.jg.ninjafruit.GameConstant;

/**
 * Base of a game activity: a main-thread handler that hands each message to handleMessage, the
 * screen size and a fixed frame pace.
 */
public abstract class AbstractGameActivity extends Activity {
	private static final long FRAME_MILLIS = 33;
	protected final Handler handler = new Handler(Looper.getMainLooper(), message -> {
		handleMessage(message);
		return true;
	});
	private long lastFrame = 0;

	protected abstract boolean handleMessage(Message message);

	public void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Reads the display as landscape: the longer side is the width.
	 */
	protected void initScreenLandscape() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = Math.max(metrics.widthPixels, metrics.heightPixels);
		int height = Math.min(metrics.widthPixels, metrics.heightPixels);
		GameConstant.screenRealHeight = height;
		GameSettings.onChange(width, height);
	}

	/**
	 * Sleeps what is left of the frame's time since the last frame.
	 */
	protected void sleepFixedTime() {
		long wait = lastFrame + FRAME_MILLIS - SystemClock.uptimeMillis();
		if (wait > 0) {
			SystemClock.sleep(wait);
		}
		lastFrame = SystemClock.uptimeMillis();
	}
}
