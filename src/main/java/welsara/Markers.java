/*
 * Holds one static string field and a helper, ints, that returns null.
 */
package welsara;

final class Markers {

   protected static transient String tag;


   static {
      tag = "";
   }

   public Markers() {}

   static int[] ints() {
      return null;
   }
}
