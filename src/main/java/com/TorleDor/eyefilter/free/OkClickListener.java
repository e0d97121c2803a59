/*
 * Confirm button of the permission dialog. It asks for the overlay permission through the
 * fragment's activity, then closes the dialog.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    OkClickListener(FilterFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View arg0) {		
		FilterFragment.requestOverlayPermission(fragment.getActivity());

		fragment.permissionDialog.dismiss();
	}	

}
