/*
 * Cached views of one shortcut row, stored in the row's tag.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.TextView;

class ShortcutViewHolder {
    TextView nameView;
    ImageView iconView;
    ImageView checkView;
}
