/*
 * Handles the pro dialog's button by opening the store page for the pro package name through the
 * owning fragment, then dismissing that fragment's dialog.
 */
package com.TorleDor.eyefilter.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ProDialogButtonClickListener implements View.OnClickListener {
    /**
     * Supplies startActivity, the resources and proDialog.
     */
    final OptionFragment fragment;

    ProDialogButtonClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    /**
     * Button of the pro dialog: opens the pro edition's store page, then closes the dialog.
     */
    @Override
    public void onClick(View view) {
        // With no app for market links, ActivityNotFoundException is swallowed, so the dialog
        // still closes.
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.fragment.getResources().getString(R.string.pro_package_name))));
        } catch (ActivityNotFoundException e) {
        }
        this.fragment.proDialog.dismiss();
    }
}
