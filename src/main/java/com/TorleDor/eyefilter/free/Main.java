/*
 * Hosts the app's main screen, which has a themed toolbar, a four-tab pager and a navigation
 * drawer whose items open the pro dialog, a share chooser, the store page or the info screen.
 * onCreate applies the saved theme before inflating the layout, then loads the static
 * FilterSettings that the dialog, the shortcut and the result handling all read, so those paths
 * need onCreate to have run first. Results from child activities come back through
 * onActivityResult, which refreshes images held statically by FilterFragment or sends event
 * intents to FilterService. onDestroy drops view references and ends the whole process when the
 * static exitOnDestroy flag is set.
 */
package com.TorleDor.eyefilter.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import com.TorleDor.eyefilter.free.util.ViewRecycler;
import com.TorleDor.eyefilter.free.dialog.ProDialog;
import com.TorleDor.eyefilter.free.dialog.RatePrompt;

public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context appContext;
    private Activity activity;
    /**
     * Static so other screens, such as OptionExcept, read the same settings object; it is null
     * until the first onCreate and is replaced on every later one.
     */
    public static FilterSettings settings;
    /**
     * Created once in onCreate and reused by every showDialog call.
     */
    public ProDialog dialog;
    /**
     * Read only in onDestroy; when true, destroying this screen also kills the app process.
     */
    public static Boolean exitOnDestroy = false;
    private Toolbar toolbar;
    private Drawable drawable = null;

    @Override
    public boolean onNavigationItemSelected( MenuItem item ){

        // An id with no matching case does nothing here but still closes the drawer below.
        int id = item.getItemId();

        switch( id ){
            case R.id.nav_pro:
            {
                showProVersionDialog();
                break;
            }
            case R.id.nav_share:
            {
                shareApp();
                break;
            }
            case R.id.nav_review:
            {
                rateApp();
                break;
            }
            case R.id.nav_info:
            {
                openOptionInfo();
                break;
            }
        }

        // The drawer closes after every selection, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById( R.id.drawer_layout );
        drawer.closeDrawer( GravityCompat.START );
        return true;
    }

    private void showProVersionDialog(){
        String title = getResources().getString( R.string.eyefilter_pro_version );
        String feature = getResources().getString( R.string.eyefilter_pro_version_messgae );
        String buttonName = getResources().getString( R.string.eyefilter_pro_version_btn );
        showDialog( title, feature, buttonName );
    }

    private void shareApp(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        // The chooser title is the first entry of filter_drawer_array rather than its own string.
        startActivity(Intent.createChooser(shareIntent, getResources().getStringArray(R.array.filter_drawer_array)[0]));

    }

    private void rateApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
        // With no app to handle the market link, nothing opens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void openOptionInfo(){

        Intent intent = new Intent( this, OptionAppInfo.class );
        // NO_HISTORY keeps the info screen off the back stack once the user leaves it;
        // onActivityResult never checks request code 0, only the returned extra.
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
        startActivityForResult( intent, 0 );
    }

    public void showDialog( String title, String feature, String buttonName ){

        // Non-cancelable, so the dialog closes only through its buttons or the key listener. The
        // button color is primaryColors indexed by the stored theme style, so settings must
        // already be loaded.
        dialog.setCancelable( false );
        dialog.setTitleText( title );               // 다이얼로그 제목 설정
        dialog.setMessageText( feature );        // 다이얼로그 특징 설정
        dialog.setOneButtonText( buttonName );            // 다이얼로그 버튼 이름 설정
        dialog.setOneButtonState( false, ContextCompat.getColor( Main.this, ThemeResources.primaryColors[ settings.getThemeStyle() ] ) ); // 하나의 버튼 사용 여부와 버튼 배경색을 설정.
        dialog.showOneButton( new OneButtonClickListener( this ) ); // 첫번째 버튼
        dialog.showCloseButton( new DismissClickListener( this ) ); // 두번째 버튼
        dialog.setOnKeyListener( new DismissKeyListener( this ) ); // 키 입력 리스너
        dialog.show();  // 다이얼로그 보여주기

    }


    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate( savedInstanceState );
        // The theme has to be set before setContentView, or the inflated views would keep the
        // manifest theme.
        applyTheme();
        setContentView( R.layout.main );

        Log.e("Main", "onCreate");
        appContext = this.getApplicationContext();
        activity = this;
        // Assigned to the static field, replacing any settings an earlier instance loaded.
        settings = new FilterSettings( Main.this );    // 저장된 옵션 값들을 불러옴.

        toolbar = (Toolbar)findViewById( R.id.toolbar);
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        toolbar.setTitle( getResources().getString( R.string.app_name ));

        viewPager = (ViewPager) findViewById( R.id.viewpager );
        // The adapter must be set before setupWithViewPager, which builds one tab per page;
        // setTabIcons then relies on exactly four tabs.
        setupViewPager();

        tabLayout = (TabLayout) findViewById( R.id.tabs );
        tabLayout.setupWithViewPager( viewPager );
        setTabIcons();

        // Toolbar를 이용해서 Drawer를 여닫음.
        DrawerLayout drawer = (DrawerLayout) findViewById( R.id.drawer_layout );
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );
        drawer.setDrawerListener( toggle );
        toggle.syncState();

        // 내비게이션 메뉴 선택 리스너
        NavigationView navigationView = (NavigationView) findViewById( R.id.nav_view );
        navigationView.setNavigationItemSelectedListener( this );

        // Must exist before any drawer item can reach showProVersionDialog.
        dialog = new ProDialog( this );
        // Placed after settings is loaded because createShortcut reads and writes it.
        createShortcut();

        // 평가 유도 안내 표시
        RatePrompt.checkAndShowRate( activity );

    }

    // 옵션값을 이용하여 테마를 지정하는 메소드
    private void applyTheme(){

        SharedPreferences prefs = getSharedPreferences( "com.TorleDor.eyefilter.free", Context.MODE_PRIVATE );
        // Falls back to style index 9 when nothing is saved; any stored value must be a valid
        // index into ThemeResources.themeStyles.
        int themeStyle = prefs.getInt( "theme_style", 9 );
        setTheme( ThemeResources.themeStyles[ themeStyle ] );

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            Window window = getWindow();
            // Only API 21 and above gets a transparent status bar; older versions keep the theme's
            // default.
            window.setStatusBarColor( Color.TRANSPARENT );
        }

    }

    // 상단 옵션 메뉴를 장착하는 부분
    @Override
    public boolean onCreateOptionsMenu( Menu menu ){

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate( R.menu.main, menu );
        return false;

    }

    // 메뉴 아이템 선택시 동작
    @Override
    public boolean onOptionsItemSelected( MenuItem item ){

        int id = item.getItemId();
        // The settings item is consumed without doing anything.
        if( id == R.id.action_settings ){
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    // tabLayout을 적용시키는 메소드
    private void setupViewPager(){

        pagerAdapter = new MainPagerAdapter( this, getSupportFragmentManager() );
        // The order of addFragment calls fixes tab positions 0 to 3, which setTabIcons assumes.
        pagerAdapter.addFragment( new FilterFragment() , "Filter");
        pagerAdapter.addFragment( new QuickFragment() , "Quick");
        pagerAdapter.addFragment( new ReservationFragment() , "Alram");
        pagerAdapter.addFragment( new OptionFragment() , "Option");

        viewPager.setAdapter(pagerAdapter);


    }

    // tabLayout의 각 탭에 아이콘을 적용시켜주는 메소드
    private void setTabIcons(){

        int[] tabIcons = {R.drawable.ic_menu_1,
                R.drawable.ic_menu_2,
                R.drawable.ic_menu_3,
                R.drawable.ic_menu_4};

        // getTabAt returns null for a missing position, so all four tabs must exist.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);

    }

    // 단축 아이콘 생성 함수
    public void createShortcut(){

        // 단축 아이콘을 생성한 적이 있는지 여부 확인.
        if( !settings.getShortcut() ) {

            // 단축 아이콘 생성 동작의 실행 인텐트를 생성함.
            // 이는 실제 단축 아이콘을 실행하면 동작하는 객체임.
            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.addCategory( Intent.CATEGORY_LAUNCHER );
            // The shortcut's launch intent points back at this activity class.
            intent.setClassName( activity, getClass().getName() );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );

            // 단축 아이콘을 생성하는 인텐트를 생성함.
            Intent shortcut = new Intent();
            shortcut.putExtra( Intent.EXTRA_SHORTCUT_INTENT, intent );
            shortcut.putExtra( Intent.EXTRA_SHORTCUT_NAME, getResources().getString( R.string.app_name ) );
            shortcut.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext( activity, R.mipmap.ic_launcher ) );
            // A false duplicate flag asks the launcher not to add a second icon with the same
            // name.
            shortcut.putExtra( "duplicate", false );
            shortcut.setAction( "com.android.launcher.action.INSTALL_SHORTCUT" );
            // Sent as a broadcast; nothing here confirms that an icon was added.
            sendBroadcast( shortcut );

            // Runs only on the first pass, together with the shortcut broadcast; the shortcut flag
            // is set to true after the if either way, so later launches skip both.
            updateMenuKeyState();
        }
        // 단축 아이콘 생성 여부를 기록함.
        settings.setShortcut( true );

    }

    // 뒤로가기 키와 홈 키가 모두 있으면 false, 아니면 true로 설정
    public void updateMenuKeyState(){

        // Example: a device with hardware back and home keys stores false, while one lacking
        // either key stores true.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey( KeyEvent.KEYCODE_BACK );
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey( KeyEvent.KEYCODE_HOME );

        if( hasBackKey && hasHomeKey ){
            settings.setFilterNavi( false );
        }else{
            settings.setFilterNavi( true );
        }

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ){

        super.onActivityResult( requestCode, resultCode, data );
        // Stays 0 unless an OK result carries the extra, and 0 matches no case.
        int actionEvent = 0;

        // The request code is not checked here: any result that is OK with a non-null intent
        // holding an int result extra is dispatched.
        if ( resultCode == Activity.RESULT_OK ) {
            if( data != null ) {
                actionEvent = data.getIntExtra( "result", 0 );
                Log.d( "Main", "onActivityResult : " + actionEvent );

                switch( actionEvent ){

                    // 아이콘 이미지를 갱신하고 서비스에 알림
                    case 60002: {

                        // Reads a static view on FilterFragment, so the filter tab's view must
                        // already exist; after the image changes, FilterService is told through
                        // the FilterIcon extra.
                        FilterFragment.iconTypeImage.setBackgroundResource( ThemeResources.iconDrawables[ settings.getIconStyle() ] );
                        Intent eventIntent = new Intent( appContext, FilterService.class );
                        eventIntent.putExtra( "FilterIcon", true );
                        startService( eventIntent );
                        break;

                    }

                    // 필터 색상 이미지를 갱신
                    case 60000: {

                        // A flag of 1 picks the extended background table, any other value the
                        // basic one; both are indexed by the stored color type.
                        if( settings.getFilterColorExtendFlag() == 1 ){
                            FilterFragment.filterTypeImage.setBackgroundResource( ThemeResources.filterColorBackgroundsAll[ settings.getFilterColorType() ] );
                        }else {
                            FilterFragment.filterTypeImage.setBackgroundResource( ThemeResources.filterColorBackgrounds[ settings.getFilterColorType() ] );
                        }

                        break;
                    }

                    // 변경된 애니메이션 타입을 표시해 주는 옵션
                    case 60001: {


                        FilterFragment.animationImage.setBackgroundResource( ThemeResources.filterAnimations[ settings.getFilterAnimation() ] );
                        break;

                    }

                    // 애플리케이션 테마 변경 옵션
                    case 70001: {

                        Intent eventIntent = new Intent( appContext, FilterService.class );
                        eventIntent.putExtra( "FilterTheme", true );
                        startService( eventIntent );
                        // The service is told first, then recreate reruns onCreate so applyTheme
                        // picks up the new style.
                        recreate();
                        break;

                    }

                    case 70002: {

                        // Forwarded to FilterService as actionEvent 40002; case 70003 below
                        // forwards 40001 the same way.
                        Intent eventIntent = new Intent( appContext, FilterService.class );
                        eventIntent.putExtra( "actionEvent", 40002 );
                        startService( eventIntent );
                        break;

                    }

                    case 70003: {

                        Intent eventIntent = new Intent( appContext, FilterService.class );
                        eventIntent.putExtra( "actionEvent", 40001 );
                        startService( eventIntent );
                        break;

                    }

                    // 필터 편집 모드 옵션
                    case 70004: {

                        Intent eventIntent = new Intent( appContext, FilterService.class );
                        eventIntent.putExtra( "FilterEdit", true );
                        startService( eventIntent );
                        break;

                    }
                }
            }
        }

        // Checked apart from the result code, so returning from request 1002 is handled even when
        // the result is not OK.
        switch (requestCode) {
            case 1002 : {
                // 마쉬멜로(API 23 이상)에서 오버레이 권한이 허용되었는지 확인
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    // canDrawOverlays exists from API 23; on older versions this request does
                    // nothing.
                    if ( Settings.canDrawOverlays( appContext ) ) {    // 오버레이 권한이 허용되었으면 자동적으로 스위치를 ON 해줌.
                        // The shared switch state is set before the service is started with event
                        // 10001.
                        FilterService.sharedData.setFilterSwitch( true );
                        Intent eventIntent = new Intent(appContext, FilterService.class);
                        eventIntent.putExtra("actionEvent", 10001);
                        appContext.startService(eventIntent);
                    }
                }
                break;

            }
        }

    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById( R.id.drawer_layout );
        // Back first closes an open drawer and only leaves the screen when it is already closed.
        if( drawer.isDrawerOpen( GravityCompat.START )){
            drawer.closeDrawer( GravityCompat.START );
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Main", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Main", "onPause");
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("Main", "onUserLeaveHint");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("Main", "onLowMemory");
    }

    @Override
    public void onStop(){
        super.onStop();
        Log.d("Main", "onStop");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d("Main", "onDestroy()");

        // The tab layout, pager and adapter references are released so they are not kept after
        // this instance is gone.
        tabLayout.removeAllViews();
        tabLayout = null;
        viewPager.removeAllViews();
        viewPager = null;

        pagerAdapter = null;

        ViewRecycler.recycle( getWindow().getDecorView() );
        // System.gc only asks the runtime to collect; it gives no guarantee.
        System.gc();

        // moveTaskToBack, finish and killProcess run in that order, so the process ends right
        // after this destroy.
        if( exitOnDestroy ){
            moveTaskToBack( true );
            finish();
            android.os.Process.killProcess( android.os.Process.myPid() );
        }
    }

}
