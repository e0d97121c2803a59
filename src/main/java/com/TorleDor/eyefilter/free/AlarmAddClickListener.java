/*
 * Add button of the reservation tab: it opens ReservationAdd with the fragment as the starting
 * host and asks for no result.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class AlarmAddClickListener implements View.OnClickListener {
    final ReservationFragment fragment;

    AlarmAddClickListener(ReservationFragment reservationFragment) {
        this.fragment = reservationFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), ReservationAdd.class));
    }
}
