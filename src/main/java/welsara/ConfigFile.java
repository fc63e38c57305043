/*
 * Provides a base for configuration stores that holds a command context, a backing file and a last
 * error, and leaves loading, reloading, clearing and saving to subclasses. Two static helpers work
 * together: openResource opens a classpath resource through an uncached connection, and
 * extractResource uses it to copy that resource into a directory, creating folders and replacing
 * an existing file only when asked. The presence checks exists and isAvailable both ask getValue
 * for a non-null value. Exception messages come from a private table that the static initializer
 * builds once and that decodeString decodes per index on first use and then caches.
 */
package welsara;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Implements only the presence checks of ConfigStore here; value lookup through getValue and all
 * load and save behaviour come from subclasses.
 */
abstract class ConfigFile implements ConfigStore {

   /**
    * Kept protected so subclasses can reach the context directly; marked transient, so Java
    * serialization skips it along with the file and error fields.
    */
   protected transient CommandContext context;
   /**
    * Backing file, reachable only through getFile and setFile; nothing in this class reads it.
    */
   private transient File file;
   /**
    * Holds a Throwable for callers to inspect later; this class only stores and returns it.
    */
   private transient Throwable error;
   /**
    * Encoded message entries filled once by the static initializer, indexed by the value
    * decodeString derives from its first argument; a null or empty entry decodes to "".
    */
   private static final transient String[] decodedStrings;
   /**
    * Decoded results per index, created with the same length of three as decodedStrings so every
    * index that decodeString computes for its call sites fits both arrays.
    */
   private static final transient String[] decodeCache;


   /**
    * Stores the context as given, with no null check.
    */
   public ConfigFile(CommandContext context) {
      this.context = context;
   }

   /**
    * Returns an open stream that the caller must close, or null when the resource is missing or
    * cannot be opened.
    */
   public static final InputStream openResource(final String resource) {
      try {
         // The NullPointerException thrown here is not an IOException, so it escapes the catch
         // below and reaches the caller.
         if(resource == null) {
            throw new NullPointerException(decodeString(-8684, 25447));
         }

         // Resolves through the class loader that loaded ConfigFile, so names are paths from the
         // classpath root such as "conf/app.yml", without a leading slash.
         URL url = ConfigFile.class.getClassLoader().getResource(resource);
         if(url == null) {
            return null;
         } else {
            URLConnection connection = url.openConnection();
            // Turns off connection caching so each call reads through its own connection rather
            // than one shared from a cache, such as a cached jar handle.
            connection.setUseCaches(false);
            return connection.getInputStream();
         }
      } catch (IOException e) {
         // The exception itself is dropped after the hook runs, so a caller cannot tell an
         // unreadable resource from a missing one; both give null.
         Compat.onCatch();
         return null;
      }
   }

