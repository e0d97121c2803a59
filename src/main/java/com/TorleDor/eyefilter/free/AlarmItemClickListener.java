/*
 * Handles a tap on a reservation row by copying every field of that row's Alarm into an Intent for
 * ReservationEdit.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
    final ReservationFragment fragment;

    AlarmItemClickListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    /**
     * Opens ReservationEdit with the tapped row in the pAlram* extras it reads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.alarms, so that list must hold the rows in the same order as
        // the adapter shows them.
        Alarm alarm = (Alarm) this.fragment.alarms.get(position);
        Intent intent = new Intent(this.fragment.getActivity(), ReservationEdit.class);
        // Int fields go in as ints and string fields as strings, so the receiver must read idx,
        // intensity, dim, type, color and mode with getIntExtra and the rest with getStringExtra.
        intent.putExtra("pAlramIdx", alarm.getId());
        intent.putExtra("pAlramTitle", alarm.title);
        intent.putExtra("pAlramCycle", alarm.getWeekDays());
        intent.putExtra("pAlramHour", alarm.getHour());
        intent.putExtra("pAlramMinute", alarm.getMinute());
        intent.putExtra("pAlramFilterSwitch", alarm.getFilterSwitch());
        intent.putExtra("pAlramFilterIntensity", alarm.filterIntensity);
        intent.putExtra("pAlramFilterScreenDim", alarm.screenDim);
        intent.putExtra("pAlramFilterType", alarm.filterType);
        intent.putExtra("pAlramFilterColor", alarm.filterColor);
        intent.putExtra("pAlramFilterMode", alarm.filterMode);
        intent.putExtra("pAlramFlag", alarm.getFlag());
        this.fragment.startActivity(intent);
    }
}
