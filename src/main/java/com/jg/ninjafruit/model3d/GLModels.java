package com.jg.ninjafruit.model3d;

import android.content.res.Resources;

import com.jg.ninjafruit.R;
import com.jgames.game.geometry3d.Cache3d;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The fruit models (0 to 3) and the bomb (4), read from res/raw/models.bin: the model count, then
 * for each its vertex count and per vertex x, y, z, u, v (big-endian ints and floats). The first
 * half of a model's triangles is its upper half, so a cut fruit draws as two pieces.
 */
public class GLModels {
	public static final int FRUITS = 4, BOMB = 4;
	private FloatBuffer[] vertices;
	private FloatBuffer[] uvs;
	private int[] counts;

	public void loadModels(Resources resources) {
		try (DataInputStream in = new DataInputStream(
				new BufferedInputStream(resources.openRawResource(R.raw.models)))) {
			int models = in.readInt();
			vertices = new FloatBuffer[models];
			uvs = new FloatBuffer[models];
			counts = new int[models];
			for (int m = 0; m < models; m++) {
				counts[m] = in.readInt();
				float[] xyz = new float[counts[m] * 3];
				float[] uv = new float[counts[m] * 2];
				for (int v = 0; v < counts[m]; v++) {
					for (int k = 0; k < 3; k++) {
						xyz[v * 3 + k] = in.readFloat();
					}
					for (int k = 0; k < 2; k++) {
						uv[v * 2 + k] = in.readFloat();
					}
				}
				vertices[m] = Cache3d.buffer(xyz);
				uvs[m] = Cache3d.buffer(uv);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Part 0 draws the whole model, 1 its upper half, 2 its lower half.
	 */
	public void draw(GL10 gl, int model, int part) {
		int half = counts[model] / 2;
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices[model]);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvs[model]);
		gl.glDrawArrays(GL10.GL_TRIANGLES, part == 2 ? half : 0, part == 0 ? counts[model] : half);
	}
}
