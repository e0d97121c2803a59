/*
 * Editor for the notification's title, on and off texts, and its sort, type and colour choices,
 * all read from Main.settings in onCreate. Spinners and text fields get listeners that are given
 * this activity. Rows are shown or hidden by API level and by the saved notification type. Leaving
 * by Back or the up button goes through saveAndFinish, which stores the three texts, replaces
 * empty ones with defaults from resources and returns RESULT_OK with result 70004.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

public class OptionNotificationEdit extends android.support.v7.app.AppCompatActivity {

	Context appContext;
	private Activity activity;

	public LinearLayout intervalLayout;
	public LinearLayout intervalLineLayout;

	/**
	 * Static, so these refer to the rows of the most recently created screen.
	 */
	public static LinearLayout notiTitleLayout;
	public static LinearLayout notiColorLayout;
	public static LinearLayout notiColorLineLayout;
	public static LinearLayout notiMsgLayout;

	public ProDialog notiSettings;

	public Button settingButton;
	public Spinner sortSpinner;
	public Spinner typeSpinner;
	public Spinner colorSpinner;

	public TextView titleLabel;
	public EditText titleEdit;
	public TextView onLabel;
	public EditText onEdit;
	public TextView offLabel;
	public EditText offEdit;

	Toolbar toolbar;

	/**
	 * Gives 0 unless attr resolves to a colour integer.
	 */
	private int getThemeAttrColor(int attr) {
	    TypedValue typedValue = new TypedValue();
	    getTheme().resolveAttribute(attr, typedValue, true);
	    return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : 0;
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		
		
		// Theme index, 9 when unset; setting it before setContentView makes the layout inflate
		// with it.
		SharedPreferences preferences = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
		int themeId = preferences.getInt("theme_style", 9);
		
		setTheme(ThemeResources.themeStyles[themeId]);
		// status bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	getWindow().setStatusBarColor(getThemeAttrColor(R.attr.colorPrimaryDark));
        }
	}

	/**
	 * Each loader builds its spinner's items from a string-array resource, and must run before
	 * setSelection so the saved index has an item to select.
	 */
	public void loadSortAdapter() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(appContext, R.array.noti_edit_sort_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		sortSpinner.setAdapter(adapter);
	}

	public void loadTypeAdapter() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(appContext, R.array.noti_edit_type_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		typeSpinner.setAdapter(adapter);
	}

	public void loadColorAdapter() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(appContext, R.array.noti_edit_color_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		colorSpinner.setAdapter(adapter);
	}

	/**
	 * Texts are stored first and then read back; an empty one is replaced by its default string,
	 * so clearing the title and leaving saves the notification_title resource text.
	 */
	public void saveAndFinish(){
		Main.settings.setNotiTitle(titleEdit.getText().toString());
		Main.settings.setNotiOn(onEdit.getText().toString());
		Main.settings.setNotiOff(offEdit.getText().toString());
		if(Main.settings.getNotiTitle().isEmpty() || Main.settings.getNotiTitle().equals("")) Main.settings.setNotiTitle(getResources().getText(R.string.notification_title).toString());
		if(Main.settings.getNotiOn().isEmpty() || Main.settings.getNotiOn().equals("")) Main.settings.setNotiOn(getResources().getText(R.string.notification_on).toString());
		if(Main.settings.getNotiOff().isEmpty() || Main.settings.getNotiOff().equals("")) Main.settings.setNotiOff(getResources().getText(R.string.notification_off).toString());

		// Returns the launching intent itself with result 70004 added, so the caller also gets
		// back any extras it started this screen with.
		Intent finishIntent = getIntent();
		finishIntent.putExtra("result", 70004);
		setResult(RESULT_OK, finishIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyTheme();
		
		setContentView(R.layout.option_notification_edit);

		appContext = getApplicationContext();
		activity = this;

		notiSettings = new ProDialog(activity);

		// find the toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// set home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// set screen title
		getSupportActionBar().setTitle(getResources().getString(R.string.noti_edit_title));

		intervalLayout = (LinearLayout) findViewById(R.id.llFilterInterval);
		intervalLineLayout = (LinearLayout) findViewById(R.id.llFilterIntervalBottomLine);
		// interval can be edit on android marshmallow or higher versions
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			intervalLayout.setVisibility(View.VISIBLE);
			intervalLineLayout.setVisibility(View.VISIBLE);
		}else{
			// GONE removes these rows from the layout rather than only hiding them.
			intervalLayout.setVisibility(View.GONE);
			intervalLineLayout.setVisibility(View.GONE);
		}

		settingButton = (Button) findViewById(R.id.btnNotiSetting);
		settingButton.setOnClickListener(new SettingButtonClickListener(this));
		notiColorLayout = (LinearLayout) findViewById(R.id.llNotiColor);
		notiColorLineLayout = (LinearLayout) findViewById(R.id.llNotiColorBottomLine);
		notiMsgLayout = (LinearLayout) findViewById(R.id.llNotiMsg);
		// color setting for notification type 1, message setting otherwise
		if(Main.settings.getNotiEditType() == 1){
			notiColorLayout.setVisibility(View.VISIBLE);
			notiColorLineLayout.setVisibility(View.VISIBLE);
			notiMsgLayout.setVisibility(View.GONE);
		}else{
			notiColorLayout.setVisibility(View.GONE);
			notiColorLineLayout.setVisibility(View.GONE);
			notiMsgLayout.setVisibility(View.VISIBLE);
		}
		//noitification title setting can be edit below android nougat
		notiTitleLayout = (LinearLayout) findViewById(R.id.llNotiTitleNotNougat);
		// Below API 24 the title row keeps the visibility set in the layout.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) notiTitleLayout.setVisibility(View.GONE);


		colorSpinner = (Spinner) findViewById(R.id.spinnerNotiColor);
		loadColorAdapter();
		// The saved index is applied before the listener is attached.
		colorSpinner.setSelection(Main.settings.getNotiEditColor());
		colorSpinner.setOnItemSelectedListener(new NotificationEditSelectListener(this));

		sortSpinner = (Spinner) findViewById(R.id.spinnerNotiSort);
		loadSortAdapter();
		sortSpinner.setSelection(Main.settings.getNotiEditSort());
		sortSpinner.setOnItemSelectedListener(new NotificationSelectListener(this));

		typeSpinner = (Spinner) findViewById(R.id.spinnerNotiType);
		loadTypeAdapter();
		typeSpinner.setSelection(Main.settings.getNotiEditType());
		typeSpinner.setOnItemSelectedListener(new NotificationModeSelectListener(this));

		titleLabel = (TextView) findViewById(R.id.txtNotTitle);
		titleEdit = (EditText) findViewById(R.id.editNotiTitle);
		// Saved text is filled in before the watcher is added, so loading it does not reach
		// TitleTextWatcher; the on and off fields follow the same order.
		titleEdit.setText(Main.settings.getNotiTitle());
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));

		onLabel = (TextView) findViewById(R.id.txtNotOn);
		onEdit = (EditText) findViewById(R.id.editNotiOn);
		onEdit.setText(Main.settings.getNotiOn());
		onEdit.addTextChangedListener(new OnTextWatcher(this));

		offLabel = (TextView) findViewById(R.id.txtNotOff);
		offEdit = (EditText) findViewById(R.id.editNotiOff);
		offEdit.setText(Main.settings.getNotiOff());
		offEdit.addTextChangedListener(new OffTextWatcher(this));

	}


	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndFinish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// kill activity
				saveAndFinish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
