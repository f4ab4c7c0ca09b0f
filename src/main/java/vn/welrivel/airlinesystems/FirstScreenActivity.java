/*
 * Home screen with a navigation drawer. onCreate builds the views through setup, sets the toolbar
 * caption and lets LayoutHelper shape the drawer menu. When online, it also asks the version web
 * service for the current release and starts AutoUpdateService. Each onResume checks the login: on
 * success the user name is shown in the drawer, otherwise LoginActivity is opened. processFinish
 * compares the installed version with the server's and offers a store link. Drawer picks are
 * handed to LayoutHelper.
 */
package vn.welrivel.airlinesystems;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.User;
import vn.welrivel.airlinesystems.webservices.AutoUpdateService;
import vn.welrivel.airlinesystems.webservices.WSVersion;

public class FirstScreenActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, IAsyncResponse {

    private Context context;
    private Context baseContext;

    private IAsyncResponse iAsyncResponse;
    private DatabaseHelper db;

    private DrawerLayout mDrawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView navigationView;

    private static final int DLG_EXAMPLE1 = 0;

    private void setupDrawer() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // setupMenuLeft calls this only after mDrawerToggle exists. Registering the toggle lets it
        // track the drawer's open and closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void setupNavigation() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        CMSUtils.showAppVersion(this, navigationView);
    }

    public void setupMenuLeft() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Asks the system to rebuild the options menu whenever the drawer opens or closes.
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };

        setupDrawer();
    }

    private void setupSupportBarIconNavigation() {
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the up arrow with a menu icon. Tapping it reaches onOptionsItemSelected, where
        // mDrawerToggle opens or closes the drawer.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
    }

    private void setup() {
        db = new DatabaseHelper(getApplicationContext());

        // setupMenuLeft must run before onBackPressed or onOptionsItemSelected touch mDrawerLayout
        // and mDrawerToggle.
        setupNavigation();
        setupMenuLeft();

        iAsyncResponse = this;
        context = this;
        baseContext = getBaseContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar is read after this call, so the icon settings apply to this toolbar.
        setSupportActionBar(toolbar);

        setupSupportBarIconNavigation();
    }

    private void checkAuthentication() {
        // Only a Success status shows the user name.
        if (db.CheckAuthentication() == DatabaseHelper.AUTHENTICATIONENUM.Success) {
            ContentValues cValues = new ContentValues();
            cValues.put(User.Table.Columns.UserName.toString(), User.getCurrent(FirstScreenActivity.this).getUserName());
            cValues.put(User.Table.Columns.Token.toString(), User.getCurrent(FirstScreenActivity.this).getToken());

            MenuItem itemUserName = navigationView.getMenu().findItem(R.id.nav_user_name);
            itemUserName.setTitle(User.getCurrent(this).getUserName());
            itemUserName.setVisible(true);

            if (CMSUtils.isNetworkConnected(this)) {
            }

        } else {
            // LoginActivity is started without finishing this screen, so returning lands here and
            // onResume runs the check again.
            Intent intent = new Intent(FirstScreenActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        setup();

        // Clears the default title, so only the custom TextView caption shows.
        setTitle(null);

        TextView toolbar_text = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_text.setText("HỆ THỐNG VẬN ĐƠN Swift Cargo");

        LayoutHelper.Navigation.NavigationDisplay(this, navigationView.getMenu());

        if (CMSUtils.isNetworkConnected(this)) {
            // This call passes no base context, unlike the customer search, and uses the
            // METHOD_ACTION that processFinish checks for.
            AsyncCallWS callWS = new AsyncCallWS(iAsyncResponse, context, WSVersion.METHOD_ACTION.CheckVersionAndroid);
            callWS.execute(WSVersion.URL);
        }

        // Start service update app automatic
        Intent intentAuto = new Intent(this, AutoUpdateService.class);
        // Runs on every onCreate, so recreating the activity starts the service again.
        startService(intentAuto);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done in onResume rather than onCreate so the check repeats after coming back from login.
        checkAuthentication();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.first_screen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }else if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Navigation drawer item selections
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        LayoutHelper.Navigation.NavigationItemSelected(FirstScreenActivity.this, item);

        // Returning true marks the picked drawer item as selected.
        return true;
    }

    /**
     * New intents are ignored and not stored, so getIntent keeps returning the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * Xử lý khi nhận kết quả trả về từ WS
     *
     * @param result
     * @param output
     */
    @Override
    public void processFinish(Object result, Object... output) {

        if (result == WSVersion.METHOD_ACTION.CheckVersionAndroid) {
            String version = CMSUtils.getAppVersion(FirstScreenActivity.this);
            // A plain string comparison, so any difference prompts an update. Installed "1.2"
            // against server "1.3" shows the dialog, and so would "1.3" against "1.2".
            if (!version.equals(output[0].toString())) {
                AlertDialog alertDialog = new AlertDialog.Builder(FirstScreenActivity.this).create();
                alertDialog.setTitle("Thông báo");
                alertDialog.setMessage(String.format("Đã có phiên bản %s!", output[0]));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "CẬP NHẬT NGAY", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();
                        try {
                            // Tries the Play Store app's market scheme first. If no app handles
                            // it, ActivityNotFoundException falls back to the web page for the
                            // same package.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });

                alertDialog.show();
            }
        }

    }

}
