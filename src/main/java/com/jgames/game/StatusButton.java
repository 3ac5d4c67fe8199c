/*
 * Turns an image view into a two-state toggle. setStatus stores the state and shows the matching
 * image, and each click flips the state before the listener hears the new one.
 */
package com.jgames.game;

import android.view.View;
import android.widget.ImageView;

/**
 * An on/off image button: a click flips the state and the image and tells the listener.
 */
public class StatusButton implements View.OnClickListener {
	public interface StatusButtonListener {
		void onChange(View button, boolean isOn);
	}

	private final View button;
	private final int onImage;
	private final int offImage;
	private final StatusButtonListener listener;
	private boolean isOn;

	public StatusButton(View button, int onImage, int offImage, StatusButtonListener listener) {
		this.button = button;
		this.onImage = onImage;
		this.offImage = offImage;
		this.listener = listener;
		button.setOnClickListener(this);
	}

	/**
	 * This does not notify the listener, so setting the state from code fires no callback. The
	 * view must be an ImageView, or the cast throws.
	 */
	public void setStatus(boolean isOn) {
		this.isOn = isOn;
		((ImageView) button).setImageResource(isOn ? onImage : offImage);
	}

	@Override
	public void onClick(View view) {
		setStatus(!isOn);
		listener.onChange(button, isOn);
	}
}
