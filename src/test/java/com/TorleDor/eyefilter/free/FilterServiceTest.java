/*
 * Exercises FilterService through the intents that its senders record. deliver builds the service
 * once per test and hands every command to that same instance with a rising start id, so state
 * from one command carries into the next. Helpers read back what the service produced: windows and
 * overlay give the window it added, notification and notificationView its foreground notification,
 * tap the intent a notification button fires, and nextStarted or sent a command that another
 * sender produced. Settings are written through a separate FilterSettings on the same application,
 * and the service reads them as stored values at its next command.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.db.EyeFilterDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterService as the system runs it: each command is the intent that a sender of the app
 * recorded (notification buttons, EventReceiver, FilterFragment's seek bars), handed to the one
 * running service. The overlay is read from the window the service adds, the notification from
 * its foreground notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {

    private Application app;
    private FilterSettings settings;
    /**
     * Null until the first deliver; JUnit makes a new instance for each test, so each test starts
     * a fresh service.
     */
    private ServiceController<FilterService> controller;
    /**
     * Incremented before each start, so the first command gets id 1.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Writes to the same stored settings the service reads, so a value set here applies from
        // the next command on.
        settings = new FilterSettings(app);
    }

    // The overlay lives in static fields, which outlast a test.
    @Before
    @After
    public void clearOverlay() {
        // Cleared both before and after each test, so no test sees an earlier test's overlay as
        // already shown.
        FilterService.overlayLayout = null;
    }

    private FilterService deliver(Intent intent) {
        // create() runs onCreate once, with the first intent; later calls only start commands.
        if (controller == null) controller = Robolectric.buildService(FilterService.class, intent).create();
        // withIntent swaps in each new intent before startCommand.
        controller.withIntent(intent).startCommand(0, ++startId);
        return controller.get();
    }

    private FilterService deliver(int actionEvent) {
        // A command carrying nothing but the actionEvent extra.
        return deliver(new Intent(app, FilterService.class).putExtra("actionEvent", actionEvent));
    }

    /** The next startService the app recorded for the given class. */
    private Intent nextStarted(Class<?> cls) {
        Intent intent;
        // Intents of other classes are consumed during the search, so a later call cannot see
        // them.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        // Null once every recorded start has been used up.
        return null;
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * A layer's colour without its alpha: the service sets the alpha on a Paint, which the
     * legacy graphics of the test host keep apart from the colour (native graphics run on x86 only).
     */
    private static int rgb(View view) {
        // Example: a layer of Color.rgb(60, 20, 0) with any alpha reads as 0x3C1400.
        return ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF;
    }

    /** The single overlay window's layers. */
    private ViewGroup overlay() {
        // Fails on zero windows or on more than one, so every caller also checks that exactly one
        // overlay exists.
        assertEquals(1, windows().size());
        return (ViewGroup) windows().get(0);
    }

    private Notification notification() {
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    private View notificationView() {
        // Inflates the notification's RemoteViews into a real view tree so that its texts and
        // buttons can be read.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    /** Taps a button of the shown notification; returns what the tap sent. */
    private Intent tap(int viewId) {
        // The click fires the button's PendingIntent, which Robolectric records as a started
        // activity or service.
        notificationView().findViewById(viewId).performClick();
        Intent activity = shadowOf(app).getNextStartedActivity();
        // Activities are checked first; a service intent is returned only when no activity was
        // started.
        return activity != null ? activity : shadowOf(app).getNextStartedService();
    }

    private static Intent sent(PendingIntent pendingIntent) {
        // Reads the intent inside a PendingIntent without firing it.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void notificationFilterButtonShowsThenHidesTheOverlay() {
        settings.setFilterAnimation(6);
        settings.setFilterColorType(3);
        settings.setFilterAutoValue(70);
        // A start without actionEvent puts up the notification, and its filter button then carries
        // 10001 because the switch is still off.
        deliver(new Intent(app, FilterService.class)); // FilterFragment's first start

        Intent show = tap(R.id.btnFilter);
        assertEquals(10001, show.getIntExtra("actionEvent", 0));
        deliver(show);

        ViewGroup overlay = overlay();
        // Outside expert mode the overlay has a single colour layer.
        assertEquals(1, overlay.getChildCount());
        View tint = overlay.getChildAt(0);
        // Auto palette entry 3 (30,10,0) at level 70 is (60,20,0).
        assertEquals(Color.rgb(60, 20, 0) & 0xFFFFFF, rgb(tint));
        // Animation 6 (fade in) ran on the layer; a finished animation leaves the view.
        assertTrue(FilterService.overlayAnimation instanceof AlphaAnimation);
        assertTrue(FilterService.overlayAnimation.hasStarted());
        // Showing the overlay also stores the filter switch as on.
        assertTrue(settings.getFilterSwitch());

        // The same button now carries 10002, since the notification was rebuilt with the filter
        // on.
        Intent hide = tap(R.id.btnFilter);
        assertEquals(10002, hide.getIntExtra("actionEvent", 0));
        deliver(hide);
        // Hiding removes the window and stores the switch as off.
        assertTrue(windows().isEmpty());
        assertFalse(settings.getFilterSwitch());
    }

    @Test
    public void stopRemovesOverlayAndNotificationAndStopsTheService() {
        deliver(10001);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 10001 put up exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
        deliver(10003);

        assertTrue(windows().isEmpty());
        // The stop is only recorded here; the service object stays alive until destroy.
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy(); // the system ends the stopped service
        // The notification goes away only with the service's destruction, not with the stop
        // request.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void flashButtonOpensOptionFlashUntilEnabledThenTogglesTheTorch() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // One camera plus the flash feature make the device look torch-capable.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        deliver(new Intent(app, FilterService.class));

        Intent flash = tap(R.id.btnFlash);
        assertEquals(10004, flash.getIntExtra("actionEvent", 0));
        // With the flash flag unset, the command opens OptionFlash instead of lighting the torch.
        deliver(flash);
        assertEquals(OptionFlash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FilterService.flashOn);

        // Once the flag is set, the same button turns the torch on, and 10005 turns it off.
        settings.setSettingFlashFlag(true);
        deliver(tap(R.id.btnFlash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        deliver(10005);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // 40000 turns the torch off, and so does destroying the service while the light is on.
        deliver(10004);
        deliver(40000); // OptionFlash switched off
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse("the widget and notification show the torch off", FilterService.flashOn);

        deliver(10004);
        controller.destroy(); // the service is stopped with the light on
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void increaseAndDecreaseButtonsStepTheLevelByTheInterval() {
        settings.setFilterInterval(3);
        // An interval of 3 from the starting level of 20 gives 23 after one increase.
        deliver(10001);

        Intent increase = tap(R.id.btnIncrease);
        assertEquals(10006, increase.getIntExtra("actionEvent", 0));
        deliver(increase);
        assertEquals(23, settings.getFilterAutoValue());
        // The notification shows the new level as a percentage.
        assertEquals("23%", ((TextView) notificationView().findViewById(R.id.txtPercent)).getText().toString());

        Intent decrease = tap(R.id.btnDecrease);
        assertEquals(10007, decrease.getIntExtra("actionEvent", 0));
        deliver(decrease);
        // Two decreases: 23 to 20, then 20 to 17.
        deliver(tap(R.id.btnDecrease));
        assertEquals(17, settings.getFilterAutoValue());
        // The shown layer follows: entry 0 (10,10,0) at level 17.
        assertEquals(Color.rgb(55, 55, 0) & 0xFFFFFF, rgb(overlay().getChildAt(0)));
    }

    @Test
    public void filterTabSeekBarsAreAppliedByTheService() {
        // Setting up Main sends one FilterService start, which is delivered first so the seek bar
        // commands reach a running service.
        Robolectric.buildActivity(Main.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        deliver(nextStarted(FilterService.class));

        // Moving the bar makes FilterFragment send 10008, and the service stores the progress as
        // the level.
        FilterFragment.opacitySeekBar.setProgress(40);
        Intent opacity = nextStarted(FilterService.class);
        assertEquals(10008, opacity.getIntExtra("actionEvent", 0));
        deliver(opacity);
        assertEquals(40, settings.getFilterAutoValue());

        // In expert mode the brightness bar sends 10009, which the service stores as the expert
        // brightness.
        settings.setFilterExpertMode(true);
        FilterFragment.brightnessSeekBar.setProgress(30);
        Intent brightness = nextStarted(FilterService.class);
        assertEquals(10009, brightness.getIntExtra("actionEvent", 0));
        deliver(brightness);
        assertEquals(30, settings.getFilterExpertBrightnessValue());
    }

    @Test
    public void bootMakesOverlayMatchTheSwitchAndArmsOneAlarmPerRow() {
        // The stored switch is on, so the boot command must bring the overlay up.
        settings.setFilterSwitch(true);
        EyeFilterDatabase db = new EyeFilterDatabase(app).open();
        // The first row has days marked and the second none; the checks below expect one daily
        // repeat and one alarm that is marked alramOneTime and has no interval.
        db.insertAlarm("daily", "Y;N;N;N;N;N;Y", "7", "30", "Y", 60, 20, 0, 0, 0, "Y", "20240101");
        db.insertAlarm("once", "N;N;N;N;N;N;N", "22", "0", "N", 60, 20, 0, 0, 1, "Y", "20240101");

        // EventReceiver turns the boot broadcast into a 30000 command for FilterService.
        new EventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = nextStarted(FilterService.class);
        assertEquals(30000, boot.getIntExtra("actionEvent", 0));
        deliver(boot);
        // The service answers by starting itself again with 10001, matching the stored switch.
        assertEquals(10001, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One alarm per row, each firing the Alram action at EventReceiver.
        assertEquals(2, scheduled.size());
        List<Long> intervals = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent fire = sent(alarm.operation);
            assertEquals("ACTION.Alram.FilterService", fire.getAction());
            assertEquals(EventReceiver.class.getName(), fire.getComponent().getClassName());
            // The alarm without a repeat interval is exactly the one marked alramOneTime.
            assertEquals(fire.getBooleanExtra("alramOneTime", false), alarm.getIntervalMs() == 0);
            intervals.add(alarm.getIntervalMs());
        }
        assertTrue(intervals.contains(AlarmManager.INTERVAL_DAY));

        // 30001 makes the same match but arms no alarm, not even a new row's.
        settings.setFilterSwitch(false);
        db.insertAlarm("new", "N;N;N;N;N;N;N", "6", "0", "Y", 60, 20, 0, 0, 0, "Y", "20240101");
        deliver(30001);
        assertEquals(10002, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));
        // Still two alarms: 30001 does not arm the third row.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmShowsTheOverlayOrReappliesTheStoredValues() {
        // 30002 shows the overlay from the stored values, which are the defaults here.
        deliver(30002);
        View tint = overlay().getChildAt(0);
        assertEquals(Color.rgb(53, 53, 0) & 0xFFFFFF, rgb(tint));

        settings.setFilterAutoValue(80);
        // 30004 recolours the tint view captured above instead of adding a second window.
        deliver(30004);
        assertEquals(1, windows().size());
        assertEquals(Color.rgb(13, 13, 0) & 0xFFFFFF, rgb(tint));
    }

    @Test
    public void shortcutFlipsTheOverlay() {
        // 30003 shows the overlay while it is off and hides it while it is on.
        deliver(30003);
        assertEquals(1, windows().size());
        deliver(30003);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void widgetCommandsRefreshTheirWidgetAndWidgetShowHideDoesNot() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // One bound widget for each of the two providers.
        shadowOf(widgets).bindAppWidgetId(1, new ComponentName(app, WidgetFilter.class));
        shadowOf(widgets).bindAppWidgetId(2, new ComponentName(app, WidgetFlash.class));

        deliver(40002);
        // 40002 refreshes the filter widget and 40001 the flash widget, each through its own
        // update broadcast.
        assertEquals("com.TorleDor.eyefilter.free.widget.filter.update", lastBroadcast());
        deliver(40001);
        assertEquals("com.TorleDor.eyefilter.free.widget.flash.update", lastBroadcast());

        // 50001 and 50002 show and hide the overlay without sending a broadcast, as the unchanged
        // count shows.
        int count = shadowOf(app).getBroadcastIntents().size();
        deliver(50001);
        assertEquals(1, windows().size());
        deliver(50002);
        assertTrue(windows().isEmpty());
        assertEquals(count, shadowOf(app).getBroadcastIntents().size());
    }

    private String lastBroadcast() {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1).getAction();
    }

    @Test
    public void notificationActionAndBasicFormsSendTheirCommands() {
        settings.setNotiTitle("Eye");
        settings.setNotiOff("off now");
        // Type 0 is the form with three actions: filter, flash and settings.
        settings.setNotiEditType(0);
        deliver(new Intent(app, FilterService.class));

        Notification.Action[] actions = notification().actions;
        assertEquals(3, actions.length);
        // While the filter is off, the first action carries the noti_edit_type_basic_filter_off
        // title and sends 10001.
        assertEquals(app.getString(R.string.noti_edit_type_basic_filter_off), actions[0].title.toString());
        assertEquals(10001, sent(actions[0].actionIntent).getIntExtra("actionEvent", 0));
        assertEquals(10004, sent(actions[1].actionIntent).getIntExtra("actionEvent", 0));
        assertEquals(Main.class.getName(), sent(actions[2].actionIntent).getComponent().getClassName());
        // The settings action opens Main with the action_setting action.
        assertEquals("action_setting", sent(actions[2].actionIntent).getAction());

        settings.setNotiEditType(2);
        // Delivering 40001 rebuilds the notification in the newly stored type 2.
        deliver(40001);
        View basic = notificationView();
        // Type 2 shows the stored title and off text, and tapping its body sends 10001.
        assertEquals("Eye", ((TextView) basic.findViewById(R.id.txtIconName)).getText().toString());
        assertEquals("off now", ((TextView) basic.findViewById(R.id.stl2)).getText().toString());
        assertEquals(10001, sent(notification().contentIntent).getIntExtra("actionEvent", 0));
        assertEquals(10004, tap(R.id.btnFlash).getIntExtra("actionEvent", 0));
        assertEquals("action_setting", tap(R.id.btnSetting).getAction());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void extendedPaletteHasOwnEntriesAndAnUnknownTypeKeepsTheColour() {
        // Extend flag 1 selects the extended palette, where type 13 exists.
        settings.setFilterAutoValue(70);
        settings.setFilterColorExtendFlag(1);
        settings.setFilterColorType(13);
        deliver(10001);
        View tint = overlay().getChildAt(0);
        // Extended entry 13 is (38,0,0), doubled at level 70.
        assertEquals(Color.rgb(76, 0, 0) & 0xFFFFFF, rgb(tint));

        // The basic palette has 8 entries: type 13 keeps the colour, the level is still stored.
        settings.setFilterColorExtendFlag(0);
        // Called directly on the static method, with no command; it acts on the running service's
        // layer.
        FilterService.applyFilterColor(40);
        assertEquals(Color.rgb(76, 0, 0) & 0xFFFFFF, rgb(tint));
        assertEquals(40, settings.getFilterAutoValue());

        // Basic entry 1 is a fixed black that ignores the level.
        settings.setFilterColorType(1);
        FilterService.applyFilterColor(40);
        assertEquals(0, rgb(tint));
    }

    @Test
    public void expertModeStacksColourAndDimmingLayersAndStepsTheDimming() {
        settings.setFilterExpertMode(true);
        settings.setFilterColorType(3);
        settings.setFilterExpertIntensityValue(100);
        settings.setFilterExpertBrightnessValue(40);
        deliver(10001);

        ViewGroup overlay = overlay();
        // Expert mode stacks a black dimming layer above the colour layer, which here is at
        // intensity 100.
        assertEquals(2, overlay.getChildCount());
        assertEquals(Color.rgb(255, 0, 0) & 0xFFFFFF, rgb(overlay.getChildAt(0)));
        assertEquals(0, rgb(overlay.getChildAt(1)));

        settings.setFilterInterval(10);
        // In expert mode a step moves the brightness from 40 to 50, the auto level stays at its
        // starting 20, and the notification shows the brightness.
        deliver(10006);
        assertEquals(50, settings.getFilterExpertBrightnessValue());
        assertEquals(20, settings.getFilterAutoValue());
        assertEquals("50%", ((TextView) notificationView().findViewById(R.id.txtPercent)).getText().toString());
    }

    @Test
    public void stepsAreClampedToZeroAndHundred() {
        settings.setFilterInterval(10);
        settings.setFilterAutoValue(95);
        // 95 + 10 stops at 100.
        deliver(10006);
        assertEquals(100, settings.getFilterAutoValue());

        settings.setFilterExpertMode(true);
        settings.setFilterExpertBrightnessValue(5);
        // 5 - 10 stops at 0.
        deliver(10007);
        assertEquals(0, settings.getFilterExpertBrightnessValue());
    }

    @Test
    public void flashOnlyNotificationIsShownOnlyWhileTheFilterIsOn() {
        settings.setNotiTypeFlash(1);
        // With flash-only type 1 and the filter off, no foreground notification is posted.
        FilterService service = deliver(40001);
        assertNull(shadowOf(service).getLastForegroundNotification());

        deliver(10001);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Hiding the filter again takes the service out of the foreground.
        deliver(10002);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
