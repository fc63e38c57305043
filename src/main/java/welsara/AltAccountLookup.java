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
   private transient PlayerData current;
   private transient int count;
   private transient String matchedName;
   private transient boolean ambiguous;
   private transient String message;
   private transient int skipped;
   private transient boolean done;
   private transient boolean failed;
   private static transient String[] arguments;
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
         chars[index] = (char) (chars[index] ^ (13 ^ mask));
         index++;
      }
      lookupKey = new String(chars).intern();
   }

   public AltAccountLookup(PluginContext context, CommandSource source, String playerName, boolean silent) {
      this.context = context;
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

   public final AltAccountLookup lookup() {
      try {
         CommandContext commandContext = this.context.commandContext;
         DatabaseProvider databaseProvider = (DatabaseProvider)commandContext.get(DatabaseProvider.class);
         PluginCore pluginCore = (PluginCore)commandContext.get(PluginCore.class);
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

         ScopeChecker checker = IdentityResolver.resolve(this.playerName);
         SqlConnection sql = databaseProvider.getConnection();
         try {
            List playerList = sql.getHistory(this.playerName);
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

            HashSet names = new HashSet();
            Iterator iterator = playerList.iterator();
            while(iterator.hasNext()) {
               PlayerData data = (PlayerData)iterator.next();
               if(!checker.matchesAll() && !data.getUuid().equals(this.current.getUuid())) {
                  continue;
               }

               names.add(data.getIp());
            }

            this.count = names.size();
            this.matchedName = this.current.getIp();
            this.ambiguous = pluginCore.config.lookupAll && this.count > 1;

            List nameList;
            if(cg.containsDotOrColon(this.playerName)) {
               nameList = playerList;
               this.matchedName = this.playerName;
            } else {
               nameList = sql.getHistory(this.matchedName);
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
            ArrayList matchedIps = new ArrayList();
            this.appendMatches(sql, pluginCore, matchedIps, nameList, builder, players);
            if(this.ambiguous) {
               for(int i = 1; i < this.count; ++i) {
                  PlayerData d2 = (PlayerData)playerList.get(i);
                  boolean exempt = checker.matchesAll() || d2.getUuid().equals(this.current.getUuid());
                  if(exempt) {
                     List exemptNameList = sql.getHistory(d2.getIp());
                     if(exemptNameList != null && !exemptNameList.isEmpty()) {
                        this.appendMatches(sql, pluginCore, matchedIps, exemptNameList, builder, players);
                     }
                  }
               }
            }

            this.message = builder.toString();

            // strip leading and trailing separators and collapse doubled ones
            String newline = Messages2.SEPARATOR.toString();
            int newlen = newline.length();
            if(newlen > 0) {
               while(this.message.endsWith(newline)) {
                  this.message = this.message.substring(0, this.message.length() - newlen);
               }

               while(this.message.startsWith(newline)) {
                  this.message = this.message.substring(newlen);
               }

               String doubled = newline + newline;
               while(this.message.contains(doubled)) {
                  this.message = MessageFormatter.replace(this.message, doubled, newline);
               }
            }

            this.failed = false;
            return this;
         } catch (Throwable ex) {
            Compat.onException();
            throw wrap(ex);
         } finally {
            if(sql != null) {
               sql.close();
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   final void appendMatches(SqlConnection sql, PluginCore pluginCore, List matchedIps, List nameList, StringBuilder message, CommandSource... players) {
      try {
         String newline = Messages2.SEPARATOR.toString();
         String[] exemptNames = pluginCore.config.exempt;

         nextEntry:
         for(PlayerData nameData : (List<PlayerData>)nameList) {
            // entries whose name or uuid is listed as exempt are left out
            if(exemptNames.length != 0) {
               for(String n : exemptNames) {
                  if(nameData.getName().equalsIgnoreCase(n)) {
                     continue nextEntry;
                  }

                  try {
                     if(nameData.getUuid().equals(n)) {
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
               if(nameData.getUuid().equalsIgnoreCase(p.getUniqueId().toString())) {
                  String playerName = p.getName();
                  if(name.equals(playerName)) {
                     if(matchedIps.contains(playerName)) {
                        nameAlreadyLogged = true;
                     } else {
                        message.append(Messages2.ONLINE).append(playerName);
                        matchedIps.add(playerName);
                     }
                  } else {
                     if(!matchedIps.contains(name)) {
                        message.append(Messages2.NORMAL).append(name);
                        matchedIps.add(name);
                     } else {
                        nameAlreadyLogged = true;
                     }
                  }

                  match = true;
                  break;
               }
            }

            if(matchedIps.contains(name)) {
               nameAlreadyLogged = true;
            }

            if(!match && !nameAlreadyLogged) {
               boolean banned = sql.findActive(nameData.getUuid(), nameData.getIp(), BanType.BAN) != null;
               if(banned) {
                  this.setDone(true);
               }

               Messages2 color;
               if(banned) {
                  color = Messages2.BANNED;
               } else {
                  color = Messages2.NORMAL;
               }

               message.append(color).append(name);
               matchedIps.add(name);
            }

            ++this.skipped;
            message.append(newline);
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

   public final String getMatchedName() {
      return this.matchedName;
   }

   public final boolean isAmbiguous() {
      return this.ambiguous;
   }

   public final String getMessage() {
      return this.message;
   }

   public final int getSkipped() {
      return this.skipped;
   }

   public final boolean isDone() {
      return this.done;
   }

   public final void setDone(boolean done) {
      this.done = done;
   }

   public static final void setArguments(String... arguments) {
      AltAccountLookup.arguments = arguments;
   }

   public static final String[] getArguments() {
      return arguments;
   }

   private static final Throwable wrap(Throwable thrown) {
      return thrown;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
