/*
 * Touch and timer logic of the floating quick button, all done through QuickService's static
 * window, params, settings and handler. ACTION_DOWN records the start, ACTION_MOVE moves the
 * window once the finger passes the touch slop, and ACTION_UP either snaps or counts a tap. The
 * tap count lives in settings, so run must reset it to 0, or the next tap would not start a new
 * decision.
 */
package com.TorleDor.eyefilter.free;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the quick button with the finger. A release after a drag snaps and saves the spot; a
 * release without one is a tap. Taps are counted in quick_click, and 300 ms after the first one
 * run() decides, as the widget handlers do: one tap toggles the filter, more open Main.
 */
class QuickDragListener implements View.OnTouchListener, Runnable {

	final QuickService service;
	private int startX, startY;
	private float touchX, touchY;
	private boolean isDragging = false;

	QuickDragListener(QuickService quickService) {
		service = quickService;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both the window position and the raw finger position are recorded, so moves are
			// applied as offsets from the start and not as absolute finger coordinates.
			startX = QuickService.layoutParams.x;
			startY = QuickService.layoutParams.y;
			touchX = event.getRawX();
			touchY = event.getRawY();
			isDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - touchX);
			int dy = (int) (event.getRawY() - touchY);
			int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			// Once a drag starts it stays on until the next down, so the button keeps following
			// even if the finger comes back within the slop. Example: with a slop of 16, dx 10 and
			// dy 20 start the drag.
			if (isDragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
				isDragging = true;
				QuickService.layoutParams.x = startX + dx;
				QuickService.layoutParams.y = startY + dy;
				QuickService.windowManager.updateViewLayout(QuickService.bubbleLayout, QuickService.layoutParams);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				QuickService.applyStateAndSnap(QuickService.settings.getFilterSwitch());
			} else {
				// Only the tap that raises the count to 1 posts the decision; later taps just
				// raise the count.
				int clicks = QuickService.settings.getQuickClick() + 1;
				QuickService.settings.setQuickClick(clicks);
				if (clicks == 1) {
					QuickService.handler.postDelayed(this, 300);
				}
			}
			return true;
		}
		// Other actions, such as ACTION_CANCEL, are not consumed and leave isDragging as it was.
		return false;
	}

	public void run() {
		// More than one tap opens the main screen, otherwise the filter is toggled.
		if (QuickService.settings.getQuickClick() > 1) {
			service.openMainActivity();
		} else {
			service.toggleFilter();
		}
		QuickService.settings.setQuickClick(0);
	}
}
