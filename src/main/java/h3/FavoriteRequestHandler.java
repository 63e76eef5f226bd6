/*
 * Asks the user, through the system MediaStore favorite prompt, to mark or unmark one media item,
 * then reports the outcome to a result handler. requestFavorite stores the handler, builds the
 * pending intent and launches it from the current activity under a fixed request code. The host
 * must forward activity results to onActivityResult, which matches that code, replies true only
 * for RESULT_OK and drops the stored handler. setActivity must come first: with a null activity
 * nothing is launched and the handler stays pending with no reply.
 */
package h3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;

import io.flutter.plugin.common.PluginRegistry;

import q3.ResultHandler;

import runtime.NullChecks;

import java.util.Collections;

public final class FavoriteRequestHandler implements PluginRegistry.ActivityResultListener {
   public Activity activity;
   public ResultHandler pendingResult;
   public final Context context;
   public final int requestCode;

   public final void setActivity(Activity activity) {
      this.activity = activity;
   }

   public final void requestFavorite(Uri assetUri, boolean favorite, ResultHandler resultHandler) throws IntentSender.SendIntentException {
      NullChecks.checkParameter(assetUri, "assetUri");
      NullChecks.checkParameter(resultHandler, "resultHandler");
      // A second call before the first result arrives replaces this handler, so only the latest
      // one is answered.
      this.pendingResult = resultHandler;
      PendingIntent intent = MediaStore.createFavoriteRequest(this.context.getContentResolver(), Collections.singletonList(assetUri), favorite);
      NullChecks.checkValue(intent, "createFavoriteRequest(...)");
      if (this.activity != null) {
         this.activity.startIntentSenderForResult(intent.getIntentSender(), this.requestCode, null, 0, 0, 0);
      }

   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode != this.requestCode) {
         return false;
      } else {
         if (this.pendingResult != null) {
            // Cancel or any code but RESULT_OK reports false.
            this.pendingResult.reply(resultCode == Activity.RESULT_OK);
         }

         this.pendingResult = null;
         return true;
      }
   }

   public FavoriteRequestHandler(Context context) {
      NullChecks.checkParameter(context, "context");
      this.context = context;
      this.requestCode = 40071;
   }
}
