/*
 * Shows a login form and, when the user taps the login button or presses Done on the password
 * field, checks the input with validate and then runs AsyncCallWS, which sends a SOAP Authenticate
 * call with the entered credentials off the UI thread. onPostExecute builds a User from the
 * response. A non-zero user ID means success: the stored user row in the local ctb_User table is
 * replaced and FirstScreenActivity is opened. The status field carries the outcome of that
 * database step to the branch that picks onLoginSuccess or onLoginFailed.
 */
package vn.welrivel.airlinesystems;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.visualization.datasource.datatable.DataTable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.User;
import vn.welrivel.airlinesystems.webservices.WSLoginUser;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    private static final int REQUEST_SIGNUP = 0;

    private EditText userName;
    private EditText passWord;
    private Button loginButton;
    /**
     * Written only by AsyncCallWS.onPostExecute: true when the user row was inserted without an
     * exception, false when the block threw. It is read right afterwards to choose the success or
     * failure path.
     */
    private boolean status = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().hide();
        //Load controller
        this.loginButton = (Button) findViewById(R.id.btn_login);
        this.userName = (EditText) findViewById(R.id.txt_login_userName);
        this.passWord = (EditText) findViewById(R.id.txt_login_passWord);
        //BindingControl
        this.passWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME Done action starts a login. Other actions return false, so the
                // framework handles them as it normally would.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    handled = true;
                }
                return handled;
            }
        });
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Invalid input clears the password without any network call. Valid input creates a new
     * AsyncCallWS on every attempt, because an AsyncTask instance can be executed only once.
     */
    public void login() {
        Log.d(TAG, "Login");

        if (!validate()) {
            onLoginFailed();
        } else {
            AsyncCallWS task = new AsyncCallWS(userName.getText().toString(), passWord.getText().toString());
            // This URL reaches doInBackground as params[0].
            task.execute(WSLoginUser.URL);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The login screen is not finished, so it stays on the back stack under FirstScreenActivity.
     */
    public void onLoginSuccess() {
        loginButton.setEnabled(true);
        Intent loginIntent = new Intent(LoginActivity.this, FirstScreenActivity.class);
        loginIntent.putExtra("Type", "NHẬN VẬN ĐƠN");
        startActivity(loginIntent);
    }

    public void onLoginFailed() {
        // Clearing the password forces the user to type it again after a failed check or a failed
        // save.
        passWord.setText(null);
        loginButton.setEnabled(true);
    }

    /**
     * Both fields are checked on every call, so both errors can show at once, and a field that now
     * passes has its earlier error cleared. For example, "abc12" (5 characters) fails the length
     * rule and "abc123" passes.
     */
    public boolean validate() {
        boolean valid = true;

        String account = userName.getText().toString();
        String password = passWord.getText().toString();

        if (account.isEmpty()) {
            userName.setError("Vui lòng nhập tài khoản!");
            valid = false;
        } else {
            userName.setError(null);
        }

        if (password.isEmpty() || password.length() < 6) {
            passWord.setError("Mật khẩu phải có ít nhất 6 ký tự!");
            valid = false;
        } else {
            passWord.setError(null);
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the service URL as its parameter. It returns an error message, empty when the call
     * went through, and keeps the SOAP response for onPostExecute.
     */
    class AsyncCallWS extends AsyncTask<String, Void, String> {

        /**
         * Stays null when there is no network or when the call throws, because only a successful
         * call assigns it.
         */
        SoapObject response;
        ProgressDialog progressDialog;
        private String userName, passWord;

        protected AsyncCallWS(String userName, String passWord) {
            this.userName = userName;
            this.passWord = passWord;
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog is shown on the UI thread before the background work
            // starts, and both branches of onPostExecute dismiss it.
            progressDialog = ProgressDialog.show(LoginActivity.this, "Đang xử lý", "", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty string signals that no error occurred. The return value reaches
            // onPostExecute as result.
            String strReturn = "";
            try {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                // Without an active or connecting network, the method returns a message and no
                // request is built.
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    SoapObject request = new SoapObject("http://tempuri.org/",
                            WSLoginUser.METHOD_ACTION.Authenticate.getMethodName());
                    //Them param
                    request.addProperty("mUsername", userName);
                    request.addProperty("mPassword", passWord);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // Tells ksoap2 to serialize the request in the form .NET SOAP services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE aht = new HttpTransportSE(params[0]);
                    aht.call(WSLoginUser.METHOD_ACTION.Authenticate.getSoapAction(), envelope);
                    // If the response is not a SoapObject, the cast throws and the catch below
                    // turns it into an error message.
                    response = (SoapObject) envelope.getResponse();
                } else {
                    strReturn = "Không có kết nối mạng!";
                }
            } catch (Exception ex) {
                // Any failure, such as a transport error, a SOAP fault or a bad cast, becomes the
                // returned message instead of crashing the task.
                strReturn = "Lỗi: " + ex.toString();
            }
            return strReturn;
        }

        @Override
        protected void onPostExecute(String result) {
            User usr = new User(response);
            // A user ID of 0 is treated as failed authentication.
            if (usr != null && usr.getUserID() != 0) {
                DatabaseHelper db = new DatabaseHelper(getApplication());
                try {
                    // When exactly one user row is stored, it is deleted before the insert, so the
                    // previous login is replaced rather than joined by a second row.
                    DataTable dtUser = db.getSqlLiteData("1", User.class, "*", "", "");
                    if (dtUser.getNumberOfRows() == 1) {
                        db.deleteSqlLiteData("ctb_User");
                    }

                    // Column names come from the User.Table.Columns constants, so they match the
                    // table used by the query above.
                    ContentValues cValues = new ContentValues();
                    cValues.put(User.Table.Columns.UserID.toString(), usr.getUserID());
                    cValues.put(User.Table.Columns.UserName.toString(), usr.getUserName());
                    cValues.put(User.Table.Columns.Token.toString(), usr.getToken());
                    cValues.put(User.Table.Columns.Roles.toString(), usr.getRoles());
                    cValues.put(User.Table.Columns.DateExpire.toString(), usr.getDateExpire());
                    cValues.put(User.Table.Columns.MenuName.toString(), usr.getMenuName());
                    db.insertSqlLiteData("ctb_User", cValues);
                    // Set only after the insert returns; an exception in the block clears it.
                    status = true;
                    Toast.makeText(LoginActivity.this.getBaseContext(), "Đăng nhập thành công!", Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception ex) {
                    status = false;
                    Toast.makeText(LoginActivity.this.getBaseContext(), "Lỗi: " + ex.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                if (status) {
                    onLoginSuccess();
                } else {
                    onLoginFailed();
                }
                // The dialog is dismissed in both branches, whether the save succeeded or failed.
                progressDialog.dismiss();
            } else {
                Toast.makeText(LoginActivity.this.getBaseContext(), "Đăng nhập thất bại!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }
}
