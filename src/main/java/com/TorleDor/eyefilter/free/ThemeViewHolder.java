/*
 * Cached views of one theme row, including both background layouts, stored in the row's tag.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ThemeViewHolder {
	RelativeLayout bgView;
	RelativeLayout colorBgView;
    TextView nameView;
    ImageView iconView;
    ImageView checkView;
}
