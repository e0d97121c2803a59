package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FilterIconItemClickListener implements AdapterView.OnItemClickListener {

	final FilterIcon activity;

	FilterIconItemClickListener(FilterIcon filtericon) {
		activity = filtericon;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position becomes the icon type. -1 equals Activity.RESULT_OK.
		Main.settings.setIconStyle(i);
		Intent intent = activity.getIntent();
		intent.putExtra("result", 60002);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
