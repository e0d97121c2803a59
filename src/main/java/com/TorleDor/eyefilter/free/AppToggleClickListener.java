/*
 * Handles a click on an app list checkbox, whose state the click has already toggled. It marks the
 * settings as changed, then inserts the package into the task database if the box is now checked
 * or deletes it if unchecked, and refreshes the owner's list.
 */
package com.TorleDor.eyefilter.free;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class AppToggleClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
    final TextView packageView;
    final CheckBox toggleBox;

    AppToggleClickListener(AppListAdapter adapter, CheckBox checkBox, TextView packageView) {
        this.adapter = adapter;
        toggleBox = checkBox;
        this.packageView = packageView;

    }

    public void onClick(View v) {
        Log.d(OptionExcept.TAG, "mToggleButton.setOnClickListener");

        // settings changed
        Main.settings.setAppTaskListChange(true);
        
        if (toggleBox.isChecked()) {
            FilterService.database.insertTask(packageView.getText().toString());
        } else {
            FilterService.database.deleteTask(packageView.getText().toString());
        }
        
        adapter.owner.refreshAppList();
    }
}
