/*
 * Decides at login whether a player may join, based on address blocks, active bans and name bans,
 * and records each checked login. The asynchronous pre-login handler times handlePreLogin, which
 * opens one connection, runs the checks in a fixed order, denies through kickBanned or directly,
 * records the login, and closes the connection in a finally block. A later MONITOR handler passes
 * each allowed player without any of three permissions to the database's post-login step. Log
 * text, permission names and placeholders come from decryptString, which decodes entries of the
 * static encodedStrings table on first use and caches them in decodedStrings.
 */
package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public final class BukkitLoginListener implements Module {
    /**
     * Ban checks, kick messages, staff notices and login recording; taken from the context in the
     * constructor.
     */
    protected final transient Database banManager;
    protected final transient PluginCore core;
    /**
     * Supplies the SqlConnection that handlePreLogin opens for each pre-login event and closes
     * itself.
     */
    protected final transient DatabaseProvider connectionManager;
    /**
     * Filled once by the static initializer; decryptString reads its entries by the same index it
     * uses for decodedStrings.
     */
    private static final transient String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings, so each entry is decoded at most once.
     */
    private static final transient String[] decodedStrings;

    // Unpacks the two length-prefixed string tables into encodedStrings.
    static {
        // Holds up to nine entries across both tables; count is the next free slot.
        String[] packed = new String[9];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // Length of the first chunk of the first table; later chunk lengths are read from the
        // source itself.
        int chunkLength = '\u0017';
        // Starts at -1 because the loop increments before slicing, so the first slice begins at 0
        // and later increments skip the length character.
        int position = -1;
        int seed = 59;
        while (sourceLength > 0) {
            position++;
            // Example: with chunkLength 23 and position 0, chars covers source[0..22]; position
            // then becomes 23, the length character of the next chunk, and the next pass starts at
            // 24.
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // The mask cycles with period 7 over the chunk's characters and is combined with
                // the table's seed before the XOR.
                int mask = switch (index % 7) {
                    case 0 -> 247;
                    case 1 -> 108;
                    case 2 -> 244;
                    case 3 -> 12;
                    case 4 -> 30;
                    case 5 -> 86;
                    default -> 24;
                };
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal decoded entries share one String instance.
            packed[count++] = new String(chars).intern();
            position += chunkLength;
            // Another chunk follows in the same table: read its length and slice it on the next
            // pass.
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // Seed 104 marks the second table, so finishing it ends the whole unpacking.
            if (seed == 104) {
                break;
            }
            // Switch to the second table: reset the position, take its first chunk length and
            // seed, and keep appending to packed.
            source = "";
            sourceLength = "".length();
            chunkLength = '\t';
            position = -1;
            seed = 104;
        }
        encodedStrings = packed;
        // Same length as encodedStrings so one index serves both arrays.
        decodedStrings = new String[9];
    }

    /**
     * Looks up the three services by class; the listener keeps no other state.
     */
    public BukkitLoginListener(CommandContext context) {
        this.banManager = context.get(Database.class);
        this.core = context.get(PluginCore.class);
        this.connectionManager = context.get(DatabaseProvider.class);
    }

    @EventHandler(
            priority = EventPriority.LOW
    )
    public final void onAsyncPreLogin(AsyncPlayerPreLoginEvent event) {
        // Timing is measured around the whole check, including database access.
        long start = System.nanoTime();
        this.handlePreLogin(event);
        // The elapsed time is only computed and logged when the core reports level 1.
        if (this.core.isAtLevel(1)) {
            // Nanoseconds to milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
            double elapsedMs = (System.nanoTime() - start) / 1000.0 / 1000.0;
            this.core.log(decryptString(5838, 26704) + TimeFormat.formatPrimary(elapsedMs) + decryptString(5835, -9));
        }

    }

    /**
     * MONITOR runs after the other handlers, so the result seen here is the final decision for
     * this login.
     */
    @EventHandler(
            priority = EventPriority.MONITOR
    )
    public final void onPlayerLogin(PlayerLoginEvent event) {
        // Denied logins are ignored, so only players who actually join reach handlePostLogin.
        if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
            Player player = event.getPlayer();
            // Holding any one of the three permissions skips the post-login handling.
            if (!player.hasPermission(decryptString(5837, 14374)) && !player.hasPermission(decryptString(5839, -15955)) && !player.hasPermission(decryptString(5834, 10036))) {
                this.banManager.handlePostLogin(player.getName(), player.getUniqueId().toString(), event.getAddress().getHostAddress());
            }

        }
    }

    private final void kickBanned(AsyncPlayerPreLoginEvent event, String uuid, String name, HistoryEntry historyEntry, SqlConnection connection) {
        // The time is read once from the connection so the kick message and the staff notice use
        // the same timestamp.
        long current = connection.currentTime();
        // Denies the login with a message built from the history entry and the current time.
        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, this.banManager.getKickMessage(historyEntry, current, connection));
        // Staff are only told about the denial when notifyDeniedLogins is set in the
        // configuration.
        if (this.core.config.notifyDeniedLogins) {
            // The notice text fills the player name into the placeholder and is then wrapped with
            // the entry details by formatEntry.
            this.banManager.notifyStaff(uuid, this.banManager.formatEntry(historyEntry, Messages2.LOGIN_DENIED_NOTICE.format(decryptString(5836, 20552), name), current, connection), true);
        }
    }

    private final void handlePreLogin(AsyncPlayerPreLoginEvent event) {
        // A login already denied by an earlier handler is left alone and not recorded.
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return;
        }
        String playerName = event.getName();
        String uuid = event.getUniqueId().toString();
        String ipAddress = event.getAddress().getHostAddress();
        // Obtained before the try, so the finally below closes it on every exit, including the
        // exempt return and any exception from the checks.
        SqlConnection connection = this.connectionManager.getConnection();
        try {
            // Looks up an active BAN entry for this UUID and address; null when none is found.
            HistoryEntry ban = connection.findActive(uuid, ipAddress, BanType.BAN);
            // At level 4 the found entry and whether one exists are logged.
            if (core.isAtLevel(4)) {
                core.log(decryptString(5830, -13677) + ban + decryptString(5833, 18828) + (ban != null) + ')');
            }

            boolean banned = false;
            // Address blocks are checked first and take precedence: if an address is blocked and a
            // ban also exists, the player sees the address-block message.
            String ipBanReason = banManager.findAddressBlock(ipAddress);
            if (ipBanReason != null) {
                // The block reason is filled into the player's kick message.
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, Messages2.ADDRESS_BLOCKED.format(decryptString(5832, -28221), ipBanReason).toString());
                if (core.config.notifyDeniedLogins) {
                    // The staff notice substitutes the reason and additionally replaces the name
                    // placeholder with the player name.
                    banManager.notifyStaff(uuid, MessageFormatter.replace(Messages2.ADDRESS_BLOCKED_NOTICE.format(decryptString(5832, -28221), ipBanReason), decryptString(5836, 20552), playerName), true);
                }
                banned = true;
            } else if (ban != null) {
                // an exempt player is neither kicked nor recorded
                if (banManager.isExempt(connection, ban, playerName)) {
                    return;
                }
                // Only reached for a ban that is not exempt for this name.
                kickBanned(event, uuid, playerName, ban, connection);
                banned = true;
            }

            // The name-based ban is only consulted when neither the address block nor the ban
            // record denied the login.
            if (!banned) {
                HistoryEntry nameBan = banManager.findByName(connection, playerName);
                if (nameBan != null) {
                    kickBanned(event, uuid, playerName, nameBan, connection);
                    banned = true;
                }
            }

            // Records allowed and denied logins alike, with banned telling them apart; exempt
            // players return earlier and are not recorded.
            banManager.recordLogin(playerName, ipAddress, uuid, banned);
        } finally {
            // Guards against getConnection having returned null, which would otherwise throw here
            // and hide any earlier exception.
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Returns the decoded entry for an index derived from key; xorKey provides the two starting
     * seeds.
     */
    private static final String decryptString(int key, int xorKey) {
        // The XOR with a fixed constant turns the call-site key into the table index; it must land
        // in 0..8 or the array access throws.
        int mixedKey = key ^ '\u16ce';
        int cacheIndex = mixedKey & '\uffff';
        // Missing or empty entries decode to an empty string and are not cached.
        if (encodedStrings[cacheIndex] == null || encodedStrings[cacheIndex].isEmpty()) return "";
        if (decodedStrings[cacheIndex] == null) {
            char[] data = encodedStrings[cacheIndex].toCharArray();
            // The low byte of the entry's first character selects seedBase from the 256-case table
            // below.
            int bucket = data[0] & 255;
            int seedBase = switch (bucket) {
                case 0 -> 251;
                case 1 -> 18;
                case 2 -> 0;
                case 3 -> 75;
                case 4 -> 1;
                case 5 -> 245;
                case 6 -> 109;
                case 7 -> 17;
                case 8 -> 173;
                case 9 -> 119;
                case 10 -> 34;
                case 11 -> 247;
                case 12 -> 127;
                case 13 -> 202;
                case 14 -> 160;
                case 15 -> 39;
                case 16 -> 237;
                case 17 -> 158;
                case 18 -> 223;
                case 19 -> 156;
                case 20 -> 179;
                case 21 -> 78;
                case 22 -> 240;
                case 23 -> 190;
                case 24 -> 252;
                case 25 -> 207;
                case 26 -> 231;
                case 27 -> 40;
                case 28 -> 131;
                case 29 -> 208;
                case 30 -> 71;
                case 31 -> 124;
                case 32 -> 205;
                case 33 -> 70;
                case 34 -> 31;
                case 35 -> 191;
                case 36 -> 148;
                case 37 -> 23;
                case 38 -> 193;
                case 39 -> 165;
                case 40 -> 132;
                case 41 -> 61;
                case 42 -> 12;
                case 43 -> 101;
                case 44 -> 177;
                case 45 -> 76;
                case 46 -> 200;
                case 47 -> 184;
                case 48 -> 163;
                case 49 -> 51;
                case 50 -> 228;
                case 51 -> 230;
                case 52 -> 69;
                case 53 -> 120;
                case 54 -> 197;
                case 55 -> 68;
                case 56 -> 80;
                case 57 -> 88;
                case 58 -> 141;
                case 59 -> 216;
                case 60 -> 116;
                case 61 -> 91;
                case 62 -> 183;
                case 63 -> 108;
                case 64 -> 84;
                case 65 -> 2;
                case 66 -> 234;
                case 67 -> 37;
                case 68 -> 195;
                case 69 -> 20;
                case 70 -> 214;
                case 71 -> 189;
                case 72 -> 33;
                case 73 -> 186;
                case 74 -> 35;
                case 75 -> 104;
                case 76 -> 135;
                case 77 -> 145;
                case 78 -> 238;
                case 79 -> 102;
                case 80 -> 143;
                case 81 -> 59;
                case 82 -> 113;
                case 83 -> 8;
                case 84 -> 154;
                case 85 -> 79;
                case 86 -> 11;
                case 87 -> 130;
                case 88 -> 170;
                case 89 -> 48;
                case 90 -> 111;
                case 91 -> 137;
                case 92 -> 110;
                case 93 -> 138;
                case 94 -> 146;
                case 95 -> 13;
                case 96 -> 236;
                case 97 -> 166;
                case 98 -> 192;
                case 99 -> 180;
                case 100 -> 122;
                case 101 -> 83;
                case 102 -> 129;
                case 103 -> 233;
                case 104 -> 168;
                case 105 -> 47;
                case 106 -> 3;
                case 107 -> 29;
                case 108 -> 225;
                case 109 -> 74;
                case 110 -> 206;
                case 111 -> 221;
                case 112 -> 255;
                case 113 -> 103;
                case 114 -> 152;
                case 115 -> 162;
                case 116 -> 229;
                case 117 -> 150;
                case 118 -> 28;
                case 119 -> 25;
                case 120 -> 7;
                case 121 -> 10;
                case 122 -> 67;
                case 123 -> 56;
                case 124 -> 123;
                case 125 -> 21;
                case 126 -> 155;
                case 127 -> 93;
                case 128 -> 112;
                case 129 -> 167;
                case 130 -> 43;
                case 131 -> 6;
                case 132 -> 151;
                case 133 -> 196;
                case 134 -> 106;
                case 135 -> 188;
                case 136 -> 9;
                case 137 -> 38;
                case 138 -> 178;
                case 139 -> 26;
                case 140 -> 133;
                case 141 -> 32;
                case 142 -> 81;
                case 143 -> 19;
                case 144 -> 42;
                case 145 -> 55;
                case 146 -> 219;
                case 147 -> 194;
                case 148 -> 4;
                case 149 -> 212;
                case 150 -> 36;
                case 151 -> 171;
                case 152 -> 62;
                case 153 -> 115;
                case 154 -> 117;
                case 155 -> 30;
                case 156 -> 153;
                case 157 -> 107;
                case 158 -> 227;
                case 159 -> 14;
                case 160 -> 114;
                case 161 -> 64;
                case 162 -> 73;
                case 163 -> 60;
                case 164 -> 22;
                case 165 -> 215;
                case 166 -> 94;
                case 167 -> 246;
                case 168 -> 239;
                case 169 -> 24;
                case 170 -> 149;
                case 171 -> 198;
                case 172 -> 105;
                case 173 -> 220;
                case 174 -> 46;
                case 175 -> 248;
                case 176 -> 241;
                case 177 -> 53;
                case 178 -> 250;
                case 179 -> 175;
                case 180 -> 50;
                case 181 -> 85;
                case 182 -> 161;
                case 183 -> 82;
                case 184 -> 97;
                case 185 -> 121;
                case 186 -> 58;
                case 187 -> 159;
                case 188 -> 213;
                case 189 -> 226;
                case 190 -> 90;
                case 191 -> 164;
                case 192 -> 222;
                case 193 -> 243;
                case 194 -> 142;
                case 195 -> 176;
                case 196 -> 65;
                case 197 -> 86;
                case 198 -> 72;
                case 199 -> 157;
                case 200 -> 52;
                case 201 -> 136;
                case 202 -> 211;
                case 203 -> 27;
                case 204 -> 96;
                case 205 -> 44;
                case 206 -> 174;
                case 207 -> 63;
                case 208 -> 217;
                case 209 -> 16;
                case 210 -> 218;
                case 211 -> 125;
                case 212 -> 128;
                case 213 -> 210;
                case 214 -> 172;
                case 215 -> 140;
                case 216 -> 203;
                case 217 -> 45;
                case 218 -> 144;
                case 219 -> 15;
                case 220 -> 77;
                case 221 -> 98;
                case 222 -> 235;
                case 223 -> 232;
                case 224 -> 92;
                case 225 -> 181;
                case 226 -> 54;
                case 227 -> 118;
                case 228 -> 5;
                case 229 -> 253;
                case 230 -> 134;
                case 231 -> 126;
                case 232 -> 185;
                case 233 -> 95;
                case 234 -> 89;
                case 235 -> 99;
                case 236 -> 41;
                case 237 -> 201;
                case 238 -> 100;
                case 239 -> 66;
                case 240 -> 224;
                case 241 -> 254;
                case 242 -> 49;
                case 243 -> 147;
                case 244 -> 199;
                case 245 -> 249;
                case 246 -> 139;
                case 247 -> 242;
                case 248 -> 169;
                case 249 -> 57;
                case 250 -> 244;
                case 251 -> 187;
                case 252 -> 204;
                case 253 -> 87;
                case 254 -> 209;
                default -> 182;
            };
            // Seed for even positions: low byte of xorKey minus seedBase, wrapped into 0..255;
            // e.g. low byte 10 and seedBase 20 give -10, then 246.
            int encodedSeedA = (xorKey & 255) - seedBase;
            if (encodedSeedA < 0) {
                encodedSeedA += 256;
            }

            // Seed for odd positions comes from bits 8 to 15 of xorKey, wrapped the same way.
            int encodedSeedB = ((xorKey & '\uffff') >>> 8) - seedBase;
            if (encodedSeedB < 0) {
                encodedSeedB += 256;
            }

            // Even and odd positions use separate seeds, and the first character is decoded too
            // even though it chose seedBase.
            for(int i = 0; i < data.length; ++i) {
                if (i % 2 == 0) {
                    data[i] = (char)(data[i] ^ encodedSeedA);
                    // Each seed is then replaced by the decoded character XOR the seed rotated
                    // right by 3 within eight bits; e.g. seed 1 rotates to 32.
                    encodedSeedA = (data[i] ^ (encodedSeedA >>> 3 | encodedSeedA << 5)) & 255;
                } else {
                    data[i] = (char)(data[i] ^ encodedSeedB);
                    encodedSeedB = (data[i] ^ (encodedSeedB >>> 3 | encodedSeedB << 5)) & 255;
                }
            }

            // Interned and stored so later calls with the same index skip decoding.
            decodedStrings[cacheIndex] = (new String(data)).intern();
        }

        return decodedStrings[cacheIndex];
    }
}
