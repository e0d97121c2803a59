/*
 * Turns the Quick tab's switch into QuickFragment.startQuick or stopQuick calls, and sends a call
 * only when it would change the stored quick switch.
 */
package com.TorleDor.eyefilter.free;

import android.widget.CompoundButton;

class QuickSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final QuickFragment fragment;

    QuickSwitchListener(QuickFragment quickFragment) {
        fragment = quickFragment;
    }

    /**
     * Compares with the stored switch, which QuickService sets on 20002 and clears on 20003, so
     * resyncing the switch to the stored state sends nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (check) {
            // A check while the stored switch is already on, as when the view is restored, starts
            // nothing a second time.
            if (!Main.settings.getQuickSwitch())
                fragment.startQuick();
        } else if (Main.settings.getQuickSwitch()) {
            fragment.stopQuick();
        }
    }
}
