/*
 * Manages the screen for excluding apps: a switch turns the feature on or off, and while it is on
 * an ExceptLoadTask fills a list through AppListAdapter. The on/off state lives in the static
 * Main.settings, so Main must have created it first. enableExcept and disableExcept update that
 * setting, the texts and OptionExceptService together. refreshAppList reads the stored package
 * names from FilterService's database into appList. Two overflow items switch selectedMode between
 * downloaded and all apps, and each switch reloads the list while the feature is on.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.PermissionTaskDialog;

import java.util.ArrayList;
import java.util.List;

public class OptionExcept extends android.support.v7.app.AppCompatActivity {

    static final String TAG = OptionExcept.class.getSimpleName();
    Context appContext;
    private Activity activity;
    PackageManager packageManager;
    private View loadingView;
    /**
     * Serves both as mode value and as menu item id, so the two must stay distinct.
     */
    private final int modeDownloaded = 0;
    private final int modeAll = 1;
    /**
     * The screen starts in all-apps mode.
     */
    int selectedMode = modeAll;
    private ListView listView = null;
    AppListAdapter adapter = null;
    /**
     * Holds the package-name strings read by refreshAppList.
     */
    List appList = new ArrayList(); // 어댑터 사용시 리스트
    Toolbar toolbar;
    public PermissionTaskDialog dialog;
    public String packageName;
    AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener( this );

    /**
     * Static so disableExcept can cancel the most recent load, whichever instance started it.
     */
    public static AsyncTask loadTask = null;
    public TextView toggleTitle;
    public TextView toggleFeature;
    public static SwitchCompat toggleSwitch;

    @TargetApi( Build.VERSION_CODES.LOLLIPOP_MR1 )
    public static boolean hasUsageStatsPermission( Context context ) {

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports the mode instead of throwing; only MODE_ALLOWED counts, so a
        // default or ignored mode gives false.
        int mode = appOps.checkOpNoThrow( AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    void setLoadingVisible( boolean visible ){

        // Exactly one of the two views is visible after each call.
        if( visible ){
            loadingView.setVisibility( View.VISIBLE );
            listView.setVisibility( View.GONE );
        }else{
            listView.setVisibility( View.VISIBLE );
            loadingView.setVisibility( View.GONE );
        }
    }

    // 테마 속성의 색상 값을 가져오는 함수
    private int resolveThemeColor(int attrRes) {

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrRes, typedValue, true);

        // A missing attribute or a non-color value yields transparent.
        if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT ||
                typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return Color.TRANSPARENT;
        }

        return typedValue.data;

    }

    private void applyTheme(){

        SharedPreferences settings = getSharedPreferences( "com.TorleDor.eyefilter.free", Context.MODE_PRIVATE );
        int themeStyle = settings.getInt( "theme_style", 9 );
        setTheme( ThemeResources.themeStyles[ themeStyle ]);

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Window window = getWindow();
            window.setStatusBarColor( resolveThemeColor( R.attr.colorPrimaryDark ));
        }

    }

    // 메뉴 생성
    @Override
    public boolean onCreateOptionsMenu( Menu menu ){

        // The item ids are the mode values and the orders place downloaded first.
        menu.add( 0, modeDownloaded, 1, getResources().getString( R.string.filter_except_app_download ) );
        menu.add( 0, modeAll, 2, getResources().getString( R.string.filter_except_app_all ) );
        return true;
    }

    // 각 메뉴에서 선택했을때 인자값 변경
    @Override
    public boolean onOptionsItemSelected( MenuItem item ){

        int id = item.getItemId();
        // Picking a mode always records it but reloads the list only while the feature is switched
        // on.
        if ( id == modeDownloaded ) {
            selectedMode = modeDownloaded;
            if( Main.settings.getAppTaskSwitch() ) {
                startLoadTask();
            }
        } else if( id == modeAll ){
            selectedMode = modeAll;
            if( Main.settings.getAppTaskSwitch() ) {
                startLoadTask();
            }
        } else {
            // Any other id, including the toolbar's up arrow, finishes the screen.
            finish();
        }
        return true;
    }

    public void showDialog( String title, String feature, String buttonName, boolean disableButton ){

        dialog.setCancelable( false );
        dialog.setTitleText( title );          // 다이얼로그 제목 설정
        dialog.setMessageText( feature );        // 다이얼로그 특징 설정
        dialog.setOneButtonText( buttonName );     // 다이얼로그 버튼 이름 설정

        // 하나의 버튼 사용 여부와 버튼 배경색을 설정.
        dialog.setOneButtonState( disableButton, ContextCompat.getColor( this.activity, ThemeResources.primaryColors[ Main.settings.getThemeStyle() ] ) );
        dialog.showCloseButton( new ExceptCancelClickListener( this ) );   // 첫번째 버튼
        dialog.showOneButton( new ExceptConfirmClickListener( this ) );     // 두번째 버튼
        dialog.setOnKeyListener( new ExceptDialogKeyListener( this ) ); // 키 입력 리스너
        dialog.show();  // 다이얼로그 보여주기

    }

    public void enableExcept(){

        // The setting is saved before the load starts, so the task and the service see the feature
        // as on.
        Main.settings.setAppTaskSwitch( true );
        startLoadTask();
        toggleTitle.setText( R.string.filter_except_toggle_title_on );
        toggleFeature.setText( R.string.filter_except_toggle_feature_on );
        Intent eventIntent = new Intent( appContext, OptionExceptService.class );
        eventIntent.putExtra( "AppTask", true );
        appContext.startService( eventIntent );

    }

    public void disableExcept(){

        Main.settings.setAppTaskSwitch( false );

        // Null until some load has started, so disabling before any load skips the cancel.
        if( loadTask != null ){
            loadTask.cancel( true );
        }

        // Both the list and the loading view are hidden while the feature is off.
        listView.setVisibility( View.GONE );
        loadingView.setVisibility( View.GONE );
        toggleTitle.setText( R.string.filter_except_toggle_title_off );
        toggleFeature.setText( R.string.filter_except_toggle_feature_off );
        Intent eventIntent = new Intent( appContext, OptionExceptService.class );
        // Disabling sends OptionExceptService event 80002 (stop), while enabling starts it; both
        // paths must stay in step.
        eventIntent.putExtra( "actionEvent", 80002 );
        appContext.startService( eventIntent );

    }

    // 비동기 로딩 테스크 시작
    private void startLoadTask(){

        // execute returns the task itself, which is kept in the static field for cancelling.
        loadTask = new ExceptLoadTask( this ).execute();

    }

    // 엑션바 메뉴가 보여질때 초기화
    @Override
    public boolean onPrepareOptionsMenu( Menu menu ){

        // 선택된 모드에 따라 메뉴 항목의 표시 여부를 설정
        if( selectedMode == modeDownloaded ){
            // The item for the current mode is hidden; for example, in downloaded mode only the
            // all-apps item is offered.
            menu.findItem( modeDownloaded ).setVisible( false );
            menu.findItem( modeAll ).setVisible( true );
        }else{
            menu.findItem( modeDownloaded ).setVisible( true );
            menu.findItem( modeAll ).setVisible( false );
        }
        return true;

    }

    public void refreshAppList(){

        // Cleared first, so the list holds only rows from this query.
        appList.clear();

        // Any exception, including a missing database, is swallowed, leaving appList with only the
        // rows read before it.
        try {
            // The cursor is kept statically on FilterService and replaces the previous one, which
            // is closed.
            if (FilterService.alarmCursor != null) FilterService.alarmCursor.close();
            FilterService.alarmCursor = FilterService.database.selectAllTasks();
            System.out.println("mCursor.getCount() :" + FilterService.alarmCursor.getCount());
            // moveToFirst is false for an empty result, and the list then stays empty.
            if (FilterService.alarmCursor.moveToFirst()) {

                for (int i = 0; i < FilterService.alarmCursor.getCount(); i++) {

                    // Adds one package name per row, read from the taskPackageName column.
                    appList.add(FilterService.alarmCursor.getString(FilterService.alarmCursor.getColumnIndex("taskPackageName")));
                    FilterService.alarmCursor.moveToNext();

                }
            }
        }catch( Exception e ){}
    }

    @Override
    public void onCreate( Bundle savedInstanceState ){

        super.onCreate( savedInstanceState );
        applyTheme();
        setContentView( R.layout.apptask );
        appContext = this.getApplicationContext();
        activity = this;
        // Created before any showDialog call can use it.
        dialog = new PermissionTaskDialog( activity );
        packageName = getPackageName();

        toolbar = ( Toolbar )findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setTitle( getResources().getString( R.string.setting_title_except ));
        loadingView = findViewById( R.id.loading_container );
        // Runs before the list view and adapter below exist, so the adapter starts with the names
        // already loaded.
        refreshAppList();

        toggleTitle = ( TextView )findViewById( R.id.txtToggleTitle );
        toggleFeature = ( TextView )findViewById( R.id.txtToggleFeature );
        toggleSwitch = ( SwitchCompat ) findViewById( R.id.toggleSwitch );

        // The texts follow the stored setting, not the switch, which is only set in onResume.
        if( Main.settings.getAppTaskSwitch() ){
            toggleTitle.setText( R.string.filter_except_toggle_title_on );
            toggleFeature.setText( R.string.filter_except_toggle_feature_on );
        }else{
            toggleTitle.setText( R.string.filter_except_toggle_title_off );
            toggleFeature.setText( R.string.filter_except_toggle_feature_off );
        }

        toggleSwitch.setTextOn( "" );
        toggleSwitch.setTextOff( "" );
        // The listener is attached here, but the switch's checked state is first set in onResume.
        toggleSwitch.setOnCheckedChangeListener( new ExceptToggleListener( this ) );

        listView = ( ListView ) findViewById( R.id.listView );
        // The activity is passed twice, once for each of the adapter's constructor parameters.
        adapter = new AppListAdapter( this, this );
        listView.setAdapter( adapter );

    }

    @Override
    protected void onResume(){
        super.onResume();

        Log.d( TAG, "onResume()" );

        // setChecked fires the listener registered in onCreate only when the state changes, such
        // as on the first resume with the feature already on.
        if( Main.settings.getAppTaskSwitch() ){
            toggleSwitch.setText( "" );
            toggleSwitch.setChecked( true );
        }else{
            toggleSwitch.setText( "" );
            toggleSwitch.setChecked( false );
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // The adapter reference is dropped when the screen is destroyed.
        adapter = null;

    }

    @Override
    public void onPause(){
        super.onPause();

    }

}
