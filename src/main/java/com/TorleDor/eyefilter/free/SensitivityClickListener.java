/*
 * Opens the OptionSensitivity screen; OptionFragment wires it to the rate row, and the activity is
 * started through the fragment with NO_HISTORY and request code 0.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class SensitivityClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    SensitivityClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionSensitivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
