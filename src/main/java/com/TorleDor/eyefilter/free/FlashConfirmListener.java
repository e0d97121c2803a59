/*
 * Confirm button of the flash permission dialog: opens the app's settings through
 * OptionFlash.openAppSettings, then closes the dialog.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class FlashConfirmListener implements View.OnClickListener {
    final OptionFlash flash;

    FlashConfirmListener(OptionFlash optionFlash) {
        flash = optionFlash;
    }

    @Override
    public void onClick(View v) {
        OptionFlash.openAppSettings(flash.activity);
        flash.flashDialog.dismiss();
    }
}
