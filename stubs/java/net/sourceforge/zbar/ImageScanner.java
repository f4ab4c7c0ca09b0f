/*
 * Stand-in for the zbar Android library, written from CameraTestActivity's calls. The decoding of
 * the grey (Y800) frame is handed to ZXing's core library, which reads the same 1D and 2D codes.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /**
     * zbar's density settings only thin out the scan lines to save time; ZXing reads the whole
     * frame, so they are accepted and not used.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * Decodes the frame and returns the number of barcodes found, which getResults then holds.
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                image.data, image.width, image.height, 0, 0, image.width, image.height, false);
        try {
            results.add(new Symbol(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (ReaderException notFound) {
            // No barcode in this frame.
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
