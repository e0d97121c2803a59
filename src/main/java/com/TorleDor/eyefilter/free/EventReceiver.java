/*
 * Handles system and app broadcasts to drive the filter services. Boot starts FilterService.
 * Screen on and off events are forwarded to QuickService or OptionExceptService only while those
 * are running. Scheduled alarm broadcasts apply a stored alarm's settings: the intent extras carry
 * the filter values, while the database row for the alarm index decides whether the alarm is still
 * enabled and whether it turns the filter on or off. Every outcome reaches a service through
 * startService with an integer "actionEvent" extra. Filter values are written to FilterSettings
 * before FilterService is started, so the service can read them.
 */
package com.TorleDor.eyefilter.free;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.TorleDor.eyefilter.free.db.EyeFilterDatabase;

import java.util.Calendar;
import java.util.List;

public class EventReceiver extends BroadcastReceiver
{	 private void onRestartEvent(Context context)
     {
     }

	public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action == null)
            return;

        // These are separate ifs rather than else-ifs, but since the action strings all differ, at
        // most one branch matches per broadcast.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED))
            startFilterOnBoot(context);

        if (action.equals(Intent.ACTION_PACKAGE_ADDED))
        	;

        if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
        	;

        if (action.equals(Intent.ACTION_PACKAGE_REPLACED))
            onRestartEvent(context);

        if (action.equals(Intent.ACTION_SCREEN_ON))
        	sendScreenOnEvent(context);

        if (action.equals(Intent.ACTION_SCREEN_OFF))
        	sendScreenOffEvent(context);

        if (action.equals("ACTION.Restart.FilterService"))
        	onRestartEvent(context);

		if (action.equals("ACTION.Alram.FilterService"))
        {
			Bundle extras = intent.getExtras();

			if (extras != null)
			{
				// Missing keys read as 0 for ints and false for booleans, so an alarm broadcast
				// without "alramOneTime" is handled as a repeating alarm.
				int alramIdx = extras.getInt("alramIdx");
				int alramFilterIntensity = extras.getInt("alramFilterIntensity");
				int alramFilterScreenDim = extras.getInt("alramFilterScreenDim");
				int alramFilterType = extras.getInt("alramFilterType");
				int alramFilterColor = extras.getInt("alramFilterColor");
				int alramFilterMode = extras.getInt("alramFilterMode");
				boolean alramOneTime = extras.getBoolean("alramOneTime");
				boolean alramFilterSwitch = extras.getBoolean("alramFilterSwitch");
				FilterSettings settings = new FilterSettings(context);
				Cursor c;
				EyeFilterDatabase db;
				String sAlramFilterSwitch = "N";
				String sAlramFlag = "N";

				db = new EyeFilterDatabase(context);
				db = db.open();
				c = db.selectAlarm(alramIdx);

				// If the alarm index has several rows, the loop leaves the values of the last row;
				// if it has none, both strings stay "N" and no filter change follows.
				if (c.moveToFirst())
				{
					for (int i = 0; i < c.getCount(); i++)
					{
						sAlramFilterSwitch = c.getString(c.getColumnIndex("alramFilterSwitch"));
						sAlramFlag = c.getString(c.getColumnIndex("alramFlag"));
						c.moveToNext();
					}
				}
				c.close();

				if (alramOneTime)
				{
					// A one-time alarm is deleted as soon as it fires, before the enabled check,
					// so it is removed even when its row flag or the global reservation switch is
					// off.
					db.deleteAlarm(alramIdx);

					// Changes apply only when the alarm row is flagged "Y" and the global
					// reservation switch is on. The row's switch then picks start or stop; on
					// start, mode 1 writes expert intensity and dim, and any other mode writes
					// only the auto value.
					if (sAlramFlag.equals("Y") && settings.getReservationSwitch())
					{
						if (sAlramFilterSwitch.equals("Y"))
						{
							if (alramFilterMode == 1)
							{
								settings.setFilterExpertIntensityValue(alramFilterIntensity);
								settings.setFilterExpertBrightnessValue(alramFilterScreenDim);
							}
							else
								settings.setFilterAutoValue(alramFilterIntensity);

							startFilterOnAlarm(context);
						}
						else
						{
							// The switch is saved as off before the stop event is sent to
							// FilterService.
							settings.setFilterSwitch(false);
							stopFilterOnAlarm(context);
						}
					}
				}
				else
				{
					boolean[] alramDayOfWeek;
					alramDayOfWeek = extras.getBooleanArray("alramDayOfWeek");
					Calendar now = Calendar.getInstance();
					// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday and is used directly
					// as the array index, so the array must be laid out for those indices; a null
					// array or an index outside it skips the alarm for today.
					int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);

					if (sAlramFlag.equals("Y") && settings.getReservationSwitch())
					{
						if (alramDayOfWeek != null && dayOfWeek >= 0 && dayOfWeek < alramDayOfWeek.length && alramDayOfWeek[dayOfWeek])
						{
							if (sAlramFilterSwitch.equals("Y"))
							{
								if (alramFilterMode == 1)
								{
									settings.setFilterExpertIntensityValue(alramFilterIntensity);
									settings.setFilterExpertBrightnessValue(alramFilterScreenDim);
								}
								else
									settings.setFilterAutoValue(alramFilterIntensity);

								startFilterOnAlarm(context);
							}
							else
							{
								settings.setFilterSwitch(false);
								stopFilterOnAlarm(context);
							}
						}
					}
				}
			}
        }
    }

    private void startFilterOnBoot(Context context)
    {
		Intent service = new Intent(context, FilterService.class);
		service.putExtra("actionEvent", 30000);
		context.startService(service);
    }

    private void startFilterOnAlarm(Context context)
    {
		Intent service = new Intent(context, FilterService.class);
		service.putExtra("actionEvent", 30002);
		context.startService(service);
    }

    private void stopFilterOnAlarm(Context context)
    {
		Intent service = new Intent(context, FilterService.class);
		service.putExtra("actionEvent", 10002);
		context.startService(service);
    }

    private void sendScreenOnEvent(Context context)
    {
        // getRunningServices with Integer.MAX_VALUE lists every running service so the class-name
        // checks can find this app's QuickService and OptionExceptService; when neither is
        // running, no intent is sent, so screen events do not start them.
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServices = mgr.getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < runningServices.size(); i++)
        {
            if ((runningServices.get(i).service.getClassName()).equals("com.TorleDor.eyefilter.free.QuickService"))
            {
                Intent quickService = new Intent(context, QuickService.class);
                quickService.putExtra("actionEvent", 20004);
                context.startService(quickService);
            }

            if ((runningServices.get(i).service.getClassName()).equals("com.TorleDor.eyefilter.free.OptionExceptService"))
            {
                Intent oesService = new Intent(context, OptionExceptService.class);
                oesService.putExtra("actionEvent", 20004);
                context.startService(oesService);
            }
        }
    }

    private void sendScreenOffEvent(Context context)
    {
        // Same scan as sendScreenOnEvent, but sends actionEvent 20005 instead of 20004.
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServices = mgr.getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < runningServices.size(); i++)
        {
            if ((runningServices.get(i).service.getClassName()).equals("com.TorleDor.eyefilter.free.QuickService"))
            {
                Intent quickService = new Intent(context, QuickService.class);
                quickService.putExtra("actionEvent", 20005);
                context.startService(quickService);
            }

            if ((runningServices.get(i).service.getClassName()).equals("com.TorleDor.eyefilter.free.OptionExceptService"))
            {
                Intent oesService = new Intent(context, OptionExceptService.class);
                oesService.putExtra("actionEvent", 20005);
                context.startService(oesService);
            }
        }
    }
}
