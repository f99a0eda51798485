/*
 * Shows a custom toast made of one image and one text line, reusing a single inflated layout and
 * one Toast for every message. The constructor inflates the layout, caches its two child views in
 * a ViewHolder, and applies the default of a short duration centered vertically. Each show call
 * fills the cached views, sets the duration and makes the layout visible again. This step is
 * needed because cancel hides the layout before cancelling the toast.
 */
package com.welsator.lantern.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsator.lantern.R;

public class ToastManager {

	private Toast toast;
	private View layout;
	private ViewHolder holder;
	private int msgTitleRscId;

	public ToastManager(Context context, int msgTitleRscId) {
		// Inflate the Layout
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = inflater.inflate(R.layout.toast_layout, null);
		holder = new ViewHolder();
		holder.image = (ImageView) layout.findViewById(R.id.image);
		holder.text = (TextView) layout.findViewById(R.id.text);

		// Use the Inflated Layout
		toast = new Toast(context);
		toast.setView(layout);
		// msgTitleRscId is the image that showExclamationMsg displays.
		this.msgTitleRscId = msgTitleRscId;
		// Init Default Setting
		this.init(Toast.LENGTH_SHORT);
	}

	/**
	 * Gravity and offsets stay until the next init, because the show methods change only the
	 * duration.
	 */
	public void init(int duration, int gravity, int x, int y) {
		toast.setGravity(gravity, x, y);
		toast.setDuration(duration);
	}

	/**
	 * Resets gravity to vertical center with zero offsets, as well as setting the duration.
	 */
	public void init(int duration) {
		this.init(duration, Gravity.CENTER_VERTICAL, 0, 0);
	}

	public void cancel() {
		layout.setVisibility(View.GONE);
		toast.cancel();
	}

	public void show(int imageRscId, int textRscId, int duration) {
		holder.image.setImageResource(imageRscId);
		holder.text.setText(textRscId);
		toast.setDuration(duration);
		layout.setVisibility(View.VISIBLE);
		toast.show();
	}

	public void show(int imageRscId, String text, int duration) {
		holder.image.setImageResource(imageRscId);
		holder.text.setText(text);
		toast.setDuration(duration);
		layout.setVisibility(View.VISIBLE);
		toast.show();
	}

	public void showExclamationMsg(int textRscId, int duration) {
		this.show(msgTitleRscId, textRscId, duration);
	}

	public void showExclamationMsg(String text, int duration) {
		this.show(msgTitleRscId, text, duration);
	}

	/**
	 * Holds the image and text views found once in the constructor, so each show skips the
	 * lookups.
	 */
	private class ViewHolder {
		ImageView image;
		TextView text;
	}
}
