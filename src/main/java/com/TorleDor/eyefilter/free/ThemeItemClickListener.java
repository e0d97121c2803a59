/*
 * Saves the tapped position as the theme style, then finishes the screen with RESULT_OK and a
 * "result" extra of 70001.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final OptionThemeList list;

	ThemeItemClickListener(OptionThemeList optionThemeList) {
		list = optionThemeList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Main.settings.setThemeStyle(position);
		
		// The intent that launched this screen is reused as the result data.
		Intent intent = list.getIntent();
		list.setResult(Activity.RESULT_OK, intent.putExtra("result", 70001));
		list.finish();

	}
}
