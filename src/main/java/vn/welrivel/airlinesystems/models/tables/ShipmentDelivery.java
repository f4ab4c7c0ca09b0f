/*
 * Holds one shipment delivery record and moves it between a SOAP web service, a local SQLite table
 * and back. Records arrive from the server through the SoapObject constructor and
 * GetArrayListShipmentBySoap. They are read from the database through the GetArrayListShipmentByDB
 * overloads, and insertAndUpdate stores them by choosing insert or update on ItemID.
 * updateToService selects rows with IsReSend=1 and IsUpload=0 and sends them in a background
 * SerializationConnection task. When the reply is judged true, it marks each row IsUpload=1 and
 * IsHistory=1 and writes it back. The nested Table class lists the columns used both for schema
 * creation and for every ContentValues and DataTable lookup here.
 */
package vn.welrivel.airlinesystems.models.tables;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.visualization.datasource.datatable.DataTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.SAXException;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.dsimplements.IModels;
import vn.welrivel.airlinesystems.dsimplements.ImpEnumColumns;
import vn.welrivel.airlinesystems.dsimplements.ImpTables;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.DatabaseHelper.DATA_KEY;
import vn.welrivel.airlinesystems.models.DatabaseHelper.DATA_TYPE;
import vn.welrivel.airlinesystems.webservices.WSShipment;

public class ShipmentDelivery implements IModels,Serializable{

	/**
	 * Primary key of the local row; update and insertAndUpdate locate rows by it, and the SOAP
	 * constructor sets it to 0 to mean the server returned no shipment.
	 */
	private int ItemID;
    private String ShipmentCode;
    /**
     * IsUpload and IsReSend drive the upload queue: updateToService only picks rows with
     * IsReSend=1 and IsUpload=0, and a successful send sets IsUpload to 1 so the row is not picked
     * again.
     */
    private int IsUpload;
    private int IsReSend;
    private String CustomerReceivedReal;
	private String ShipmentDateCreated;
	private String ShipmentDateReceived;
	private String ReasonID;
    private String Reason;
	private String ShipmentNote;
	private String ShipmentStatusID;
    private int IsHistory;

    /**
     * Not a table column and never persisted; only the SOAP constructor fills it, and only when
     * the server reply has no usable ItemID.
     */
    private String Message;

