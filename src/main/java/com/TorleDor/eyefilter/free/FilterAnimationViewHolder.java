/*
 * Caches a row's icon, check mark and name views so recycled rows skip findViewById.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.TextView;

class FilterAnimationViewHolder {
	ImageView icon;
	ImageView check;
	TextView name;
}
