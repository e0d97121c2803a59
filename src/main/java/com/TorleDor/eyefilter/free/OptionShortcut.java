/*
 * Activity screen that lists the shortcut choices in a ListView. onCreate applies the saved theme
 * before inflating the layout and reads the label array and a shared prefix from resources. It
 * turns these into ShortcutItem rows for ShortcutAdapter and lets ShortcutItemClickListener handle
 * taps. A ProDialog is created for the activity before the list is built.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ListView;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

import java.util.ArrayList;

public class OptionShortcut extends android.support.v7.app.AppCompatActivity {

    Context context;
    Toolbar toolbar;
    public ProDialog shortcutHelper;

    /**
     * Empty until onCreate loads the resource array, so buildShortcutItems called before then
     * returns an empty list.
     */
    String[] shortcutLabels = new String[0];
    private String labelPrefix;
    private ListView listView;
    private android.app.Activity activity;

    /**
     * Returns the color int of a theme attribute, or 0 when it is missing or not a color.
     */
    private int resolveThemeColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        // only color values are returned
        if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return 0;
        }
        return typedValue.data;
    }

    /**
     * Runs before setContentView so the layout uses the style stored under theme_style, which
     * defaults to index 9. The status bar color is set only on Lollipop and later.
     */
    private void applyTheme() {
        setTheme(ThemeResources.themeStyles[getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE).getInt("theme_style", 9)].intValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }

    /**
     * Each row is named prefix, a space, then the label, and is numbered from 1. Labels {a, b}
     * with prefix P give "P a" at position 1 and "P b" at position 2.
     */
    private ArrayList buildShortcutItems() {
        ArrayList items = new ArrayList();
        ShortcutItem shortcutItem;
        for (int i = 0; i < this.shortcutLabels.length; i++) {
            shortcutItem = new ShortcutItem();
            shortcutItem.setName(this.labelPrefix + " " + this.shortcutLabels[i]);
            shortcutItem.setPosition(i + 1);
            items.add(shortcutItem);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.option_shortcut);
        // context holds the application context, while activity holds this screen, which is what
        // ProDialog receives.
        context = getApplicationContext();
        activity = this;
        shortcutHelper = new ProDialog(this.activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbar acts as the action bar, with an up button and title
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.setting_title_shortcut));

        // Both the labels and the prefix must be loaded before buildShortcutItems, which reads
        // both fields.
        this.shortcutLabels = getResources().getStringArray(R.array.filter_shortcut_array);
        this.labelPrefix = getResources().getString(R.string.filter_shortcut_prefix);

        ArrayList shortcutItems = buildShortcutItems();
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(new ShortcutAdapter(this, shortcutItems));
        this.listView.setOnItemClickListener(new ShortcutItemClickListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
