/*
 * Opens the OptionNavigationbar screen from the navigation row; like the other option rows it uses
 * request code 0, so that code alone can't tell their results apart.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    NavigationClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionNavigationbar.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
