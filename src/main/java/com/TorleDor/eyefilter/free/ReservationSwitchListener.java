/*
 * Writes the Reservation tab's switch straight into settings on every change. No alarm is armed or
 * cancelled here, so the switch only takes effect when an alarm fires and EventReceiver reads it.
 */
package com.TorleDor.eyefilter.free;

import android.widget.CompoundButton;

class ReservationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ReservationFragment fragment;

    ReservationSwitchListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    /**
     * Stores the global reservation switch that EventReceiver checks when an alarm fires.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Main.settings.setReservationSwitch(isChecked);
    }
}
