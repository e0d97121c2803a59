/*
 * Handles a tap in the icon style list: it stores the position, returns RESULT_OK with 60002 under
 * "result", and finishes the activity.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FilterIconItemClickListener implements AdapterView.OnItemClickListener {

	final FilterIcon activity;

	FilterIconItemClickListener(FilterIcon filtericon) {
		activity = filtericon;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position becomes the icon type.
		Main.settings.setIconStyle(position);
		// The activity's own launching intent is reused as the result data, so any extras it
		// already carries go back as well.
		Intent intent = activity.getIntent();
		intent.putExtra("result", 60002);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
