/*
 * Reacts to the flash switch. Turning it off always calls onFlashDisabled. Turning it on enables
 * the flash at once below Android 6.0. From 6.0 on it first checks the camera permission, then
 * either enables the flash or shows the permission dialog.
 */
package com.TorleDor.eyefilter.free;

import android.os.Build;
import android.widget.CompoundButton;

import com.TorleDor.eyefilter.free.permission.PermissionUtils;

class FlashCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OptionFlash flash;

    FlashCheckListener(OptionFlash optionFlash) {
        flash = optionFlash;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (check) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+
                boolean permissionResult = PermissionUtils.hasAllPermissions(flash.activity, 1001,
                        new String[] { android.Manifest.permission.CAMERA });
                if (permissionResult) {
                    flash.onFlashEnabled();
                } else {
                    // The switch stays checked while the dialog shows; the dialog's cancel button
                    // and back key turn it off again.
                    flash.showFlashDialog(flash
                            .getResources().getString(
                                    R.string.permission_flash_title),
                                    flash.getResources().getString(
                                    R.string.permission_flash_messgae),
                                    flash.getResources().getString(
                                    R.string.permission_btn_camera), false);
                }

            } else {
                // Lollipop-
                flash.onFlashEnabled();
            }

        } else {
            flash.onFlashDisabled();
        }

    }
}