    public ShipmentDelivery() {}
    /**
     * Reads only row 0 of the table, so the table must hold at least one row and any further rows
     * are ignored; each column is found by its Table.Columns name, and the integer columns pass
     * through CMSUtils.getSafeInt.
     */
    public ShipmentDelivery(DataTable objData){
        setItemID(CMSUtils.getSafeInt(objData.getValue(0,objData.getColumnIndex(Table.Columns.ItemID.toString())).toString()));
        setShipmentCode(objData.getValue(0,objData.getColumnIndex(Table.Columns.ShipmentCode.toString())).toString());
        setCustomerReceivedReal(objData.getValue(0,objData.getColumnIndex(Table.Columns.CustomerReceivedReal.toString())).toString());
        setShipmentDateCreated(objData.getValue(0,objData.getColumnIndex(Table.Columns.ShipmentDateCreated.toString())).toString());
        setShipmentDateReceived(objData.getValue(0,objData.getColumnIndex(Table.Columns.ShipmentDateReceived.toString())).toString());
        setReasonID(objData.getValue(0,objData.getColumnIndex(Table.Columns.ReasonID.toString())).toString());
        setReason(objData.getValue(0,objData.getColumnIndex(Table.Columns.Reason.toString())).toString());
        setShipmentNote(objData.getValue(0,objData.getColumnIndex(Table.Columns.ShipmentNote.toString())).toString());
        setShipmentStatusID(objData.getValue(0,objData.getColumnIndex(Table.Columns.ShipmentStatusID.toString())).toString());
        setIsUpload(CMSUtils.getSafeInt(objData.getValue(0,objData.getColumnIndex(Table.Columns.IsUpload.toString())).toString()));
        setIsReSend(CMSUtils.getSafeInt(objData.getValue(0,objData.getColumnIndex(Table.Columns.IsReSend.toString())).toString()));
        setIsHistory(CMSUtils.getSafeInt(objData.getValue(0,objData.getColumnIndex(Table.Columns.IsHistory.toString())).toString()));
    }
    /**
     * A missing ItemID defaults to 0 through safeGetProperty, which selects the error branch;
     * server names differ from local columns (CusNameRecivedLast fills CustomerReceivedReal,
     * ShipmentDateReceive fills ShipmentDateReceived).
     */
    public ShipmentDelivery(SoapObject objShipment) throws IOException, SAXException, ParserConfigurationException {
        if(objShipment != null){
            if(CMSUtils.getSafeInt(objShipment.safeGetProperty("ItemID",0)) != 0){
                setItemID(CMSUtils.getSafeInt(objShipment.getProperty("ItemID")));
                setShipmentCode(objShipment.safeGetProperty("ShipmentCode").toString());
                setCustomerReceivedReal(CMSUtils.getStringEmptySoapObject(objShipment.safeGetProperty("CusNameRecivedLast").toString()));
                setShipmentDateCreated(objShipment.safeGetProperty("ShipmentDateCreated").toString());
                setShipmentDateReceived(CMSUtils.getStringEmptySoapObject(objShipment.safeGetProperty("ShipmentDateReceive").toString()));
                // Reason fields start empty and all three flags start at 0, so a record freshly
                // loaded from the server is not in the upload queue.
                setReasonID("");
                setReason("");
                setShipmentNote(CMSUtils.getStringEmptySoapObject(objShipment.safeGetProperty("ShipmentNote").toString()));
                setShipmentStatusID(objShipment.safeGetProperty("ShipmentStatusID").toString());
                setIsReSend(0);
                setIsUpload(0);
                setIsHistory(0);
            } else {
                // Error replies still produce an object, with ItemID 0 and the server's Message;
                // with a null input, every field except ItemID stays at its default.
                setItemID(0);
                setMessage(CMSUtils.getStringEmptySoapObject(objShipment.safeGetProperty("Message").toString()));
            }
        } else {
            setItemID(0);
        }
    }

