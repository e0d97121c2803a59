package com.TorleDor.eyefilter.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Buy button of Main's pro dialog: opens the pro edition's store page, then dismisses the dialog.
 */
class OneButtonClickListener implements View.OnClickListener {
    final Main mainActivity;

    OneButtonClickListener(Main activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + mainActivity.getResources().getString(R.string.pro_package_name)));
        try {
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // The dialog is dismissed in both cases, whether the store opened or the start failed.
        mainActivity.dialog.dismiss();
    }
}
