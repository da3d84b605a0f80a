/*
 * Reads a MaxiCode from an image that holds only the symbol. It finds the bounding box of all
 * black pixels and samples a 30 by 33 module grid inside it, shifting odd rows by half a module.
 * It then hands that grid to ZXing's MaxiCode decoder. The decoded text, raw bytes and
 * error-correction level come back in a Result with no result points.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

/**
 * This implementation can detect and decode MaxiCodes in an image.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * Shared empty point array for every Result, since the symbol's corners are not located.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One decoder serves every decode call made on this reader.
   */
  public final Decoder decoder = new Decoder();

  public MaxiCodeReader() {
  }

  /**
   * The check for the PURE_BARCODE hint comes before the black matrix is built, so an unhinted
   * call does no image work.
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    // Only pure barcode images are supported
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    // Rows are packed 32 pixels per int, rowSize ints per row, so word x of row y covers pixels
    // x*32 to x*32+31, as the index below uses.
    PackedBitMatrix bitMatrix = new PackedBitMatrix(image.getBlackMatrix());

    // Bounding box of all set pixels
    int left = bitMatrix.width;
    int top = bitMatrix.height;
    // These start values put left and top past every pixel and right and bottom below zero, so the
    // first set word moves all four; with no set pixel they stay crossed.
    int right = -1;
    int bottom = -1;

    for (int y = 0; y < bitMatrix.height; y++) {
      for (int x = 0; x < bitMatrix.rowSize; x++) {
        int theBits = bitMatrix.bits[y * bitMatrix.rowSize + x];
        if (theBits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          // A word is scanned only when it starts left of the current edge. Shifting left by 31 -
          // bit keeps bits 0 to bit, so for theBits = 8 the loop stops at bit 3.
          if ((x << 5) < left) {
            // lowest set bit in this word
            int bit = 0;
            while ((theBits << (31 - bit)) == 0) {
              bit++;
            }
            if ((x << 5) + bit < left) {
              left = (x << 5) + bit;
            }
          }
          // Shifting right by bit drops everything below it, so counting down from 31 stops at the
          // highest set bit; for theBits = 8 it stops at 3.
          if ((x << 5) + 31 > right) {
            // highest set bit in this word
            int bit = 31;
            while ((theBits >>> bit) == 0) {
              bit--;
            }
            if ((x << 5) + bit > right) {
              right = (x << 5) + bit;
            }
          }
        }
      }
    }
    
    int[] enclosingRectangle;
    // Crossed bounds mean no pixel was set, and the null rectangle then ends in NotFoundException.
    if (right < left || bottom < top) {
      enclosingRectangle = null;
    } else {
      // Width and height are inclusive, so a single pixel at (5, 7) gives {5, 7, 1, 1}.
      enclosingRectangle = new int[] {left, top, right - left + 1, bottom - top + 1};
    }
    
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left0 = enclosingRectangle[0];
    int top0 = enclosingRectangle[1];
    int width0 = enclosingRectangle[2];
    int height0 = enclosingRectangle[3];

    // Sample the fixed 30x33 module grid; odd rows are shifted by half a module
    int columns = 30;
    int rows = 33;
    // With 30 columns this is one int per row.
    int rowSize = (columns + 31) / 32;
    int[] bits = new int[rowSize * rows];

    for (int y = 0; y < rows; y++) {
      // Each sample sits at the middle of its module: with height0 = 66, row 0 reads top0 + 33 /
      // 33 = top0 + 1.
      int iy = top0 + (y * height0 + height0 / 2) / rows;
      for (int x = 0; x < columns; x++) {
        // Odd rows add width0 / 2 before dividing, a half-module shift. With width0 = 60, column 0
        // reads left0 + 1 on even rows and left0 + 2 on odd rows.
        int ix = left0 + (x * width0 + width0 / 2 + (y & 0x01) * width0 / 2) / columns;
        if (bitMatrix.get(ix, iy)) {
          int offset = y * rowSize + x / 32;
          // Bit x of the row's word holds column x, the layout setBulk takes below.
          bits[offset] |= 1 << (x & 0x1f);
        }
      }
    }
    
    // The packed rows go to ZXing's own matrix, which the library decoder reads.
    BitMatrix sampled = new BitMatrix(columns, rows);
    BitArray row = new BitArray(columns);
    for (int y = 0; y < rows; y++) {
      // The whole 32-bit word is written at once, so row keeps nothing from the previous y.
      row.setBulk(0, bits[y * rowSize]);
      sampled.setRow(y, row);
    }
    DecoderResult decoderResult = decoder.decode(sampled, hints);

    String resultText = decoderResult.getText();
    byte[] resultBytes = decoderResult.getRawBytes();
    String ecLevel = decoderResult.getECLevel();

    Result rawResult = new Result(
        resultText,
        resultBytes,
        NO_POINTS,
        BarcodeFormat.MAXICODE);

    // The level is attached only when the decoder reports one.
    if (ecLevel != null) {
      rawResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return rawResult;
  }
  
  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // This passes null hints, so this overload always ends in NotFoundException.
    return decode(image, null);
  }

  /**
   * The reader keeps no per-scan state, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
