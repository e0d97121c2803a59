/*
 * Saves the chosen notification color index, starts FilterService with the "default" extra set to
 * true, then sets the color spinner to the stored value.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NotificationEditSelectListener implements AdapterView.OnItemSelectedListener {
    final OptionNotificationEdit edit;

    NotificationEditSelectListener(OptionNotificationEdit optionNotiEdit) {
        edit = optionNotiEdit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // The spinner position itself is stored as the color index.
        Main.settings.setNotiEditColor(position);

        Intent notiIntent = new Intent(edit.appContext, FilterService.class);
        notiIntent.putExtra("default", true);
        edit.appContext.startService(notiIntent);

        // Reading the value back keeps the spinner in step with what was saved.
        edit.colorSpinner.setSelection(Main.settings.getNotiEditColor());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }
}
