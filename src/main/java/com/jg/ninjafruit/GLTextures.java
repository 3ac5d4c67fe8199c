/*
 * Uploads png images from an assets folder into GL textures, one slot per file. prepareLoading
 * queues the slots whose file exists, and load uploads a bounded number per call so the work
 * spreads over frames. progress reports the share already uploaded, and get maps a slot to its GL
 * name, which stays 0 for a slot never loaded. Subclasses pick the decode scale through
 * sampleSize.
 */
package com.jg.ninjafruit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A table of texture slots; slot n is the file n.png in the assets folder. Files are decoded at
 * half size here, at full size in GLTextures800.
 */
public class GLTextures {
	public static final int LOADING = 0, BAR = 1, BACKGROUND = 2, BLADE = 3, DIM = 4, FRUIT = 5,
			BOMB = 9, NUMBER = 10, PLAY = 20, CLASSIC = 21, ZEN = 22, TASK = 23, PIPELINE = 24,
			RETRY = 25, MODES = 26, SUBMIT = 27, PAUSE = 28, NEW = 29, MISS = 30, BEST = 31;
	private final Resources resources;
	private final String folder;
	private final int[] ids;
	private final ArrayDeque<Integer> pending = new ArrayDeque<Integer>();
	private int queued = 0;

	public GLTextures(Resources resources, String folder, int count) {
		this.resources = resources;
		this.folder = folder;
		this.ids = new int[count];
	}

	protected int sampleSize() {
		return 2;
	}

	/**
	 * Queues every slot whose file is there, for a new GL surface.
	 */
	public synchronized void prepareLoading() {
		List<String> files;
		try {
			// The folder must end with a separator: it is cut off here to list the directory, but
			// kept when a file is opened as folder + slot + ".png".
			files = Arrays.asList(resources.getAssets().list(folder.substring(0, folder.length() - 1)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		pending.clear();
		for (int slot = 0; slot < ids.length; slot++) {
			if (files.contains(slot + ".png")) {
				pending.add(slot);
			}
		}
		// queued keeps the total for progress to divide by. For example, 20 queued with 5 left
		// gives 1 - 5/20 = 0.75, and an empty folder leaves 0, which reports 1.
		queued = pending.size();
	}

	/**
	 * Uploads up to count queued textures; true when none is left.
	 */
	public synchronized boolean load(GL10 gl, int count) {
		for (; count > 0 && !pending.isEmpty(); count--) {
			int slot = pending.poll();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 2 halves each side, so the bitmap has a quarter of the pixels.
			options.inSampleSize = sampleSize();
			Bitmap bitmap;
			try (InputStream in = resources.getAssets().open(folder + slot + ".png")) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			int[] id = new int[1];
			gl.glGenTextures(1, id, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// Once texImage2D has copied the pixels into GL, the bitmap can be recycled at once.
			bitmap.recycle();
			ids[slot] = id[0];
		}
		return pending.isEmpty();
	}

	public synchronized float progress() {
		return queued == 0 ? 1 : 1 - (float) pending.size() / queued;
	}

	public int get(int slot) {
		return ids[slot];
	}
}
