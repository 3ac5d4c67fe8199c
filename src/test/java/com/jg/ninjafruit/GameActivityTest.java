/*
 * Drives GameActivity end to end under Robolectric through Play, which acts as both the player and
 * the GL thread. Each outcome is checked by the current adapter's screen id, view visibility,
 * stored preferences and the shadowed sound pool and vibrator. The ids are the ones these flows
 * reach: 80 after launch, 85 after the first tap, one id per mode, 77 after back in a round and 84
 * when a round ends.
 */
package com.jg.ninjafruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;

import com.jg.ninjafruit.model3d.GLModels;
import com.jgames.game.PrefferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private static ShadowSoundPool sounds(Play play) {
		return shadowOf(play.activity.gamecontext.sound.pool);
	}

	@Test
	public void launchLoadsEveryTextureThenShowsTheCoverAndItsToggles() throws Exception {
		Play play = new Play();
		assertEquals(80, play.screen());
		// One glGenTextures call is expected per file in the imgs_800_480 asset folder, since
		// StandInGL counts calls, not ids.
		assertEquals(play.activity.getAssets().list("imgs_800_480").length, play.gl.count("glGenTextures"));
		assertEquals(View.VISIBLE, play.activity.findViewById(R.id.option_view).getVisibility());
	}

	@Test
	public void togglesStoreTheirSettingAndSilenceSoundAndVibration() {
		Play play = new Play();
		ShadowVibrator vibrator = shadowOf((Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE));
		play.activity.sendMessage(42);
		play.activity.sendMessage(40);
		play.frame();
		// With both toggles on, messages 42 then 40 and one frame give 580 ms of vibration and the
		// bomb sound.
		assertEquals(580, vibrator.getMilliseconds());
		assertTrue(sounds(play).wasResourcePlayed(R.raw.bomb));
		// Clears the recorded vibration so that the later check of 0 ms sees only what happens
		// after the toggles.
		ShadowVibrator.reset();
		play.click(R.id.music_bt);
		play.click(R.id.shake_bt);
		assertFalse(PrefferHelper.getPreffer(play.activity, "sound", true));
		assertFalse(PrefferHelper.getPreffer(play.activity, "Shake", true));
		play.activity.sendMessage(42);
		play.activity.sendMessage(40);
		play.frame();
		assertEquals(0, vibrator.getMilliseconds());
		assertFalse(sounds(play).wasResourcePlayed(R.raw.bomb));
	}

	@Test
	public void coverLeadsByTouchesToEachModeWhichBackPausesAndMenuLeaves() {
		Play play = new Play();
		// A tap followed by back must return to id 80, and a tap followed by startFromReplay must
		// do the same.
		play.tap(0, 0);
		play.back();
		assertEquals(80, play.screen());
		play.tap(0, 0);
		play.activity.startFromReplay();
		assertEquals(80, play.screen());
		// Each row holds the tap position on the mode select and the screen id that mode must
		// show.
		for (int[] mode : new int[][] { { -150, 60, 81 }, { 150, 60, 82 }, { -150, -60, 79 }, { 150, -60, 83 } }) {
			play.tap(0, 0);
			assertEquals(85, play.screen());
			play.tap(mode[0], mode[1]);
			assertEquals(mode[2], play.screen());
			play.back();
			assertEquals(77, play.screen());
			assertEquals(View.VISIBLE, play.activity.findViewById(R.id.pauseview).getVisibility());
			play.click(R.id.pauseview_menu);
			assertEquals(80, play.screen());
		}
	}

	@Test
	public void aSliceScoresAndThePausedRoundSurvivesActivityPauseAndANewSurface() {
		Play play = new Play();
		AbstractGameAdapter game = play.startMode(-150, 60);
		assertTrue(play.until(play::sliceFruit, 200));
		assertEquals(1, game.getScore());
		assertTrue(sounds(play).wasResourcePlayed(R.raw.swipe));
		assertTrue(sounds(play).wasResourcePlayed(R.raw.cut));
		// Pausing and resuming the activity must leave the round on the paused id 77.
		play.controller.pause().resume();
		assertEquals(77, play.screen());
		// A new surface shows id 78, then must return to 77 within 30 frames, with the same
		// adapter and score kept.
		play.activity.onSurfaceCreated(play.gl.gl, null);
		assertEquals(78, play.screen());
		assertTrue(play.until(() -> play.screen() == 77, 30));
		play.click(R.id.pauseview_resume);
		assertSame(game, play.activity.currentAdapter);
		assertEquals(1, game.getScore());
		play.back();
		// Retry from the pause view must reset the score to 0.
		play.click(R.id.pauseview_retry);
		assertEquals(0, game.getScore());
	}

	@Test
	public void classicEndsAfterThreeMissesStoringTheRecordAndRetryRestartsIt() {
		Play play = new Play();
		play.startMode(-150, 60);
		assertTrue(play.until(play::sliceFruit, 200));
		// The round gets up to 1000 frames to end by itself after one fruit is sliced.
		assertTrue(play.until(() -> play.screen() == 84, 1000));
		assertEquals(1, PrefferHelper.getPreffer(play.activity, "class_highscore", 0));
		// This end-screen tap must restart the mode, as id 81 and a zero score show.
		play.tap(-150, -120);
		assertEquals(81, play.screen());
		assertEquals(0, play.game().getScore());
		assertEquals(View.GONE, play.activity.findViewById(R.id.option_view).getVisibility());
		assertEquals(View.INVISIBLE, play.activity.findViewById(R.id.gameoverview).getVisibility());
	}

	@Test
	public void aBombShakesAndEndsClassic() {
		Play play = new Play();
		play.startMode(-150, 60);
		// When no bomb is in sight a fruit is sliced, but && false keeps the result false, so
		// until stops only once a bomb is sliced.
		assertTrue(play.until(() -> play.slice(item -> item.model == GLModels.BOMB) || play.sliceFruit() && false, 2000));
		assertEquals(580, shadowOf((Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(play.until(() -> play.screen() == 84, 40));
		assertTrue(sounds(play).wasResourcePlayed(R.raw.bomb));
	}

	@Test
	public void zenEndsWhenItsClockRunsOut() {
		Play play = new Play();
		play.startMode(150, 60);
		// Robolectric's SystemClock.sleep advances the simulated clock without waiting; after 59 s
		// the id is still 82 and after 61 s it is 84, so the round's clock ends between them.
		SystemClock.sleep(59000);
		play.frame();
		assertEquals(82, play.screen());
		SystemClock.sleep(2000);
		play.frame();
		assertEquals(84, play.screen());
		play.back();
		assertEquals(View.INVISIBLE, play.activity.findViewById(R.id.gameoverview).getVisibility());
	}

	@Test
	public void taskAdvancesOnItsGoalEndsWhenTimeRunsOutAndDropsItsHelperAtStageTen() {
		Play play = new Play();
		TaskGameAdapter task = (TaskGameAdapter) play.startMode(-150, -60);
		assertTrue(play.until(() -> play.sliceFruit() && task.getStage() == 1, 1000));
		SystemClock.sleep(16000);
		play.frame();
		assertEquals(84, play.screen());
		// After one stage is cleared, the stored best stage is 2.
		assertEquals(2, PrefferHelper.getPreffer(play.activity, "task_maxstage", 0));
		// Setting stage 9 before the retry checks which adapter the retry builds at that stage.
		task.stage = 9;
		play.tap(-150, -120);
		assertEquals(TaskGameAdapter.class, play.activity.currentAdapter.getClass());
	}

	@Test
	public void pipelineEndsOnOneMissAndDropsItsHelperAtABestOfHundred() {
		Play play = new Play();
		assertTrue(play.startMode(150, -60) instanceof PipelineHelperAdapter);
		assertTrue(play.until(() -> play.screen() == 84, 200));
		// A stored best of 100 makes the retry build PipelineGameAdapter instead of the helper.
		PrefferHelper.putPreffer(play.activity, "pipeline_highscore", 100);
		play.tap(-150, -120);
		assertEquals(PipelineGameAdapter.class, play.activity.currentAdapter.getClass());
	}
}
