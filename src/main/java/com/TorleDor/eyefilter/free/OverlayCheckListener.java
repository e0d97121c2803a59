/*
 * Reacts to the filter switch in FilterFragment. Turning it off always calls showFilterOff.
 * Turning it on below Android 6.0 shows the filter at once. From 6.0 on the filter is shown only
 * when Settings.canDrawOverlays reports the draw-over-other-apps permission; otherwise the
 * permission dialog is shown.
 */
package com.TorleDor.eyefilter.free;

import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

class OverlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FilterFragment filterFragment;

    OverlayCheckListener(FilterFragment fragment) {
        filterFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+
                boolean permissionResult = Settings.canDrawOverlays(filterFragment.getHostContext());
                if (permissionResult) {
                    filterFragment.showFilterOn();
                } else {
                    // Queried again to fill the dialog's last argument; in this branch the first
                    // check returned false, so this passes the current grant state.
                    boolean overlayGranted = Settings.canDrawOverlays(filterFragment
                            .getHostContext());
                    filterFragment.showPermissionDialog(
                            filterFragment.getHostResources().getString(
                                    R.string.permission_filter_title),
                            filterFragment.getHostResources().getString(
                                    R.string.permission_filter_messgae),
                            filterFragment.getHostResources().getString(
                                    R.string.permission_btn_overlay), overlayGranted);
                }

            } else {
                // Lollipop-
                filterFragment.showFilterOn();
            }

        } else {
            filterFragment.showFilterOff();
        }
    }
}
