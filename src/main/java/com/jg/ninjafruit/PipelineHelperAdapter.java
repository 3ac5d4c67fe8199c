package com.jg.ninjafruit;

/**
 * The pipeline mode without bombs, until a player's best reaches 100.
 */
public class PipelineHelperAdapter extends PipelineGameAdapter {
	public PipelineHelperAdapter(GameContext context) {
		super(context, false);
	}
}
