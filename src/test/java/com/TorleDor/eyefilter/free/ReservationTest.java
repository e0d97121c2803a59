/*
 * Follows a reservation from the Reservation tab through ReservationAdd and ReservationEdit, the
 * rows in FilterService.database, AlarmManager and EventReceiver, up to the command that
 * EventReceiver sends FilterService. setUp launches Main so that its Filter tab records a
 * FilterService start; creating that service opens the database that every helper reads. Tests
 * insert rows directly or through the screens, arm every row by playing a boot, and fire a row by
 * handing the broadcast saved in its PendingIntent to a new EventReceiver. The job tests drive the
 * screens, and the rule tests check which fired alarms act, which rows get deleted and how a time
 * already past is moved to the next day.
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
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * The Reservation tab from the list to the alarm: Main's tab, ReservationAdd and ReservationEdit
 * write the rows and arm AlarmManager, the system hands the fired alarm to EventReceiver, and
 * EventReceiver sends its command to FilterService. Only the system's part is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    private Application app;
    private ActivityController<Main> mainController;
    private Main main;
    /**
     * Shadow of the system AlarmManager; alarms set by every activity and service in a test land
     * here.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The database is a static field, so it is cleared here and each test opens its own
        // through the service created below.
        FilterService.database = null;
        // Main is started as a launcher would; its Filter tab starts FilterService, which the
        // system then creates, opening the database.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives Main to resumed, so the Filter tab has already recorded the FilterService
        // start that the next lines consume.
        mainController = Robolectric.buildActivity(Main.class, launcher).setup();
        main = mainController.get();
        // Start id 1; armAll later uses 2.
        Robolectric.buildService(FilterService.class, nextStarted(FilterService.class)).create().startCommand(0, 1);
    }

    private Intent nextStarted(Class<?> cls) {
        Intent intent;
        // Consumes the started-service queue, dropping intents for other classes, and returns null
        // once it is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        return null;
    }

    private ReservationFragment openTab() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReservationFragment) return (ReservationFragment) fragment;
        }
        throw new AssertionError("the Alram tab holds a ReservationFragment");
    }

    /**
     * Every row carries 40 and 20 as its first two filter values, which the list shows as "(40% /
     * 20%)" and which mode 1 applies as expert intensity and brightness; cycle is seven Y/N flags
     * starting at Sunday, and flag Y enables the row.
     */
    private void insertRow(String cycle, String hour, String minute, String filterSwitch, int mode, String flag) {
        FilterService.database.insertAlarm(filterSwitch.equals("Y") ? "Filter ON" : "Filter OFF", cycle, hour, minute,
                filterSwitch, 40, 20, 0, 0, mode, flag, "20240101000000");
    }

    /**
     * True when selectAlarm returns a row; used to check deletions.
     */
    private boolean exists(int idx) {
        Cursor cursor = FilterService.database.selectAlarm(idx);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Reads the named column as a string from the row's first result, so the row must exist.
     */
    private String column(int idx, String name) {
        Cursor cursor = FilterService.database.selectAlarm(idx);
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndex(name));
        cursor.close();
        return value;
    }

    /**
     * Returns the id of the newest row, so tests call it right after each insert or save.
     */
    private int latestId() {
        Cursor cursor = FilterService.database.selectLatestAlarmId();
        cursor.moveToFirst();
        int idx = cursor.getInt(0);
        cursor.close();
        return idx;
    }

    /** Picks a time in an open picker dialog as the user does, through its OK button. */
    private void pickTime(android.app.Activity activity, View timeArea, int hour, int minute) {
        timeArea.performClick();
        // The click only schedules the DialogFragment transaction; it must be executed before
        // findFragmentByTag can see the picker.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TimePicker");
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        // The time is set on the open dialog, so the OK click reports these values.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted by the OK click before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one alarm that AlarmManager holds for a row. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(int idx) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched to rows by the alramIdx extra in their saved broadcast.
            if (fired(alarm).getIntExtra("alramIdx", 0) == idx) {
                // A second alarm for the same row fails the test, so re-arming a row must replace
                // its alarm, not add one.
                assertNull("one alarm per row", found);
                found = alarm;
            }
        }
        assertNotNull(found);
        return found;
    }

    private Intent fired(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The intent wrapped by the PendingIntent, which is the broadcast the system would deliver
        // when the alarm goes off.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Boots: EventReceiver sends 30000 and FilterService arms every row. */
    private void armAll() {
        new EventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Start id 2 follows the start id 1 used in setUp.
        Robolectric.buildService(FilterService.class, nextStarted(FilterService.class)).create().startCommand(0, 2);
    }

    /** Hands the row's alarm to EventReceiver; the command it sends FilterService, or 0. */
    private int fire(int idx) {
        Intent broadcast = fired(alarmFor(idx));
        while (shadowOf(app).getNextStartedService() != null) ;
        new EventReceiver().onReceive(app, broadcast);
        Intent command = nextStarted(FilterService.class);
        // 0 means that the receiver started no FilterService, so the alarm did not act.
        return command == null ? 0 : command.getIntExtra("actionEvent", 0);
    }

    /** A cycle with only the given Calendar day checked, Sunday first. */
    private String cycleOf(int day) {
        StringBuilder cycle = new StringBuilder();
        // The Calendar constants run from SUNDAY = 1 to SATURDAY = 7; for example,
        // cycleOf(Calendar.MONDAY) gives "N;Y;N;N;N;N;N", the form stored in alramCycle.
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            cycle.append(d == day ? "Y" : "N").append(d < Calendar.SATURDAY ? ";" : "");
        }
        return cycle.toString();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void tabListsRowsWritesSwitchAndFlagOpensAddAndEditAndDeletesOnLongPress() {
        // Monday and Wednesday at 7:05, filter on, mode 1, enabled.
        insertRow("N;Y;N;Y;N;N;N", "7", "5", "Y", 1, "Y");
        int idx = latestId();
        ReservationFragment tab = openTab();
        ListView list = tab.alarmListView;

        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        // The list pads the time to two digits, names the checked days and shows the two values as
        // percentages.
        assertEquals("07:05", ((TextView) item.findViewById(R.id.txtAlramTime)).getText().toString());
        assertEquals("Mon, Wed", ((TextView) item.findViewById(R.id.txtAlramWeek)).getText().toString());
        assertEquals("(40% / 20%)", ((TextView) item.findViewById(R.id.txtAlramOpaque)).getText().toString());

        // The tab's reservation switch starts off, and a single click persists it as on.
        assertFalse(new FilterSettings(app).getReservationSwitch());
        tab.reservationSwitch.performClick();
        assertTrue("the tab's switch is what EventReceiver checks", new FilterSettings(app).getReservationSwitch());

        CheckBox flag = (CheckBox) item.findViewById(R.id.toggleAlramFlag);
        assertTrue(flag.isChecked());
        // Unchecking the row's checkbox writes N to alramFlag at once.
        flag.performClick();
        assertEquals("N", column(idx, "alramFlag"));

        // An item click opens ReservationEdit with the row's fields as p-prefixed extras,
        // including the flag as currently stored.
        list.performItemClick(item, 0, 0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ReservationEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(idx, edit.getIntExtra("pAlramIdx", 0));
        assertEquals("7", edit.getStringExtra("pAlramHour"));
        assertEquals("N;Y;N;Y;N;N;N", edit.getStringExtra("pAlramCycle"));
        assertEquals("the unchecked flag goes along", "N", edit.getStringExtra("pAlramFlag"));
        assertEquals(1, edit.getIntExtra("pAlramFilterMode", 0));

        tab.addButton.performClick();
        assertEquals(ReservationAdd.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A row inserted while Add is open shows up only after Main pauses and resumes.
        insertRow("N;N;N;N;N;N;N", "23", "0", "N", 0, "Y");
        mainController.pause().resume();
        assertEquals("the list is read again on resume", 2, list.getAdapter().getCount());

        // A long press asks for confirmation; OK deletes the row and refreshes the list.
        list.getOnItemLongClickListener().onItemLongClick(list, item, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btnOk).performClick();
        assertFalse(exists(idx));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void addRefusesWithoutTimeThenStoresArmsRepeatingAlarmConfirmsAndCloses() {
        ReservationAdd add = Robolectric.buildActivity(ReservationAdd.class).setup().get();
        // Saving before a time is picked shows a toast, keeps the screen open and arms nothing.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.alram_time_select_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        pickTime(add, add.findViewById(R.id.flTime), 6, 45);
        assertEquals("06", ((TextView) add.findViewById(R.id.txtTimeHour)).getText().toString());
        // chkWeekDay2 maps to Monday, the second flag of the stored cycle.
        add.findViewById(R.id.chkWeekDay2).performClick();
        // The opacity group is shown only while toggleSwitch is on.
        assertEquals(View.GONE, add.findViewById(R.id.llOpaqueGruop).getVisibility());
        add.findViewById(R.id.toggleSwitch).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.llOpaqueGruop).getVisibility());
        SeekBar opacity = (SeekBar) add.findViewById(R.id.seekBar2);
        opacity.setProgress(50);
        // The left button lowers the value by the filter interval setting, so 50 becomes 50 -
        // interval.
        add.findViewById(R.id.btnFilterOpaqueLeft).performClick();
        int expected = 50 - Main.settings.getFilterInterval();
        assertEquals(String.valueOf(expected), ((TextView) add.findViewById(R.id.txtSeekValue)).getText().toString());

        add.findViewById(R.id.btnSave).performClick();
        int idx = latestId();
        assertEquals("N;Y;N;N;N;N;N", column(idx, "alramCycle"));
        assertEquals("6", column(idx, "alramHour"));
        assertEquals("45", column(idx, "alramMinute"));
        assertEquals("Y", column(idx, "alramFilterSwitch"));
        assertEquals(String.valueOf(expected), column(idx, "alramFilterIntensity"));
        assertEquals("Y", column(idx, "alramFlag"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(idx);
        // A row with a day chosen is armed to repeat every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent broadcast = fired(alarm);
        assertEquals(EventReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("ACTION.Alram.FilterService", broadcast.getAction());
        assertEquals(idx, broadcast.getIntExtra("alramIdx", 0));
        // alramDayOfWeek is indexed by the Calendar day constant, so MONDAY is index 2.
        assertTrue(broadcast.getBooleanArrayExtra("alramDayOfWeek")[Calendar.MONDAY]);
        assertEquals(app.getString(R.string.alram_check_on), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void editFromTheListUpdatesRowAndRearmsOneTimeAlarmWithItsMode() {
        // Friday only, 22:30, mode 1.
        insertRow("N;N;N;N;N;Y;N", "22", "30", "Y", 1, "Y");
        int idx = latestId();
        ReservationFragment tab = openTab();
        tab.alarmListView.performItemClick(null, 0, 0);
        ReservationEdit edit = Robolectric.buildActivity(ReservationEdit.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("22", ((TextView) edit.findViewById(R.id.txtTimeHour)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.chkWeekDay6)).isChecked());
        // The brightness group is visible for this row's settings.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llBrightnessGroup).getVisibility());

        pickTime(edit, edit.findViewById(R.id.flTime), 8, 15);
        // Unchecking Friday leaves no day at all, which turns the row into a one-time reservation.
        edit.findViewById(R.id.chkWeekDay6).performClick();
        // The right button raises the screen dim by the filter interval, so 20 becomes 20 +
        // interval.
        edit.findViewById(R.id.btnScreenBrightnessRight).performClick();
        edit.findViewById(R.id.btnSave).performClick();

        assertEquals("8", column(idx, "alramHour"));
        assertEquals("15", column(idx, "alramMinute"));
        assertEquals("N;N;N;N;N;N;N", column(idx, "alramCycle"));
        int dim = 20 + Main.settings.getFilterInterval();
        assertEquals(String.valueOf(dim), column(idx, "alramFilterScreenDim"));
        assertEquals("Y", column(idx, "alramFlag"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(idx);
        // With no day chosen the alarm does not repeat, and its broadcast carries alramOneTime
        // along with the row's mode and dim.
        assertEquals(0, alarm.interval);
        Intent broadcast = fired(alarm);
        assertTrue(broadcast.getBooleanExtra("alramOneTime", false));
        assertEquals(idx, broadcast.getIntExtra("alramIdx", 0));
        assertEquals("the one-time alarm keeps the expert mode", 1, broadcast.getIntExtra("alramFilterMode", 0));
        assertEquals(dim, broadcast.getIntExtra("alramFilterScreenDim", 0));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void firedAlarmSetsTheReservationValuesAndTurnsTheFilterOnOrOff() {
        // The reservation switch is on, so a fired alarm acts.
        Main.settings.setReservationSwitch(true);
        ReservationAdd add = Robolectric.buildActivity(ReservationAdd.class).setup().get();
        pickTime(add, add.findViewById(R.id.flTime), 9, 0);
        add.findViewById(R.id.toggleSwitch).performClick();
        ((SeekBar) add.findViewById(R.id.seekBar2)).setProgress(70);
        add.findViewById(R.id.btnSave).performClick();
        int idx = latestId();

        // No day was picked, so the alarm is one-time; firing it sends 30002, stores 70 as the
        // auto value and deletes the row.
        new EventReceiver().onReceive(app, fired(alarmFor(idx)));
        assertEquals(30002, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));
        assertEquals(70, new FilterSettings(app).getFilterAutoValue());
        assertFalse("a one-time reservation is gone once it fired", exists(idx));

        // After a reboot FilterService arms every row again; a filter-off row then turns it off.
        insertRow("Y;Y;Y;Y;Y;Y;Y", "23", "0", "N", 0, "Y");
        new EventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = nextStarted(FilterService.class);
        assertEquals(30000, boot.getIntExtra("actionEvent", 0));
        Robolectric.buildService(FilterService.class, boot).create().startCommand(0, 2);
        // The filter is switched on first so that the filter-off row's effect shows: 10002 and the
        // switch off.
        new FilterSettings(app).setFilterSwitch(true);
        new EventReceiver().onReceive(app, fired(alarmFor(latestId())));
        assertEquals(10002, nextStarted(FilterService.class).getIntExtra("actionEvent", 0));
        assertFalse(new FilterSettings(app).getFilterSwitch());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void repeatingAlarmActsOnlyOnAChosenDayForAnEnabledRowWhileTheSwitchIsOn() {
        // Three rows at the same time: one for today, one for the next day (today % 7 + 1 wraps
        // Saturday 7 round to Sunday 1), and one for today but disabled.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        insertRow(cycleOf(today), "7", "0", "Y", 1, "Y");
        int chosen = latestId();
        insertRow(cycleOf(today % 7 + 1), "7", "0", "Y", 1, "Y");
        int otherDay = latestId();
        insertRow(cycleOf(today), "7", "0", "Y", 1, "N");
        int disabled = latestId();
        armAll();

        // While the reservation switch is off, even the row for today does nothing.
        assertEquals("switch off", 0, fire(chosen));
        Main.settings.setReservationSwitch(true);
        assertEquals("not today", 0, fire(otherDay));
        assertEquals("row disabled", 0, fire(disabled));
        // With the switch on, the row for today acts with 30002.
        assertEquals(30002, fire(chosen));
        FilterSettings settings = new FilterSettings(app);
        assertEquals("mode 1 sets the expert values", 40, settings.getFilterExpertIntensityValue());
        assertEquals(20, settings.getFilterExpertBrightnessValue());
        assertTrue("a repeating row stays", exists(chosen));
    }

    @Test
    public void oneTimeRowIsDeletedWhenItFiresEvenWhenItDoesNotAct() {
        // No day chosen, and the reservation switch is left off, so the alarm fires without
        // acting.
        insertRow("N;N;N;N;N;N;N", "7", "0", "Y", 0, "Y");
        int idx = latestId();
        armAll();
        assertEquals(0, fire(idx));
        assertFalse(exists(idx));
    }

    @Test
    public void timeAlreadyPastTodayMovesToTomorrow() {
        // delays[0] is measured for a time one minute ago, delays[1] for two minutes ahead.
        long[] delays = new long[2];
        for (int i = 0; i < 2; i++) {
            Calendar picked = Calendar.getInstance();
            picked.add(Calendar.MINUTE, i == 0 ? -1 : 2);
            ReservationAdd add = Robolectric.buildActivity(ReservationAdd.class).setup().get();
            pickTime(add, add.findViewById(R.id.flTime), picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
            // now is taken just before the save, so the delay is measured from when the alarm was
            // computed.
            long now = System.currentTimeMillis();
            add.findViewById(R.id.btnSave).performClick();
            delays[i] = alarmFor(latestId()).triggerAtTime - now;
        }
        // One minute ago lands between 23 and 24 hours ahead, at the same time tomorrow.
        assertTrue("a minute ago is tomorrow: " + delays[0], delays[0] > 23 * 3600000L && delays[0] < 24 * 3600000L);
        assertTrue("two minutes ahead is today: " + delays[1], delays[1] > 0 && delays[1] <= 120000L);
    }
}
