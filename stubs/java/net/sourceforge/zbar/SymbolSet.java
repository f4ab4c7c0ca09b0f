/*
 * Stand-in for the zbar Android library, written from CameraTestActivity's calls: the barcodes
 * that the last scan decoded.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
