/*
 * Borderless dialog with a title, a message, one action button and a close icon, both buttons gone
 * until their show method supplies a listener. The action button toggles between a disabled
 * drawable background and an enabled flat color. Back dismisses the dialog, and the search key is
 * ignored.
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

public class ProDialog extends Dialog {

	private TextView titleView;

	private TextView messageView;

	private Button oneButton;

	private ImageButton closeButton;

	public ProDialog(Context context) {
		super(context);

		// The title feature must be dropped before the layout is set, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_eyefilter_pro);

		oneButton = (Button) findViewById(R.id.btnOne);
		oneButton.setVisibility(View.GONE);

		closeButton = (ImageButton) findViewById(R.id.btnClose);
		closeButton.setVisibility(View.GONE);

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

	public void showOneButton(View.OnClickListener listener) {
		oneButton.setVisibility(View.VISIBLE);
		oneButton.setOnClickListener(listener);
	}

	/**
	 * Passing disable as true ignores color; false enables the button and replaces its background
	 * with that color.
	 */
	public void setOneButtonState(boolean disable, int color) {
		if (disable) {
			oneButton.setEnabled(false);
			oneButton.setBackgroundResource(R.drawable.alram_btn_permission);
		} else {
			oneButton.setEnabled(true);
			oneButton.setBackgroundColor(color);
		}
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void showCloseButton(View.OnClickListener listener) {
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(listener);
	}

	public void setMessageText(String msg) {
		messageView.setText(msg);
	}

	public void setOneButtonText(String title) {
		oneButton.setText(title);
	}
}
