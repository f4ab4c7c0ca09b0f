/*
 * Maps one customer record from a ksoap2 SoapObject response into a plain Serializable bean, and
 * turns a response holding many such records into an array. The SoapObject constructor fills the
 * fields only when the record carries a nonzero ItemID. Otherwise it leaves ItemID at 0 and every
 * string field null, so callers can treat an ItemID of 0 as "no customer". getCustomerList builds
 * one Customer per child property through that same constructor, in response order.
 */
package vn.welrivel.airlinesystems.models.tables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import vn.welrivel.airlinesystems.controllers.CMSUtils;

public class Customer implements Serializable {
    private int ItemID;
    private String CusCode;
    private String CusName;
    private String CompanyName;
    private String CusPhone;
    private String CusAddress;

    public Customer(){}

    /**
     * A null soapObject and one whose ItemID is missing or 0 end the same way: ItemID is 0 and the
     * string fields stay null.
     */
    public Customer(SoapObject soapObject) {
        if (soapObject != null) {
            // safeGetProperty returns the default 0 when ItemID is absent, so the check runs
            // without throwing for a missing property.
            if (CMSUtils.getSafeInt(soapObject.safeGetProperty("ItemID", 0)) != 0) {
                this.setItemID(CMSUtils.getSafeInt(soapObject.getProperty("ItemID")));
                this.setCusCode(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusCode", "").toString()));
                this.setCusName(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusName", "").toString()));
                // The company name comes from the "CusCompanyName" key, not "CompanyName".
                this.setCompanyName(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusCompanyName", "").toString()));
                this.setCusPhone(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusPhone", "").toString()));
                this.setCusAddress(CMSUtils.getStringEmptySoapObject(soapObject.safeGetProperty("CusAddress", "").toString()));
            } else {
                this.setItemID(0);
            }
        } else {
            this.setItemID(0);
        }
    }

    /**
     * Each child property of result must be a SoapObject, or the cast throws ClassCastException.
     * Children without a nonzero ItemID still become entries, with ItemID 0.
     */
    public static Customer[] getCustomerList(SoapObject result) {
        List<Customer> list = new ArrayList<>();
        for (int i = 0; i < result.getPropertyCount(); i++) {
            SoapObject obj = (SoapObject)result.getProperty(i);
            list.add(new Customer(obj));
        }
        // A result with no properties yields a zero-length array, not null.
        Customer[] arr = new Customer[list.size()];
        if (list.size() > 0) {
            list.toArray(arr);
        }
        return arr;
    }

    public int getItemID() {
        return ItemID;
    }

    public void setItemID(int itemID) {
        ItemID = itemID;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCusPhone() {
        return CusPhone;
    }

    public void setCusPhone(String cusPhone) {
        CusPhone = cusPhone;
    }

    public String getCusAddress() {
        return CusAddress;
    }

    public void setCusAddress(String cusAddress) {
        CusAddress = cusAddress;
    }
}
