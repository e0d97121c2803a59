/*
 * Edits one scheduled filter alarm. onCreate reads the alarm's stored values from the launching
 * intent, and initViews fills the time, weekday, switch and seek-bar views from them and wires up
 * the listener classes. scheduleAlarm then builds a broadcast to EventReceiver from the checkbox
 * and filter state. It first cancels any alarm booked under the same index, then books a daily
 * repeating alarm if any day is checked, or a single exact one otherwise. The hour and minute live
 * in static fields that nextAlarmTime reads, and several views are static too, so each new
 * instance replaces them.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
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

import java.util.Calendar;

public class ReservationEdit extends android.support.v7.app.AppCompatActivity {

	// 액션바
	Toolbar toolbar;
	
	// 콘텍스트
    Context context;

	// 액티비티
    private Activity activity;

	// 날짜 관련
	private Calendar calendar;

    // 전달받은 데이터

    public int alarmIdx;             // 알람 인덱스 번호
    public String alarmTitle;        // 알람 타이틀
    public String alarmCycle;        // 알람 주기
    /**
     * Hour and minute arrive as decimal strings. onCreate parses them into the static hour and
     * minute, and initViews later left-pads them for display only.
     */
    public String alarmHour;         // 알람 시간
    public String alarmMinute;       // 알람 분
    /**
     * Compared with "Y" in initViews, so it must be non-null there.
     */
    public String alarmFilterSwitch; // 알람 필터 사용 여부
    public int alarmFilterIntensity; // 알람 필터 진하기
    public int alarmFilterScreenDim; // 알람 화면 어둡기
    public int alarmFilterType;      // 알람 필터 모양 타입
    public int alarmFilterColor;     // 알람 필터 색상
    public int alarmFilterMode;      // 알람 필터 모드
    /**
     * Read from the intent and only logged in this class.
     */
    public String alarmFlag;         // 알람

	// 설정
    private int resolveThemeColor(int resId) {
        // Resolves the attribute through the current theme, following references. It returns the
        // packed ARGB value only when the result is a color int, so any other attribute type
        // yields 0, which as ARGB is fully transparent.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(resId, typedValue, true);
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        } else {
            return 0;
        }
    }
    
    private void cancelAlarm(int pRequestCode) {
        // Rebuilds the same component, action and request code that scheduleAlarm uses.
        // PendingIntent matching ignores extras, so this finds the pending alarm for that index
        // whichever branch booked it. With flag 0 a fresh PendingIntent is created if none
        // existed, and cancelling it then removes nothing from AlarmManager. The second cancel
        // drops the PendingIntent token itself.
        Intent lIntent = new Intent(this, EventReceiver.class);
        lIntent.setAction("ACTION.Alram.FilterService");
        PendingIntent lAlramSender = PendingIntent.getBroadcast(this, pRequestCode, lIntent, 0);
        AlarmManager lAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        lAlarmManager.cancel(lAlramSender);
        lAlramSender.cancel();
	}
    
    private void applyTheme() {
        // Must run before setContentView, because setTheme only affects views inflated afterwards.
        // When no theme index was saved, index 9 is used. On Lollipop and later the status bar
        // takes the theme's colorPrimaryDark, or 0 if that attribute is not a plain color.
        SharedPreferences lPrefs = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
        int lCurrentTheme = lPrefs.getInt("theme_style", 9);
        setTheme(ThemeResources.themeStyles[lCurrentTheme].intValue());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }
    
    private long nextAlarmTime() {
        
		// 알람 트리거 (시간설정)
        long lCurrentTime = System.currentTimeMillis();
        Calendar lTargetCalendar = Calendar.getInstance();
        lTargetCalendar.set(Calendar.HOUR_OF_DAY, hour);
        lTargetCalendar.set(Calendar.MINUTE, minute);
        lTargetCalendar.set(Calendar.SECOND, 0);
        lTargetCalendar.set(Calendar.MILLISECOND, 0);

        long lTargetTime = lTargetCalendar.getTimeInMillis();
        
        if (lCurrentTime > lTargetTime) {
            lTargetTime += 1000 * 60 * 60 * 24;
        }
        
        return lTargetTime;
        
	}

	// 시간 정보
    private FrameLayout timeLayout;

    /**
     * Class-wide, so they hold the last values set by any instance. onCreate overwrites them from
     * the intent, and nextAlarmTime reads them when scheduling.
     */
    public static int hour = 0;
    public static int minute = 0;

    /**
     * initViews hides this image and noneMessageText unconditionally.
     */
    private ImageView noneClockImage;
    
    private TextView hourText;
    private TextView divisionText;
    private TextView minuteText;

	// 요일 정보    
    CheckBox weekDay1CheckBox;
	CheckBox weekDay2CheckBox;
	CheckBox weekDay3CheckBox;
	CheckBox weekDay4CheckBox;
	CheckBox weekDay5CheckBox;
	CheckBox weekDay6CheckBox;
	CheckBox weekDay7CheckBox;

    String weekDays;
    String switchFlag;
    String title;

	// 필터 ON / OFF
    public TextView filterTitleText;
    public TextView filterFeatureText;
    /**
     * Static like the seek bars and value labels below, so each call to initViews replaces the
     * shared reference.
     */
    public static SwitchCompat filterSwitch;

    // 투명 컨트롤
    public LinearLayout opaqueGroup;
    
    public TextView intensityTitleText;
    public static TextView intensityValueText;
    public TextView intensityRateText;
    public TextView intensityFeatureText;
    
    public static SeekBar intensitySeekBar;
    
    public ImageButton opaqueLeftButton;
    public ImageButton opaqueRightButton;
    
    // 화면 어둡기
    public static LinearLayout brightnessGroup;
    
    public TextView brightnessTitleText;
    public static TextView brightnessValueText;
    public TextView brightnessRateText;
    public TextView brightnessFeatureText;
    
    public static SeekBar brightnessSeekBar;
    
    public ImageButton brightnessLeftButton;
    public ImageButton brightnessRightButton;

	// 하단 버튼
    private Button saveButton;
    private Button cancelButton;
    
	/**
	 * Must run after setContentView, after context is assigned and after the intent fields are
	 * read, since it dereferences all of them. It also reads Main.settings for theme-indexed
	 * drawables and colors. Switch and button listeners are attached before the stored values are
	 * applied at the end, while each seek bar gets its progress before its listener.
	 */
	public void initViews() {

        // 액션바
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen
		// without scheduling.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String lActionTitle = getResources().getString(R.string.alram_title);
		getSupportActionBar().setTitle(lActionTitle);

        // No Alram Icon
        noneClockImage = (ImageView) findViewById(R.id.imgNoneClock);
        noneMessageText = (TextView) findViewById(R.id.txtNoneMsg);

		// 알림 시간
        hourText = (TextView) findViewById(R.id.txtTimeHour);
        divisionText = (TextView) findViewById(R.id.txtTimeDivision);
        minuteText = (TextView) findViewById(R.id.txtTimeMinute);
        
        // -------------------------------------------------------
        // 알림 시간 수정
        // -------------------------------------------------------
        
		timeLayout = (FrameLayout) findViewById(R.id.flTime);
		timeLayout.setOnClickListener(new TimeClickListener(this));
        
        // -------------------------------------------------------
        // 알림 요일 수정
        // -------------------------------------------------------
        
        weekDay1CheckBox = (CheckBox) findViewById(R.id.chkWeekDay1);
        weekDay2CheckBox = (CheckBox) findViewById(R.id.chkWeekDay2);
        weekDay3CheckBox = (CheckBox) findViewById(R.id.chkWeekDay3);
        weekDay4CheckBox = (CheckBox) findViewById(R.id.chkWeekDay4);
        weekDay5CheckBox = (CheckBox) findViewById(R.id.chkWeekDay5);
        weekDay6CheckBox = (CheckBox) findViewById(R.id.chkWeekDay6);
        weekDay7CheckBox = (CheckBox) findViewById(R.id.chkWeekDay7);

        // Every weekday box gets the same drawable, indexed by Main.settings.getThemeStyle()
        // rather than by the preference that applyTheme reads.
        weekDay1CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay2CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay3CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay4CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay5CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay6CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		weekDay7CheckBox.setButtonDrawable(ContextCompat.getDrawable(context, ThemeResources.alarmCheckboxes[Main.settings.getThemeStyle()]));
		
        // -------------------------------------------------------
        // 필터 ON, OFF
        // -------------------------------------------------------

        filterTitleText = (TextView) findViewById(R.id.txtAlramFilterTitle);
        filterFeatureText = (TextView) findViewById(R.id.txtAlramFilterFeature);
        
        filterSwitch =  (SwitchCompat) findViewById(R.id.toggleSwitch);
        filterSwitch.setTextOn("");
        filterSwitch.setTextOff("");
        filterSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        // The listener is already attached, so a later setChecked(true) for a "Y" value reaches
        // SwitchCheckListener.
        filterSwitch.setChecked(false);
        
        // -------------------------------------------------------
        // 투명 컨트롤
        // -------------------------------------------------------

        opaqueGroup = (LinearLayout) findViewById(R.id.llOpaqueGruop);
        
        // The intensity group is hidden regardless of the stored values, while the brightness
        // group below follows alarmFilterMode.
        opaqueGroup.setVisibility(View.GONE);
        
        intensityTitleText = (TextView) findViewById(R.id.txtSeekTitle);
        intensityValueText = (TextView) findViewById(R.id.txtSeekValue);
        intensityValueText.setTextColor(ContextCompat.getColor(context, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        // The text shows the raw stored value, while setProgress clamps the bar itself to 0
        // through its max of 100.
        intensityValueText.setText(String.valueOf(alarmFilterIntensity));
        
        intensityRateText = (TextView) findViewById(R.id.txtSeekRate);
        intensityFeatureText = (TextView) findViewById(R.id.txtSeekFeature);
        
        intensitySeekBar = (SeekBar) findViewById(R.id.seekBar2);
        intensitySeekBar.setProgressDrawable(ContextCompat.getDrawable(context, ThemeResources.seekbarDrawables[Main.settings.getThemeStyle()]));
        intensitySeekBar.setMax(100);
        // ProgressBar.setProgress ignores a value equal to the current one, so stepping through 1
        // turns the 0 into a real update after the new progress drawable is set. The listener is
        // attached only afterwards, so neither step reaches IntensitySeekListener.
        if (alarmFilterIntensity == 0) {
		    intensitySeekBar.setProgress(1);
		    intensitySeekBar.setProgress(0);
        } else {
        	intensitySeekBar.setProgress(alarmFilterIntensity);
        }
        intensitySeekBar.setOnSeekBarChangeListener(new IntensitySeekListener(this));
        
        opaqueLeftButton = (ImageButton) findViewById(R.id.btnFilterOpaqueLeft);
        opaqueLeftButton.setOnClickListener(new OpaqueLeftClickListener(this));
        
        opaqueRightButton = (ImageButton) findViewById(R.id.btnFilterOpaqueRight);
        opaqueRightButton.setOnClickListener(new OpaqueRightClickListener(this));        
        
        // -------------------------------------------------------
        // 화면 어둡기
        // -------------------------------------------------------

        brightnessGroup = (LinearLayout) findViewById(R.id.llBrightnessGroup);

        brightnessTitleText = (TextView) findViewById(R.id.txtBrightnessSeekTitle);
        brightnessValueText = (TextView) findViewById(R.id.txtBrightnessSeekValue);
        brightnessValueText.setTextColor(ContextCompat.getColor(context, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        brightnessValueText.setText(String.valueOf(alarmFilterScreenDim));
        
        brightnessRateText = (TextView) findViewById(R.id.txtBrightnessSeekRate);
        brightnessFeatureText = (TextView) findViewById(R.id.txtBrightnessSeekFeature);
        
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
        brightnessSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, ThemeResources.seekbarDrawables[Main.settings.getThemeStyle()]));
        brightnessSeekBar.setMax(100);
        // Same step through 1 as the intensity bar, again before the listener exists.
        if (alarmFilterScreenDim == 0) {
		    brightnessSeekBar.setProgress(1);
		    brightnessSeekBar.setProgress(0);
        } else {
        	brightnessSeekBar.setProgress(alarmFilterScreenDim);
        }
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        
        brightnessLeftButton = (ImageButton) findViewById(R.id.btnScreenBrightnessLeft);
        brightnessLeftButton.setOnClickListener(new BrightnessLeftClickListener(this));
        
        brightnessRightButton = (ImageButton) findViewById(R.id.btnScreenBrightnessRight);
        brightnessRightButton.setOnClickListener(new BrightnessRightClickListener(this));
        
        // Mode 1 shows the screen-dim controls, and 0 or any other value hides them.
        if (alarmFilterMode == 1) {
        	brightnessGroup.setVisibility(View.VISIBLE);        	
        } else {
        	brightnessGroup.setVisibility(View.GONE);
        }
        
        // -------------------------------------------------------
        // 하단 버튼
        // -------------------------------------------------------

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new SaveClickListener(this));

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

		// -------------------------------------------------------
        // 세팅 기본값
        // -------------------------------------------------------

		if (alarmFilterSwitch.equals("Y")) {
			filterSwitch.setChecked(true);
		} else {
			filterSwitch.setChecked(false);
		}
		
        // The raw strings are parsed again only to pad them for display: "7" becomes "07" and "30"
        // stays as is. The static hour and minute were already parsed in onCreate, so this padding
        // never reaches nextAlarmTime.
        if (Integer.parseInt(alarmHour) < 10) {
        	alarmHour = "0" + alarmHour;
        }
        if (Integer.parseInt(alarmMinute) < 10) {
        	alarmMinute = "0" + alarmMinute;
        }

    	noneClockImage.setVisibility(View.GONE);
        noneMessageText.setVisibility(View.GONE);
        hourText.setText("");
        hourText.setText(alarmHour);
        divisionText.setText("");
        divisionText.setText(":");
        minuteText.setText("");
        minuteText.setText(alarmMinute);

		// alarmCycle must hold at least seven ';'-separated entries, or the index reads below
		// throw ArrayIndexOutOfBoundsException. String.split drops trailing empty entries, so
		// "Y;N;;;;;" yields only two. Entry i drives checkbox i+1, so "N;Y;Y;Y;Y;Y;N" checks boxes
		// 2 through 6.
		String[] lWeekDays = alarmCycle.split(";");
		
		int lPushCnt = 0;
		
        for (int i = 0; i < lWeekDays.length; i++) {
        	if (lWeekDays[i].equals("Y")) {
        		lPushCnt++;
        	}
        }       
        
        if (lWeekDays[1].equals("Y")) {
        	weekDay2CheckBox.setChecked(true);
        } else {
        	weekDay2CheckBox.setChecked(false);
        }
        
        if (lWeekDays[2].equals("Y")) {
        	weekDay3CheckBox.setChecked(true);
        } else {
        	weekDay3CheckBox.setChecked(false);
        }
        
        if (lWeekDays[3].equals("Y")) {
        	weekDay4CheckBox.setChecked(true);
        } else {
        	weekDay4CheckBox.setChecked(false);
        }
        
        if (lWeekDays[4].equals("Y")) {
        	weekDay5CheckBox.setChecked(true);
        } else {
        	weekDay5CheckBox.setChecked(false);
        }
        
        if (lWeekDays[5].equals("Y")) {
        	weekDay6CheckBox.setChecked(true);
        } else {
        	weekDay6CheckBox.setChecked(false);
        }
        
        if (lWeekDays[6].equals("Y")) {
        	weekDay7CheckBox.setChecked(true);
        } else {
        	weekDay7CheckBox.setChecked(false);
        }
        
        if (lWeekDays[0].equals("Y")) {
        	weekDay1CheckBox.setChecked(true);
        } else {
        	weekDay1CheckBox.setChecked(false);
        }            	
        
    }

	// 알람 설정
    public void scheduleAlarm() {
    	
    	// Eight slots with index 0 fixed at false, so checkbox N sits at index N. Only the
    	// repeating branch sends this array.
    	boolean[] lDayOfWeek = new boolean[8];
    	
    	lDayOfWeek[0] = false;
    	lDayOfWeek[1] = weekDay1CheckBox.isChecked();
		lDayOfWeek[2] = weekDay2CheckBox.isChecked();
		lDayOfWeek[3] = weekDay3CheckBox.isChecked();
		lDayOfWeek[4] = weekDay4CheckBox.isChecked();
		lDayOfWeek[5] = weekDay5CheckBox.isChecked();
		lDayOfWeek[6] = weekDay6CheckBox.isChecked();
		lDayOfWeek[7] = weekDay7CheckBox.isChecked();
    	
    	// The scan picks the branch: any checked day selects the repeating alarm, and none selects
    	// a one-time alarm. Slot 0 is always false, so it never changes the outcome.
    	boolean lIsSetWeekDay = false;
    	
    	for (boolean lCheckDay : lDayOfWeek) {
    		
    		if (lCheckDay) {
    			lIsSetWeekDay = true;
    			break;
    		}    		
		}

        System.out.println(" ==================================================================");
        System.out.println(" ================== mAlramFilterIntensity :" + alarmFilterIntensity);
        System.out.println(" ================== mAlramFilterScreenDim :" + alarmFilterScreenDim);
        System.out.println(" ==================================================================");

		// Cancels the earlier booking for this index first, so saving an edit replaces the old
		// schedule. Both branches then reuse alarmIdx as the request code, so the next cancelAlarm
		// call finds whichever was booked.
		this.cancelAlarm(alarmIdx);
		
		if (lIsSetWeekDay) {
			
            long lAalramTime = this.nextAlarmTime();
            
            // This branch sends the day array but not alramFilterColor; the one-time branch sends
            // the reverse.
            Intent lTransfer = new Intent(this, EventReceiver.class);
            lTransfer.setAction("ACTION.Alram.FilterService");
            lTransfer.putExtra("alramOneTime", false);
            // Sends the switch's current checked state, not the alarmFilterSwitch string read from
            // the intent.
            lTransfer.putExtra("alramFilterSwitch", filterSwitch.isChecked());
            lTransfer.putExtra("alramDayOfWeek", lDayOfWeek);
            lTransfer.putExtra("alramFilterIntensity", alarmFilterIntensity);
            lTransfer.putExtra("alramFilterScreenDim", alarmFilterScreenDim);
            lTransfer.putExtra("alramFilterType", alarmFilterType);
            lTransfer.putExtra("alramFilterMode", alarmFilterMode);
            lTransfer.putExtra("alramIdx", alarmIdx);

            PendingIntent lSender = PendingIntent.getBroadcast(this, alarmIdx, lTransfer, 0);
            AlarmManager lSchedule = (AlarmManager) getSystemService(ALARM_SERVICE);
            
            // The first trigger is the next occurrence of hour:minute, then roughly every 24
            // hours. The inexact call lets the system shift deliveries, and the alarm fires daily
            // whichever days are checked, with the day array carried in the extras.
            lSchedule.setInexactRepeating(AlarmManager.RTC_WAKEUP, lAalramTime, AlarmManager.INTERVAL_DAY, lSender);
			
		} else {

            long lAalramTime = this.nextAlarmTime();
            
            Intent lTransfer = new Intent(this, EventReceiver.class);
            lTransfer.setAction("ACTION.Alram.FilterService");
            lTransfer.putExtra("alramOneTime", true);
            lTransfer.putExtra("alramFilterSwitch", filterSwitch.isChecked());
            lTransfer.putExtra("alramFilterIntensity", alarmFilterIntensity);
            lTransfer.putExtra("alramFilterScreenDim", alarmFilterScreenDim);
            lTransfer.putExtra("alramFilterType", alarmFilterType);
            lTransfer.putExtra("alramFilterColor", alarmFilterColor);
            lTransfer.putExtra("alramFilterMode", alarmFilterMode);
            lTransfer.putExtra("alramIdx", alarmIdx);

            PendingIntent lSender = PendingIntent.getBroadcast(this, alarmIdx, lTransfer, 0);
            AlarmManager lSchedule = (AlarmManager) getSystemService(ALARM_SERVICE);
            
            // Chooses the most exact call the platform offers. From API 23,
            // setExactAndAllowWhileIdle also fires during Doze. From API 19, setExact is needed
            // because plain set became inexact there. Before that, set itself is exact.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            	lSchedule.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, lAalramTime, lSender);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            	lSchedule.setExact(AlarmManager.RTC_WAKEUP, lAalramTime, lSender);
            } else {
            	lSchedule.set(AlarmManager.RTC_WAKEUP, lAalramTime, lSender);
            }
			
		}
		
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 테마 설정
        applyTheme();
		
		// 레이아웃 설정
        setContentView(R.layout.reservation_edit);

        // 콘텍스트
        context = getApplicationContext();

        // 액티비티
        activity = this;

		// 달력 설정
		calendar = Calendar.getInstance();

		// Extras must be read before initViews, and context must be set, since initViews uses
		// both. Missing string extras come back null, so a missing pAlramHour or pAlramMinute
		// makes the parseInt calls below throw NumberFormatException. Missing int extras default
		// to 0.
		Intent lIntent = getIntent();
        alarmIdx = lIntent.getIntExtra("pAlramIdx", 0);
        alarmTitle = lIntent.getStringExtra("pAlramTitle");
        alarmCycle = lIntent.getStringExtra("pAlramCycle");
        alarmHour = lIntent.getStringExtra("pAlramHour");
        alarmMinute = lIntent.getStringExtra("pAlramMinute");
        alarmFilterSwitch = lIntent.getStringExtra("pAlramFilterSwitch");
        alarmFilterIntensity = lIntent.getIntExtra("pAlramFilterIntensity", 0);
        alarmFilterScreenDim = lIntent.getIntExtra("pAlramFilterScreenDim", 0);
        alarmFilterType = lIntent.getIntExtra("pAlramFilterType", 0);
        alarmFilterColor = lIntent.getIntExtra("pAlramFilterColor", 0);
        alarmFilterMode = lIntent.getIntExtra("pAlramFilterMode", 0);
        alarmFlag = lIntent.getStringExtra("pAlramFlag");
        
        // Only these static copies feed nextAlarmTime, and the string fields are later padded for
        // display.
        hour = Integer.parseInt(alarmHour);
        minute = Integer.parseInt(alarmMinute);
        
        System.out.println(" ================== mAlramIdx :" + alarmIdx);
        System.out.println(" ================== mAlramTitle :" + alarmTitle);
        System.out.println(" ================== mAlramCycle :" + alarmCycle);
        System.out.println(" ================== mAlramHour :" + alarmHour);
        System.out.println(" ================== mAlramMinute :" + alarmMinute);
        System.out.println(" ================== mAlramFilterSwitch :" + alarmFilterSwitch);
        System.out.println(" ================== mAlramFilterIntensity :" + alarmFilterIntensity);
        System.out.println(" ================== mAlramFilterScreenDim :" + alarmFilterScreenDim);
        System.out.println(" ================== mAlramFilterType :" + alarmFilterType);
        System.out.println(" ================== mAlramFilterColor :" + alarmFilterColor);
        System.out.println(" ================== mAlramFilterMode :" + alarmFilterMode);
        System.out.println(" ================== mAlramFlag :" + alarmFlag);

        // 액션바 및 레이아웃 초기화
        initViews();

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		boolean result;
		
		switch (id) {
		// The up arrow finishes the activity without calling scheduleAlarm, and every other item
		// goes to the default handling.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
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
    /**
     * Assigned in initViews and hidden there along with noneClockImage.
     */
    TextView noneMessageText;
}
