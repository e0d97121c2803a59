package com.TorleDor.eyefilter.free;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final FilterFragment dialog;

    FilterCancelClickListener(FilterFragment dialog) {
      this.dialog = dialog;
    }
    
    @Override
    public void onClick(View arg0) {
		
		// Unchecks the toggle before closing, unlike the OK path, which leaves it as set.
		FilterFragment.toggleSwitch.setChecked(false);

		dialog.permissionDialog.dismiss();
	}	

}
