package com.TorleDor.eyefilter.free;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added through addFragment. Fragments and titles stay in step only
 * because addFragment appends to both.
 */
class MainPagerAdapter extends android.support.v4.app.ah {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final Main mainActivity;

    public MainPagerAdapter(Main activity, android.support.v4.app.x fragmentManager) {
        super(fragmentManager);
        mainActivity = activity;
    }

    // Returns the fragment at the given position
    @Override
    public android.support.v4.app.n a(int pos) {
        // Position must be below b(), or List.get throws IndexOutOfBoundsException.
        return (android.support.v4.app.n) fragments.get(pos);
    }

    public void addFragment(android.support.v4.app.n fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Returns the number of fragments
    @Override
    public int b() {
        return fragments.size();
    }

    // Pages have no title
    @Override
    public CharSequence c(int pos) {
        // Always null, so the stored titles are never returned from here.
        return null;
    }
}
