package com.jg.ninjafruit;

/**
 * The game's size in game units, and the display's real height in pixels.
 */
public class GameConstant {
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static int screenRealHeight = 480;
}
