/*
 * Animation listener for the quick button's fade-out. It acts only on the end event, and it works
 * on QuickService's static view, so it needs no reference to the service.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the quick button once its fade-out ends, so the hidden button takes no taps.
 */
class HideAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		QuickService.quickView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
