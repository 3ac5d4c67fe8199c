package com.jg.ninjafruit;

import com.jgames.game.view.GLPerspective;

/**
 * Mode 79: stage n asks for 3 + 2n cuts within 15 seconds; met, the next stage begins; failed,
 * the round ends (140). Draws the stage and the cuts still asked.
 */
public class TaskGameAdapter extends AbstractGameAdapter {
	private static final long STAGE_MILLIS = 15000;
	int stage;
	private int stageCuts;
	private long stageStart;

	public TaskGameAdapter(GameContext context) {
		this(context, true);
	}

	protected TaskGameAdapter(GameContext context, boolean bombs) {
		super(context, 79, 140, bombs);
	}

	public int getStage() {
		return stage;
	}

	private int goal() {
		return 3 + 2 * stage;
	}

	@Override
	public synchronized void onStart() {
		super.onStart();
		stage = 0;
		stageCuts = 0;
		stageStart = 0;
	}

	@Override
	protected void cutFruit() {
		if (++stageCuts >= goal()) {
			stage++;
			stageCuts = 0;
			stageStart = time;
		}
	}

	@Override
	protected void checkRules() {
		if (time - stageStart > STAGE_MILLIS) {
			gameOver(0);
		}
	}

	@Override
	public synchronized void onDrawFrame(GLPerspective perspective) {
		super.onDrawFrame(perspective);
		perspective.drawNumber(stage + 1, -20, 210, 40);
		perspective.drawNumber(goal() - stageCuts, -20, 170, 24);
	}
}
