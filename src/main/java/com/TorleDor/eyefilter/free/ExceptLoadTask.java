/*
 * Runs in three steps: onPreExecute shows the loading view on the UI thread, doInBackground fills
 * the adapter on a worker thread, and onPostExecute refreshes the list and hides the loader back
 * on the UI thread.
 */
package com.TorleDor.eyefilter.free;

import android.os.AsyncTask;

/**
 * Loads the app list of OptionExcept off the UI thread, showing the loading view meanwhile.
 */
class ExceptLoadTask extends AsyncTask<Void, Void, Void> {
    final OptionExcept owner;
    final AppListAdapter adapter;

    ExceptLoadTask(OptionExcept optionExcept) {
        owner = optionExcept;
        // The adapter is captured at construction, so the background step fills it even if
        // owner.adapter is cleared meanwhile; only the UI step checks the live field.
        adapter = optionExcept.adapter;
    }

    @Override
    protected void onPreExecute() {
        owner.setLoadingVisible(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        adapter.reloadApps();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Skipped once the screen is destroyed, which drops its adapter.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
            owner.setLoadingVisible(false);
        }
    }
}
