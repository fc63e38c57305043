/*
 * Reads a count and step pairs out of a shared byte array: the byte at offset is the step count,
 * and each step is a kind byte followed by an argument byte.
 */
package welsara;

final class ByteView {

   protected transient byte[] data;
   protected transient int offset;


   ByteView(byte[] data, int offset) {
      this.data = data;
      this.offset = offset;
   }

   public final int stepKind(int index) {
      // Step i starts at offset + 1 + 2i; with offset 4, step 2 has its kind at index 9 and its
      // argument at index 10.
      return this.data[this.offset + 2 * index + 1];
   }

   public final int stepArgument(int index) {
      return this.data[this.offset + 2 * index + 2];
   }

   public final int size() {
      // Bytes are signed, so a count byte above 127 reads as negative and toString then yields an
      // empty string.
      return this.data[this.offset];
   }

   // One character per step; steps of kind 3 print their stored value instead.
   @Override
   public final String toString() {
      // While set, each matched case falls through every later case and the loop ends after the
      // first step.
      boolean flag = Flags.isSet();
      int size = this.size();
      int index = 0;
      StringBuilder builder = new StringBuilder(size * 2);

      while(index < size) {
         try {
            switch(this.stepKind(index)) {
            case 0:
               builder.append('[');
               if(!flag) {
                  break;
               }
            case 1:
               builder.append('.');
               if(!flag) {
                  break;
               }
            case 2:
               builder.append('*');
               if(!flag) {
                  break;
               }
            case 3:
               builder.append(this.stepArgument(index));
               if(!flag) {
                  break;
               }
            default:
               builder.append('_');
            }
         } catch (RuntimeException e) {
            // An index past the array's end lands here; the hook runs before the exception is
            // rethrown.
            ExceptionHook.onCaught();
            throw e;
         }

         ++index;
         if(flag) {
            break;
         }
      }

      return builder.toString();
   }
}
