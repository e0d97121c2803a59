/*
 * Activity screen that lists the floating icon choices. onCreate applies the saved theme before
 * inflating the layout and turns the icon names from a string-array resource into NamedOption
 * rows. It shows them through QuickIconAdapter and lets QuickListItemClickListener handle taps.
 * Both Back and the toolbar up button finish the screen.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

import java.util.ArrayList;

public class QuickList extends android.support.v7.app.AppCompatActivity {

    Toolbar toolbar;
    /**
     * Empty until onCreate loads the resource array, so buildIconItems called earlier returns an
     * empty list.
     */
    private String[] iconNames = new String[0];

    private ListView listView;
    private android.app.Activity activity;
    private Context context;

    public ProDialog iconHelper;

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
     * Runs before setContentView so the inflated views use the style stored under theme_style,
     * which defaults to index 9. The status bar color call is guarded because it exists only from
     * Lollipop on.
     */
    private void applyTheme() {
        setTheme(ThemeResources.themeStyles[getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE).getInt("theme_style", 9)].intValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }

    /**
     * Values start at 1: names {x, y, z} become values 1, 2 and 3, while their list positions are
     * 0, 1 and 2.
     */
    private ArrayList buildIconItems() {
        ArrayList items = new ArrayList();
        NamedOption namedOption;
        for (int i = 0; i < this.iconNames.length; i++) {
            namedOption = new NamedOption();
            namedOption.setName(iconNames[i]);
            namedOption.setValue(i + 1);
            items.add(namedOption);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.quick_icon);
        context = getApplicationContext();
        activity = this;
        iconHelper = new ProDialog(activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbar acts as the action bar, with an up button and title
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.floating_icon_title));

        // Loaded before buildIconItems, which reads this field.
        this.iconNames = getResources().getStringArray(R.array.floating_icon_array);

        ArrayList iconItems = buildIconItems();
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(new QuickIconAdapter(this, iconItems));
        this.listView.setOnItemClickListener(new QuickListItemClickListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Returning false reports every key, Back included, as
        // unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up finishes the screen instead of navigating to a declared parent, so the user
            // returns to whatever opened it.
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
