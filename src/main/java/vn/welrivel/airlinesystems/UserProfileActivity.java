/*
 * Lets the signed-in user change their password. validate checks the three fields locally, and
 * only then are the user name, old password and new password sent to the login web service's
 * ChangePassword action. The answer arrives in processFinish, which closes the screen on success
 * and otherwise keeps it open with a message so the user can try again.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.tables.User;
import vn.welrivel.airlinesystems.webservices.WSLoginUser;

/**
 * Changes the signed-in user's password through the login service.
 */
public class UserProfileActivity extends AppCompatActivity implements IAsyncResponse {

    private EditText txtPasswordOld;
    private EditText txtPasswordNew;
    private EditText txtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), Constants.Menu.USERPROFILE);

        txtPasswordOld = (EditText) findViewById(R.id.editText_user_profile_password_old);
        txtPasswordNew = (EditText) findViewById(R.id.editText_user_profile_password_new);
        txtPasswordConfirm = (EditText) findViewById(R.id.editText_user_profile_password_confirm);

        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is sent while validate fails; the field errors it sets tell the user
                // what to correct.
                if (validate()) {
                    ContentValues cValues = new ContentValues();
                    // The user name comes from the stored current user rather than a field, so
                    // only the signed-in account is changed here.
                    cValues.put("mUsername", User.getCurrent(UserProfileActivity.this).getUserName());
                    // The old password is not checked on the phone; the service decides whether it
                    // is right.
                    cValues.put("mPasswordOld", txtPasswordOld.getText().toString());
                    cValues.put("mPasswordNew", txtPasswordNew.getText().toString());
                    AsyncCallWS callWS = new AsyncCallWS(UserProfileActivity.this, UserProfileActivity.this, getBaseContext(),
                            WSLoginUser.METHOD_ACTION.ChangePassword, cValues);
                    callWS.execute(WSLoginUser.URL);
                }
            }
        });
    }

    /**
     * The new password follows the login screen's rule and must equal its repeat; both checks
     * always run, so errors can show on both fields at once.
     */
    public boolean validate() {
        boolean valid = true;

        String passwordNew = txtPasswordNew.getText().toString();

        // Example: "abc12" has 5 characters and fails, "abc123" passes. Setting the error to null
        // on success removes a message left from an earlier attempt.
        if (passwordNew.length() < 6) {
            txtPasswordNew.setError("Mật khẩu phải có ít nhất 6 ký tự!");
            valid = false;
        } else {
            txtPasswordNew.setError(null);
        }

        // An exact comparison, so case and spaces count. Two empty fields match here but still
        // fail the length check above.
        if (!passwordNew.equals(txtPasswordConfirm.getText().toString())) {
            txtPasswordConfirm.setError("Mật khẩu nhập lại không khớp!");
            valid = false;
        } else {
            txtPasswordConfirm.setError(null);
        }

        return valid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes the screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    @Override
    public void processFinish(Object result, Object... output) {
        if (result == WSLoginUser.METHOD_ACTION.ChangePassword) {
            // The first output is read as a boolean through getSafeBoolean; on false the fields
            // keep their text for another try.
            if (CMSUtils.getSafeBoolean(output[0])) {
                Toast.makeText(this, "Đổi mật khẩu thành công!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Đổi mật khẩu không thành công!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
