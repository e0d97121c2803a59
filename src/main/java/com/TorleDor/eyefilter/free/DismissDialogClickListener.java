/*
 * Click handler for the confirm dialog's close control; it dismisses the dialog held in the
 * fragment's confirmDialog field and starts nothing.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    DismissDialogClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.confirmDialog.dismiss();
    }
}
