package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NotificationSelectListener implements AdapterView.OnItemSelectedListener {
    final OptionNotificationEdit edit;

    NotificationSelectListener(OptionNotificationEdit optionNotiEdit) {
        edit = optionNotiEdit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Only positions 0 and 1 are stored as the sort order; any other position keeps the
        // previous one but still sends the service request.
        switch (position) {
        case 0: {
            Main.settings.setNotiEditSort(position);
        }
        break;

        case 1: {
            Main.settings.setNotiEditSort(position);
        }
        break;

        }

        // Sent on every selection, including the one Android delivers when the spinner is first
        // laid out.
        Intent notiIntent = new Intent(edit.appContext, FilterService.class);
        notiIntent.putExtra("default", true);
        edit.appContext.startService(notiIntent);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }
}
