/*
 * Drives the Quick tab, the floating button and QuickService together under Robolectric. Each
 * start intent that the app records is handed to one ServiceController, so QuickService keeps its
 * state across commands as a single running instance would. setUp clears the static overlay,
 * registers a fake home launcher and grants both permissions. Helpers turn the button on from the
 * tab, feed touches to the static bubbleLayout and pull the next matching startService from the
 * shadow queue. The assertions read FilterSettings and QuickService's static views and layout
 * params, so the button must have been started through deliver before they mean anything.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Collections;

/**
 * The Quick tab and the floating button as the app joins them: the tab's controls, the button's
 * touches and EventReceiver record intents, which are handed to the one QuickService as the
 * system would.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickTest {

    /**
     * Package that the fake launcher resolves to; the visibility test uses it as the foreground
     * app that counts as home.
     */
    static final String HOME = "com.example.home";
    private Application app;
    private FilterSettings settings;
    /**
     * Built lazily by the first deliver and then reused, so every later command reaches the same
     * service instance instead of a fresh one.
     */
    private ServiceController<QuickService> quick;
    /**
     * Incremented for each delivered command, so every startCommand gets a distinct start id.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A separate FilterSettings over the same application, so the test reads what the tab and
        // the service wrote.
        settings = new FilterSettings(app);
        // The overlay lives in static fields, which outlast a test.
        FilterService.overlayLayout = null;
        // Registers a HOME activity so that ACTION_MAIN with CATEGORY_HOME resolves to the HOME
        // package; the home-only display checks compare the foreground package against it.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Every test starts with both grants; the permission test revokes them itself.
        grant(true, true);
    }

    /**
     * overlay sets the draw-over-apps permission through ShadowSettings; usage sets the
     * GET_USAGE_STATS app op for this uid and package to allowed or ignored.
     */
    private void grant(boolean overlay, boolean usage) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Makes pkg the most recently used app. */
    private void foreground(String pkg, long lastUsed) {
        // Stats are recorded under INTERVAL_DAILY and span 0 to Long.MAX_VALUE / 2, so any query
        // range covers them; callers pass rising lastUsed values (10, 20, 30, 40) so that each
        // call's package outranks the earlier ones.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(lastUsed).build());
    }

    private QuickService deliver(Intent intent) {
        // The first intent also builds and creates the service; create runs only once, so onCreate
        // never repeats between commands.
        if (quick == null) quick = Robolectric.buildService(QuickService.class, intent).create();
        // withIntent swaps in the new intent before startCommand, as the system passes each new
        // intent to onStartCommand.
        quick.withIntent(intent).startCommand(0, ++startId);
        return quick.get();
    }

    /**
     * Wraps an actionEvent code, such as 20002, in an explicit QuickService intent for commands
     * that the app would send to itself.
     */
    private QuickService deliver(int actionEvent) {
        return deliver(new Intent(app, QuickService.class).putExtra("actionEvent", actionEvent));
    }

    /** The next startService the app recorded for the class, skipping the others. */
    private Intent nextStarted(Class<?> cls) {
        Intent intent;
        // getNextStartedService consumes the queue, so intents for other classes are dropped while
        // skipping; each intent is returned at most once, and null comes back once the queue is
        // empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        return null;
    }

    private QuickFragment quickTab() {
        // setup runs create, start and resume so the tab fragments are attached; the launch intent
        // is the one a launcher would use.
        Main main = Robolectric.buildActivity(Main.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickFragment) return (QuickFragment) f;
        }
        // Fails the test instead of returning null when no QuickFragment is attached.
        throw new AssertionError("no Quick tab");
    }

    /** Turns the button on from the tab, as a user does, and runs the service. */
    private QuickFragment runningButton() {
        QuickFragment tab = quickTab();
        // The click records a QuickService start (20002, per switchStartsAndStopsTheButton);
        // delivering it adds bubbleLayout to the window, so touches and the static views are
        // ready.
        tab.quickSwitch.performClick();
        deliver(nextStarted(QuickService.class));
        return tab;
    }

    private void touch(int action, float x, float y) {
        // A single pointer event with downTime 0; the drag test sends coordinates relative to a
        // DOWN at (0,0), so a MOVE to (dx,dy) moves the button by that distance.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatched straight to the static bubbleLayout that the service added, so the service's
        // own touch handling receives it.
        QuickService.bubbleLayout.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap() {
        // DOWN and UP at the same point with no MOVE in between, which the service counts as a tap
        // rather than a drag.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
    }

    private int background(View v) {
        // The resource id that the background was created from, so icon checks compare against the
        // ids in the QuickColorIcons arrays.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchStartsAndStopsTheButton() {
        QuickFragment tab = quickTab();
        tab.quickSwitch.performClick();
        Intent on = nextStarted(QuickService.class);
        // 20002 is the command that starts the button; delivering it attaches bubbleLayout and
        // sets both the switch and replay flags.
        assertEquals(20002, on.getIntExtra("actionEvent", 0));
        deliver(on);
        assertTrue(settings.getQuickSwitch());
        assertTrue(settings.getQuickReplay());
        assertNotNull(QuickService.bubbleLayout.getParent());

        tab.quickSwitch.performClick();
        Intent off = nextStarted(QuickService.class);
        // Switching off sends 20003, which clears the switch and ends with QuickService recorded
        // as stopped.
        assertEquals(20003, off.getIntExtra("actionEvent", 0));
        deliver(off);
        assertFalse(settings.getQuickSwitch());
        assertEquals(QuickService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsOpenTheDialogWhoseButtonsLeadToSettings() {
        // With both grants missing, the switch starts nothing, springs back unchecked and shows
        // the permission dialog instead.
        grant(false, false);
        QuickFragment tab = quickTab();
        tab.quickSwitch.performClick();
        assertNull(nextStarted(QuickService.class));
        assertFalse(tab.quickSwitch.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btnOne opens the overlay permission screen and also dismisses the dialog.
        dialog.findViewById(R.id.btnOne).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // With only the overlay granted, btnOne is disabled and btnTwo leads to the usage access
        // screen.
        grant(true, false);
        tab.quickSwitch.performClick();
        assertNull(nextStarted(QuickService.class));
        dialog = ShadowDialog.getLatestDialog();
        assertFalse("overlay is granted", dialog.findViewById(R.id.btnOne).isEnabled());
        dialog.findViewById(R.id.btnTwo).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void seekBarsResizeAndFadeTheRunningButton() {
        QuickFragment tab = runningButton();
        tab.sizeSeekBar.setProgress(20);
        assertEquals(20, settings.getQuickSeekbar());
        // The button width is the size seek bar progress plus iconSize, so progress 20 gives 20 +
        // iconSize.
        assertEquals(20 + QuickService.iconSize, QuickService.quickView.getLayoutParams().width);
        tab.opaqueSeekBar.setProgress(40);
        assertEquals(40, settings.getQuickOpaqueSeekbar());
        // Opacity progress is a percentage: 40 becomes alpha 0.4.
        assertEquals(0.4f, QuickService.quickView.getAlpha(), 0.001f);
    }

    @Test
    public void spinnersStoreDisplayAndMagnetAndFreeTheButton() {
        QuickFragment tab = runningButton();
        // With the default spinner choices the bubble has negative bottom padding, pushing part of
        // it past the screen edge.
        assertTrue("a fixed button hides a third past its edge", QuickService.bubbleLayout.getPaddingBottom() < 0);
        tab.displaySpinner.setSelection(1);
        tab.magnetSpinner.setSelection(1);
        // Spinner selections deliver their item-selected callbacks through the main looper, so it
        // must run before the settings and padding change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.getQuickDisplayHome());
        assertEquals(1, settings.getQuickMagnetStyle());
        assertEquals("a floating button shows whole", 0, QuickService.bubbleLayout.getPaddingBottom());
    }

    @Test
    public void iconRowOpensQuickListWhoseRowRecoloursTheButton() {
        QuickFragment tab = runningButton();
        tab.iconLayout.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickList.class.getName(), open.getComponent().getClassName());
        QuickList list = Robolectric.buildActivity(QuickList.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(app.getResources().getStringArray(R.array.floating_icon_array).length, rows.getCount());
        // Clicking row 3 stores icon style 3, repaints bgImage with colorButtonIcons[3] and
        // finishes the list.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        assertEquals(3, settings.getQuickIconStyle());
        assertEquals((int) QuickColorIcons.colorButtonIcons[3], background(QuickService.bgImage));
        assertTrue(list.isFinishing());
        // The tab reads the icon style again only on resume, hence the explicit onResume before
        // iconImage is checked.
        tab.onResume();
        assertEquals((int) QuickColorIcons.colorButtonIcons[3], background(tab.iconImage));
    }

    @Test
    public void dragMovesTheButtonAndReleaseSnapsToTheNearestEdgeAndSavesIt() {
        runningButton();
        Point size = QuickService.getDisplaySize();
        // Dropped right of the middle, away from top and bottom.
        int[][] drops = {{size.x / 2 + 40, size.y / 2, size.x, -1}, {40, size.y / 2, 0, -1},
                {40, 2, -1, 0}, {40, size.y - 2, -1, size.y}};
        // Each drops row holds the drop x and y, then the x and y expected after release, with -1
        // meaning that the dropped value stays; edges holds the quickView tag expected for each
        // row in the same order.
        String[] edges = {"right", "left", "up", "down"};
        for (int i = 0; i < drops.length; i++) {
            // Deltas are taken from the current position, since each drop starts where the
            // previous snap left the button.
            int fromX = QuickService.layoutParams.x, fromY = QuickService.layoutParams.y;
            touch(MotionEvent.ACTION_DOWN, 0, 0);
            touch(MotionEvent.ACTION_MOVE, drops[i][0] - fromX, drops[i][1] - fromY);
            // After the MOVE, layoutParams.x already follows the finger, before any release.
            assertEquals(drops[i][0], QuickService.layoutParams.x);
            touch(MotionEvent.ACTION_UP, drops[i][0] - fromX, drops[i][1] - fromY);
            assertEquals(edges[i], QuickService.quickView.getTag());
            // For the first row, a drop at size.x / 2 + 40 snaps x to size.x and keeps y at size.y
            // / 2.
            int x = drops[i][2] < 0 ? drops[i][0] : drops[i][2], y = drops[i][3] < 0 ? drops[i][1] : drops[i][3];
            assertEquals(edges[i], x, QuickService.layoutParams.x);
            assertEquals(edges[i], y, QuickService.layoutParams.y);
            // The snapped position, not the drop point, is what gets saved.
            assertEquals(x, settings.getQuickParamsX(), 0f);
            assertEquals(y, settings.getQuickParamsY(), 0f);
        }
        // A gesture that moved never counts as a click, so quickClick stays 0.
        assertEquals("no drag is a tap", 0, settings.getQuickClick());
    }

    @Test
    public void tapTogglesTheFilterAndDoubleTapOpensMain() {
        runningButton();
        // Clears the start made by runningButton, so nextStarted sees only commands caused by the
        // taps.
        shadowOf(app).clearStartedServices();
        tap();
        // A single tap only raises quickClick to 1; the filter command waits for the double-tap
        // window to pass.
        assertEquals(1, settings.getQuickClick());
        // idleFor advances the looper clock by 300 ms, which runs the delayed single-tap action:
        // 10001 to FilterService, filter on, counter back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(10001, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));
        assertTrue(settings.getFilterSwitch());
        assertEquals(0, settings.getQuickClick());

        // Two taps inside the window count as a double tap: no filter command, and Main opens with
        // FilterAnimationNone set to 1.
        tap();
        tap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull("a double tap leaves the filter", nextStarted(FilterService.class));
        assertTrue(settings.getFilterSwitch());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("FilterAnimationNone", 0));
        assertEquals(0, settings.getQuickClick());

        // With the filter now on, a single tap sends 10002 and turns it off.
        tap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(10002, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));
        assertFalse(settings.getFilterSwitch());
    }

    @Test
    public void filterChangeRecoloursTheButton() {
        runningButton();
        // While the filter is off, the bulb shows bulbIcons[1].
        assertEquals((int) QuickColorIcons.bulbIcons[1], background(QuickService.bulbImage));
        // A separate FilterService instance; 10001 turns the filter on and makes it ask
        // QuickService to recolour with 20001.
        ServiceController<FilterService> filter = Robolectric.buildService(FilterService.class).create();
        filter.withIntent(new Intent(app, FilterService.class).putExtra("actionEvent", 10001)).startCommand(0, 1);
        Intent recolour = nextStarted(QuickService.class);
        assertEquals(20001, recolour.getIntExtra("actionEvent", 0));
        deliver(recolour);
        assertEquals((int) QuickColorIcons.bulbIcons[0], background(QuickService.bulbImage));
        // While the filter is on, the background uses colorBackgroundIcons[0] whatever the icon
        // style.
        assertEquals((int) QuickColorIcons.colorBackgroundIcons[0], background(QuickService.bgImage));

        filter.withIntent(new Intent(app, FilterService.class).putExtra("actionEvent", 10002)).startCommand(0, 2);
        deliver(nextStarted(QuickService.class));
        assertEquals((int) QuickColorIcons.bulbIcons[1], background(QuickService.bulbImage));
        // Turning the filter off restores the button colour of the stored icon style.
        assertEquals((int) QuickColorIcons.colorButtonIcons[settings.getQuickIconStyle()], background(QuickService.bgImage));
    }

    @Test
    public void buttonShowsOnTheHomeScreenAndFadesAwayElsewhere() {
        runningButton();
        // Another app in front plus a 20002 recheck hides the button once a second of looper time
        // lets the fade run to GONE.
        foreground("com.example.other", 10);
        deliver(20002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, QuickService.quickView.getVisibility());
        // Bringing home to the front shows the button again at once, with no looper time needed.
        foreground(HOME, 20);
        deliver(20002);
        assertEquals(View.VISIBLE, QuickService.quickView.getVisibility());

        foreground("com.example.other", 30);
        deliver(20002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The app's own package counts like home.
        foreground(app.getPackageName(), 40);
        deliver(20002);
        assertEquals("shown in this app's own screens too", View.VISIBLE, QuickService.quickView.getVisibility());
    }

    /**
     * Clears earlier starts, hands the screen broadcast straight to EventReceiver and returns the
     * QuickService command it sent, or null.
     */
    private Intent screen(String action) {
        shadowOf(app).clearStartedServices();
        new EventReceiver().onReceive(app, new Intent(action));
        return nextStarted(QuickService.class);
    }

    @Test
    public void screenOnResumesAndScreenOffPausesTheHomeOnlyRecheck() {
        // Display option 1 is set before the button starts, so the service begins with the
        // home-only recheck.
        settings.setQuickDisplayHome(1);
        runningButton();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, QuickService.class);
        // Lists QuickService among the running services that ActivityManager reports, the state in
        // which the screen broadcasts below get forwarded.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        Intent on = screen(Intent.ACTION_SCREEN_ON);
        // Screen on becomes 20004; delivering it sets the replay flag.
        assertEquals(20004, on.getIntExtra("actionEvent", 0));
        deliver(on);
        assertTrue(settings.getQuickReplay());
        // Each second exactly one 20002 recheck is queued and no more; three rounds show that the
        // loop keeps repeating.
        for (int i = 0; i < 3; i++) {
            assertEquals(20002, nextStarted(QuickService.class).getIntExtra("actionEvent", 0));
            assertNull(nextStarted(QuickService.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        Intent off = screen(Intent.ACTION_SCREEN_OFF);
        // Screen off becomes 20005, which clears the replay flag, and three seconds later nothing
        // new has been started.
        assertEquals(20005, off.getIntExtra("actionEvent", 0));
        deliver(off);
        assertFalse(settings.getQuickReplay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the loop stops with the screen", nextStarted(QuickService.class));

        // With display option 0, a new screen-on starts no recheck loop at all.
        settings.setQuickDisplayHome(0);
        deliver(screen(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("shown everywhere needs no recheck", nextStarted(QuickService.class));
    }
}
