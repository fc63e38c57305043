package welsara;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

final class PlayerHistoryCommand extends CommandEntry {
   protected static transient String buffer = "";
   private static final transient String[] encodedStrings;
   private static final transient String[] decodedCache;
   private static transient String label;

   public static final void setLabel(String label) {
      PlayerHistoryCommand.label = label;
   }

   public static final String getLabel() {
      return label;
   }

   private static final String decodeString(int id, int seed) {
      int index = (id ^ 0xFFFFDA96) & '\uffff';
      if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
      if (decodedCache[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int key;
         switch ((char)(chars[0] & 255)) {
            case '\u0000':
               key = 133;
               break;
            case '\u0001':
               key = 21;
               break;
            case '\u0002':
               key = 108;
               break;
            case '\u0003':
               key = 3;
               break;
            case '\u0004':
               key = 104;
               break;
            case '\u0005':
               key = 234;
               break;
            case '\u0006':
               key = 249;
               break;
            case '\u0007':
               key = 64;
               break;
            case '\b':
               key = 124;
               break;
            case '\t':
               key = 25;
               break;
            case '\n':
               key = 145;
               break;
            case '\u000b':
               key = 207;
               break;
            case '\f':
               key = 120;
               break;
            case '\r':
               key = 98;
               break;
            case '\u000e':
               key = 102;
               break;
            case '\u000f':
               key = 155;
               break;
            case '\u0010':
               key = 8;
               break;
            case '\u0011':
               key = 150;
               break;
            case '\u0012':
               key = 101;
               break;
            case '\u0013':
               key = 248;
               break;
            case '\u0014':
               key = 57;
               break;
            case '\u0015':
               key = 211;
               break;
            case '\u0016':
               key = 32;
               break;
            case '\u0017':
               key = 41;
               break;
            case '\u0018':
               key = 134;
               break;
            case '\u0019':
               key = 117;
               break;
            case '\u001a':
               key = 135;
               break;
            case '\u001b':
               key = 240;
               break;
            case '\u001c':
               key = 193;
               break;
            case '\u001d':
               key = 253;
               break;
            case '\u001e':
               key = 18;
               break;
            case '\u001f':
               key = 36;
               break;
            case ' ':
               key = 76;
               break;
            case '!':
               key = 22;
               break;
            case '"':
               key = 224;
               break;
            case '#':
               key = 78;
               break;
            case '$':
               key = 218;
               break;
            case '%':
               key = 109;
               break;
            case '&':
               key = 149;
               break;
            case '\'':
               key = 114;
               break;
            case '(':
               key = 82;
               break;
            case ')':
               key = 16;
               break;
            case '*':
               key = 168;
               break;
            case '+':
               key = 142;
               break;
            case ',':
               key = 156;
               break;
            case '-':
               key = 204;
               break;
            case '.':
               key = 129;
               break;
            case '/':
               key = 19;
               break;
            case '0':
               key = 215;
               break;
            case '1':
               key = 210;
               break;
            case '2':
               key = 246;
               break;
            case '3':
               key = 122;
               break;
            case '4':
               key = 146;
               break;
            case '5':
               key = 13;
               break;
            case '6':
               key = 91;
               break;
            case '7':
               key = 162;
               break;
            case '8':
               key = 208;
               break;
            case '9':
               key = 68;
               break;
            case ':':
               key = 85;
               break;
            case ';':
               key = 33;
               break;
            case '<':
               key = 229;
               break;
            case '=':
               key = 89;
               break;
            case '>':
               key = 160;
               break;
            case '?':
               key = 84;
               break;
            case '@':
               key = 1;
               break;
            case 'A':
               key = 111;
               break;
            case 'B':
               key = 217;
               break;
            case 'C':
               key = 86;
               break;
            case 'D':
               key = 125;
               break;
            case 'E':
               key = 60;
               break;
            case 'F':
               key = 103;
               break;
            case 'G':
               key = 231;
               break;
            case 'H':
               key = 137;
               break;
            case 'I':
               key = 241;
               break;
            case 'J':
               key = 202;
               break;
            case 'K':
               key = 46;
               break;
            case 'L':
               key = 225;
               break;
            case 'M':
               key = 151;
               break;
            case 'N':
               key = 148;
               break;
            case 'O':
               key = 232;
               break;
            case 'P':
               key = 139;
               break;
            case 'Q':
               key = 153;
               break;
            case 'R':
               key = 175;
               break;
            case 'S':
               key = 59;
               break;
            case 'T':
               key = 169;
               break;
            case 'U':
               key = 255;
               break;
            case 'V':
               key = 136;
               break;
            case 'W':
               key = 195;
               break;
            case 'X':
               key = 196;
               break;
            case 'Y':
               key = 40;
               break;
            case 'Z':
               key = 228;
               break;
            case '[':
               key = 244;
               break;
            case '\\':
               key = 79;
               break;
            case ']':
               key = 247;
               break;
            case '^':
               key = 131;
               break;
            case '_':
               key = 171;
               break;
            case '`':
               key = 51;
               break;
            case 'a':
               key = 4;
               break;
            case 'b':
               key = 190;
               break;
            case 'c':
               key = 254;
               break;
            case 'd':
               key = 115;
               break;
            case 'e':
               key = 10;
               break;
            case 'f':
               key = 167;
               break;
            case 'g':
               key = 174;
               break;
            case 'h':
               key = 154;
               break;
            case 'i':
               key = 197;
               break;
            case 'j':
               key = 70;
               break;
            case 'k':
               key = 164;
               break;
            case 'l':
               key = 93;
               break;
            case 'm':
               key = 212;
               break;
            case 'n':
               key = 67;
               break;
            case 'o':
               key = 56;
               break;
            case 'p':
               key = 138;
               break;
            case 'q':
               key = 205;
               break;
            case 'r':
               key = 245;
               break;
            case 's':
               key = 66;
               break;
            case 't':
               key = 28;
               break;
            case 'u':
               key = 39;
               break;
            case 'v':
               key = 90;
               break;
            case 'w':
               key = 48;
               break;
            case 'x':
               key = 176;
               break;
            case 'y':
               key = 181;
               break;
            case 'z':
               key = 45;
               break;
            case '{':
               key = 140;
               break;
            case '|':
               key = 185;
               break;
            case '}':
               key = 199;
               break;
            case '~':
               key = 12;
               break;
            case '\u007f':
               key = 230;
               break;
            case '\u0080':
               key = 180;
               break;
            case '\u0081':
               key = 121;
               break;
            case '\u0082':
               key = 239;
               break;
            case '\u0083':
               key = 183;
               break;
            case '\u0084':
               key = 42;
               break;
            case '\u0085':
               key = 53;
               break;
            case '\u0086':
               key = 100;
               break;
            case '\u0087':
               key = 219;
               break;
            case '\u0088':
               key = 227;
               break;
            case '\u0089':
               key = 188;
               break;
            case '\u008a':
               key = 163;
               break;
            case '\u008b':
               key = 87;
               break;
            case '\u008c':
               key = 119;
               break;
            case '\u008d':
               key = 130;
               break;
            case '\u008e':
               key = 96;
               break;
            case '\u008f':
               key = 144;
               break;
            case '\u0090':
               key = 92;
               break;
            case '\u0091':
               key = 159;
               break;
            case '\u0092':
               key = 47;
               break;
            case '\u0093':
               key = 31;
               break;
            case '\u0094':
               key = 157;
               break;
            case '\u0095':
               key = 58;
               break;
            case '\u0096':
               key = 166;
               break;
            case '\u0097':
               key = 20;
               break;
            case '\u0098':
               key = 216;
               break;
            case '\u0099':
               key = 17;
               break;
            case '\u009a':
               key = 107;
               break;
            case '\u009b':
               key = 236;
               break;
            case '\u009c':
               key = 94;
               break;
            case '\u009d':
               key = 127;
               break;
            case '\u009e':
               key = 97;
               break;
            case '\u009f':
               key = 170;
               break;
            case '\u00a0':
               key = 172;
               break;
            case '¡':
               key = 237;
               break;
            case '¢':
               key = 206;
               break;
            case '£':
               key = 220;
               break;
            case '¤':
               key = 15;
               break;
            case '¥':
               key = 198;
               break;
            case '¦':
               key = 50;
               break;
            case '§':
               key = 152;
               break;
            case '¨':
               key = 38;
               break;
            case '©':
               key = 173;
               break;
            case 'ª':
               key = 24;
               break;
            case '«':
               key = 179;
               break;
            case '¬':
               key = 29;
               break;
            case '\u00ad':
               key = 54;
               break;
            case '®':
               key = 72;
               break;
            case '¯':
               key = 177;
               break;
            case '°':
               key = 123;
               break;
            case '±':
               key = 182;
               break;
            case '²':
               key = 61;
               break;
            case '³':
               key = 26;
               break;
            case '´':
               key = 165;
               break;
            case 'µ':
               key = 147;
               break;
            case '¶':
               key = 186;
               break;
            case '·':
               key = 118;
               break;
            case '¸':
               key = 201;
               break;
            case '¹':
               key = 105;
               break;
            case 'º':
               key = 6;
               break;
            case '»':
               key = 192;
               break;
            case '¼':
               key = 43;
               break;
            case '½':
               key = 112;
               break;
            case '¾':
               key = 81;
               break;
            case '¿':
               key = 0;
               break;
            case 'À':
               key = 95;
               break;
            case 'Á':
               key = 223;
               break;
            case 'Â':
               key = 233;
               break;
            case 'Ã':
               key = 222;
               break;
            case 'Ä':
               key = 242;
               break;
            case 'Å':
               key = 161;
               break;
            case 'Æ':
               key = 252;
               break;
            case 'Ç':
               key = 187;
               break;
            case 'È':
               key = 88;
               break;
            case 'É':
               key = 69;
               break;
            case 'Ê':
               key = 235;
               break;
            case 'Ë':
               key = 23;
               break;
            case 'Ì':
               key = 189;
               break;
            case 'Í':
               key = 35;
               break;
            case 'Î':
               key = 221;
               break;
            case 'Ï':
               key = 2;
               break;
            case 'Ð':
               key = 158;
               break;
            case 'Ñ':
               key = 110;
               break;
            case 'Ò':
               key = 34;
               break;
            case 'Ó':
               key = 194;
               break;
            case 'Ô':
               key = 14;
               break;
            case 'Õ':
               key = 63;
               break;
            case 'Ö':
               key = 200;
               break;
            case '×':
               key = 209;
               break;
            case 'Ø':
               key = 5;
               break;
            case 'Ù':
               key = 75;
               break;
            case 'Ú':
               key = 213;
               break;
            case 'Û':
               key = 128;
               break;
            case 'Ü':
               key = 106;
               break;
            case 'Ý':
               key = 30;
               break;
            case 'Þ':
               key = 126;
               break;
            case 'ß':
               key = 7;
               break;
            case 'à':
               key = 74;
               break;
            case 'á':
               key = 226;
               break;
            case 'â':
               key = 214;
               break;
            case 'ã':
               key = 251;
               break;
            case 'ä':
               key = 44;
               break;
            case 'å':
               key = 11;
               break;
            case 'æ':
               key = 55;
               break;
            case 'ç':
               key = 132;
               break;
            case 'è':
               key = 62;
               break;
            case 'é':
               key = 9;
               break;
            case 'ê':
               key = 73;
               break;
            case 'ë':
               key = 243;
               break;
            case 'ì':
               key = 83;
               break;
            case 'í':
               key = 191;
               break;
            case 'î':
               key = 80;
               break;
            case 'ï':
               key = 27;
               break;
            case 'ð':
               key = 99;
               break;
            case 'ñ':
               key = 49;
               break;
            case 'ò':
               key = 178;
               break;
            case 'ó':
               key = 143;
               break;
            case 'ô':
               key = 116;
               break;
            case 'õ':
               key = 141;
               break;
            case 'ö':
               key = 52;
               break;
            case '÷':
               key = 65;
               break;
            case 'ø':
               key = 71;
               break;
            case 'ù':
               key = 113;
               break;
            case 'ú':
               key = 77;
               break;
            case 'û':
               key = 250;
               break;
            case 'ü':
               key = 203;
               break;
            case 'ý':
               key = 37;
               break;
            case 'þ':
               key = 184;
               break;
            default:
               key = 238;
         }

         int base = key;
         int evenKey = (seed & 255) - base;
         if (evenKey < 0) {
            evenKey = 256 + evenKey;
         }

         int oddKey = ((seed & '\uffff') >>> 8) - base;
         if (oddKey < 0) {
            oddKey = 256 + oddKey;
         }

         // Even and odd positions use separate rolling keys fed by the decoded characters.
         for(int position = 0; position < chars.length; ++position) {
            char current = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char)(current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         decodedCache[index] = (new String(chars)).intern();
      }

      return decodedCache[index];
   }

   public PlayerHistoryCommand(CommandContext commandContext) {
      super(decodeString(-9578, 28943), commandContext);
   }

   @Override
   public final void execute(CommandSource sender, String... args) {
      try {
         int state = Tag.getState();
         if (state != 0) {
            return;
         }

         if (args.length == 0) {
            this.sendMessage(sender, Messages2.USAGE);
            return;
         }

         Database database = this.context.get(Database.class);
         PluginCore pluginCore = this.context.get(PluginCore.class);
         DatabaseProvider dbProvider = this.context.get(DatabaseProvider.class);
         SqlConnection connection = dbProvider.getConnection();

         try {
            long currentTimeMillis = connection.currentTime();
            PlayerData playerByName = connection.findPlayer(args[0]);
            if (playerByName == null) {
               this.sendMessage(sender, Messages2.PLAYER_NOT_FOUND);
               return;
            }

            Collection bans = connection.getHistory(playerByName, BanType.BAN, false);
            Collection mutes = connection.getHistory(playerByName, BanType.MUTE, false);
            Collection kicks = connection.getHistory(playerByName, BanType.KICK, false);
            Collection warnings = connection.getHistory(playerByName, BanType.WARNING, false);
            ArrayList combined = new ArrayList(bans.size() + mutes.size() + kicks.size() + warnings.size());
            combined.addAll(bans);
            combined.addAll(mutes);
            combined.addAll(kicks);
            combined.addAll(warnings);
            Collections.sort(combined);
            int limit = 10;
            if (args.length >= 2) {
               // An unparsable count keeps the default of 10.
               try {
                  limit = Integer.parseInt(args[1]);
               } catch (NumberFormatException e) {
                  ExceptionHook.handle();
               }
            }

            this.sendMessage(sender, database.formatPlayerMessage(playerByName, Messages2.HISTORY_HEADER.replace(decodeString(-9577, 17246), playerByName.getName()).replace(decodeString(-9584, 9222), String.valueOf(limit)), connection));

            for(int i = 0; i < Math.min(limit, combined.size()); ++i) {
               HistoryEntry historyEntry = (HistoryEntry)combined.get(i);
               String message = database.formatEntry(historyEntry, Messages2.forType(historyEntry.getType()).replace(decodeString(-9582, -29364), playerByName.getName()).replace(decodeString(-9580, 5839), ((SimpleDateFormat)pluginCore.dateFormat.get()).format(new Date(historyEntry.getTime()))), currentTimeMillis, connection);
               if (historyEntry.hasStatus()) {
                  message = message + database.formatEntry(historyEntry, historyEntry.isActive() ? Messages2.STATUS_ACTIVE : Messages2.HISTORY_INACTIVE, currentTimeMillis, connection);
               }

               String origin = historyEntry.getScope();
               if (decodeString(-9579, -8963).equals(origin)) {
                  message = message + database.formatEntry(historyEntry, Messages2.HISTORY_SCOPE, currentTimeMillis, connection);
               }

               if (origin != null && !origin.startsWith("")) {
                  origin = database.resolveOrigin(connection, historyEntry);
                  if (pluginCore.isAtLevel(4)) {
                     pluginCore.log(decodeString(-9581, 30531) + origin);
                  }

                  if (historyEntry.getType() == BanType.BAN) {
                     message = message + database.formatEntry(historyEntry, Messages2.HISTORY_BAN_EXTRA.replace(decodeString(-9583, 2662), origin).replace(decodeString(-9582, -29364), playerByName.getName()), currentTimeMillis, connection);
                  } else if (historyEntry.getType() == BanType.MUTE) {
                     message = message + database.formatEntry(historyEntry, Messages2.HISTORY_MUTE_EXTRA.replace(decodeString(-9583, 2662), origin).replace(decodeString(-9582, -29364), playerByName.getName()), currentTimeMillis, connection);
                  }
               }

               this.sendMessage(sender, message);
            }
         } finally {
            if (connection != null) {
               connection.close();
            }

         }
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws E {
      throw (E) thrown;
   }

   private static final NumberFormatException unwrap(NumberFormatException exception) {
      return exception;
   }

   static {
      // Decodes the string table from two blocks, each with its own key.
      String[] decoded = new String[8];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char segmentLength = '\u0007';
      setLabel((String)null);
      int position = -1;
      int key = 4;
      boolean secondBlock = false;

      while (dataLength > 0) {
         position++;
         String segment = data.substring(position, position + segmentLength);
         char[] chars = segment.toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 110;
                  break;
               case 1:
                  mask = 219;
                  break;
               case 2:
                  mask = 195;
                  break;
               case 3:
                  mask = 129;
                  break;
               case 4:
                  mask = 100;
                  break;
               case 5:
                  mask = 250;
                  break;
               default:
                  mask = 130;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += segmentLength;
         if (position < dataLength) {
            segmentLength = data.charAt(position);
            continue;
         }

         if (secondBlock) {
            break;
         }

         data = "";
         dataLength = "".length();
         segmentLength = '\u0006';
         position = -1;
         key = 176;
         secondBlock = true;
      }

      encodedStrings = decoded;
      decodedCache = new String[8];
      while (!PlayerHistoryCommand.class.getName().endsWith("")) {
      }
   }
}
