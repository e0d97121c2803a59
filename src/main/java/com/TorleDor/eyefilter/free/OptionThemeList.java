/*
 * Activity screen that lists the available themes. onCreate applies the currently saved theme
 * before inflating the layout and reads theme names from a string-array resource. It wraps each
 * name in a ThemeItem, shows the list through ThemeAdapter, and lets ThemeItemClickListener handle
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

public class OptionThemeList extends android.support.v7.app.AppCompatActivity {

    private Context context;
    Toolbar toolbar;
    public ProDialog themeHelper;

    /**
     * Empty until onCreate loads the names, so building items earlier gives an empty list.
     */
    private String[] themeNames = new String[0];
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
     * Runs before setContentView so the list is drawn in the style stored under theme_style, which
     * defaults to index 9. The status bar color is set only on Lollipop and later.
     */
    private void applyTheme() {
        setTheme(ThemeResources.themeStyles[getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE).getInt("theme_style", 9)].intValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }

    /**
     * Indexes start at 1, so the third name gets index 3 while its list position is 2.
     */
    private ArrayList buildThemeItems() {
        ArrayList items = new ArrayList();
        ThemeItem themeItem;
        for (int i = 0; i < this.themeNames.length; i++) {
            themeItem = new ThemeItem();
            themeItem.setName(themeNames[i]);
            themeItem.setIndex(i + 1);
            items.add(themeItem);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.option_theme);
        context = getApplicationContext();
        activity = this;
        themeHelper = new ProDialog(activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbar acts as the action bar, with an up button and title
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter_theme_title));

        // Names are loaded before buildThemeItems runs, since it reads this field.
        this.themeNames = getResources().getStringArray(R.array.filter_theme_array);

        ArrayList themeItems = buildThemeItems();
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(new ThemeAdapter(this, themeItems));
        this.listView.setOnItemClickListener(new ThemeItemClickListener(this));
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
