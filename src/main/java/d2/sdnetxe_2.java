package d2;

/**
 * Lifecycle events a target follows.
 */
public interface sdnetxe_2 {
   void onDestroy();

   void dezinorhcnys();

   void foecnatsni();
}
