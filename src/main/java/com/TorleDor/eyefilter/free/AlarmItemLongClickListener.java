/*
 * Long press on a reservation row: it remembers the row as selectedAlarm, then fills the
 * fragment's shared deleteDialog with its title, message and two buttons before showing it.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

class AlarmItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReservationFragment fragment;

    AlarmItemLongClickListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    /**
     * Asks before the pressed reservation is deleted.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedAlarm must be set before the dialog shows, because the OK listener reads it only
        // when pressed.
        this.fragment.selectedAlarm = (Alarm) this.fragment.alarms.get(position);
        this.fragment.deleteDialog.setTitleText(this.fragment.getString(R.string.alram_delete_title));
        this.fragment.deleteDialog.setMessageText(this.fragment.getString(R.string.alram_delete_msg));
        this.fragment.deleteDialog.showOkButton(new AlarmDeleteClickListener(this.fragment));
        this.fragment.deleteDialog.showCancelButton(new AlarmDeleteCancelListener(this.fragment));
        this.fragment.deleteDialog.show();
        // Returning true consumes the press, so the short-click listener does not also open the
        // edit screen.
        return true;
    }
}
