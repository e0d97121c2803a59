/*
 * Handles a tap on the donate row by opening the pro dialog, with its title, message and button
 * label read from string resources through the fragment.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ProVersionClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ProVersionClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showProDialog(this.fragment.getResources().getString(R.string.eyefilter_pro_version), this.fragment.getResources().getString(R.string.eyefilter_pro_version_messgae), this.fragment.getResources().getString(R.string.eyefilter_pro_version_btn));
    }
}
