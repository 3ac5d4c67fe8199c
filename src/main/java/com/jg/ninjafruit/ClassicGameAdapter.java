/*
 * Adds a miss count to the shared play: the round ends at the third missed fruit, and one miss
 * mark is drawn per counted miss beside the score.
 */
package com.jg.ninjafruit;

import com.jgames.game.view.GLPerspective;

/**
 * Mode 81: three missed fruit or a bomb end the round (35).
 */
public class ClassicGameAdapter extends AbstractGameAdapter {
	private int misses;

	public ClassicGameAdapter(GameContext context) {
		super(context, 81, 35, true);
	}

	@Override
	public synchronized void onStart() {
		super.onStart();
		misses = 0;
	}

	@Override
	protected void missed() {
		// The pre-increment with == ends the round exactly once, because the base class stops
		// calling missed after gameOver.
		if (++misses == 3) {
			gameOver(0);
		}
	}

	@Override
	public synchronized void onDrawFrame(GLPerspective perspective) {
		super.onDrawFrame(perspective);
		for (int i = 0; i < misses; i++) {
			perspective.drawQuad(GLTextures.MISS, 260 + i * 40, 160, 32, 32, 0);
		}
	}
}
