/*
 * Models one shipment record as an integer ItemID plus 26 text fields, with the lading schedule
 * XML parsed into a LadingSchedule array when the record is built. A record comes from one of
 * three sources: a SOAP response object, the first row of a DataTable, or the local SQLite table,
 * where only ItemID and ShipmentCode are read. insert, update and insertAndUpdate write the same
 * 27 values back through DatabaseHelper, keyed by ItemID. The nested Table class and its Columns
 * enum are the single list of column names, used for reading, for writing and for building the
 * column list of the table definition.
 */
package vn.welrivel.airlinesystems.models.tables;

import android.content.ContentValues;
import android.content.Context;

import com.google.visualization.datasource.datatable.DataTable;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.serialization.SoapObject;
import org.xml.sax.SAXException;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.XmlUtils;
import vn.welrivel.airlinesystems.dsimplements.IModels;
import vn.welrivel.airlinesystems.dsimplements.ImpEnumColumns;
import vn.welrivel.airlinesystems.dsimplements.ImpTables;
import vn.welrivel.airlinesystems.models.DatabaseHelper;

/**
 * Implements IModels so DatabaseHelper-based code can persist it through insert, update and
 * insertAndUpdate; every persisted field has a matching Columns constant with the same name.
 */
public class Shipment implements IModels {
    private int ItemID;
    private String ShipmentCode, AddressTo, PhoneTo, TotalPrice, ShipmentWeight, StructureName, ServiceName,
            ShipmentStatusShow, SignBy, SignReceived, CustomerReceivedReal, ShipmentDateReceived, LadingScheduleXml,
            ShipmentDateCreated, CusCode, CusName, CusAddress, CusPhone, ShipmentNote, CusNameTo, PriceCOD, Surcharge,
            ShipmentCenterFromName, ShipmentCenterToName, ShipmentCenterFrom, ShipmentCenterTo;

    public String getShipmentNote() {
        return ShipmentNote;
    }

    public void setShipmentNote(String shipmentNote) {
        ShipmentNote = shipmentNote;
    }

    public String getCusPhone() {
        return CusPhone;
    }

    public void setCusPhone(String cusPhone) {
        CusPhone = cusPhone;
    }

    public String getShipmentCenterFromName() {
        return ShipmentCenterFromName;
    }

    public void setShipmentCenterFromName(String shipmentCenterFromName) {
        ShipmentCenterFromName = shipmentCenterFromName;
    }

    public String getShipmentCenterToName() {
        return ShipmentCenterToName;
    }

    public void setShipmentCenterToName(String shipmentCenterToName) {
        ShipmentCenterToName = shipmentCenterToName;
    }

    /**
     * CusNameTo is filled from the SOAP key of the same name and stored in its own column.
     */
    public String getCusNameTo() {
        return CusNameTo;
    }

    public void setCusNameTo(String cusNameTo) {
        CusNameTo = cusNameTo;
    }

    /**
     * Derived state that is never written to the database; only LadingScheduleXml is persisted. It
     * is rebuilt from that XML in both data constructors. It stays null after the no-argument
     * constructor and for records listed by GetArrayListShipmentByDB.
     */
    private LadingSchedule[] LadingSchedules;

    /**
     * Leaves ItemID at 0 and every reference field null; GetArrayListShipmentByDB fills only two
     * fields of such an instance.
     */
    public Shipment() { }

