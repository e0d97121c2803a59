/*
 * Stores the quick button's size seek bar. While the button runs, QuickService.updateQuickLayout
 * resizes it at once; with the button off, the value is only kept for its next start.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

class QuickSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    // The progress is added in pixels to the button's 30 dp.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Main.settings.setQuickSeekbar(progress);
        if (Main.settings.getQuickSwitch())
            QuickService.updateQuickLayout();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
