/*
 * Saves the tapped row of WidgetFilterList as the widget filter style, then finishes the list with
 * RESULT_OK. It hands back its own launching intent plus a result extra that names the kind of
 * pick.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WidgetFilterItemClickListener implements AdapterView.OnItemClickListener {
	final WidgetFilterList filterList;
	
	WidgetFilterItemClickListener(WidgetFilterList filterList) {
		this.filterList = filterList;
	}
	
	@Override
	public void onItemClick(AdapterView parent, final View v, int position,
			long rowID) {
		// The row position is stored directly as the style index.
		Main.settings.setWidgetFilterStyle(position);
				

		// Returns through the launching intent with 70002, so the caller can tell this pick from
		// the flash list's 70003.
		Intent intent = filterList.getIntent();
		// Reusing getIntent returns every extra the caller sent, along with the added result.
		intent.putExtra("result", 70002);
		filterList.setResult(Activity.RESULT_OK, intent);
		filterList.finish();
	}
}
