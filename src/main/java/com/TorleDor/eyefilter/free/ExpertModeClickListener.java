/*
 * Opens the OptionExpertMode screen from the filter mode row; NO_HISTORY drops that activity from
 * the back stack once the user leaves it.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class ExpertModeClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ExpertModeClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionExpertMode.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
