/*
 * Handles the rating prompt's negative button: sets the dontshowagain flag so later launches skip
 * the prompt, commits it when an editor exists, then dismisses.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	DontShowAgainListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
