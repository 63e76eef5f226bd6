/*
 * Decodes a packet of bitmap subtitle segments into picture cues. Each segment is a one-byte type
 * and a two-byte length followed by its payload. Palette, object and presentation segments
 * accumulate in a shared SegmentState, and a display segment turns that state into one cue and
 * clears it. The input may first be inflated into a second buffer. All cues from one call are
 * handed to the consumer together without timing.
 */
package app.subtitle;

import cue.Cue;
import subtitle.CuesWithTiming;
import subtitle.SubtitleParser;
import util.Consumer;
import util.ParsableByteArray;
import util.Util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

/** A {@link SubtitleParser} for bitmap subtitles. */
public final class BitmapSubtitleDecoder implements SubtitleParser {

  /**
   * Segment type codes read from the first byte of each segment header.
   */
  private static final int SECTION_PALETTE = 20;
  private static final int SECTION_BITMAP_PICTURE = 21;
  private static final int SECTION_PRESENTATION_SCREEN = 22;
  private static final int SECTION_DISPLAY = 128;

  public final ParsableByteArray inputBuffer;
  public final ParsableByteArray outputBuffer;
  public final SegmentState segmentState;

  /**
   * Created on first decode and reused by later calls.
   */
  public Inflater inflater;

  public BitmapSubtitleDecoder() {
    inputBuffer = new ParsableByteArray();
    outputBuffer = new ParsableByteArray();
    segmentState = new SegmentState();
  }

  @Override
  public int getCueBehavior() {
    return 2;
  }

