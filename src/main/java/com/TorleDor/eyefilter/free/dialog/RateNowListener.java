/*
 * Handles the rating prompt's positive button: marks the prompt done, opens this package's store
 * listing, then dismisses.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateNowListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;
	final Context context;

	RateNowListener(SharedPreferences.Editor editor, Context context) {
		this.editor = editor;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		// The flag was committed first, so if no app handles the store URI the exception is
		// dropped, the prompt still stays off, and the dialog closes.
		try {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.TorleDor.eyefilter.free")));
		} catch (ActivityNotFoundException e) {
		}
		dialog.dismiss();
	}
}
