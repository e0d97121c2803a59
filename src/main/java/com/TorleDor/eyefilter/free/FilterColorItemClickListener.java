/*
 * Saves the tapped row's position as the filter colour type, lets FilterColor send its result
 * through returnResult, then closes that activity.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

class FilterColorItemClickListener implements AdapterView.OnItemClickListener {

	final FilterColor activity;

	FilterColorItemClickListener(FilterColor filtercolor) {
		activity = filtercolor;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Main.settings.setFilterColorType(position);
		activity.returnResult();
		activity.finish();
	}
}
