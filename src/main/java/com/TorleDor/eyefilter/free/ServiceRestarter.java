/*
 * Repeating task: while the replay and switch preferences are both on, it starts
 * OptionExceptService with action 80001 and reposts itself to run 3 seconds later.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;

class ServiceRestarter implements Runnable {

    final OptionExceptService service;

    ServiceRestarter(OptionExceptService opService) {
        service = opService;
    }

    public void run() {

        // Once either preference is off, nothing reposts the task and the chain stops.
        if (OptionExceptService.prefs.getAppTaskReplay() && OptionExceptService.prefs.getAppTaskSwitch()) {
            Intent serviceIntent = new Intent(service.appContext, OptionExceptService.class);
            serviceIntent.putExtra("actionEvent", 80001);
            service.startService(serviceIntent);

            OptionExceptService.handler.postDelayed(this, 3 * 1000);
        }

    }
}
