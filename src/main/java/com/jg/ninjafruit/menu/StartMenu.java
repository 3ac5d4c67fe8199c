/*
 * Lays out four mode controls in a two-by-two grid, 300 units apart across and 120 down, each
 * posting its mode's number.
 */
package com.jg.ninjafruit.menu;

import com.jg.ninjafruit.GLTextures;
import com.jg.ninjafruit.GameContext;

/**
 * Screen 85, the mode select: classic 81, zen 82, task 79, pipeline 83.
 */
public class StartMenu extends AbstractMenu {
	public StartMenu(GameContext context, int id) {
		super(context, id);
		addControl(GLTextures.CLASSIC, -150, 60, 81);
		addControl(GLTextures.ZEN, 150, 60, 82);
		addControl(GLTextures.TASK, -150, -60, 79);
		addControl(GLTextures.PIPELINE, 150, -60, 83);
	}
}
