/*
 * Stand-in for the zbar Android library (its native decoder can't load on the JVM), written from
 * CameraTestActivity's calls: the scanner configuration keys it sets.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
