/*
 * Opens the FilterColor screen through the fragment. It uses request code 1 like the animation
 * opener, so the request code alone cannot tell the two results apart.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class OpenFilterColorListener implements View.OnClickListener {

	final FilterFragment fragment;

	OpenFilterColorListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), FilterColor.class);
		fragment.startActivityForResult(intent, 1);
	}
}
