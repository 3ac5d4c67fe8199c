/*
 * Draws the background, then the game screen it wraps as next, then a dimming layer over both. On
 * the first frame after init, it tells the activity that the pause is showing.
 */
package com.jg.ninjafruit.adapter;

import com.jg.ninjafruit.GLTextures;
import com.jg.ninjafruit.GameActivity;
import com.jg.ninjafruit.GameConstant;
import com.jgames.game.view.GLPerspective;

/**
 * Screen 77: the paused game, drawn dimmed behind the pause buttons.
 */
public class PauseAdapter extends AdapterWrapper {
	private final GameActivity activity;
	private boolean firstFrame;

	public PauseAdapter(GameActivity activity) {
		super(activity, 77);
		this.activity = activity;
	}

	public void init() {
		firstFrame = true;
	}

	@Override
	public boolean isPaused() {
		return true;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		int width = GameConstant.screenWidth, height = GameConstant.screenHeight;
		perspective.drawQuad(GLTextures.BACKGROUND, 0, 0, width, height, 0);
		// The wrapped screen is drawn between the background and the dim layer, so the frozen game
		// shows through the dimming.
		getNext().onDrawFrame(perspective);
		perspective.drawQuad(GLTextures.DIM, 0, 0, width, height, 0);
		if (firstFrame) {
			firstFrame = false;
			activity.noticeShowPause();
		}
	}
}
