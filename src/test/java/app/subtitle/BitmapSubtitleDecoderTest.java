/*
 * Feeds hand-built hex segment streams to BitmapSubtitleDecoder, both plain and zlib-deflated. It
 * checks the single cue produced: a 4 by 2 bitmap with exact pixels and its placement fractions.
 * Broken streams must give a result with no cues, not an exception.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import cue.Cue;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import subtitle.CuesWithTiming;
import subtitle.SubtitleParser;

@RunWith(RobolectricTestRunner.class)
public class BitmapSubtitleDecoderTest {
  /**
   * Opaque white in ARGB.
   */
  private static final int W = 0xFFFFFFFF;
  private static final int C = 0xFFBE0032; // Y 50, Cr 228, Cb 128: green clamped to 0
  private static final String PALETTE = "14000c0000" + "01ff8080ff" + "0232e480ff";
  private static final String OBJECT =
      "15001a00010080" + "000013" + "00040002"
          + "0102008201" + "0000" + "0002" + "00c00202" + "0000";
  private static final String PRESENTATION =
      "160013" + "006400320000000000000000000000" + "000a0014";
  private static final String DISPLAY = "800000";

  /**
   * Parses two hex digits per byte, and an odd trailing digit is dropped.
   */
  private static byte[] bytes(String hex) {
    byte[] b = new byte[hex.length() / 2];
    for (int i = 0; i < b.length; i++) {
      b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return b;
  }

  private static List<Cue> decode(byte[] segments) {
    // The segments start at index 1 of a larger array, so the decoder must honour the offset and
    // length it is given rather than reading from 0.
    byte[] data = new byte[segments.length + 1]; // decoded from offset 1
    System.arraycopy(segments, 0, data, 1, segments.length);
    List<CuesWithTiming> out = new ArrayList<>();
    new BitmapSubtitleDecoder()
        .decode(data, 1, segments.length, new SubtitleParser.Options(), out::add);
    // Every input, broken ones included, must produce exactly one CuesWithTiming; only its cue
    // list may be empty.
    assertEquals(1, out.size());
    return out.get(0).cues;
  }

  private static void assertCue(List<Cue> cues) {
    assertEquals(1, cues.size());
    Cue cue = cues.get(0);
    Bitmap b = cue.bitmap;
    assertEquals(4, b.getWidth());
    assertEquals(2, b.getHeight());
    int[] px = new int[8];
    // With stride 4, row 0 goes into px[0..3] and row 1 into px[4..7].
    b.getPixels(px, 0, 4, 0, 0, 4, 2);
    assertEquals(List.of(W, C, W, W, 0, 0, C, C), toList(px));
    assertEquals(0.1f, cue.position, 1e-6);
    assertEquals(0.4f, cue.line, 1e-6);
    assertEquals(0.04f, cue.size, 1e-6);
    assertEquals(0.04f, cue.bitmapHeight, 1e-6);
  }

  private static List<Integer> toList(int[] a) {
    List<Integer> l = new ArrayList<>();
    for (int v : a) l.add(v);
    return l;
  }

  @Test
  public void decodesOneBitmapCue() {
    assertCue(decode(bytes(PALETTE + OBJECT + PRESENTATION + DISPLAY)));
  }

  @Test
  public void decodesDeflatedSegmentsAlike() throws Exception {
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    // DeflaterOutputStream writes a zlib header, so this checks that the decoder detects
    // compressed input and inflates it back to the same segments.
    try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
      d.write(bytes(PALETTE + OBJECT + PRESENTATION + DISPLAY));
    }
    assertCue(decode(z.toByteArray()));
  }

  @Test
  public void brokenInputGivesNoCue() {
    // Segment length past the end, no palette, a zlib header on bad data.
    assertTrue(decode(bytes(PALETTE + OBJECT + PRESENTATION + "800005")).isEmpty());
    assertTrue(decode(bytes(OBJECT + PRESENTATION + DISPLAY)).isEmpty());
    assertTrue(decode(bytes("780000")).isEmpty());
  }
}
