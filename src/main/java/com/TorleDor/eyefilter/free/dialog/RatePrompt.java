/*
 * Counts launches in a dedicated preferences file and shows a three-button rating dialog once
 * enough have occurred, unless the user already rated or declined. The same editor goes to each
 * listener, which commits after this caller does: rating or declining sets dontshowagain, remind
 * later rewinds the counter.
 */
package com.TorleDor.eyefilter.free.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import com.TorleDor.eyefilter.free.R;

public class RatePrompt {

	public static void checkAndShowRate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.TorleDor.eyefilter.free.rate", 0);
		if (!prefs.getBoolean("dontshowagain", false)) {
			SharedPreferences.Editor ed = prefs.edit();
			// increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			ed.putLong("launch_count", launch_count);

			// get date
			Long date_firstLaunch = prefs.getLong("date_first_launch", 0L);
			// Zero means no launch was recorded yet, so the first counted call stores the current
			// time.
			if (date_firstLaunch == 0L) {
				date_firstLaunch = System.currentTimeMillis();
				ed.putLong("date_first_launch", date_firstLaunch);
			}

			// prompt me if enough launches & elapsed time
			if (launch_count >= 7
					&& System.currentTimeMillis() >= date_firstLaunch + 0L) {
				// The counter reaches 7 on the seventh counted launch; the time check adds zero,
				// so it holds whenever the clock is at or past the first launch.
				showRateDialog(context, ed);
			}
			// show() does not block, so this count is committed before any button is pressed.
			ed.commit();
		}
	}

	public static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		AlertDialog.Builder diag = new AlertDialog.Builder(context);

		String msgHtml1 = context.getString(R.string.rate_message_1) + "<br>";
		String msgHtml2 = context.getString(R.string.app_name)
				+ context.getString(R.string.rate_message_2) + "<br>";
		String msgHtml3 = context.getString(R.string.rate_message_3) + "<br>";
		String msgHtml4 = context.getString(R.string.rate_message_4);

		String msgHtml = msgHtml1 + msgHtml2 + msgHtml3 + msgHtml4;

		diag.setMessage(
				Html.fromHtml("<font color='#5c5c5c'>" + msgHtml + "</font>"))
				.setTitle(context.getString(R.string.app_name))
				.setIcon(context.getApplicationInfo().icon).setCancelable(false)
				.setPositiveButton(R.string.rate_yes,
						new RateNowListener(editor, context))
				.setNeutralButton(R.string.rate_later,
						new RemindLaterListener(editor))
				.setNegativeButton(R.string.rate_no,
						new DontShowAgainListener(editor));

		diag.create().show();
	}
}
