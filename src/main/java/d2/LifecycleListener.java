package d2;

/**
 * Lifecycle events a target follows.
 */
public interface LifecycleListener {
   void onDestroy();

   void onStart();

   void onStop();
}
