/*
 * Runnable that QuickService's handler runs on a one-second loop to keep the quick button's
 * display mode current. Each run may ask the service for a 20002 refresh, then schedules itself
 * again on the same handler.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;

class ServiceKeepAliveTask implements Runnable {

    final QuickService service;

    ServiceKeepAliveTask(QuickService quickService) {
        service = quickService;
    }

    public void run() {

        // Re-posts itself every 1 s while the quick switch and replay are both on; 20005 (screen
        // off) and 20003 clear replay and end the chain. Only the "home screen only" display mode
        // needs the foreground app checked again.
        if (QuickService.settings.getQuickSwitch() && QuickService.settings.getQuickReplay()) {
            if (QuickService.settings.getQuickDisplayHome() == 1) {
                // Goes through startService, so the refresh takes the service's normal
                // onStartCommand path.
                Intent serviceIntent = new Intent(service.appContext, QuickService.class);
                serviceIntent.putExtra("actionEvent", 20002);
                service.startService(serviceIntent);
            }

            // The post happens only inside the check, so a run that finds either flag off leaves
            // the loop, and a later start has to post the task again.
            QuickService.handler.postDelayed(this, 1000);
        }

    }
}
