/*
 * Places the two home-screen widgets through Robolectric's AppWidgetManager shadow and taps them,
 * then checks the commands that reach FilterService. runFilterService() feeds every recorded
 * FilterService start into one ServiceController, giving each a new start id, and returns the last
 * "actionEvent" code. tap() clicks the widget background, waits until the app's click-counting
 * handler is due and runs just that task, so a single tap sends an on or off code while a double
 * tap sends none and opens Main. Drawables are compared by the resource ID they were loaded from.
 * setUp clears FilterService's static fields so every test begins as a fresh process.
 */
package com.TorleDor.eyefilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

/**
 * Both home-screen widgets, placed and tapped as a launcher does, and their settings screens
 * opened from the Option tab. FilterService gets every command the app records.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private FilterSettings settings;
    private AppWidgetManager widgets;
    /**
     * Created on the first FilterService start and reused after that, so later commands reach the
     * same service instance.
     */
    private ServiceController<FilterService> filter;
    /**
     * Raised before each command, as each start of a running service receives a new id.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new FilterSettings(app);
        widgets = AppWidgetManager.getInstance(app);
        // Each widget update rebuilds the view from its latest RemoteViews, so getViewFor shows
        // the current drawables and sizes.
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        // A fresh process: no FilterService yet (static state outlasts a test).
        FilterService.overlayLayout = null;
        FilterService.sharedData = null;
    }

    /** Hands the recorded FilterService starts to the one service; returns the last command. */
    private int runFilterService() {
        // Stays -1 when no FilterService start was recorded; the double-tap checks rely on this.
        int last = -1;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Starts meant for other services are consumed and dropped.
            if (!intent.getComponent().getClassName().equals(FilterService.class.getName())) continue;
            if (filter == null) filter = Robolectric.buildService(FilterService.class, intent).create();
            filter.withIntent(intent).startCommand(0, ++startId);
            last = intent.getIntExtra("actionEvent", 0);
        }
        return last;
    }

    /** Places the first widget of a provider in a fresh process: enabled, then updated. */
    private int place(AppWidgetProvider provider, int initialLayout) {
        // ENABLED goes out first, as for the first widget of a provider; createWidget then calls
        // the provider's update, and the starts made by both are delivered right away.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        int id = shadowOf(widgets).createWidget(provider.getClass(), initialLayout);
        runFilterService();
        return id;
    }

    private View icon(int id, int viewId) {
        return shadowOf(widgets).getViewFor(id).findViewById(viewId);
    }

    private int drawn(int id, int viewId) {
        // The shadow drawable records the resource it was created from, so the result can be
        // compared with R.drawable and the theme color tables.
        return shadowOf(((android.widget.ImageView) icon(id, viewId)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the widget; after the 300 ms count its command reaches FilterService. */
    private int tap(int id, int taps) throws InterruptedException {
        // All taps happen before the looper runs, so the handler counts them as one group.
        for (int i = 0; i < taps; i++) icon(id, R.id.imgWidgetIconBg).performClick();
        // Runs only the tasks already due; the delayed count is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls in real time, up to 40 × 50 ms = 2 s, and stops as soon as the main looper has a
        // task due.
        for (int i = 0; i < 40 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(50);
        // The handler runs; the service takes its command before the redraw broadcast arrives.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // A double tap sends no FilterService command, so -1 comes back.
        return runFilterService();
    }

    @Test
    public void filterWidgetTapTurnsTheFilterOnAndOffAndDoubleTapOpensMain() throws Exception {
        int id = place(new WidgetFilter(), R.layout.widget_filter_icon_3);
        // A new widget shows the off icon before any tap.
        assertEquals(R.drawable.widget_icon_1, drawn(id, R.id.imgWidgetIcon));

        // One tap sends 50001 and the filter turns on; the next sends 50002 and it turns off, and
        // the icon follows.
        assertEquals(50001, tap(id, 1));
        assertTrue(settings.getFilterSwitch());
        assertEquals(R.drawable.widget_icon_1_foc, drawn(id, R.id.imgWidgetIcon));
        // The background is taken from quickButtonColorsFull at the stored filter style.
        assertEquals((int) ThemeResources.quickButtonColorsFull[settings.getWidgetFilterStyle()], drawn(id, R.id.imgWidgetIconBg));
        assertEquals(50002, tap(id, 1));
        assertFalse(settings.getFilterSwitch());
        assertEquals(R.drawable.widget_icon_1, drawn(id, R.id.imgWidgetIcon));

        // Two quick taps leave the switch alone, start Main, and set the stored click count back
        // to 0.
        assertEquals(-1, tap(id, 2));
        assertFalse(settings.getFilterSwitch());
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, settings.getWidgetFliterClick());
    }

    @Test
    public void flashWidgetTapTogglesTheTorchAndDoubleTapOpensMain() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Adds camera "0" and the camera and flash features so the app finds a camera with a
        // torch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The torch was allowed once on the Option tab's flash screen.
        settings.setSettingFlashFlag(true);
        int id = place(new WidgetFlash(), R.layout.widget_flash_icon_3);
        assertEquals(R.drawable.widget_icon_2, drawn(id, R.id.imgWidgetIcon));

        // One tap sends 10004 and the torch on camera "0" turns on; the next sends 10005 and it
        // turns off.
        assertEquals(10004, tap(id, 1));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.widget_icon_2_foc, drawn(id, R.id.imgWidgetIcon));
        assertEquals(10005, tap(id, 1));
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.widget_icon_2, drawn(id, R.id.imgWidgetIcon));

        assertEquals(-1, tap(id, 2));
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a widget screen from the Option tab, picks a size and a style, and returns to Main. */
    private void choose(int row, Class<? extends Activity> screen, int size, int style) {
        // A new Main is built for each call; the list screen's result is later handed back to it.
        Main main = Robolectric.buildActivity(Main.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Clicks the row in every OptionFragment found among Main's fragments.
            if (f instanceof OptionFragment) f.getView().findViewById(row).performClick();
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, open).setup().get();
        ((Spinner) list.findViewById(R.id.spinnerWidgetSize)).setSelection(size);
        // Gives the spinner's selection callback 100 ms of looper time to run before a style is
        // picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // Picking a style row stores the size and style and finishes the screen with a result.
        rows.performItemClick(rows.getAdapter().getView(style, null, rows), style, style);
        assertTrue(list.isFinishing());
        // Hands the screen's result to Main as the system would; the test then expects the redraw
        // command that follows to be waiting for FilterService.
        shadowOf(main).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private int width(int layout) {
        // The icon width declared in a layout is the reference for checking which size layout a
        // placed widget now uses.
        return LayoutInflater.from(app).inflate(layout, null).findViewById(R.id.imgWidgetIcon).getLayoutParams().width;
    }

    @Test
    public void widgetListsStoreSizeAndStyleAndRedrawThePlacedWidgets() {
        int filterId = place(new WidgetFilter(), R.layout.widget_filter_icon_3);
        int flashId = place(new WidgetFlash(), R.layout.widget_flash_icon_3);

        // Filter widget: size 5 and style 4 are stored, 40002 redraws it with the size 5 layout
        // and style 4 background.
        choose(R.id.llWidgetFilter, WidgetFilterList.class, 5, 4);
        assertEquals(5, settings.getWidgetFilterSize());
        assertEquals(4, settings.getWidgetFilterStyle());
        assertEquals(40002, runFilterService());
        assertEquals(width(R.layout.widget_filter_icon_5), icon(filterId, R.id.imgWidgetIcon).getLayoutParams().width);
        assertEquals((int) ThemeResources.quickButtonColorsFull[4], drawn(filterId, R.id.imgWidgetIconBg));

        // Flash widget: size 0 and style 7 are stored, and 40001 redraws it.
        choose(R.id.llWidgetFlash, WidgetFlashList.class, 0, 7);
        assertEquals(0, settings.getWidgetFlashSize());
        assertEquals(7, settings.getWidgetFlashStyle());
        assertEquals(40001, runFilterService());
        assertEquals(width(R.layout.widget_flash_icon_0), icon(flashId, R.id.imgWidgetIcon).getLayoutParams().width);
        assertEquals((int) ThemeResources.quickButtonColorsFull[7], drawn(flashId, R.id.imgWidgetIconBg));
    }
}
