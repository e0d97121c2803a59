/*
 * Activity screen where the user picks the filter interval from a drop-down list. onCreate applies
 * the saved theme before inflating the layout and makes the toolbar the action bar. It then fills
 * the spinner from a string-array resource, binds FilterIntervalListener, and preselects the entry
 * that matches the interval stored in Main.settings.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class OptionSensitivity extends android.support.v7.app.AppCompatActivity {

    public Context context;

    Toolbar toolbar;
    public Spinner intervalSpinner;

    /**
     * Resolves a theme attribute, following references, and returns its color int. An attribute
     * that is missing or resolves to a non-color type yields 0.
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
     * Must run before setContentView so the inflated views use the chosen style. The style index
     * comes from the private preference key theme_style, defaults to 9, and must lie within
     * ThemeResources.themeStyles. The status bar color call exists only from Lollipop on, hence
     * the version check.
     */
    private void applyTheme() {
        setTheme(ThemeResources.themeStyles[getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE).getInt("theme_style", 9)].intValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }

    public OptionSensitivity() {
        this.context = this;
    }

    public void setupIntervalSpinner() {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.filter_interval_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        intervalSpinner.setAdapter(adapter);
    }

    public void bindIntervalListener() {
        intervalSpinner.setOnItemSelectedListener(new FilterIntervalListener());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.option_sensitivity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbar acts as the action bar, with an up button and title
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter_interval));

        intervalSpinner = (Spinner) findViewById(R.id.spinnerInterval);
        setupIntervalSpinner();
        bindIntervalListener();

        // Spinner positions start at 0 while the stored interval starts at 1. A stored interval of
        // 1 therefore selects the first entry, and 3 selects the third.
        intervalSpinner.setSelection(Main.settings.getFilterInterval() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Every key, Back included, is still reported as unhandled by
        // returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up button enabled in onCreate simply finishes, so the user returns to whatever
            // screen opened this one.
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
