/*
 * Cached child views of one filter widget row, kept in the row's tag.
 */
package com.TorleDor.eyefilter.free;

import android.widget.ImageView;
import android.widget.TextView;

class WidgetFilterHolder {
	TextView name;
	ImageView background;
	ImageView icon;	
	ImageView check;
}
