/*
 * Robolectric tests drive Main's Filter tab the way a person would, then check both the stored
 * FilterSettings and the overlay FilterService draws. Main records each service start instead of
 * running it, so runFilterService drains that queue through deliver into one ServiceController,
 * much as the system hands repeated starts to one running service. Every test calls startMain
 * before touching a control, then calls runFilterService after each change so the service acts on
 * it. Results are read from static fields on FilterFragment and FilterService, from the windows
 * the service adds, from its log, and from what the picker activities hand back to Main.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.PermissionFilterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The Filter tab as a person uses it: Main started from the launcher, its controls touched, each
 * FilterService start the tab records handed to the one running service, each picker opened from
 * the tab and its result handed back to Main. The overlay is read from the window the service adds.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTabTest {

    private Application app;
    private FilterSettings settings;
    /**
     * Stays null until the first FilterService start is delivered; JUnit makes a fresh instance
     * per test, so each test gets a new service.
     */
    private ServiceController<FilterService> service;
    /**
     * Incremented on every delivery so each start gets a new id, as the system gives each start
     * its own id.
     */
    private int startId;
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests write settings through this object before startMain so that Main and the service
        // read the preset values when they start.
        settings = new FilterSettings(app);
        // The overlay lives in static fields, which outlast a test.
        FilterService.overlayLayout = null;
        // Each test starts with the overlay permission granted; the permission tests turn it off
        // before launching Main.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void deliver(Intent intent) {
        // The first delivered intent also builds and creates the service; later ones reuse that
        // instance, so state kept by the service carries over between commands.
        if (service == null) service = Robolectric.buildService(FilterService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Plays the system: every FilterService start recorded so far reaches the service; returns the last. */
    private Intent runFilterService() {
        // Null is returned when no FilterService start was recorded, which the permission test
        // uses to prove nothing was sent.
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Starts of other services are taken off the queue too but never delivered, so they
            // cannot be seen later.
            if (intent.getComponent().getClassName().equals(FilterService.class.getName())) {
                deliver(intent);
                last = intent;
            }
        }
        return last;
    }

    private void startMain() {
        // Launching with the package's launcher intent makes Main start exactly as it would from
        // the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(Main.class, launcher).setup();
        main = controller.get();
        // The tab's first start, with no command: it only creates the service.
        Intent first = shadowOf(app).peekNextStartedService();
        assertEquals(FilterService.class.getName(), first.getComponent().getClassName());
        assertFalse(first.hasExtra("actionEvent"));
        runFilterService();
    }

    /** The overlay windows the service added (the activity's and dialogs' windows are decor views). */
    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (window.getClass() == FrameLayout.class) overlays.add(window);
        return overlays;
    }

    /**
     * The alpha the service last gave a layer, read from its log: the test host's legacy graphics keep
     * a Paint's alpha apart from its colour (native graphics run on x86 only).
     */
    private static int loggedAlpha(String name) {
        // Scanning from the newest entry returns the value the service logged last; a message
        // "name : 90" yields 90, since the name plus three characters is skipped.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FilterService");
        for (int i = logs.size() - 1; i >= 0; i--)
            if (logs.get(i).msg.startsWith(name + " : ")) return Integer.parseInt(logs.get(i).msg.substring(name.length() + 3));
        throw new AssertionError("no " + name);
    }

    /** The overlay's layer i (0 = colour, 1 = expert dimming). */
    private int layer(int i) {
        // There must be exactly one overlay window, otherwise the layer index would be read from
        // the wrong window.
        assertEquals(1, windows().size());
        // The colour includes alpha, so callers mask with 0xFFFFFF when they compare only the RGB
        // part.
        return ((ColorDrawable) ((ViewGroup) windows().get(0)).getChildAt(i).getBackground()).getColor();
    }

    private FilterFragment filterTab() {
        for (Object fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof FilterFragment) return (FilterFragment) fragment;
        throw new AssertionError("no Filter tab");
    }

    private static int resId(View view) {
        // Gives the resource the background was inflated from, which tests compare with entries of
        // the ThemeResources tables.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Opens a picker from the tab, taps a row, hands the picker's result to Main; returns the picker. */
    private Activity pick(View image, Class<? extends Activity> picker, int row, int rows) {
        image.performClick();
        // Clicking the image must have started the picker for a result; the request's own intent
        // is reused both to build the picker and to return the result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(picker, request.intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The row count pins which table the picker shows, for example 8 colours, 8 animations or
        // 18 icons.
        assertEquals(rows, list.getAdapter().getCount());
        shadowOf(list).performItemClick(row);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is handed to Main just as the system would, so the tab updates through its
        // normal result handling.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        return activity;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void switchShowsThenHidesTheOverlayAndStoresIt() {
        startMain();

        FilterFragment.toggleSwitch.performClick();
        assertTrue(settings.getFilterSwitch());
        // The start that carries 10001 adds the single overlay window, and the start below that
        // carries 10002 removes it.
        assertEquals(10001, runFilterService().getIntExtra("actionEvent", 0));
        assertEquals(1, windows().size());

        FilterFragment.toggleSwitch.performClick();
        assertFalse(settings.getFilterSwitch());
        assertEquals(10002, runFilterService().getIntExtra("actionEvent", 0));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutPermissionTheDialogOpensTheOverlaySettingsAndMainSwitchesOnWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        startMain();

        FilterFragment.toggleSwitch.performClick();
        PermissionFilterDialog dialog = filterTab().permissionDialog;
        assertTrue(dialog.isShowing());
        assertFalse(settings.getFilterSwitch());
        // With the permission missing, the switch stays off in settings and no FilterService start
        // is recorded.
        assertNull(runFilterService());

        dialog.findViewById(R.id.btnOne).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1002 is the one Main handles to re-check the permission when the person
        // comes back.
        assertEquals(1002, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());

        // The person allows it and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing before the result and resuming after it follows the order the system uses when
        // returning from another activity.
        controller.pause();
        // The result is RESULT_CANCELED, yet the switch turns on, so Main decides from the
        // permission check and not from the result code.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertTrue(settings.getFilterSwitch());
        assertEquals(app.getString(R.string.filter_toggle_title_on), ((TextView) main.findViewById(R.id.txtFilterTitle)).getText().toString());
        assertEquals(10001, runFilterService().getIntExtra("actionEvent", 0));
        assertEquals(1, windows().size());
    }

    @Test
    public void permissionDialogCloseButtonAndBackUncheckTheSwitch() {
        ShadowSettings.setCanDrawOverlays(false);
        startMain();
        // The dialog is fetched once and reused: the second click shows the same instance again.
        PermissionFilterDialog dialog = filterTab().permissionDialog;

        FilterFragment.toggleSwitch.performClick();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(FilterFragment.toggleSwitch.isChecked());

        FilterFragment.toggleSwitch.performClick();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(FilterFragment.toggleSwitch.isChecked());
        assertFalse(settings.getFilterSwitch());
        // Closing or backing out never opens the overlay settings screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void opacityBarAndItsButtonsSetTheAutoFilterLevel() {
        // With an interval of 5, each step button moves the bar by 5: 60 becomes 65, then two left
        // clicks make 55.
        settings.setFilterInterval(5);
        startMain();
        FilterFragment.toggleSwitch.performClick();
        runFilterService();

        FilterFragment.opacitySeekBar.setProgress(60);
        assertEquals("60", FilterFragment.opacitySeekValue.getText().toString());
        runFilterService();
        assertEquals(60, settings.getFilterAutoValue());
        // Auto mode has one layer; its alpha is level / 80 * 180.
        assertEquals(135, loggedAlpha("setFilterAutoChangeAplha"));

        main.findViewById(R.id.btnOpacityRight).performClick();
        runFilterService();
        assertEquals(65, settings.getFilterAutoValue());
        main.findViewById(R.id.btnOpacityLeft).performClick();
        main.findViewById(R.id.btnOpacityLeft).performClick();
        runFilterService();
        assertEquals(55, settings.getFilterAutoValue());
        // 55 / 80 * 180 is 123.75, and the assertion shows the logged alpha is truncated to 123.
        assertEquals(123, loggedAlpha("setFilterAutoChangeAplha"));
        // Outside expert mode the brightness row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llBrightness).getVisibility());
    }

    @Test
    public void expertModeShowsTheBrightnessBarThatDimsTheScreen() {
        settings.setFilterExpertMode(true);
        // An interval of 10 makes each brightness step 10, so 40 becomes 50 and then 30 after two
        // left clicks.
        settings.setFilterInterval(10);
        startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBrightness).getVisibility());
        FilterFragment.toggleSwitch.performClick();
        runFilterService();

        FilterFragment.brightnessSeekBar.setProgress(40);
        runFilterService();
        assertEquals(40, settings.getFilterExpertBrightnessValue());
        // The dimming layer's RGB is black; only its alpha changes with the bar.
        assertEquals(0, layer(1) & 0xFFFFFF);
        // 40 / 80 * 180 gives 90, and the step to 50 gives 112.5, which is logged as 112.
        assertEquals(90, loggedAlpha("setFilterBrightnessChangeAplha"));

        main.findViewById(R.id.btnBrightnessRight).performClick();
        runFilterService();
        assertEquals(112, loggedAlpha("setFilterBrightnessChangeAplha"));
        main.findViewById(R.id.btnBrightnessLeft).performClick();
        main.findViewById(R.id.btnBrightnessLeft).performClick();
        runFilterService();
        assertEquals(30, settings.getFilterExpertBrightnessValue());

        // In expert mode the opacity bar is the colour layer's alpha itself.
        FilterFragment.opacitySeekBar.setProgress(90);
        assertEquals(90, settings.getFilterExpertIntensityValue());
        assertEquals(90, loggedAlpha("setFilterIntensityChangeAplha"));
    }

    @Test
    public void colourPickerResultShowsOnTheTabAndColoursTheOverlay() {
        // Level 80 is the top of the 0..80 range in the formula, so the colour layer's alpha is
        // 180.
        settings.setFilterAutoValue(80);
        startMain();
        FilterFragment.toggleSwitch.performClick();
        runFilterService();
        int before = layer(0);

        // Row 4 of 8 basic colours is chosen, and the tab image and the overlay colour must both
        // follow it.
        pick(FilterFragment.filterTypeImage, FilterColor.class, 4, 8);
        assertEquals(4, settings.getFilterColorType());
        assertEquals((int) ThemeResources.filterColorBackgrounds[4], resId(FilterFragment.filterTypeImage));
        int after = layer(0);
        assertTrue(after != before);
        // The overlay's RGB must match the colour stored for the chosen type; alpha is checked
        // through the log.
        assertEquals(settings.getFilterAutoColor() & 0xFFFFFF, after & 0xFFFFFF);
        assertEquals(180, loggedAlpha("setFilterAutoChangeAplha"));
    }

    @Test
    public void animationPickerResultShowsOnTheTabAndPlaysOnTheNextShow() {
        startMain();

        // Row 6 of 8 animations is chosen; the animation is only seen on the next show, so the
        // filter is switched on afterwards.
        pick(FilterFragment.animationImage, FilterAnimation.class, 6, 8);
        assertEquals(6, settings.getFilterAnimation());
        assertEquals((int) ThemeResources.filterAnimations[6], resId(FilterFragment.animationImage));
        FilterFragment.toggleSwitch.performClick();
        runFilterService();
        // Fade in (entry 6) played on the shown layers.
        assertTrue(FilterService.overlayAnimation instanceof AlphaAnimation);
        assertTrue(FilterService.overlayAnimation.hasStarted());
        // The static field is cleared by hand, so a later null proves that no new animation was
        // set.
        FilterService.overlayAnimation = null;
        FilterFragment.toggleSwitch.performClick();
        runFilterService();

        // The last entry is "none".
        pick(FilterFragment.animationImage, FilterAnimation.class, 7, 8);
        // After choosing "none", showing the overlay still adds its window but leaves no animation
        // behind.
        FilterFragment.toggleSwitch.performClick();
        runFilterService();
        assertEquals(1, windows().size());
        assertNull(FilterService.overlayAnimation);
    }

    @Test
    public void iconPickerResultShowsOnTheTabAndInTheNotification() {
        startMain();

        // The icon picker lists 18 styles; row 4 must reach both the tab image and the foreground
        // notification.
        pick(FilterFragment.iconTypeImage, FilterIcon.class, 4, 18);
        assertEquals(4, settings.getIconStyle());
        assertEquals((int) ThemeResources.iconDrawables[4], resId(FilterFragment.iconTypeImage));
        Intent sent = runFilterService();
        // The start the tab records after an icon choice carries the FilterIcon flag, which makes
        // the service refresh its notification.
        assertTrue(sent.getBooleanExtra("FilterIcon", false));
        assertEquals((int) ThemeResources.notificationIcons[4],
                shadowOf(service.get()).getLastForegroundNotification().getSmallIcon().getResId());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void colourMenuSwitchesPalettesAndCarriesTheColourAcross() {
        settings.setFilterColorType(3);
        startMain();
        FilterFragment.filterTypeImage.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FilterColor picker = Robolectric.buildActivity(FilterColor.class, request).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listView);
        View tip = picker.findViewById(R.id.imgTip);
        // The tip image shows until the extended palette is first opened, which clears it and sets
        // the tip flag.
        assertNotNull(tip.getBackground());

        // Basic 3 is the first of extended group 12..15, and comes back as 3.
        shadowOf(picker).clickMenuItem(1);
        // The extended palette lists 32 colours against the basic 8, and the extend flag records
        // which palette is open.
        assertEquals(32, list.getAdapter().getCount());
        assertEquals(12, settings.getFilterColorType());
        assertEquals(1, settings.getFilterColorExtendFlag());
        assertNull(tip.getBackground());
        assertTrue(settings.getFilterColorTipFlag());
        assertEquals(60000, shadowOf(picker).getResultIntent().getIntExtra("result", 0));

        // Setting the type directly mimics a choice made inside the extended palette before it
        // switches back.
        settings.setFilterColorType(14);
        shadowOf(picker).clickMenuItem(0);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(3, settings.getFilterColorType());
        // Extended 0..3 have no basic group and fall back to 0.
        shadowOf(picker).clickMenuItem(1);
        settings.setFilterColorType(2);
        shadowOf(picker).clickMenuItem(0);
        assertEquals(0, settings.getFilterColorType());

        // Main shows an extended choice from the extended table.
        shadowOf(picker).clickMenuItem(1);
        // Row 31 is the last extended entry, and its image comes from filterColorBackgroundsAll,
        // not the basic table.
        shadowOf(list).performItemClick(31);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals((int) ThemeResources.filterColorBackgroundsAll[31], resId(FilterFragment.filterTypeImage));
    }

    @Test
    public void stepButtonsStopAtTheEndsOfTheBar() {
        settings.setFilterInterval(10);
        startMain();

        FilterFragment.opacitySeekBar.setProgress(95);
        // 95 plus one step of 10 would be 105, but the bar stops at 100; 4 minus 10 stops at 0.
        main.findViewById(R.id.btnOpacityRight).performClick();
        assertEquals(100, FilterFragment.opacitySeekBar.getProgress());
        FilterFragment.opacitySeekBar.setProgress(4);
        main.findViewById(R.id.btnOpacityLeft).performClick();
        assertEquals(0, FilterFragment.opacitySeekBar.getProgress());
        runFilterService();
        // Only the final value reaches settings once the recorded starts run, so the auto level
        // ends at 0.
        assertEquals(0, settings.getFilterAutoValue());
    }

    @Test
    public void tabFollowsModeAndSwitchChangedElsewhere() {
        settings.setFilterAutoValue(40);
        settings.setFilterExpertIntensityValue(70);
        startMain();
        assertFalse(FilterFragment.toggleSwitch.isChecked());

        // The notification turns the filter on and the expert mode option is set while Main waits.
        controller.pause();
        // Delivering straight to the service, bypassing Main, stands for the notification's own on
        // action while Main is paused.
        deliver(new Intent(app, FilterService.class).putExtra("actionEvent", 10001));
        settings.setFilterExpertMode(true);
        // On resume the tab re-reads the switch and the mode from settings, so both outside
        // changes show at once.
        controller.resume();

        assertTrue(FilterFragment.toggleSwitch.isChecked());
        assertEquals(app.getString(R.string.filter_toggle_title_on), ((TextView) main.findViewById(R.id.txtFilterTitle)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBrightness).getVisibility());
        assertEquals(1, windows().size());
        // The opacity bar now shows the expert intensity, and + steps from it.
        assertEquals("70", FilterFragment.opacitySeekValue.getText().toString());
        main.findViewById(R.id.btnOpacityRight).performClick();
        // In expert mode the + button steps the expert intensity, 70 to 75, and leaves the auto
        // value alone.
        assertEquals(75, settings.getFilterExpertIntensityValue());

        controller.pause();
        settings.setFilterExpertMode(false);
        controller.resume();
        // Leaving expert mode puts the auto level of 40 back on the bar and hides the brightness
        // row again.
        assertEquals(40, FilterFragment.opacitySeekBar.getProgress());
        assertEquals(View.GONE, main.findViewById(R.id.llBrightness).getVisibility());
    }
}
