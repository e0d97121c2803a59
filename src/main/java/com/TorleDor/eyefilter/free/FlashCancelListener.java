/*
 * Cancel button of the flash permission dialog: turns the flash switch back off and closes the
 * dialog.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class FlashCancelListener implements View.OnClickListener {
    final OptionFlash flash;

    FlashCancelListener(OptionFlash optionFlash) {
        flash = optionFlash;
    }

    @Override
    public void onClick(View v) {
        OptionFlash.flashSwitch.setChecked(false);
        flash.flashDialog.dismiss();
    }
}
