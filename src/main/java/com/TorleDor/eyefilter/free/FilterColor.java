/*
 * Lets the user pick a filter color from either a basic list or an extended list, chosen through
 * two options-menu entries, and pushes the result straight to the running filter. The current list
 * mode, the selected color type and a tip-seen flag live in the shared Main.settings, so this
 * screen reads and writes state that other screens use. Switching modes translates the stored
 * color type between the two numbering schemes and rebuilds the adapter. It then applies the color
 * through FilterService's static methods and sets an OK result carrying "result" 60000 for the
 * caller.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

import java.util.ArrayList;

public class FilterColor extends AppCompatActivity
{
    Toolbar toolbar;

    public ProDialog colorHelper;
	private Activity activity;
    private Context appContext;
    private ListView listView;
    private ImageView tipImage;

    /**
     * These two ids serve both as options-menu item ids and as the stored extend-flag values, so
     * onOptionsItemSelected can compare the clicked id directly with getFilterColorExtendFlag.
     */
    private final int basicModeId = 0;
    private final int extendModeId = 1;

    private String[] extendNames = new String[] {};
    private String[] basicNames = new String[] {};

    // resolve theme color
    private int resolveThemeColor(int attr)
    {
        TypedValue typedValue = new TypedValue();
        Theme theme = getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        int retVal=0;

        if( typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT )
            retVal = typedValue.data;

        return retVal;
    }

    // apply theme
    private void applyTheme()
    {
        SharedPreferences settings = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
        int selTheme = settings.getInt("theme_style", 9);
        setTheme(ThemeResources.themeStyles[selTheme]);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        	getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
    }

    // build items
    private ArrayList buildItems()
    {
        ArrayList objects = new ArrayList();
        
        // Any stored flag other than extendModeId, including an unexpected value, falls back to
        // the basic list.
        if (Main.settings.getFilterColorExtendFlag() == extendModeId)
        {
            for (int i=0; i < extendNames.length;i++)
            {
                FilterColorItem filterColorItem = new FilterColorItem();
                filterColorItem.setName(extendNames[i]);
                // Types are one-based positions within the active list, so the same type number
                // means different colors in basic and extended mode; that is why mode switches
                // remap the stored type.
                filterColorItem.setType(i+1);
                objects.add(filterColorItem);
            }
        }
        else
        {
            for (int i=0; i < basicNames.length;i++)
            {
                FilterColorItem filterColorItem = new FilterColorItem();
                filterColorItem.setName(basicNames[i]);
                filterColorItem.setType(i+1);
                objects.add(filterColorItem);
            }
        }

        return objects;
    }

    // return result
    final void returnResult()
    {
        // Expert mode applies the expert intensity through applyScreenColor, otherwise the auto
        // value through applyFilterColor; either way it reads the settings after any type change
        // the caller has just made.
        if (Main.settings.getFilterExpertMode())
            FilterService.applyScreenColor(Main.settings.getFilterExpertIntensityValue());
        else
            FilterService.applyFilterColor(Main.settings.getFilterAutoValue());

        // The result is put on the intent that launched this activity and returned with RESULT_OK;
        // setResult does not finish the activity, so the caller receives it when the user leaves.
        Intent intent = getIntent();
        intent.putExtra("result", 60000);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        applyTheme();

    	setContentView(R.layout.filter_color);

        // get appContext
        appContext = getApplicationContext();
        activity = this;
        colorHelper = new ProDialog(activity);

        // init actionBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter_type_title));

        // init color tip
        tipImage = (ImageView) findViewById(R.id.imgTip);

        // The bounce animation on the tip image plays until the user first picks a mode, which
        // saves the flag so the tip is hidden on later launches.
        if (!Main.settings.getFilterColorTipFlag())
        {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            tipImage.startAnimation(anim);
        }
        else
            tipImage.setVisibility(View.GONE);

        // get basicNames
        basicNames = getResources().getStringArray(R.array.filter_type_array);

        // get extendNames
        extendNames = getResources().getStringArray(R.array.filter_type_extend_array);

        // init selected list objects
        ArrayList objects = buildItems();

        // init listview
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new FilterColorAdapter(this, objects));
        listView.setOnItemClickListener(new FilterColorItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
        // Item ids 0 and 1 are basicModeId and extendModeId; the order values 1 and 2 keep basic
        // listed first.
        menu.add (0, basicModeId, 1, getResources().getString(R.string.filter_color_basic_mode));
        menu.add (0, extendModeId, 2, getResources().getString(R.string.filter_color_extend_mode));

        return true;
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // get id
        int menuId = item.getItemId();

        // basic style
    	if (menuId == basicModeId)
    	{
            // Choosing either mode counts as having seen the tip, so the flag is saved and the tip
            // image's background is cleared.
            if (!Main.settings.getFilterColorTipFlag())
            {
                Main.settings.setFilterColorTipFlag(true);
                tipImage.setBackground(null);
            }

            // Nothing is remapped or rebuilt when the chosen mode is already active, but the color
            // is still reapplied and the result set below.
            if (Main.settings.getFilterColorExtendFlag() != menuId)
            {
                // map the extended color type back to its basic group
                if (Main.settings.getFilterColorType() == 4 || Main.settings.getFilterColorType() == 5 || Main.settings.getFilterColorType() == 6 || Main.settings.getFilterColorType() == 7)
                	Main.settings.setFilterColorType(1);
                else if (Main.settings.getFilterColorType() == 8 || Main.settings.getFilterColorType() == 9 || Main.settings.getFilterColorType() == 10 || Main.settings.getFilterColorType() == 11)
                	Main.settings.setFilterColorType(2);
                else if (Main.settings.getFilterColorType() == 12 || Main.settings.getFilterColorType() == 13 || Main.settings.getFilterColorType() == 14 || Main.settings.getFilterColorType() == 15)
                	Main.settings.setFilterColorType(3);
                else if (Main.settings.getFilterColorType() == 16 || Main.settings.getFilterColorType() == 17 || Main.settings.getFilterColorType() == 18 || Main.settings.getFilterColorType() == 19)
                	Main.settings.setFilterColorType(4);
                else if (Main.settings.getFilterColorType() == 20 || Main.settings.getFilterColorType() == 21 || Main.settings.getFilterColorType() == 22 || Main.settings.getFilterColorType() == 23)
                	Main.settings.setFilterColorType(5);
                else if (Main.settings.getFilterColorType() == 24 || Main.settings.getFilterColorType() == 25 || Main.settings.getFilterColorType() == 26 || Main.settings.getFilterColorType() == 27)
                	Main.settings.setFilterColorType(6);
                else if (Main.settings.getFilterColorType() == 28 || Main.settings.getFilterColorType() == 29 || Main.settings.getFilterColorType() == 30 || Main.settings.getFilterColorType() == 31)
                	Main.settings.setFilterColorType(7);
                else
                	Main.settings.setFilterColorType(0);

                // Extended types 4 to 31 come in runs of four, and each run folds to one basic
                // type: 13 falls in 12 to 15 and becomes 3, and 31 becomes 7. Types 0 to 3 or
                // above 31 become 0. The flag is saved after the remap so that buildItems lists
                // the basic names.
                Main.settings.setFilterColorExtendFlag(basicModeId);

                // init selected list objects
                ArrayList objects = buildItems();
                listView.setAdapter(new FilterColorAdapter(this, objects));
            }

            returnResult();
    	}
    	// extend style
    	else if (menuId == extendModeId)
    	{
            if (!Main.settings.getFilterColorTipFlag())
            {
                Main.settings.setFilterColorTipFlag(true);
                tipImage.setBackground(null);
            }

            if (Main.settings.getFilterColorExtendFlag() != menuId)
            {
                // map the basic color type to the first type of its extended group
            	if (Main.settings.getFilterColorType() == 1)
                	Main.settings.setFilterColorType(4);
            	else if (Main.settings.getFilterColorType() == 2)
                	Main.settings.setFilterColorType(8);
            	else if (Main.settings.getFilterColorType() == 3)
                	Main.settings.setFilterColorType(12);
            	else if (Main.settings.getFilterColorType() == 4)
                	Main.settings.setFilterColorType(16);
            	else if (Main.settings.getFilterColorType() == 5)
                	Main.settings.setFilterColorType(20);
            	else if (Main.settings.getFilterColorType() == 6)
                	Main.settings.setFilterColorType(24);
            	else if (Main.settings.getFilterColorType() == 7)
                	Main.settings.setFilterColorType(28);
            	else
                	Main.settings.setFilterColorType(0);

                // Each basic type b from 1 to 7 becomes 4 × b, the first of its extended run, so 3
                // becomes 12, and folding back through the basic branch returns 3; 0 or anything
                // above 7 becomes 0.
                Main.settings.setFilterColorExtendFlag(extendModeId);

                // init selected list objects
                ArrayList objects = buildItems();
                listView.setAdapter(new FilterColorAdapter(this, objects));
            }

            returnResult();
    	}
    	// back
    	else
		{
            // Any other id, including the toolbar's up button, closes the screen.
            finish();
		}

        // Returning true marks every item, up included, as handled here.
        return true;
    }

	@Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
