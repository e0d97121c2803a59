/*
 * One-shot thread that waits WidgetFilter.refreshDelay milliseconds, then posts empty message 0 to
 * the handler it was given.
 */
package com.TorleDor.eyefilter.free;

import android.os.Handler;

class WidgetFilterTimer extends Thread {
	final WidgetFilter filter;
    final Handler handler;
    
    WidgetFilterTimer(WidgetFilter filter, Handler handler) {
      this.filter = filter;
      this.handler = handler;
    }
    
    @Override
    public void run() {
      try {
        // wait needs this object's monitor, hence the synchronized block.
        synchronized (this) {
          wait(WidgetFilter.refreshDelay);
        }
        // An interrupt during the wait skips this post and ends the thread.
        handler.sendEmptyMessage(0);
    } catch (InterruptedException e) {}
    }
    
}
