package com.jg.ninjafruit.replay;

/**
 * A recorded game to play back; none is recorded, so none is available.
 */
public class GameReplay {
	public boolean avaiable = false;
}
