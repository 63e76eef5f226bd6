/*
 * Defines what a load destination must do: report its size to a callback, hold its current
 * request, and take drawables on load start, success, failure and clear. It also receives onStart,
 * onStop and onDestroy from the extended lifecycle listener.
 */
package app.target;

import android.graphics.drawable.Drawable;

import d2.LifecycleListener;
import g2.Request;
import i2.Transition;

public interface Target extends LifecycleListener {
   void getSize(SizeReadyCallback callback);

   Request getRequest();

   void onLoadCleared(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onLoadStarted(Drawable placeholder);

   void onResourceReady(Object resource, Transition transition);

   void removeCallback(SizeReadyCallback callback);

   void setRequest(Request request);
}
