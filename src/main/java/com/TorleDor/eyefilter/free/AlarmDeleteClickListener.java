/*
 * OK button of the delete dialog that AlarmItemLongClickListener sets up; it deletes the row whose
 * id is held in the fragment's selectedAlarm.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class AlarmDeleteClickListener implements View.OnClickListener {
    final ReservationFragment fragment;

    AlarmDeleteClickListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    /**
     * Deletes the row; an alarm still armed for it finds no row and EventReceiver ignores it.
     */
    @Override
    public void onClick(View view) {
        FilterService.database.deleteAlarm(this.fragment.selectedAlarm.getId());
        this.fragment.deleteDialog.dismiss();
        // The list is reloaded after the delete so it no longer shows the removed row.
        this.fragment.loadAlarms();
    }
}
