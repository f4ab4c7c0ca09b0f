/*
 * A string vector that ksoap2 can serialize as a SOAP array, with every element written as a
 * string property named "string".
 */
package vn.welrivel.airlinesystems.webservices.ObjectReferences;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SerializableStringArray extends Vector<String> implements KvmSerializable {
    private static final long serialVersionUID = -1166006770093411055L;

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return super.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        // The index is ignored and the value's text is appended, so items keep the order they
        // arrive in.
        this.add(value.toString());
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "string";
        info.type = PropertyInfo.STRING_CLASS;
    }

}
