/*
 * Orders app rows by flag in reverse collation order, so with flags "Y" and "N" the "Y" rows come
 * first.
 */
package com.TorleDor.eyefilter.free;

import java.text.Collator;
import java.util.Comparator;

final class FlagComparator implements Comparator {

    private final Collator collator;

    FlagComparator() {
        collator = Collator.getInstance();
    }

    public int compareFlags(AppInfo appInfo1, AppInfo appInfo2) {
        // The swapped arguments give the reversed order.
        return collator.compare(appInfo2.flag, appInfo1.flag);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareFlags((AppInfo) obj1, (AppInfo) obj2);
    }
}
