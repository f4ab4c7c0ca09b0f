/*
 * Holds the signed-in user's session fields and fills them either from a SOAP login response or
 * from the first row of the local user table. The nested Table describes that local table: its
 * Columns enum gives each column's name, SQL type, key kind and label, and Table turns them into
 * the column list used for table creation. getCurrent reads values back by those same column
 * names, so a column renamed in the enum must also match the stored table. A userID of 0 marks
 * that no user was loaded.
 */
package vn.welrivel.airlinesystems.models.tables;

import android.content.Context;

import com.google.visualization.datasource.datatable.DataTable;

import org.ksoap2.serialization.SoapObject;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.dsimplements.ImpEnumColumns;
import vn.welrivel.airlinesystems.dsimplements.ImpTables;
import vn.welrivel.airlinesystems.models.DatabaseHelper;

public class User {
    private int userID;
    private String userName;
    private String token;
    private String roles;
    private String dateExpire;
    private String MenuName;

    public User() {
    }

    /**
     * Builds a user from a SOAP response object, copying fields only when its Response property
     * reads as 1; a missing Response falls back to the default 0 passed to safeGetProperty.
     */
    public User(SoapObject userObject) {
        if (userObject != null) {
            if (CMSUtils.getSafeInt(userObject.safeGetProperty("Response", 0)) == 1) {
                this.setUserID(
                        CMSUtils.getSafeInt(userObject.getProperty("UserID")));
                this.setUserName(userObject.safeGetProperty("Username").toString());
                this.setToken(userObject.safeGetProperty("Token").toString());
                this.setRoles(userObject.safeGetProperty("Roles").toString());
                this.setDateExpire(userObject.safeGetProperty("DateExpire").toString());
                this.setMenuName(userObject.safeGetProperty("MenuName").toString());
            } else {
                this.userID = 0;
            }
        } else
            this.userID = 0;
    }

    /**
     * Loads the stored user from the first row returned by the helper's query on this class's
     * table, ignoring any further rows. An empty result leaves userID 0, and any exception is
     * printed and the partly filled user is returned instead of thrown, so callers check
     * getUserID() rather than catch.
     */
    public static User getCurrent(Context context) {
        User user = new User();
        DatabaseHelper dh = new DatabaseHelper(context);
        DataTable dt;
        try {
            dt = dh.getSqlLiteData("", User.class, "*", "", "");
            if (dt.getNumberOfRows() > 0) {
                // Each value is found by its column name through getColumnIndex rather than by
                // position.
                user.setUserID(CMSUtils.getSafeInt(dt.getValue(0, dt.getColumnIndex(Table.Columns.UserID.toString()))));
                user.setUserName(dt.getValue(0, dt.getColumnIndex(Table.Columns.UserName.toString())).toString());
                user.setToken(dt.getValue(0, dt.getColumnIndex(Table.Columns.Token.toString())).toString());
                user.setRoles(dt.getValue(0, dt.getColumnIndex(Table.Columns.Roles.toString())).toString());
                user.setDateExpire(dt.getValue(0, dt.getColumnIndex(Table.Columns.DateExpire.toString())).toString());
                user.setMenuName(dt.getValue(0, dt.getColumnIndex(Table.Columns.MenuName.toString())).toString());

            } else {
                user.setUserID(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return user;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public void setDateExpire(String dateExpire) {
        this.dateExpire = dateExpire;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public static class Table implements ImpTables {
        public static final String TABLE_NAME = "ctb_User";

        /**
         * Joins each column as name, type and key separated by spaces, with ", " between columns
         * but not after the last; the six columns here give six entries and five separators.
         */
        @Override
        public String getDatabaseCreateColumnsString() {
            StringBuilder columns = new StringBuilder();
            Columns[] columnsArr = Columns.values();
            for (int i = 0; i < columnsArr.length; i++) {
                columns.append(String.format("%s %s %s", columnsArr[i].getColumnName(), columnsArr[i].getDataType(), columnsArr[i].getKey()));
                if (i < columnsArr.length - 1)
                    columns.append(", ");
            }
            return columns.toString();
        }

        @Override
        public String getDataType(String columnName) {
            return Columns.valueOf(columnName).getDataType();
        }

        @Override
        public String getLabel(String columnName) {
            return Columns.valueOf(columnName).getLabel();
        }

        /**
         * Constant order is the column order in the generated table definition, and UserID is the
         * only primary key.
         */
        public enum Columns implements ImpEnumColumns {
            UserID("UserID", DatabaseHelper.DATA_TYPE.INTEGER, DatabaseHelper.DATA_KEY.PRIMARYKEY, "UserID"),
            UserName("UserName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Tên đăng nhập"),
            Token("Token", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Token"),
            Roles("Roles", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Roles"),
            DateExpire("DateExpire", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "DateExpire"),
            MenuName("MenuName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "MenuName");

            private String _columnName;
            private String _dataType;
            private DatabaseHelper.DATA_KEY _dataKey;
            private String _label;

            Columns(String column, DatabaseHelper.DATA_TYPE dataType, DatabaseHelper.DATA_KEY dataKey, String label) {
                _columnName = column;
                // The type is kept as text, ready to drop into the column list, while the key
                // stays an enum and becomes text only when formatted.
                _dataType = dataType.toString();
                _dataKey = dataKey;
                _label = label;
            }

            public String getColumnName() {
                return _columnName;
            }

            public String getDataType() {
                return _dataType;
            }

            public DatabaseHelper.DATA_KEY getKey() {
                return _dataKey;
            }

            public String getLabel() {
                return _label;
            }
        }
    }
}
