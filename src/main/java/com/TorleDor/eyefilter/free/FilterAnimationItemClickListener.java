/*
 * Handles a tap in the animation list: it saves the tapped position as the animation setting,
 * returns RESULT_OK to the caller with a result extra, and closes the activity.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FilterAnimationItemClickListener implements AdapterView.OnItemClickListener {

	final FilterAnimation activity;

	FilterAnimationItemClickListener(FilterAnimation filteranimation) {
		activity = filteranimation;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Main.settings.setFilterAnimation(position);
		Intent intent = activity.getIntent();
		// 60001 goes under "result" on the activity's own launching intent, which is then sent
		// back as the result data.
		intent.putExtra("result", 60001);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
