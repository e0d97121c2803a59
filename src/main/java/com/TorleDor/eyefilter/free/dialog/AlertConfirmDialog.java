/*
 * Builds a borderless custom dialog with a title, a message and optional OK and Cancel buttons,
 * each hidden until a caller hands it a click listener. Back dismisses it and the search key does
 * nothing.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.R;

public class AlertConfirmDialog extends Dialog {

	private TextView titleView;

	private TextView messageView;

	private Button okButton;

	private Button cancelButton;

	public AlertConfirmDialog(Context context) {
		super(context);

		// The no-title feature must be requested before setContentView or the window rejects it;
		// the transparent background leaves only the layout's own shape visible.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_alert_confirm);

		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setVisibility(View.GONE);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setVisibility(View.GONE);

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

	/**
	 * The dialog does not close itself on a click, so the listener must dismiss it if that is
	 * wanted.
	 */
	public void showOkButton(View.OnClickListener listener) {
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(listener);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void showCancelButton(View.OnClickListener listener) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(listener);
	}

	public void setMessageText(String msg) {
		messageView.setText(msg);
	}
}
