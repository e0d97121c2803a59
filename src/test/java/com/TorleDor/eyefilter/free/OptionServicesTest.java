/*
 * Runs OptionShakeService and OptionExceptService under Robolectric, feeding the first fake
 * accelerometer events and the second fake usage-stats records, and reads back the service starts
 * each makes as "ServiceName actionEvent" strings. setUp creates FilterService first, because
 * startExceptService writes to its static database, and turns the filter on so that turning it off
 * can be seen. Shake samples are spaced by real sleeps, because the timing comments here speak of
 * a 100 ms gap and a two-second window. Except tests register a foreground app with a timestamp
 * newer than any before it, then send the check event so the service looks at once.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The two helper services of the Option screens as the system runs them: OptionShakeService fed
 * accelerometer samples through the sensor manager, OptionExceptService fed the foreground app
 * through usage stats, each started with the intents the app sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionServicesTest {

    private Application app;
    private FilterSettings settings;
    /**
     * Grows by one on every inFront call, so the record just added is always newer than all
     * earlier ones.
     */
    private long lastUsed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new FilterSettings(app);
        Robolectric.buildService(FilterService.class).create(); // its settings and database
        // Drops anything recorded so far, so later lists hold only what the tested service sends.
        shadowOf(app).clearStartedServices();
        // Tests start with the filter on, so hiding it or turning it off shows in the switch.
        settings.setFilterSwitch(true);
    }

    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each start as it returns it, so this loop empties the
        // record and the next call sees only newer starts.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) started.add(intent);
        return started;
    }

    private static List<String> events(List<Intent> intents) {
        List<String> events = new ArrayList<>();
        for (Intent intent : intents) {
            // getShortClassName is relative to the package and starts with a dot, which is
            // removed, giving e.g. "FilterService 10002"; a missing extra shows as 0.
            events.add(intent.getComponent().getShortClassName().replace(".", "") + " " + intent.getIntExtra("actionEvent", 0));
        }
        return events;
    }

    // ---------------------------------------------------------------- shake

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    /** OptionShakeService as ShakeToggleListener starts it, on a device with an accelerometer. */
    private void startShakeService(int countIndex, int vibrationIndex) {
        // An accelerometer must be registered for getDefaultSensor to find one, both in the
        // service and in sample.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        settings.setShakeSwitch(true);
        // Indexes are spinner positions: count 0 turns the filter off on the third shake and count
        // 1 on the sixth; vibration 0 vibrates for 500 ms and 1 does not, as the tests below show.
        settings.setShakeCount(countIndex);
        settings.setShakeVibration(vibrationIndex);
        // startCommand(0, 1) delivers the start intent with start id 1, as a first start gets.
        Robolectric.buildService(OptionShakeService.class, new Intent(app, OptionShakeService.class)).create().startCommand(0, 1);
        sample(0); // the first sample only sets the baseline
    }

    /** One accelerometer sample a little over the 100 ms sampling gap after the last. */
    private void sample(float value) {
        try {
            // A real 110 ms wait puts this sample past the gap that is measured from the previous
            // one.
            Thread.sleep(110);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The same value on all three axes, so every axis moves by the same amount.
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {value, value, value}).build());
    }

    /**
     * Value of the last shake sample; it starts at 0, the same as the baseline sample.
     */
    private float lastValue;

    /** Strong shakes: each sample swings all three axes by 80, far above the force threshold. */
    private void shake(int times) {
        for (int i = 0; i < times; i++) {
            // The first call goes from the 0 baseline to 40; after that each call flips the sign,
            // e.g. 40 to -40 to 40.
            lastValue = lastValue > 0 ? -40 : 40;
            sample(lastValue);
        }
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void thirdStrongShakeTurnsTheFilterOffAndVibrates() {
        startShakeService(0, 0);
        shake(2);
        assertTrue(settings.getFilterSwitch());
        shake(1);
        assertFalse(settings.getFilterSwitch());
        // The filter is turned off through a start of FilterService with event 10002, and nothing
        // else is started.
        assertEquals(Collections.singletonList("FilterService 10002"), events(startedServices()));
        // Vibration index 0 gives a 500 ms vibration.
        assertEquals(500, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void sixShakesWhenChosenAndNoVibrationWhenNotChosen() {
        startShakeService(1, 1);
        // With count index 1, five shakes leave the filter on and the sixth turns it off;
        // vibration index 1 means no vibration at all.
        shake(5);
        assertTrue(settings.getFilterSwitch());
        shake(1);
        assertFalse(settings.getFilterSwitch());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void weakMovementsDoNotCount() {
        startShakeService(0, 0);
        for (int i = 0; i < 6; i++) sample(i % 2 == 0 ? 5 : -5); // a swing of 30 over 110 ms or more
        assertTrue(settings.getFilterSwitch());
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void shakesCountOnlyWithinTwoSecondsOfTheFirst() throws InterruptedException {
        startShakeService(0, 0);
        shake(2);
        Thread.sleep(2100); // the window closes, the count starts over
        sample(lastValue); // the phone at rest
        // Only shakes after the reset count: two more leave the filter on and the third turns it
        // off.
        shake(2);
        assertTrue(settings.getFilterSwitch());
        shake(1);
        assertFalse(settings.getFilterSwitch());
    }

    // ---------------------------------------------------------------- except apps

    private ServiceController<OptionExceptService> exceptService;
    /**
     * Raised before every startCommand, so each delivery has a new start id, as the system would
     * give.
     */
    private int startId;

    /** OptionExceptService as OptionExcept.enableExcept starts it, with a launcher installed. */
    private void startExceptService() {
        // A home activity for MAIN with the HOME category, so a query for the launcher gets a
        // result.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // Both switches are on, so the quick button's hide and restore are sent along with the
        // filter's.
        settings.setAppTaskSwitch(true);
        settings.setQuickSwitch(true);
        // reader is stored as excepted before the service starts and reads its list.
        FilterService.database.insertTask("com.example.reader");
        Intent start = new Intent(app, OptionExceptService.class).putExtra("AppTask", true);
        exceptService = Robolectric.buildService(OptionExceptService.class, start).create();
        exceptService.startCommand(0, ++startId);
        // Drains the starts made while starting, so each inFront returns only its own.
        startedServices();
    }

    private void send(int actionEvent) {
        // Each event is a new start command on the same service instance, carrying its actionEvent
        // extra.
        exceptService.withIntent(new Intent(app, OptionExceptService.class).putExtra("actionEvent", actionEvent)).startCommand(0, ++startId);
    }

    /** Brings an app to the front, as usage stats report it, and lets the service look. */
    private List<String> inFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Current time plus a rising offset makes each record strictly newer than the last, even
        // within one millisecond.
        long now = System.currentTimeMillis() + ++lastUsed;
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        // 80001 makes the service check the app in front; the screen-on test shows the service
        // starting itself with this same event.
        send(80001);
        return events(startedServices());
    }

    @Test
    public void exceptedAppInFrontHidesFilterAndQuickButtonAndLeavingRestoresThem() {
        // notes is also excepted, added before the service reads its list.
        FilterService.database.insertTask("com.example.notes");
        startExceptService();
        // Entering an excepted app sends FilterService 10002 and QuickService 20003, in that
        // order, and the filter switch goes off.
        assertEquals(List.of("FilterService 10002", "QuickService 20003"), inFront("com.example.reader"));
        assertFalse(settings.getFilterSwitch());
        assertTrue(inFront("com.example.notes").isEmpty()); // another listed app keeps them hidden
        assertTrue(inFront(app.getPackageName()).isEmpty()); // this app's own screens change nothing

        // Leaving for an app that is not listed sends 10001 and 20002 and turns the filter switch
        // back on.
        assertEquals(List.of("FilterService 10001", "QuickService 20002"), inFront("com.example.browser"));
        assertTrue(settings.getFilterSwitch());
        // Moving between apps that are not listed sends nothing more.
        assertTrue(inFront("com.example.mail").isEmpty());
    }

    @Test
    public void newlyCheckedAppCountsOnceTheListIsMarkedChanged() {
        startExceptService();
        // Added after the service read its list; the service keeps using its old list.
        FilterService.database.insertTask("com.example.game");
        assertTrue(inFront("com.example.game").isEmpty()); // the list is read again only when marked
        inFront("com.example.browser");
        settings.setAppTaskListChange(true); // as a tap in OptionExcept's list does
        assertEquals(List.of("FilterService 10002", "QuickService 20003"), inFront("com.example.game"));
        // After reading the list again the service clears the change mark.
        assertFalse(settings.getAppTaskListChange());
    }

    @Test
    public void filterAlreadyOffIsNeitherHiddenNorLaterTurnedOn() {
        // With the filter already off there is nothing to hide, and leaving the app must not turn
        // it on.
        settings.setFilterSwitch(false);
        startExceptService();
        assertTrue(inFront("com.example.reader").isEmpty());
        assertTrue(inFront("com.example.browser").isEmpty());
    }

    /** A screen broadcast to FilterService's EventReceiver; returns the events it forwarded. */
    private List<Intent> screen(String action) {
        // The broadcast reaches FilterService's receiver only once the main looper runs it.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return startedServices();
    }

    @Test
    public void screenOffStopsTheThreeSecondCheckAndScreenOnRestartsIt() {
        startExceptService(); // its first check ran at once
        // Lists OptionExceptService among the running services, so ActivityManager reports it as
        // running when the receiver checks.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OptionExceptService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        Looper main = Looper.getMainLooper();

        List<Intent> off = screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(List.of("OptionExceptService 20005"), events(off));
        // The record only notes the forwarded start, so it is handed to the service by hand.
        exceptService.withIntent(off.get(0)).startCommand(0, ++startId);
        // Event 20005 clears the replay flag.
        assertFalse(settings.getAppTaskReplay());
        // Six seconds would cover two three-second checks; none is made.
        shadowOf(main).idleFor(Duration.ofSeconds(6));
        assertTrue(startedServices().isEmpty());

        List<Intent> on = screen(Intent.ACTION_SCREEN_ON);
        assertEquals(List.of("OptionExceptService 20004"), events(on));
        exceptService.withIntent(on.get(0)).startCommand(0, ++startId);
        // Event 20004 sets the replay flag again.
        assertTrue(settings.getAppTaskReplay());
        // Idling runs the first check, which starts the service with 80001.
        shadowOf(main).idle();
        assertEquals(List.of("OptionExceptService 80001"), events(startedServices()));
        // Three seconds later exactly one more check follows, so the checks repeat every three
        // seconds.
        shadowOf(main).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("OptionExceptService 80001"), events(startedServices()));
    }

    @Test
    public void stopEventsEndTheHelperServices() {
        startExceptService();
        send(80002); // OptionExcept's switch turned off, or Exit
        // Event 80002 makes the service stop itself.
        assertEquals(OptionExceptService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ServiceController<OptionShakeService> shake = Robolectric.buildService(OptionShakeService.class).create();
        // Event 70005 stops the shake service in the same way.
        shake.withIntent(new Intent(app, OptionShakeService.class).putExtra("actionEvent", 70005)).startCommand(0, 1);
        assertEquals(OptionShakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Each service stopped once; the record is now empty.
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
