/*
 * Writes the notification title from OptionNotificationEdit's text field into settings on every
 * edit. Only afterTextChanged acts, so the stored title is always the field's latest full text,
 * even while it is empty.
 */
package com.TorleDor.eyefilter.free;

import android.text.Editable;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {
    final OptionNotificationEdit edit;

    TitleTextWatcher(OptionNotificationEdit optionNotiEdit) {
        edit = optionNotiEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Stores the typed title; saveAndFinish puts the default back if it is left empty.
    @Override
    public void afterTextChanged(Editable s) {
        Main.settings.setNotiTitle(s.toString());
    }
}
