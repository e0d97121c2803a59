/*
 * Stores the chosen notification type and switches the option screen between the message layout
 * and the two color layouts, then starts FilterService with the "default" extra set to true.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NotificationModeSelectListener implements AdapterView.OnItemSelectedListener {
    final OptionNotificationEdit edit;

    NotificationModeSelectListener(OptionNotificationEdit optionNotiEdit) {
        edit = optionNotiEdit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Position 0 shows the message section and hides both color views, and position 1 does the
        // opposite. Any other position stores nothing and changes nothing on screen, but the
        // service is still started below.
        switch (position) {
        case 0: {
            Main.settings.setNotiEditType(position);
            OptionNotificationEdit.notiColorLayout.setVisibility(View.GONE);
            OptionNotificationEdit.notiColorLineLayout.setVisibility(View.GONE);
            OptionNotificationEdit.notiMsgLayout.setVisibility(View.VISIBLE);
        }
        break;

        case 1: {
            Main.settings.setNotiEditType(position);
            OptionNotificationEdit.notiColorLayout.setVisibility(View.VISIBLE);
            OptionNotificationEdit.notiColorLineLayout.setVisibility(View.VISIBLE);
            OptionNotificationEdit.notiMsgLayout.setVisibility(View.GONE);
        }
        break;

        }

        Intent notiIntent = new Intent(edit.appContext, FilterService.class);
        notiIntent.putExtra("default", true);
        edit.appContext.startService(notiIntent);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }
}
