/*
 * Row model for the app list, with the shared default filter and the two sort orders that the list
 * adapter applies.
 */
package com.TorleDor.eyefilter.free;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {
    public static final AppFilter defaultFilter = new AllAppsFilter();
    public static final Comparator nameOrder = new LabelComparator();
    public static final Comparator flagOrder = new FlagComparator();
    
    public Drawable icon = null;
    public String label = null;
    public String packageName = null;
    /**
     * Set to "Y" or "N" by the app list adapter, and read by the flag sort order.
     */
    public String flag = null;
}
