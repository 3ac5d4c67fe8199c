package com.jg.ninjafruit;

/**
 * The task mode without bombs, until a player has reached stage 10.
 */
public class TaskHelperAdapter extends TaskGameAdapter {
	public TaskHelperAdapter(GameContext context) {
		super(context, false);
	}
}
