/*
 * Close button of FilterFragment's permission dialog, wired by showPermissionDialog. It leaves the
 * stored settings alone and changes only the static switch and the dialog.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    FilterCancelClickListener(FilterFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View arg0) {
		
		// Unchecks the toggle before closing, unlike the OK path, which leaves it as set.
		FilterFragment.toggleSwitch.setChecked(false);

		fragment.permissionDialog.dismiss();
	}	

}
