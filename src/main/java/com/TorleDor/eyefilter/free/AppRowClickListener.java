package com.TorleDor.eyefilter.free;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Handles a tap elsewhere on the row. Nothing toggles on its own here, so the checkbox is flipped
 * by hand and the database follows the new state.
 */
class AppRowClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final TextView labelView;
    final CheckBox toggleBox;

    AppRowClickListener(AppListAdapter layer, CheckBox checkBox, TextView textView) {
        adapter = layer;
        toggleBox = checkBox;
        labelView = textView;

    }

    public void onClick(View v) {
        Log.d(OptionExcept.TAG, "llTaskContents.setOnClickListener");

        // settings changed
        Main.settings.setAppTaskListChange(true);
        
        // List Row Click
		if (toggleBox.isChecked()) {
        	toggleBox.setChecked(false);
            // labelView is the package-name view, so the database is keyed by package name, not
            // label.
            FilterService.database.deleteTask(labelView.getText().toString());
        } else {
        	toggleBox.setChecked(true);
            FilterService.database.insertTask(labelView.getText().toString());
        }
		
        adapter.owner.refreshAppList();
        
    }
}
