package com.jg.ninjafruit;

/**
 * Mode 83: one fruit at a time, ever faster; one missed fruit ends the round (153).
 */
public class PipelineGameAdapter extends AbstractGameAdapter {
	public PipelineGameAdapter(GameContext context) {
		this(context, true);
	}

	protected PipelineGameAdapter(GameContext context, boolean bombs) {
		super(context, 83, 153, bombs);
	}

	@Override
	protected int waveSize() {
		return 1;
	}

	@Override
	protected long interval() {
		return Math.max(300, 1000 - 10 * getScore());
	}

	@Override
	protected void missed() {
		gameOver(0);
	}
}
