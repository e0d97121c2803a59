/*
 * Checks that the package's launcher intent resolves to Main and that Main, once set up, has a
 * toolbar serving as its support action bar, four tabs that each carry an icon, and the four
 * drawer entries that MainDrawerTest taps.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: the start command of the README. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void launcherIntentOpensMainWithToolbarTabsAndDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher intent, every test that starts Main this way would fail too.
        assertNotNull("Main is the launcher activity", launcher);

        Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        // The toolbar must also be installed as the support action bar, not only present in the
        // layout.
        assertTrue(main.getSupportActionBar() != null);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Four tabs; OptionTest opens the Option tab at index 3.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull("tab " + i + " has its icon", tabs.getTabAt(i).getIcon());
        }

        // These ids are the ones tapDrawer in MainDrawerTest triggers.
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertNotNull(drawerMenu.findItem(R.id.nav_pro));
        assertNotNull(drawerMenu.findItem(R.id.nav_share));
        assertNotNull(drawerMenu.findItem(R.id.nav_review));
        assertNotNull(drawerMenu.findItem(R.id.nav_info));
    }
}
