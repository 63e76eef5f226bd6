/*
 * Provides a target with a fixed size. The width and height are checked once in the constructor
 * and passed straight to any size callback, so the size is known before any load begins. The
 * request is only stored and returned. The lifecycle, clear and failure hooks are empty for
 * subclasses to override. onLoadStarted and onResourceReady are left abstract.
 */
package app.target;

import android.graphics.drawable.Drawable;

import g2.Request;

import k2.DimensionUtil;

public abstract class BaseTarget implements Target {
   public final int height;
   public Request request;
   public final int width;

   @Override
   public void onDestroy() {
   }

   @Override
   public final Request getRequest() {
      return this.request;
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
   }

   @Override
   public final void removeCallback(SizeReadyCallback callback) {
   }

   @Override
   public final void getSize(SizeReadyCallback callback) {
      // Replies within this call and keeps no reference to the callback, so removeCallback has
      // nothing to undo.
      callback.onSizeReady(this.width, this.height);
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public final void setRequest(Request request) {
      this.request = request;
   }

   public BaseTarget(int width, int height) {
      if (!DimensionUtil.isValidDimensions(width, height)) {
         throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
      }
      this.width = width;
      this.height = height;
   }

   // Integer.MIN_VALUE stands for Target#SIZE_ORIGINAL.
   public BaseTarget() {
      this(Integer.MIN_VALUE, Integer.MIN_VALUE);
   }
}
