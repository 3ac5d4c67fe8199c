package com.jg.ninjafruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start run, outside the test run: loads the game, goes to a Classic round by
 * touches, slices a fruit, then pauses with the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
	@Test
	public void start() {
		Play.print = true;
		Play play = new Play();
		play.startMode(-150, 60);
		play.until(play::sliceFruit, 200);
		play.back();
		play.frame();
	}
}
