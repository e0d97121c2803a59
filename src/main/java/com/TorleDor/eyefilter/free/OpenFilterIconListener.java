/*
 * Icon picker button of the filter tab. It is started through the fragment, so the result is
 * delivered to the fragment and not only to the activity.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class OpenFilterIconListener implements View.OnClickListener {

	final FilterFragment fragment;

	OpenFilterIconListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		// Same request code 1 as the other pickers; the "result" extra 60002 tells it apart.
		Intent intent = new Intent(fragment.getActivity(), FilterIcon.class);
		fragment.startActivityForResult(intent, 1);
	}
}
