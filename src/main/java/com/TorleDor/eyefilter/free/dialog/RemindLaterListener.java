/*
 * Handles the neutral button: sets the launch counter to 3 and commits, so the prompt returns when
 * later launches bring it back to 7, then dismisses.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	RemindLaterListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (editor != null) {
			editor.putLong("launch_count", 3);
			editor.commit();
		}
		dialog.dismiss();
	}
}
