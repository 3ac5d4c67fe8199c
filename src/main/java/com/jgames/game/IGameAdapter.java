package com.jgames.game;

import com.jg.ninjafruit.GameContext;
import com.jgames.game.view.GLPerspective;

/**
 * One screen of the game: its lifecycle, its model update, its drawing and its touches.
 * Touch actions: 0 down, 1 up, 2 move; points are in game units.
 */
public abstract class IGameAdapter {
	public int id;

	protected IGameAdapter(int id) {
		this.id = id;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public boolean isPaused() {
		return false;
	}

	public void preUpdate(GameContext context) {
	}

	public void updateModel(GameContext context) {
	}

	public abstract void onDrawFrame(GLPerspective perspective);

	public void touched(float x, float y, int action) {
	}
}