  @Override
  public void decode(
      byte[] data,
      int offset,
      int length,
      SubtitleParser.Options options,
      Consumer<CuesWithTiming> consumer)
      {
    // The limit is offset plus length, so bytes before offset stay inside the wrapped range but
    // are skipped by the setPosition call.
    inputBuffer.wrap(data, length + offset);
    inputBuffer.setPosition(offset);

    if (inflater == null) {
        inflater = new Inflater();
    }

    // When inflation happens, parsing continues over the inflated bytes in outputBuffer instead of
    // the raw input.
    if (Util.maybeInflate(inputBuffer, outputBuffer, inflater)) {
      inputBuffer.wrap(outputBuffer.getData(), outputBuffer.limit());
    }

    // State left over from an earlier packet is cleared, so an object split across decode calls is
    // not joined.
    segmentState.reset();
    ArrayList<Cue> cues = new ArrayList<>();
    // At least three bytes are needed for a segment header; a shorter tail is ignored.
    while (inputBuffer.bytesLeft() >= 3) {
      Cue cue =
          readCue(inputBuffer, segmentState);
      if (cue != null) {
        cues.add(cue);
      }
    }

    // Start and end times are left unset.
    consumer.accept(
        new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
  }

  /**
   * Returns a cue only for a display segment whose accumulated state is complete, and null
   * otherwise.
   */
  public static Cue readCue(ParsableByteArray buffer, SegmentState segmentState) {
    int limit = buffer.limit();
    int type = buffer.readUnsignedByte();
    int segmentLength = buffer.readUnsignedShort();

    // A segment whose declared length runs past the buffer limit moves the position to the limit,
    // which ends the decode loop.
    int segmentEndPosition = buffer.getPosition() + segmentLength;
    if (segmentEndPosition > limit) {
      buffer.setPosition(limit);
      return null;
    }

    Cue cue = null;
    switch (type) {
      case SECTION_PALETTE:
        segmentState.readPaletteData(buffer, segmentLength);
        break;
      case SECTION_BITMAP_PICTURE:
        segmentState.readObjectData(buffer, segmentLength);
        break;
      case SECTION_PRESENTATION_SCREEN:
        segmentState.readPresentationData(buffer, segmentLength);
        break;
      case SECTION_DISPLAY:
        cue = segmentState.buildCue();
        segmentState.reset();
        break;
      default:
        break;
    }

    // Jumping to the segment's end keeps parsing aligned even when a handler returned early, read
    // fewer bytes, or the type was unknown.
    buffer.setPosition(segmentEndPosition);
    return cue;
  }

  public static final class SegmentState {
    public final ParsableByteArray objectBuffer;
    public final int[] paletteData;

    public int videoWidth;
    public int videoHeight;
    public int positionX;
    public int positionY;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean hasPalette;

    public SegmentState() {
      objectBuffer = new ParsableByteArray();
      paletteData = new int[256]; // Enough for 8 bit color indices.
    }

    /**
     * The payload is a two-byte header plus five-byte entries of id, Y, Cr, Cb and alpha. For
     * example, a limit of 12 gives 12 / 5 = 2 entries, and 12 % 5 = 2 passes the check.
     */
    private void readPaletteData(ParsableByteArray buffer, int limit) {
      if (limit % 5 != 2) {
        return; // Data format error, we assume the size is 2 plus a multiple of 5.
      }

      buffer.skipBytes(2); // Skip palette_id (8) and palette_version_number (8).

      Arrays.fill(paletteData, 0);
      int paletteEntryCount = limit / 5;
      for (int j = 0; j < paletteEntryCount; j++) {
        int colorId = buffer.readUnsignedByte();
        int luminance = buffer.readUnsignedByte();
        int chromaRed = buffer.readUnsignedByte() - 128;
        int chromaBlue = buffer.readUnsignedByte() - 128;
        // Each entry is stored as ARGB, with YCbCr converted to RGB and each channel clamped to
        // 0..255. For example, Y=128 with both chroma bytes at 128 gives zero chroma and a grey of
        // 128,128,128.
        paletteData[colorId] =
            (buffer.readUnsignedByte() << 24)
                | (Util.constrainValue((int) (luminance + (1.402 * chromaRed)), 0, 255) << 16)
                | (Util.constrainValue((int) (luminance - (0.34414 * chromaBlue) - (0.71414 * chromaRed)), 0, 255)
                    << 8)
                | Util.constrainValue((int) (luminance + (1.772 * chromaBlue)), 0, 255);
      }
      hasPalette = true;
    }

    /**
     * When the 0x80 flag bit is set, this segment starts a new object: its size and dimensions are
     * read, and the object buffer is resized. Otherwise the payload is appended after the bytes
     * already collected.
     */
    private void readObjectData(ParsableByteArray buffer, int limit) {
      if (limit < 4) { // Object definition segments contain at least 4 bytes.
        return;
      }

      buffer.skipBytes(3); // Skip object_id (16), object_version_number (8).
      boolean isComplete = (buffer.readUnsignedByte() & 0x80) != 0;
      limit -= 4;
      if (isComplete) {
        // The seven extra bytes are a three-byte length and the two-byte width and height.
        if (limit < 7) { // A complete object needs at least 7 more bytes.
          return;
        }
        int totalLength = buffer.readUnsignedInt24();
        if (totalLength < 4) {
          return; // The length includes the 4 bytes of width and height.
        }
        bitmapWidth = buffer.readUnsignedShort();
        bitmapHeight = buffer.readUnsignedShort();
        // The stored length counts the four width and height bytes, so a length of 104 leaves 100
        // bytes of pixel data.
        objectBuffer.reset(totalLength - 4);
        limit -= 7;
      }
      int position = objectBuffer.getPosition();
      int objectLimit = objectBuffer.limit();
      // Copying is capped at the space left in the object buffer. Once the buffer is full,
      // buildCue can treat a matching position and limit as a fully received object.
      if (position < objectLimit && limit > 0) {
        int bytesToRead = Math.min(limit, objectLimit - position);
        buffer.readBytes(objectBuffer.getData(), position, bytesToRead);
        objectBuffer.setPosition(position + bytesToRead);
      }
    }

    /**
     * Width and height take four bytes, eleven are skipped, and the two positions take four more,
     * so 19 bytes are needed.
     */
    private void readPresentationData(ParsableByteArray buffer, int limit) {
      if (limit < 19) { // Segment contains at least 19 bytes of content.
        return;
      }
      videoWidth = buffer.readUnsignedShort();
      videoHeight = buffer.readUnsignedShort();
      buffer.skipBytes(11); // Skip to the position fields.
      positionX = buffer.readUnsignedShort();
      positionY = buffer.readUnsignedShort();
    }

    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      positionX = 0;
      positionY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      objectBuffer.reset(0);
      hasPalette = false;
    }

    /**
     * Returns null unless dimensions, a palette and the full object data are all present.
     */
    public Cue buildCue() {
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || objectBuffer.limit() == 0
          || objectBuffer.getPosition() != objectBuffer.limit()
          || !hasPalette) {
        return null;
      }

      objectBuffer.setPosition(0);
      int[] colors = new int[bitmapWidth * bitmapHeight];
      int colorsOffset = 0;
      // A non-zero byte is one pixel of that palette index. A zero byte introduces a control byte,
      // and a zero control byte writes nothing.
      while (colorsOffset < colors.length) {
        int colorIndex = objectBuffer.readUnsignedByte();
        if (colorIndex != 0) {
          colors[colorsOffset++] = paletteData[colorIndex];
        } else {
          int switchBits = objectBuffer.readUnsignedByte();
          if (switchBits != 0) {
            int runLength;
            int color;
            // Bit 0x40 widens the run length to 14 bits using the next byte. For example, 0x00
            // 0x45 0x10 is a run of 5 << 8 | 16 = 1296 pixels of palette entry 0.
            if ((switchBits & 0x40) == 0) {
              runLength = switchBits & 0x3F;
            } else {
              runLength = (switchBits & 0x3F) << 8 | objectBuffer.readUnsignedByte();
            }
            // Bit 0x80 takes the run colour from the following byte. For example, 0x00 0x85 0x03
            // fills five pixels with palette entry 3.
            color = (switchBits & 0x80) == 0 ? paletteData[0] : paletteData[objectBuffer.readUnsignedByte()];
            // Runs are clipped at the end of the bitmap so an overlong run cannot overflow the
            // colour array.
            int runEnd = Math.min(colorsOffset + runLength, colors.length);
            Arrays.fill(colors, colorsOffset, runEnd, color);
            colorsOffset = runEnd;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(
              colors, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Position and size are given as fractions of the video frame. For example, positionX 480 on
      // a 1920-wide video gives 0.25.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition((float) positionX / videoWidth)
          .setPositionAnchor(0)
          .setLine((float) positionY / videoHeight, 0)
          .setLineAnchor(0)
          .setSize((float) bitmapWidth / videoWidth)
          .setBitmapHeight((float) bitmapHeight / videoHeight)
          .build();
    }
  }
}
