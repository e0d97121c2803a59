package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

import java.util.ArrayList;

/**
 * Settings screen for the flash widget, with a size spinner and a list of styles.
 */
public class WidgetFlashList extends android.support.v7.app.AppCompatActivity {

    Context appContext;
    private Activity activity;
    public ProDialog proDialog;

    Toolbar toolbar;


    private ListView listView;
    /**
     * Empty until onCreate loads the labels, so buildItems yields nothing if it is called earlier.
     */
    private String[] widgetNames = {};

    public Spinner sizeSpinner;

    // Get internal theme attributes from the parent appcompat theme
    private int resolveThemeColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        // Falls back to 0 when the attribute does not resolve to a colour int.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return typedValue.data;
        return 0;
    }

    // Applies the saved theme style
    private void applyTheme() {
        SharedPreferences prefs = getSharedPreferences("com.TorleDor.eyefilter.free", Context.MODE_PRIVATE);
        // Index into ThemeResources.themeStyles, valid from 0 to 26. The default of 9 selects
        // AppTheme_Blue.
        int style = prefs.getInt("theme_style", 9);

        // Must run before setContentView so the views inflate with this theme.
        setTheme(ThemeResources.themeStyles[style]);

        //custom status bar color on lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            int color = resolveThemeColor(R.attr.colorPrimaryDark);
            getWindow().setStatusBarColor(color);
        }
    }

    // Builds the items for the list
    private ArrayList buildItems() {
        ArrayList items = new ArrayList();

        for (int i=0; i < widgetNames.length; i++) {
            WidgetFlashItem iconItem = new WidgetFlashItem();
            iconItem.setName(widgetNames[i]);
            // Styles are 1-based: the first label gets style 1, the third gets style 3.
            iconItem.setStyle(i+1);
            items.add(iconItem);
        }
        return items;
    }

    // Sets up the spinner dropdown for the widget size
    public void setupSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(appContext, R.array.flash_widget_size_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        sizeSpinner.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();

        setContentView(R.layout.option_widget_flash_list);

        appContext = getApplicationContext();
        activity = this;

        proDialog = new ProDialog(activity);

        // Setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable up arrow button in actionbar of toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.flash_widget_title));

        // Setup the spinner
        sizeSpinner = (Spinner) findViewById(R.id.spinnerWidgetSize);
        // The adapter must be set before setSelection, or there is no position to select.
        setupSpinner();
        // The spinner position is the stored size itself, so it needs Main.settings and a value
        // below the array length.
        sizeSpinner.setSelection(Main.settings.getWidgetFlashSize());
        sizeSpinner.setOnItemSelectedListener(new WidgetFlashSelectListener(this));

        // Load the list labels
        widgetNames = getResources().getStringArray(R.array.flash_widget_array);

        // Build items
        ArrayList items = buildItems();

        // Build adapter
        listView = (ListView) findViewById(R.id.listView);
        // The items are built only after widgetNames is loaded just above. Built before that, the
        // list would be empty.
        listView.setAdapter(new WidgetFlashAdapter(this, items));

        // Create the list item click listener
        listView.setOnItemClickListener(new WidgetFlashItemClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Up link to go back to parent
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and reports the item as handled. Other items go to the
        // superclass.
        boolean result = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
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
