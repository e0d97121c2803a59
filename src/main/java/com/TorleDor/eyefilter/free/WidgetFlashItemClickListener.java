/*
 * Stores the tapped row of WidgetFlashList as the widget flash style, then returns RESULT_OK with
 * the launching intent, its extras kept and a result extra added, before finishing.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WidgetFlashItemClickListener implements AdapterView.OnItemClickListener {
	final WidgetFlashList flashList;
	
	WidgetFlashItemClickListener(WidgetFlashList flashList) {
		this.flashList = flashList;
	}
	
	@Override
	public void onItemClick(AdapterView parent, final View v, int position,
			long rowID) {
		// The position is stored as is, so the row order must match the flash style indexes.
		Main.settings.setWidgetFlashStyle(position);
				

		// Result 70003 marks a flash pick; the filter list uses 70002.
		Intent intent = flashList.getIntent();
		intent.putExtra("result", 70003);
		flashList.setResult(Activity.RESULT_OK, intent);
		flashList.finish();
	}
}
