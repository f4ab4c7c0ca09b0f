/*
 * Drives the login screen, the main screen's navigation drawer and the password-change screen
 * under Robolectric, each test starting from the server state that ScreenTestSupport resets, with
 * AsyncTask work run inline. A typical test logs in through the login button and reads the latest
 * toast. It then uses opened to build, from its intent, the screen the previous one started, so
 * screens are chained the way the app chains them. The user row a login stores is what the main
 * screen, sign-out and the password change read back, which is why most tests log in first.
 */
package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.User;
import vn.welrivel.airlinesystems.webservices.AutoUpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginAndMainScreenTest extends ScreenTestSupport {

    @Test
    public void loginValidationShowsBothErrors() {
        // The user name is left empty and the password has five characters, so validate returns
        // false and sets an error on both fields. With the name filled and six characters it
        // returns true.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_login_passWord, "12345");
        assertFalse(login.validate());
        assertNotNull(((EditText) login.findViewById(R.id.txt_login_userName)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.txt_login_passWord)).getError());

        type(login, R.id.txt_login_userName, USER);
        type(login, R.id.txt_login_passWord, "123456");
        assertTrue(login.validate());
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        // login clicks the button, and click idles the main looper, so the AsyncTask result and
        // its toast have already arrived when the assertions run.
        LoginActivity login = login(USER, PASSWORD);
        assertEquals("Đăng nhập thành công!", ShadowToast.getTextOfLatestToast());
        // User.getCurrent reads the stored user back, and the seeded user comes back with ID 1.
        User user = User.getCurrent(login);
        assertEquals(1, user.getUserID());
        assertEquals(USER, user.getUserName());
        assertNotNull(opened(login, FirstScreenActivity.class));
    }

    @Test
    public void wrongPasswordStoresNothing() {
        LoginActivity login = login(USER, "wrong-password");
        assertEquals("Đăng nhập thất bại!", ShadowToast.getTextOfLatestToast());
        // getCurrent still returns an object after a failed login; these tests read an ID of 0 as
        // "no stored user".
        assertEquals(0, User.getCurrent(login).getUserID());
        // No activity was started, so the login screen stays in front.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void versionCheckAsksForAnUpdateOnlyWhenTheServiceHasANewerOne() {
        Robolectric.buildActivity(FirstScreenActivity.class).setup();
        // idle delivers the version check's result; without it the dialog list would be read
        // before the check had shown anything.
        idle();
        // The installed version name is 1.0 here (the drawer test shows "Version: 1.0"), so the
        // service's version is not newer and no prompt appears.
        assertTrue(updateDialogs().isEmpty());

        // Lowering the installed version name to 0.9 makes the service's 1.0 newer, so a screen
        // built afterwards must show exactly one prompt naming 1.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("vn.welrivel.airlinesystems").versionName = "0.9";
        Robolectric.buildActivity(FirstScreenActivity.class).setup();
        idle();
        List<Dialog> dialogs = updateDialogs();
        assertEquals(1, dialogs.size());
        assertEquals("Đã có phiên bản 1.0!", shadowOf((android.app.AlertDialog) dialogs.get(0)).getMessage().toString());
    }

    /**
     * Collects the shown dialogs other than ProgressDialogs, so the spinners shown while a call
     * runs are not counted as update prompts.
     */
    private static List<Dialog> updateDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof ProgressDialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    @Test
    public void drawerShowsTheUsersEntriesAndStartsTheUpload() {
        // Logs in as a second seeded user, whose drawer is checked for exactly the entries left
        // visible.
        FirstScreenActivity main = opened(login("tranthibinh", "Binh@2024"), FirstScreenActivity.class);
        NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
        Menu menu = navigation.getMenu();
        // Only visible items are collected, so the expected list is the set of entries the main
        // screen left visible for this user; the first of them carries the user name as its title.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i).getTitle().toString());
            }
        }
        assertEquals("[tranthibinh, TRA CỨU, BÁO PHÁT, ĐĂNG XUẤT]", shown.toString());
        assertEquals("Version: 1.0", ((TextView) navigation.getHeaderView(0).findViewById(R.id.textView_version)).getText().toString());
        // Opening the main screen also starts AutoUpdateService, and the application's shadow
        // records that start.
        assertEquals(AutoUpdateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        FirstScreenActivity main = opened(login(USER, PASSWORD), FirstScreenActivity.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Each row holds a menu item ID, the activity class that item must start, and the Type
        // extra that activity must receive.
        Object[][] entries = {
                {R.id.nav_shipment_tracking, ShipmentTrackingActivity.class, "TRA CỨU"},
                {R.id.nav_shipment_create, ShipmentCreateActivity.class, "TẠO VẬN ĐƠN HỎA TỐC"},
                {R.id.nav_shipment_delivery, ShipmentDeliveryActivity.class, "BÁO PHÁT"},
                {R.id.nav_shipment_delivery_history, ShipmentDeliveryHistoryActivity.class, "LỊCH SỬ BÁO PHÁT"},
                {R.id.nav_user_name, UserProfileActivity.class, "THAY ĐỔI MẬT KHẨU"}};
        for (Object[] entry : entries) {
            // The listener is called directly instead of tapping the drawer. opened then consumes
            // the next started intent, so the entries are checked one at a time and in order.
            main.onNavigationItemSelected(menu.findItem((Integer) entry[0]));
            // The cast is unchecked; opened asserts that the started component's class name
            // matches before it builds the screen.
            Activity screen = opened(main, (Class<? extends Activity>) entry[1]);
            assertEquals(entry[2], screen.getIntent().getStringExtra("Type"));
        }
    }

    @Test
    public void signOutEmptiesTheUserTable() {
        FirstScreenActivity main = opened(login(USER, PASSWORD), FirstScreenActivity.class);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_sign_out));
        // An ID of 0 after sign-out shows that the stored user is gone.
        assertEquals(0, User.getCurrent(main).getUserID());
        assertNotNull(opened(main, LoginActivity.class));
    }

    @Test
    public void mainScreenSendsAUserWithoutAValidLoginToTheLoginScreen() {
        // With no login stored, the main screen starts the login screen as soon as it is set up.
        FirstScreenActivity main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertNotNull(opened(main, LoginActivity.class));

        login(USER, PASSWORD);
        // Setting a past DateExpire on every user row (the where clause is null) turns the stored
        // login into an expired one. ModelsTest shows CheckAuthentication failing for such a row.
        ContentValues expired = new ContentValues();
        expired.put("DateExpire", "2001-01-01 00:00:00");
        new DatabaseHelper(main).updateSqlLiteData("ctb_User", expired, null, null);
        // A newly built main screen must redirect to the login screen again.
        main = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertNotNull(opened(main, LoginActivity.class));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        // Logging in first gives the profile screen a stored user whose password it can change.
        login(USER, PASSWORD);
        UserProfileActivity profile = changePassword(PASSWORD, "Moi@12345", "Moi@12345");
        assertEquals("Đổi mật khẩu thành công!", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the profile screen.
        assertTrue(profile.isFinishing());

        // The old password now fails and the new one succeeds, which shows the change reached the
        // server and was not only kept locally.
        login(USER, PASSWORD);
        assertEquals("Đăng nhập thất bại!", ShadowToast.getTextOfLatestToast());
        login(USER, "Moi@12345");
        assertEquals("Đăng nhập thành công!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheService() {
        login(USER, PASSWORD);
        UserProfileActivity profile = changePassword("not-mine", "Moi@12345", "Moi@12345");
        assertEquals("Đổi mật khẩu không thành công!", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the screen open so the user can retry.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void shortOrUnmatchedNewPasswordIsRefusedBeforeAnyCall() {
        login(USER, PASSWORD);
        // Clears the record of shown dialogs, so the final check sees only what the two attempts
        // below showed.
        ShadowDialog.reset();
        UserProfileActivity profile = changePassword(PASSWORD, "12345", "12345");
        assertNotNull(((EditText) profile.findViewById(R.id.editText_user_profile_password_new)).getError());
        profile = changePassword(PASSWORD, "Moi@12345", "Moi@54321");
        // In this attempt the new password is long enough, so only the confirm field, whose text
        // differs, carries an error.
        assertNull(((EditText) profile.findViewById(R.id.editText_user_profile_password_new)).getError());
        assertNotNull(((EditText) profile.findViewById(R.id.editText_user_profile_password_confirm)).getError());
        // No dialog at all, progress dialogs included, was shown, so neither attempt reached a
        // service call.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Builds a new profile screen from an explicit intent, fills the old, new and repeat fields,
     * and submits. click idles the looper, so any call result has arrived by the time this
     * returns.
     */
    private static UserProfileActivity changePassword(String old, String password, String repeat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        type(profile, R.id.editText_user_profile_password_old, old);
        type(profile, R.id.editText_user_profile_password_new, password);
        type(profile, R.id.editText_user_profile_password_confirm, repeat);
        click(profile, R.id.button_submit);
        return profile;
    }
}
