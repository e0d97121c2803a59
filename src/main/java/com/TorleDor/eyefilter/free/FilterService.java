/*
 * Runs a started Android service that draws a translucent colour overlay across the screen,
 * switches the camera torch, keeps a foreground notification and two home-screen widgets in step,
 * and schedules timed filter changes from stored alarm rows. Callers, including this service
 * itself, send Intents whose int extra "actionEvent" picks a branch in onStartCommand. Each branch
 * shows, hides or recolours the overlay, toggles the torch, or refreshes widgets, and the
 * notification is rebuilt afterwards. Overlay state sits in static fields (the layouts, the
 * settings object and the service instance), and a non-null overlayLayout marks the overlay as
 * attached. Colour and brightness values are saved to FilterSettings first and painted only while
 * its filter switch is true, so showOverlay sets the switch before it builds and paints the
 * layers.
 */
package com.TorleDor.eyefilter.free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.TorleDor.eyefilter.free.db.EyeFilterDatabase;

import java.io.IOException;
import java.util.Calendar;

public class FilterService extends Service {

    /**
     * Log tag for the instance methods. The static methods pass the same text as a literal because
     * they cannot read this instance field.
     */
    private final String tag = "FilterService";
    /**
     * Set in onCreate and used as the Context by the static animation method and by the widget
     * refreshes. It is null until the service has been created.
     */
    public static Service serviceInstance;
    /**
     * Opened in onCreate and closed in onDestroy. rescheduleAlarms reads the alarm rows through
     * it.
     */
    public static EyeFilterDatabase database;
    /**
     * Holds the result of the latest alarm query so it can be closed later, either by the next
     * query or by onDestroy.
     */
    public static Cursor alarmCursor;
    /**
     * Torch state as this service records it, reset to false in onCreate. toggleFlash, case 40000
     * and the notification builders read or write it, and the notification uses it to pick icons
     * and button codes.
     */
    public static Boolean flashOn;

    /**
     * Legacy camera opened by turnFlashOn on releases before M and released by turnFlashOff. The
     * parameters object is kept so the same instance can switch the flash mode back off.
     */
    private Camera camera;
    private Camera.Parameters cameraParameters;
    /**
     * Used on M and later for torch control. cameraId is the first id the manager lists, and it
     * stays null if that lookup throws in onCreate.
     */
    public CameraManager cameraManager;
    public String cameraId;

    /**
     * Settings store built in onCreate. Every colour, brightness, switch and notification choice
     * in this class is read from it or written to it.
     */
    static public FilterSettings sharedData;

    /**
     * Passed to both widget update broadcasts. It starts at 0, and this class does not assign it
     * again.
     */
    public static int lastProgress = 0;
    /**
     * Animation most recently loaded by playTransitionAnimation and started on both layers.
     */
    public static Animation overlayAnimation;
    /**
     * Root view handed to the window manager. It is non-null from showOverlay until hideOverlay
     * removes it, and isOverlayShown relies on that.
     */
    public static FrameLayout overlayLayout = null;
    /**
     * Black layer whose alpha dims the screen. It is created on every show but attached to the
     * root only in expert mode.
     */
    public static RelativeLayout brightnessLayout = null;
    /**
     * Coloured layer painted by the auto and intensity methods. It is attached in both modes.
     */
    public static RelativeLayout tintLayout = null;
    /**
     * Obtained in showOverlay and reused by hideOverlay to remove the same view from the same
     * manager.
     */
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;

    /**
     * Registered in onCreate for screen, boot and package broadcasts, and unregistered in
     * onDestroy.
     */
    public EventReceiver screenReceiver;

    public boolean flagP = false;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = false;
    public boolean flagT = false;

