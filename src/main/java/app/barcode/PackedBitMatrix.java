package app.barcode;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * A black-and-white image as rows of 32-pixel words: bit (x & 31) of word y * rowSize + x / 32 is
 * the pixel at (x, y). Copied from ZXing's matrix, whose words are private, so that the MaxiCode
 * reader can scan them a word at a time.
 */
public final class PackedBitMatrix {
  public final int width;
  public final int height;
  public final int rowSize;
  public final int[] bits;

  public PackedBitMatrix(BitMatrix matrix) {
    width = matrix.getWidth();
    height = matrix.getHeight();
    rowSize = matrix.getRowSize();
    // rowSize words per row. A width of 100 gives 4 words, and the top 28 bits of the last word
    // are past the image.
    bits = new int[rowSize * height];
    BitArray row = null;
    for (int y = 0; y < height; y++) {
      // getRow fills the array it is handed, so one BitArray serves every row after the first.
      row = matrix.getRow(y, row);
      System.arraycopy(row.getBitArray(), 0, bits, y * rowSize, rowSize);
    }
  }

  public boolean get(int x, int y) {
    // For example, x = 70 reads word 2 of the row, bit 6.
    return ((bits[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0;
  }
}
