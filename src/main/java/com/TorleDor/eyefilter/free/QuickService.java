package com.TorleDor.eyefilter.free;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps a draggable overlay button above other apps that toggles the filter and opens Main. The
 * static fields are set in onCreate, so the static methods may only run after the service has been
 * created.
 */
@SuppressWarnings("deprecation")
public class QuickService extends Service {

	public static WindowManager windowManager;
	public static WindowManager.LayoutParams layoutParams;
	public static LayoutInflater layoutInflater;
	public static RelativeLayout bubbleLayout, quickView;
	public static Animation fadeInAnimation, fadeOutAnimation;
	public static ImageView bgImage, bulbImage;
	public static FilterSettings settings;
	Context appContext;
	public static Handler handler;
	public ActivityManager activityManager;
	public EventReceiver eventReceiver;
	public String currentPackage, lastPackage, homePackage, ownPackage;
	public boolean isShown = false, isLocked = false;
	public int displayMode = 0;
	public static int iconSize, smallIconSize;

	//listener for the control view.
	private View.OnTouchListener touchListener = new QuickDragListener(this);

	//referred from headers of the service.
	public static void applyState(boolean offOn) {

		// Places the button from the saved position and recolours it for the filter state. Any
		// failure is caught and printed, so a half-applied state is possible.
		try {
			//changes colours depending on the service status.
			if (offOn) {
				bulbImage.setBackgroundResource(QuickColorIcons.bulbIcons[0]);
				bgImage.setBackgroundResource(QuickColorIcons.colorBackgroundIcons[0]);
			} else {
				bulbImage.setBackgroundResource(QuickColorIcons.bulbIcons[1]);
				bgImage.setBackgroundResource(QuickColorIcons.colorButtonIcons[settings.getQuickIconStyle()]);
			}

			//gets the display size.
			Point size = getDisplaySize();
			float xParams = settings.getQuickParamsX();
			float yParams = settings.getQuickParamsY();

			//adjusts the button according to up, down, left, and right.
			//for fixed view mode.
			if (settings.getQuickMagnetStyle() == 0) {
				//with its height mean the top.
				if (yParams < (size.y) * 0.05) {
					// Top and bottom are tested before the sides, so a corner snaps up or down. On
					// a 1080 by 1920 screen, y under 96 is top, y over 1632 is bottom, then x over
					// 540 is right and x up to 540 is left.
					quickView.setTag("up");
					layoutParams.x = (int)settings.getQuickParamsX();
					layoutParams.y = 0;
					//with its height mean the bottom.
				} else if (yParams > (size.y) * 0.85) {
					quickView.setTag("down");
					layoutParams.x = (int)settings.getQuickParamsX();
					layoutParams.y = size.y;
					//with its width mean the right side.
				} else if (xParams > (size.x / 2)) {
					quickView.setTag("right");
					layoutParams.x = size.x;
					layoutParams.y = (int)settings.getQuickParamsY();
					//with its width mean the left side.
				} else if (xParams <= (size.x / 2)) {
					quickView.setTag("left");
					layoutParams.x = 0;
					layoutParams.y = (int)settings.getQuickParamsY();
				}
			//for floating view mode.
			} else {
				// Floating mode keeps the saved spot unchanged, with no edge tag.
				layoutParams.x = (int)xParams;
				layoutParams.y = (int)yParams;
			}

			//updates layout parameters.
			windowManager.updateViewLayout(bubbleLayout, layoutParams);

			//changes the layout according to the seekbar value.
			updateQuickLayout();

			//changes the opacity of the button.
			quickView.setAlpha(settings.getQuickOpaqueFloat());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//refer this method from headers of the service.
	public static void applyStateAndSnap(boolean offOn) {

		//changes colours depending on the status of the service.
		if (offOn) {
			// Same edge rules as applyState, but measured from the live layoutParams left by
			// dragging, and only the axis toward the edge moves. The snapped spot is saved so the
			// next applyState restores it.
			bulbImage.setBackgroundResource(QuickColorIcons.bulbIcons[0]);
			bgImage.setBackgroundResource(QuickColorIcons.colorBackgroundIcons[0]);
		} else {
			bulbImage.setBackgroundResource(QuickColorIcons.bulbIcons[1]);
			bgImage.setBackgroundResource(QuickColorIcons.colorButtonIcons[settings.getQuickIconStyle()]);
		}

		//adjusts the button according to up, down, left, and right.
		//for fixed view mode.
		if (settings.getQuickMagnetStyle() == 0) {
			Point size = getDisplaySize();
			//with its height mean the top.
			if (layoutParams.y < (size.y) * 0.05) {
				quickView.setTag("up");
				layoutParams.y = 0;
			//with its height mean the bottom.
			} else if (layoutParams.y > (size.y) * 0.85) {
				quickView.setTag("down");
				layoutParams.y = size.y;
			//with its width mean the right side.
			} else if (layoutParams.x > (size.x / 2)) {
				quickView.setTag("right");
				layoutParams.x = size.x;
			//with its width mean the left side.
			} else if (layoutParams.x <= (size.x / 2)) {
				quickView.setTag("left");
				layoutParams.x = 0;
			}
		}

		//updates the global x and y position params for placing  the button again when restarting.
		settings.setQuickParamsX(layoutParams.x);
		settings.setQuickParamsY(layoutParams.y);

		//updates the layout parameter.
		windowManager.updateViewLayout(bubbleLayout, layoutParams);

		//changes size according to the seekbar value.
		updateQuickLayout();
	}

	//changes size according to the seekbar value.
	public static void updateQuickLayout() {
		// The button is square, seekbar value plus iconSize; with seekbar 20 and iconSize 60 it is
		// 80 px.
		int btnWidth = settings.getQuickSeekbar() + iconSize;
		int btnHeight = settings.getQuickSeekbar() + iconSize;
		if (settings.getQuickMagnetStyle() == 0) {
			// In fixed mode the tag must already be set by applyState or applyStateAndSnap; a
			// missing tag makes toString throw.
			String position = quickView.getTag().toString();
			//negative padding to push part of the button off the screen edge.
			int edgeOffset = -(int) ((settings.getQuickSeekbar() + iconSize) * 0.32);
			// With an 80 px button the offset is -(int)25.6 = -25, which hides about a third of
			// the button past the edge it sits on.
			quickView.setLayoutParams(new RelativeLayout.LayoutParams(btnWidth, btnHeight));
			//the layout placed at the top of the screen.
			if (position.equals("up")) {
				// Each edge turns the same drawable its own way: up 180, down 0, right -90, left
				// 90.
				quickView.setRotation(180.0f);
				bubbleLayout.setPadding(0, edgeOffset, 0, 0);
			//the layout placed at the bottom of the screen.
			} else if (position.equals("down")) {
				quickView.setRotation(0.0f);
				bubbleLayout.setPadding(0, 0, 0, edgeOffset);
			//the layout placed at the right side of the screen.
			} else if (position.equals("right")) {
				quickView.setRotation(-90.0f);
				bubbleLayout.setPadding(0, 0, edgeOffset, 0);
			//the layout placed at the left side of the screen.
			} else if (position.equals("left")) {
				quickView.setRotation(90.0f);
				bubbleLayout.setPadding(edgeOffset, 0, 0, 0);
			}
		} else {
			// Clears any rotation and padding left over from fixed mode.
			quickView.setLayoutParams(new RelativeLayout.LayoutParams(btnWidth, btnHeight));
			quickView.setRotation(0.0f);
			bubbleLayout.setPadding(0, 0, 0, 0);
		}
	}

	//shows and hides the button with animation.
	public static void animateQuickView(boolean isShow) {
		if (isShow) {
			// The button is made visible as the fade-in starts, and the layout is re-applied to
			// the window.
			quickView.startAnimation(fadeInAnimation);
			quickView.setVisibility(View.VISIBLE);
			windowManager.updateViewLayout(bubbleLayout, layoutParams);
		} else {
			// Visibility is not changed here; only the listener on the fade-out can hide the view.
			fadeOutAnimation.setAnimationListener(new HideAnimationListener());
			quickView.startAnimation(fadeOutAnimation);
		}
	}

	//gets device screen parameters.
	public static Point getDisplaySize() {
		// Size in pixels for the current rotation, so the edge thresholds follow orientation
		// changes.
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	//gets current home package name.
	private String getHomePackageName() {
		// Asks which activity answers the HOME intent; its package is the launcher the button is
		// shown on.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
		return resolveInfo.activityInfo.packageName;
	}

	//gets currently active package.
	private String getForegroundPackage() {
		// For API level 22 or higher.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			return getForegroundUsageStats();
		else
			return getForegroundProcess();
	}

	// For API level 22 or higher.
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	private String getForegroundUsageStats() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String currentApp = null;
		UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
		long time = System.currentTimeMillis();
		// The window is 1000 * 1000 = 1,000,000 ms, about 16.7 minutes. Without usage access the
		// list comes back empty, and null is returned.
		List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
		if (appList != null && appList.size() > 0) {
			SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
			for (UsageStats usageStats : appList) {
				// Keyed by last-used time, so lastKey is the most recent app. Entries with equal
				// times keep the one iterated last.
				mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
			}
			if (mySortedMap != null && !mySortedMap.isEmpty()) {
				currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
			}
		}
		return currentApp;
	}

	// For API level 21 or lower.
	private String getForegroundProcess() {
		String currentApp = null;
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The first foreground process is taken as the foreground app.
			List<ActivityManager.RunningAppProcessInfo> processesInfo = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : processesInfo) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					currentApp = processInfo.processName;
					break;
				}
			}
		} else {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List< ActivityManager.RecentTaskInfo > taskInfo = activityManager.getRecentTasks(1, 268435456);
			if (taskInfo != null) {
				ComponentName componentInfo = taskInfo.get(0).baseIntent.getComponent();
				currentApp = componentInfo.getPackageName();
			}
		}
		return currentApp;
	}

	//method for opening the activity when button is clicked.
	public void openMainActivity() {
		Intent intent = new Intent(this, Main.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FilterAnimationNone", 1);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so the
		// extra always arrives.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pi.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	//turns on/turn off the filter service according to the service status.
	public void toggleFilter() {
		// The stored switch is flipped before FilterService is started: 10002 is sent when turning
		// off, 10001 when turning on.
		if (settings.getFilterSwitch()) {
			updateQuickLayout();
			settings.setFilterSwitch(false);
			Intent sIntent = new Intent(this, FilterService.class);
			sIntent.putExtra("actionEvent", 10002);
			startService(sIntent);
		} else {
			updateQuickLayout();
			settings.setFilterSwitch(true);
			Intent sIntent = new Intent(this, FilterService.class);
			sIntent.putExtra("actionEvent", 10001);
			startService(sIntent);
		}
	}

	//posts a task to the handler.
	public void postRefresh() {
		try {
			// Runs on the handler created in onCreate. A failure, such as a null handler, is
			// silently dropped.
			handler.post(new ServiceKeepAliveTask(this));
		} catch (Exception e) {}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//changes the layout during orientation change.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			updateQuickLayout();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateQuickLayout();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Created on the main thread, so posted tasks touch views on the UI thread.
		handler = new Handler();
		settings = new FilterSettings(this);
		//store current home package name and own package name.
		ownPackage = getPackageName();
		homePackage = getHomePackageName();
		//stores icon sizes in pixels.
		iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
		smallIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
		// Inflates the Quick Button.
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		quickView = (RelativeLayout) layoutInflater.inflate(R.layout.quick_btn, null);
		bgImage = (ImageView) quickView.findViewById(R.id.imgQuickBg);
		bulbImage = (ImageView) quickView.findViewById(R.id.imgQuickBulb);
		//adds in a view layout to switch the display.
		bubbleLayout = new RelativeLayout(this);
		bubbleLayout.addView(quickView);
		bubbleLayout.setOnTouchListener(touchListener);
		// TYPE_PHONE draws over other apps, and FLAG_NOT_FOCUSABLE leaves key input with the app
		// below.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Top-left gravity makes x and y offsets from the top-left corner, which the snapping
		// values 0 and size.x/size.y rely on.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		try {
			//adds the view to the window manager.
			windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			// Must be added before any updateViewLayout, which fails for a view not attached to
			// the window manager.
			windowManager.addView(bubbleLayout, layoutParams);
			//loads animation for fade_in and fade_out.
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			//registers the receiver.
			eventReceiver = new EventReceiver();
			IntentFilter myFilter = new IntentFilter();
			registerReceiver(eventReceiver, myFilter);
			//apply the chosen setting and posts to show the view.
			applyState(settings.getFilterSwitch());
			postRefresh();
		} catch (Exception e) {}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			//removes the view from the window manager and unregister the receivers.
			if (windowManager != null) {
				// Removed before being nulled so the window manager releases the overlay.
				windowManager.removeView(bubbleLayout);
				bubbleLayout = null;
			}
			unregisterReceiver(eventReceiver);
		} catch (Exception e) {}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent != null) {
				// START_STICKY restarts may deliver a null intent, hence the check. An unknown or
				// missing code does nothing.
				switch (intent.getIntExtra("actionEvent", 0)) {
					//applies the state and snaps it to the closest edge, no matter the state of the service.
					case 20001:
						applyStateAndSnap(settings.getFilterSwitch());
						break;
					//shows or hides the view depending on the foreground package.
					case 20002:
						settings.setQuickSwitch(true);
						settings.setQuickReplay(true);
						//gets the current foreground activity and checks if the package is known and has changed.
						currentPackage = getForegroundPackage();
						//shows the view on the home or own package, otherwise hides it by animation.
						if (currentPackage != null && !currentPackage.equals(lastPackage)) {
							// Reached only when the foreground package is known and changed, so
							// each app switch triggers a single fade.
							lastPackage = currentPackage;
							if (currentPackage.equals(homePackage) || lastPackage.equals(ownPackage)) {
								// The button is shown on the home screen and in this app, and faded
								// out elsewhere.
								animateQuickView(true);
							} else {
								animateQuickView(false);
							}
						}
						break;
					//stops the quick button service.
					case 20003:
						settings.setQuickSwitch(false);
						settings.setQuickReplay(false);
						settings.setQuickClick(0);
						// Drops pending handler messages with what 0 before the service stops
						// itself.
						handler.removeMessages(0);
						stopService(new Intent(this, QuickService.class));
						break;
					//resumes the events when the receiver resumes.
					case 20004:
						if (settings.getQuickSwitch()) {
							settings.setQuickReplay(true);
							postRefresh();
						}
						break;
					//stops handler when receiver paused.
					case 20005:
						if (settings.getQuickSwitch()) {
							settings.setQuickReplay(false);
						}
						break;
				}
			}
		} catch (Exception e) {}
		return START_STICKY;
	}

}
