/*
 * Relays a click to OptionAppInfo.openStore, so how the store is opened and how a failure is
 * handled are decided there.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class AppVersionClickListener implements View.OnClickListener {
    final OptionAppInfo appInfo;

    AppVersionClickListener(OptionAppInfo optionAppInfo) {
        appInfo = optionAppInfo;
    }

    // Update button: opens this app's store page.
    @Override
    public void onClick(View view) {
        appInfo.openStore();
    }
}
