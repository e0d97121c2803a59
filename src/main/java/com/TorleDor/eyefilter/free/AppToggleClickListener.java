package com.TorleDor.eyefilter.free;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Handles a direct tap on the row checkbox. By the time onClick runs the CheckBox has already
 * toggled, so isChecked() is the new state.
 */
class AppToggleClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
    final TextView labelView;
    final CheckBox toggleBox;

    AppToggleClickListener(AppListAdapter layer, CheckBox checkBox, TextView textView) {
        adapter = layer;
        toggleBox = checkBox;
        labelView = textView;

    }

    public void onClick(View v) {
        Log.d(OptionExcept.TAG, "mToggleButton.setOnClickListener");

        // settings changed
        Main.settings.setAppTaskListChange(true);
        
        if (toggleBox.isChecked()) {
            FilterService.database.insertTask(labelView.getText().toString());
        } else {
            FilterService.database.deleteTask(labelView.getText().toString());
        }
        
        // Lets the owning screen refresh after the database change.
        adapter.owner.refreshAppList();
    }
}
