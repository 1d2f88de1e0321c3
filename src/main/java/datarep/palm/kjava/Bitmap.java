/*
 * Exposes a bitmap's row count and width; KPartFactory.createNewBitmap returns this type.
 */
package datarep.palm.kjava;

public interface Bitmap {
    public int getRows();
    public int getWidth();
}
