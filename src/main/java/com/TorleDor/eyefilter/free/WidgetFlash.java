/*
 * Draws the flash home-screen widget from the state FilterService exposes, and turns taps on the
 * widget into broadcasts back to this same provider. Every redraw goes through updateWidgets,
 * which reads FilterService.sharedData and FilterService.flashOn and draws nothing while
 * sharedData is null. onReceive routes the system widget actions and two custom ones. The tap
 * action counts clicks in sharedData and starts a WidgetFlashTimer on the first click. The update
 * action, sent by sendUpdateBroadcast, redraws every instance.
 */
package com.TorleDor.eyefilter.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WidgetFlash extends AppWidgetProvider {

    private Context lastContext;

    // Sends a broadcast to update the widget icon
    public static void sendUpdateBroadcast(Context ctx, AppWidgetManager m, int widget) {
        // The intent names this class explicitly, so the broadcast reaches this provider;
        // onReceive matches the update action and calls onUpdate, which redraws all instances.
        Intent intentUpdate = new Intent(ctx, WidgetFlash.class);
        intentUpdate.setAction("com.TorleDor.eyefilter.free.widget.flash.update");
        ctx.sendBroadcast(intentUpdate);
    }

    // Updates the widget icon
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        RemoteViews views = null;
        if(FilterService.sharedData != null) {
            // Sizes 1 through 6 each pick their own layout; any other value, such as 0 or 7, falls
            // back to widget_flash_icon_0.
            if (FilterService.sharedData.getWidgetFlashSize() == 1) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_1);
            } else if (FilterService.sharedData.getWidgetFlashSize() == 2) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_2);
            } else if (FilterService.sharedData.getWidgetFlashSize() == 3) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_3);
            } else if (FilterService.sharedData.getWidgetFlashSize() == 4) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_4);
            } else if (FilterService.sharedData.getWidgetFlashSize() == 5) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_5);
            } else if (FilterService.sharedData.getWidgetFlashSize() == 6) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_6);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_flash_icon_0);
            }
            // A tap on the background broadcasts the flash action that onReceive counts. Request
            // code 0 with FLAG_UPDATE_CURRENT means each redraw reuses and refreshes one matching
            // PendingIntent.
            views.setOnClickPendingIntent(R.id.imgWidgetIconBg,
                    PendingIntent.getBroadcast(context, 0, new Intent("com.TorleDor.eyefilter.free.widget.flash"), PendingIntent.FLAG_UPDATE_CURRENT));
            // Only the foreground icon depends on flashOn. Both branches set the same background
            // from quickButtonColorsFull, using the saved style index, which must be 0 to 26 or
            // the lookup throws.
            if (FilterService.flashOn) {
                views.setImageViewResource(R.id.imgWidgetIcon, R.drawable.widget_icon_2_foc);

                views.setImageViewResource(R.id.imgWidgetIconBg, ThemeResources.quickButtonColorsFull[FilterService.sharedData.getWidgetFlashStyle()]);
            } else {
                views.setImageViewResource(R.id.imgWidgetIcon, R.drawable.widget_icon_2);

                views.setImageViewResource(R.id.imgWidgetIconBg, ThemeResources.quickButtonColorsFull[FilterService.sharedData.getWidgetFlashStyle()]);
            }
            // The one RemoteViews built above goes to every id given; an empty array updates
            // nothing.
            final int N = appWidgetIds.length;
            for (int i = 0; i < N; i++) {
                int appWidgetId = appWidgetIds[i];
                // Up load the widget view
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first sends the standard widget actions, such as update, enabled, deleted
        // and disabled, to their callbacks; the branches below then run as well.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
            // The widget can draw only once FilterService.sharedData is set, so the started
            // service is asked to redraw it (40001).
            context.startService(new Intent(context, FilterService.class).putExtra("actionEvent", 40001));

        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // Redraws every instance of this provider, found by component, not just the ids the
            // intent carries.
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            int[] ids = gm.getAppWidgetIds(new ComponentName(context,
                    getClass()));

            updateWidgets(context, gm, ids);

        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {

        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {

        } else if ("com.TorleDor.eyefilter.free.widget.flash".equals(action)) {
            // Taps are ignored while sharedData is null, so no count is kept then.
            if (FilterService.sharedData != null) {
                int count = FilterService.sharedData.getWidgetFlashClick();
                count += 1;

                FilterService.sharedData.setWidgetFlashClick(count);

                WidgetFlashHandler widgetFlashHandler = new WidgetFlashHandler(this, context);
                // Only the tap that takes the stored count from 0 to 1 starts a timer, which gets
                // the handler made for that tap. A second tap (1 to 2) only raises the count.
                if (count == 1) {
                    // Start the timer on the first click
                    WidgetFlashTimer widgetFlashTimer = new WidgetFlashTimer(this, widgetFlashHandler);
                    widgetFlashTimer.start();
                }
            }
        } else if ("com.TorleDor.eyefilter.free.widget.flash.update".equals(action)) {
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            int[] ids = gm.getAppWidgetIds(new ComponentName(context,
                    getClass()));
            onUpdate(context, gm, ids);
        } else {
            // Any other action, including a null one, lands here: it starts FilterService without
            // an actionEvent extra and then redraws.
            context.startService(new Intent(context, FilterService.class));
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            int[] ids = gm.getAppWidgetIds(new ComponentName(context,
                    getClass()));
            onUpdate(context, gm, ids);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        this.lastContext = context;

        // The ids passed in are not used; all ids of this provider are fetched again, so every
        // instance is redrawn.
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        int[] ids = gm.getAppWidgetIds(new ComponentName(context,
                getClass()));

        updateWidgets(context, gm, ids);
    }
}
