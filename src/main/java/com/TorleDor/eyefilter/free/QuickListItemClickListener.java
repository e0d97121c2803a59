/*
 * Saves the tapped row of QuickList as the quick icon style, which QuickIconAdapter compares with
 * row positions to place its check mark, then closes the list.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

class QuickListItemClickListener implements AdapterView.OnItemClickListener {
	final QuickList quickList;

	QuickListItemClickListener(QuickList quickList) {
		this.quickList = quickList;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long rowID) {
		// The row position itself is stored, so the row order must match the style indexes.
		Main.settings.setQuickIconStyle(position);

		// A running button takes the new colour at once; the Quick tab redraws its preview when it
		// resumes.
		if (Main.settings.getQuickSwitch())
			QuickService.applyState(Main.settings.getFilterSwitch());

		quickList.finish();
	}
}