   /**
    * Copies a classpath resource to parent/resourceName, keeping the resource's folder layout, and
    * leaves an existing target untouched unless overwrite is true.
    */
   public static final void extractResource(File parent, String resourceName, boolean overwrite) {
      // Read once on entry; a non-null value skips the copy and also relaxes the name check below.
      String flag = ControlFlag.value();
      try {
         if(parent == null) {
            throw new NullPointerException(decodeString(-8681, 8965));
         }

         // Throws only when both the flag and the name are null; with the flag set and a null
         // name, the call to openResource still throws its own NullPointerException.
         if(flag == null && resourceName == null) {
            throw new NullPointerException(decodeString(-8683, -3581));
         }

         // May be null when the resource is absent, which ends the method quietly at the check
         // below.
         InputStream input = openResource(resourceName);

         try {
            // a set control flag skips the copy but still closes the stream
            if(flag != null || input == null) {
               return;
            }

            // For parent "/data" and name "conf/app.yml", the target is /data/conf/app.yml.
            File outputFile = new File(parent, resourceName);
            // Finds the last slash so the folder part of the name can be split off; "conf/app.yml"
            // gives 4.
            int index = resourceName.lastIndexOf('/');
            // Index 4 gives "conf", so the folder is /data/conf; a name with no slash gives -1,
            // the substring becomes empty and the folder resolves to parent itself.
            File outputDir = new File(parent, resourceName.substring(0, index >= 0?index:0));
            // Creates every missing folder on the way to the target before the output stream is
            // opened, since FileOutputStream does not create parents.
            boolean exists = outputDir.exists();
            if(!exists) {
               outputDir.mkdirs();
            }
            exists = outputFile.exists();

            // Writes when the target is absent, or replaces it when overwrite is set; otherwise
            // the stream is only closed.
            if(!exists || overwrite) {
               FileOutputStream output = new FileOutputStream(outputFile);

               try {
                  // Copies in 1024-byte blocks, writing only the count each read returned, so a
                  // short final block is not padded.
                  byte[] buffer = new byte[1024];

                  int readBytes;
                  // The loop ends when read returns -1 at end of stream.
                  while((readBytes = input.read(buffer)) > 0) {
                     output.write(buffer, 0, readBytes);
                  }
               } finally {
                  if(output != null) {
                     output.close();
                  }

               }
            }
         } finally {
            // The check is needed because the early return above also runs this block, including
            // the case where input is null.
            if(input != null) {
               input.close();
            }

         }
      } catch (Throwable t) {
         // The hook runs first, then the original Throwable, checked IOException included, is
         // rethrown unchanged although the method declares no throws clause.
         Compat.onCatch();
         throw sneakyThrow(t);
      }

   }

   /**
    * A name counts as present when getValue returns non-null, so a key stored with a null value
    * reads as absent.
    */
   @Override
   public boolean exists(String name) {
      // An NPE from getValue, for example on a null name if the subclass rejects it, runs the hook
      // and is rethrown as the same object.
      try {
         return this.getValue(name) != null;
      } catch (NullPointerException e) {
         Compat.onCatch();
         throw sneakyThrow(checkedThrowable(e));
      }
   }

   /**
    * Uses the same test as exists, so both give the same answer for any name.
    */
   @Override
   public boolean isAvailable(String name) {
      try {
         return this.getValue(name) != null;
      } catch (NullPointerException e) {
         Compat.onCatch();
         throw sneakyThrow(checkedThrowable(e));
      }
   }

   /**
    * Declared to return a ConfigFile, so subclass implementations of these operations can be
    * chained.
    */
   public abstract ConfigFile load(File file);

   public abstract ConfigFile load(InputStream stream);

   public abstract ConfigFile reload();

   public abstract ConfigFile clear();

   public abstract ConfigFile save();

   public abstract ConfigFile saveTo(File file);

   /**
    * Plain accessors with no checks; null is accepted and returned as stored.
    */
   public final File getFile() {
      return this.file;
   }

   public final void setFile(File file) {
      this.file = file;
   }

   public final Throwable getError() {
      return this.error;
   }

   /**
    * Replaces any earlier error; passing null clears it.
    */
   public final void setError(Throwable error) {
      this.error = error;
   }

   /**
    * Static, so one value is shared by every instance and subclass; nothing in this class reads or
    * writes these two.
    */
   protected static transient String resourcePath = "";
   protected static transient String resourceBase = "";

   /**
    * Returns its argument unchanged, typed as Throwable, for the rethrows in exists and
    * isAvailable.
    */
   private static final Throwable checkedThrowable(Throwable t) {
      return t;
   }

