/*
 * Receives the width and height a target reports through getSize.
 */
package app.target;

public interface SizeReadyCallback {
   void onSizeReady(int width, int height);
}