    /**
     * Returns null, so clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Publishes the instance and the settings into static fields before anything else, because the
     * static overlay methods reach the settings and a Context only through them. It then opens the
     * database, registers the receiver and looks up the torch camera.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        serviceInstance = this;
        sharedData = new FilterSettings(this);

        database = new EyeFilterDatabase(this);
        database.open();

        screenReceiver = new EventReceiver();
        IntentFilter screenfilter = new IntentFilter();

        screenfilter.addAction(Intent.ACTION_SCREEN_ON);
        screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenfilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        screenfilter.addAction("android.intent.action.PACKAGE_ADDED");
        screenfilter.addAction("android.intent.action.PACKAGE_REMOVED");
        screenfilter.addAction("android.intent.action.PACKAGE_REPLACED");
        registerReceiver(screenReceiver, screenfilter);

        // The field is a boxed Boolean, so it is given a value here before any command unboxes it
        // in toggleFlash, onDestroy or updateNotification.
        flashOn = false;

        // Torch control through CameraManager.setTorchMode needs API 23. Older releases use the
        // legacy camera path in turnFlashOn instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // Only the first id is taken. An empty list or a camera access failure throws
                // here; the catch logs it and cameraId stays null.
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The overlay window is removed first so no window stays attached after the service ends.
        // hideOverlay also records the filter switch as off.
        if (isOverlayShown()) hideOverlay();
        // A light left on is switched off, which also releases the legacy camera.
        if (flashOn) turnFlashOff();
        unregisterReceiver(screenReceiver);

        // The database is closed after the receiver is gone. The alarm cursor came from this
        // database and is closed on its own below.
        database.close();
        if (alarmCursor != null) {
            alarmCursor.close();
        }

        super.onDestroy();
    }

    /**
     * Handles one command per Intent. The int extra actionEvent selects a branch, each branch
     * changes the overlay, the torch or the widgets, and then the notification is rebuilt to match
     * the state that branch left.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every branch runs inside this try, so a failure anywhere is logged and the method still
        // returns START_STICKY.
        try {
            // After a sticky restart the system delivers a null intent. In that case nothing runs,
            // not even the notification update.
            if (intent != null) {
                // A missing extra reads as 0, which falls to the default branch, so only the
                // notification is rebuilt.
                int actionEvent = intent.getIntExtra("actionEvent", 0);

                switch (actionEvent) {
                    // Show request. It does nothing when the overlay is already up, so repeated
                    // taps cannot stack windows. Otherwise it shows the overlay, refreshes both
                    // widgets and restarts each helper service whose switch is on.
                    case 10001:
                        if (!isOverlayShown()) {
                            showOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        }
                        break;
                    // Hide request, the mirror of 10001. It is a no-op when there is nothing to
                    // hide.
                    case 10002:
                        if (isOverlayShown()) {
                            hideOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        }
                        break;
                    // Full stop: the overlay is hidden if shown, widgets are refreshed, the
                    // foreground notification is dropped, and the service asks to stop itself,
                    // which leads to onDestroy.
                    case 10003:
                        Log.d(tag, "ACTCIN : FILTER_SERVICE_FILTER_STOP");
                        if (isOverlayShown()) {
                            hideOverlay();
                        }
                        refreshFilterWidget();
                        refreshFlashWidget();

                        stopForeground(true);
                        stopService(new Intent(this, FilterService.class));
                        break;
                    case 10004:
                        // Both 10004 and 10005 toggle. The action buttons send 10005 while the
                        // light is on and 10004 while it is off, and the custom layout always
                        // sends 10004; they behave identically here.
                        toggleFlash();
                        refreshFlashWidget();
                        break;
                    case 10005:
                        toggleFlash();
                        refreshFlashWidget();
                        break;
                    // Step up by the saved interval and clamp to 0..100. Example: auto value 95
                    // with interval 10 gives 105, clamped to 100 and passed to applyFilterColor,
                    // which saves it. In expert mode the brightness value steps instead and goes
                    // to setBrightness.
                    case 10006:
                        if (sharedData.getFilterExpertMode()) {
                            int iValue = (sharedData.getFilterExpertBrightnessValue()) + (sharedData.getFilterInterval());
                            if (iValue > 100) iValue = 100;
                            if (iValue < 0) iValue = 0;
                            setBrightness(iValue);
                        } else {
                            int iValue = (sharedData.getFilterAutoValue()) + (sharedData.getFilterInterval());
                            if (iValue > 100) iValue = 100;
                            if (iValue < 0) iValue = 0;
                            applyFilterColor(iValue);
                        }
                        break;
                    // Step down with the same clamp. Example: brightness 5 with interval 10 gives
                    // -5, clamped to 0.
                    case 10007:
                        if (sharedData.getFilterExpertMode()) {
                            int iValue = (sharedData.getFilterExpertBrightnessValue()) - (sharedData.getFilterInterval());
                            if (iValue > 100) iValue = 100;
                            if (iValue < 0) iValue = 0;
                            setBrightness(iValue);
                        } else {
                            int iValue = (sharedData.getFilterAutoValue()) - (sharedData.getFilterInterval());
                            if (iValue > 100) iValue = 100;
                            if (iValue < 0) iValue = 0;
                            applyFilterColor(iValue);
                        }
                        break;
                    // Re-applies whatever the seek bars in FilterFragment currently hold. This
                    // reads that fragment's static seek bar fields, so they must exist when the
                    // command arrives; otherwise the catch logs the failure. 10009 does exactly
                    // the same.
                    case 10008:
                        if (sharedData.getFilterExpertMode()) {
                            setBrightness(FilterFragment.brightnessSeekBar.getProgress());
                        } else {
                            applyFilterColor(FilterFragment.opacitySeekBar.getProgress());
                        }
                        break;
                    case 10009:
                        if (sharedData.getFilterExpertMode()) {
                            setBrightness(FilterFragment.brightnessSeekBar.getProgress());
                        } else {
                            applyFilterColor(FilterFragment.opacitySeekBar.getProgress());
                        }
                        break;
                    // Syncs the overlay with the saved switch, then re-registers every alarm.
                    // toggleFilter only queues a 10001 or 10002 command, which runs after this
                    // call returns. So the widget refresh here sees the state before any change,
                    // and 10001 or 10002 refreshes again if the state does change.
                    case 30000:
                        toggleFilter();
                        refreshFilterWidget();
                        refreshFlashWidget();

                        startQuickServiceIfEnabled();
                        startShakeServiceIfEnabled();
                        startExceptServiceIfEnabled();

                        rescheduleAlarms();
                        break;
                    // Same as 30000 but without rescheduling the alarms.
                    case 30001:
                        toggleFilter();
                        refreshFilterWidget();
                        refreshFlashWidget();

                        startQuickServiceIfEnabled();
                        startShakeServiceIfEnabled();
                        startExceptServiceIfEnabled();
                        break;
                    // Shows the overlay if it is hidden. If it is already shown, it repaints from
                    // the saved values, so changed settings take effect without recreating the
                    // window. 30004 behaves identically.
                    case 30002:
                        if (!isOverlayShown()) {
                            showOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        } else {
                            if (sharedData.getFilterExpertMode()) {
                                applyScreenColor(sharedData.getFilterExpertIntensityValue());
                                setBrightness(sharedData.getFilterExpertBrightnessValue());
                            } else {
                                applyFilterColor(sharedData.getFilterAutoValue());
                            }
                        }
                        break;
                    // Plain toggle of the overlay, with the same widget refresh and helper
                    // restarts in either direction.
                    case 30003:
                        if (!isOverlayShown()) {
                            showOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        } else {
                            hideOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        }
                        break;
                    case 30004:
                        if (!isOverlayShown()) {
                            showOverlay();
                            refreshFilterWidget();
                            refreshFlashWidget();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        } else {
                            if (sharedData.getFilterExpertMode()) {
                                applyScreenColor(sharedData.getFilterExpertIntensityValue());
                                setBrightness(sharedData.getFilterExpertBrightnessValue());
                            } else {
                                applyFilterColor(sharedData.getFilterAutoValue());
                            }
                        }
                        break;
                    // Forces the torch off and records it as off, whatever flashOn said before.
                    case 40000:
                        turnFlashOff();
                        flashOn = false;
                        refreshFlashWidget();
                        break;
                    // 40001 and 40002 only refresh one widget each. The notification is still
                    // rebuilt after the switch.
                    case 40001:
                        refreshFlashWidget();
                        break;
                    case 40002:
                        refreshFilterWidget();
                        break;
                    // Show and hide variants that skip the widget refresh. Otherwise they match
                    // 10001 and 10002, including the guard against a repeated show or hide.
                    case 50001:
                        if (!isOverlayShown()) {
                            showOverlay();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        }
                        break;
                    case 50002:
                        if (isOverlayShown()) {
                            hideOverlay();

                            startQuickServiceIfEnabled();
                            startShakeServiceIfEnabled();
                            startExceptServiceIfEnabled();
                        }
                        break;
                    default:
                        break;
                }

                // Rebuilt after every non-null command so its buttons, labels and percent text
                // match the state the branch left behind.
                updateNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /**
     * Static so other classes can ask without a service reference. The overlay root being non-null
     * is the only test.
     */
    public static boolean isOverlayShown() {
        return overlayLayout != null;
    }

    /**
     * Records the switch as off before removing the view, so later colour calls only store values
     * and do not paint. A second call finds no view and only rewrites the switch.
     */
    public void hideOverlay() {
        sharedData.setFilterSwitch(false);
        if (overlayLayout != null) {
            windowManager.removeView(overlayLayout);
            overlayLayout = null;
        }
    }

