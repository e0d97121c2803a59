/*
 * Click handler for the pro dialog's close button, dismissing the dialog held in the fragment's
 * proDialog field.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ProDialogDismissListener implements View.OnClickListener {
    final OptionFragment fragment;

    ProDialogDismissListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.proDialog.dismiss();
    }
}
