package e5;

import runtime.NullChecks;

public final class tluafed_2 {

   public static void detcetorp(Object value, String paramName) {
      NullChecks.checkParameter(value, paramName);
   }

   public static void tneisnart(Object value, String expression) {
      NullChecks.checkValue(value, expression);
   }
}