    /**
     * Reads row 0 only, so a table with several rows yields the first shipment and ignores the
     * rest. Each column is found by the Columns constant name, so the DataTable's column ids must
     * match those names.
     */
    public Shipment(DataTable dt) {
        // ItemID is stored as text in the DataTable and converted through CMSUtils.getSafeInt
        // before being set as an int.
        setItemID(CMSUtils.getSafeInt(dt.getValue(0, dt.getColumnIndex(Table.Columns.ItemID.toString())).toString()));
        setShipmentCode(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentCode.toString())).toString());
        setShipmentWeight(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentWeight.toString())).toString());
        setTotalPrice(dt.getValue(0, dt.getColumnIndex(Table.Columns.TotalPrice.toString())).toString());
        setStructureName(dt.getValue(0, dt.getColumnIndex(Table.Columns.StructureName.toString())).toString());
        setShipmentStatusShow(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentStatusShow.toString())).toString());
        setAddressTo(dt.getValue(0, dt.getColumnIndex(Table.Columns.AddressTo.toString())).toString());
        setPhoneTo(dt.getValue(0, dt.getColumnIndex(Table.Columns.PhoneTo.toString())).toString());
        setServiceName(dt.getValue(0, dt.getColumnIndex(Table.Columns.ServiceName.toString())).toString());
        setSignBy(dt.getValue(0, dt.getColumnIndex(Table.Columns.SignBy.toString())).toString());
        setSignReceived(dt.getValue(0, dt.getColumnIndex(Table.Columns.SignReceived.toString())).toString());
        setCustomerReceivedReal(dt.getValue(0, dt.getColumnIndex(Table.Columns.CustomerReceivedReal.toString())).toString());
        setShipmentDateReceived(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentDateReceived.toString())).toString());
        // The XML must be set here, before the parse block below, because that block reads it back
        // through getLadingScheduleXml.
        setLadingScheduleXml(dt.getValue(0, dt.getColumnIndex(Table.Columns.LadingScheduleXml.toString())).toString());
        setShipmentDateCreated(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentDateCreated.toString())).toString());
        setCusCode(dt.getValue(0, dt.getColumnIndex(Table.Columns.CusCode.toString())).toString());
        setCusName(dt.getValue(0, dt.getColumnIndex(Table.Columns.CusName.toString())).toString());
        setCusAddress(dt.getValue(0, dt.getColumnIndex(Table.Columns.CusAddress.toString())).toString());
        setShipmentNote(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentNote.toString())).toString());
        setCusPhone(dt.getValue(0, dt.getColumnIndex(Table.Columns.CusPhone.toString())).toString());
        setShipmentCenterFromName(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentCenterFromName.toString())).toString());
        setShipmentCenterToName(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentCenterToName.toString())).toString());
        setCusNameTo(dt.getValue(0, dt.getColumnIndex(Table.Columns.CusNameTo.toString())).toString());
        setShipmentCenterFrom(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentCenterFrom.toString())).toString());
        setShipmentCenterTo(dt.getValue(0, dt.getColumnIndex(Table.Columns.ShipmentCenterTo.toString())).toString());
        setPriceCOD(dt.getValue(0, dt.getColumnIndex(Table.Columns.PriceCOD.toString())).toString());
        setSurcharge(dt.getValue(0, dt.getColumnIndex(Table.Columns.Surcharge.toString())).toString());
        // Parse xml to objects
        if (!CMSUtils.isNull(getLadingScheduleXml())) {
            // Starts as null so that a failed XmlUtils construction is detectable after the catch
            // blocks.
            XmlUtils xmlUtils = null;
            // Parse failures are printed and swallowed here, so this constructor never fails on
            // bad XML; compare the SOAP constructor, which lets them propagate.
            try {
                xmlUtils = new XmlUtils(getLadingScheduleXml());
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            // A null xmlUtils means one of the three exceptions was caught; the shipment then gets
            // an empty schedule array instead of null.
            if (xmlUtils != null) {
                setLadingSchedules(xmlUtils.getLadingSchedule());
            } else {
                setLadingSchedules(new LadingSchedule[] { });
            }
        } else {
            // When CMSUtils.isNull reports the XML as null, LadingSchedules is still set to a
            // zero-length array, so callers of this constructor can iterate it without a null
            // check.
            setLadingSchedules(new LadingSchedule[] { });
        }

    }

    /**
     * Maps the service's field names onto this model, which differ from the column names in
     * several places (for example ServicesName, ShipmentStatusName, AddressFrom, PhoneFrom,
     * StateNameFrom). Exceptions from XmlUtils are declared and propagate to the caller, so one
     * shipment with malformed schedule XML aborts its own construction.
     */
    public Shipment(SoapObject soapObject) throws IOException, SAXException, ParserConfigurationException {
        if (soapObject != null) {
            // The two-argument safeGetProperty supplies 0 when ItemID is absent, and a zero result
            // takes the no-data branch below.
            if (CMSUtils.getSafeInt(soapObject.safeGetProperty("ItemID", 0)) != 0) {
                // The plain getProperty is used here only because the check above has already
                // shown ItemID is present and non-zero.
                setItemID(CMSUtils.getSafeInt(soapObject.getProperty("ItemID")));
                setShipmentCode(soapObject.safeGetProperty("ShipmentCode").toString());
                // Only some fields (AddressTo, PhoneTo, CustomerReceivedReal,
                // ShipmentDateReceived, LadingScheduleXml, CusAddress, ShipmentNote, CusPhone)
                // pass through CMSUtils.getStringEmptySoapObject; the rest store the property's
                // toString text unchanged.
                setAddressTo(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("AddressTo").toString()));
                setPhoneTo(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("PhoneTo").toString()));
                setTotalPrice(soapObject.safeGetProperty("TotalPrice").toString());
                setShipmentWeight(soapObject.safeGetProperty("ShipmentWeight").toString());
                setStructureName(soapObject.safeGetProperty("StructureName").toString());
                // The service key is ServicesName while the local column is ServiceName; keep both
                // sides in step when renaming.
                setServiceName(soapObject.safeGetProperty("ServicesName").toString());
                setShipmentStatusShow(soapObject.safeGetProperty("ShipmentStatusName").toString());
                setSignBy(soapObject.safeGetProperty("SignBy").toString());
                setSignReceived(soapObject.safeGetProperty("SignReceived").toString());
                // The service key CusNameRecivedLast is spelled as it stands and must match the
                // response exactly.
                setCustomerReceivedReal(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusNameRecivedLast").toString()));
                setShipmentDateReceived(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("ShipmentDateReceive").toString()));
                // The schedule XML arrives under the key ShipmentSchedule and is stored in
                // LadingScheduleXml, which the parse block below reads.
                setLadingScheduleXml(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("ShipmentSchedule").toString()));
                setCusCode(soapObject.safeGetProperty("CusCode").toString());
                setCusName(soapObject.safeGetProperty("CusName").toString());
                setCusAddress(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("AddressFrom").toString()));
                setShipmentNote(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("ShipmentNote").toString()));
                setCusPhone(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("PhoneFrom").toString()));
                // The center display names come from StateNameFrom and StateNameTo, while the
                // center values below use keys of the same name as the fields.
                setShipmentCenterFromName(soapObject.safeGetProperty("StateNameFrom").toString());
                setShipmentCenterToName(soapObject.safeGetProperty("StateNameTo").toString());
                setCusNameTo(soapObject.safeGetProperty("CusNameTo").toString());
                setShipmentCenterFrom(soapObject.safeGetProperty("ShipmentCenterFrom").toString());
                setShipmentCenterTo(soapObject.safeGetProperty("ShipmentCenterTo").toString());
                setPriceCOD(soapObject.safeGetProperty("PriceCOD").toString());
                // Surcharge is filled from the service key PriceNgoaiTuyen.
                setSurcharge(soapObject.safeGetProperty("PriceNgoaiTuyen").toString());
                // Parse xml to objects
                if (!CMSUtils.isNull(getLadingScheduleXml())) {
                    // No catch here: a ParserConfigurationException, IOException or SAXException
                    // from XmlUtils leaves this constructor and no Shipment is created.
                    XmlUtils xmlUtils = new XmlUtils(getLadingScheduleXml());
                    setLadingSchedules(xmlUtils.getLadingSchedule());
                } else {
                    setLadingSchedules(new LadingSchedule[]{});
                }
            } else {
                // In this branch every string field and LadingSchedules stay null, so only
                // getItemID is meaningful on the result.
                setItemID(0);//trường hợp k có dữ liệu trả về nên lấy id = 0
            }
        }else
        {
            // Covers a null soapObject, which otherwise would fail at the first property lookup;
            // the result is the same as the no-data case above.
            setItemID(0);//trường hợp k có dữ liệu trả về nên lấy id = 0
        }

    }

    // Function get array list from soap object
    public static Shipment[] GetArrayListShipmentBySoap(SoapObject soapObject) {
        // Returns a Shipment array built from each child property of the response, in property
        // order.
        ArrayList<Shipment> shipments = new ArrayList<Shipment>();
        if (soapObject != null ) {
            // Every child property must be a SoapObject, because the cast below is not guarded and
            // only the XML-related exceptions are caught.
            for (int i = 0; i < soapObject.getPropertyCount();i++) {
                // Each property holds one shipment
                SoapObject obj = (SoapObject) soapObject.getProperty(i);
                try {
                    // A child whose ItemID is missing or 0 still yields a Shipment with ItemID 0
                    // and is added, since that constructor does not throw in that case.
                    Shipment shipment = new Shipment(obj);
                    shipments.add(shipment);
                } catch (IOException e) {
                    // A child whose schedule XML fails to parse is skipped, while the loop
                    // continues with the remaining children.
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }

        // The array is sized from the list, so a null input or zero children returns a zero-length
        // array, never null.
        Shipment[] arr = new Shipment[shipments.size()];
        if (shipments.size() > 0)
            shipments.toArray(arr);
        return arr;
    }

    // Function get array list from SQLite datatable
    public static Shipment[] GetArrayListShipmentByDB(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        ArrayList<Shipment> arrayList = new ArrayList<Shipment>();
        try {
            // Selects all columns with no condition; the other empty-string arguments are passed
            // through to DatabaseHelper unchanged.
            DataTable dt = db.getSqlLiteData("", Shipment.class, "*", "", "");
            for (int i = 0; i < dt.getNumberOfRows(); i++) {
                // Match value
                Shipment temp = new Shipment();
                // Columns are located by name per row i; ItemID text goes through
                // CMSUtils.getSafeInt as in the DataTable constructor.
                temp.setItemID(CMSUtils.getSafeInt(dt.getValue(i, dt.getColumnIndex(Table.Columns.ItemID.toString())).toString()));
                temp.setShipmentCode(dt.getValue(i, dt.getColumnIndex(Table.Columns.ShipmentCode.toString())).toString());
                arrayList.add(temp);
            }
        } catch (Exception e) {
            // The catch surrounds the whole loop, so rows added before a failure are kept and the
            // rest are dropped; the method still returns an array.
            e.printStackTrace();
        }

        // Same conversion as in the SOAP variant: an empty list gives a zero-length array.
        Shipment[] arr = new Shipment[arrayList.size()];
        if (arrayList.size() > 0)
            arrayList.toArray(arr);
        return arr;
    }

    /**
     * The value equals the ShipmentCode column name; it is private and exposed only through
     * getExtraShipmentCode.
     */
    private static final String EXTRA_SHIPMENT_CODE   = "ShipmentCode";

    public static String getExtraShipmentCode() {
        return EXTRA_SHIPMENT_CODE;
    }

    /**
     * Writes all 27 columns, including the primary key ItemID, so inserting a record whose ItemID
     * already exists depends on how DatabaseHelper handles the key conflict; insertAndUpdate
     * checks first.
     */
    @Override
    public long insert(DatabaseHelper db) {
        // Add value
        ContentValues cValues = new ContentValues();
        // ItemID is written as an int while all other values are strings, matching INTEGER for
        // ItemID and TEXT for the rest in Columns.
        cValues.put(Table.Columns.ItemID.toString(), getItemID());
        cValues.put(Table.Columns.ShipmentCode.toString(), getShipmentCode());
        cValues.put(Table.Columns.AddressTo.toString(), getAddressTo());
        cValues.put(Table.Columns.PhoneTo.toString(), getPhoneTo());
        cValues.put(Table.Columns.TotalPrice.toString(), getTotalPrice());
        cValues.put(Table.Columns.ShipmentWeight.toString(), getShipmentWeight());
        cValues.put(Table.Columns.StructureName.toString(), getStructureName());
        cValues.put(Table.Columns.ServiceName.toString(), getServiceName());
        cValues.put(Table.Columns.ShipmentStatusShow.toString(), getShipmentStatusShow());
        cValues.put(Table.Columns.SignBy.toString(), getSignBy());
        cValues.put(Table.Columns.SignReceived.toString(), getSignReceived());
        cValues.put(Table.Columns.CustomerReceivedReal.toString(), getCustomerReceivedReal());
        cValues.put(Table.Columns.ShipmentDateReceived.toString(), getShipmentDateReceived());
        // Only the XML text is stored; LadingSchedules is rebuilt from it when a record is read
        // through the DataTable constructor.
        cValues.put(Table.Columns.LadingScheduleXml.toString(), getLadingScheduleXml());
        cValues.put(Table.Columns.ShipmentDateCreated.toString(), getShipmentDateCreated());
        cValues.put(Table.Columns.CusCode.toString(), getCusCode());
        cValues.put(Table.Columns.CusName.toString(), getCusName());
        cValues.put(Table.Columns.CusAddress.toString(), getCusAddress());
        cValues.put(Table.Columns.ShipmentNote.toString(), getShipmentNote());
        cValues.put(Table.Columns.CusPhone.toString(), getCusPhone());
        cValues.put(Table.Columns.ShipmentCenterFromName.toString(), getShipmentCenterFromName());
        cValues.put(Table.Columns.ShipmentCenterToName.toString(), getShipmentCenterToName());
        cValues.put(Table.Columns.CusNameTo.toString(), getCusNameTo());
        cValues.put(Table.Columns.ShipmentCenterFrom.toString(), getShipmentCenterFrom());
        cValues.put(Table.Columns.ShipmentCenterTo.toString(), getShipmentCenterTo());
        cValues.put(Table.Columns.PriceCOD.toString(), getPriceCOD());
        cValues.put(Table.Columns.Surcharge.toString(), getSurcharge());
        //Insert
        return db.insertSqlLiteData(Table.TABLE_NAME, cValues);
    }

    /**
     * Writes the same 26 text columns as insert but not ItemID; the row is selected by passing
     * ItemID as a string to DatabaseHelper.updateSqlLiteData.
     */
    @Override
    public long update(DatabaseHelper db) {
        // Update value
        ContentValues cValues = new ContentValues();
        cValues.put(Table.Columns.ShipmentCode.toString(), getShipmentCode());
        cValues.put(Table.Columns.AddressTo.toString(), getAddressTo());
        cValues.put(Table.Columns.PhoneTo.toString(), getPhoneTo());
        cValues.put(Table.Columns.TotalPrice.toString(), getTotalPrice());
        cValues.put(Table.Columns.ShipmentWeight.toString(), getShipmentWeight());
        cValues.put(Table.Columns.StructureName.toString(), getStructureName());
        cValues.put(Table.Columns.ServiceName.toString(), getServiceName());
        cValues.put(Table.Columns.ShipmentStatusShow.toString(), getShipmentStatusShow());
        cValues.put(Table.Columns.SignBy.toString(), getSignBy());
        cValues.put(Table.Columns.SignReceived.toString(), getSignReceived());
        cValues.put(Table.Columns.CustomerReceivedReal.toString(), getCustomerReceivedReal());
        cValues.put(Table.Columns.ShipmentDateReceived.toString(), getShipmentDateReceived());
        cValues.put(Table.Columns.LadingScheduleXml.toString(), getLadingScheduleXml());
        cValues.put(Table.Columns.ShipmentDateCreated.toString(), getShipmentDateCreated());
        cValues.put(Table.Columns.CusCode.toString(), getCusCode());
        cValues.put(Table.Columns.CusName.toString(), getCusName());
        cValues.put(Table.Columns.CusAddress.toString(), getCusAddress());
        cValues.put(Table.Columns.ShipmentNote.toString(), getShipmentNote());
        cValues.put(Table.Columns.CusPhone.toString(), getCusPhone());
        cValues.put(Table.Columns.ShipmentCenterFromName.toString(), getShipmentCenterFromName());
        cValues.put(Table.Columns.ShipmentCenterToName.toString(), getShipmentCenterToName());
        cValues.put(Table.Columns.CusNameTo.toString(), getCusNameTo());
        cValues.put(Table.Columns.ShipmentCenterFrom.toString(), getShipmentCenterFrom());
        cValues.put(Table.Columns.ShipmentCenterTo.toString(), getShipmentCenterTo());
        cValues.put(Table.Columns.PriceCOD.toString(), getPriceCOD());
        cValues.put(Table.Columns.Surcharge.toString(), getSurcharge());
        //Update
        return db.updateSqlLiteData(String.valueOf(getItemID()), Table.TABLE_NAME, cValues);
    }

    /**
     * Chooses between insert and update by checking whether a row with this ItemID exists, and
     * returns whatever the chosen call returns. Exceptions from the lookup propagate to the
     * caller.
     */
    @Override
    public long insertAndUpdate(DatabaseHelper db) throws Exception {
        // Builds the condition by formatting column name and id, for example ItemID 42 gives
        // ItemID=42; only the ItemID column is selected because just the row count is used.
        DataTable dt = db.getSqlLiteData("", Shipment.class, "ItemID", String.format("%s=%s", Table.Columns.ItemID.toString(), getItemID()), "");
        // Zero matching rows means the record is new and is inserted; one or more means it is
        // updated in place.
        if (dt.getNumberOfRows() == 0)
            return insert(db);
        else
            return update(db);
    }

    /**
     * A value of 0 marks a shipment built from an empty or missing SOAP result.
     */
    public int getItemID() {
        return ItemID;
    }

    public void setItemID(int itemID) {
        ItemID = itemID;
    }

    public String getShipmentCode() {
        return ShipmentCode;
    }

    public void setShipmentCode(String shipmentCode) {
        ShipmentCode = shipmentCode;
    }

    public String getAddressTo() {
        return AddressTo;
    }

    public void setAddressTo(String addressTo) {
        AddressTo = addressTo;
    }

    public String getPhoneTo() {
        return PhoneTo;
    }

    public void setPhoneTo(String phoneTo) {
        PhoneTo = phoneTo;
    }

    public String getShipmentWeight() {
        return ShipmentWeight;
    }

    public void setShipmentWeight(String shipmentWeight) {
        ShipmentWeight = shipmentWeight;
    }

    public String getCustomerReceivedReal() {
        return CustomerReceivedReal;
    }

    public void setCustomerReceivedReal(String customerReceivedReal) {
        CustomerReceivedReal = customerReceivedReal;
    }

    public String getStructureName() {
        return StructureName;
    }

    public void setStructureName(String structureName) {
        StructureName = structureName;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getShipmentStatusShow() {
        return ShipmentStatusShow;
    }

    public void setShipmentStatusShow(String shipmentStatusShow) {
        ShipmentStatusShow = shipmentStatusShow;
    }

    /**
     * May be null after the no-argument constructor; both data constructors set at least an empty
     * array.
     */
    public LadingSchedule[] getLadingSchedules() {
        return LadingSchedules;
    }

    /**
     * Setting the schedules does not change LadingScheduleXml, so only the XML is written by
     * insert and update.
     */
    public void setLadingSchedules(LadingSchedule[] ladingSchedules) {
        LadingSchedules = ladingSchedules;
    }

    public String getSignBy() {
        return SignBy;
    }

    public void setSignBy(String signBy) {
        SignBy = signBy;
    }

    public String getSignReceived() {
        return SignReceived;
    }

    public void setSignReceived(String signReceived) {
        SignReceived = signReceived;
    }

    public String getShipmentDateReceived() {
        return ShipmentDateReceived;
    }

    public void setShipmentDateReceived(String shipmentDateReceived) {
        ShipmentDateReceived = shipmentDateReceived;
    }

    public String getLadingScheduleXml() {
        return LadingScheduleXml;
    }

    /**
     * Setting the XML does not re-parse it; LadingSchedules is filled only by the two data
     * constructors.
     */
    public void setLadingScheduleXml(String ladingScheduleXml) {
        LadingScheduleXml = ladingScheduleXml;
    }


    /**
     * Prices and weight are kept as text exactly as received, and their columns are TEXT, so no
     * numeric conversion happens in this class.
     */
    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getShipmentDateCreated() {
        return ShipmentDateCreated;
    }

    public void setShipmentDateCreated(String shipmentDateCreated) {
        ShipmentDateCreated = shipmentDateCreated;
    }

    public String getCusCode() {
        return CusCode;
    }

    public void setCusCode(String cusCode) {
        CusCode = cusCode;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getCusAddress() {
        return CusAddress;
    }

    public void setCusAddress(String cusAddress) {
        CusAddress = cusAddress;
    }

    public String getShipmentCenterFrom() {
        return ShipmentCenterFrom;
    }

    public void setShipmentCenterFrom(String shipmentCenterFrom) {
        ShipmentCenterFrom = shipmentCenterFrom;
    }

    public String getShipmentCenterTo() {
        return ShipmentCenterTo;
    }

    public void setShipmentCenterTo(String shipmentCenterTo) {
        ShipmentCenterTo = shipmentCenterTo;
    }

    public String getPriceCOD() {
        return PriceCOD;
    }

    public void setPriceCOD(String priceCOD) {
        PriceCOD = priceCOD;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    ///Table Schema
    public static class Table implements  ImpTables {
        /**
         * Used by insert and update as the target table for all writes.
         */
        public static final String TABLE_NAME = "ctb_Shipment";

        // Enum for Table's Columns
        public enum  Columns implements ImpEnumColumns {
            /**
             * Each constant passes its column name, SQLite data type, key kind and display label;
             * ItemID is the only constant with PRIMARYKEY. Table.getDataType and getLabel look
             * constants up by name, so each constant name must equal its column name.
             */
            ItemID("ItemID", DatabaseHelper.DATA_TYPE.INTEGER, DatabaseHelper.DATA_KEY.PRIMARYKEY, "ItemID"),
            ShipmentCode("ShipmentCode", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentCode"),
            AddressTo("AddressTo", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "AddressTo"),
            PhoneTo("PhoneTo", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "PhoneTo"),
            TotalPrice("TotalPrice", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "TotalPrice"),
            ShipmentWeight("ShipmentWeight", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentWeight"),
            StructureName("StructureName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "StructureName"),
            ServiceName("ServiceName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ServiceName"),
            ShipmentStatusShow("ShipmentStatusShow", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentStatusShow"),
            SignBy("SignBy", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "SignBy"),
            SignReceived("SignReceived", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "SignReceived"),
            CustomerReceivedReal("CustomerReceivedReal", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CustomerReceivedReal"),
            ShipmentDateReceived("ShipmentDateReceived", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentDateReceived"),
            LadingScheduleXml("LadingScheduleXml", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "LadingScheduleXml"),
            ShipmentDateCreated("ShipmentDateCreated", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentDateCreated"),
            CusCode("CusCode", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CusCode"),
            CusName("CusName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CusName"),
            CusAddress("CusAddress", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CusAddress"),
            CusPhone("CusPhone", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CusPhone"),
            ShipmentCenterFromName("ShipmentCenterFromName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentCenterFromName"),
            ShipmentNote("ShipmentNote", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentNote"),
            CusNameTo("CusNameTo", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "CusNameTo"),
            ShipmentCenterToName("ShipmentCenterToName", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentCenterToName"),
            ShipmentCenterFrom("ShipmentCenterFrom", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentCenterFrom"),
            ShipmentCenterTo("ShipmentCenterTo", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "ShipmentCenterTo"),
            PriceCOD("PriceCOD", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "PriceCOD"),
            Surcharge("Surcharge", DatabaseHelper.DATA_TYPE.TEXT, DatabaseHelper.DATA_KEY.NONE, "Surcharge");

            /**
             * _dataType holds the DATA_TYPE's string form, while _dataKey keeps the enum itself
             * and is turned into text only when the create string is built.
             */
            private String _columnName, _dataType, _label;
            private DatabaseHelper.DATA_KEY _dataKey;


            /**
             * Enum constructors run once per constant; the label given equals the column name for
             * every constant here.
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

        // For generate create tables
        @Override
        public String getDatabaseCreateColumnsString() {
            // Joins one "name type key" entry per constant, in declaration order, into a single
            // column list for table creation.
            StringBuilder columns = new StringBuilder();
            Columns[] columnsArr = Columns.values();
            for (int i = 0; i < columnsArr.length; i++) {
                // Each entry joins getColumnName, getDataType and getKey with single spaces; the
                // key part comes from the DATA_KEY's toString.
                columns.append(String.format("%s %s %s", columnsArr[i].getColumnName(), columnsArr[i].getDataType(), columnsArr[i].getKey()));
                // The separator is skipped after the last constant, so the 27 columns produce 26
                // ", " separators and no trailing comma.
                if (i < columnsArr.length-1) {
                    columns.append(", ");
                }
            }
            return columns.toString();
        }

        /**
         * Resolves the column by enum constant name, so a name that matches no constant raises
         * IllegalArgumentException from valueOf.
         */
        @Override
        public String getDataType(String columnName) {
            return Columns.valueOf(columnName).getDataType();
        }

        @Override
        public String getLabel(String columnName) {
            // Uses the same name lookup as getDataType and fails the same way on an unknown column
            // name.
            return Columns.valueOf(columnName).getLabel();
        }
    }

}
