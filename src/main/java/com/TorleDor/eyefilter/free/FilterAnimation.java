/*
 * Shows a list screen of filter animation names loaded from a string array resource, after
 * applying the user's saved theme. Each name becomes a FilterAnimationItem whose type is its
 * one-based position. FilterAnimationAdapter renders them and FilterAnimationItemClickListener
 * handles taps; the toolbar's up button closes the screen.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

public class FilterAnimation extends AppCompatActivity
{
    Toolbar toolbar;

	private Activity activity;
    private Context appContext;
    private ListView listView;
    private String[] animationNames = new String[] {};

    // resolve theme color
    private int resolveThemeColor(int attr)
    {
        TypedValue typedValue = new TypedValue();
        Theme theme = getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        // Stays 0 when the attribute is missing or resolves to something other than a color int,
        // so the status bar would then get 0.
        int retVal=0;

        if( typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT )
            retVal = typedValue.data;

        return retVal;
    }

    // apply theme
    private void applyTheme()
    {
        SharedPreferences settings = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
        // The stored theme index, default 9, selects an entry of ThemeResources.themeStyles; an
        // index outside that array throws.
        int selTheme = settings.getInt("theme_style", 9);
        setTheme(ThemeResources.themeStyles[selTheme]);

        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        	getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
    }

    // build items
    private ArrayList buildItems()
    {
        ArrayList objects = new ArrayList();

        for (int i=0; i < animationNames.length;i++)
        {
            FilterAnimationItem filterAnimationItem = new FilterAnimationItem();
            filterAnimationItem.setName(animationNames[i]);
            // Types start at 1, so the first name is type 1 and the n-th is type n.
            filterAnimationItem.setType(i+1);
            objects.add(filterAnimationItem);
        }

        return objects;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setTheme must run before setContentView inflates the layout; otherwise the views keep
        // the manifest theme.
        applyTheme();

    	setContentView(R.layout.filter_animation);

        // get appContext
        appContext = getApplicationContext();
        activity = this;

        // init actionBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter_animation_title));

        // get animationNames
        animationNames = getResources().getStringArray(R.array.filter_animation_array);

        // init selected list item
        ArrayList objects = buildItems();

        // init listview
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new FilterAnimationAdapter(this, objects));
        listView.setOnItemClickListener(new FilterAnimationItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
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
