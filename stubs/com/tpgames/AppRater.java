/* Stand-in for the app-rating helper: counts launches and, from the fifth on, offers to rate the
   app on its store page until the player rates it or declines. */
package com.tpgames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Keeps its state in the "apprater" preferences: launch_count grows by one on each call, and
 * either button sets dontshowagain, which stops both counting and prompting.
 */
public class AppRater {
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("apprater", 0);
		if (preferences.getBoolean("dontshowagain", false)) {
			return;
		}
		long launches = preferences.getLong("launch_count", 0) + 1;
		preferences.edit().putLong("launch_count", launches).apply();
		if (launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("Rate this game")
				.setMessage("If you enjoy it, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean("dontshowagain", true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				}).setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean("dontshowagain", true).apply();
					}
				}).show();
	}
}
