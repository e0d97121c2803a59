/*
 * Settings screen for the filter widget's size and style. onCreate applies the saved theme, fills
 * a spinner from a size array resource with the stored size preselected, and lists one
 * WidgetFilterItem per name in a style array resource. Selection and item clicks are handled by
 * WidgetFilterSelectListener and WidgetFilterItemClickListener, which both receive this activity.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.TorleDor.eyefilter.free.dialog.ProDialog;

import java.util.ArrayList;

public class WidgetFilterList extends android.support.v7.app.AppCompatActivity {

	// 액션바
	Toolbar toolbar;

	// 콘텍스트
    Context context;

    // 액티비티
    private Activity activity;

	// 설정
	public ProDialog proDialog;

	public Spinner sizeSpinner;
	
    private int resolveThemeColor(int resId) {
        // Returns the theme attribute's color int after following references, or 0 (transparent
        // ARGB) when the attribute resolves to something that is not a color.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(resId, typedValue, true);
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        } else {
            return 0;
        }
    }
    
    private void applyTheme() {
        // Must run before setContentView so the inflated views take the theme. A missing
        // preference falls back to index 9.
        SharedPreferences lPrefs = getSharedPreferences("com.TorleDor.eyefilter.free", MODE_PRIVATE);
        int lCurrentTheme = lPrefs.getInt("theme_style", 9);
        setTheme(ThemeResources.themeStyles[lCurrentTheme].intValue());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(resolveThemeColor(R.attr.colorPrimaryDark));
        }
    }
    
	private ListView listView;

	/**
	 * Empty until onCreate loads the style names, so buildItemList called earlier returns an empty
	 * list.
	 */
	private String[] widgetNames = {};

    private ArrayList buildItemList() {

        // Numbers styles from 1 in list order, so position p holds style p+1. For example, names
        // {"A","B","C"} give styles 1, 2 and 3.
        ArrayList list = new ArrayList();

        for (int i = 0; i < widgetNames.length; i++) {
            WidgetFilterItem wi = new WidgetFilterItem();
            wi.setName(widgetNames[i]);
            wi.setStyle((i+1));
            list.add(wi);
        }

        return list;

    }

	public void setupSizeSpinner() {
		
		// Uses the application context, so it needs context and sizeSpinner assigned before it is
		// called.
		ArrayAdapter<CharSequence> lAdapter = ArrayAdapter.createFromResource(this.context, R.array.filter_widget_size_array,
		R.layout.spinner_item);
		lAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		sizeSpinner.setAdapter(lAdapter);
		
	}
    
    // 액션바와 레이아웃 설정
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		applyTheme();
		
        setContentView(R.layout.option_widget_filter_list);

        // 콘텍스트
        context = getApplicationContext();

		// 액티비티
		activity = this;

		// 설정
		proDialog = new ProDialog(activity);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String lActionTitle = getResources().getString(R.string.filter_widget_title);
		getSupportActionBar().setTitle(lActionTitle);

		// -------------------------------------------------------
        // 위젯 크기
        // -------------------------------------------------------

        sizeSpinner = (Spinner) findViewById(R.id.spinnerWidgetSize);
        setupSizeSpinner();
		// The stored size is used directly as the position, so size 0 selects the first entry and
		// size 2 the third. The adapter must already be set for the selection to apply.
		sizeSpinner.setSelection(Main.settings.getWidgetFilterSize());
		sizeSpinner.setOnItemSelectedListener(new WidgetFilterSelectListener(this));
		
        // -------------------------------------------------------
        // 위젯 스타일
        // -------------------------------------------------------

        widgetNames = getResources().getStringArray(R.array.filter_widget_array);
        // widgetNames is filled on the line above, so the list has one item per style name.
        ArrayList dataList = buildItemList();

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new WidgetFilterAdapter(this, dataList));
        listView.setOnItemClickListener(new WidgetFilterItemClickListener(this));
        
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		boolean result;
		
		switch (id) {
		// The up arrow only finishes the activity, since choices are handled by the listeners.
		case android.R.id.home:
			finish();
			result = true;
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
        Log.d("WidgetFilterList","onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
}
