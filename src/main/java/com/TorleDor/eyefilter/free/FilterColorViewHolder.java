/*
 * Caches one colour row's views, both background layouts included, so FilterColorAdapter can
 * refill recycled rows without looking them up.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FilterColorViewHolder {
	ImageView check;
	ImageView icon;
	RelativeLayout background;
	RelativeLayout colorBackground;
	TextView name;
}
