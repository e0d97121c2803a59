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
        Intent intent = new Intent(this.fragment.getActivity(), FilterService.class);
        // Each intent carries only the actionEvent extra, with a distinct code for each service.
        intent.putExtra("actionEvent", 10003);
        this.fragment.getActivity().startService(intent);
        Intent intent2 = new Intent(this.fragment.getActivity(), QuickService.class);
        intent2.putExtra("actionEvent", 20003);
        this.fragment.getActivity().startService(intent2);
        Intent intent3 = new Intent(this.fragment.getActivity(), OptionShakeService.class);
        intent3.putExtra("actionEvent", 70005);
        this.fragment.getActivity().startService(intent3);
        Intent intent4 = new Intent(this.fragment.getActivity(), OptionExceptService.class);
        intent4.putExtra("actionEvent", 80002);
        this.fragment.getActivity().startService(intent4);
        // Raised before finish() so it is already true during the shutdown that follows.
        Main.exitOnDestroy = true;
        this.fragment.getActivity().finish();
        // Dismissed after finish() so the dialog does not outlive the closing activity.
        this.fragment.confirmDialog.dismiss();
    }
}
