/*
 * Draws the values the activity sets before showing it: the score, the best score, and the
 * new-record mark when flagged, above the shared controls. The submit control stays hidden until
 * showSubmit is called.
 */
package com.jg.ninjafruit.menu;

import com.jg.ninjafruit.GLTextures;
import com.jg.ninjafruit.GameContext;
import com.jgames.game.view.GLPerspective;

/**
 * Screen 84: the score, the best and a new-record mark; retry (65), modes (18) and, once shown,
 * submit (68).
 */
public class GameoverMenu extends AbstractMenu {
	private boolean newRecord;
	private int score;
	private int bestScore;
	/**
	 * previousMenu is only stored here, for reading back through getPreviousMenu.
	 */
	private int previousMenu;
	private long recordKey;
	private boolean submit;

	public GameoverMenu(GameContext context, int id) {
		super(context, id);
		addControl(GLTextures.RETRY, -150, -120, 65);
		addControl(GLTextures.MODES, 150, -120, 18);
		addControl(GLTextures.SUBMIT, 0, -190, 68);
	}

	@Override
	protected boolean isShown(int message) {
		// Every control except submit (68) is always shown. Submit appears only once the flag is
		// set, and nothing here clears that flag.
		return message != 68 || submit;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		super.onDrawFrame(perspective);
		perspective.drawNumber(score, -60, 110, 80);
		if (newRecord) {
			perspective.drawQuad(GLTextures.NEW, 200, 110, 128, 32, 0);
		}
		perspective.drawQuad(GLTextures.BEST, -130, 10, 128, 32, 0);
		perspective.drawNumber(bestScore, -20, 10, 40);
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public void setPreviousMenu(int previousMenu) {
		this.previousMenu = previousMenu;
	}

	public int getPreviousMenu() {
		return previousMenu;
	}

	public void setRecordKey(long recordKey) {
		this.recordKey = recordKey;
	}

	public void showSubmit() {
		submit = true;
	}
}
