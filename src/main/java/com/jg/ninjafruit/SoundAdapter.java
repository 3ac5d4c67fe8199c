package com.jg.ninjafruit;

import android.content.Context;

import com.jgames.game.SoundManager;

/**
 * The game's sounds: swipes 7 to 10, the bomb 16, the cut, and the background music.
 */
public class SoundAdapter extends SoundManager {
	public static final int CUT = 3;
	private static SoundAdapter instance = null;

	private SoundAdapter(Context context, boolean isSound) {
		super(context, isSound, R.raw.music);
		for (int swipe = 7; swipe <= 10; swipe++) {
			addEffect(swipe, R.raw.swipe);
		}
		addEffect(16, R.raw.bomb);
		addEffect(CUT, R.raw.cut);
	}

	/**
	 * A new manager replaces the one made with the other sound setting.
	 */
	public static synchronized SoundManager getInstance(Context context, boolean isSound) {
		if (instance != null && instance.isSound() != isSound) {
			releaseInstance();
		}
		if (instance == null) {
			instance = new SoundAdapter(context.getApplicationContext(), isSound);
		}
		return instance;
	}

	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
}
