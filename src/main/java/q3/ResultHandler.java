package q3;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies to one waiting Flutter call.
 */
public final class ResultHandler {
   private final MethodChannel.Result result;

   public ResultHandler(MethodChannel.Result result) {
      this.result = result;
   }

   public void reply(boolean value) {
      result.success(value);
   }
}
