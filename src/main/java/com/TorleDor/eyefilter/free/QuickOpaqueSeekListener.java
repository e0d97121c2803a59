/*
 * Stores the quick button's opacity seek bar in two forms and, while the button runs, pushes the
 * change at once through QuickService.applyState with the current filter switch.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class QuickOpaqueSeekListener implements SeekBar.OnSeekBarChangeListener {

    // The progress in percent is also stored as the alpha that applyState gives the button.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Main.settings.setQuickOpaqueSeekbar(progress);
        // Example: progress 40 stores 40 and 0.4f.
        Main.settings.setQuickOpaqueFloat(progress / 100f);
        if (Main.settings.getQuickSwitch())
            QuickService.applyState(Main.settings.getFilterSwitch());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
