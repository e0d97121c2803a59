/*
 * Closes Main's dialog when the back key reaches it, and consumes that key; any other key is left
 * unhandled.
 */
package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
    final Main mainActivity;

    DismissKeyListener(Main activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Stays false for every other key, so the dialog still handles those keys itself.
        boolean retval = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mainActivity.dialog.dismiss();
            retval = true;
        }
        return retval;
    }
}