    public void showOverlay() {
        // The switch must be true before the apply calls below, because they paint only while it
        // is on.
        sharedData.setFilterSwitch(true);
        // With the navigation option on KitKat and later, the window is made taller than the
        // display and allowed past the screen limits. Example: a 1080 by 1920 display gets a
        // window 1080 + 1920 = 3000 pixels tall.
        if (sharedData.getFilterNavi()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                int height = dm.widthPixels + dm.heightPixels;
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        height,
                        0,
                        0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
            } else {
                // Before KitKat the navigation option changes nothing, and the window fills the
                // screen the same way as the default branch.
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }

        // The layers are created fresh on every show. Both must exist before
        // playTransitionAnimation, which starts the animation on each of them.
        tintLayout = new RelativeLayout(this);
        overlayLayout = new FrameLayout(this);
        brightnessLayout = new RelativeLayout(this);

        playTransitionAnimation(true);

        // Expert mode stacks the tint under the dimming layer and paints both from the saved
        // values. Auto mode attaches only the tint, so brightnessLayout is created and animated
        // there but is never on screen.
        if (sharedData.getFilterExpertMode()) {
            /*Expert mode*/
            overlayLayout.addView(tintLayout);
            overlayLayout.addView(brightnessLayout);

            applyScreenColor(sharedData.getFilterExpertIntensityValue());
            setBrightness(sharedData.getFilterExpertBrightnessValue());
        } else {
            /*Auto mode*/
            overlayLayout.addView(tintLayout);
            applyFilterColor(sharedData.getFilterAutoValue());
        }

        // The root is added last, after the layers are painted, so the window appears with its
        // colours already set.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayLayout, layoutParams);
    }

