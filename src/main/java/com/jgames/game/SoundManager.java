package com.jgames.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Sound effects by id from a SoundPool and one looping background music. A manager made with
 * sound off plays nothing.
 */
public class SoundManager {
	public final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray effects = new SparseIntArray();
	private final Context context;
	private final int musicResource;
	private final boolean isSound;
	private MediaPlayer music;
	private boolean background = false;

	public SoundManager(Context context, boolean isSound, int musicResource) {
		this.context = context;
		this.isSound = isSound;
		this.musicResource = musicResource;
	}

	protected void addEffect(int id, int resource) {
		effects.put(id, pool.load(context, resource, 1));
	}

	public boolean isSound() {
		return isSound;
	}

	public void playEffect(int id) {
		if (isSound && effects.indexOfKey(id) >= 0) {
			pool.play(effects.get(id), 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Starts the background music of a round.
	 */
	public void startBackground() {
		background = true;
		start();
	}

	public void endBackground() {
		background = false;
		stop();
		if (music != null) {
			music.seekTo(0);
		}
	}

	/**
	 * Goes on with the background music, when a round has it and sound is on.
	 */
	public void start() {
		if (isSound && background && music == null) {
			music = MediaPlayer.create(context, musicResource);
			if (music != null) {
				music.setLooping(true);
			}
		}
		if (isSound && background && music != null) {
			music.start();
		}
	}

	public void stop() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public void release() {
		if (music != null) {
			music.release();
			music = null;
		}
		pool.release();
	}
}
