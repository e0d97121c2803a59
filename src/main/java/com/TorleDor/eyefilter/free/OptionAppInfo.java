/*
 * Shows the app info screen: the installed version name, an empty line for a newer version and a
 * blank update button. onCreate themes the window from the saved style and fills in the current
 * version. It then starts a VersionFetcher thread with this screen's VersionHandler and package
 * name. The public text views and button are left empty here for other code to fill. openStore
 * sends the user to the store page for this package.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class OptionAppInfo extends android.support.v7.app.AppCompatActivity {

    private Activity activity;
    private Context appContext;
    Toolbar toolbar;
    String oldVersionMsg;
    String newVersionMsg;
    public String titleText = "";
    public String summaryText = "";
    public String currentVersion;
    public TextView oldVersionText;
    public TextView newVersionText;

    public Button updateButton;
    /**
     * Built at field initialization, before onCreate, and handed to the VersionFetcher started
     * there.
     */
    public Handler handler = new VersionHandler( this );

    // 현재 애플리케이션의 버전을 확인하는 메소드
    public static String getAppVersion( Context context ){

        // Stays empty when the package lookup fails, so the screen then shows the old-version
        // message followed by just " v".
        String version = "";

        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0);
            version = packageInfo.versionName;

        }catch( PackageManager.NameNotFoundException e ){

        }
        return version;

    }


    // 테마 속성의 색상 값을 가져오는 함수
    private int resolveThemeColor(int attrRes) {

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrRes, typedValue, true);

        // If the attribute is missing or resolves to something other than a color int, transparent
        // is returned instead of the raw data.
        if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT ||
                typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return Color.TRANSPARENT;
        }

        return typedValue.data;
        
    }

    private void applyTheme(){

        SharedPreferences settings = getSharedPreferences( "com.TorleDor.eyefilter.free", Context.MODE_PRIVATE );
        // Same preference file and default index 9 as Main, so both screens share one theme
        // choice.
        int themeStyle = settings.getInt( "theme_style", 9 );
        setTheme( ThemeResources.themeStyles[ themeStyle ]);

        // 롤리팝 이상에서 상태바 색상을 테마의 colorPrimaryDark로 지정함.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Window window = getWindow();
            window.setStatusBarColor(resolveThemeColor( R.attr.colorPrimaryDark ));
        }

    }


    @Override
    public void onCreate( Bundle savedInstanceState ){

        super.onCreate( savedInstanceState );
        // Applied before setContentView so the layout inflates with the chosen theme.
        applyTheme();
        setContentView( R.layout.option_info );
        appContext = this.getApplicationContext();
        activity = this;

        toolbar = ( Toolbar )findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setTitle( getResources().getString( R.string.filter_info_title ));

        oldVersionMsg = getResources().getString( R.string.filter_info_oldVersion_msg );
        newVersionMsg = getResources().getString( R.string.filter_info_newVersion_msg );

        // 현재 버전 취득 및 표시
        currentVersion = getAppVersion( appContext ).toString();
        oldVersionText = (TextView) findViewById( R.id.txtOldVersion );
        oldVersionText.setText( oldVersionMsg + " v" + currentVersion );
        oldVersionText.setTextColor( Color.parseColor( "#828282" ) );

        newVersionText = (TextView) findViewById( R.id.txtNewVersion );
        newVersionText.setText( "" );

        // 버전 업데이트 버튼
        updateButton = (Button) findViewById( R.id.btnVersionUpdate );
        // Button starts with no text and a blank background, so it shows nothing until updated.
        updateButton.setText( "" );
        // The click listener and the version fetch started next are set up only after all views
        // and strings are bound.
        updateButton.setOnClickListener( new AppVersionClickListener( this ) );
        updateButton.setBackgroundResource( R.drawable.blank );

        // 최신 버전 체크 시작.
        new VersionFetcher( handler, getPackageName() ).start();

    }

    // 마켓의 애플리케이션 페이지로 이동
    void openStore(){

        String appPackageName = OptionAppInfo.this.getPackageName();        // 애플리케이션의 패키지 이름 추출
        // If no app can open the market link, the exception is dropped and the user stays on this
        // screen.
        try {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appPackageName ) ) );    // 안드로이드 마켓으로 이동.
        } catch ( ActivityNotFoundException e ) {
        }

    }

    // 뒤로가기
    @Override
    public boolean onOptionsItemSelected( MenuItem item ){

        boolean done = true;
        switch ( item.getItemId() ) {
            // The toolbar's up arrow finishes this screen; every other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                break;
            default:
                done = super.onOptionsItemSelected( item );
                break;
        }
        return done;
    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    @Override
    public void onPause(){
        super.onPause();

    }

}
