/*
 * Forwards the navigation bar switch to OptionNavigationbar, calling onNaviEnabled when it is
 * checked and onNaviDisabled when it is unchecked.
 */
package com.TorleDor.eyefilter.free;

import android.widget.CompoundButton;

class NavigationbarCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OptionNavigationbar navigationbar;

    NavigationbarCheckListener(OptionNavigationbar optionNavBar) {
        navigationbar = optionNavBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (check) {
            navigationbar.onNaviEnabled();
        } else {
            navigationbar.onNaviDisabled();
        }
    }
}
