/*
 * Opens the WidgetFilterList screen from the widget filter row, as a no-history activity whose
 * result goes back to the fragment with request code 0.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class WidgetFilterClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    WidgetFilterClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), WidgetFilterList.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
