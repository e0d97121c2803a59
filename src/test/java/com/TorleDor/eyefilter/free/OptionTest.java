/*
 * Builds the Option tab inside a launched Main, opens each Option screen with the very intent its
 * row started, and checks what the screen stores in FilterSettings and what it sends.
 * FilterService does not run by itself: deliverToFilterService replays every recorded
 * FilterService start into one ServiceController, created at the first, so its overlay window and
 * foreground notification reflect exactly the events sent so far. The switches the tests press are
 * static fields of their screen classes, and FilterService.overlayLayout and Main.exitOnDestroy
 * are static too, so setUp and tearDown reset the ones that would carry over between tests.
 * Spinner choices go through select, which plays the layout that real spinner selection needs
 * before the listener runs.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.ExitDialog;
import com.TorleDor.eyefilter.free.dialog.ProDialog;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Option tab and the screens it opens, as a user reaches them: Main from the launcher, a tap on
 * a row of its Option tab, the screen built from the intent that tap recorded. Intents the screens
 * send are handed on to FilterService (the system's part) and their effect read from its overlay
 * window and notification.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionTest {

    private Application app;
    private FilterSettings settings;
    /**
     * Kept so the theme test can read Main again after it is recreated.
     */
    private ActivityController<Main> mainController;
    private Main main;
    /**
     * Null until the first FilterService start is delivered; every later start goes to that same
     * instance.
     */
    private ServiceController<FilterService> filterService;
    /**
     * Start ids for FilterService deliveries, one higher for each.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new FilterSettings(app);
        // The overlay is held in a static field of FilterService and would otherwise carry over
        // from an earlier test.
        FilterService.overlayLayout = null;
        // Spinners select as on a device: the listener runs after layout, and only on a change.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Static; the Exit test sets it, and it would otherwise carry over into later tests.
        Main.exitOnDestroy = false;
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---------------------------------------------------------------- helpers

    private OptionFragment startOptionTab() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(Main.class, launcher).setup();
        main = mainController.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Idling lets the pager attach the fragment for page 3 before the fragment list is
        // searched.
        shadowOf(main.getMainLooper()).idle();
        // The Option tab is the only OptionFragment among Main's fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OptionFragment) return (OptionFragment) fragment;
        }
        throw new AssertionError("no Option tab");
    }

    /** Taps a row of the Option tab; returns the intent it started the screen with. */
    private Intent tapRow(OptionFragment tab, int rowId) {
        tab.getView().findViewById(rowId).performClick();
        // The row starts its screen through Main, so the start is read from Main's record.
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T openFromTab(Class<T> screen, int rowId) {
        Intent intent = tapRow(startOptionTab(), rowId);
        // The row must aim at the expected screen before the screen is built from that same
        // intent, extras and all.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every service start recorded since the last call. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) started.add(intent);
        return started;
    }

    /**
     * Returns the first start aimed at that service with that actionEvent; a start without the
     * extra reads as 0, which is how plain starts are matched.
     */
    private static Intent find(List<Intent> intents, Class<?> service, int actionEvent) {
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals(service.getName())
                    && intent.getIntExtra("actionEvent", 0) == actionEvent) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " " + actionEvent + " not sent");
    }

    /** Hands every recorded FilterService start to the one running FilterService. */
    private FilterService deliverToFilterService() {
        // startedServices empties the whole record, so starts of other services are dropped here
        // too.
        for (Intent intent : startedServices()) {
            if (!intent.getComponent().getClassName().equals(FilterService.class.getName())) continue;
            // create runs onCreate only, so the first intent is then delivered as a start like
            // every later one.
            if (filterService == null) filterService = Robolectric.buildService(FilterService.class, intent).create();
            filterService.withIntent(intent).startCommand(0, ++startId);
        }
        // At least one FilterService start must have been recorded by now, or filterService is
        // still null here.
        return filterService.get();
    }

    private Notification notification() {
        // The last notification the running service passed to startForeground.
        return shadowOf(filterService.get()).getLastForegroundNotification();
    }

    /** The overlay window FilterService added, as the window manager holds it. */
    private ViewGroup overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Fails unless the overlay is attached to the window manager, not just stored in the
        // static field.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(FilterService.overlayLayout));
        return FilterService.overlayLayout;
    }

    /** Picks a spinner entry as a user does: the listener hears of it after the next layout. */
    private static void select(Spinner spinner, int position) {
        // setSelection only records the choice; the listener runs after a later layout, so 100 ms
        // of looper time is played after it.
        spinner.setSelection(position);
        shadowOf(spinner.getContext().getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void optionTabShowsTheBannerAndEachRowOpensItsScreen() {
        OptionFragment tab = startOptionTab();
        RelativeLayout admob = (RelativeLayout) tab.getView().findViewById(R.id.admob);
        // The admob container's first child is the banner view.
        assertTrue(admob.getChildAt(0) instanceof AdView);

        // rows and screens pair by index: rows[i] must open screens[i], e.g. llRate opens
        // OptionSensitivity.
        int[] rows = {R.id.llTheme, R.id.llWidgetFilter, R.id.llWidgetFlash, R.id.llAlert, R.id.llShake,
                R.id.llFilterMode, R.id.llAppTask, R.id.llShortcut, R.id.llNavi, R.id.llFlash, R.id.llRate};
        Class<?>[] screens = {OptionThemeList.class, WidgetFilterList.class, WidgetFlashList.class,
                OptionNotificationEdit.class, OptionShake.class, OptionExpertMode.class, OptionExcept.class,
                OptionShortcut.class, OptionNavigationbar.class, OptionFlash.class, OptionSensitivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tapRow(tab, rows[i]).getComponent().getClassName());
        }
    }

    @Test
    public void exitStopsEveryServiceAndEndsTheApp() {
        OptionFragment tab = startOptionTab();
        // Drains the starts from launching Main, so the list after the tap holds only Exit's.
        startedServices();
        tab.getView().findViewById(R.id.llExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());

        // btnOne confirms Exit: one stop event reaches each of the four services, found in any
        // order.
        dialog.findViewById(R.id.btnOne).performClick();
        List<Intent> sent = startedServices();
        find(sent, FilterService.class, 10003);
        find(sent, QuickService.class, 20003);
        find(sent, OptionShakeService.class, 70005);
        find(sent, OptionExceptService.class, 80002);
        // Main finishes and sets exitOnDestroy for its destroy step.
        assertTrue(main.isFinishing());
        assertTrue(Main.exitOnDestroy);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void donateOpensTheProEditionsStorePage() {
        OptionFragment tab = startOptionTab();
        tab.getView().findViewById(R.id.llDonate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProDialog && dialog.isShowing());

        dialog.findViewById(R.id.btnOne).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The same Pro store page as the drawer's Pro entry.
        assertEquals("market://details?id=" + app.getString(R.string.pro_package_name), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedThemeIsStoredAndMainAndTheNotificationTakeIt() {
        settings.setNotiEditType(0); // the basic notification is tinted with the theme colour
        OptionFragment tab = startOptionTab();
        // Creates the running FilterService from Main's startup starts, so later deliveries change
        // the notification that already exists.
        deliverToFilterService();
        Intent open = tapRow(tab, R.id.llTheme);
        OptionThemeList themes = Robolectric.buildActivity(OptionThemeList.class, open).setup().get();

        ListView list = (ListView) themes.findViewById(R.id.listView);
        // 27 themes in the list; index 3 is picked.
        assertEquals(27, list.getAdapter().getCount());
        // Tapping a theme stores its index, then finishes with RESULT_OK and result 70001.
        shadowOf(list).performItemClick(3);
        assertEquals(3, settings.getThemeStyle());
        assertTrue(themes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertEquals(70001, shadowOf(themes).getResultIntent().getIntExtra("result", 0));

        // Main recreates itself when it gets this result; idling runs the recreation.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        shadowOf(main.getMainLooper()).idle();
        Main recreated = mainController.get();
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The expected colour is ThemeResources.primaryColors at the same index 3.
        int pink = ContextCompat.getColor(app, ThemeResources.primaryColors[3]);
        assertEquals(pink, primary.data);

        // Main's handling of the result sent FilterService an update, and delivering it recolours
        // the notification.
        deliverToFilterService();
        assertEquals(pink, notification().color);
    }

    @Test
    public void notificationEditorChangesTheNotificationAndSavesOnLeaving() {
        OptionFragment tab = startOptionTab();
        deliverToFilterService();
        Intent open = tapRow(tab, R.id.llAlert);
        OptionNotificationEdit edit = Robolectric.buildActivity(OptionNotificationEdit.class, open).setup().get();

        // Sort entry 0 is stored at once, and once the update is delivered the notification has
        // PRIORITY_MAX.
        select(edit.sortSpinner, 0);
        assertEquals(0, settings.getNotiEditSort());
        deliverToFilterService();
        assertEquals(Notification.PRIORITY_MAX, notification().priority);

        select(edit.colorSpinner, 0);
        assertEquals(0, settings.getNotiEditColor());
        select(edit.typeSpinner, 0);
        assertEquals(0, settings.getNotiEditType());
        // Type 0, the basic notification, shows the message row and hides the colour row.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llNotiMsg).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.llNotiColor).getVisibility());
        deliverToFilterService();
        assertEquals(3, notification().actions.length); // basic: filter, flash and settings buttons

        ((EditText) edit.findViewById(R.id.editNotiOff)).setText("Resting");
        // Text is stored as it is typed, without waiting for Back.
        assertEquals("Resting", settings.getNotiOff());
        ((EditText) edit.findViewById(R.id.editNotiOn)).setText("");
        // On Back an empty On text is replaced by the default notification_on string before it is
        // saved.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
        assertEquals(app.getString(R.string.notification_on), settings.getNotiOn());
        Intent result = shadowOf(edit).getResultIntent();
        // Result 70004 goes to Main, and Main sends FilterService the update delivered below.
        assertEquals(70004, result.getIntExtra("result", 0));

        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        deliverToFilterService();
        assertEquals("Resting", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationSettingButtonOpensThisAppsSystemSettings() {
        OptionNotificationEdit edit = openFromTab(OptionNotificationEdit.class, R.id.llAlert);
        edit.findViewById(R.id.btnNotiSetting).performClick();
        // The button shows notiSettings as the latest dialog.
        assertSame(edit.notiSettings, ShadowDialog.getLatestDialog());
        assertTrue(edit.notiSettings.isShowing());

        // btnOne opens this app's details page in the system settings and closes the dialog.
        edit.notiSettings.findViewById(R.id.btnOne).performClick();
        Intent settingsPage = shadowOf(edit).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        assertEquals("package:" + app.getPackageName(), settingsPage.getDataString());
        assertFalse(edit.notiSettings.isShowing());
    }

    @Test
    public void shakeSwitchStartsAndStopsTheServiceAndSpinnersStoreCountAndVibration() {
        OptionShake shake = openFromTab(OptionShake.class, R.id.llShake);
        // Drains earlier starts, so the switch's own start can be found.
        startedServices();
        // shakeSwitch is static on OptionShake, so it is reached through the class.
        OptionShake.shakeSwitch.performClick();
        assertTrue(settings.getShakeSwitch());
        assertEquals(app.getString(R.string.shake_toggle_title_on), text(shake, R.id.txtShakeTitle));
        // The switch starts the service with no actionEvent, matched as 0.
        find(startedServices(), OptionShakeService.class, 0);

        // Positions are stored as they are; OptionServicesTest shows count index 1 means six
        // shakes.
        select(shake.shakeCountSpinner, 1);
        assertEquals(1, settings.getShakeCount());
        select(shake.vibrationSpinner, 1);
        assertEquals(1, settings.getShakeVibration());

        OptionShake.shakeSwitch.performClick();
        assertFalse(settings.getShakeSwitch());
        // Turning the switch off stops the service rather than sending it an event.
        assertEquals(OptionShakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void expertModeAndNavigationBarSwitchesRestartARunningFilterInTheirMode() {
        // Overlay permission is granted, so FilterService can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        OptionFragment tab = startOptionTab();
        // Checking the Filter tab's static switch turns the filter on; its start is delivered
        // next.
        FilterFragment.toggleSwitch.setChecked(true);
        deliverToFilterService();
        assertEquals(1, overlay().getChildCount()); // auto mode: tint only

        OptionExpertMode expert = Robolectric.buildActivity(OptionExpertMode.class, tapRow(tab, R.id.llFilterMode)).setup().get();
        // Turning expert mode on restarts the running filter with a second layer.
        OptionExpertMode.modeSwitch.performClick();
        assertTrue(settings.getFilterExpertMode());
        assertEquals(app.getString(R.string.filter_mode_title_on), text(expert, R.id.txtModeTitle));
        deliverToFilterService();
        assertEquals(2, overlay().getChildCount()); // expert: tint and dimming layer

        // Main turned the navigation-bar option on, as this device has no hardware keys.
        int screen = app.getResources().getDisplayMetrics().widthPixels + app.getResources().getDisplayMetrics().heightPixels;
        // With the navigation-bar option on, the overlay height is display width plus height, e.g.
        // a 480 by 800 display gives 1280.
        assertEquals(screen, overlay().getLayoutParams().height);
        // Built only so its static naviSwitch exists to be pressed.
        Robolectric.buildActivity(OptionNavigationbar.class, tapRow(tab, R.id.llNavi)).setup();
        OptionNavigationbar.naviSwitch.performClick();
        assertFalse(settings.getFilterNavi());
        deliverToFilterService();
        // Off puts the height back to MATCH_PARENT while the layers and the filter state stay as
        // they were.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay().getLayoutParams().height);
        assertEquals(2, overlay().getChildCount());
        assertTrue(settings.getFilterSwitch());
    }

    @Test
    public void flashSwitchAsksForTheCameraThenTheTorchCommandsWork() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera with id 0, plus the flash feature, so the torch has something to drive.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        OptionFlash flash = openFromTab(OptionFlash.class, R.id.llFlash);
        // FilterService must exist before the torch event is delivered straight to it below.
        deliverToFilterService();

        // Without CAMERA permission the switch shows the permission dialog and stores nothing.
        OptionFlash.flashSwitch.performClick();
        assertTrue(flash.flashDialog.isShowing());
        assertFalse(settings.getSettingFlashFlag());
        flash.flashDialog.findViewById(R.id.btnClose).performClick();
        // Close leaves the switch unchecked.
        assertFalse(OptionFlash.flashSwitch.isChecked());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once permission is granted the switch stores the flag at once.
        OptionFlash.flashSwitch.performClick();
        assertTrue(settings.getSettingFlashFlag());
        assertEquals(app.getString(R.string.flash_toggle_title_on), text(flash, R.id.txtFlashTitle));
        // Event 10004 delivered straight to FilterService turns on the torch of camera 0.
        filterService.withIntent(new Intent(app, FilterService.class).putExtra("actionEvent", 10004)).startCommand(0, ++startId);
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        OptionFlash.flashSwitch.performClick();
        assertFalse(settings.getSettingFlashFlag());
        deliverToFilterService(); // 40000
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void sensitivitySetsTheStepOfPlusAndMinus() {
        OptionSensitivity sensitivity = openFromTab(OptionSensitivity.class, R.id.llRate);
        assertEquals(4, sensitivity.intervalSpinner.getSelectedItemPosition()); // default step 5
        select(sensitivity.intervalSpinner, 2);
        // Position 2 stores a step of 3: step is position plus one, as the default position 4 is
        // step 5.
        assertEquals(3, settings.getFilterInterval());

        // From 50, event 10006 adds the step: 50 + 3 = 53.
        settings.setFilterAutoValue(50);
        deliverToFilterService();
        filterService.withIntent(new Intent(app, FilterService.class).putExtra("actionEvent", 10006)).startCommand(0, ++startId);
        assertEquals(53, settings.getFilterAutoValue());
    }

    /**
     * Installs a package with a given label and flags; FLAG_SYSTEM marks the app that the
     * downloaded-only list must leave out.
     */
    private void installApp(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Sets the usage-stats app-op for this app: MODE_ALLOWED lets OptionExcept load its list,
     * MODE_DEFAULT makes it show its permission dialog instead.
     */
    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /** Runs the screen's background load to its end. */
    private static void awaitLoad(OptionExcept except) throws InterruptedException {
        // Polls for up to 10 s of real time, idling the main looper so the task's finishing step
        // runs; on timeout it returns quietly and the checks after it fail.
        long end = System.currentTimeMillis() + 10000;
        while (OptionExcept.loadTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(except.getMainLooper()).idle();
        }
    }

    /** The packages the list shows, in its order. */
    private static List<String> listedPackages(ListView list) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter and its package text read, so the order is the
            // adapter's.
            packages.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_package)).getText().toString());
        }
        return packages;
    }

    @Test
    public void exceptSwitchLoadsTheAppsAndACheckedAppIsStored() throws Exception {
        installApp("com.example.reader", "Reader", 0);
        installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        OptionFragment tab = startOptionTab();
        deliverToFilterService();
        OptionExcept except = Robolectric.buildActivity(OptionExcept.class, tapRow(tab, R.id.llAppTask)).setup().get();
        ListView list = (ListView) except.findViewById(R.id.listView);

        // The switch stores the setting and starts OptionExceptService with no actionEvent.
        OptionExcept.toggleSwitch.performClick();
        assertTrue(settings.getAppTaskSwitch());
        find(startedServices(), OptionExceptService.class, 0);
        awaitLoad(except);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> all = listedPackages(list);
        // The full list includes system apps; this app itself never appears.
        assertTrue(all.contains("com.example.reader") && all.contains("com.example.system"));
        assertFalse(all.contains(app.getPackageName()));

        // Menu item 0 reloads the list with downloaded apps only.
        shadowOf(except).clickMenuItem(0); // downloaded apps only
        awaitLoad(except);
        List<String> downloaded = listedPackages(list);
        assertFalse(downloaded.contains("com.example.system"));

        View row = list.getAdapter().getView(downloaded.indexOf("com.example.reader"), null, list);
        // Tapping the row checks its box, stores the package in the database and marks the list
        // changed, so a running service reads it again.
        row.findViewById(R.id.llTaskContents).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.toggleAppFlag)).isChecked());
        assertTrue(except.appList.contains("com.example.reader")); // read back from the database
        assertTrue(settings.getAppTaskListChange());

        // Off hides the list and sends 80002, which stops the service.
        OptionExcept.toggleSwitch.performClick();
        assertFalse(settings.getAppTaskSwitch());
        assertEquals(View.GONE, list.getVisibility());
        find(startedServices(), OptionExceptService.class, 80002);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void permissionDialogsOpenTheSettingsPageOrUncheckTheirSwitch() {
        usageAccess(AppOpsManager.MODE_DEFAULT); // as on a fresh device
        OptionFragment tab = startOptionTab();
        deliverToFilterService();
        OptionExcept except = Robolectric.buildActivity(OptionExcept.class, tapRow(tab, R.id.llAppTask)).setup().get();
        // Without usage access the switch shows the dialog and stores nothing.
        OptionExcept.toggleSwitch.performClick();
        assertTrue(except.dialog.isShowing());
        assertFalse(settings.getAppTaskSwitch());
        // btnOne opens the usage access settings page and closes the dialog.
        except.dialog.findViewById(R.id.btnOne).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(except).getNextStartedActivity().getAction());
        assertFalse(except.dialog.isShowing());
        // Unchecked by hand, so the next tap checks it again and shows the dialog again.
        OptionExcept.toggleSwitch.setChecked(false);
        OptionExcept.toggleSwitch.performClick();
        // Close unchecks the switch.
        except.dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(OptionExcept.toggleSwitch.isChecked());
        OptionExcept.toggleSwitch.performClick();
        // Back on the dialog also unchecks the switch and closes the dialog.
        except.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(OptionExcept.toggleSwitch.isChecked());
        assertFalse(except.dialog.isShowing());

        // Camera permission is never granted in this test.
        OptionFlash flash = Robolectric.buildActivity(OptionFlash.class, tapRow(tab, R.id.llFlash)).setup().get();
        OptionFlash.flashSwitch.performClick(); // no camera permission yet
        assertTrue(flash.flashDialog.isShowing());
        flash.flashDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(OptionFlash.flashSwitch.isChecked());
        OptionFlash.flashSwitch.performClick();
        // btnOne opens this app's details page in the system settings, and the flag stays unset
        // because permission is still missing.
        flash.flashDialog.findViewById(R.id.btnOne).performClick();
        Intent appSettings = shadowOf(flash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.getDataString());
        assertFalse(settings.getSettingFlashFlag());
    }
}