   /**
    * Returns the message at the index derived from code, decoding it with keys derived from salt
    * on first use and serving the cached string afterwards.
    */
   private static final String decodeString(int code, int salt) {
      // Masks salt to 16 bits; a negative salt such as -3581 becomes 61955.
      int saltHash = salt & 0xffff;
      // XOR with -8683 maps the call-site codes to small indexes: -8683 gives 0, -8684 gives 1 and
      // -8681 gives 2, matching the three-slot arrays.
      int codeHash = (int)(code ^ -8683) & 0xffff;
      // Missing or empty entries end here with "" and leave the cache untouched, so such indexes
      // are checked again on every call.
      if (decodedStrings[codeHash] == null || decodedStrings[codeHash].isEmpty()) return "";
      // Decodes only when the cache slot is empty, so each index is worked out once.
      if(decodeCache[codeHash] == null) {
         char[] chars = decodedStrings[codeHash].toCharArray();
         int seed;
         // Chooses the seed from the low 8 bits of the first character through a fixed table; a
         // low byte of 255 falls to the default.
         switch(chars[0] & 255) {
            case 0:
               seed = 146;
               break;
            case 1:
               seed = 185;
               break;
            case 2:
               seed = 28;
               break;
            case 3:
               seed = 135;
               break;
            case 4:
               seed = 232;
               break;
            case 5:
               seed = 237;
               break;
            case 6:
               seed = 231;
               break;
            case 7:
               seed = 78;
               break;
            case 8:
               seed = 170;
               break;
            case 9:
               seed = 151;
               break;
            case 10:
               seed = 111;
               break;
            case 11:
               seed = 203;
               break;
            case 12:
               seed = 8;
               break;
            case 13:
               seed = 201;
               break;
            case 14:
               seed = 129;
               break;
            case 15:
               seed = 190;
               break;
            case 16:
               seed = 92;
               break;
            case 17:
               seed = 36;
               break;
            case 18:
               seed = 66;
               break;
            case 19:
               seed = 197;
               break;
            case 20:
               seed = 79;
               break;
            case 21:
               seed = 80;
               break;
            case 22:
               seed = 67;
               break;
            case 23:
               seed = 200;
               break;
            case 24:
               seed = 15;
               break;
            case 25:
               seed = 184;
               break;
            case 26:
               seed = 11;
               break;
            case 27:
               seed = 122;
               break;
            case 28:
               seed = 202;
               break;
            case 29:
               seed = 1;
               break;
            case 30:
               seed = 104;
               break;
            case 31:
               seed = 182;
               break;
            case 32:
               seed = 152;
               break;
            case 33:
               seed = 230;
               break;
            case 34:
               seed = 47;
               break;
            case 35:
               seed = 69;
               break;
            case 36:
               seed = 89;
               break;
            case 37:
               seed = 114;
               break;
            case 38:
               seed = 205;
               break;
            case 39:
               seed = 242;
               break;
            case 40:
               seed = 240;
               break;
            case 41:
               seed = 118;
               break;
            case 42:
               seed = 183;
               break;
            case 43:
               seed = 76;
               break;
            case 44:
               seed = 167;
               break;
            case 45:
               seed = 85;
               break;
            case 46:
               seed = 157;
               break;
            case 47:
               seed = 65;
               break;
            case 48:
               seed = 206;
               break;
            case 49:
               seed = 16;
               break;
            case 50:
               seed = 83;
               break;
            case 51:
               seed = 112;
               break;
            case 52:
               seed = 59;
               break;
            case 53:
               seed = 161;
               break;
            case 54:
               seed = 195;
               break;
            case 55:
               seed = 133;
               break;
            case 56:
               seed = 88;
               break;
            case 57:
               seed = 130;
               break;
            case 58:
               seed = 163;
               break;
            case 59:
               seed = 126;
               break;
            case 60:
               seed = 148;
               break;
            case 61:
               seed = 254;
               break;
            case 62:
               seed = 178;
               break;
            case 63:
               seed = 236;
               break;
            case 64:
               seed = 174;
               break;
            case 65:
               seed = 5;
               break;
            case 66:
               seed = 84;
               break;
            case 67:
               seed = 3;
               break;
            case 68:
               seed = 25;
               break;
            case 69:
               seed = 142;
               break;
            case 70:
               seed = 63;
               break;
            case 71:
               seed = 60;
               break;
            case 72:
               seed = 55;
               break;
            case 73:
               seed = 110;
               break;
            case 74:
               seed = 207;
               break;
            case 75:
               seed = 40;
               break;
            case 76:
               seed = 24;
               break;
            case 77:
               seed = 105;
               break;
            case 78:
               seed = 137;
               break;
            case 79:
               seed = 241;
               break;
            case 80:
               seed = 188;
               break;
            case 81:
               seed = 220;
               break;
            case 82:
               seed = 228;
               break;
            case 83:
               seed = 23;
               break;
            case 84:
               seed = 10;
               break;
            case 85:
               seed = 214;
               break;
            case 86:
               seed = 222;
               break;
            case 87:
               seed = 20;
               break;
            case 88:
               seed = 74;
               break;
            case 89:
               seed = 169;
               break;
            case 90:
               seed = 250;
               break;
            case 91:
               seed = 168;
               break;
            case 92:
               seed = 215;
               break;
            case 93:
               seed = 117;
               break;
            case 94:
               seed = 144;
               break;
            case 95:
               seed = 17;
               break;
            case 96:
               seed = 181;
               break;
            case 97:
               seed = 7;
               break;
            case 98:
               seed = 116;
               break;
            case 99:
               seed = 176;
               break;
            case 100:
               seed = 208;
               break;
            case 101:
               seed = 210;
               break;
            case 102:
               seed = 156;
               break;
            case 103:
               seed = 108;
               break;
            case 104:
               seed = 96;
               break;
            case 105:
               seed = 50;
               break;
            case 106:
               seed = 2;
               break;
            case 107:
               seed = 173;
               break;
            case 108:
               seed = 120;
               break;
            case 109:
               seed = 153;
               break;
            case 110:
               seed = 97;
               break;
            case 111:
               seed = 53;
               break;
            case 112:
               seed = 158;
               break;
            case 113:
               seed = 48;
               break;
            case 114:
               seed = 225;
               break;
            case 115:
               seed = 159;
               break;
            case 116:
               seed = 43;
               break;
            case 117:
               seed = 244;
               break;
            case 118:
               seed = 154;
               break;
            case 119:
               seed = 33;
               break;
            case 120:
               seed = 150;
               break;
            case 121:
               seed = 123;
               break;
            case 122:
               seed = 216;
               break;
            case 123:
               seed = 166;
               break;
            case 124:
               seed = 0;
               break;
            case 125:
               seed = 251;
               break;
            case 126:
               seed = 226;
               break;
            case 127:
               seed = 204;
               break;
            case 128:
               seed = 95;
               break;
            case 129:
               seed = 9;
               break;
            case 130:
               seed = 138;
               break;
            case 131:
               seed = 113;
               break;
            case 132:
               seed = 22;
               break;
            case 133:
               seed = 51;
               break;
            case 134:
               seed = 41;
               break;
            case 135:
               seed = 140;
               break;
            case 136:
               seed = 192;
               break;
            case 137:
               seed = 255;
               break;
            case 138:
               seed = 71;
               break;
            case 139:
               seed = 128;
               break;
            case 140:
               seed = 29;
               break;
            case 141:
               seed = 32;
               break;
            case 142:
               seed = 132;
               break;
            case 143:
               seed = 93;
               break;
            case 144:
               seed = 219;
               break;
            case 145:
               seed = 75;
               break;
            case 146:
               seed = 198;
               break;
            case 147:
               seed = 160;
               break;
            case 148:
               seed = 61;
               break;
            case 149:
               seed = 58;
               break;
            case 150:
               seed = 44;
               break;
            case 151:
               seed = 134;
               break;
            case 152:
               seed = 125;
               break;
            case 153:
               seed = 101;
               break;
            case 154:
               seed = 179;
               break;
            case 155:
               seed = 162;
               break;
            case 156:
               seed = 253;
               break;
            case 157:
               seed = 45;
               break;
            case 158:
               seed = 99;
               break;
            case 159:
               seed = 62;
               break;
            case 160:
               seed = 30;
               break;
            case 161:
               seed = 91;
               break;
            case 162:
               seed = 177;
               break;
            case 163:
               seed = 77;
               break;
            case 164:
               seed = 54;
               break;
            case 165:
               seed = 27;
               break;
            case 166:
               seed = 18;
               break;
            case 167:
               seed = 52;
               break;
            case 168:
               seed = 187;
               break;
            case 169:
               seed = 19;
               break;
            case 170:
               seed = 131;
               break;
            case 171:
               seed = 4;
               break;
            case 172:
               seed = 124;
               break;
            case 173:
               seed = 149;
               break;
            case 174:
               seed = 115;
               break;
            case 175:
               seed = 56;
               break;
            case 176:
               seed = 87;
               break;
            case 177:
               seed = 121;
               break;
            case 178:
               seed = 34;
               break;
            case 179:
               seed = 180;
               break;
            case 180:
               seed = 243;
               break;
            case 181:
               seed = 49;
               break;
            case 182:
               seed = 252;
               break;
            case 183:
               seed = 224;
               break;
            case 184:
               seed = 211;
               break;
            case 185:
               seed = 42;
               break;
            case 186:
               seed = 233;
               break;
            case 187:
               seed = 21;
               break;
            case 188:
               seed = 72;
               break;
            case 189:
               seed = 94;
               break;
            case 190:
               seed = 14;
               break;
            case 191:
               seed = 247;
               break;
            case 192:
               seed = 199;
               break;
            case 193:
               seed = 194;
               break;
            case 194:
               seed = 46;
               break;
            case 195:
               seed = 218;
               break;
            case 196:
               seed = 145;
               break;
            case 197:
               seed = 107;
               break;
            case 198:
               seed = 38;
               break;
            case 199:
               seed = 246;
               break;
            case 200:
               seed = 217;
               break;
            case 201:
               seed = 164;
               break;
            case 202:
               seed = 141;
               break;
            case 203:
               seed = 98;
               break;
            case 204:
               seed = 86;
               break;
            case 205:
               seed = 68;
               break;
            case 206:
               seed = 223;
               break;
            case 207:
               seed = 37;
               break;
            case 208:
               seed = 186;
               break;
            case 209:
               seed = 102;
               break;
            case 210:
               seed = 139;
               break;
            case 211:
               seed = 248;
               break;
            case 212:
               seed = 175;
               break;
            case 213:
               seed = 90;
               break;
            case 214:
               seed = 239;
               break;
            case 215:
               seed = 191;
               break;
            case 216:
               seed = 249;
               break;
            case 217:
               seed = 245;
               break;
            case 218:
               seed = 143;
               break;
            case 219:
               seed = 31;
               break;
            case 220:
               seed = 189;
               break;
            case 221:
               seed = 193;
               break;
            case 222:
               seed = 81;
               break;
            case 223:
               seed = 119;
               break;
            case 224:
               seed = 103;
               break;
            case 225:
               seed = 147;
               break;
            case 226:
               seed = 196;
               break;
            case 227:
               seed = 229;
               break;
            case 228:
               seed = 221;
               break;
            case 229:
               seed = 100;
               break;
            case 230:
               seed = 238;
               break;
            case 231:
               seed = 12;
               break;
            case 232:
               seed = 227;
               break;
            case 233:
               seed = 165;
               break;
            case 234:
               seed = 172;
               break;
            case 235:
               seed = 136;
               break;
            case 236:
               seed = 73;
               break;
            case 237:
               seed = 106;
               break;
            case 238:
               seed = 234;
               break;
            case 239:
               seed = 127;
               break;
            case 240:
               seed = 82;
               break;
            case 241:
               seed = 39;
               break;
            case 242:
               seed = 64;
               break;
            case 243:
               seed = 70;
               break;
            case 244:
               seed = 6;
               break;
            case 245:
               seed = 155;
               break;
            case 246:
               seed = 13;
               break;
            case 247:
               seed = 171;
               break;
            case 248:
               seed = 213;
               break;
            case 249:
               seed = 235;
               break;
            case 250:
               seed = 26;
               break;
            case 251:
               seed = 209;
               break;
            case 252:
               seed = 212;
               break;
            case 253:
               seed = 57;
               break;
            case 254:
               seed = 109;
               break;
            default:
               seed = 35;
         }

         int mixed = seed;
         int part = saltHash & 255;
         // The starting key for even positions is the salt's low byte minus the seed, brought back
         // into 0..255; salt 25447 has low byte 103, and 61955 has low byte 3.
         int evenKey = part - mixed;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // The starting key for odd positions uses the salt's high byte the same way: 25447 gives
         // 99 and 61955 gives 242.
         part = 65280 & saltHash;
         int oddKey = (part >>> 8) - mixed;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions each keep their own key, so the two streams of characters are
         // decoded independently.
         for(int index = 0; index < chars.length; ++index) {
            int parity = index % 2;
            int position = index;
            char current;
            if(parity == 0) {
               current = chars[position];
               chars[position] = (char)(current ^ evenKey);
               // Rotates the 8-bit key left by five and folds in the character just decoded, so
               // every output character depends on the ones before it at the same parity.
               evenKey = (evenKey << 5 | evenKey >>> 3) ^ chars[index];
               // Masking keeps the rotated key within one byte, as the rotation spills bits above
               // bit 7.
               evenKey &= 255;
            } else {
               current = chars[position];
               chars[position] = (char)(current ^ oddKey);
               oddKey = (oddKey << 5 | oddKey >>> 3) ^ chars[index];
               oddKey &= 255;
            }
         }

         // Interning means callers receive the shared String instance for equal text.
         decodeCache[codeHash] = (new String(chars)).intern();
      }

      // Later calls return this cached value and ignore their salt, so the salt passed on first
      // use fixes the result for that index.
      return decodeCache[codeHash];
   }

