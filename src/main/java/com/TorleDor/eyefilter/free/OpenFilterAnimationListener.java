/*
 * Opens the FilterAnimation screen when the view is clicked, started through the fragment with
 * request code 1 so the result reaches the fragment's onActivityResult.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class OpenFilterAnimationListener implements View.OnClickListener {

	final FilterFragment fragment;
	OpenFilterAnimationListener(FilterFragment filterfragment) {
		fragment = filterfragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), FilterAnimation.class);
		fragment.startActivityForResult(intent, 1);
	}
}
