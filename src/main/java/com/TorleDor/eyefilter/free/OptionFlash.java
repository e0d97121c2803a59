/*
 * Screen with one switch for the saved flash setting. onResume sets the switch from the saved
 * flag, and the listener given this activity in onCreate handles changes. onFlashEnabled and
 * onFlashDisabled save the flag and update the texts; disabling also sends actionEvent 40000 to
 * FilterService. showFlashDialog fills in and shows the PermissionFilterDialog built in onCreate,
 * and openAppSettings opens this app's system details page.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.PermissionFilterDialog;

public class OptionFlash extends android.support.v7.app.AppCompatActivity {

	private Context appContext;
	Activity activity;

	public TextView titleText;
	public TextView featureText;
	/**
	 * Static, so it refers to the switch of the most recently created screen.
	 */
	public static SwitchCompat flashSwitch;

	public PermissionFilterDialog flashDialog;
	
	Toolbar toolbar;

	private int getThemeAttrColor(int attr) {
	    TypedValue typedValue = new TypedValue();
	    getTheme().resolveAttribute(attr, typedValue, true);
	    return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : 0;
	}

	/**
	 * Opens the system details page for this app's package; request code 1001 tags the result
	 * returned to the activity passed in.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void openAppSettings(Activity activity) {
		Intent i = new Intent();
		i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(i, 1001);
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		

		SharedPreferences preferences = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
		// Saved theme index, 9 when unset, applied before setContentView so the layout inflates
		// with it.
		int themeId = preferences.getInt("theme_style", 9);
		
		setTheme(ThemeResources.themeStyles[themeId]);
		// status bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	getWindow().setStatusBarColor(getThemeAttrColor(R.attr.colorPrimaryDark));
        }
	}

	/**
	 * Needs flashDialog from onCreate. setCancelable(false) keeps back or outside touches from
	 * cancelling it by themselves, and its buttons and key listener each receive this activity.
	 */
	public void showFlashDialog(String title, String message, String actionButtonText, boolean disableButton){

		flashDialog.setCancelable(false);
		flashDialog.setTitleText(title);
		flashDialog.setMessageText(message);

		flashDialog.setOneButtonText(actionButtonText);
		// The button colour is the primary colour at the saved theme index, with disableButton
		// passed as the state.
		flashDialog.setOneButtonState(disableButton, ContextCompat.getColor(activity, ThemeResources.primaryColors[Main.settings.getThemeStyle()]));

		flashDialog.showOneButton(new FlashConfirmListener(this));

		flashDialog.showCloseButton(new FlashCancelListener(this));

		flashDialog.setOnKeyListener(new FlashKeyListener(this));

		flashDialog.show();

	}

	public void onFlashEnabled() {

		Main.settings.setSettingFlashFlag(true);
		titleText.setText(R.string.flash_toggle_title_on);
		featureText.setText(R.string.flash_toggle_feature_on);

	}
	
	public void onFlashDisabled() {

		Main.settings.setSettingFlashFlag(false);
		titleText.setText(R.string.flash_toggle_title_off);
		featureText.setText(R.string.flash_toggle_feature_off);

		// Sends actionEvent 40000 to FilterService through the application context.
		Intent flashBgIntent = new Intent(appContext, FilterService.class);
		flashBgIntent.putExtra("actionEvent", 40000);
		appContext.startService(flashBgIntent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyTheme();
		
		setContentView(R.layout.option_flash);

		appContext = getApplicationContext();
		activity = this;

		// find the toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// set home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// set screen title
		getSupportActionBar().setTitle(getResources().getString(R.string.flash_title));
		
		//flash dialog
		flashDialog= new PermissionFilterDialog(activity);
		
		titleText = (TextView) findViewById(R.id.txtFlashTitle);
		featureText = (TextView) findViewById(R.id.txtFlashFeature);

		flashSwitch = (SwitchCompat) findViewById(R.id.flashSwitch);  
		flashSwitch.setTextOn("");
		flashSwitch.setTextOff("");
		flashSwitch.setOnCheckedChangeListener(new FlashCheckListener(this));
		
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

		// A change in checked state here calls the listener attached in onCreate; setting the
		// value the switch already has calls nothing.
		if(Main.settings.getSettingFlashFlag()){
			flashSwitch.setText("");
			flashSwitch.setChecked(true);
		}else{
			flashSwitch.setText("");
			flashSwitch.setChecked(false);
		}
	}
}
