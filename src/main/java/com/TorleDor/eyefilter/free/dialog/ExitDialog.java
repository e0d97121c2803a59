/*
 * Shows a borderless dialog with a title, a message, one action button and a close icon, all
 * visible as laid out; callers fill in the texts, the button color and both click listeners. Back
 * dismisses it and search is ignored.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.R;

public class ExitDialog extends Dialog {

	private TextView titleView;

	private TextView messageView;

	private Button oneButton;

	private ImageButton closeButton;

	public ExitDialog(Context context) {
		super(context);

		// Requesting no title has to come before setContentView; the transparent window background
		// leaves only the layout's drawn shape visible.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_eyefilter_exit);

		oneButton = (Button) findViewById(R.id.btnOne);
		closeButton = (ImageButton) findViewById(R.id.btnClose);
		titleView = (TextView) findViewById(R.id.txtTitle);
		messageView = (TextView) findViewById(R.id.txtMessage);
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	public void setOneButtonListener(View.OnClickListener listener) {
		oneButton.setOnClickListener(listener);
	}

	/**
	 * The color is a packed ARGB int, and setting it replaces any background drawable the layout
	 * gave the button.
	 */
	public void setOneButtonColor(int color) {
		oneButton.setBackgroundColor(color);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setCloseListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setMessageText(String msg) {
		messageView.setText(msg);
	}

	public void setOneButtonText(String title) {
		oneButton.setText(title);
	}
}
