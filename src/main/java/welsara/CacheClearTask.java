/*
 * A Runnable that, each time it runs, empties the mutedPlayers collection of the Database given to
 * its constructor.
 */
package welsara;

final class CacheClearTask implements Runnable {

   protected final transient Database cache;
   protected final transient PluginCore store;
   protected static transient String label = "";
   protected static transient String serial = "00000";


   CacheClearTask(PluginCore store, Database cache) {
      this.store = store;
      this.cache = cache;
   }

   @Override
   public final void run() {
      this.cache.mutedPlayers.clear();
   }
}
