package com.jg.ninjafruit.adapter;

import android.content.res.Resources;

import com.jg.ninjafruit.GLTextures;
import com.jgames.game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen 78: uploads the textures a few each frame, drawing the progress, then hands over to the
 * next screen.
 */
public class LoadingAdapter extends AdapterWrapper {
	private boolean loaded;

	public LoadingAdapter(AdapterCallBack callBack) {
		super(callBack, 78);
	}

	public void onGLCreate(GL10 gl, Resources resources) {
		loaded = false;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		if (!loaded && callBack.loadingGL()) {
			loaded = true;
			callBack.finishLoading(this, getNext());
		}
		float progress = perspective.loadingProgress();
		perspective.drawQuad(GLTextures.LOADING, 0, 40, 256, 64, 0);
		perspective.drawQuad(GLTextures.BAR, -200 + 200 * progress, -40, 400 * progress, 20, 0);
	}
}
