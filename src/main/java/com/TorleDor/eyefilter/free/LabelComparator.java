/*
 * Orders app rows by label with the default locale's Collator, so names sort as the user's
 * language expects rather than by raw character codes.
 */
package com.TorleDor.eyefilter.free;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator {

    private final Collator collator;

    LabelComparator() {
        collator = Collator.getInstance();
    }

    public int compareLabels(AppInfo appInfo1, AppInfo appInfo2) {
        return collator.compare(appInfo1.label, appInfo2.label);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareLabels((AppInfo) obj1, (AppInfo) obj2);
    }
}
