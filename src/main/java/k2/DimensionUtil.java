package k2;

public final class DimensionUtil {

   /** True when both sizes are > 0 or Target#SIZE_ORIGINAL (Integer.MIN_VALUE). */
   public static boolean isValidDimensions(int width, int height) {
      return isValid(width) && isValid(height);
   }

   private static boolean isValid(int size) {
      return size > 0 || size == Integer.MIN_VALUE;
   }
}
