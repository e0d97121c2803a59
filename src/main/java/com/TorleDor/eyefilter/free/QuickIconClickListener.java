/*
 * Opens QuickList from the Quick tab's icon. The fragment, not its activity, starts it with
 * request code 0, so the result goes back to the fragment, and NO_HISTORY drops the list once it
 * is left.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class QuickIconClickListener implements View.OnClickListener {
    final QuickFragment fragment;

    QuickIconClickListener(QuickFragment quickFragment) {
        this.fragment = quickFragment;
    }

    // Opens the colour list the way the option rows open theirs.
    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), QuickList.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
