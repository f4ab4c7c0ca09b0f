/*
 * Shared constants for the app's screens: intent extra keys, numeric type codes, delivery-failure
 * reasons, rating levels, menu captions and shipment column keys. Callers pass the string keys
 * through Intent extras and Bundles, so a sender and a receiver must use the same constant.
 */
package vn.welrivel.airlinesystems;

public class Constants {

    public static final int IMAGE_WIDTH = 300;
    public static final int IMAGE_HEIGHT = 282;

    public static final int SIGNATURE_ACTIVITY = 12;
    public static final String EXTRA_SHIPMENT_HISTORY = "ShipmentHistory";
    public static final String EXTRA_SHIPMENT_TEMP = "ShipmentTemp";
    public static final String EXTRA_SHIPMENT_TRACKING = "ShipmentTracking";
    public static final String EXTRA_SERVICE = "Service";
    public static final String EXTRA_STATE = "State";
    public static final String EXTRA_DISTRICT = "District";
    public static final String EXTRA_POSTOFFICE = "PostOffice";
    public static final String EXTRA_STRUCTURE = "Structure";
    public static final String EXTRA_SERVICEDVGT = "ServiceDVGT";
    public static final String EXTRA_TYPEPACKET = "TypePacket";
    public static final String EXTRA_TYPEPAYMENT = "TypePayment";
    public static final String EXTRA_CUSTOMER = "Customer";


    /**
     * Parallel to reasonIDs: the name at index i goes with the id at the same index. Both arrays
     * hold three entries, so add, remove or reorder them together.
     */
    public static final String[] reasonNames = {"Không có nhà", "Không liên lạc được", "Lý do khác"};
    public static final int[] reasonIDs = {1, 2, 3};

    /**
     * EXTRA_RESULT and EXTRA_ARRAYLIST are used as a pair. The list dialog puts an ArrayList under
     * EXTRA_ARRAYLIST inside a Bundle, and stores that Bundle under EXTRA_RESULT.
     */
    public static final String EXTRA_DONE = "Done";
    public static final String EXTRA_RESULT = "Result";
    public static final String EXTRA_ARRAYLIST = "ArrayList";
    public static final String EXTRA_BITMAP = "BitMap";
    public static final String EXTRA_BYTEARRAY = "ByteArray";

    public static final String EXTRA_OK = "Ok";
    public static final String EXTRA_CANCEL = "Cancel";
    public static final String EXTRA_ERROR = "Error";
    public static final String EXTRA_STATUS = "Status";

    /**
     * Key under which DialogListViewWithSearchBoxActivity reads which kind of list to show.
     * EXTRA_CUSTOMER is the value that keeps it open.
     */
    public static final String EXTRA_TYPE_VALUE = "Type";

    public static final String EXTRA_ADD_NEW = "AddNew";

    public static final String EXTRA_RATE = "Rate";

    public static final String COLUMN_1 = "Column1";
    public static final String COLUMN_2 = "Column2";
    public static final String COLUMN_3 = "Column3";
    public static final String COLUMN_4 = "Column4";
    public static final String COLUMN_5 = "Column5";

    /**
     * Numeric codes run 1 to 11, then 13 and 14. The value 12 is skipped, and SIGNATURE_ACTIVITY
     * holds it, so the numbers stay distinct from that constant.
     */
    public static final int EXTRA_STATE_NUM = 1;
    public static final int EXTRA_DISTRICT_NUM = 2;
    public static final int EXTRA_SERVICE_NUM = 3;
    public static final int EXTRA_SERVICEDVGT_NUM = 4;
    public static final int EXTRA_STRUCTURE_NUM = 5;
    public static final int EXTRA_POSTOFFICE_NUM = 6;
    public static final int EXTRA_SHIPMENT_HISTORY_NUM = 7;
    public static final int EXTRA_SHIPMENT_GET_NUM = 8;
    public static final int EXTRA_SHIPMENT_BILLCODE_NUM = 9;
    public static final int EXTRA_TYPEPACKET_NUM = 10;
    public static final int EXTRA_TYPEPAYMENT_NUM = 11;
    public static final int EXTRA_CUSTOMER_NUM = 13;
    public static final int EXTRA_RESULT_NUM = 14;

    /**
     * Rating levels from 0 for not yet rated up to 3 for satisfied. The existing Vietnamese
     * comments name each level.
     */
    public static class Rate {
        /// Chưa đánh giá
        public static final int NONE = 0;
        /// Không hài lòng
        public static final int BAD = 1;
        /// Bình thường
        public static final int NORMAL = 2;
        /// Hài lòng
        public static final int SATISFY = 3;
    }

    /**
     * Upper-case Vietnamese captions for the main menu entries.
     */
    public static class Menu {
        public static final String SHIPMENT_CREATE = "TẠO VẬN ĐƠN HỎA TỐC";
        public static final String SHIPMENT_GET = "NHẬN VẬN ĐƠN";
        public static final String SHIPMENT_DELIVERY = "BÁO PHÁT";
        public static final String SHIPMENT_DELIVERY_HISTORY = "LỊCH SỬ BÁO PHÁT";
        public static final String SHIPMENT_TRACKING = "TRA CỨU";
        public static final String USERPROFILE = "THAY ĐỔI MẬT KHẨU";
    }

    /**
     * Keys for the fields of a shipment row. Each value is matched as written, so it must equal
     * the key used wherever the row is read.
     */
    public static class Shipment {
        public static final String COLUMN_CONTENT = "Content";
        public static final String COLUMN_DATETIME = "DateTime";
        public static final String COLUMN_PO = "PO";
        public static final String COLUMN_STATUS = "Stauts";
        public static final String COLUMN_IMAGE = "Image";
    }

}