    /**
     * Picks one of seven animation resources by the saved index 0 to 6 and starts the same
     * Animation object on both layers. Any other index, or a false argument, leaves the layers
     * unanimated. It needs serviceInstance and both layouts to be non-null.
     */
    public static void playTransitionAnimation(boolean bAnimation) {
        if (bAnimation) {
            switch (sharedData.getFilterAnimation()) {
                case 0:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_slide_left);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 1:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_slide_right);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 2:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_grow_left);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 3:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_grow_right);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 4:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_rotate);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 5:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_zoom_out);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                case 6:
                    overlayAnimation = AnimationUtils.loadAnimation(serviceInstance, R.anim.filter_fade_in);
                    tintLayout.startAnimation(overlayAnimation);
                    brightnessLayout.startAnimation(overlayAnimation);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Computes the auto-mode tint colour from a value of 0 to 100, saves the colour and the value,
     * and repaints only while the filter switch is on. Flag 1 selects a 32-entry palette (types 0
     * to 31); any other flag selects an 8-entry one (types 0 to 7). A type outside the chosen
     * range keeps the old colour, but the value is still saved and the tint is repainted.
     */
    public static void applyFilterColor(int iValue) {
        try {
            // Entries scale with k = (iValue - 85) / 15: alpha = 180 + 60k, and most channels are
            // base times (1 - k). Example for type 0 here: iValue 100 gives k = 1, alpha 240 and
            // red and green 0; iValue 85 gives alpha 180 with red and green 10; iValue 70 gives
            // alpha 120 with red and green 20.
            if (sharedData.getFilterColorExtendFlag() == 1) {
                switch (sharedData.getFilterColorType()) {
                    case 0:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 1:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (20 + ((iValue - 85) / 15.0) * -20), (int) (20 + ((iValue - 85) / 15.0) * -20), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 2:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (16 + ((iValue - 85) / 15.0) * -16), (int) (16 + ((iValue - 85) / 15.0) * -16), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 3:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 4:
                        // Fixed colour that does not depend on iValue.
                        sharedData.setFilterAutoColor(Color.argb(220, 0, 0, 0));
                        break;
                    case 5:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (5 + ((iValue - 85) / 15.0) * -5), (int) (2 + ((iValue - 85) / 15.0) * -2), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 6:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (5 + ((iValue - 85) / 15.0) * -5), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 7:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (6 + ((iValue - 85) / 15.0) * -6), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 8:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (18 + ((iValue - 85) / 15.0) * -18), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (11 + ((iValue - 85) / 15.0) * -11)));
                        break;
                    case 9:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (24 + ((iValue - 85) / 15.0) * -24), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 10:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (14 + ((iValue - 85) / 15.0) * -14), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 11:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (31 + ((iValue - 85) / 15.0) * -31), (int) (0 + ((iValue - 85) / 15.0) * 0), (int) (1 + ((iValue - 85) / 15.0) * -1)));
                        break;
                    case 12:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (34 + ((iValue - 85) / 15.0) * -34), (int) (4 + ((iValue - 85) / 15.0) * -4), (int) (5 + ((iValue - 85) / 15.0) * -5)));
                        break;
                    case 13:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (0 + ((iValue - 85) / 15.0) * 0), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 14:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (12 + ((iValue - 85) / 15.0) * -12), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 15:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (18 + ((iValue - 85) / 15.0) * -18), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 16:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (23 + ((iValue - 85) / 15.0) * -23), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 17:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (26 + ((iValue - 85) / 15.0) * -26), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 18:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 19:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (33 + ((iValue - 85) / 15.0) * -33), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 20:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (34 + ((iValue - 85) / 15.0) * -34), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 21:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (31 + ((iValue - 85) / 15.0) * -31), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (8 + ((iValue - 85) / 15.0) * -8)));
                        break;
                    case 22:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (24 + ((iValue - 85) / 15.0) * -24), (int) (27 + ((iValue - 85) / 15.0) * -27), (int) (13 + ((iValue - 85) / 15.0) * -13)));
                        break;
                    case 23:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (12 + ((iValue - 85) / 15.0) * -12), (int) (26 + ((iValue - 85) / 15.0) * -26), (int) (12 + ((iValue - 85) / 15.0) * -12)));
                        break;
                    case 24:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 25:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (0 + ((iValue - 85) / 15.0) * 0), (int) (19 + ((iValue - 85) / 15.0) * -19), (int) (1 + ((iValue - 85) / 15.0) * -1)));
                        break;
                    case 26:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (1 + ((iValue - 85) / 15.0) * -1), (int) (14 + ((iValue - 85) / 15.0) * -14), (int) (1 + ((iValue - 85) / 15.0) * -1)));
                        break;
                    case 27:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (20 + ((iValue - 85) / 15.0) * -20), (int) (5 + ((iValue - 85) / 15.0) * -4), (int) (34 + ((iValue - 85) / 15.0) * -34)));
                        break;
                    case 28:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (25 + ((iValue - 85) / 15.0) * -25), (int) (11 + ((iValue - 85) / 15.0) * -11), (int) (38 + ((iValue - 85) / 15.0) * -38)));
                        break;
                    case 29:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (29 + ((iValue - 85) / 15.0) * -29), (int) (11 + ((iValue - 85) / 15.0) * -11), (int) (37 + ((iValue - 85) / 15.0) * -37)));
                        break;
                    case 30:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (31 + ((iValue - 85) / 15.0) * -31), (int) (1 + ((iValue - 85) / 15.0) * -1), (int) (31 + ((iValue - 85) / 15.0) * -31)));
                        break;
                    case 31:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (24 + ((iValue - 85) / 15.0) * -24), (int) (1 + ((iValue - 85) / 15.0) * -1), (int) (25 + ((iValue - 85) / 15.0) * -25)));
                        break;
                    default:
                        break;
                }
            } else {
                // Smaller palette. Some of its entries reuse extended formulas under different
                // type numbers; for example, type 2 here matches extended type 8.
                switch (sharedData.getFilterColorType()) {
                    case 0:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 1:
                        // Fixed colour that does not depend on iValue, the same one extended type
                        // 4 uses.
                        sharedData.setFilterAutoColor(Color.argb(220, 0, 0, 0));
                        break;
                    case 2:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (18 + ((iValue - 85) / 15.0) * -18), (int) (13 + ((iValue - 85) / 15.0) * -13), (int) (11 + ((iValue - 85) / 15.0) * -11)));
                        break;
                    case 3:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 4:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (38 + ((iValue - 85) / 15.0) * -38), (int) (23 + ((iValue - 85) / 15.0) * -23), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 5:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (20 + ((iValue - 85) / 15.0) * -20), (int) (20 + ((iValue - 85) / 15.0) * -20), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 6:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (10 + ((iValue - 85) / 15.0) * -10), (int) (30 + ((iValue - 85) / 15.0) * -30), (int) (0 + ((iValue - 85) / 15.0) * 0)));
                        break;
                    case 7:
                        sharedData.setFilterAutoColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), (int) (25 + ((iValue - 85) / 15.0) * -25), (int) (11 + ((iValue - 85) / 15.0) * -11), (int) (38 + ((iValue - 85) / 15.0) * -38)));
                        break;
                    default:
                        break;
                }
            }

            // Saved even when nothing is painted, so the next showOverlay starts from this value.
            sharedData.setFilterAutoValue(iValue);

            // The alpha built above is not the one drawn, because applyAutoChangeProgress sets its
            // own alpha on a Paint before colouring the tint layer.
            if (sharedData.getFilterSwitch()) {
                applyAutoChangeProgress(iValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Brings the overlay in line with the saved filter switch state
    public void toggleFilter() {
        // Neither branch changes the overlay here. The queued command does that, and only if the
        // current state differs from the saved switch.
        if (sharedData.getFilterSwitch()) {
            Intent intent = new Intent(this, FilterService.class);
            intent.putExtra("actionEvent", 10001);
            startService(intent);
        } else {
            Intent intent = new Intent(this, FilterService.class);
            intent.putExtra("actionEvent", 10002);
            startService(intent);
        }
    }

    /**
     * Without a camera flash the user gets a toast and nothing changes. While the flash setting
     * flag is false, a tap opens OptionFlash instead of toggling. Once the flag is true, each call
     * flips the torch and flashOn together.
     */
    public void toggleFlash() {
        boolean hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            Toast.makeText(this, "Your device doesn't support flash light!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!sharedData.getSettingFlashFlag()) {
            Intent intent = new Intent(this, OptionFlash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The activity is launched by sending a PendingIntent from this service.
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent built for the same Intent
            // before making a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            if (flashOn) {
                turnFlashOff();
                flashOn = false;
            } else {
                turnFlashOn();
                flashOn = true;
            }
        }
    }


    /**
     * On M and later this only switches the torch on the id found in onCreate. Earlier releases
     * open the default camera, set torch mode and start a preview, and that preview holds the
     * camera until turnFlashOff releases it.
     */
    public void turnFlashOn() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, true);
            } else {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);

                // From Lollipop the preview gets a throwaway SurfaceTexture as its target before
                // it starts. An IOException there is ignored, and the preview starts anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                    try {
                        camera.setPreviewTexture(surfaceTexture);
                    } catch (IOException e) {
                    }
                }

                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors turnFlashOn. The pre-M path uses the camera and parameters that turnFlashOn saved;
     * if none were opened, the null access throws and the catch logs it. After release the field
     * still holds the released camera, and the next turnFlashOn opens a new one.
     */
    public void turnFlashOff() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, false);
            } else {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.stopPreview();
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts QuickService with action code 20001, but only while the quick switch is on. Calling
     * startService on a running service just delivers another command to it.
     */
    public void startQuickServiceIfEnabled() {
        if (sharedData.getQuickSwitch()) {
            Intent intent = new Intent(this, QuickService.class);
            intent.putExtra("actionEvent", 20001);
            startService(intent);
        }
    }

    /**
     * Starts the shake service only while the shake switch is on. The Intent carries no extras.
     */
    public void startShakeServiceIfEnabled() {
        if (sharedData.getShakeSwitch()) {
            Intent intent = new Intent(this, OptionShakeService.class);
            startService(intent);
        }
    }

    /**
     * Starts the app-exception service only while the app task switch is on, with the boolean
     * extra AppTask set to true.
     */
    public void startExceptServiceIfEnabled() {
        if (sharedData.getAppTaskSwitch()) {
            Intent intent = new Intent(this, OptionExceptService.class);
            intent.putExtra("AppTask", true);
            startService(intent);
        }
    }

    /* ####################### Widget ####################### */
    public void refreshFilterWidget() {
        // Broadcasts only when at least one filter widget is placed, so with none placed the cost
        // is just the id lookup. It passes serviceInstance, which is this service once onCreate
        // has run, and the current lastProgress.
        ComponentName thisWidget = new ComponentName(this, WidgetFilter.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        int[] widgetIds = manager.getAppWidgetIds(thisWidget);
        if (widgetIds.length > 0) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(serviceInstance);
            WidgetFilter.sendUpdateBroadcast(serviceInstance, appWidgetManager, lastProgress);
        }
    }

    public void refreshFlashWidget() {
        // Same check and the same lastProgress argument, but for the flash widget.
        ComponentName thisWidget = new ComponentName(this, WidgetFlash.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        int[] widgetIds = manager.getAppWidgetIds(thisWidget);
        if (widgetIds.length > 0) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(serviceInstance);
            WidgetFlash.sendUpdateBroadcast(serviceInstance, appWidgetManager, lastProgress);
        }
    }
    /* ####################### Widget ####################### */

    /* ####################### Overlay ####################### */
    public static void applyAutoChangeProgress(int iValue) {
        // The saved auto colour is loaded into a Paint only so its alpha can be replaced with
        // iValue / 80 * 180, truncated. Example: 40 gives 90, 80 gives 180 and 100 gives 225. This
        // needs tintLayout to exist, so callers check the filter switch first.
        Paint tintPaint = new Paint();
        tintPaint.setColor(sharedData.getFilterAutoColor());
        int autoAlpha = (int) (iValue / 80.0F * 180.0F);
        tintPaint.setAlpha(autoAlpha);
        Log.d("FilterService", "setFilterAutoChangeProgress : " + iValue);
        Log.d("FilterService", "CommmSharedData.getFilterAutoColor : " + sharedData.getFilterAutoColor());
        Log.d("FilterService", "setFilterAutoChangeAplha : " + autoAlpha);
        tintLayout.setBackgroundColor(tintPaint.getColor());
    }

    /**
     * Saves the value again after applyScreenColor has already stored it, and draws the saved
     * expert colour with alpha equal to iValue, since iValue / 180 * 180 cancels apart from float
     * rounding. Example: 120 draws at alpha close to 120.
     */
    public static void setIntensityProgress(int iValue) {
        sharedData.setFilterExpertIntensityValue(iValue);

        Paint tintPaint = new Paint();
        tintPaint.setColor(sharedData.getFilterColor());
        int expertScreenAplha = (int) (iValue / 180.0F * 180.0F);
        tintPaint.setAlpha(expertScreenAplha);
        Log.d("FilterService", "setFilterIntensityChangeProgress : " + iValue);
        Log.d("FilterService", "setFilterIntensityChangeAplha : " + expertScreenAplha);
        tintLayout.setBackgroundColor(tintPaint.getColor());
    }

    public static void updateBrightnessOverlay(int iValue) {
        // A new Paint starts black, so only the alpha is set: iValue / 80 * 180, truncated.
        // Example: brightness 20 gives alpha 45, a light dimming, and 80 gives 180. The value is
        // not saved here; setBrightness does that.
        Paint brightnessPaint = new Paint();
        int expertLightAlpha = (int) (iValue / 80.0F * 180.0F);
        brightnessPaint.setAlpha(expertLightAlpha);
        Log.d("FilterService", "setFilterBrightnessChangeProgress : " + iValue);
        Log.d("FilterService", "setFilterBrightnessChangeAplha : " + expertLightAlpha);
        brightnessLayout.setBackgroundColor(brightnessPaint.getColor());
    }

    /**
     * Expert-mode tint: a fixed RGB for each colour type, with alpha from the same 180 + 60k
     * formula the auto tint uses, k = (iValue - 85) / 15. Example: 85 gives 180 and 100 gives 240.
     * The palette flag and type ranges match applyFilterColor, and the intensity is painted only
     * while the filter switch is on.
     */
    public static void applyScreenColor(int iValue) {
        Log.d("Main", "onProgressChanged : " + iValue);

        try {
            if (sharedData.getFilterColorExtendFlag() == 1) {
                switch (sharedData.getFilterColorType()) {
                    case 0:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 175, 180, 43));
                        break;
                    case 1:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 135, 135, 0));
                        break;
                    case 2:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 105, 105, 0));
                        break;
                    case 3:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 77, 7, 0));
                        break;
                    case 4:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 0, 0, 0));
                        break;
                    case 5:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 29, 16, 1));
                        break;
                    case 6:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 68, 34, 0));
                        break;
                    case 7:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 87, 37, 0));
                        break;
                    case 8:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 108, 68, 54));
                        break;
                    case 9:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 160, 82, 46));
                        break;
                    case 10:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 201, 90, 0));
                        break;
                    case 11:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 204, 0, 7));
                        break;
                    case 12:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 230, 25, 32));
                        break;
                    case 13:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 0, 0));
                        break;
                    case 14:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 78, 0));
                        break;
                    case 15:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 120, 0));
                        break;
                    case 16:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 152, 0));
                        break;
                    case 17:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 174, 0));
                        break;
                    case 18:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 198, 0));
                        break;
                    case 19:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 218, 0));
                        break;
                    case 20:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 228, 0));
                        break;
                    case 21:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 208, 199, 55));
                        break;
                    case 22:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 157, 178, 84));
                        break;
                    case 23:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 78, 174, 77));
                        break;
                    case 24:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 30, 152, 29));
                        break;
                    case 25:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 0, 128, 2));
                        break;
                    case 26:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 6, 95, 3));
                        break;
                    case 27:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 132, 27, 237));
                        break;
                    case 28:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 116, 77, 255));
                        break;
                    case 29:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 196, 72, 242));
                        break;
                    case 30:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 210, 5, 203));
                        break;
                    case 31:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 159, 5, 164));
                        break;
                    default:
                        break;
                }
            } else {
                switch (sharedData.getFilterColorType()) {
                    case 0:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 175, 180, 43));
                        break;
                    case 1:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 0, 0, 0));
                        break;
                    case 2:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 108, 68, 54));
                        break;
                    case 3:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 0, 0));
                        break;
                    case 4:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 255, 0));
                        break;
                    case 5:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 255, 216, 0));
                        break;
                    case 6:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 0, 255, 0));
                        break;
                    case 7:
                        sharedData.setFilterColor(Color.argb((int) (180 + ((iValue - 85) / 15.0) * 60), 116, 77, 255));
                        break;
                    default:
                        break;
                }
            }

            // Saved even when the overlay is off, so a later showOverlay starts from it.
            sharedData.setFilterExpertIntensityValue(iValue);

            if (sharedData.getFilterSwitch()) {
                setIntensityProgress(iValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the expert brightness first and then dims only while the switch is on, because the
     * layer exists only after showOverlay. Exceptions are logged, and the stored value stays.
     */
    public static void setBrightness(int iValue) {
        try {
            sharedData.setFilterExpertBrightnessValue(iValue);

            if (sharedData.getFilterSwitch()) {
                updateBrightnessOverlay(iValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ####################### Notification ####################### */
    RemoteViews notificationViews;

    /**
     * Maps a command code to the PendingIntent for one notification action; unknown codes give
     * null. For 10000 the show-or-hide choice is made when the notification is built, so it stays
     * correct only until the overlay state changes and the notification is rebuilt.
     */
    private PendingIntent createActionIntent(int actionEvent) {
        PendingIntent actionIntent = null;
        switch (actionEvent) {
            case 10000:
                Intent intent = new Intent(this, FilterService.class);
                // Each service intent gets its own action string because extras are ignored when
                // PendingIntents are compared. With request code 0 everywhere, the action is what
                // keeps filter, flash, increase and decrease apart, and FLAG_UPDATE_CURRENT then
                // refreshes the extras.
                intent.setAction("action_filter");
                if (!isOverlayShown()) {
                    intent.putExtra("actionEvent", 10001);
                } else {
                    intent.putExtra("actionEvent", 10002);
                }
                actionIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            // 10004 and 10005 share one action string, so they resolve to the same PendingIntent
            // and the later build's extra wins. Each notification build creates only one of them.
            case 10004:
                intent = new Intent(this, FilterService.class);
                intent.setAction("action_flash");
                intent.putExtra("actionEvent", actionEvent);
                actionIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 10005:
                intent = new Intent(this, FilterService.class);
                intent.setAction("action_flash");
                intent.putExtra("actionEvent", actionEvent);
                actionIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 10010:
                // Opens the main screen, clearing any activities above it, and passes
                // filterAnimationNone=1.
                intent = new Intent(this, Main.class);
                intent.setAction("action_setting");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("filterAnimationNone", 1);
                actionIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 10006:
                intent = new Intent(this, FilterService.class);
                intent.setAction("action_increase");
                intent.putExtra("actionEvent", actionEvent);
                actionIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 10007:
                intent = new Intent(this, FilterService.class);
                intent.setAction("action_decrease");
                intent.putExtra("actionEvent", actionEvent);
                actionIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            default:
                break;
        }
        return actionIntent;
    }

    /**
     * Builds one of three notification forms from the saved type and either posts it as foreground
     * notification 1 or withdraws it. Type 1 is a custom layout with filter, flash, setting,
     * increase and decrease buttons. Type 0 on N or later uses platform action buttons, and
     * anything else falls to the basic layout.
     */
    private void updateNotification() {
        final int iconStyle = sharedData.getIconStyle();
        // iconStyle and the theme style index ThemeResources arrays directly. An index outside
        // them throws, and the onStartCommand catch absorbs it.
        final NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this);
        // VISIBILITY_SECRET keeps the notification off a secure lock screen.
        notiBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        final String title;
        final String contents;

        // The title is the same in both branches; only the body text follows the overlay state.
        if (!isOverlayShown()) {
            title = sharedData.getNotiTitle();
            contents = sharedData.getNotiOff();
        } else {
            title = sharedData.getNotiTitle();
            contents = sharedData.getNotiOn();
        }

        // Sort value 0 raises the notification to maximum priority; any other value drops it to
        // minimum.
        if (sharedData.getNotiEditSort() == 0) {
            notiBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            notiBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        }

        if (sharedData.getNotiEditType() == 1) { // Custom
            // The percent shows the expert brightness in expert mode and the auto value otherwise.
            // Example: an auto value of 60 shows "60%".
            int iValue = 0;
            if (sharedData.getFilterExpertMode()) {
                iValue = (sharedData.getFilterExpertBrightnessValue());
            } else {
                iValue = (sharedData.getFilterAutoValue());
            }

            notificationViews = new RemoteViews(getPackageName(), R.layout.option_notification_function);

            // noti percent
            notificationViews.setTextViewText(R.id.txtPercent, String.valueOf(iValue) + "%");

            notiBuilder.setSmallIcon(ThemeResources.notificationIcons[iconStyle]);
            notiBuilder.setContentTitle(title);
            notiBuilder.setContentText(contents);
            notiBuilder.setColor(ContextCompat.getColor(this, R.color.primary_dark_blue));
            notiBuilder.setWhen(System.currentTimeMillis());
            notiBuilder.setShowWhen(false);
            notiBuilder.setTicker(null);
            notiBuilder.setContent(notificationViews);
            notiBuilder.setAutoCancel(false);
            notiBuilder.setOngoing(false);
            notiBuilder.setOnlyAlertOnce(false);

            // Colour setting 0, 1 or 2 picks one of three fixed dark backgrounds; any other value
            // leaves the background transparent. Setting 3 also turns the icons and text below
            // grey instead of white.
            if (sharedData.getNotiEditColor() == 0) {
                notificationViews.setInt(R.id.llNotificationBg, "setBackgroundColor", Color.parseColor("#000000"));
            } else if (sharedData.getNotiEditColor() == 1) {
                notificationViews.setInt(R.id.llNotificationBg, "setBackgroundColor", Color.parseColor("#252525"));
            } else if (sharedData.getNotiEditColor() == 2) {
                notificationViews.setInt(R.id.llNotificationBg, "setBackgroundColor", Color.parseColor("#263238"));
            } else { // default
                notificationViews.setInt(R.id.llNotificationBg, "setBackgroundColor", Color.TRANSPARENT);
            }

            // filter button
            final Intent intent = new Intent(getApplicationContext(), FilterService.class);
            intent.setAction("action_filter");
            // As in createActionIntent(10000), the extra is decided now, so the button shows the
            // overlay when it is hidden and hides it when it is shown, until the next rebuild.
            if (!isOverlayShown()) {
                intent.putExtra("actionEvent", 10001);
            } else {
                intent.putExtra("actionEvent", 10002);
            }
            final PendingIntent filterIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnFilter, filterIntent);
            notificationViews.setImageViewResource(R.id.imgFilter, ThemeResources.notificationIcons[iconStyle]);

            // An active filter tints its icon with the theme's primary colour, read from a string
            // resource and parsed. An inactive icon is grey for colour setting 3 and white
            // otherwise.
            if (isOverlayShown()) {
                notificationViews.setInt(R.id.imgFilter, "setColorFilter", Color.parseColor(this.getResources().getString(ThemeResources.primaryColors[sharedData.getThemeStyle()])));
            } else {
                if (sharedData.getNotiEditColor() == 3) {
                    notificationViews.setInt(R.id.imgFilter, "setColorFilter", Color.parseColor("#5D5D5D"));
                } else { // default
                    notificationViews.setInt(R.id.imgFilter, "setColorFilter", Color.WHITE);
                }
            }

            // flash button
            final Intent flashIntent = new Intent(getApplicationContext(), FilterService.class);
            flashIntent.setAction("action_flash");
            flashIntent.putExtra("actionEvent", 10004);
            // Always 10004 in this layout. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent
            // for this action before creating a new one.
            final PendingIntent flashPendingIntent = PendingIntent.getService(getApplicationContext(), 0, flashIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnFlash, flashPendingIntent);

            // The flash icon follows flashOn the same way the filter icon follows the overlay.
            if (flashOn) {
                notificationViews.setInt(R.id.imgFlash, "setColorFilter", Color.parseColor(this.getResources().getString(ThemeResources.primaryColors[sharedData.getThemeStyle()])));
            } else {
                if (sharedData.getNotiEditColor() == 3) {
                    notificationViews.setInt(R.id.imgFlash, "setColorFilter", Color.parseColor("#5D5D5D"));
                } else { // default
                    notificationViews.setInt(R.id.imgFlash, "setColorFilter", Color.WHITE);
                }
            }

            // The remaining icons and the percent text have no active state, so they only follow
            // the colour setting.
            if (sharedData.getNotiEditColor() == 3) {
                notificationViews.setInt(R.id.imgSetting, "setColorFilter", Color.parseColor("#5D5D5D"));
                notificationViews.setInt(R.id.imgIncrease, "setColorFilter", Color.parseColor("#5D5D5D"));
                notificationViews.setInt(R.id.imgDecrease, "setColorFilter", Color.parseColor("#5D5D5D"));

                notificationViews.setInt(R.id.txtPercent, "setTextColor", Color.parseColor("#4C4C4C"));
            } else { // default
                notificationViews.setInt(R.id.imgSetting, "setColorFilter", Color.WHITE);
                notificationViews.setInt(R.id.imgIncrease, "setColorFilter", Color.WHITE);
                notificationViews.setInt(R.id.imgDecrease, "setColorFilter", Color.WHITE);

                notificationViews.setInt(R.id.txtPercent, "setTextColor", Color.WHITE);
            }

            // setting button
            final Intent settingIntent = new Intent(getApplicationContext(), Main.class);
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingIntent.setAction("action_setting");
            settingIntent.putExtra("filterAnimationNone", 1);
            // This is an activity PendingIntent, so it does not collide with the service ones that
            // also use request code 0.
            final PendingIntent settingPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnSetting, settingPendingIntent);

            // increase button
            final Intent increaseIntent = new Intent(getApplicationContext(), FilterService.class);
            increaseIntent.setAction("action_increase");
            // Fixed codes: each tap runs the 10006 or 10007 step in onStartCommand, which then
            // rebuilds this notification with the new percent.
            increaseIntent.putExtra("actionEvent", 10006);
            final PendingIntent increasePendingIntent = PendingIntent.getService(getApplicationContext(), 0, increaseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnIncrease, increasePendingIntent);

            // decrease button
            final Intent decreaseIntent = new Intent(getApplicationContext(), FilterService.class);
            decreaseIntent.setAction("action_decrease");
            decreaseIntent.putExtra("actionEvent", 10007);
            final PendingIntent decreasePendingIntent = PendingIntent.getService(getApplicationContext(), 0, decreaseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnDecrease, decreasePendingIntent);
        } else if (sharedData.getNotiEditType() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notiBuilder.setSmallIcon(ThemeResources.notificationIcons[iconStyle]);
            notiBuilder.setContentText(contents);
            notiBuilder.setColor(ContextCompat.getColor(this, ThemeResources.primaryColors[sharedData.getThemeStyle()]));
            notiBuilder.setWhen(System.currentTimeMillis());
            notiBuilder.setShowWhen(false);
            notiBuilder.setTicker(null);

            notiBuilder.setAutoCancel(false);
            notiBuilder.setOngoing(false);
            notiBuilder.setOnlyAlertOnce(false);

            // Tapping the body toggles the filter through the same intent as the first action
            // button.
            notiBuilder.setContentIntent(createActionIntent(10000));

            // Both branches add three actions in the same order: filter, flash and setting. Only
            // the filter label depends on the overlay state, while the flash label and code follow
            // flashOn. Each action uses a transparent colour resource as its icon id.
            if (!isOverlayShown()) {
                notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_filter_off), createActionIntent(10000));
                if (flashOn) {
                    notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_flash_on), createActionIntent(10005));
                } else {
                    notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_flash_off), createActionIntent(10004));
                }

                notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_setting), createActionIntent(10010));

            } else {
                notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_filter_on), createActionIntent(10000));
                if (flashOn) {
                    notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_flash_on), createActionIntent(10005));
                } else {
                    notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_flash_off), createActionIntent(10004));
                }

                notiBuilder.addAction(android.R.color.transparent, getResources().getString(R.string.noti_edit_type_basic_setting), createActionIntent(10010));
            }
        } else { // Basic
            // Releases after KitKat use one layout and older ones another. Both get the same title
            // and body text.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                notificationViews = new RemoteViews(getPackageName(), R.layout.option_notification_lollipop);
                notificationViews.setTextViewText(R.id.txtIconName, title);
                notificationViews.setTextViewText(R.id.stl2, contents);
            } else {
                notificationViews = new RemoteViews(getPackageName(), R.layout.option_notification_jellybean);
                notificationViews.setTextViewText(R.id.txtIconName, title);
                notificationViews.setTextViewText(R.id.stl2, contents);
            }

            // The icon switches to the flash drawable while the torch is on, but only on devices
            // that report a camera.
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                if (flashOn) {
                    notificationViews.setImageViewResource(R.id.imgIcon, R.drawable.ic_notification_flash);
                } else {
                    notificationViews.setImageViewResource(R.id.imgIcon, ThemeResources.notificationIcons[iconStyle]);
                }
            } else {
                notificationViews.setImageViewResource(R.id.imgIcon, ThemeResources.notificationIcons[iconStyle]);
            }

            final Intent intent = new Intent(getApplicationContext(), Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("action_setting");
            intent.putExtra("filterAnimationNone", 1);
            final PendingIntent settingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.btnSetting, settingIntent);

            if (flashOn) {
                // Both flash branches share the action string and FLAG_CANCEL_CURRENT, so only the
                // PendingIntent built here remains live.
                final Intent flashIntent = new Intent(getApplicationContext(), FilterService.class);
                flashIntent.setAction("action_flash");
                flashIntent.putExtra("actionEvent", 10005);
                final PendingIntent flashPendingIntent = PendingIntent.getService(getApplicationContext(), 0, flashIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationViews.setOnClickPendingIntent(R.id.btnFlash, flashPendingIntent);
            } else {
                final Intent flashIntent = new Intent(getApplicationContext(), FilterService.class);
                flashIntent.setAction("action_flash");
                flashIntent.putExtra("actionEvent", 10004);
                final PendingIntent flashPendingIntent = PendingIntent.getService(getApplicationContext(), 0, flashIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationViews.setOnClickPendingIntent(R.id.btnFlash, flashPendingIntent);
            }

            notiBuilder.setSmallIcon(ThemeResources.notificationIcons[iconStyle]);
            notiBuilder.setContentTitle(title);
            notiBuilder.setContentText(contents);
            notiBuilder.setColor(ContextCompat.getColor(this, ThemeResources.primaryColors[sharedData.getThemeStyle()]));
            notiBuilder.setWhen(System.currentTimeMillis());
            notiBuilder.setTicker(null);
            notiBuilder.setContent(notificationViews);
            // The body still toggles the filter, as it does in the action-button form.
            notiBuilder.setContentIntent(createActionIntent(10000));

            notiBuilder.setAutoCancel(false);
            notiBuilder.setOngoing(false);
            notiBuilder.setOnlyAlertOnce(false);
        }

        // When getNotiTypeFlash is 1, the notification is kept only while the filter switch is on,
        // and stopForeground(true) removes it otherwise. Any other value always posts it. The id
        // is 1 each time, so every call replaces the previous notification.
        if (sharedData.getNotiTypeFlash() == 1) {
            if (sharedData.getFilterSwitch()) {
                startForeground(1, notiBuilder.build());
            } else {
                stopForeground(true);
            }
        } else {
            startForeground(1, notiBuilder.build());
        }
    }
    /* ######################### Notification ######################### */

    /* ######################### Alarm #########################  */
    public void rescheduleAlarms() {
        // Re-registers an AlarmManager alarm for every stored alarm row. An alarm repeats daily
        // when any weekday is marked and fires once otherwise, and each one carries the row's
        // filter settings to EventReceiver. A parse, null or index error stops the loop and is
        // logged by the onStartCommand catch.
        Log.d(tag, "AlramUpdate");

        if (alarmCursor != null) alarmCursor.close();
        // The cursor is kept in the static field until the next query replaces it, and onDestroy
        // closes the last one.
        alarmCursor = database.selectAllAlarms();

        // An empty table makes moveToFirst false, so nothing is scheduled. The loop advances with
        // moveToNext at its end, so it visits each row once.
        if (alarmCursor.moveToFirst()) {
            for (int i = 0; i < alarmCursor.getCount(); i++) {
                int mAlramIdx = alarmCursor.getInt(alarmCursor.getColumnIndex("alramIdx"));
                String mAlramTitle = alarmCursor.getString(alarmCursor.getColumnIndex("alramTitle"));

                String mAlramCycle = alarmCursor.getString(alarmCursor.getColumnIndex("alramCycle"));
                String mAlramHour = alarmCursor.getString(alarmCursor.getColumnIndex("alramHour"));
                String mAlramMinute = alarmCursor.getString(alarmCursor.getColumnIndex("alramMinute"));

                String mAlramFilterSwitch = alarmCursor.getString(alarmCursor.getColumnIndex("alramFilterSwitch"));
                int mAlramFilterIntensity = alarmCursor.getInt(alarmCursor.getColumnIndex("alramFilterIntensity"));
                int mAlramFilterScreenDim = alarmCursor.getInt(alarmCursor.getColumnIndex("alramFilterScreenDim"));
                int mAlramFilterType = alarmCursor.getInt(alarmCursor.getColumnIndex("alramFilterType"));
                int mAlramFilterColor = alarmCursor.getInt(alarmCursor.getColumnIndex("alramFilterColor"));
                int mAlramFilterMode = alarmCursor.getInt(alarmCursor.getColumnIndex("alramFilterMode"));

                String mAlramFlag = alarmCursor.getString(alarmCursor.getColumnIndex("alramFlag"));

                // Only the exact string "Y" means true, so anything else, including "y", is false.
                // A null column value throws on equals.
                boolean bAlramFilterSwitch = false;
                if (mAlramFilterSwitch.equals("Y")) bAlramFilterSwitch = true;

                boolean bAlramFlag = false;
                if (mAlramFlag.equals("Y")) bAlramFlag = true;

                long currentTime = System.currentTimeMillis();
                // Uses today's date with the stored hour and minute and zeroed seconds.
                // Integer.parseInt throws on a non-numeric hour or minute.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mAlramHour));
                calendar.set(Calendar.MINUTE, Integer.parseInt(mAlramMinute));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long mAlramTime = calendar.getTimeInMillis();

                // A time already past today moves to tomorrow. Example:
                // at 23:00, an alarm for 07:30 fires at 07:30 the next day. A time equal to now
                // stays today.
                if (mAlramTime < currentTime) mAlramTime = mAlramTime + AlarmManager.INTERVAL_DAY;

                // The cycle needs at least seven parts separated by ";". Index 0 of dayOfWeek is a
                // fixed false, so the seven flags sit at indices 1 to 7, the range of
                // Calendar.DAY_OF_WEEK values. String.split drops trailing empty strings, so a
                // cycle ending in empty fields yields fewer parts and the indexing throws.
                String[] tmpDayOfWeekString = mAlramCycle.split(";");
                boolean[] dayOfWeek = new boolean[]{false, tmpDayOfWeekString[0].equals("Y"), tmpDayOfWeekString[1].equals("Y"), tmpDayOfWeekString[2].equals("Y"), tmpDayOfWeekString[3].equals("Y"), tmpDayOfWeekString[4].equals("Y"), tmpDayOfWeekString[5].equals("Y"), tmpDayOfWeekString[6].equals("Y")};

                // Any true flag makes the alarm repeating. The placeholder at index 0 is always
                // false, so it never counts.
                boolean anyDaySelected = false;
                for (boolean dayIsUsed : dayOfWeek) {
                    if (dayIsUsed) {
                        anyDaySelected = true;
                        break;
                    }
                }

                Log.d(tag, "AlramUpdateList : " + anyDaySelected);
                if (anyDaySelected) {
                    // Repeating alarm: it first fires at mAlramTime and then about once a day. The
                    // alarm itself has no weekday filter, so the receiver gets the weekday flags
                    // to decide. Example: flags set only for Monday and Friday still wake the
                    // receiver every day near the stored time.
                    Intent mRepeatingFilterIntent = new Intent(this, EventReceiver.class);
                    mRepeatingFilterIntent.setAction("ACTION.Alram.FilterService");
                    mRepeatingFilterIntent.putExtra("alramOneTime", false);
                    mRepeatingFilterIntent.putExtra("alramFilterFlag", bAlramFilterSwitch);
                    mRepeatingFilterIntent.putExtra("alramDayOfWeek", dayOfWeek);
                    mRepeatingFilterIntent.putExtra("alramFilterIntensity", mAlramFilterIntensity);
                    mRepeatingFilterIntent.putExtra("alramFilterScreenDim", mAlramFilterScreenDim);
                    mRepeatingFilterIntent.putExtra("alramFilterType", mAlramFilterType);
                    mRepeatingFilterIntent.putExtra("alramFilterMode", mAlramFilterMode);
                    mRepeatingFilterIntent.putExtra("alramIdx", mAlramIdx);

                    // The row's alramIdx is the request code, so each row gets its own
                    // PendingIntent, and scheduling the same row again replaces its earlier alarm
                    // in AlarmManager.
                    PendingIntent mRepeatingFilterSender = PendingIntent.getBroadcast(this, mAlramIdx, mRepeatingFilterIntent, 0);
                    AlarmManager mFilterAm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

                    // Inexact repeating delivery: the system may shift it to batch it with other
                    // alarms.
                    mFilterAm.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                            mAlramTime,
                            AlarmManager.INTERVAL_DAY,
                            mRepeatingFilterSender);
                } else {
                    // One-shot alarm flagged with alramOneTime=true, carrying the same extras as
                    // the repeating form.
                    Intent mOneTimeFilterIntent = new Intent(this, EventReceiver.class);
                    mOneTimeFilterIntent.setAction("ACTION.Alram.FilterService");
                    mOneTimeFilterIntent.putExtra("alramOneTime", true);
                    mOneTimeFilterIntent.putExtra("alramFilterFlag", bAlramFilterSwitch);
                    mOneTimeFilterIntent.putExtra("alramDayOfWeek", dayOfWeek);
                    mOneTimeFilterIntent.putExtra("alramFilterIntensity", mAlramFilterIntensity);
                    mOneTimeFilterIntent.putExtra("alramFilterScreenDim", mAlramFilterScreenDim);
                    mOneTimeFilterIntent.putExtra("alramFilterType", mAlramFilterType);
                    mOneTimeFilterIntent.putExtra("alramFilterMode", mAlramFilterMode);
                    mOneTimeFilterIntent.putExtra("alramIdx", mAlramIdx);

                    PendingIntent mOneTimeFilterSender = PendingIntent.getBroadcast(this, mAlramIdx, mOneTimeFilterIntent, 0);
                    AlarmManager mFilterAm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

                    // Exact delivery in every branch: setExactAndAllowWhileIdle on M and later
                    // also fires in Doze, setExact is used on KitKat, and before KitKat plain set
                    // is already exact.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mFilterAm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mAlramTime, mOneTimeFilterSender);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mFilterAm.setExact(AlarmManager.RTC_WAKEUP, mAlramTime, mOneTimeFilterSender);
                    } else {
                        mFilterAm.set(AlarmManager.RTC_WAKEUP, mAlramTime, mOneTimeFilterSender);
                    }
                }

                System.out.println(" ================== mAlramIdx :" + mAlramIdx);
                System.out.println(" ================== mAlramTime :" + mAlramTime);
                System.out.println(" ================== bAlramFilterSwitch :" + bAlramFilterSwitch);
                System.out.println(" ================== week :" + dayOfWeek);
                System.out.println(" ================== _dbAlramFilterIntensity :" + mAlramFilterIntensity);
                System.out.println(" ================== _dbAlramFilterScreenDim :" + mAlramFilterScreenDim);
                System.out.println(" ================== _dbAlramFilterType :" + mAlramFilterType);
                System.out.println(" ================== _dbAlramFilterMode :" + mAlramFilterMode);

                // Advancing happens last, so a row that throws above never reaches this line and
                // stops the whole loop.
                alarmCursor.moveToNext();
            }
        }
    }
    /* ######################### Alarm ######################### */
}
