/*
 * Contract for app list filters: prepare once per reload, then accept or reject each application.
 */
package com.TorleDor.eyefilter.free;

import android.content.pm.ApplicationInfo;

public interface AppFilter {
    public void prepare();
    public boolean accept(ApplicationInfo applicationInfo);
}
