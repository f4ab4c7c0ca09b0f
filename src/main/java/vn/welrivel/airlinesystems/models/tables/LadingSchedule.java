/*
 * Holds one checkpoint of a shipment's tracking history as a bean of string fields, plus an int
 * user id. The nested Table describes the matching local table through the ImpTables interface. It
 * builds the column part of a create statement from the Columns enum in declaration order, and it
 * answers type and label lookups by enum constant name. The bean and the table are not tied
 * together here, and the Columns set is not a one-to-one copy of the bean's fields, since it adds
 * ItemID and ShipmentID.
 */
package vn.welrivel.airlinesystems.models.tables;

import vn.welrivel.airlinesystems.dsimplements.ImpEnumColumns;
import vn.welrivel.airlinesystems.dsimplements.ImpTables;
import vn.welrivel.airlinesystems.models.DatabaseHelper;

public class LadingSchedule {
    /**
     * Date, Time and Modified are kept as raw strings, and nothing here parses or checks their
     * format.
     */
    private String ShipmentCode;
    private String Date;
    private String Time;
    private String Location;
    private String CheckpointDetails;
    private String ShipmentStatus;
    private String ShipmentStatusShow;
    private String Modified;
    /**
     * The only non-string field, so an unset value reads as 0 rather than null.
     */
    private int UserID;
    private String UserName;
    private String UserPhone;
    private String BinaryImage;

    public String getShipmentCode() {
        return ShipmentCode;
    }

    public void setShipmentCode(String shipmentCode) {
        ShipmentCode = shipmentCode;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCheckpointDetails() {
        return CheckpointDetails;
    }

    public void setCheckpointDetails(String checkpointDetails) {
        CheckpointDetails = checkpointDetails;
    }

    public String getShipmentStatus() {
        return ShipmentStatus;
    }

    public void setShipmentStatus(String shipmentStatus) {
        ShipmentStatus = shipmentStatus;
    }

    public String getShipmentStatusShow() {
        return ShipmentStatusShow;
    }

    public void setShipmentStatusShow(String shipmentStatusShow) {
        ShipmentStatusShow = shipmentStatusShow;
    }

    public String getModified() {
        return Modified;
    }

    public void setModified(String modified) {
        Modified = modified;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) { UserID = userID; }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getBinaryImage() {
        return BinaryImage;
    }

    public void setBinaryImage(String binaryImage) {
        BinaryImage = binaryImage;
    }

    /**
     * Static nested, so it can be used without a LadingSchedule instance. Its methods read only
     * the Columns enum and keep no state.
     */
    public static class Table implements ImpTables {
        public final static String TABLE_NAME = "ctb_LandingSchedule";

        @Override
        public String getDatabaseCreateColumnsString() {
            // Each column becomes its name, its type text and its key text joined by single
            // spaces. The entries are then joined with ", ", so the 14 constants give 13
            // separators and no trailing comma. Column order in the result follows the enum's
            // declaration order.
            StringBuilder columns = new StringBuilder();
            Columns[] columnsArr = Columns.values();

            for (int i = 0; i < columnsArr.length; i++) {
                columns.append(String.format("%s %s %s", columnsArr[i].getColumnName(), columnsArr[i].getDataType(), columnsArr[i].getKey()));
                // Skipping the separator after the last entry keeps the string ready to be placed
                // inside parentheses as is.
                if (i < columnsArr.length - 1) {
                    columns.append(", ");
                }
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

        /* Columns Enum class */
        public enum Columns implements ImpEnumColumns {
            /**
             * Reordering, adding or removing constants changes the generated column list, because
             * values() returns them in this order. ItemID is the only one given the primary-key
             * marker.
             */
            ItemID("ItemID", DatabaseHelper.DATA_TYPE.INTEGER, DatabaseHelper.DATA_KEY.PRIMARYKEY, "ItemID"),
            ShipmentID("ShipmentID", DatabaseHelper.DATA_TYPE.INTEGER, DatabaseHelper.DATA_KEY.NONE, "ShipmentID"),
            ShimentCode("ShimentCode", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShimentCode"),
            Date("Date", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Date"),
            Time("Time", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Time"),
            Location("Location", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Location"),
            CheckpointDetails("CheckpointDetails", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CheckpointDetails"),
            ShipmentStatus("ShipmentStatus", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentStatus"),
            ShipmentStatusShow("ShipmentStatusShow", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentStatusShow"),
            Modified("Modified", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Modified"),
            UserID("UserID", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "UserID"),
            UserName("UserName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "UserName"),
            UserPhone("UserPhone", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "UserPhone"),
            BinaryImage("BinaryImage", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "BinaryImage");

            private String _columnName;
            private String _dataType;
            private DatabaseHelper.DATA_KEY _dataKey;
            private String _label;

            /**
             * The data type is kept as its toString text, while the key is kept as the enum value
             * itself.
             */
            Columns(String columnName, DatabaseHelper.DATA_TYPE dataType, DatabaseHelper.DATA_KEY dataKey, String label) {
                _columnName = columnName;
                _dataType = dataType.toString();
                _dataKey = dataKey;
                _label = label;
            }

            @Override
            public String getColumnName() {
                return _columnName;
            }

            @Override
            public String getDataType() {
                return _dataType;
            }

            @Override
            public DatabaseHelper.DATA_KEY getKey() {
                return _dataKey;
            }

            @Override
            public String getLabel() {
                return _label;
            }
        }
    }
}
