package com.TorleDor.eyefilter.free;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added through addFragment. Fragments and titles stay in step only
 * because addFragment appends to both.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final Main mainActivity;

    public MainPagerAdapter(Main activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        mainActivity = activity;
    }

    // Returns the fragment at the given position
    @Override
    public Fragment getItem(int pos) {
        // Position must be below getCount(), or List.get throws IndexOutOfBoundsException.
        return (Fragment) fragments.get(pos);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Returns the number of fragments
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Pages have no title
    @Override
    public CharSequence getPageTitle(int pos) {
        // Always null, so the stored titles are never returned from here.
        return null;
    }
}
