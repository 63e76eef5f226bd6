package util;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class Util {
  private Util() {}

  public static int constrainValue(int value, int min, int max) {
    return Math.max(min, Math.min(value, max));
  }

  public static boolean maybeInflate(
      ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
    if (input.bytesLeft() <= 0 || (input.data[input.position] & 0xFF) != 0x78) {
      return false;
    }
    byte[] out = output.data.length < input.bytesLeft() ? new byte[input.bytesLeft() * 2] : output.data;
    inflater.setInput(input.data, input.position, input.bytesLeft());
    try {
      int n = 0;
      while (!inflater.finished() && !inflater.needsInput() && !inflater.needsDictionary()) {
        if (n == out.length) {
          out = Arrays.copyOf(out, n * 2);
        }
        n += inflater.inflate(out, n, out.length - n);
      }
      output.wrap(out, n);
      return true;
    } catch (DataFormatException e) {
      return false;
    } finally {
      inflater.reset();
    }
  }
}
