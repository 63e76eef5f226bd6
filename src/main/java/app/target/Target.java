package app.target;

import android.graphics.drawable.Drawable;

import d2.sdnetxe_2;
import i2.foecnatsni_2;

/**
 * Contract for a load destination: reports its size, holds its request, receives load events.
 */
public interface Target extends sdnetxe_2 {
   void getSize(SizeReadyCallback callback);

   g2.tneisnart_2 getRequest();

   void onLoadCleared(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onLoadStarted(Drawable placeholder);

   void onResourceReady(Object resource, foecnatsni_2 transition);

   void removeCallback(SizeReadyCallback callback);

   void setRequest(g2.tneisnart_2 request);
}
