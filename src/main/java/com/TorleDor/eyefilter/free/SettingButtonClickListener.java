/*
 * One listener serves three buttons and tells them apart by view id: btnOne and btnClose belong to
 * edit.notiSettings, and any other id is the editor's own settings button. That last branch fills
 * the dialog's texts, colours its button with the current theme, hands this same listener to both
 * dialog buttons and shows the dialog.
 */
package com.TorleDor.eyefilter.free;

import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Settings button of the notification editor and the buttons of its notiSettings dialog: the
 * settings button shows the dialog, whose button opens this app's system settings (where its
 * notifications are allowed or blocked), and whose close button only dismisses it.
 */
class SettingButtonClickListener implements View.OnClickListener {
    final OptionNotificationEdit edit;

    SettingButtonClickListener(OptionNotificationEdit optionNotiEdit) {
        edit = optionNotiEdit;
    }

    @Override
    public void onClick(View view) {
        // Dismissed right after opening the system settings, so the dialog is gone when the user
        // returns.
        if (view.getId() == R.id.btnOne) {
            OptionFlash.openAppSettings(edit);
            edit.notiSettings.dismiss();
        } else if (view.getId() == R.id.btnClose) {
            edit.notiSettings.dismiss();
        } else {
            // The texts are set again on every open, so they always come from the current
            // resources.
            edit.notiSettings.setTitleText(edit.getResources().getString(R.string.noti_setting_title));
            edit.notiSettings.setMessageText(edit.getResources().getString(R.string.noti_setting_messgae));
            edit.notiSettings.setOneButtonText(edit.getResources().getString(R.string.noti_setting_btn));
            // The stored theme style is used as an index, so it must be valid for
            // ThemeResources.primaryColors.
            edit.notiSettings.setOneButtonState(false, ContextCompat.getColor(edit, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
            edit.notiSettings.showOneButton(this);
            edit.notiSettings.showCloseButton(this);
            edit.notiSettings.show();
        }
    }
}
