/*
 * Opens the WidgetFlashList screen from the widget flash row; NO_HISTORY keeps it off the back
 * stack, and request code 0 is shared with the other rows.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class WidgetFlashClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    WidgetFlashClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), WidgetFlashList.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
