/*
 * Holds static drawable tables for the quick button, indexed by the filter state and the quick
 * icon style.
 */
package com.TorleDor.eyefilter.free;

/**
 * Drawables of the floating quick button. bulbIcons[0] is the bulb while the filter is on, [1]
 * while it is off; colorBackgroundIcons[0] is the button while the filter is on. While the filter
 * is off the button takes colorButtonIcons[quick icon style], one entry per floating_icon_array
 * row.
 */
public class QuickColorIcons {

    static final Integer[] bulbIcons = new Integer[] {
            R.drawable.quick_bulb_on,
            R.drawable.quick_bulb_off
    };

    static final Integer[] colorBackgroundIcons = new Integer[] {
            R.drawable.quick_btn_bg_on
    };

    /**
     * This field shares the array object with ThemeResources, so a change to an entry of one table
     * is seen through the other.
     */
    static final Integer[] colorButtonIcons = ThemeResources.quickButtonColorsFull;
}
