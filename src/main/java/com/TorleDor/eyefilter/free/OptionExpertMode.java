/*
 * Screen with one switch that turns the saved expert-mode setting on or off. onResume sets the
 * switch from the saved value, and the listener given this activity in onCreate reacts to changes.
 * onModeEnabled and onModeDisabled save the setting and change the texts. When the filter is on,
 * they also flip the main filter switch off and on again. The initialized flag skips that flip for
 * the switch's first sync after the screen opens.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

public class OptionExpertMode extends android.support.v7.app.AppCompatActivity {

	private Context appContext;
	private Activity activity;

	public TextView titleText;
	public TextView featureText;
	public static SwitchCompat modeSwitch; 
	
	Toolbar toolbar;
	
	boolean initialized = false;
	
	/**
	 * Returns the theme's colour for attr, or 0 when it resolves to anything other than a colour
	 * integer.
	 */
	private int getThemeAttrColor(int attr) {
	    TypedValue typedValue = new TypedValue();
	    getTheme().resolveAttribute(attr, typedValue, true);
	    return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : 0;
	}

	/**
	 * Must run before setContentView so the inflated views use the theme; the saved index, 9 when
	 * unset, selects from ThemeResources.themeStyles.
	 */
	@SuppressWarnings("deprecation")
	private void applyTheme() {
		
		SharedPreferences preferences = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
		int themeId = preferences.getInt("theme_style", 9);
		
		setTheme(ThemeResources.themeStyles[themeId]);
		// status bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	getWindow().setStatusBarColor(getThemeAttrColor(R.attr.colorPrimaryDark));
        }
	}

	public void onModeEnabled() {
		
		Main.settings.setFilterExpertMode(true);
		titleText.setText(R.string.filter_mode_title_on);
		featureText.setText(R.string.filter_mode_feature_on);
		
		// Skipped on the first call after opening, which only mirrors the saved state; later calls
		// made while the filter is on flip the main switch off and back on.
		if (initialized && Main.settings.getFilterSwitch()) {
	        FilterFragment.toggleSwitch.setChecked(false);
	        FilterFragment.toggleSwitch.setChecked(true);
	        Log.d("SettingFilterExpertMode", "expert ON");
	    }
	    initialized = true;
		
	}
	
	public void onModeDisabled() {
		Main.settings.setFilterExpertMode(false);
		titleText.setText(R.string.filter_mode_title_off);
		featureText.setText(R.string.filter_mode_feature_off);
		if (initialized && Main.settings.getFilterSwitch()) {
	        FilterFragment.toggleSwitch.setChecked(false);
	        FilterFragment.toggleSwitch.setChecked(true);
	        Log.d("SettingFilterExpertMode", "expert OFF");
	    }
	    initialized = true;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyTheme();
		
		setContentView(R.layout.option_expert_mode);

		appContext = getApplicationContext();
		activity = this;

		// find the toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// set home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// set screen title
        getSupportActionBar().setTitle(getResources().getString(R.string.mode_title));
		
		titleText = (TextView) findViewById(R.id.txtModeTitle);
		featureText = (TextView) findViewById(R.id.txtModeFeature);

		modeSwitch = (SwitchCompat) findViewById(R.id.modeSwitch);  
		modeSwitch.setTextOn("");
		modeSwitch.setTextOff("");
		modeSwitch.setOnCheckedChangeListener(new ExpertModeCheckListener(this));
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// kill activity
				finish();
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

		// setChecked calls the listener only on a real change, so setting an unchecked switch to
		// false fires nothing and initialized is set here directly. A saved true fires the
		// listener once while initialized is still false.
		if(Main.settings.getFilterExpertMode()){
			modeSwitch.setText("");
			modeSwitch.setChecked(true);
			Log.d("SettingFilterExpertMode", "=======================1");
		}else{
			modeSwitch.setText("");
			modeSwitch.setChecked(false);
			initialized = true;
			Log.d("SettingFilterExpertMode", "=======================2");
		}
	}
}
