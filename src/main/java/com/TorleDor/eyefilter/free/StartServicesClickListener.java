/*
 * Runs when the confirm dialog's button is pressed: it sends an actionEvent code to four services,
 * then sets Main's exit flag and finishes the hosting activity.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class StartServicesClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    StartServicesClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    // Sends each service its action event, then closes the activity.
    @Override
    public void onClick(View view) {
        // Each intent carries its own actionEvent value under the same key, and startService
        // delivers it to that service whether or not it is already running.
        Intent filterIntent = new Intent(this.fragment.getActivity(), FilterService.class);
        filterIntent.putExtra("actionEvent", 10003);
        this.fragment.getActivity().startService(filterIntent);
        Intent quickIntent = new Intent(this.fragment.getActivity(), QuickService.class);
        quickIntent.putExtra("actionEvent", 20003);
        this.fragment.getActivity().startService(quickIntent);
        Intent shakeIntent = new Intent(this.fragment.getActivity(), OptionShakeService.class);
        shakeIntent.putExtra("actionEvent", 70005);
        this.fragment.getActivity().startService(shakeIntent);
        Intent exceptIntent = new Intent(this.fragment.getActivity(), OptionExceptService.class);
        exceptIntent.putExtra("actionEvent", 80002);
        this.fragment.getActivity().startService(exceptIntent);
        // The exit flag is set before finish() so it is already in place when the activity is torn
        // down.
        Main.exitOnDestroy = true;
        this.fragment.getActivity().finish();
        this.fragment.confirmDialog.dismiss();
    }
}
