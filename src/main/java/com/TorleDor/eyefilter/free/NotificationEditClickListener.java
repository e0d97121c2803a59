/*
 * Opens the OptionNotificationEdit screen from the alert row, as a no-history activity started
 * through the fragment so its result returns there.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class NotificationEditClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    NotificationEditClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionNotificationEdit.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
