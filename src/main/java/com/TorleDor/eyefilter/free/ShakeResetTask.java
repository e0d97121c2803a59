/*
 * Timer task that sets the shake service's shakeCount back to zero when it fires.
 */
package com.TorleDor.eyefilter.free;

import java.util.TimerTask;

class ShakeResetTask extends TimerTask {
    final OptionShakeService service;

    ShakeResetTask(OptionShakeService optionShakeService) {
        service = optionShakeService;
    }

    @Override
    public void run() {
        service.shakeCount = 0;
    }
}
