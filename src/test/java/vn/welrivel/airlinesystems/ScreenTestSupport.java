package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SoapStandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the screens under Robolectric against the SOAP stand-in, reset to its seed data. AsyncTask
 * work runs at once on the calling thread; its result is delivered when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {
    static final String USER = "nguyenvanan";
    static final String PASSWORD = "An@123456";

    protected SoapStandInServer server;

    @Before
    public void startServices() {
        server = SoapStandInServer.start();
        server.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Logs in through the login screen and returns it. */
    static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_login_userName, user);
        type(login, R.id.txt_login_passWord, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** The screen that activity started, checked to be of that class, opened as the app opens it. */
    static <T extends Activity> T opened(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    /** Delivers the result that screen set to the activity that started it for a result. */
    static void returnResult(Activity caller, Activity screen) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }
}
