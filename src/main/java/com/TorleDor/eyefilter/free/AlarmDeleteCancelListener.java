/*
 * Cancel button of the reservation delete dialog: it only dismisses the dialog and leaves the
 * database row and selectedAlarm as they were.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class AlarmDeleteCancelListener implements View.OnClickListener {
    final ReservationFragment fragment;

    AlarmDeleteCancelListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.deleteDialog.dismiss();
    }
}
