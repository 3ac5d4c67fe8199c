package com.jg.ninjafruit;

import android.content.res.Resources;

/**
 * Textures for displays at least 480 pixels high, decoded at full size.
 */
public class GLTextures800 extends GLTextures {
	public GLTextures800(Resources resources, String folder, int count) {
		super(resources, folder, count);
	}

	@Override
	protected int sampleSize() {
		return 1;
	}
}
