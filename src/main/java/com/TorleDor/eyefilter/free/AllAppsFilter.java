/*
 * Filter for the app list that keeps user-installed apps and updated system apps, and drops system
 * apps that were never updated.
 */
package com.TorleDor.eyefilter.free;

import android.content.pm.ApplicationInfo;

final class AllAppsFilter implements AppFilter {

    AllAppsFilter() {
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean accept(ApplicationInfo applicationInfo) {
        return ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }
}
