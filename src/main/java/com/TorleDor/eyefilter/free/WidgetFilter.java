/*
 * Draws the home-screen filter widget from FilterService.sharedData and routes its broadcasts.
 * Refresh requests, whether the system update action, this provider's own update action or any
 * unrecognised action, end in updateWidgets. updateWidgets picks a layout by the stored widget
 * size, sets the on or off icon, and points every widget's tap at the filter broadcast. A tap
 * increments the shared click count and, on the first one, starts a WidgetFilterTimer with a
 * WidgetFilterHandler. Nothing is drawn while sharedData is null.
 */
package com.TorleDor.eyefilter.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WidgetFilter extends AppWidgetProvider {

	static int refreshDelay = 300;
    private Context context;
    
    /**
     * Sends this provider's own update action. The manager and id arguments are not put in the
     * intent, so onReceive refreshes every widget of this provider.
     */
    public static void sendUpdateBroadcast(Context pContext, AppWidgetManager pAppWidgetManager, int pAppWidgetId) {
        Intent lIntent = new Intent(pContext, WidgetFilter.class);
        lIntent.setAction("com.TorleDor.eyefilter.free.widget.filter.update");
        pContext.sendBroadcast(lIntent);
    }

    public void updateWidgets(Context pContext, AppWidgetManager pAppWidgetManager, int[] pAppWidgetIds) {
        // While sharedData is null this returns without touching any widget.
        if (FilterService.sharedData != null) {

	        RemoteViews views = null;

	        // Sizes 1 to 6 pick the matching layout, so size 3 uses widget_filter_icon_3. A size
	        // of 0, a negative value or anything above 6 falls back to widget_filter_icon_0.
	        if (FilterService.sharedData.getWidgetFilterSize() == 1) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_1);
	        } else if (FilterService.sharedData.getWidgetFilterSize() == 2) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_2);	        	
	        } else if (FilterService.sharedData.getWidgetFilterSize() == 3) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_3);
	        } else if (FilterService.sharedData.getWidgetFilterSize() == 4) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_4);
	        } else if (FilterService.sharedData.getWidgetFilterSize() == 5) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_5);
	        } else if (FilterService.sharedData.getWidgetFilterSize() == 6) {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_6);
	        } else {
	            views = new RemoteViews(pContext.getPackageName(), R.layout.widget_filter_icon_0);
	        }
	        
	        // Request code 0 with FLAG_UPDATE_CURRENT, so all widgets share one PendingIntent
	        // carrying the filter action that onReceive handles.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(pContext, 0, new Intent("com.TorleDor.eyefilter.free.widget.filter"), PendingIntent.FLAG_UPDATE_CURRENT);

			views.setOnClickPendingIntent(R.id.imgWidgetIconBg, pendingIntent);

			// Only the foreground icon depends on the switch. The background is the same
			// style-indexed drawable in both branches.
			if (FilterService.sharedData.getFilterSwitch()) {
				
	            views.setImageViewResource(R.id.imgWidgetIcon, R.drawable.widget_icon_1_foc);
	            views.setImageViewResource(R.id.imgWidgetIconBg, ThemeResources.quickButtonColorsFull[FilterService.sharedData.getWidgetFilterStyle()]);
		        
			} else {
	            views.setImageViewResource(R.id.imgWidgetIcon, R.drawable.widget_icon_1);
	            views.setImageViewResource(R.id.imgWidgetIconBg, ThemeResources.quickButtonColorsFull[FilterService.sharedData.getWidgetFilterStyle()]);
			}
			
			int N = pAppWidgetIds.length;
			
			// The same RemoteViews goes to every id, so all instances show identical state.
			for (int i = 0; i < N; i++) {
				pAppWidgetManager.updateAppWidget(pAppWidgetIds[i], views);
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
    public void onReceive(Context pContext, Intent pIntent) {
        // AppWidgetProvider.onReceive already dispatches the standard widget actions to onUpdate,
        // onEnabled, onDeleted and onDisabled before the branches below run.
        super.onReceive(pContext, pIntent);

        String lAction = pIntent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(lAction)) {

            // 40002 makes the started service redraw the new widget, which the update that
            // follows cannot do while FilterService.sharedData is still null.
            pContext.startService(new Intent(pContext, FilterService.class).putExtra("actionEvent", 40002));

        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(lAction)) {

        	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(pContext);
            ComponentName componentName = new ComponentName(pContext, getClass());
            int[] lAppWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            
            this.updateWidgets(pContext, appWidgetManager, lAppWidgetIds);

        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(lAction)) {
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(lAction)) {
        } else if (("com.TorleDor.eyefilter.free.widget.filter").equals(lAction)) {

        	if (FilterService.sharedData != null) {
	        	
	        	int lchkClick = FilterService.sharedData.getWidgetFliterClick();
	        	
	        	// Only the tap that raises the count to 1 starts a WidgetFilterTimer; later taps
	        	// just raise the count.
	        	FilterService.sharedData.setWidgetFliterClick(++lchkClick);
	        	
	            // A handler is built on every tap, but only the first one is handed to a timer.
	            WidgetFilterHandler lCallback = new WidgetFilterHandler(this, pContext);
	        	
	        	if (lchkClick == 1) {
	                (new WidgetFilterTimer(this, lCallback)).start();
	        	}
        	}

        } else if (("com.TorleDor.eyefilter.free.widget.filter.update").equals(lAction)) {

        	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(pContext);
            ComponentName componentName = new ComponentName(pContext, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            
            // onUpdate queries all ids again itself, so the ids gathered here are only passed
            // along.
            this.onUpdate(pContext, appWidgetManager, appWidgetIds);
        	
        } else {

            // Any other action starts FilterService without an event extra and then refreshes all
            // widgets.
            pContext.startService(new Intent(pContext, FilterService.class));
            
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(pContext);
            ComponentName componentName = new ComponentName(pContext, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            
            this.onUpdate(pContext, appWidgetManager, appWidgetIds);
            
        }
        
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        // Keeps the latest context in the field. The appWidgetIds argument is replaced by a fresh
        // query of every id for this provider.
        this.context = context;
        
        AppWidgetManager lAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName lComponentName = new ComponentName(context, getClass());
        int[] lAppWidgetIds = lAppWidgetManager.getAppWidgetIds(lComponentName);
        
        this.updateWidgets(context, lAppWidgetManager, lAppWidgetIds);
        
    }

}
