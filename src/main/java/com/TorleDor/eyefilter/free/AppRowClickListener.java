/*
 * Handles a click on an app list row by flipping its checkbox and mirroring the change in the task
 * database: a checked box is unchecked and its package deleted, and an unchecked box is checked
 * and its package inserted. The settings are marked as changed before the write, and the owner's
 * list is refreshed afterwards.
 */
package com.TorleDor.eyefilter.free;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class AppRowClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final TextView packageView;
    final CheckBox toggleBox;

    AppRowClickListener(AppListAdapter adapter, CheckBox checkBox, TextView packageView) {
        this.adapter = adapter;
        toggleBox = checkBox;
        this.packageView = packageView;

    }

    public void onClick(View v) {
        Log.d(OptionExcept.TAG, "llTaskContents.setOnClickListener");

        // settings changed
        Main.settings.setAppTaskListChange(true);
        
        // List Row Click
		if (toggleBox.isChecked()) {
        	toggleBox.setChecked(false);
            FilterService.database.deleteTask(packageView.getText().toString());
        } else {
        	toggleBox.setChecked(true);
            FilterService.database.insertTask(packageView.getText().toString());
        }
		
        adapter.owner.refreshAppList();
        
    }
}
