package com.jgames.game.geometry3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Buffers that every frame's drawing shares: a unit quad centred on the origin and its texture
 * coordinates.
 */
public class Cache3d {
	public static FloatBuffer quad;
	public static FloatBuffer quadUv;

	public static void init() {
		quad = buffer(new float[] { -0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f });
		quadUv = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	public static FloatBuffer buffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
