/*
 * Handles VersionFetcher's message on the looper of the thread that created it, and changes
 * OptionAppInfo only when isNewer ranks the published version above appInfo.currentVersion. A
 * published version that is equal or older leaves the screen untouched.
 */
package com.TorleDor.eyefilter.free;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

/**
 * Receives the newest published version from VersionFetcher. When it is newer than the installed
 * one, it is shown and the update button gets its label and colour.
 */
class VersionHandler extends Handler {
    final OptionAppInfo appInfo;

    VersionHandler(OptionAppInfo optionAppInfo) {
        appInfo = optionAppInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        String latestVersion = (String) msg.obj;
        if (isNewer(latestVersion, appInfo.currentVersion)) {
            // Published 1.2 shows as appInfo.newVersionMsg followed by " v1.2".
            appInfo.newVersionText.setText(appInfo.newVersionMsg + " v" + latestVersion);
            appInfo.updateButton.setText(R.string.filter_info_update_btn);
            appInfo.updateButton.setBackgroundColor(ContextCompat.getColor(appInfo, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part
     * counts as 0, and only the leading digits of a part count ("2b" is 2).
     */
    static boolean isNewer(String latest, String current) {
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        // Loops over the longer list. Example: 1.9.1 against 1.9 reaches i = 2, where 1 beats the
        // missing part's 0, so it is newer.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestPart = i < latestParts.length ? versionPart(latestParts[i]) : 0;
            int currentPart = i < currentParts.length ? versionPart(currentParts[i]) : 0;
            if (latestPart != currentPart) {
                // The first part that differs decides and later parts are never read, so 2.0
                // against 1.99 is newer at i = 0.
                return latestPart > currentPart;
            }
        }
        // Equal in every part, as with 1 and 1.0, counts as not newer.
        return false;
    }

    private static int versionPart(String part) {
        // After trimming, everything from the first non-digit on is dropped: "10rc1" gives 10, and
        // a part that starts with a letter has no digits left and gives 0.
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
