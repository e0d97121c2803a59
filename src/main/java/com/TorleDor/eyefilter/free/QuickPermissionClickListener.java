/*
 * Handles the buttons of the Quick tab's permission dialog. Each listener carries the settings
 * action its own button opens and starts it from the fragment, and every tap ends by dismissing
 * fragment.permissionDialog, whether or not an action was set.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class QuickPermissionClickListener implements View.OnClickListener {
    final QuickFragment fragment;
    final String action;

    /**
     * action is the settings screen the button opens; null only closes the dialog.
     */
    QuickPermissionClickListener(QuickFragment quickFragment, String settingsAction) {
        fragment = quickFragment;
        action = settingsAction;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            Intent intent = new Intent(action);
            // The overlay screen opens on this app's own entry.
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action))
                intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
            // Started without a request code, so no result comes back to the fragment.
            fragment.startActivity(intent);
        }
        fragment.permissionDialog.dismiss();
    }
}
