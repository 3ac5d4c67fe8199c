/*
 * Reads and writes boolean and int settings in one private preferences file named "game". A
 * missing key returns the given default.
 */
package com.jgames.game;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefferHelper {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	public static boolean getPreffer(Context context, String key, boolean defaults) {
		return preferences(context).getBoolean(key, defaults);
	}

	public static int getPreffer(Context context, String key, int defaults) {
		return preferences(context).getInt(key, defaults);
	}

	public static void putPreffer(Context context, String key, boolean value) {
		// apply updates the in-memory value at once and writes to disk in the background.
		preferences(context).edit().putBoolean(key, value).apply();
	}

	public static void putPreffer(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}
}
