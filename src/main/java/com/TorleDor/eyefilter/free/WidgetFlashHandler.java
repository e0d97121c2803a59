/*
 * Handles the message WidgetFlashTimer posts after its 300 ms wait. It reads the flash widget
 * click count from FilterService.sharedData, then either opens Main or, on devices with a camera,
 * starts FilterService with an on or off code and asks WidgetFlash to update. Either way it clears
 * the count.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

/* WidgetFlashHandler */
@SuppressLint("HandlerLeak")
class WidgetFlashHandler extends Handler {
	final WidgetFlash flash;
    final Context context;  
    
    WidgetFlashHandler(WidgetFlash flash, Context context) {
      this.flash = flash;
      this.context = context;
    }
   
    @Override
    public void handleMessage(Message msg) {
		// More than one click opens the main screen, otherwise the flash is toggled
		if (FilterService.sharedData.getWidgetFlashClick() > 1) {
			Intent intent = new Intent(context, Main.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing Main and closes activities above it in
			// its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				pendingIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();
			}
		}
		else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			if (FilterService.flashOn) {
				Intent serviceIntent = new Intent(context, FilterService.class);	
				// FilterService.flashOn picks the code: on sends 10005 and off sends 10004.
				serviceIntent.putExtra("actionEvent", 10005);
			    context.startService(serviceIntent);
			}
			else {
				Intent serviceIntentON = new Intent(context, FilterService.class);	
				serviceIntentON.putExtra("actionEvent", 10004);
				context.startService(serviceIntentON);    				
			}
			
			Intent intent = new Intent(context, WidgetFlash.class);
			intent.setAction("com.TorleDor.eyefilter.free.widget.flash.update");		
			context.sendBroadcast(intent);	
		}
		
		// Reset on every path, including the no-camera case, so the next tap counts from zero.
		FilterService.sharedData.setWidgetFlashClick(0);
    }
    
}
