/*
 * Holds the flashlight permission name as a string constant.
 */
package vn.welrivel.airlinesystems;

public final class Manifest {
    public final static class permission {
        public final static String FLASHLIGHT ="android.permission.FLASHLIGHT";
    }
}
