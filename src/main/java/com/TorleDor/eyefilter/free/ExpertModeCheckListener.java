/*
 * Forwards the expert mode switch: checking it calls onModeEnabled and unchecking it calls
 * onModeDisabled on the held OptionExpertMode.
 */
package com.TorleDor.eyefilter.free;

import android.widget.CompoundButton;

class ExpertModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OptionExpertMode mode;

    ExpertModeCheckListener(OptionExpertMode optionExpertMode) {
        mode = optionExpertMode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (check) {
            mode.onModeEnabled();
        } else {
            mode.onModeDisabled();
        }
    }
}
