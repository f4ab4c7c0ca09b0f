/*
 * Stand-in for the zbar Android library, written from CameraTestActivity's calls: one decoded
 * barcode.
 */
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
