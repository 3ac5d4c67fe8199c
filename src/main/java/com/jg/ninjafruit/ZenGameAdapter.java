/*
 * Adds a one-minute clock to the shared play: the round ends once game time reaches it, and the
 * whole seconds left are drawn.
 */
package com.jg.ninjafruit;

import com.jgames.game.view.GLPerspective;

/**
 * Mode 82: no bombs; the round ends when its clock runs out (131).
 */
public class ZenGameAdapter extends AbstractGameAdapter {
	private static final long ZEN_MILLIS = 60000;

	public ZenGameAdapter(GameContext context) {
		super(context, 82, 131, false);
	}

	@Override
	protected void checkRules() {
		if (time >= ZEN_MILLIS) {
			gameOver(0);
		}
	}

	@Override
	public synchronized void onDrawFrame(GLPerspective perspective) {
		super.onDrawFrame(perspective);
		// Integer division rounds down, so 1500 ms left shows 1.
		perspective.drawNumber((int) Math.max(0, (ZEN_MILLIS - time) / 1000), -20, 210, 40);
	}
}
