/*
 * Opens the OptionShake screen from the shake row; the NO_HISTORY flag means that activity isn't
 * kept on the back stack after the user leaves it.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class ShakeClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ShakeClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionShake.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
