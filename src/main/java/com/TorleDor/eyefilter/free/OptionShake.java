/*
 * Activity screen for the shake feature: an on/off switch plus two spinners, one for how many
 * shakes are needed and one for the vibration choice. onCreate applies the saved theme before
 * inflating the layout. It wires the switch to ShakeToggleListener and each spinner to its own
 * listener, then shows the values held in Main.settings. onResume reads the switch state from
 * Main.settings again, so the switch matches the stored value whenever the screen returns to the
 * front.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class OptionShake extends android.support.v7.app.AppCompatActivity {

    public Context context;
    public TextView featureView;
    public Spinner shakeCountSpinner;

    Toolbar toolbar;

    public Spinner vibrationSpinner;
    public TextView titleView;

    /**
     * Static, so one reference is shared by every instance of this activity and is replaced each
     * time onCreate runs.
     */
    public static android.support.v7.widget.SwitchCompat shakeSwitch;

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
     * Must run before setContentView so the views pick up the style. The style index is read from
     * the private preference key theme_style, defaults to 9, and must be a valid index into
     * ThemeResources.themeStyles. The status bar color call exists only from Lollipop on.
     */
    private void applyTheme() {
        setTheme(ThemeResources.themeStyles[getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE).getInt("theme_style", 9)].intValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }

    public OptionShake() {
        this.context = this;
    }


    public void setupShakeCountSpinner() {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.shake_count_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        shakeCountSpinner.setAdapter(adapter);
    }

    public void bindShakeCountListener() {
        shakeCountSpinner.setOnItemSelectedListener(new ShakeCountListener());
    }



    public void setupVibrationSpinner() {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.shake_vibration_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        vibrationSpinner.setAdapter(adapter);
    }

    public void bindVibrationListener() {
        vibrationSpinner.setOnItemSelectedListener(new ShakeVibrationListener());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.option_shake);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbar acts as the action bar, with an up button and title
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.shake_title));

        titleView = (TextView) findViewById(R.id.txtShakeTitle);
        featureView = (TextView) findViewById(R.id.txtShakeFeature);

        shakeSwitch = (SwitchCompat) findViewById(R.id.shakeSwitch);
        shakeSwitch.setTextOn("");
        shakeSwitch.setTextOff("");
        // The listener is attached before setChecked below. Restoring the stored state therefore
        // reaches ShakeToggleListener whenever it changes the checked state.
        shakeSwitch.setOnCheckedChangeListener(new ShakeToggleListener(this));

        // Both branches clear the text and differ only in the checked state taken from
        // Main.settings.
        if (Main.settings.getShakeSwitch()) {
            shakeSwitch.setText("");
            shakeSwitch.setChecked(true);
        } else {
            shakeSwitch.setText("");
            shakeSwitch.setChecked(false);
        }

        shakeCountSpinner = (Spinner) findViewById(R.id.spinnerShakeCount);
        setupShakeCountSpinner();
        bindShakeCountListener();
        // Unlike the interval screen, the stored shake count is used directly as a zero-based
        // spinner position, so a stored 0 selects the first entry.
        shakeCountSpinner.setSelection(Main.settings.getShakeCount());

        vibrationSpinner = (Spinner) findViewById(R.id.spinnerShakeVibration);
        setupVibrationSpinner();
        bindVibrationListener();
        // The stored vibration value is likewise a zero-based position into the vibration array.
        vibrationSpinner.setSelection(Main.settings.getShakeVibration());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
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

        // Repeats the sync from onCreate so the switch reflects Main.settings each time this
        // screen is shown again.
        if (Main.settings.getShakeSwitch()) {
            this.shakeSwitch.setText("");
            this.shakeSwitch.setChecked(true);
        } else {
            this.shakeSwitch.setText("");
            this.shakeSwitch.setChecked(false);
        }
    }
}
