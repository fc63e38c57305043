/*
 * Finds the accounts that share a network address with a given player name or address and builds
 * one display string that lists them. The caller constructs it with a context, an optional command
 * source and a silent flag, then calls lookup. lookup queries the database, fills the instance
 * fields and returns the same object so the getters can be read afterwards. lookup hands each
 * batch of records to appendMatches, which shares a running list of listed names and one message
 * builder across calls, so each name appears once. When isFailed is true, lookup stopped early and
 * later fields may be unset.
 */
package welsara;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class AltAccountLookup {
   protected final transient PluginContext context;
   private final transient CommandSource source;
   private final transient String playerName;
   private final transient boolean silent;
   /**
    * First record found for playerName, or null when none was found; its uuid is the reference for
    * the scope check.
    */
   private transient PlayerData current;
   /**
    * Number of distinct addresses among the records that pass the scope check.
    */
   private transient int count;
   /**
    * Address of the current record, or playerName itself when that contains a dot or colon.
    */
   private transient String address;
   /**
    * True only when config lookupAll is on and count exceeds one; this enables the extra pass over
    * further records.
    */
   private transient boolean ambiguous;
   private transient String message;
   /**
    * Incremented for every non-exempt record that appendMatches handles, duplicates included, and
    * never reset.
    */
   private transient int listedCount;
   private transient boolean anyBanned;
   private transient boolean failed;
   /**
    * Static, so it is shared by every instance; the static initializer sets it to null.
    */
   private static transient String[] arguments;
   /**
    * Logged when no player is found and the core is at level 4.
    */
   private static final transient String lookupKey;

   static {
      setArguments((String[]) null);
      // the key is stored masked with a rotating XOR pattern
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 246;
               break;
            case 1:
               mask = 138;
               break;
            case 2:
               mask = 50;
               break;
            case 3:
               mask = 74;
               break;
            case 4:
               mask = 232;
               break;
            case 5:
               mask = 105;
               break;
            default:
               mask = 199;
               break;
         }
         // The mask pattern repeats every seven characters, so index 9 uses the same mask as index
         // 2.
         chars[index] = (char) (chars[index] ^ (13 ^ mask));
         index++;
      }
      lookupKey = new String(chars).intern();
   }

   public AltAccountLookup(PluginContext context, CommandSource source, String playerName, boolean silent) {
      this.context = context;
      // Non-silent lookups send messages to the source, so they need one; silent lookups may pass
      // null.
      if(source == null && !silent) {
         Compat.onException();
         throw new IllegalArgumentException();
      } else {
         this.source = source;
         this.playerName = playerName;
         this.silent = silent;
      }
   }

   public final boolean isFailed() {
      return this.failed;
   }

   /**
    * Marks failure and returns early when the field check fails or when no records are found.
    * Otherwise the message and counters are filled and failed is cleared.
    */
   public final AltAccountLookup lookup() {
      try {
         CommandContext commandContext = this.context.commandContext;
         DatabaseProvider databaseProvider = commandContext.get(DatabaseProvider.class);
         PluginCore pluginCore = commandContext.get(PluginCore.class);
         // a missing or unset static field marks the lookup as failed
         try {
            if(DatabaseTools.class.getDeclaredField("").get(null) == null) {
               throw new AssertionError();
            }
         } catch (Throwable e) {
            Compat.onException();
            this.failed = true;
            return this;
         }

         // Decides whether records with a uuid other than current's contribute addresses.
         ScopeChecker checker = IdentityResolver.resolve(this.playerName);
         SqlConnection sql = databaseProvider.getConnection();
         try {
            // Called with the raw input here and with an address further down.
            List playerList = sql.findPlayers(this.playerName);
            PlayerData player;
            if(playerList == null || playerList.isEmpty()) {
               player = null;
            } else {
               player = (PlayerData)playerList.get(0);
            }

            this.current = player;
            if(this.current == null) {
               if(pluginCore.isAtLevel(4)) {
                  pluginCore.log(lookupKey);
               }

               if(!this.silent && this.source != null) {
                  CommandEntry.sendMessage(this.source, Messages2.PLAYER_NOT_FOUND);
               }

               this.failed = true;
               return this;
            }

            HashSet addresses = new HashSet();
            Iterator iterator = playerList.iterator();
            while(iterator.hasNext()) {
               PlayerData data = (PlayerData)iterator.next();
               // Records are kept when the checker matches all, or when their uuid equals
               // current's. The set drops repeats, so three kept records on two addresses give
               // count 2.
               if(!checker.matchesAll() && !data.getUuid().equals(this.current.getUuid())) {
                  continue;
               }

               addresses.add(data.getIp());
            }

            this.count = addresses.size();
            this.address = this.current.getIp();
            this.ambiguous = pluginCore.config.lookupAll && this.count > 1;

            List nameList;
            // Input with a dot or colon is treated as an address: the first result is reused and
            // becomes the address itself.
            if(cg.containsDotOrColon(this.playerName)) {
               nameList = playerList;
               this.address = this.playerName;
            } else {
               nameList = sql.findPlayers(this.address);
            }

            if(nameList == null || nameList.isEmpty()) {
               if(!this.silent && this.source != null) {
                  CommandEntry.sendMessage(this.source, Messages2.PLAYER_NOT_FOUND);
               }

               this.failed = true;
               return this;
            }

            StringBuilder builder = new StringBuilder();
            CommandSource[] players = commandContext.getOnlinePlayers();
            ArrayList listedNames = new ArrayList();
            this.appendMatches(sql, pluginCore, listedNames, nameList, builder, players);
            if(this.ambiguous) {
               // Index 0 is current, whose address the first appendMatches call already covered.
               // With count 3, records 1 and 2 are queried by their own addresses.
               for(int i = 1; i < this.count; ++i) {
                  PlayerData other = (PlayerData)playerList.get(i);
                  boolean included = checker.matchesAll() || other.getUuid().equals(this.current.getUuid());
                  if(included) {
                     List otherAddressPlayers = sql.findPlayers(other.getIp());
                     if(otherAddressPlayers != null && !otherAddressPlayers.isEmpty()) {
                        this.appendMatches(sql, pluginCore, listedNames, otherAddressPlayers, builder, players);
                     }
                  }
               }
            }

            this.message = builder.toString();

            // strip leading and trailing separators and collapse doubled ones
            String separator = Messages2.SEPARATOR.toString();
            // A zero-length separator would keep endsWith true forever, so the trimming only runs
            // for a real separator.
            int separatorLength = separator.length();
            if(separatorLength > 0) {
               // Every handled record appends a separator, so the text always ends with one. With
               // ", " as separator, "A, B, " becomes "A, B".
               while(this.message.endsWith(separator)) {
                  this.message = this.message.substring(0, this.message.length() - separatorLength);
               }

               while(this.message.startsWith(separator)) {
                  this.message = this.message.substring(separatorLength);
               }

               String doubled = separator + separator;
               // Records skipped as duplicates still add a separator, leaving runs such as "A, ,
               // B", which collapse to "A, B".
               while(this.message.contains(doubled)) {
                  this.message = MessageFormatter.replace(this.message, doubled, separator);
               }
            }

            this.failed = false;
            return this;
         } catch (Throwable ex) {
            Compat.onException();
            // wrap returns its argument unchanged, so the original throwable propagates. The
            // finally block still closes the connection on every path, early returns included.
            throw wrap(ex);
         } finally {
            if(sql != null) {
               sql.close();
            }
         }
      } catch (Throwable undeclared) {
         // Lets checked exceptions escape without a throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * For each record, exempt names are skipped first. A record whose uuid matches an online player
    * is listed with ONLINE, or with NORMAL when the online name differs. Any other record is
    * checked for an active ban and listed as BANNED or NORMAL.
    */
   final void appendMatches(SqlConnection sql, PluginCore pluginCore, List listedNames, List nameList, StringBuilder message, CommandSource... players) {
      try {
         String separator = Messages2.SEPARATOR.toString();
         String[] exemptNames = pluginCore.config.exempt;

         nextEntry:
         for(PlayerData nameData : (List<PlayerData>)nameList) {
            // entries whose name or uuid is listed as exempt are left out
            if(exemptNames.length != 0) {
               for(String exemptEntry : exemptNames) {
                  // Exempt entries match the name ignoring case, but they must equal the uuid
                  // string exactly.
                  if(nameData.getName().equalsIgnoreCase(exemptEntry)) {
                     continue nextEntry;
                  }

                  try {
                     if(nameData.getUuid().equals(exemptEntry)) {
                        continue nextEntry;
                     }
                  } catch (IllegalArgumentException e) {
                     Compat.onException();
                     throw wrap(e);
                  }
               }
            }

            boolean match = false;
            boolean nameAlreadyLogged = false;
            String name = nameData.getName();

            for(CommandSource p : players) {
               // The uuid is compared to the online player's id without regard to case.
               if(nameData.getUuid().equalsIgnoreCase(p.getUniqueId().toString())) {
                  String playerName = p.getName();
                  if(name.equals(playerName)) {
                     if(listedNames.contains(playerName)) {
                        nameAlreadyLogged = true;
                     } else {
                        message.append(Messages2.ONLINE).append(playerName);
                        listedNames.add(playerName);
                     }
                  } else {
                     // The stored name is listed, not the online one.
                     if(!listedNames.contains(name)) {
                        message.append(Messages2.NORMAL).append(name);
                        listedNames.add(name);
                     } else {
                        nameAlreadyLogged = true;
                     }
                  }

                  match = true;
                  break;
               }
            }

            // match already blocks the offline branch, so this check only matters for records with
            // no online player. It skips names that an earlier record or an earlier call already
            // listed.
            if(listedNames.contains(name)) {
               nameAlreadyLogged = true;
            }

            if(!match && !nameAlreadyLogged) {
               // The record counts as banned when an active BAN exists for its uuid and address.
               boolean banned = sql.findActive(nameData.getUuid(), nameData.getIp(), BanType.BAN) != null;
               if(banned) {
                  this.setAnyBanned(true);
               }

               Messages2 prefix;
               if(banned) {
                  prefix = Messages2.BANNED;
               } else {
                  prefix = Messages2.NORMAL;
               }

               message.append(prefix).append(name);
               listedNames.add(name);
            }

            // Counted and separated even when nothing was appended, which is why lookup collapses
            // doubled separators.
            ++this.listedCount;
            message.append(separator);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public final PlayerData getCurrent() {
      return this.current;
   }

   public final int getCount() {
      return this.count;
   }

   public final String getAddress() {
      return this.address;
   }

   public final boolean isAmbiguous() {
      return this.ambiguous;
   }

   public final String getMessage() {
      return this.message;
   }

   public final int getListedCount() {
      return this.listedCount;
   }

   public final boolean isAnyBanned() {
      return this.anyBanned;
   }

   /**
    * appendMatches only ever sets this to true, and nothing resets it.
    */
   public final void setAnyBanned(boolean anyBanned) {
      this.anyBanned = anyBanned;
   }

   public static final void setArguments(String... arguments) {
      AltAccountLookup.arguments = arguments;
   }

   public static final String[] getArguments() {
      return arguments;
   }

   /**
    * Returns the throwable as is, so callers can write throw wrap(e).
    */
   private static final Throwable wrap(Throwable thrown) {
      return thrown;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the throwable propagates unchanged; the return type
      // lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
