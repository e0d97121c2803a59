/*
 * Opens the OptionFlash screen from the flash row, started for a result so the fragment receives
 * it with request code 0.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class FlashClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    FlashClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionFlash.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
