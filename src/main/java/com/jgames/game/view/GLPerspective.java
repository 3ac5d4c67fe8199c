/*
 * Sets up OpenGL ES 1.0 for textured 2D drawing in an orthographic view centred on the surface,
 * then draws quads, models and digit strings. viewOrtho and every draw method use the public gl
 * field rather than any GL argument, so that field must hold the current surface's GL before
 * setupView or any drawing. preDrawing starts each frame by clearing, applying any pending shake
 * and drawing the full-screen background.
 */
package com.jgames.game.view;

import android.content.res.Resources;

import com.jg.ninjafruit.GLTextures;
import com.jg.ninjafruit.GameConstant;
import com.jg.ninjafruit.GameContext;
import com.jg.ninjafruit.model3d.GLModels;
import com.jgames.game.geometry3d.Cache3d;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL state and drawing in game units: origin at the centre, y up.
 */
public class GLPerspective {
	public GL10 gl;
	private final GLTextures textures;
	private final Random random = new Random();
	/**
	 * Volatile so that a count set by qiuck on another thread is seen by preDrawing, which lowers
	 * it by one per frame.
	 */
	private volatile int quake = 0;

	public GLPerspective(GLTextures textures) {
		this.textures = textures;
	}

	/**
	 * Sets up a new surface, whose textures must all be uploaded again.
	 */
	public void setupView(GL10 gl, int width, int height) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0, 0, 0, 1);
		// Both arrays stay enabled because drawQuad supplies vertex and texture-coordinate
		// pointers on every call.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		viewOrtho(width, height);
		textures.prepareLoading();
	}

	public void viewPort(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void viewOrtho(int width, int height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A width of 800 gives x from -400 to 400, so one game unit is one pixel; models must stay
		// within -400 to 400 in z or they are clipped.
		gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -400, 400);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Shakes the view for the given number of frames, less each frame.
	 */
	public void qiuck(int frames) {
		quake = frames;
	}

	public void preDrawing(GameContext context, GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Each axis moves by up to ±shake/6, so 12 frames left gives at most ±2 units, and the
		// shake fades as the count falls.
		int shake = quake;
		if (shake > 0) {
			quake = shake - 1;
			gl.glTranslatef((random.nextFloat() - 0.5f) * shake / 3, (random.nextFloat() - 0.5f) * shake / 3, 0);
		}
		drawQuad(GLTextures.BACKGROUND, 0, 0, GameConstant.screenWidth, GameConstant.screenHeight, 0);
	}

	/**
	 * Uploads a few textures; true when all are uploaded.
	 */
	public boolean loadTextures(Resources resources) {
		return textures.load(gl, 4);
	}

	public float loadingProgress() {
		return textures.progress();
	}

	public void drawQuad(int texture, float x, float y, float width, float height, float degree) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(degree, 0, 0, 1);
		gl.glScalef(width, height, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures.get(texture));
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Cache3d.quad);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Cache3d.quadUv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	public void drawModel(GLModels models, int model, int part, int texture, float x, float y,
			float size, float degree) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(degree, 0.3f, 0.2f, 1);
		gl.glScalef(size, size, size);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures.get(texture));
		models.draw(gl, model, part);
		gl.glPopMatrix();
	}

	public void drawNumber(int number, float x, float y, float size) {
		String digits = Integer.toString(number);
		for (int i = 0; i < digits.length(); i++) {
			// Digit c picks texture GLTextures.NUMBER + c, and digits step 0.7 × size apart: 105
			// at size 20 is drawn at x, x+14 and x+28.
			drawQuad(GLTextures.NUMBER + digits.charAt(i) - '0', x + i * size * 0.7f, y, size, size, 0);
		}
	}
}
