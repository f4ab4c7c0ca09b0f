// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object that exposes its values as indexed properties. Declared so that the app's
 * SerializableStringArray compiles; this stand-in does not serialize such objects.
 */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
