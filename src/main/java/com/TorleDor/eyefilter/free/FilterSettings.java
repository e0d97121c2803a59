/*
 * Wraps one private SharedPreferences file that holds the app's settings, with a typed setter and
 * getter per key. Each setter opens an editor, writes one value and calls commit. commit writes to
 * disk on the calling thread before returning, and its boolean result is dropped. Each getter
 * returns a fixed default until its key has been written. Listeners reach this store through
 * Main.settings and save spinner positions or slider values here.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.content.SharedPreferences;

public class FilterSettings {
	
	/**
	 * Set once in the constructor, and every accessor reads and writes through it.
	 */
	SharedPreferences prefs = null;
	/**
	 * Name of the preferences file. A different name would open an empty file, and saved settings
	 * would not be found.
	 */
	private final String prefsName = "com.TorleDor.eyefilter.free";
	
	// Opens the app's private preferences
	FilterSettings(Context context) {
		// MODE_PRIVATE limits the file to this app.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/* Icons and Theme */
	
	void setIconStyle(int i) {
		// Each setter takes a fresh editor, so each call is its own separate write.
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("icon_style", i);
		// commit blocks until the value is stored. Changing several settings in a row costs one
		// disk write each.
		prefsEditor.commit();                                                    
	}
	
	int getIconStyle() {  
		// Returns 0 until setIconStyle has stored a value.
		return prefs.getInt("icon_style", 0);
	}

	void setThemeStyle(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("theme_style", i);
		prefsEditor.commit();                                                    
	}
	
	int getThemeStyle() {  
		// Defaults to 9 while nothing is saved.
		return prefs.getInt("theme_style", 9);
	}
	
	/* Widget Filter */
	
	void setWidgetFilterStyle(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// WidgetFilterAdapter compares this value with its row positions.
		prefsEditor.putInt("widget_filter_style", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFilterStyle() {  
		// The default is 12, so with nothing saved WidgetFilterAdapter marks the row at index 12.
		return prefs.getInt("widget_filter_style", 12);
	}

	void setWidgetFilterSize(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Holds the size spinner position saved by WidgetFilterSelectListener.
		prefsEditor.putInt("widget_filter_size", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFilterSize() {  
		// Default 3 until the size spinner saves a position.
		return prefs.getInt("widget_filter_size", 3);
	}	

	
	/* Widget Flash */
	void setWidgetFlashStyle(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("widget_flash_style", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFlashStyle() {  
		// Same default as the filter widget style. WidgetFlashAdapter marks the row at this index.
		return prefs.getInt("widget_flash_style", 12);
	}

	void setWidgetFlashSize(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Spinner position saved by WidgetFlashSelectListener.
		prefsEditor.putInt("widget_flash_size", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFlashSize() {  
		return prefs.getInt("widget_flash_size", 3);
	}	

	
	/* Widget actions */
	
	// Widget Filter
	void setWidgetFliterClick(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// The key string must stay exactly as written, or values saved under it are no longer
		// found.
		prefsEditor.putInt("widget_fliter_click", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFliterClick() {  
		return prefs.getInt("widget_fliter_click", 0);
	}	
	
	// Widget Flash
	void setWidgetFlashClick(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Same pattern as the filter widget click value, kept under its own key.
		prefsEditor.putInt("widget_flash_click", i);
		prefsEditor.commit();                                                    
	}
	
	int getWidgetFlashClick() {  
		return prefs.getInt("widget_flash_click", 0);
	}
	
	/* Filter */
	
	// Navigation Bar
	void setFilterNavi(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Stored as a boolean. Reading this key with getInt would throw ClassCastException.
		prefsEditor.putBoolean("filter_navi", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getFilterNavi() {  
		//default value - disabled
		return prefs.getBoolean("filter_navi", false);
	}	
	
	// Filter Switch
	void setFilterSwitch(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("filter_switch", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getFilterSwitch() {  
		//default value - disabled
		return prefs.getBoolean("filter_switch", false);
	}
	
	// Filter Animation
	void setFilterAnimation(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_animation", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterAnimation() {  
		return prefs.getInt("filter_animation", 0);
	}	
	
	// Filter Interval
	void setFilterInterval(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// FilterIntervalListener stores position + 1 here, so saved values start at 1.
		prefsEditor.putInt("filter_interval", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterInterval() {  
		// The default 5 equals what the fifth spinner row would store.
		return prefs.getInt("filter_interval", 5);
	}		
	
	// Filter Auto Value
	void setFilterAutoValue(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Outside expert mode, FilterSeekBarListener compares slider progress against this value.
		prefsEditor.putInt("filter_auto_value", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterAutoValue() {  
		// With the default 20, progress below 20 turns the icon off and 20 or more turns it on.
		return prefs.getInt("filter_auto_value", 20);
	}	
	
	// Filter Auto color
	void setFilterAutoColor(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_auto_color", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterAutoColor() {  
		// Shares its default with getFilterColor, so both return the same value until one is
		// saved.
		return prefs.getInt("filter_auto_color", 0xC4323200);
	}	
	
	// Filter Expert Mode
	void setFilterExpertMode(boolean mode) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// When true, FilterSeekBarListener applies slider progress directly instead of comparing
		// it with the auto value.
		prefsEditor.putBoolean("filter_expert_mode", mode);
		prefsEditor.commit();                                                    
	}
	
	boolean getFilterExpertMode() {  
		//default no
		return prefs.getBoolean("filter_expert_mode", false);
	}	
	
	// Filter Expert Intensity value
	void setFilterExpertIntensityValue(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_expert_intensity_value", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterExpertIntensityValue() {  
		// Default 10 until an intensity is saved.
		return prefs.getInt("filter_expert_intensity_value", 10);
	}		
	
	// Filter Expert Brightness value
	void setFilterExpertBrightnessValue(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_expert_brightness_value", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterExpertBrightnessValue() {  
		// Default 20, the same number as the auto value default but under a separate key.
		return prefs.getInt("filter_expert_brightness_value", 20);
	}	
	
	// Filter Color
	void setFilterColor(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_color", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterColor() {  
		// Returns the same int default as the auto color until a color is saved.
		return prefs.getInt("filter_color", 0xC4323200);
	}
	
	// Filter Color Type
	void setFilterColorType(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("filter_color_type", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterColorType() {  
		// Default 0 until a type is saved.
		return prefs.getInt("filter_color_type", 0);
	}	
	
	// Filter Color Extend Flag
	void setFilterColorExtendFlag(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// The key spelling is part of the stored data, and a changed key would leave earlier
		// values unread.
		prefsEditor.putInt("filter_color_extend_falg", i);
		prefsEditor.commit();                                                    
	}
	
	int getFilterColorExtendFlag() {  
		return prefs.getInt("filter_color_extend_falg", 0);
	}
	
	// Filter Color Tip Flag
	void setFilterColorTipFlag(boolean i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// Stored as a boolean, unlike the int extend flag above, so the two flags are read with
		// different getters.
		prefsEditor.putBoolean("filter_color_tip_falg", i);
		prefsEditor.commit();                                                    
	}
	
	boolean getFilterColorTipFlag() {  
		//default false
		return prefs.getBoolean("filter_color_tip_falg", false);
	}
	
	/* Notification */
	void setNotiTitle(String i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putString("noti_title", i);
		prefsEditor.commit();                                                    
	}
	
	String getNotiTitle() {  
		// Returns the empty string rather than null while no title is stored.
		return prefs.getString("noti_title", "");
	}
	
	void setNotiOn(String i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putString("noti_on", i);
		prefsEditor.commit();                                                    
	}
	
	String getNotiOn() {  
		// Same empty-string default as the title.
		return prefs.getString("noti_on", "");
	}
	
	void setNotiOff(String i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putString("noti_off", i);
		prefsEditor.commit();                                                    
	}
	
	String getNotiOff() {  
		return prefs.getString("noti_off", "");
	}
	
	/* Actions */
	
	// Screen shake
	void setShakeSwitch(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("shake_switch", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getShakeSwitch() {  
		// default - false
		return prefs.getBoolean("shake_switch", false);
	}
	
	void setShakeCount(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// ShakeCountListener writes positions 0 to 2 here.
		prefsEditor.putInt("shake_count", i);
		prefsEditor.commit();                                                    
	}
	
	int getShakeCount() {  
		// The default 0 matches the first shake-count row.
		return prefs.getInt("shake_count", 0);
	}
	
	void setShakeVibration(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// ShakeVibrationListener writes 0 or 1 here.
		prefsEditor.putInt("shake_vibration", i);
		prefsEditor.commit();                                                    
	}
	
	int getShakeVibration() {  
		return prefs.getInt("shake_vibration", 0);
	}	

	// App task
	void setAppTaskSwitch(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("app_task_switch", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getAppTaskSwitch() {  
		// default - false
		return prefs.getBoolean("app_task_switch", false);
	}
	
	void setAppTaskListChange(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("app_task_list_change", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getAppTaskListChange() {  
		// default - false
		return prefs.getBoolean("app_task_list_change", false);
	}
	
	void setAppTaskReplay(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("app_task_replay", sw);
		prefsEditor.commit();                                                    
	}
	
	/**
	 * One of exactly two boolean settings here that read as true before anything is saved. The
	 * other is getQuickReplay.
	 */
	boolean getAppTaskReplay() {  
		// default - true
		return prefs.getBoolean("app_task_replay", true);
	}	
	
	// Quick Settings
	void setQuickSwitch(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("quick_switch", sw);
		prefsEditor.commit();                                                    
	}
	
	/**
	 * QuickMagnetListener refreshes QuickService only while this is true.
	 */
	boolean getQuickSwitch() {  
		// default - false
		return prefs.getBoolean("quick_switch", false);
	}
	

	void setQuickReplay(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("quick_replay", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getQuickReplay() {  
		// default - true
		return prefs.getBoolean("quick_replay", true);
	}
	
	// Reservation Switch
	void setReservationSwitch(boolean resv) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("reservation_switch", resv);
		prefsEditor.commit();                                                    
	}
	
	boolean getReservationSwitch() {  
		// default - false
		return prefs.getBoolean("reservation_switch", false);
	}	
	
	// Shortcut
	void setShortcut(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("shortcut", sw);
		prefsEditor.commit();                                                    
	}
	
	boolean getShortcut() {  
		// default - false
		return prefs.getBoolean("shortcut", false);
	}	
	
	int getSelectedShortcut() {  
		// Nothing stores a chosen shortcut, so no row is marked.
		return -1;
	}
	
	
	/* Quick Settings */
	
	// Param X
	void setQuickParamsX(float x) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// The coordinate is kept as a float with putFloat, so it must be read back with getFloat.
		prefsEditor.putFloat("quick_params_x", x);
		prefsEditor.commit();                                                    
	}
	
	float getQuickParamsX() {  
		return prefs.getFloat("quick_params_x", 0);
	}
	
	
	// Param Y
	void setQuickParamsY(float y) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putFloat("quick_params_y", y);
		prefsEditor.commit();                                                    
	}
	
	float getQuickParamsY() {  
		// Defaults are 0 for X and 600 for Y.
		return prefs.getFloat("quick_params_y", 600);
	}
	
	// Click
	void setQuickClick(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_click", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickClick() {  
	
		return prefs.getInt("quick_click", 0);
	}	
	
	
	// Icon Style
	void setQuickIconStyle(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_icon_style", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickIconStyle() {  
		// Default 12, the same as both widget style defaults.
		return prefs.getInt("quick_icon_style", 12);
	}	
	
	
	// Magnet Style
	void setQuickMagnetStyle(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_magnet_style", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickMagnetStyle() {  
		// QuickMagnetListener stores 0 or 1 here, and 0 is also the default.
		return prefs.getInt("quick_magnet_style", 0);
	}
	
	// Seekbar Value
	void setQuickSeekbar(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_seekbar", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickSeekbar() {  
		// Default 50 until the seekbar value is saved.
		return prefs.getInt("quick_seekbar", 50);
	}	
	
	
	// Opaque Seekbar Value
	void setQuickOpaqueSeekbar(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_opaque_seekbar", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickOpaqueSeekbar() {  
		// Default 95 for the opaque seekbar.
		return prefs.getInt("quick_opaque_seekbar", 95);
	}
	
	// Opaque float Value
	void setQuickOpaqueFloat(float i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putFloat("quick_opaque_float", i);
		prefsEditor.commit();                                                    
	}
	
	float getQuickOpaqueFloat() {  
		// The cast is needed because 0.8 is a double literal and getFloat takes a float.
		return prefs.getFloat("quick_opaque_float", (float) 0.8);
	}	
	
	// Display Home
	void setQuickDisplayHome(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("quick_display_home", i);
		prefsEditor.commit();                                                    
	}
	
	int getQuickDisplayHome() {  
		// QuickDisplayListener stores 0 or 1 here, and 0 is also the default.
		return prefs.getInt("quick_display_home", 0);
	}		
	
	
	/* Noti Editor */
	void setNotiEditSort(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("noti_edit_sort", i);
		prefsEditor.commit();                                                    
	}
	
	int getNotiEditSort() {  
		// Default 1, the same as the edit type below.
		return prefs.getInt("noti_edit_sort", 1);
	}	
	
	void setNotiEditType(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("noti_edit_type", i);
		prefsEditor.commit();                                                    
	}
	
	int getNotiEditType() {  
		return prefs.getInt("noti_edit_type", 1);
	}	
	
	void setNotiTypeFlash(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		// The key string differs from the method name and must stay as it is, so saved values stay
		// readable.
		prefsEditor.putInt("noti_type_flas", i);
		prefsEditor.commit();                                                    
	}
	
	int getNotiTypeFlash() {  
		return prefs.getInt("noti_type_flas", 0);
	}	
	
	void setNotiEditColor(int i) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putInt("noti_edit_color", i);
		prefsEditor.commit();                                                    
	}
	
	int getNotiEditColor() {  
		// Default 3 until an edit color is saved.
		return prefs.getInt("noti_edit_color", 3); 
	}		
	
	// Flash flag
	void setSettingFlashFlag(boolean sw) {
		SharedPreferences.Editor prefsEditor = prefs.edit();                                        
		prefsEditor.putBoolean("setting_flash_flag", sw);
		// Written with commit like the other settings, so the flag is on disk when this returns.
		prefsEditor.commit();  
	}
	
	boolean getSettingFlashFlag() {
		// default - false
		return prefs.getBoolean("setting_flash_flag", false);
	}	
	
}
