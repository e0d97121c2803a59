/*
 * Screen with one switch for the saved navigation-bar filter setting. onResume sets the switch
 * from the saved value, and the listener given this activity in onCreate handles changes.
 * onNaviEnabled and onNaviDisabled save the setting and update the texts. Once initialized and
 * with the filter on, they also flip the main filter switch off and on again.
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

public class OptionNavigationbar extends android.support.v7.app.AppCompatActivity {

	private Context appContext;
	private Activity activity;

	public TextView titleText;
	public TextView featureText;
	public static SwitchCompat naviSwitch; 
	
	Toolbar toolbar;
	
	/**
	 * False until the first sync from onResume has been handled, so that sync does not flip the
	 * main filter switch.
	 */
	boolean initialized = false;
	
	/**
	 * Returns 0 when attr does not resolve to a colour integer.
	 */
	private int getThemeAttrColor(int attr) {
	    TypedValue typedValue = new TypedValue();
	    getTheme().resolveAttribute(attr, typedValue, true);
	    return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : 0;
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		
		SharedPreferences preferences = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
		// Index into ThemeResources.themeStyles, 9 when unset; it must be applied before
		// setContentView.
		int themeId = preferences.getInt("theme_style", 9);
		
		setTheme(ThemeResources.themeStyles[themeId]);
		// status bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	getWindow().setStatusBarColor(getThemeAttrColor(R.attr.colorPrimaryDark));
        }
	}

	public void onNaviEnabled() {
		
		Main.settings.setFilterNavi(true);
		titleText.setText(R.string.filter_navi_title_on);
		featureText.setText(R.string.filter_navi_feature_on);
		
		// Example: with the filter on, reopening this screen with the setting true fires
		// onNaviEnabled once with initialized false, so there is no flip; a later user toggle does
		// flip the main switch.
		if (initialized && Main.settings.getFilterSwitch()) {
	        FilterFragment.toggleSwitch.setChecked(false);
	        FilterFragment.toggleSwitch.setChecked(true);
	        Log.d("OptionNavigationbar", "=======================4");
	    }
	    initialized = true;
	}
	
	public void onNaviDisabled() {
		Main.settings.setFilterNavi(false);
		titleText.setText(R.string.filter_navi_title_off);
		featureText.setText(R.string.filter_navi_feature_off);
		
		if (initialized && Main.settings.getFilterSwitch()) {
	        FilterFragment.toggleSwitch.setChecked(false);
	        FilterFragment.toggleSwitch.setChecked(true);
	        Log.d("OptionNavigationbar", "=======================3");
	    }
	    initialized = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyTheme();
		
		setContentView(R.layout.option_navigation_bar);

		appContext = getApplicationContext();
		activity = this;

		// find the toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// set home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// set screen title
		getSupportActionBar().setTitle(getResources().getString(R.string.navi_title));
		
		titleText = (TextView) findViewById(R.id.txtNaviTitle);
		featureText = (TextView) findViewById(R.id.txtNaviFeature);

		naviSwitch = (SwitchCompat) findViewById(R.id.naviSwitch);  
		naviSwitch.setTextOn("");
		naviSwitch.setTextOff("");
		naviSwitch.setOnCheckedChangeListener(new NavigationbarCheckListener(this));
		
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

		// An unchecked switch set to false fires no change callback, so the else branch sets
		// initialized itself.
		if(Main.settings.getFilterNavi()){
			naviSwitch.setText("");
			naviSwitch.setChecked(true);
			Log.d("OptionNavigationbar", "=======================1");
		}else{
			naviSwitch.setText("");
			naviSwitch.setChecked(false);
			initialized = true;
			Log.d("OptionNavigationbar", "=======================2");
		}
	}
}
