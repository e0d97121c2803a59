package com.TorleDor.eyefilter.free;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds a row's name, package and checkbox views on the row's tag.
 */
class AppViewHolder {
    TextView nameView;
    TextView packageView;
    CheckBox checkBox;

    final OptionExcept owner;

    AppViewHolder(OptionExcept optionExcept) {
        owner = optionExcept;
    }
}
