/*
 * Opacity slider listener that copies the progress into a label. In expert mode it applies the
 * progress straight to the screen color. Otherwise it switches the icon on or off against the
 * stored auto threshold.
 */
package com.TorleDor.eyefilter.free;

import android.widget.SeekBar;

/* FilterSeekBarListener seekbar:  opacitySeekbar */
class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FilterFragment fragment;
	
	FilterSeekBarListener(FilterFragment fragment) {
      this.fragment = fragment;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		FilterFragment.opacitySeekValue.setText(String.valueOf(progress));
		
		if(Main.settings.getFilterExpertMode())
			FilterService.applyScreenColor(progress);
		else
		{
			// With the default threshold 20, progress 19 sends the off action and 20 sends the on
			// action. fromUser is ignored, so changes made in code act the same way.
			if (progress < Main.settings.getFilterAutoValue()) {
				fragment.sendIconOffAction();								
			}
			else {
				fragment.sendIconOnAction();									
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
