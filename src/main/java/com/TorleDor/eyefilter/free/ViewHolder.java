/*
 * Plain holder for one list row's title TextView and its two ImageViews, icon and check, with no
 * behavior of its own.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView title;
    ImageView icon;
    ImageView check;
}