    /**
     * Converts each child of the SOAP result into a ShipmentDelivery; replies with ItemID 0 do not
     * throw and are still added, while an exception from the constructor drops only that child.
     */
    public static ShipmentDelivery[] GetArrayListShipmentBySoap(SoapObject objSoap){
        ArrayList<ShipmentDelivery> arrayList = new ArrayList<ShipmentDelivery>();
        if(objSoap != null) {
            for (int i = 0; i < objSoap.getPropertyCount(); i++) {
                SoapObject result = (SoapObject) objSoap.getProperty(i);
                try {
                    ShipmentDelivery shipment = new ShipmentDelivery(result);
                    arrayList.add(shipment);
                } catch (Exception ex) {

                }
            }
        }
        // toArray fills the presized array; when the list is empty the zero-length array is
        // returned as is, so callers never receive null.
        ShipmentDelivery[] mShipmentDeliveries = new ShipmentDelivery[arrayList.size()];
        if(arrayList.size() > 0)mShipmentDeliveries = arrayList.toArray(mShipmentDeliveries);
        return mShipmentDeliveries;
    }
    /**
     * Loads every stored shipment; the two empty strings and "*" give no filter and all columns,
     * the same call shape insertAndUpdate uses with a where text in the fourth argument.
     */
    public static ShipmentDelivery[] GetArrayListShipmentByDB(Context mContext){
        DatabaseHelper db = new DatabaseHelper(mContext);
        ShipmentDelivery[] mShipmentDelivery = new ShipmentDelivery[0];
        try {
            DataTable objData = db.getSqlLiteData("",ShipmentDelivery.class,"*","","");
            // The array is sized before the loop, so an exception partway through returns it with
            // the remaining slots null; an exception before this line returns the empty array.
            mShipmentDelivery = new ShipmentDelivery[objData.getNumberOfRows()];
            for(int i = 0 ; i < objData.getNumberOfRows() ; i++) {
                ShipmentDelivery objSmd = new ShipmentDelivery();
                objSmd.setItemID(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.ItemID.toString())).toString()));
                objSmd.setShipmentCode(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentCode.toString())).toString());
                objSmd.setReasonID(objData.getValue(i,objData.getColumnIndex(Table.Columns.ReasonID.toString())).toString());
                objSmd.setReason(objData.getValue(i,objData.getColumnIndex(Table.Columns.Reason.toString())).toString());
                objSmd.setShipmentNote(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentNote.toString())).toString());
                objSmd.setCustomerReceivedReal(objData.getValue(i,objData.getColumnIndex(Table.Columns.CustomerReceivedReal.toString())).toString());
                objSmd.setShipmentDateReceived(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentDateReceived.toString())).toString());
                objSmd.setShipmentDateCreated(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentDateCreated.toString())).toString());
                objSmd.setShipmentStatusID(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentStatusID.toString())).toString());
                objSmd.setIsUpload(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsUpload.toString())).toString()));
                objSmd.setIsReSend(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsReSend.toString())).toString()));
                objSmd.setIsHistory(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsHistory.toString())).toString()));
                mShipmentDelivery[i] = objSmd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mShipmentDelivery;
    }
    /**
     * Same as the overload above, but objQuery is passed as the filter text, for example
     * "IsReSend=1 AND IsUpload=0" from updateToService.
     */
    public static ShipmentDelivery[] GetArrayListShipmentByDB(Context mContext,String objQuery){
        DatabaseHelper db = new DatabaseHelper(mContext);
        ShipmentDelivery[] mShipmentDelivery = new ShipmentDelivery[0];
        try {
            DataTable objData = db.getSqlLiteData("",ShipmentDelivery.class,"*",objQuery,"");
            mShipmentDelivery = new ShipmentDelivery[objData.getNumberOfRows()];
            for(int i = 0 ; i < objData.getNumberOfRows() ; i++) {
                ShipmentDelivery objSmd = new ShipmentDelivery();
                objSmd.setItemID(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.ItemID.toString())).toString()));
                objSmd.setShipmentCode(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentCode.toString())).toString());
                objSmd.setReasonID(objData.getValue(i,objData.getColumnIndex(Table.Columns.ReasonID.toString())).toString());
                objSmd.setReason(objData.getValue(i,objData.getColumnIndex(Table.Columns.Reason.toString())).toString());
                objSmd.setShipmentNote(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentNote.toString())).toString());
                objSmd.setCustomerReceivedReal(objData.getValue(i,objData.getColumnIndex(Table.Columns.CustomerReceivedReal.toString())).toString());
                objSmd.setShipmentDateReceived(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentDateReceived.toString())).toString());
                objSmd.setShipmentDateCreated(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentDateCreated.toString())).toString());
                objSmd.setShipmentStatusID(objData.getValue(i,objData.getColumnIndex(Table.Columns.ShipmentStatusID.toString())).toString());
                objSmd.setIsUpload(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsUpload.toString())).toString()));
                objSmd.setIsReSend(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsReSend.toString())).toString()));
                objSmd.setIsHistory(CMSUtils.getSafeInt(objData.getValue(i,objData.getColumnIndex(Table.Columns.IsHistory.toString())).toString()));
                mShipmentDelivery[i] = objSmd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mShipmentDelivery;
    }

    /**
     * Uses no state of this instance; it only queues the pending rows and starts the task,
     * returning before the network call ends, and does nothing when no row is pending.
     */
    public void updateToService(Context mContext){
        ShipmentDelivery[] mShipmentDeliveries = GetArrayListShipmentByDB(mContext, "IsReSend=1 AND IsUpload=0");
        if (mShipmentDeliveries.length > 0) {
            ArrayList<ShipmentDelivery> arrShipment = new ArrayList<>();
            for (int i = 0; i < mShipmentDeliveries.length; i++) {
                arrShipment.add(mShipmentDeliveries[i]);
            }
            // The user ID is read now, on the calling thread, and carried into the task so the
            // background work does not need the Context for it.
            SerializationConnection callWS = new SerializationConnection(mContext, arrShipment, User.getCurrent(mContext).getUserID());
            callWS.execute(WSShipment.URL);
        }
    }

    /**
     * Non-static inner class, so each task keeps a reference to the ShipmentDelivery that started
     * it; it owns the list passed in and mutates those objects after a successful send.
     */
    class SerializationConnection extends AsyncTask<String, Void, String>
    {
        Context mContext;
        /**
         * The empty list is replaced by the constructor argument.
         */
        ArrayList<ShipmentDelivery> arrayList = new ArrayList<>();
        int userID;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread there.
         */
        Object response;
        public SerializationConnection(Context context,ArrayList<ShipmentDelivery> par, int userID){
            mContext = context;
            arrayList = par;
            this.userID = userID;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // An empty string means success, and onPostExecute relies on exactly that.
            String msgError = "";
            try {
                // Builds one UpdateListShipment request with a "shipments" wrapper holding one
                // "ShipmentDelivery" child per row, followed by UserID.
                SoapObject objRequest = new SoapObject("http://tempuri.org/", WSShipment.METHOD_ACTION.UpdateListShipment.getMethodName());

                SoapObject objShipments = new SoapObject("http://tempuri.org/", "shipments");
                for (int i = 0; i < arrayList.size(); i++) {
                    SoapObject objShipment = new SoapObject("http://tempuri.org/", "ShipmentDelivery");
                    ShipmentDelivery objItem = arrayList.get(i);
                    // Only these seven values are sent, and ItemID and the flags stay local; the
                    // wire names differ from the fields (RegionID carries ReasonID, RegionName
                    // carries Reason, ShipmentNode carries the note), so renaming either side
                    // changes the XML the service receives.
                    objShipment.addProperty("ShipmentCode", objItem.getShipmentCode());
                    objShipment.addProperty("CusNameReceivedReal",objItem.getCustomerReceivedReal());
                    objShipment.addProperty("DateReceived", objItem.getShipmentDateReceived());
                    objShipment.addProperty("RegionID", objItem.getReasonID());
                    objShipment.addProperty("RegionName", objItem.getReason());
                    objShipment.addProperty("ShipmentNode", objItem.getShipmentNote());
                    objShipment.addProperty("StatusID", objItem.getShipmentStatusID());
                    objShipments.addProperty("ShipmentDelivery", objShipment);
                }
                objRequest.addProperty("shipments", objShipments);
                objRequest.addProperty("UserID", userID);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 build the envelope in the form .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(objRequest);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(urls[0]);
                // Blocking HTTP call to urls[0], which is why it runs in doInBackground rather
                // than on the main thread.
                androidHttpTransport.call(WSShipment.METHOD_ACTION.UpdateListShipment.getSoapAction(), envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
                // Any failure, network or parsing, ends up here; the rows are left untouched with
                // IsUpload=0, so the next updateToService sends them again.
                msgError = "Lỗi : " + ex.toString();
            }

            return msgError;
        }

        @Override
        protected void onPostExecute(String result) {

            // Both conditions must hold, no exception and a reply that CMSUtils.getSafeBoolean
            // reads as true; otherwise nothing in the database changes.
            if (result.length() == 0) {
                if(CMSUtils.getSafeBoolean(response)) {
                    DatabaseHelper db = new DatabaseHelper(mContext);
                    for (ShipmentDelivery shipment : arrayList) {
                        // IsReSend is left at 1, but IsUpload=1 alone keeps the row out of the
                        // pending query; each row exists already, so insertAndUpdate takes the
                        // update path, and a failed write leaves only that row queued.
                        shipment.setIsUpload(1);
                        shipment.setIsHistory(1);
                        try {
                            shipment.insertAndUpdate(db);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }
	/**
	 * Writes all twelve columns, ItemID included as the key, and returns what insertSqlLiteData
	 * returns.
	 */
	@Override
	public long insert(DatabaseHelper db) {
		ContentValues cValues = new ContentValues();		
		cValues.put(Table.Columns.ItemID.toString(), getItemID());
		cValues.put(Table.Columns.ShipmentCode.toString(), getShipmentCode());
        cValues.put(Table.Columns.CustomerReceivedReal.toString(), getCustomerReceivedReal());
		cValues.put(Table.Columns.ShipmentDateCreated.toString(), getShipmentDateCreated());
		cValues.put(Table.Columns.ShipmentDateReceived.toString(), getShipmentDateReceived());
		cValues.put(Table.Columns.ReasonID.toString(), getReasonID());
        cValues.put(Table.Columns.Reason.toString(), getReason());
		cValues.put(Table.Columns.ShipmentNote.toString(), getShipmentNote());
		cValues.put(Table.Columns.ShipmentStatusID.toString(), getShipmentStatusID());
		cValues.put(Table.Columns.IsUpload.toString(), getIsUpload());
        cValues.put(Table.Columns.IsReSend.toString(), getIsReSend());
        cValues.put(Table.Columns.IsHistory.toString(), getIsHistory());
		
		return db.insertSqlLiteData(Table.TABLE_NAME, cValues);
	}
	
	/**
	 * ItemID is left out of the values and passed separately as the row key, so update never
	 * changes the key.
	 */
	@Override
	public long update(DatabaseHelper db) {
		ContentValues cValues = new ContentValues();
		cValues.put(Table.Columns.ShipmentCode.toString(), getShipmentCode());
        cValues.put(Table.Columns.CustomerReceivedReal.toString(), getCustomerReceivedReal());
		cValues.put(Table.Columns.ShipmentDateCreated.toString(), getShipmentDateCreated());
		cValues.put(Table.Columns.ShipmentDateReceived.toString(), getShipmentDateReceived());
		cValues.put(Table.Columns.ReasonID.toString(), getReasonID());
        cValues.put(Table.Columns.Reason.toString(), getReason());
		cValues.put(Table.Columns.ShipmentNote.toString(), getShipmentNote());
		cValues.put(Table.Columns.ShipmentStatusID.toString(), getShipmentStatusID());
		cValues.put(Table.Columns.IsUpload.toString(), getIsUpload());
        cValues.put(Table.Columns.IsReSend.toString(), getIsReSend());
        cValues.put(Table.Columns.IsHistory.toString(), getIsHistory());
		return db.updateSqlLiteData(String.valueOf(getItemID()), Table.TABLE_NAME, cValues);
	}
	
	/**
	 * Probes for the key with a filter such as "ItemID=42" for ItemID 42; zero rows leads to
	 * insert, any row to update, and errors from the probe propagate to the caller.
	 */
	@Override
    public long insertAndUpdate(DatabaseHelper db) throws Exception {
		DataTable objData;	
		objData = db.getSqlLiteData("",ShipmentDelivery.class,"ItemID",String.format("%s=%s", Table.Columns.ItemID.toString(), getItemID()),"");
		if(objData.getNumberOfRows() == 0){
			return insert(db);
		}else{		
			return update(db);
		}		
	}
	
	 
	/**
	 * Table schema description used by the database layer: table name, column definitions and
	 * per-column type and label lookups.
	 */
	@SuppressWarnings("serial")
	public static class Table implements ImpTables{
		
		public static final String TABLE_NAME = "ctb_ShipmentDelivery";
		
		public enum Columns implements ImpEnumColumns {
			
			/**
			 * ItemID is the only key column; each constant's first argument is the stored column
			 * name, and the insert, update and row-reading code all look columns up through it.
			 */
			ItemID("ItemID",DATA_TYPE.INTEGER, DATA_KEY.PRIMARYKEY, "ItemID"),
            ShipmentCode("ShipmentCode",DATA_TYPE.TEXT, DATA_KEY.NONE, "ShipmentCode"),
            CustomerReceivedReal("CustomerReceivedReal",DATA_TYPE.TEXT, DATA_KEY.NONE, "CustomerReceivedReal"),
			ShipmentDateCreated("ShipmentDateCreated",DATA_TYPE.TEXT, DATA_KEY.NONE, "ShipmentDateCreated"),
			ShipmentDateReceived("ShipmentDateReceived",DATA_TYPE.TEXT, DATA_KEY.NONE, "ShipmentDateReceived"),
			ReasonID("ReasonID",DATA_TYPE.TEXT, DATA_KEY.NONE, "ReasonID"),
            Reason("Reason",DATA_TYPE.TEXT, DATA_KEY.NONE, "Reason"),
			ShipmentNote("ShipmentNote",DATA_TYPE.TEXT, DATA_KEY.NONE, "ShipmentNote"),
			ShipmentStatusID("ShipmentStatusID",DATA_TYPE.TEXT, DATA_KEY.NONE, "ShipmentStatusID"),
			IsUpload("IsUpload",DATA_TYPE.INTEGER, DATA_KEY.NONE, "IsUpload"),
            IsReSend("IsReSend",DATA_TYPE.INTEGER, DATA_KEY.NONE, "IsReSend"),
            IsHistory("IsHistory",DATA_TYPE.INTEGER, DATA_KEY.NONE, "IsHistory");
			
			private String _columnName;
			private String _dataType;
			private DATA_KEY _dataKey;
			private String _label;
			
			/**
			 * The data type is kept as its string form, which getDatabaseCreateColumnsString and
			 * getDataType return unchanged.
			 */
			Columns(String columnName, DATA_TYPE dataType, DATA_KEY dataKey, String label) {
				_columnName = columnName;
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
			public DATA_KEY getKey() {
				return _dataKey;
			}
			public String getLabel() {
				return _label;
			}
			
		    }
		
		/**
		 * Emits "name type key" for each column in enum declaration order, with ", " only between
		 * entries and no trailing separator; the type and key text is whatever DATA_TYPE and
		 * DATA_KEY print.
		 */
		@Override
		public String getDatabaseCreateColumnsString() {
			StringBuilder columns = new StringBuilder();
			Columns[] columnsArr = Columns.values();
			for	(int i = 0; i < columnsArr.length;i++) {
				columns.append(String.format("%s %s %s", columnsArr[i].getColumnName(),columnsArr[i].getDataType(),columnsArr[i].getKey()));
				if(i < columnsArr.length-1){
					columns.append(", ");							
				}
			}
			return columns.toString();
		}
		
		/**
		 * Enum valueOf matches constant names, which equal the column names here, and throws
		 * IllegalArgumentException for any unknown name.
		 */
		@Override
		public String getDataType(String columnName) {			
			return Columns.valueOf(columnName).getDataType();
		}
		
		/**
		 * Resolved the same way as getDataType, with the same exception for unknown names.
		 */
		@Override
		public String getLabel(String columnName) {			
			return Columns.valueOf(columnName).getLabel();
		}
		
	}

	/**
	 * A value of 0 marks a server reply that held no shipment, not a stored row.
	 */
	public int getItemID() {
		return ItemID;
	}

	public void setItemID(int itemID) {
		this.ItemID = itemID;
	}

	public String getShipmentCode() {
		return ShipmentCode;
	}

	public void setShipmentCode(String shipmentCode) {
		ShipmentCode = shipmentCode;
	}
	/**
	 * Set to 1 only after the service accepts the batch.
	 */
	public void setIsUpload(int isUpload){IsUpload = isUpload;}
    public int getIsReSend() {
        return IsReSend;
    }
    public void setIsReSend(int isReSend) {
        IsReSend = isReSend;
    }
    public int getIsUpload(){return IsUpload;}
    public String getCustomerReceivedReal() {
        return CustomerReceivedReal;
    }

    public void setCustomerReceivedReal(String customerReceivedReal) {
        CustomerReceivedReal = customerReceivedReal;
    }

    public String getShipmentDateCreated() {
        return ShipmentDateCreated;
    }

    public void setShipmentDateCreated(String shipmentDateCreated) {
        ShipmentDateCreated = shipmentDateCreated;
    }

    public String getShipmentDateReceived() {
        return ShipmentDateReceived;
    }

    public void setShipmentDateReceived(String shipmentDateReceived) {
        ShipmentDateReceived = shipmentDateReceived;
    }

    public String getShipmentNote() {
        return ShipmentNote;
    }

    public void setShipmentNote(String shipmentNote) {
        ShipmentNote = shipmentNote;
    }

    public String getShipmentStatusID() {
        return ShipmentStatusID;
    }

    public void setShipmentStatusID(String shipmentStatusID) {
        ShipmentStatusID = shipmentStatusID;
    }

    public int getIsHistory() {
        return IsHistory;
    }

    public void setIsHistory(int isHistory) {
        IsHistory = isHistory;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
    /**
     * Only meaningful on objects built from a SOAP reply whose ItemID was 0.
     */
    public String getMessage(){return Message;}
    public void setMessage(String value){Message = value;}
}
