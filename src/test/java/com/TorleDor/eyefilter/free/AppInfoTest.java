/*
 * Drives the version check end to end. runStore starts a StandInStore for one package and version
 * and points the eyefilter.store.url property at it, openAppInfo reaches OptionAppInfo the way a
 * user does from Main, and awaitCheck waits for the fetch, then runs the main looper so
 * VersionHandler's message lands. Whether an update was offered is read from the new-version text
 * and the update button, and tearDown stops the store and clears the property so each test starts
 * from the default address.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StandInStore;

/**
 * OptionAppInfo opened from Main's drawer, checking for a newer version at the stand-in store that
 * the test runs on this machine (the store address is the "eyefilter.store.url" setting).
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    private Application app;
    private StandInStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // store is null when a test already stopped it or never started one.
        if (store != null) store.stop();
        System.clearProperty("eyefilter.store.url");
    }

    private void runStore(String packageName, String version) throws Exception {
        store = new StandInStore(packageName, version);
        store.start(0);
        // Set before openAppInfo, because VersionFetcher reads the property only when its thread
        // runs.
        System.setProperty("eyefilter.store.url", store.address());
    }

    /** Main from the launcher, its drawer's info item, and the screen that item opened. */
    private OptionAppInfo openAppInfo() {
        // The launcher intent starts Main the way the app's entry point does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Calls the drawer's handler directly instead of tapping the menu.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_info));
        // Under Robolectric, Main only records the intent, and the screen is built from that same
        // intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(OptionAppInfo.class, open).setup().get();
    }

    /** Lets the version check run to its end and its answer reach the screen. */
    private static void awaitCheck() throws InterruptedException {
        // Joins every live VersionFetcher for up to 15 s each; a fetcher that has already finished
        // is no longer listed and is skipped.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof VersionFetcher) thread.join(15000);
        }
        // VersionHandler's message waits on the main looper until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerPublishedVersionIsShownAndTheUpdateButtonOpensTheStorePage() throws Exception {
        runStore(app.getPackageName(), "1.2");
        OptionAppInfo info = openAppInfo();
        // The installed version is already shown before the check finishes.
        assertEquals(app.getString(R.string.filter_info_oldVersion_msg) + " v1.0", info.oldVersionText.getText().toString());
        awaitCheck();
        assertEquals(app.getString(R.string.filter_info_newVersion_msg) + " v1.2", info.newVersionText.getText().toString());
        assertEquals(app.getString(R.string.filter_info_update_btn), info.updateButton.getText().toString());

        // The update button opens the app's store page as a VIEW intent.
        info.updateButton.performClick();
        Intent store = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void nothingIsOfferedWhenTheStoreHasNoNewerVersionOrCannotBeReached() throws Exception {
        // 1.0 equals the installed 1.0, 0.9.9 is older, and 1 equals 1.0 because a missing part
        // counts as 0.
        String[] published = {"1.0", "0.9.9", "1"};
        for (String version : published) {
            runStore(app.getPackageName(), version);
            OptionAppInfo info = openAppInfo();
            awaitCheck();
            // The version is the assertion message, so a failure names its case.
            assertEquals(version, "", info.newVersionText.getText().toString());
            assertEquals(version, "", info.updateButton.getText().toString());
            // Stopped each round, so the next runStore replaces both the store and the property.
            store.stop();
        }
        runStore("com.example.other", "9.9"); // this app is not in the store
        OptionAppInfo unknown = openAppInfo();
        awaitCheck();
        assertEquals("", unknown.updateButton.getText().toString());
        store.stop();
        store = null; // nothing listens at its address any more
        // The property still names the stopped store's address, so the fetch fails and nothing is
        // posted.
        OptionAppInfo offline = openAppInfo();
        awaitCheck();
        assertEquals("", offline.updateButton.getText().toString());
    }

    @Test
    public void versionsCompareByTheirNumberedParts() throws Exception {
        // A published 1.0 offers nothing, so the button starts blank and each case below is
        // decided by its own message alone.
        runStore(app.getPackageName(), "1.0");
        OptionAppInfo info = openAppInfo();
        awaitCheck();
        // Example: 2.0b against 2.1 compares 0 with 1 and offers an update; 1.9.0 against 1.9 ends
        // equal and does not.
        String[][] cases = {
                // installed, published, offered?
                {"1.9", "1.10", "yes"}, {"1.10", "1.9", "no"}, {"1.9", "1.9.1", "yes"},
                {"1.9.0", "1.9", "no"}, {"2.0b", "2.1", "yes"}, {"2.1", "2.0c", "no"}};
        for (String[] c : cases) {
            // currentVersion is swapped directly, without reopening the screen.
            info.currentVersion = c[0];
            // Cleared each round so that an offer from the previous case cannot carry into a case
            // that expects none.
            info.updateButton.setText("");
            // Posts the published version straight to the screen's handler, with no network
            // involved.
            info.handler.obtainMessage(0, c[1]).sendToTarget();
            shadowOf(Looper.getMainLooper()).idle();
            String expected = c[2].equals("yes") ? app.getString(R.string.filter_info_update_btn) : "";
            assertEquals(c[0] + " -> " + c[1], expected, info.updateButton.getText().toString());
        }
    }
}
