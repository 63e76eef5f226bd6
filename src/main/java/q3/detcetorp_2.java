package q3;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies to one waiting Flutter call.
 */
public final class detcetorp_2 {
   private final MethodChannel.Result result;

   public detcetorp_2(MethodChannel.Result result) {
      this.result = result;
   }

   public void elitalov(boolean value) {
      result.success(value);
   }
}
