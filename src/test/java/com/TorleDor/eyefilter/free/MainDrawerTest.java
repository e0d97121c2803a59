/*
 * Launches Main through Robolectric as a launcher would and checks what each visible action leaves
 * behind: shortcut broadcasts, stored preferences, dialogs and started activities. Every launch()
 * builds a new activity against the same application, so several launches in one test act as
 * repeated app starts that share the rate preferences file and FilterSettings. The rate prompt's
 * state is seeded and read directly from that file. A click whose effect is posted to the main
 * looper must be followed by settle or settle(drawer), or the assertions would run before the
 * dialog closes or the drawer finishes sliding.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** Main as started from the launcher: first run, rate prompt, the drawer, Back and teardown. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    private Application app;
    private FilterSettings settings;
    /**
     * The rate prompt keeps its launch counter and its stop flag in this file, which is opened in
     * private mode; tests seed the count here before launching.
     */
    private SharedPreferences rate;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new FilterSettings(app);
        rate = app.getSharedPreferences("com.TorleDor.eyefilter.free.rate", 0);
    }

    /**
     * setup() takes Main through create, start, resume and visible, so all first-run and
     * rate-prompt work done while starting is over when this returns.
     */
    private ActivityController<Main> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Main.class, launcher).setup();
    }

    /**
     * Keeps only launcher install-shortcut requests, so other broadcasts sent while starting don't
     * change the counts below.
     */
    private List<Intent> shortcutBroadcasts() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        sent.removeIf(intent -> !"com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()));
        return sent;
    }

    /** Lets the looper run what the last touch posted, such as a dialog button's click or the drawer's slide. */
    private static void settle() {
        // Two seconds of looper time is enough for the short posted work these tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Plays the frames of the drawer's slide. */
    private static void settle(DrawerLayout drawer) {
        // 100 frames of 16 ms is 1.6 s of looper time; calling computeScroll after each frame lets
        // the drawer continue its settle, step by step, toward the closed position.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Taps a drawer entry the way NavigationView hands it on. */
    private void tapDrawer(Main main, int id) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opening the drawer without animation makes the tap start from a fully open drawer.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only if the item was handled, so this fails when
        // the entry has no handler.
        assertTrue(navigation.getMenu().performIdentifierAction(id, 0));
        settle(drawer);
        // A handled entry must also have closed the drawer once its slide has been played out.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void firstRunAsksTheLauncherForAShortcutOnce() {
        // On a fresh preferences store this first launch is the first run.
        launch();
        List<Intent> sent = shortcutBroadcasts();
        // Exactly one request, aimed at Main and labelled with the app name.
        assertEquals(1, sent.size());
        Intent target = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Main.class.getName(), target.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut flag is stored with the request; the second launch below proves no further
        // request follows.
        assertTrue(settings.getShortcut());
        // The navigation-keys flag is stored: this device has no hardware Back and Home keys.
        assertTrue(settings.getFilterNavi());

        // Clearing the record makes the empty check below count only the second launch.
        shadowOf(app).clearBroadcastIntents();
        launch();
        assertTrue(shortcutBroadcasts().isEmpty());
    }

    @Test
    public void ratePromptFromTheSeventhLaunchOffersRateLaterAndNo() {
        // Seeded at 5, this launch brings the count to 6, one below the prompt, so no dialog
        // appears yet.
        rate.edit().putLong("launch_count", 5).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 7th launch: Later counts again from 3.
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The neutral button is Later.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The button's handler runs from the looper, so nothing is stored until it is idled.
        settle();
        assertEquals(3, rate.getLong("launch_count", 0));
        assertFalse(prompt.isShowing());

        // Four launches later it comes back; Rate opens the store and ends the prompt for good.
        rate.edit().putLong("launch_count", 6).commit();
        // Seeding 6 stands for those four launches: this launch brings the count to 7 and shows
        // the prompt again.
        launch();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button is Rate; it opens this app's market details page.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(rate.getBoolean("dontshowagain", false));
        // Once dontshowagain is set, another launch must leave the counter as it was, so the value
        // is taken before that launch.
        long count = rate.getLong("launch_count", 0);
        launch();
        assertEquals(count, rate.getLong("launch_count", 0));
    }

    @Test
    public void rateNoEndsThePrompt() {
        // Count 6 plus this launch reaches the prompt.
        rate.edit().putLong("launch_count", 6).commit();
        launch();
        // The negative button is No.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(rate.getBoolean("dontshowagain", false));
        // No sets the stop flag without opening the store.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void drawerProOpensTheProDialogWhoseButtonOpensTheProStorePage() {
        Main main = launch().get();
        tapDrawer(main, R.id.nav_pro);
        // main.dialog holds the Pro dialog the drawer entry shows.
        assertTrue(main.dialog.isShowing());

        // btnOne is the store button: it starts an ACTION_VIEW for the Pro package's market page
        // and closes the dialog.
        main.dialog.findViewById(R.id.btnOne).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getString(R.string.pro_package_name), store.getDataString());
        assertFalse(main.dialog.isShowing());

        // Close button, and Back, only dismiss.
        tapDrawer(main, R.id.nav_pro);
        main.dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(main.dialog.isShowing());
        tapDrawer(main, R.id.nav_pro);
        // Back is sent to the dialog's own window, as a key press on a device reaches it.
        main.dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(main.dialog.isShowing());
        // Neither Close nor Back started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerShareReviewAndInfo() {
        Main main = launch().get();

        tapDrawer(main, R.id.nav_share);
        // Share is wrapped in a chooser titled with the first entry of the drawer string array.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getResources().getStringArray(R.array.filter_drawer_array)[0], chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked: it must end with this app's details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        tapDrawer(main, R.id.nav_review);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // From here on, a start with no matching activity is not recorded; the second Review tap
        // must then start nothing and must not throw.
        shadowOf(app).checkActivities(true); // no store app to open the review link
        tapDrawer(main, R.id.nav_review);
        assertNull(shadowOf(main).getNextStartedActivity());

        tapDrawer(main, R.id.nav_info);
        // Info is started for a result with request code 0 and FLAG_ACTIVITY_NO_HISTORY, so its
        // screen keeps no back-stack entry once the user leaves it.
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OptionAppInfo.class.getName(), info.intent.getComponent().getClassName());
        assertEquals(0, info.requestCode);
        assertTrue((info.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        Main main = launch().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);

        // The first Back only closes the open drawer, and its slide is played out before the
        // check.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // With the drawer shut, Back finishes Main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyReleasesTheViewsDrawables() {
        // Before teardown the toolbar has a background drawable.
        ActivityController<Main> controller = launch();
        View toolbar = controller.get().findViewById(R.id.toolbar);
        assertNotNull(toolbar.getBackground());

        // Teardown runs in the device's order, pause then stop then destroy; after destroy the
        // toolbar's background is null.
        controller.pause().stop().destroy();
        assertNull(toolbar.getBackground());
    }
}
