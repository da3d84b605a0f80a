package app.barcode;

import androidx.appcompat.widget.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import common.BitMatrix;
import correction.ErrorCorrector;
import layout.bitLocationS;
import maxicode.DecodedBitStreamParser;

import java.text.DecimalFormat;
import java.util.Map;

import zxing.BarcodeFormat;
import zxing.DecodeHintType;
import zxing.Reader;
import zxing.Result;
import zxing.ResultMetadataType;
import zxing.ResultPoint;

/**
 * This implementation can detect and decode MaxiCodes in an image.
 */
public final class MaxiCodeReader implements Reader {

  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  public final ErrorCorrector decoder = new ErrorCorrector(20);

  public MaxiCodeReader() {
  }

  /**
   * Handles pure images only: the symbol must fill the bounding box of the black pixels, and
   * nothing is located or rotated. A null hints map, a missing PURE_BARCODE hint or a blank image
   * throws NotFoundException.
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    // Only pure barcode images are supported
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.INSTANCE;
    }
    BitMatrix bitMatrix = image.getBlackMatrix();

    // Bounding box of all set pixels
    int left = bitMatrix.width;
    int top = bitMatrix.height;
    int right = -1;
    int bottom = -1;

    for (int y = 0; y < bitMatrix.height; y++) {
      for (int x = 0; x < bitMatrix.rowSize; x++) {
        // Each int holds 32 pixels of a row, so word x covers pixel columns x*32 to x*32+31.
        int theBits = bitMatrix.bits[y * bitMatrix.rowSize + x];
        if (theBits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          // The lowest set bit is searched only when this word could move the left edge. theBits
          // is nonzero here, so the loop stops by bit 31.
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
          // Same idea for the right edge, scanning down from bit 31 to the highest set bit.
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
    // With no set pixel, left stays at width and right at -1, so right < left means a blank image.
    if (right < left || bottom < top) {
      enclosingRectangle = null;
    } else {
      enclosingRectangle = new int[] {left, top, right - left + 1, bottom - top + 1};
    }
    
    if (enclosingRectangle == null) {
      throw NotFoundException.INSTANCE;
    }

    int left0 = enclosingRectangle[0];
    int top0 = enclosingRectangle[1];
    int width0 = enclosingRectangle[2];
    int height0 = enclosingRectangle[3];

    // Sample the fixed 30x33 module grid; odd rows are shifted by half a module
    int columns = 30;
    int rows = 33;
    // One 32-bit word per row is enough for 30 columns: (30 + 31) / 32 = 1.
    int rowSize = (columns + 31) / 32;
    int[] bits = new int[rowSize * rows];

    for (int y = 0; y < rows; y++) {
      // Samples the middle of each module. For example, height0 = 66 puts row 0 at top0 + 1 and
      // row 1 at top0 + 3.
      int iy = top0 + (y * height0 + height0 / 2) / rows;
      for (int x = 0; x < columns; x++) {
        // Odd rows shift by half a module. For example, width0 = 60 and x = 0 gives left0 + 1 on
        // even rows and left0 + 2 on odd rows.
        int ix = left0 + (x * width0 + width0 / 2 + (y & 0x01) * width0 / 2) / columns;
        if (bitMatrix.get(ix, iy)) {
          int offset = y * rowSize + x / 32;
          bits[offset] |= 1 << (x & 0x1f);
        }
      }
    }
    
    ErrorCorrector decoder2 = this.decoder;

    byte[] codewords = translate(bits, rowSize);

    // The leading block is corrected first, because the mode in the low four bits of codeword 0
    // decides how the rest is corrected and how long the result is.
    decoder2.correctErrors(codewords, 0, 10, 10, 0);
    int theMode = codewords[0] & 0xF;
    byte[] resultBytes;
    switch (theMode) {
      case 2:
      case 3:
      case 4:
        decoder2.correctErrors(codewords, 20, 84, 40, 1);
        decoder2.correctErrors(codewords, 20, 84, 40, 2);
        // The result is the first 10 codewords plus 84 codewords from index 20: 10 + 84 = 94. For
        // mode 5 it is 10 + 68 = 78.
        resultBytes = new byte[94];
        break;
      case 5:
        decoder2.correctErrors(codewords, 20, 68, 56, 1);
        decoder2.correctErrors(codewords, 20, 68, 56, 2);
        resultBytes = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }
    // Codewords 10 to 19 are not copied into resultBytes.
    System.arraycopy(codewords, 0, resultBytes, 0, 10);
    System.arraycopy(codewords, 20, resultBytes, 10, resultBytes.length - 10);

    StringBuilder result = new StringBuilder(144);
    switch (theMode) {
      case 3:
      case 2:
        String postCode;
        if (theMode == 2) {
          int postCode2 = DecodedBitStreamParser.getInt(resultBytes, new byte[] {33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
          // The pattern is as many zeros as the length read here, so the postcode is zero-padded
          // to that many digits.
          DecimalFormat dcf = new DecimalFormat("0000000000".substring(0, DecodedBitStreamParser.getInt(resultBytes, new byte[] {39, 40, 41, 42, 31, 32})));
          postCode = dcf.format(postCode2);
        } else {
          // Mode 3 builds a six-character postcode, one lookup in SETS[0] per character.
          postCode = "" +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {39, 40, 41, 42, 31, 32})) +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {33, 34, 35, 36, 25, 26})) +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {27, 28, 29, 30, 19, 20})) +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {21, 22, 23, 24, 13, 14})) +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {15, 16, 17, 18, 7, 8})) +
          DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(resultBytes, new byte[] {9, 10, 11, 12, 1, 2}));
        }
        DecimalFormat threeDigits = new DecimalFormat("000");
        String countryString = threeDigits.format(DecodedBitStreamParser.getInt(resultBytes, new byte[] {53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service = threeDigits.format(DecodedBitStreamParser.getInt(resultBytes, new byte[] {55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        result.append(DecodedBitStreamParser.getMessage(resultBytes, 10, 84));
        // When the message starts with this 7-character prefix, the fields are inserted at index
        // 9, two characters past the prefix. Otherwise they go at the front. Each field ends with
        // a 0x1d separator.
        if (result.toString().startsWith("[)>\u001e01\u001d")) {
          result.insert(9, postCode + (char) 0x1d + countryString + (char) 0x1d + service + (char) 0x1d);
        } else {
          result.insert(0, postCode + (char) 0x1d + countryString + (char) 0x1d + service + (char) 0x1d);
        }
        break;
      case 4:
        result.append(DecodedBitStreamParser.getMessage(resultBytes, 1, 93));
        break;
      case 5:
        result.append(DecodedBitStreamParser.getMessage(resultBytes, 1, 77));
        break;
    }

    String resultText = result.toString();
    // The mode number is reported as the error correction level.
    String ecLevel = String.valueOf(theMode);

    Result rawResult = new Result(
        resultText,
        resultBytes,
        NO_POINTS,
        BarcodeFormat.MAXICODE);

    if (ecLevel != null) {
      rawResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return rawResult;
  }
  
  /**
   * Packs the 33-row by 30-column grid into 144 codewords of six bits each, using
   * bitLocationS.bitNumbers. Here x is the row and y the column, and negative entries carry no
   * data. Bit n goes into codeword n / 6, most significant bit first. For example, bit 7 sets bit
   * 4 of codeword 1.
   */
  private static byte[] translate(int[] bits, int rowSize) {
    byte[] bytes = new byte[144];
    for (int x = 0; x < 33; x++) {
      int[] row = bitLocationS.bitNumbers[x];
      for (int y = 0; y < 30; y++) {
        int bit = row[y];
        if (bit >= 0 && ((bits[x * rowSize + y / 32] >>> (y & 0x1f)) & 1) != 0) {
          bytes[bit / 6] |= 1 << (5 - (bit % 6));
        }
      }
    }
    return bytes;
  }
  
  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // With no hints, PURE_BARCODE is missing, so this always throws NotFoundException.
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

}
