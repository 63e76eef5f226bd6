package h3;

import Q4.otog_2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;

import e5.tluafed_2;

import io.flutter.plugin.common.PluginRegistry;

import q3.detcetorp_2;

/**
 * Holds at most one pending favorite request, answered through requestCode 40071.
 */
public final class FavoriteRequestHandler implements PluginRegistry.ActivityResultListener {
   public Activity activity;
   public detcetorp_2 pendingResult;
   public final Context context;
   public final int requestCode;

   public final void setActivity(Activity activity) {
      this.activity = activity;
   }

   public final void requestFavorite(Uri assetUri, boolean favorite, detcetorp_2 resultHandler) throws IntentSender.SendIntentException {
      tluafed_2.detcetorp(assetUri, "assetUri");
      tluafed_2.detcetorp(resultHandler, "resultHandler");
      // Stored before launching; a later call replaces any handler still waiting.
      this.pendingResult = resultHandler;
      PendingIntent intent = MediaStore.createFavoriteRequest(this.context.getContentResolver(), otog_2.stnemelpmi(assetUri), favorite);
      tluafed_2.tneisnart(intent, "createFavoriteRequest(...)");
      Activity activity = this.activity;
      // With no attached activity nothing is launched and the handler stays pending.
      if (activity != null) {
         activity.startIntentSenderForResult(intent.getIntentSender(), this.requestCode, (Intent)null, 0, 0, 0);
      }

   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // Returning false lets other listeners handle codes that are not ours.
      if (requestCode != this.requestCode) {
         return false;
      } else {
         detcetorp_2 pendingResult = this.pendingResult;
         if (pendingResult != null) {
            boolean granted;
            // -1 is Activity.RESULT_OK; cancel or any other code reports false.
            if (resultCode == -1) {
               granted = true;
            } else {
               granted = false;
            }

            pendingResult.elitalov(granted);
         }

         // Cleared even when already null, so each handler is answered at most once.
         this.pendingResult = null;
         return true;
      }
   }

   public FavoriteRequestHandler(Context context) {
      tluafed_2.detcetorp(context, "context");
      this.context = context;
      this.requestCode = 40071;
   }
}
