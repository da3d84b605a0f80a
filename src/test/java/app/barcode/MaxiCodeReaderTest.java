/*
 * Builds a mode 4 MaxiCode symbol by hand and checks that MaxiCodeReader reads it back, and that a
 * white image gives NotFoundException. The message becomes 144 codewords. Reed-Solomon check
 * codewords are added with ZXing's encoder. Each set codeword bit is painted as a dark square at
 * the module that the ZXing parser's own layout table assigns to it.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MaxiCodeReaderTest {

  /**
   * Sent with every decode, telling the reader the image holds just the symbol on its margin.
   */
  private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
  private static final int MODULE = 4;
  private static final int MARGIN = 8;
  /**
   * The 30 columns, plus the half module the shifted odd rows stick out, plus both margins: 120 +
   * 2 + 16 = 138 pixels.
   */
  private static final int WIDTH = 30 * MODULE + MODULE / 2 + 2 * MARGIN;
  /**
   * The 33 rows need no shift: 132 + 16 = 148 pixels.
   */
  private static final int HEIGHT = 33 * MODULE + 2 * MARGIN;

  @Test
  public void decodesAPureSymbolOfAKnownMessage() throws Exception {
    // The joined text is 98 characters long; only the first 93 are kept, as many as the codeword
    // plan below has room for.
    String message = ("THE QUICK BROWN FOX JUMPS OVER THE LAZY DOG 0123456789 " + "THE QUICK BROWN FOX JUMPS OVER THE LAZY DOG").substring(0, 93);
    // Mode 4 (ISO/IEC 16023): codeword 0 holds the mode, the 93 message characters in code set A
    // fill codewords 1-9 and 20-103; 10 primary and 40 secondary (odd/even interleaved) EC codewords.
    int[] codewords = new int[144];
    codewords[0] = 4;
    for (int i = 0; i < 93; i++) {
      char c = message.charAt(i);
      // Skipping codewords 10-19 leaves room for the primary check codewords: i = 8 lands in
      // codeword 9 and i = 9 in codeword 20. Spaces map to 32, digits to 48-57 and letters to
      // 1-26, so 'T' becomes 20.
      codewords[i < 9 ? 1 + i : 11 + i] = c == ' ' ? 32 : Character.isDigit(c) ? 48 + c - '0' : c - 'A' + 1;
    }
    ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
    // The encoder writes its check codewords over the tail of the array it gets, so the first 10
    // codewords are copied with 10 free slots behind them, and only those slots are copied back.
    int[] primary = Arrays.copyOf(codewords, 20);
    encoder.encode(primary, 10);
    System.arraycopy(primary, 10, codewords, 10, 10);
    for (int parity = 0; parity < 2; parity++) {
      // Each secondary block takes every other codeword of 20-103, 42 in all, followed by 20 check
      // codewords. Parity 1 reads 21, 23, ... 103 and writes to 105, 107, ... 143.
      int[] block = new int[62];
      for (int i = 0; i < 42; i++) {
        block[i] = codewords[20 + parity + 2 * i];
      }
      encoder.encode(block, 20);
      for (int i = 0; i < 20; i++) {
        codewords[104 + parity + 2 * i] = block[42 + i];
      }
    }

    // The symbol's module layout: the bit each module carries (bit n is bit 5 - n % 6 of codeword
    // n / 6), or -2 for a dark orientation module. ZXing's parser keeps it in a private table.
    Field layoutField = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
    layoutField.setAccessible(true);
    int[][] layout = (int[][]) layoutField.get(null);
    int[] pixels = blank();
    for (int y = 0; y < 33; y++) {
      for (int x = 0; x < 30; x++) {
        int bit = layout[y][x];
        // A module is dark when it is an orientation module or when its codeword bit is set; any
        // other negative entry stays white.
        if (bit == -2 || bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
          // odd rows sit half a module to the right
          int left = MARGIN + x * MODULE + (y & 1) * MODULE / 2;
          // Each module is a MODULE-by-MODULE black square, filled one pixel row at a time. For x
          // = 29 on an odd row it spans pixels 126-129, just inside the 138-pixel width.
          for (int dy = 0; dy < MODULE; dy++) {
            Arrays.fill(pixels, (MARGIN + y * MODULE + dy) * WIDTH + left, (MARGIN + y * MODULE + dy) * WIDTH + left + MODULE, 0xFF000000);
          }
        }
      }
    }

    Result result = new MaxiCodeReader().decode(bitmap(pixels), PURE);
    assertEquals(message, result.getText());
    // The reader is expected to report the symbol's mode as its error-correction level.
    assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
  }

  @Test
  public void refusesABlankImage() throws Exception {
    try {
      new MaxiCodeReader().decode(bitmap(blank()), PURE);
      fail("a blank image holds no symbol");
    } catch (NotFoundException expected) {
    }
  }

  private static int[] blank() {
    int[] pixels = new int[WIDTH * HEIGHT];
    // Opaque white in ARGB, so every pixel is background until the test paints it.
    Arrays.fill(pixels, 0xFFFFFFFF);
    return pixels;
  }

  private static BinaryBitmap bitmap(int[] pixels) {
    return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(WIDTH, HEIGHT, pixels)));
  }
}
