/*
 * Pauses the screen filter while an app from a stored list is in the foreground, and turns it back
 * on when an unlisted app comes forward. onCreate reads settings, this app's package name and the
 * launcher's package name, and loads the list of package names from the FilterService database. It
 * then registers a receiver and posts a ServiceRestarter to the shared handler. Each start
 * carrying actionEvent 80001 runs checkForegroundApp, which compares the foreground package with
 * the last one handled. Between checks, the static filterActive and quickActive flags record
 * whether this service itself switched the filter and the quick service off, so only those get
 * switched back on.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class OptionExceptService extends Service {

	public static Handler handler = new Handler();

	public ActivityManager activityManager;

	Context appContext;
	public static FilterSettings prefs;

	public EventReceiver eventReceiver;

	/**
	 * Package names read from the tasks table; whether the foreground package is in this list
	 * decides if the filter is paused.
	 */
	private List taskPackages = new ArrayList();

	public String homePackage;
	public String ownPackage;
	public String currentPackage;
	/**
	 * Last foreground package acted on, other than this app; it starts null, so the first check
	 * always differs from it.
	 */
	public String lastPackage;

	/**
	 * Set only when this service paused the filter for a listed app; it is what lets a later check
	 * resume the filter.
	 */
	public static Boolean filterActive = false;
	public static Boolean quickActive = false;

	@Override
	@SuppressWarnings({ "unchecked" })
	public void onCreate() {
		super.onCreate();

		appContext = getApplicationContext();

		prefs = new FilterSettings(this);

		ownPackage = this.getPackageName();
		homePackage = this.loadHomePackage();

		loadTaskPackages();

		eventReceiver = new EventReceiver();
		IntentFilter goodFilter = new IntentFilter();
		this.registerReceiver(eventReceiver, goodFilter);

		scheduleCheck();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(eventReceiver);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null; // disabled
	}

	private String loadHomePackage() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		PackageManager pm = this.getPackageManager();
		ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
		return resolveInfo.activityInfo.packageName;
	}
	@SuppressWarnings({"deprecation"})
	private String getForegroundPackage() {
		// Usage stats are used from API 22 on, and older releases fall back to the process or
		// recent-task lists; either path may return null.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			return getUsageStatsPackage();
		}
		else {
			return getRunningProcessPackage();
		}
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	private String getUsageStatsPackage() {
		String packageName = null;
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		UsageStatsManager usm =(UsageStatsManager)getSystemService(Context.USAGE_STATS_SERVICE);
		long time = System.currentTimeMillis();
		// Looks back 1000*1000 ms, that is 1,000,000 ms or about 16.7 minutes, from now.
		List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,  time - 1000*1000, time);
		if (appList != null && appList.size() > 0) {
			// Keyed by last-used time so lastKey() gives the most recent app: A used at 1000 and B
			// at 2500 yields B. Entries with equal times overwrite one another.
			SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
			for (UsageStats usageStats : appList) {
				mySortedMap.put(usageStats.getLastTimeUsed(),usageStats);
			}
			if (mySortedMap != null && !mySortedMap.isEmpty()) {
				// use last key
				packageName =  mySortedMap.get(mySortedMap.lastKey()).getPackageName();
			}
		}
		return packageName;
	}
	@SuppressWarnings({"deprecation"})
	private String getRunningProcessPackage() {
		String packageName = null;
		// From KitKat on, the first process marked IMPORTANCE_FOREGROUND is taken, with its
		// process name used as the package; below KitKat, the base intent of the single most
		// recent task is read.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// use the first foreground process
			for (ActivityManager.RunningAppProcessInfo rai : activityManager.getRunningAppProcesses()) {
				if (rai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					packageName =  rai.processName;
					break;
				}
			}
		}else{
			activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

			List< ActivityManager.RecentTaskInfo > rti = activityManager.getRecentTasks(1, 268435456);


			if(rti != null) packageName =  rti.get(0).baseIntent.getComponent().getPackageName();
		}
		return packageName;
	}

	public void loadTaskPackages(){
		// Closes FilterService's shared cursor before replacing it, then reads the taskPackageName
		// column of every row; an exception leaves whatever was added before it.
		taskPackages.clear();
		try{
			if (FilterService.alarmCursor != null) FilterService.alarmCursor.close();
			FilterService.alarmCursor = FilterService.database.selectAllTasks();
			System.out.println("mCursor.getCount() :"+FilterService.alarmCursor.getCount());
			if(FilterService.alarmCursor.moveToFirst()){
				for(int i=0; i< FilterService.alarmCursor.getCount(); i++){
					taskPackages.add(FilterService.alarmCursor.getString(FilterService.alarmCursor.getColumnIndex("taskPackageName")));
					FilterService.alarmCursor.moveToNext();
				}
			}
		}catch (Exception e){
		}
	}

	/**
	 * Restores the saved switch to on, which the pause branch in checkForegroundApp needs before a
	 * later listed app can pause the filter again.
	 */
	public void startFilter(){
		prefs.setFilterSwitch(true);
		Intent filterIntent = new Intent(this, FilterService.class);
		filterIntent.putExtra("actionEvent", 10001);
		this.startService(filterIntent);
	}

	public void stopFilter(){
		// Clearing the saved switch makes getFilterSwitch() read false while a listed app is
		// shown, so filterActive decides the resume once an unlisted app is in front.
		prefs.setFilterSwitch(false);
		Intent filterIntent = new Intent(this, FilterService.class);
		filterIntent.putExtra("actionEvent", 10002);
		this.startService(filterIntent);
	}

	public void startQuickOn(){
		Intent quickOnIntent = new Intent(this, QuickService.class);
		quickOnIntent.putExtra("actionEvent", 20002);
		this.startService(quickOnIntent);
	}

	public void startQuickOff(){
		Intent quickOffIntent = new Intent(this, QuickService.class);
		quickOffIntent.putExtra("actionEvent", 20003);
		this.startService(quickOffIntent);
	}

	public void checkForegroundApp() {
		try {
			// A null package throws on equals, and the catch ends this check without any change.
			currentPackage = this.getForegroundPackage();
			if (!currentPackage.equals(lastPackage)) {

				// This app is skipped without updating lastPackage, so going from listed app X to
				// this app and back to X triggers nothing.
				if (!currentPackage.equals(ownPackage)) {

					lastPackage = currentPackage;

					// The list is reloaded only after the settings flag reports a change, and the
					// flag is cleared first.
					if (prefs.getAppTaskListChange()) {
						prefs.setAppTaskListChange(false);
						loadTaskPackages();
					}

					// Example with list {X} and the filter on: X in front sets filterActive and
					// stops the filter, and, with the quick switch on, also sets quickActive and
					// sends quick off. An unlisted Y next resumes both.
					if (taskPackages.contains(currentPackage) && prefs.getFilterSwitch()) {
						filterActive = true;
						stopFilter();
						Log.d("OptionExceptService", "AAAAAAAAAAAAAAAAAA");
						if (prefs.getQuickSwitch()) {
							quickActive = true;
							startQuickOff();
							Log.d("OptionExceptService", "BBBBBBBBBBBBBBBBBBBBB");
						}
					} else if (filterActive && !taskPackages.contains(currentPackage)) {
						filterActive = false;
						startFilter();
						if (quickActive) {
							quickActive = false;
							startQuickOn();
						}
					}

				}
			}
		} catch (Exception e) {

		}
	}

	public void scheduleCheck() {

		handler.post(new ServiceRestarter(this));

	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {

		try {

			if(intent == null) {
				return Service.START_STICKY;
			}

			int actionEvent = intent.getIntExtra("actionEvent", 0);

			switch (actionEvent) {
				// 20004 and 20005 set the replay flag only while the app task switch is on; 20004
				// also posts another ServiceRestarter.
				case 20004:
					if (prefs.getAppTaskSwitch()) {
						prefs.setAppTaskReplay(true);
						scheduleCheck();
					}
					break;
				case 20005:
					if (prefs.getAppTaskSwitch()) {
						prefs.setAppTaskReplay(false);
					}
					break;
				case 80001:
					this.checkForegroundApp();
					break;
				// Cancels OptionExcept.loadTask if present, then stops this service, whose
				// onDestroy unregisters the receiver.
				case 80002:
					Log.d("FilterService", "ACTCIN : FILTER_SERVICE_APP_TASK_OFF");
					if(OptionExcept.loadTask!=null)OptionExcept.loadTask.cancel(true);
					Intent serviceIntent = new Intent(this, OptionExceptService.class);
					stopService(serviceIntent);
					break;
				default:
					break;
			}
		}catch (Exception e){}

		return START_STICKY;
	}
}