   /**
    * The unchecked cast is erased at runtime, so any Throwable is thrown as-is while callers see
    * an unchecked type; returning RuntimeException lets them write throw sneakyThrow(t) so the
    * compiler treats the path as ending.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Builds the three-slot table; the source text must split into at most three chunks, since a
      // fourth would overflow strs while the class is initializing.
      String[] strs = new String[3];
      int count = 0;
      String str = "";
      int size = str.length();
      int offset = 0;
      // The first chunk is 8 characters; each later chunk's length is read from the character that
      // follows the previous chunk.
      int chunkSize = 8;

      while(size > 0) {
         int start = offset;
         offset = offset + chunkSize;
         char[] chunk = str.substring(start, offset).toCharArray();
         int chunkLen = chunk.length;
         // The key is set per chunk and not changed inside it, so every chunk is decoded against
         // the same key.
         int key = 230;
         int skip = 0;

         // the first character is always decoded, even for a single-character chunk
         do {
            // Each character is XORed with one of seven constants chosen by its position modulo 7,
            // then with the key.
            switch(skip % 7) {
               case 0:
                  chunk[skip] = (char)(chunk[skip] ^ '\u00f4' ^ key);
                  break;
               case 1:
                  chunk[skip] = (char)(chunk[skip] ^ 211 ^ key);
                  break;
               case 2:
                  chunk[skip] = (char)(chunk[skip] ^ 100 ^ key);
                  break;
               case 3:
                  chunk[skip] = (char)(chunk[skip] ^ 47 ^ key);
                  break;
               case 4:
                  chunk[skip] = (char)(chunk[skip] ^ 45 ^ key);
                  break;
               case 5:
                  chunk[skip] = (char)(chunk[skip] ^ 53 ^ key);
                  break;
               default:
                  chunk[skip] = (char)(chunk[skip] ^ 188 ^ key);
            }

            ++skip;
         } while(skip < chunkLen);

         // Chunks are stored in order, so the first chunk lands at index 0.
         strs[count++] = (new String(chunk)).intern();
         // Stops once the offset reaches the end, so no length character is read past the text.
         if(offset >= size) {
            break;
         }

         // Takes the next chunk length from this character's numeric value and steps past it, so
         // length characters never become part of a chunk.
         chunkSize = str.charAt(offset);
         ++offset;
      }

      decodedStrings = strs;
      // The cache starts empty and is filled lazily by decodeString.
      decodeCache = new String[3];
   }
}
