package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final FilterFragment dialog;    
	
	CancelKeyListener(FilterFragment dialog) {
      this.dialog = dialog;
    }
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean res = false;
		
		// Only Back is consumed; returning false for any other key lets the dialog handle it
		// normally.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FilterFragment.toggleSwitch.setChecked(false);
		
			this.dialog.permissionDialog.dismiss();
			
			res = true;
		}
		
		return res;
	}
}
