/*
 * Static helpers that test and convert loosely typed values into ints, floats, doubles, dates,
 * booleans and quote-free strings, using 0, false or null for empty input. The getSafe converters
 * share the isNull(Object) test, so both null and the empty string count as missing. Other helpers
 * turn Base64 text into a Bitmap, attach a weight unit to a number, strip "anyType{}" from text,
 * report network state and app version, and sign the user out by clearing ctb_User and opening
 * LoginActivity.
 */
package vn.welrivel.airlinesystems.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import vn.welrivel.airlinesystems.LoginActivity;
import vn.welrivel.airlinesystems.R;
import vn.welrivel.airlinesystems.models.DatabaseHelper;

public class CMSUtils {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public CMSUtils() {

    }

    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNull(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True for null or a String equal to "". A blank string such as " ", or any non-String object,
     * counts as present. Overloads are chosen by static type, so a String-typed argument goes to
     * isNull(String) instead, with the same result.
     */
    public static boolean isNull(Object object) {
        return object == null || "".equals(object);
    }

    public static boolean isNull(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNull(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Any failure is caught and yields false, including a null value whose toString throws. "12"
     * gives true; "12.0" and "3000000000", which is beyond int range, give false.
     */
    public static boolean isInteger(Object value) {
        boolean result = false;
        try {
            Integer.parseInt(value.toString());
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean isFloat(Object value) {
        boolean result = false;
        try {
            Float.parseFloat(value.toString());
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean isDouble(Object value) {
        boolean result = false;
        try {
            Double.parseDouble(value.toString());
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Only ParseException is caught, so a null value throws NullPointerException. parse(String)
     * needs only a leading match, so extra text after a full "yyyy-MM-dd HH:mm:ss" still counts as
     * a date, while a day-only text does not.
     */
    public static boolean isDate(Object value) {
        boolean result = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.parse(value.toString());
            result = true;
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Case-insensitive. A null value makes toString throw, which is caught and gives false.
     */
    public static boolean isBoolean(Object value) {
        boolean result = false;
        try {
            result = "true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString());
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Null or empty gives 0; any other text must hold a valid int, or parseInt throws
     * NumberFormatException.
     */
    public static int getSafeInt(Object value) {
        int result = 0;
        if (!isNull(value)) {
            result = Integer.parseInt(value.toString());
        }
        return result;
    }

    /**
     * Same rule as getSafeInt: null or "" gives 0, and other text that Float.parseFloat rejects
     * throws NumberFormatException.
     */
    public static float getSafeFloat(Object value) {
        float result = 0.0f;
        if (!isNull(value)) {
            result = Float.parseFloat(value.toString());
        }
        return result;
    }

    public static double getSafeDouble(Object value) {
        double result = 0.0;
        if (!isNull(value)) {
            result = Double.parseDouble(value.toString());
        }
        return result;
    }

    /**
     * Unlike the numeric converters, unparseable text gives null rather than throwing. Because
     * only a leading match is needed, a date-time text still parses here, keeping only the day at
     * midnight.
     */
    public static Date getSafeDate(Object value) {
        Date result = null;
        if (!isNull(value)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                result = format.parse(value.toString());
            } catch (ParseException ignored) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Needs the full "yyyy-MM-dd HH:mm:ss" prefix, so a day-only text fails and gives null.
     */
    public static Date getSafeDateTime(Object value) {
        Date result = null;
        if (!isNull(value)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                result = format.parse(value.toString());
            } catch (ParseException ignored) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Non-empty input is cast to String, so any other type throws ClassCastException. Single
     * quotes, double quotes and percent signs are removed, e.g. it's 50% becomes its 50. Null or
     * "" gives null, not "".
     */
    public static String getSafeString(Object value) {
        String result = null;
        if (!isNull(value)) {
            result = ((String) value).replace("'", "").replace("\"", "").replace("%", "");
        }
        return result;
    }

    /**
     * Trims before removing quotes, so spaces next to a removed quote stay: " 'a '" trims to "'a
     * '" and then becomes "a ".
     */
    public static String getSafeAndTrimString(Object value) {
        String result = null;
        if (!isNull(value)) {
            result = ((String) value).trim().replace("'", "").replace("\"", "").replace("%", "");
        }
        return result;
    }

    /**
     * Only "true", ignoring case, gives true; anything else, including "yes" or "1", gives false.
     */
    public static boolean getSafeBoolean(Object value) {
        boolean result = false;
        if (!isNull(value)) {
            result = Boolean.parseBoolean(value.toString());
        }
        return result;
    }

    /**
     * BitmapFactory returns null when the decoded bytes are not an image it can read, so callers
     * get null rather than an exception for such data.
     */
    public static Bitmap convertBinaryToBitmap(String str) {
        byte[] decodedByte = Base64.decode(str, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        return bitmap;
    }

    /**
     * The unit is picked by character count, not by value: "500" gives "500 G", "2500" gives "2.5
     * KG" and "1500000" gives "1.5 TẤN". A decimal point or minus sign counts as a character, so
     * "12.5" gives "0.0125 KG". Non-numeric text, or null, comes back unchanged because
     * parseDouble throws before any reassignment.
     */
    public static String getWeightUnit(String chuoi) {
        try {
            double myDouble = Double.parseDouble(chuoi);
            int chuSo = chuoi.length();
            if (chuSo < 4) {
                chuoi += " G";
            } else if (4 <= chuSo && chuSo < 7) {
                chuoi = (myDouble / 1000.0) + " KG";
            } else if (7 <= chuSo) {
                chuoi = (myDouble / 1000000.0) + " TẤN";
            } else {
                chuoi += " G";
            }
        } catch (Exception ex) {
        }
        return chuoi;
    }

    /**
     * Removes every "anyType{}" occurrence, so a value that is only that marker becomes "". Null
     * and "" are returned as given.
     */
    public static String getStringEmptySoapObject(String value) {
        String result = value;
        if (!isNull(result)) {
            result = value.replace("anyType{}", "");
        }
        return result;
    }

    /**
     * True whenever the system reports an active network; its connected state is not checked.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Returns "" if the package lookup fails; the stack trace is printed and not rethrown.
     */
    public static String getAppVersion(Activity activity) {
        String version = "";
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }

    /**
     * The navigation view's first header view must hold R.id.textView_version. Any failure,
     * including a missing view, is printed and swallowed, leaving the header unchanged.
     */
    public static void showAppVersion(Activity activity, NavigationView navigationView) {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            String version = info.versionName;

            View headerView = navigationView.getHeaderView(0);
            TextView navTextView = (TextView) headerView.findViewById(R.id.textView_version);
            navTextView.setVisibility(View.VISIBLE);
            navTextView.setText("Version: " + version);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears ctb_User unconditionally before opening LoginActivity, unlike the drawer sign-out in
     * LayoutHelper, which checks authentication first.
     */
    public static void signOut(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.deleteSqlLiteData("ctb_User");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
