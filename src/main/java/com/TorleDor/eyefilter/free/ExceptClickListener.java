/*
 * Opens the OptionExcept screen when its options row is tapped, with the result delivered back to
 * the fragment under request code 0.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class ExceptClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ExceptClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionExcept.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
