// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2.serialization;

/** Name and type of one property of a KvmSerializable, filled in by getPropertyInfo. */
public class PropertyInfo {
    /** The type value for text properties. */
    public static final Class<?> STRING_CLASS = String.class;

    public String name;
    public Object type;
}
