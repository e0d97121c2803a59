/*
 * Creates a home screen shortcut for the tapped entry. It builds an intent for
 * OptionShortcutService that carries the position plus one, and wraps it with a label and the app
 * icon in an install-shortcut broadcast. After sending the broadcast it closes the screen and
 * shows a toast that names the shortcut.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final OptionShortcut shortcut;

    ShortcutItemClickListener(OptionShortcut optionShortcut) {
        shortcut = optionShortcut;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Shortcut
        Intent shortcutListIntent = new Intent(shortcut.context,
                OptionShortcutService.class);
        // Passed as position plus one, so the first entry sends 1 and 0 is never sent.
        shortcutListIntent.putExtra("shortcutFilterService",
                position + 1);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutListIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                shortcut.shortcutLabels[position]);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(shortcut.context,
                        R.drawable.ic_launcher));
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.context.sendBroadcast(intent);

        shortcut.finish();

        Toast.makeText(
                shortcut.context,
                shortcut.getResources().getString(
                        R.string.filter_shortcut_prefix)
                        + " "
                        + shortcut.shortcutLabels[position]
                        + " "
                        + shortcut.getResources().getString(
                                R.string.filter_shortcut_icon_alert),
                Toast.LENGTH_SHORT).show();
    }

}
