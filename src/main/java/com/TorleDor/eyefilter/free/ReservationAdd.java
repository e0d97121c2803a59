/*
 * Lets the user set up a scheduled filter change: a time, optional weekdays, a filter on/off
 * switch, intensity and screen-dim values, which are then registered with AlarmManager as a
 * broadcast to EventReceiver. onCreate applies the saved theme before inflating the layout, then
 * initViews looks up the views, styles them from Main.settings and hands this activity to the
 * listener objects it creates. The schedule's inputs live in fields (static alarmHour and
 * alarmMinute, plus filterIntensity, screenDim, filterMode and filterType) that scheduleAlarm
 * reads when it builds the alarm. scheduleAlarm takes the newest alarm id from FilterService's
 * database through FilterService's shared cursor and picks a daily repeating alarm or a one-time
 * exact alarm, depending on whether any weekday is checked.
 */
package com.TorleDor.eyefilter.free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class ReservationAdd extends AppCompatActivity {

    /**
     * Static, and its checked state is sent as the alramFilterSwitch extra of the scheduled alarm.
     */
    public static SwitchCompat filterSwitch;
    /**
     * Sent as alramFilterIntensity; nothing in this class assigns it, so it stays 0 unless set
     * from outside.
     */
    public int filterIntensity;
    public static TextView brightnessValueText;
    public static SeekBar brightnessSeekBar;
    public static SeekBar opaqueSeekBar;
    TextView noneMessageText;
    Toolbar toolbar;
    private Button saveButton;
    private Button cancelButton;
    String weekDays, switchFlag, title;
    /**
     * Hour and minute read by getAlarmTimeMillis; both start at 0, so an alarm saved before a time
     * is picked targets 00:00.
     */
    public static int alarmHour = 0;
    public static int alarmMinute = 0;
    private Calendar alarmCalendar;
    private TextView timeHourText;
    private TextView timeDivisionText;
    private TextView timeMinuteText;
    private FrameLayout timeLayout;
    CheckBox weekDay1CheckBox;
    CheckBox weekDay2CheckBox;
    CheckBox weekDay3CheckBox;
    CheckBox weekDay4CheckBox;
    CheckBox weekDay5CheckBox;
    CheckBox weekDay6CheckBox;
    CheckBox weekDay7CheckBox;
    private ImageView noneClockImage;
    public TextView filterTitleText, filterFeatureText;
    public LinearLayout opaqueGroup;
    public TextView opaqueTitleText, opaqueFeatureText, opaqueRateText;
    public static TextView opaqueValueText;
    public ImageButton opaqueLeftButton, opaqueRightButton;
    public static LinearLayout brightnessGroup;
    public TextView brightnessTitleText, brightnessFeatureText, brightnessRateText;
    /**
     * Sent as alramFilterScreenDim; like filterIntensity it is not assigned within this class.
     */
    public int screenDim;
    public ImageButton brightnessLeftButton, brightnessRightButton;
    /**
     * filterMode is sent unchanged from its default of 0 unless set elsewhere; filterType is
     * filled from settings in initViews.
     */
    public int filterMode, filterType;
    public static LinearLayout filterTypeGroup;
    /**
     * Field initializer runs before onCreate, so ContextCompat lookups in initViews can use it.
     */
    public Context context = this;
    //method to set the theme according to user chosen preferences.
    private void applyTheme() {
        // The saved index defaults to 9 and must be a valid index into ThemeResources.themeStyles;
        // setTheme only affects views inflated afterwards, which is why onCreate calls this before
        // setContentView.
        int themeStyle = getSharedPreferences("com.TorleDor.eyefilter.free", Context.MODE_PRIVATE).getInt("theme_style", 9);
        setTheme(ThemeResources.themeStyles[themeStyle]);
        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getThemeAttrColor(R.attr.colorPrimaryDark));
        }
    }
    private int getThemeAttrColor(int colorAttr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(colorAttr, typedValue, true);
        // Only a colour-typed result is returned; if the attribute resolves to anything else, 0
        // (fully transparent) is used.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        } else {
            return 0;
        }
    }
    //method to locate all the views from the layout and to create a reference for the activity.
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.alram_title));
        noneClockImage = (ImageView) findViewById(R.id.imgNoneClock);
        noneMessageText = (TextView) findViewById(R.id.txtNoneMsg);
        timeHourText = (TextView) findViewById(R.id.txtTimeHour);
        timeDivisionText = (TextView) findViewById(R.id.txtTimeDivision);
        timeMinuteText = (TextView) findViewById(R.id.txtTimeMinute);
        timeLayout = (FrameLayout) findViewById(R.id.flTime);
        timeLayout.setOnClickListener(new TimePickerClickListener(this));
        weekDay1CheckBox = (CheckBox) findViewById(R.id.chkWeekDay1);
        weekDay2CheckBox = (CheckBox) findViewById(R.id.chkWeekDay2);
        weekDay3CheckBox = (CheckBox) findViewById(R.id.chkWeekDay3);
        weekDay4CheckBox = (CheckBox) findViewById(R.id.chkWeekDay4);
        weekDay5CheckBox = (CheckBox) findViewById(R.id.chkWeekDay5);
        weekDay6CheckBox = (CheckBox) findViewById(R.id.chkWeekDay6);
        weekDay7CheckBox = (CheckBox) findViewById(R.id.chkWeekDay7);

        // Every checkbox uses the drawable for the current theme index, so Main.settings must
        // already be initialised when this activity is created.
        weekDay1CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay2CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay3CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay4CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay5CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay6CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
        weekDay7CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));

        filterTitleText = (TextView) findViewById(R.id.txtAlramFilterTitle);
        filterFeatureText = (TextView) findViewById(R.id.txtAlramFilterFeature);
        filterSwitch = (SwitchCompat) findViewById(R.id.toggleSwitch);
        filterSwitch.setTextOn("");
        filterSwitch.setTextOff("");
        filterSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this));
        // A new reservation starts with the filter switch off; the listener is already attached.
        filterSwitch.setChecked(false);
        opaqueGroup = (LinearLayout) findViewById(R.id.llOpaqueGruop);
        // The opacity, brightness and filter-type groups are all hidden at first.
        opaqueGroup.setVisibility(View.GONE);
        opaqueTitleText = (TextView) findViewById(R.id.txtSeekTitle);
        opaqueValueText = (TextView) findViewById(R.id.txtSeekValue);
        opaqueValueText.setTextColor(ContextCompat.getColor(context, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        opaqueValueText.setText(String.valueOf(Main.settings.getFilterAutoValue()));
        opaqueRateText = (TextView) findViewById(R.id.txtSeekRate);
        opaqueFeatureText = (TextView) findViewById(R.id.txtSeekFeature);
        opaqueSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        opaqueSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, ThemeResources.seekbarDrawables[Main.settings.getThemeStyle()]));
        opaqueSeekBar.setMax(100);
        // For a stored 0 the progress is set to 1 and then back to 0, so the bar goes through a
        // real progress change instead of a set to its current value; the listener is attached
        // only afterwards, so neither step reaches it.
        if (Main.settings.getFilterAutoValue() == 0) {
            opaqueSeekBar.setProgress(1);
            opaqueSeekBar.setProgress(0);
        } else {
            opaqueSeekBar.setProgress(Main.settings.getFilterAutoValue());
        }
        opaqueSeekBar.setOnSeekBarChangeListener(new IntensitySeekBarListener(this));
        opaqueLeftButton = (ImageButton) findViewById(R.id.btnFilterOpaqueLeft);
        opaqueLeftButton.setOnClickListener(new IntensityDecrementListener(this));
        opaqueRightButton = (ImageButton) findViewById(R.id.btnFilterOpaqueRight);
        opaqueRightButton.setOnClickListener(new IntensityIncreaseListener(this));

        brightnessTitleText = (TextView) findViewById(R.id.txtBrightnessSeekTitle);
        brightnessValueText = (TextView) findViewById(R.id.txtBrightnessSeekValue);
        brightnessValueText.setTextColor(ContextCompat.getColor(context, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        brightnessValueText.setText(String.valueOf(Main.settings.getFilterExpertBrightnessValue()));
        brightnessRateText = (TextView) findViewById(R.id.txtBrightnessSeekRate);
        brightnessFeatureText = (TextView) findViewById(R.id.txtBrightnessSeekFeature);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
        brightnessSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, ThemeResources.seekbarDrawables[Main.settings.getThemeStyle()]));
        brightnessSeekBar.setMax(100);
        // Same 1-then-0 step as the opacity bar, also done before the change listener is attached.
        if (Main.settings.getFilterExpertBrightnessValue() == 0) {
            brightnessSeekBar.setProgress(1);
            brightnessSeekBar.setProgress(0);
        } else {
            brightnessSeekBar.setProgress(Main.settings.getFilterExpertBrightnessValue());
        }
        brightnessSeekBar.setOnSeekBarChangeListener(new IntensityChangeListener(this));
        brightnessLeftButton = (ImageButton) findViewById(R.id.btnScreenBrightnessLeft);
        brightnessLeftButton.setOnClickListener(new ScreenDimDecreaseListener(this));
        brightnessRightButton = (ImageButton) findViewById(R.id.btnScreenBrightnessRight);
        brightnessRightButton.setOnClickListener(new ScreenDimIncreaseListener(this));
        filterTypeGroup = (LinearLayout) findViewById(R.id.llFilterTypeGroup);
        // Copies the current colour type so the alarm carries it as alramFilterType.
        filterType = Main.settings.getFilterColorType();
        filterTypeGroup.setVisibility(View.GONE);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new SaveReservationListener(this));

        brightnessGroup = (LinearLayout) findViewById(R.id.llBrightnessGroup);
        brightnessGroup.setVisibility(View.GONE);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new CancelReservationListener(this));
    }
    //returns the next time the chosen hour and minute occur, moved to the next day if already past.
    private long getAlarmTimeMillis() {
        long currentMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Builds today's date at the chosen time with seconds and milliseconds cleared. Example:
        // now 22:30 and alarm 07:00 gives today 07:00, which is earlier than now, so one day is
        // added and tomorrow 07:00 is returned.
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long reservationTimeMillis = calendar.getTimeInMillis();
        // Strict comparison: a time equal to the current millisecond is kept for today, not moved
        // a day ahead.
        if (currentMillis > reservationTimeMillis) {
            reservationTimeMillis += AlarmManager.INTERVAL_DAY;
        }
        return reservationTimeMillis;
    }


    public void scheduleAlarm() {
        //gets the chosen week days; a one-time alarm is scheduled if none is checked.
        boolean[] checkedDays = { false, weekDay1CheckBox.isChecked(), weekDay2CheckBox.isChecked(), weekDay3CheckBox.isChecked(), weekDay4CheckBox.isChecked(), weekDay5CheckBox.isChecked(), weekDay6CheckBox.isChecked(), weekDay7CheckBox.isChecked() };
        boolean anyDayChecked = false;
        // Stops at the first checked day; with none checked the one-time branch is taken.
        for (boolean checked : checkedDays) {
            if (checked) {
                anyDayChecked = true;
                break;
            }
        }
        //for new alarm item.
        if (FilterService.alarmCursor != null) FilterService.alarmCursor.close();
        FilterService.alarmCursor = FilterService.database.selectLatestAlarmId();
        int alarmId = 0;
        // With no row, alarmId stays 0; otherwise it is read from the alramIdx column of the
        // latest alarm row.
        if (FilterService.alarmCursor.moveToFirst()) {
            alarmId = FilterService.alarmCursor.getInt(FilterService.alarmCursor.getColumnIndex("alramIdx"));
        }
        Log.d("=======================", "" + alarmId);
        // Repeating branch: the weekday check is not done here, and the day array travels with the
        // intent.
        if (anyDayChecked) {
            //calls the AlarmManager and assigns it to a variable.
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            //repeats the alarm every day.
            long timeMillis = getAlarmTimeMillis();
            Intent intent = new Intent(this, EventReceiver.class);
            intent.setAction("ACTION.Alram.FilterService");
            intent.putExtra("alramOneTime", false);
            intent.putExtra("alramFilterSwitch", filterSwitch.isChecked());
            intent.putExtra("alramDayOfWeek", checkedDays);
            intent.putExtra("alramFilterIntensity", filterIntensity);
            intent.putExtra("alramFilterScreenDim", screenDim);
            intent.putExtra("alramFilterType", filterType);
            intent.putExtra("alramFilterMode", filterMode);
            intent.putExtra("alramIdx", alarmId);
            // alarmId is the request code, so alarms with different ids get separate
            // PendingIntents and separate AlarmManager entries.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmId, intent, 0);
            // Inexact repeating, so the system may shift delivery; it first fires around
            // timeMillis and then about every 24 hours.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            //schedules a one-time alarm.
            long timeMillis = getAlarmTimeMillis();
            Intent intent = new Intent(this, EventReceiver.class);
            intent.setAction("ACTION.Alram.FilterService");
            intent.putExtra("alramOneTime", true);
            intent.putExtra("alramFilterSwitch", filterSwitch.isChecked());
            intent.putExtra("alramFilterIntensity", filterIntensity);
            intent.putExtra("alramFilterScreenDim", screenDim);
            intent.putExtra("alramFilterType", filterType);
            intent.putExtra("alramFilterMode", filterMode);
            intent.putExtra("alramIdx", alarmId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmId, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // API 23+ uses the call that can fire during Doze; API 19-22 use setExact because
            // plain set became inexact there; older versions use set, which is exact on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
            }
        }
        // Shown after either branch, once the alarm has been handed to AlarmManager.
        Toast.makeText(getBaseContext(), getResources().getString(R.string.alram_check_on), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme is applied before setContentView so the inflated layout and status bar use it.
        applyTheme();
        setContentView(R.layout.reservation_add);

        alarmCalendar = Calendar.getInstance();

        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen without scheduling anything.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
