/*
 * Handles key presses on the options screen's confirm dialog, dismissing the dialog held in the
 * fragment's confirmDialog field when back is pressed.
 */
package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmDialogKeyListener implements DialogInterface.OnKeyListener {
    final OptionFragment fragment;

    ConfirmDialogKeyListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    // Closes the dialog on the back key.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false for every other key leaves it to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.fragment.confirmDialog.dismiss();
        return true;
    }
}
