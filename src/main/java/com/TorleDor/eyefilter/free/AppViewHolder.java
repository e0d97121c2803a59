package com.TorleDor.eyefilter.free;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches row views on the row's tag so rebinding skips findViewById.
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
