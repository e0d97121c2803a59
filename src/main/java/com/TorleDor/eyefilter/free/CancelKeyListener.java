/*
 * Dialog key listener that treats the back key as a refusal. It unchecks the fragment's static
 * toggle switch and closes its permission dialog.
 */
package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final FilterFragment fragment;    
	
	CancelKeyListener(FilterFragment fragment) {
      this.fragment = fragment;
    }
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean res = false;
		
		// The event action is not checked, so this branch runs for every back-key event the dialog
		// passes in. Other keys return false and are handled as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FilterFragment.toggleSwitch.setChecked(false);
		
			this.fragment.permissionDialog.dismiss();
			
			res = true;
		}
		
		return res;
	}
}
