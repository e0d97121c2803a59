/*
 * Treats the back key on the flash permission dialog like the cancel button, turning the flash
 * switch off and closing the dialog.
 */
package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FlashKeyListener implements DialogInterface.OnKeyListener {
    final OptionFlash flash;

    FlashKeyListener(OptionFlash optionFlash) {
        flash = optionFlash;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OptionFlash.flashSwitch.setChecked(false);
            flash.flashDialog.dismiss();

            // True consumes the back key; other keys return false and keep their default handling.
            return true;
        }

        return false;
    }
}
