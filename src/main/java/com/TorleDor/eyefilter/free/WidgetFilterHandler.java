/*
 * Runs on the looper of the thread that created it when WidgetFilterTimer posts its message. Based
 * on the click count in FilterService.sharedData, it either opens Main or starts FilterService
 * with a switch code, then asks WidgetFilter to update. Either way it clears the count.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/* WidgetFilterHandler */
@SuppressLint("HandlerLeak")
class WidgetFilterHandler extends Handler {
	final WidgetFilter filter;
    final Context context;  
    
    WidgetFilterHandler(WidgetFilter filter, Context context) {
      this.filter = filter;
      this.context = context;
    }
   
    @Override
    public void handleMessage(Message msg) {
		// More than one click opens the main screen, otherwise the filter is toggled
		if (FilterService.sharedData.getWidgetFliterClick() > 1) {
			Intent intent = new Intent(context, Main.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing Main to the front and closes activities
			// above it in its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				pendingIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();
			}
		}
		else {
			if (FilterService.sharedData.getFilterSwitch()) {
				Intent serviceIntent = new Intent(context, FilterService.class);	
				// A stored switch that is on sends 50002, and one that is off sends 50001. The
				// service is started in both cases.
				serviceIntent.putExtra("actionEvent", 50002);
				context.startService(serviceIntent);
			}
			else {
				Intent serviceIntentON = new Intent(context, FilterService.class);	
				serviceIntentON.putExtra("actionEvent", 50001);
				context.startService(serviceIntentON);    				
			}
			
			// The update action is broadcast to WidgetFilter right after the service start.
			Intent intent = new Intent(context, WidgetFilter.class);
			intent.setAction("com.TorleDor.eyefilter.free.widget.filter.update");		
			context.sendBroadcast(intent);		    				 				
		}

		// Cleared on both paths, so a later tap starts a new count from zero.
		FilterService.sharedData.setWidgetFliterClick(0);
    }
    
}
