/*
 * Bundles the objects that screens share: the handler for posting messages, the loaded models, a
 * sound manager assigned from outside, and the blade's touch layer.
 */
package com.jg.ninjafruit;

import android.content.Context;
import android.os.Handler;

import com.jg.ninjafruit.model3d.GLModels;
import com.jgames.game.SoundManager;

/**
 * What the screens share: the sound, the blade, the models, and the activity's handler.
 */
public class GameContext {
	public SoundManager sound;
	public final TouchLayer touchLayer = new TouchLayer();
	public final Handler handler;
	public final GLModels models;

	public GameContext(Context activity, Handler handler, GLModels models, GLTextures textures) {
		this.handler = handler;
		this.models = models;
	}

	public void addTouchPoint(float x, float y, float distance, float dx, float dy, float degree,
			float radius) {
		touchLayer.add(x, y, distance, dx, dy, degree);
	}

	public void release() {
		// This drops both the fading trail and any cuts not yet taken.
		touchLayer.clear();
	}
}
