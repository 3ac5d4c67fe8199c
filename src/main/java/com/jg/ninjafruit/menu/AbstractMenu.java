/*
 * Controls are stored as four ints: texture, centre x, centre y and message. Drawing and touch
 * walk the same list through the isShown filter, so a hidden control is neither drawn nor
 * touchable. Every control is 256 by 64.
 */
package com.jg.ninjafruit.menu;

import com.jg.ninjafruit.GameContext;
import com.jgames.game.IGameAdapter;
import com.jgames.game.view.GLPerspective;

import java.util.ArrayList;

/**
 * A menu of controls, each a texture with its word that posts a message when touched down.
 */
public abstract class AbstractMenu extends IGameAdapter {
	private static final int WIDTH = 256, HEIGHT = 64;
	protected final GameContext context;
	private final ArrayList<int[]> controls = new ArrayList<int[]>();

	protected AbstractMenu(GameContext context, int id) {
		super(id);
		this.context = context;
	}

	protected void addControl(int texture, int x, int y, int message) {
		controls.add(new int[] { texture, x, y, message });
	}

	protected boolean isShown(int message) {
		return true;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		for (int[] control : controls) {
			if (isShown(control[3])) {
				perspective.drawQuad(control[0], control[1], control[2], WIDTH, HEIGHT, 0);
			}
		}
	}

	@Override
	public void touched(float x, float y, int action) {
		for (int[] control : controls) {
			// A hit is a touch down within half the size of the centre on each axis. For a control
			// at 0,0, |x| must be below 128 and |y| below 32.
			if (action == 0 && isShown(control[3]) && Math.abs(x - control[1]) < WIDTH / 2
					&& Math.abs(y - control[2]) < HEIGHT / 2) {
				context.handler.sendEmptyMessage(control[3]);
			}
		}
	}
}
