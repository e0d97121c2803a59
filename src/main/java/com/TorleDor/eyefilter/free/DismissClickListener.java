/*
 * Closes the dialog held by the Main activity whenever the view this listener is attached to is
 * clicked.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Main mainActivity;

    DismissClickListener(Main activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.dialog.dismiss();
    }
}
