/*
 * Checks the app's launcher shortcuts end to end under Robolectric. installShortcut() opens the
 * Option tab of a running Main, clicks its shortcut row, picks one row of the OptionShortcut list
 * and returns the INSTALL_SHORTCUT broadcast it sent. launch() starts OptionShortcutService with a
 * "shortcutFilterService" number and reads the "actionEvent" code it sends to FilterService. The
 * tests then check FilterSettings for the switch and levels each number gives. setUp must have
 * created FilterService and cleared the recorded starts first, so that each launch finds only its
 * own command.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Launcher shortcuts: the Option tab's shortcut row, the list's install broadcast, and the
 * shortcut itself, started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    private Application app;
    /**
     * Assertions read the switch and levels through this instance, built on the same Application
     * the activities use.
     */
    private FilterSettings settings;
    private Main main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new FilterSettings(app);
        // Main is started with the launcher intent, and setup() takes it through create, start and
        // resume, so its pager and fragments exist.
        main = Robolectric.buildActivity(Main.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The Filter tab has started FilterService; the shortcut works on its settings.
        Intent intent;
        // Service starts Main made for other services are skipped; the loop stops at the first one
        // aimed at FilterService.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(FilterService.class.getName())) break;
        }
        // Only onCreate runs here; no command is delivered to the service yet.
        Robolectric.buildService(FilterService.class, intent).create();
        // After this, getNextStartedService in launch() can return only the command the shortcut
        // sent.
        shadowOf(app).clearStartedServices();
    }

    /** Taps the shortcut row on the Option tab and the given entry of the list it opens. */
    private Intent installShortcut(int position) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Runs the pending main-looper work so the pager attaches the Option tab's fragment before
        // it is searched for.
        shadowOf(main.getMainLooper()).idle();
        OptionFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionFragment) tab = (OptionFragment) f;
        }
        tab.getView().findViewById(R.id.llShortcut).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OptionShortcut.class.getName(), open.getComponent().getClassName());
        OptionShortcut list = Robolectric.buildActivity(OptionShortcut.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // 23 rows, one per shortcut number: row position p installs number p + 1, so row 1 gives
        // number 2.
        assertEquals(23, rows.getCount());
        // The position is passed as both position and id, with the row view taken fresh from the
        // adapter.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        assertTrue(list.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The broadcast sent last is taken to be the install request.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        return install;
    }

    /**
     * Starts the shortcut as the launcher does; returns the FilterService command it sent. It
     * finishes in onCreate, so the system takes it no further.
     */
    private int launch(Intent shortcut) {
        // Only create() is called, because the activity already finishes in onCreate.
        assertTrue(Robolectric.buildActivity(OptionShortcutService.class, shortcut).create().get().isFinishing());
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(FilterService.class.getName(), command.getComponent().getClassName());
        // 0 comes back if the command carries no "actionEvent" extra.
        return command.getIntExtra("actionEvent", 0);
    }

    private int launch(int number) {
        // Builds the shortcut intent directly, as the launcher would hold it, without going
        // through the list.
        return launch(new Intent(app, OptionShortcutService.class).putExtra("shortcutFilterService", number));
    }

    @Test
    public void rowInstallsALauncherShortcutThatTurnsTheFilterOn() {
        Intent install = installShortcut(1);
        String label = app.getResources().getStringArray(R.array.filter_shortcut_array)[1];
        assertEquals(label, install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(label));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(OptionShortcutService.class.getName(), shortcut.getComponent().getClassName());
        // Row 1 was picked, so the shortcut carries number 2, which launch() turns into 10001.
        assertEquals(2, shortcut.getIntExtra("shortcutFilterService", 0));

        assertEquals(10001, launch(shortcut));
        assertTrue(settings.getFilterSwitch());
    }

    @Test
    public void firstThreeNumbersToggleSwitchOnAndOff() {
        // Number 1 always sends 30003, and the service flips the switch: off to on here, then on
        // to off on the second launch.
        assertEquals(30003, launch(1));
        assertTrue(settings.getFilterSwitch());
        assertEquals(30003, launch(1));
        assertFalse(settings.getFilterSwitch());
        assertEquals(10001, launch(2));
        assertTrue(settings.getFilterSwitch());
        assertEquals(10002, launch(3));
        assertFalse(settings.getFilterSwitch());
    }

    @Test
    public void numbersFourToTwentyThreeSetTheLevelOfTheCurrentMode() {
        int auto = settings.getFilterAutoValue();
        settings.setFilterExpertMode(true);
        // Each number n from 4 to 23 sets level (n − 3) × 5, so 4 gives 5 and 23 gives 100; the
        // switch is cleared first to show that a level launch turns it on.
        for (int n = 4; n <= 23; n++) {
            settings.setFilterSwitch(false);
            assertEquals(30004, launch(n));
            assertEquals((n - 3) * 5, settings.getFilterExpertIntensityValue());
            assertTrue(settings.getFilterSwitch());
        }
        assertEquals("expert mode leaves the auto level", auto, settings.getFilterAutoValue());

        int intensity = settings.getFilterExpertIntensityValue();
        // With expert mode off, the same numbers write the auto level and leave the expert
        // intensity as it was.
        settings.setFilterExpertMode(false);
        for (int n = 4; n <= 23; n++) {
            launch(n);
            assertEquals((n - 3) * 5, settings.getFilterAutoValue());
        }
        assertEquals(intensity, settings.getFilterExpertIntensityValue());
        // Each launch consumed exactly one recorded start, so nothing is left over.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
