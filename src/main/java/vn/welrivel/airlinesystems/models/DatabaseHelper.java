/*
 * Manages the app's SQLite database and turns query results into visualization DataTables. The
 * schema comes by reflection: each class in _modelClasses has a nested Table class. That class's
 * static TABLE_NAME and getDatabaseCreateColumnsString() drive table creation, and its
 * getLabel(String) supplies column labels. onCreate drops and recreates every such table, and
 * onUpgrade drops them on a version change and then always calls onCreate. Most data methods open
 * a database, run one statement and close it. CheckAuthentication reads the stored user's expiry
 * date to decide whether a login is still valid.
 */
package vn.welrivel.airlinesystems.models;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.google.visualization.datasource.base.TypeMismatchException;
import com.google.visualization.datasource.datatable.ColumnDescription;
import com.google.visualization.datasource.datatable.DataTable;
import com.google.visualization.datasource.datatable.TableCell;
import com.google.visualization.datasource.datatable.TableRow;
import com.google.visualization.datasource.datatable.value.ValueType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.models.tables.User;

/**
 * This class to manage SQLite
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "airline_systems_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which here drops and recreates every
     * model table, losing stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Each class needs a nested class named Table exposing a static TABLE_NAME and a no-argument
     * getDatabaseCreateColumnsString. In onCreate the catch blocks sit outside the loop, so a
     * class missing either stops the loop there and later tables are not created.
     */
    private final Class[] _modelClasses = new Class[]{
            User.class, Shipment.class, ShipmentDelivery.class
    };

    /**
     * CheckAuthentication returns only Success or Fail.
     */
    public enum AUTHENTICATIONENUM {
        Success,
        Fail,
        Block
    }

    /**
     * Column constraint whose toString is the SQL keyword text; NONE contributes no constraint.
     */
    public enum DATA_KEY {
        PRIMARYKEY("PRIMARY KEY"),
        NONE("");

        private String _dataKey;

        private DATA_KEY(String dataKey) {
            this._dataKey = dataKey;
        }

        @Override
        public String toString() {
            return this._dataKey;
        }
    }

    /**
     * SQLite storage classes; toString returns the exact type name for use in SQL.
     */
    public enum DATA_TYPE {
        INTEGER("INTEGER"),
        TEXT("TEXT"),
        BLOB("BLOB"),
        REAL("REAL"),
        NUMERIC("NUMERIC");
        private String _dataTypeName;

        private DATA_TYPE(String dataTypeName) {
            this._dataTypeName = dataTypeName;
        }

        @Override
        public String toString() {
            return this._dataTypeName;
        }
    }

    /**
     * Uses the default cursor factory. The file is opened lazily by getReadableDatabase or
     * getWritableDatabase, which also trigger onConfigure and then onCreate or onUpgrade when
     * needed.
     */
    public DatabaseHelper(Context context) {
        super(context, DatabaseHelper.DATABASE_NAME, null, DatabaseHelper.DATABASE_VERSION);
    }

    public boolean isTableExists(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound as a parameter, so it needs no quoting; a row count above zero means
        // the table exists.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        db.close();
        return false;
    }

    /*
        convert from the cursor to the DataTable
    */
    public DataTable getDataTableFromCursor(Cursor cursor, Class classTable) throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException, TypeMismatchException {
        Class[] params = new Class[1];
        params[0] = String.class;
        // getLabel(String) must be declared directly on Table, because getDeclaredMethod ignores
        // inherited methods. It is called on a fresh instance per column, so Table needs an
        // accessible no-argument constructor.
        Method getLabel = classTable.getDeclaredMethod("getLabel", params);
        String[] colNames = cursor.getColumnNames();
        DataTable dt = new DataTable();
        for (String c : colNames) {
            // Every column is typed TEXT whatever its SQLite type; the cursor's column name
            // becomes the id and the Table label the display label.
            dt.addColumn(new ColumnDescription(c, ValueType.TEXT, getLabel.invoke(classTable.newInstance(), c).toString()));
        }
        // On an empty cursor isAfterLast is already true, so the loop runs zero times and a table
        // with columns but no rows comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TableRow row = new TableRow();
            for (int i = 0; i < dt.getNumberOfColumns(); i++) {
                // Values CMSUtils.isNull flags become empty strings, so each row gets one text
                // cell per column, matching the TEXT columns addRow checks against.
                row.addCell(CMSUtils.isNull(cursor.getString(i)) == false ? cursor.getString(i) : "");
            }
            dt.addRow(row);
            cursor.moveToNext();
        }
        return dt;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Runs on every connection before onCreate or onUpgrade, so SQLite enforces foreign key
        // clauses from the start; this call needs API 16, matching the TargetApi annotation.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            for (Class modelClass : this._modelClasses) {
                // Uses the binary name of the nested class, for example the User model resolves to
                // its inner class User$Table.
                Class classTable = Class.forName(modelClass.getName() + "$" + "Table");
                Class[] classPars = new Class[]{};
                // get tablecolumns from reflection, build the column string create table
                String tableName = classTable.getDeclaredField("TABLE_NAME").get(classTable).toString();
                // Dropping first lets onCreate run on a database where the tables already exist,
                // as happens when onUpgrade calls it.
                db.execSQL(String.format("DROP TABLE IF EXISTS %s", tableName));
                Method getDatabaseCreateColumnsString = classTable.getDeclaredMethod("getDatabaseCreateColumnsString", classPars);
                // A null varargs array means no arguments; the returned text goes between the
                // parentheses of CREATE TABLE, so it must be a comma-separated list of column
                // definitions.
                String columns = getDatabaseCreateColumnsString.invoke(classTable.newInstance(), null).toString();
                db.execSQL(String.format("CREATE TABLE %s (%s)", tableName, columns));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            for (Class modelClass : this._modelClasses) {
                // Each class has its own try, so a failed lookup skips only that table's drop.
                try {
                    // using reflection
                    Class classTable = Class.forName(modelClass.getName() + "$" + "Table");
                    String tableName = classTable.getDeclaredField("TABLE_NAME").get(classTable).toString();
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s", tableName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the versions match, recreating every table from its Table class.
        this.onCreate(db);
    }

    /*
        show all data from the sql
        columns: array show columns for visual
    */
    public DataTable getSqlLiteData(String limit, Class classInput,
                                    String[] columns, String where, String[] whereArg, String groupBy, String having, String orderBy)
            throws TypeMismatchException, ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        // Arguments map directly onto SQLiteDatabase.query: null columns selects all, whereArg
        // values bind the ? placeholders in where, and limit is the LIMIT clause text such as
        // "10".
        SQLiteDatabase db = this.getReadableDatabase();
        Class classTable = Class.forName(classInput.getName() + "$" + "Table");
        String tableName = classTable.getDeclaredField("TABLE_NAME").get(classTable).toString();
        Cursor cursor = db.query(tableName,
                columns,
                where,
                whereArg,
                groupBy,
                having,
                orderBy,
                limit);
        // The cursor is read fully into the DataTable before it and the database close, so the
        // result stays usable afterwards.
        DataTable dt = this.getDataTableFromCursor(cursor, classTable);
        cursor.close();
        db.close();
        return dt;
    }

    /*
        column: the column list to select
     */
    public DataTable getSqlLiteData(String limit, Class classInput, String column, String where, String orderBy)
            throws Exception {
        SQLiteDatabase db = this.getReadableDatabase();
        Class classTable = Class.forName(classInput.getName() + "$" + "Table");
        String tableName = classTable.getDeclaredField("TABLE_NAME").get(classTable).toString();
        // The placeholders are filled with raw SQL text. For example, limit "1", column "*" and
        // empty where and orderBy yield "SELECT * FROM <table>   LIMIT 1", whose extra spaces
        // SQLite ignores.
        String query = "SELECT ##COLUMN## FROM ##TABLE## ##WHERE## ##ORDERBY## ##LIMIT##";
        if (CMSUtils.isNull(limit) == false) {
            query = query.replace("##LIMIT##", String.format("LIMIT %s", limit));
        } else {
            query = query.replace("##LIMIT##", "");
        }
        query = query.replace("##COLUMN##", String.format("%s", column));
        query = query.replace("##TABLE##", String.format("%s", tableName));
        if (CMSUtils.isNull(where) == false) {
            query = query.replace("##WHERE##", String.format("WHERE %s", where));
        } else {
            query = query.replace("##WHERE##", "");
        }
        if (CMSUtils.isNull(orderBy) == false) {
            query = query.replace("##ORDERBY##", String.format("ORDER BY %s", orderBy));
        } else {
            query = query.replace("##ORDERBY##", "");
        }
        // No bind arguments are passed, so any values must already appear as literals in the where
        // text.
        Cursor cursor = db.rawQuery(query, null);

        DataTable dt = this.getDataTableFromCursor(cursor, classTable);
        cursor.close();
        db.close();
        return dt;
    }

    /*
        use content value, avoid the sql injection
    */
    public long insertSqlLiteData(String table, ContentValues cValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the insert, for example on a
        // constraint failure.
        long id = db.insert(table, null, cValues);
        db.close();
        return id;
    }

    /*
        update by item id
    */
    public int updateSqlLiteData(String itemId, String table, ContentValues cValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches rows on an ItemID column, so the table must have one; the count is 0 when no row
        // has that ItemID.
        int count = db.update(table, cValues,
                "ItemID=?",
                new String[]{itemId});
        db.close();
        return count;
    }

    /*
      update sql
     */
    public int updateSqlLiteData(String table, ContentValues cValues, String where, String[] whereArg) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where updates every row of the table.
        int count = db.update(table, cValues,
                where,
                whereArg);
        db.close();
        return count;
    }

    /*
        delete all data in table
     */
    public int deleteSqlLiteData(String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery prepares the statement lazily, and getCount executes it, which performs the
        // delete. The value returned is the number of result rows, which a DELETE does not
        // produce.
        Cursor cursor = db.rawQuery("DELETE FROM " + table, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public int deleteSqlLiteData(String table, String where, String[] whereArg) {
        SQLiteDatabase db = this.getWritableDatabase();
        // where uses ? placeholders bound from whereArg; the result is the number of rows deleted.
        int result = db.delete(table, where, whereArg);
        db.close();
        return result;
    }

    /**
     * Treats the first user row as the session. With no rows the result is Fail, and it is Success
     * only when that row's DateExpire lies after now; any exception, including a null date, leaves
     * Fail.
     */
    public AUTHENTICATIONENUM CheckAuthentication() {
        AUTHENTICATIONENUM result = AUTHENTICATIONENUM.Fail;
        try {
            // Selects only UserID, just to learn whether any user row exists.
            DataTable dtUserCount = this.getSqlLiteData("", User.class, "UserID", "", "");
            if (dtUserCount.getNumberOfRows() == 0) {
                result = AUTHENTICATIONENUM.Fail;
            } else {
                // LIMIT 1 with no ORDER BY takes whichever row SQLite returns first.
                DataTable dtUser = this.getSqlLiteData("1", User.class, "*", "", "");
                if (dtUser.getNumberOfRows() == 1) {
                    // Cells are TEXT, so the expiry arrives as a string and is passed to
                    // CMSUtils.getSafeDate to obtain a Date.
                    TableCell tableCell = dtUser.getColumnCells(User.Table.Columns.DateExpire.toString()).get(0);
                    Date date = CMSUtils.getSafeDate(tableCell.getValue());
                    Date dateNow = new Date();
                    // after is strict, so an expiry equal to the current instant counts as
                    // expired.
                    if (date.after(dateNow)) {
                        result = AUTHENTICATIONENUM.Success;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
