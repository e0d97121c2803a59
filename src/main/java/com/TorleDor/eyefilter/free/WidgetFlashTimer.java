/*
 * One-shot thread that waits a fixed 300 milliseconds, then posts empty message 0 to its handler.
 */
package com.TorleDor.eyefilter.free;

import android.os.Handler;

class WidgetFlashTimer extends Thread {
	final WidgetFlash flash;
    final Handler handler;
    
    WidgetFlashTimer(WidgetFlash flash, Handler handler) {
	    this.flash = flash;
	    this.handler = handler;
    }
    
    @Override
    public void run() {
	    try {
	      	// wait needs this object's monitor. An interrupt ends the thread with no message sent.
	      	synchronized (this) {
	        	wait(300);
          	}
	        handler.sendEmptyMessage(0);
	    } catch (InterruptedException e) {}
    }
    
}
