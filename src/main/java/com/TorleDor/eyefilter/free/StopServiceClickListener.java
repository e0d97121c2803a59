/*
 * Handles a tap on the exit row by opening the confirm dialog with the service-stop title, message
 * and button text from string resources; the dialog's button then runs StartServicesClickListener.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class StopServiceClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    StopServiceClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showConfirmDialog(this.fragment.getResources().getString(R.string.eyefilter_service_stop_title), this.fragment.getResources().getString(R.string.eyefilter_service_stop_messgae), this.fragment.getResources().getString(R.string.eyefilter_service_stop_btn));
    }
}
