package com.jgames.game;

/**
 * The game's size in game units and the pixels per game unit of the surface.
 */
public class GameSettings {
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static float scale = 1;

	public static void onChange(int width, int height) {
		scale = (float) width / screenWidth;
	}
}
