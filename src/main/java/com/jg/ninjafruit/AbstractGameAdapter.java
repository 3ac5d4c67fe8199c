package com.jg.ninjafruit;

import android.os.SystemClock;

import com.jg.ninjafruit.model3d.GLModels;
import com.jgames.game.IGameAdapter;
import com.jgames.game.view.GLPerspective;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * The play all modes share: fruit and bombs thrown up from below fall back with gravity; a blade
 * segment that crosses a fruit cuts it in two pieces and scores 1, one that crosses a bomb shakes
 * the screen (42), then sounds it (40) and ends the round. An uncut fruit that falls out of sight
 * is a miss. Game time runs only while the round is updated.
 */
public abstract class AbstractGameAdapter extends IGameAdapter {
	private static final float GRAVITY = 500, RADIUS = 40, BOTTOM = -300;
	private static final long BOMB_MILLIS = 1000;
	protected final GameContext context;
	final Random random = new Random();
	final ArrayList<Item> items = new ArrayList<Item>();
	private final int endMessage;
	private final boolean bombs;
	private int score;
	private int highScore;
	protected long time;
	private long lastUpdate;
	private long nextThrow;
	private boolean over;

	static class Item {
		final int model;
		float x, y, vx, vy, degree, spin, apart;
		boolean cut;

		Item(int model) {
			this.model = model;
		}
	}

	protected AbstractGameAdapter(GameContext context, int id, int endMessage, boolean bombs) {
		super(id);
		this.context = context;
		this.endMessage = endMessage;
		this.bombs = bombs;
	}

	@Override
	public synchronized void onStart() {
		items.clear();
		score = 0;
		time = 0;
		nextThrow = 500;
		over = false;
		context.touchLayer.clear();
		context.sound.startBackground();
	}

	@Override
	public void onResume() {
		lastUpdate = SystemClock.uptimeMillis();
		context.touchLayer.disableNewTouch = over;
	}

	@Override
	public void onPause() {
		context.touchLayer.disableNewTouch = true;
	}

	@Override
	public synchronized void updateModel(GameContext context) {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - lastUpdate) / 1000f;
		time += now - lastUpdate;
		lastUpdate = now;
		if (!over && time >= nextThrow) {
			for (int n = waveSize(); n > 0; n--) {
				throwItem();
			}
			nextThrow = time + interval();
		}
		for (Item item : items) {
			item.vy -= GRAVITY * seconds;
			item.x += item.vx * seconds;
			item.y += item.vy * seconds;
			item.degree += item.spin * seconds;
			if (item.cut) {
				item.apart += 120 * seconds;
			}
		}
		for (TouchLayer.Segment segment : context.touchLayer.takeCuts()) {
			for (Item item : items) {
				if (!over && !item.cut && crosses(segment, item)) {
					cut(item);
				}
			}
		}
		for (Iterator<Item> it = items.iterator(); it.hasNext();) {
			Item item = it.next();
			if (item.y < BOTTOM && item.vy < 0) {
				it.remove();
				if (!over && !item.cut && item.model != GLModels.BOMB) {
					missed();
				}
			}
		}
		if (!over) {
			checkRules();
		}
	}

	private void throwItem() {
		Item item = new Item(bombs && random.nextInt(6) == 0 ? GLModels.BOMB : random.nextInt(GLModels.FRUITS));
		item.x = random.nextInt(500) - 250;
		item.y = BOTTOM;
		item.vx = random.nextInt(120) - 60 - item.x / 2;
		item.vy = 520 + random.nextInt(130);
		item.spin = random.nextInt(360) - 180;
		items.add(item);
	}

	/**
	 * True when the point of the segment nearest to the item is within its radius.
	 */
	private static boolean crosses(TouchLayer.Segment s, Item item) {
		float dx = s.x1 - s.x0, dy = s.y1 - s.y0;
		float t = ((item.x - s.x0) * dx + (item.y - s.y0) * dy) / (dx * dx + dy * dy);
		t = Math.max(0, Math.min(1, t));
		return Math.hypot(s.x0 + t * dx - item.x, s.y0 + t * dy - item.y) < RADIUS;
	}

	private void cut(Item item) {
		item.cut = true;
		if (item.model == GLModels.BOMB) {
			context.handler.sendEmptyMessage(42);
			context.handler.sendEmptyMessageDelayed(40, BOMB_MILLIS);
			gameOver(BOMB_MILLIS);
		} else {
			score++;
			highScore = Math.max(highScore, score);
			context.sound.playEffect(SoundAdapter.CUT);
			cutFruit();
		}
	}

	protected void cutFruit() {
	}

	protected void missed() {
	}

	protected void checkRules() {
	}

	protected int waveSize() {
		return 1 + random.nextInt(3);
	}

	protected long interval() {
		return 1800;
	}

	/**
	 * Ends the round: no more cuts, and the mode's end message after the delay.
	 */
	protected void gameOver(long delay) {
		over = true;
		context.touchLayer.disableNewTouch = true;
		context.handler.sendEmptyMessageDelayed(endMessage, delay);
	}

	@Override
	public synchronized void onDrawFrame(GLPerspective perspective) {
		for (Item item : items) {
			int texture = GLTextures.FRUIT + item.model;
			if (item.cut) {
				perspective.drawModel(context.models, item.model, 1, texture, item.x - item.apart, item.y, RADIUS, item.degree);
				perspective.drawModel(context.models, item.model, 2, texture, item.x + item.apart, item.y, RADIUS, item.degree);
			} else {
				perspective.drawModel(context.models, item.model, 0, texture, item.x, item.y, RADIUS, item.degree);
			}
		}
		context.touchLayer.draw(perspective);
		perspective.drawNumber(score, -380, 210, 40);
		perspective.drawQuad(GLTextures.BEST, -340, 170, 96, 24, 0);
		perspective.drawNumber(highScore, -280, 170, 24);
		perspective.drawQuad(GLTextures.PAUSE, 340, 210, 100, 40, 0);
	}

	/**
	 * A touch down on the pause control pauses the round.
	 */
	@Override
	public void touched(float x, float y, int action) {
		if (action == 0 && Math.abs(x - 340) < 50 && Math.abs(y - 210) < 20) {
			context.handler.sendEmptyMessage(GameActivity.GAMEING_PAUSE);
		}
	}

	public int getScore() {
		return score;
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}
}
