package com.jg.ninjafruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void launchLoadsEveryTextureThenShowsTheCoverAndItsToggles() throws Exception {
		Play play = new Play().surface();
		assertEquals(78, play.screen());
		assertTrue(play.until(() -> play.screen() == 80, 30));
		int textures = play.activity.getAssets().list("imgs_800_480").length;
		assertEquals(textures, play.gl.count("glGenTextures"));
		assertEquals(View.VISIBLE, play.activity.findViewById(R.id.option_view).getVisibility());
		assertEquals(View.VISIBLE, play.activity.findViewById(R.id.music_bt).getVisibility());
	}
}
