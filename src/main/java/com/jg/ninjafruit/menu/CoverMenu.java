package com.jg.ninjafruit.menu;

import com.jg.ninjafruit.GLTextures;
import com.jg.ninjafruit.GameActivity;
import com.jg.ninjafruit.GameContext;

/**
 * Screen 80, the cover: play goes to the mode select (18).
 */
public class CoverMenu extends AbstractMenu {
	private final GameActivity activity;

	public CoverMenu(GameContext context, GameActivity activity, int id) {
		super(context, id);
		this.activity = activity;
		addControl(GLTextures.PLAY, 0, 0, 18);
	}

	/**
	 * Tells the activity that the cover shows (IN_COVER_VIEW).
	 */
	@Override
	public void onResume() {
		activity.sendMessage(0);
	}
}
