/*
 * Runs a timed database benchmark: it opens a connection from the provider, runs setup statements
 * built for the configured database type, inserts 100,000 random UUIDs one row at a time, then
 * queries that many randomly chosen ones back and reports each phase's elapsed time to the command
 * sender. All SQL text and message fragments come from decodeString, which decodes entries of a
 * static 13-slot table built in the static initializer and caches the results. The connection, the
 * Statement and the prepared statements are closed in nested finally blocks, and one more
 * statement runs on the shared Statement once setup has begun, whether or not the timed phases
 * fail.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/** Measures how fast the database stores and looks up random UUIDs. */
final class DatabaseStressTest implements Runnable {

   /**
    * Supplies connections and the SQL type names for the configured database, and is the handler
    * that most caught exceptions in run are passed to.
    */
   protected final transient DatabaseProvider connectionSource;
   /**
    * Provides config.databaseType for the type-specific SQL and the level check that decides
    * whether the setup statement is logged.
    */
   protected final transient PluginCore core;
   /**
    * Receives every progress and timing message through CommandEntry.sendMessage.
    */
   protected final transient CommandSource messageSender;
   protected final transient DatabaseTools databaseTools;

   /**
    * Only stores references, so nothing touches the database until run is called.
    */
   DatabaseStressTest(DatabaseTools databaseTools, DatabaseProvider connectionSource, PluginCore core, CommandSource messageSender) {
      this.databaseTools = databaseTools;
      this.connectionSource = connectionSource;
      this.core = core;
      this.messageSender = messageSender;
   }

    /**
     * Failures are contained in layers: an SQL error while inserting is handled and the lookup
     * phase still runs, any Throwable from setup or lookups is printed and control skips to the
     * closing statement, and errors outside that, including opening the connection, go to
     * handleException. Nothing is returned or rethrown, so callers learn the results only through
     * messages.
     */
    @Override public final void run() {
        try {
            SqlConnection sqlc = connectionSource.getConnection();
            try {
                // When the provider returns a connection that is already closed, the whole test is
                // skipped with no message, but the finally below still closes it.
                if (!sqlc.isClosed()) {
                    Statement st = sqlc.createStatement();
                    try {
                        // Decoded but not used
                        decodeString(-18577, 24456);
                        try {
                            try {
                                // The setup SQL is two decoded fragments with the index type and
                                // the column type for core.config.databaseType spliced between
                                // them, ended with ')', so changing the database type changes only
                                // the spliced parts.
                                String sql = decodeString(-18587, 30249) +
                                        DatabaseProvider.getIndexType(core.config.databaseType) + decodeString(-18581, -15445) + connectionSource
                                        .getColumnType(core.config.databaseType) + ')';
                                // The assembled statement is logged only when core reports level
                                // 4, and before it executes, so a statement that fails can still
                                // be seen in the log.
                                if (core.isAtLevel(4)) {
                                    core.log(sql);
                                }
                                st.execute(sql);
                                st.execute(decodeString(-18586, -2191));

                                // Generate random UUIDs
                                int amount = 100_000;
                                // All UUIDs are created before the clock starts, which keeps
                                // generation cost out of the timings, and the list is kept for the
                                // lookup phase.
                                ArrayList<UUID> data = new ArrayList<>();
                                for (int i = 0; i < amount; i++) {
                                    data.add(UUID.randomUUID());
                                }
                                // amount is reread from the list; the loop bounds of both phases
                                // and the Random.nextInt range depend on it.
                                amount = data.size();

                                // Store
                                long t0 = System.nanoTime();
                                // The clock started just above, so the time reported after the
                                // inserts also includes sending this announcement.
                                CommandEntry.sendMessage(messageSender, Messages3.PREFIX + decodeString(-18588, 19743) + amount + decodeString(-18579, -16957));

                                try {
                                    // One prepared statement is reused for every insert, each
                                    // executed on its own with no batching, so the measured time
                                    // covers one executeUpdate per row. An SQLException stops the
                                    // remaining inserts and goes to handleException, and the
                                    // lookup phase still runs against whatever rows were stored.
                                    PreparedStatement ps = sqlc.prepareStatement(decodeString(-18592, -13126));
                                    try {
                                        for (UUID uuid : data) {
                                            ps.setString(1, uuid.toString());
                                            ps.executeUpdate();
                                        }
                                    } finally {
                                        if (ps != null) ps.close();
                                    }
                                } catch (SQLException e) {
                                    connectionSource.handleException(e);
                                }

                                // Report store time
                                String time = TimeFormat.format((System.nanoTime() - t0) / 1000.0D / 1000.0D);
                                // Elapsed nanoseconds are divided by 1000 twice, so
                                // TimeFormat.format receives milliseconds; 2,500,000,000 ns
                                // becomes 2500.0.
                                CommandEntry.sendMessage(messageSender, Messages3.PREFIX + decodeString(-18578, -29731) + time + decodeString(-18584, -32062));
                                // The lookup announcement reuses the suffix that followed the
                                // count in the store announcement.
                                CommandEntry.sendMessage(messageSender, Messages3.PREFIX + decodeString(-18583, -32198) + amount + decodeString(-18579, -16957));

                                // Look up random UUIDs
                                t0 = System.nanoTime();
                                // Indices are drawn with replacement from [0, amount), so some
                                // UUIDs are queried several times and others not at all.
                                Random random = new Random();
                                PreparedStatement ps = sqlc.prepareStatement(decodeString(-18582, -26662));
                                try {
                                    for (int i = 0; i < amount; i++) {
                                        UUID uuid = data.get(random.nextInt(amount));
                                        ps.setString(1, uuid.toString());
                                        // Each result set is closed without any row being read.
                                        ResultSet rs = ps.executeQuery();
                                        try {
                                        } finally {
                                            if (rs != null) rs.close();
                                        }
                                    }

                                    // Report query time
                                    time = TimeFormat.format((System.nanoTime() - t0) / 1000.0D / 1000.0D);
                                    CommandEntry.sendMessage(messageSender, Messages3.PREFIX + decodeString(-18578, -29731) + time + decodeString(-18584, -32062));

                                    // Time a single lookup after the many queries
                                    t0 = System.nanoTime();
                                    // One more lookup is timed by itself on the same prepared
                                    // statement; the time is taken right after executeQuery
                                    // returns and before the result set is closed.
                                    UUID uuid = data.get(random.nextInt(amount));
                                    ps.setString(1, uuid.toString());
                                    ResultSet rs = ps.executeQuery();
                                    try {
                                        time = TimeFormat.format((System.nanoTime() - t0) / 1000.0D / 1000.0D);
                                        CommandEntry.sendMessage(messageSender, Messages3.PREFIX + decodeString(-18580, 21172) + time + decodeString(-18584, -32062));
                                    } finally {
                                        if (rs != null) rs.close();
                                    }
                                } finally {
                                    if (ps != null) ps.close();
                                }
                            } catch (Throwable t) {
                                // Failures caught here are printed instead of going to
                                // connectionSource.handleException, and control then moves to the
                                // closing statement in the finally.
                                t.printStackTrace();
                            }
                        } finally {
                            try {
                                // This decoded statement runs after the test body whether it
                                // finished or threw, and its own failure goes to handleException
                                // so that the Statement close below still runs.
                                st.execute(decodeString(-18585, 29133));
                            } catch (Exception e) {
                                connectionSource.handleException(e);
                            }
                        }
                    } finally {
                        if (st != null) st.close();
                    }
                }
            } finally {
                // The connection is closed last, after the Statement, as the outermost resource.
                if (sqlc != null) sqlc.close();
            }
        } catch (Exception e) {
            connectionSource.handleException(e);
        }
    }



    protected static transient String statusText = "";
    protected static transient String statusTextAlt = "";
    protected static transient String statusTextLast = "";

    /**
     * Raw table of 13 entries filled by the static initializer; decodeString turns an entry into
     * text and caches it in decodedStrings.
     */
    transient private static final String[] encodedStrings;
    // Builds the encrypted string table from two length-prefixed blobs
    static {
     // Each blob is a run of chunks: the first chunk's length is fixed (26 for the first blob, 29
     // for the second) and every later chunk is preceded by one char whose code is its length. pos
     // starts at -1 so that the pos++ at the top of the loop lands on the first chunk and later
     // steps over each length char.
     String[] strings = new String[13];
     int count = 0;
     String blob = "";
     int blobLength = blob.length();
     int chunkLength = 26;
     int pos = -1;
     int xorKey = 49;
     boolean lastBlob = false;
     while (blobLength > 0) {
      pos++;
      char[] c = blob.substring(pos, pos + chunkLength).toCharArray();
      int k0 = 0;
      do {
       // Each char is XORed with xorKey combined with one of seven masks picked by its position
       // modulo 7; in the first blob, position 8 gives 8 % 7 = 1, mask 17, and 49 ^ 17 = 32.
       int mask = k0 % 7 == 0 ? 116 : k0 % 7 == 1 ? 17 : k0 % 7 == 2 ? 42 : k0 % 7 == 3 ? 222 : k0 % 7 == 4 ? 77 : k0 % 7 == 5 ? 174 : 245;
       c[k0] = (char) (c[k0] ^ (xorKey ^ mask));
       k0++;
      } while (k0 < c.length);
      // Chunks from both blobs fill strings in order, so together the blobs can hold at most 13
      // chunks before count runs past the array.
      strings[count++] = new String(c).intern();
      pos += chunkLength;
      // If chars remain, the char at pos gives the next chunk's length, and the pos++ after
      // continue skips past it.
      if (pos < blobLength) {
       chunkLength = blob.charAt(pos);
       continue;
      }
      // When the first blob is used up, the state resets for the second blob with its own first
      // length and key, and lastBlob ends the loop after that second pass.
      if (lastBlob) break;
      lastBlob = true;
      blob = "";
      blobLength = blob.length();
      chunkLength = 29;
      pos = -1;
      xorKey = 14;
     }
     encodedStrings = strings;
    }
    /**
     * Cache for decoded entries, filled lazily by decodeString; a slot stays null until it is
     * first requested.
     */
    transient private static final String[] decodedStrings = new String[13];
    /**
     * The index argument is XORed with 0xffffb76c and cut to 16 bits, so -18577 (0xffffb76f) maps
     * to slot 3. A null or empty entry returns "" without caching. Otherwise the first char's low
     * byte picks a seed, the key's low and high bytes minus that seed (mod 256) start the
     * even-position and odd-position keys, and each char is XORed with its key, which then rotates
     * right by 3 within 8 bits and mixes in the decoded char. The result is interned and cached
     * per slot, so a later key argument for that slot is ignored.
     */
    private static final String decodeString(int index, int key) { index = ((index ^ 0xffffb76c) & 0xffff); if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return ""; if (decodedStrings[index] == null) { final char[] chars = encodedStrings[index].toCharArray(); int seed; switch (chars[0] & 0xff) {
        // Low bytes 0 to 254 each have their own case, so the default is reached only for 255.
        case 0: seed = 252; break; case 1: seed = 137; break; case 2: seed = 189; break; case 3: seed = 120; break; case 4: seed = 117; break; case 5: seed = 129; break; case 6: seed = 198; break; case 7: seed = 164; break; case 8: seed = 71; break; case 9: seed = 240; break; case 10: seed = 22; break; case 11: seed = 34; break; case 12: seed = 246; break; case 13: seed = 134; break; case 14: seed = 3; break; case 15: seed = 216; break; case 16: seed = 15; break; case 17: seed = 30; break; case 18: seed = 123; break; case 19: seed = 51; break; case 20: seed = 4; break; case 21: seed = 64; break; case 22: seed = 50; break; case 23: seed = 218; break; case 24: seed = 196; break; case 25: seed = 139; break; case 26: seed = 23; break; case 27: seed = 20; break; case 28: seed = 32; break; case 29: seed = 195; break; case 30: seed = 83; break; case 31: seed = 11; break; case 32: seed = 33; break; case 33: seed = 90; break; case 34: seed = 85; break; case 35: seed = 16; break; case 36: seed = 12; break; case 37: seed = 78; break; case 38: seed = 238; break; case 39: seed = 179; break; case 40: seed = 142; break; case 41: seed = 230; break; case 42: seed = 31; break; case 43: seed = 112; break; case 44: seed = 126; break; case 45: seed = 145; break; case 46: seed = 225; break; case 47: seed = 81; break; case 48: seed = 194; break; case 49: seed = 109; break; case 50: seed = 53; break; case 51: seed = 213; break; case 52: seed = 221; break; case 53: seed = 184; break; case 54: seed = 99; break; case 55: seed = 113; break; case 56: seed = 223; break; case 57: seed = 49; break; case 58: seed = 176; break; case 59: seed = 173; break; case 60: seed = 17; break; case 61: seed = 92; break; case 62: seed = 172; break; case 63: seed = 212; break; case 64: seed = 207; break; case 65: seed = 239; break; case 66: seed = 248; break; case 67: seed = 104; break; case 68: seed = 122; break; case 69: seed = 48; break; case 70: seed = 229; break; case 71: seed = 118; break; case 72: seed = 243; break; case 73: seed = 159; break; case 74: seed = 87; break; case 75: seed = 217; break; case 76: seed = 163; break; case 77: seed = 232; break; case 78: seed = 147; break; case 79: seed = 94; break; case 80: seed = 47; break; case 81: seed = 65; break; case 82: seed = 82; break; case 83: seed = 125; break; case 84: seed = 76; break; case 85: seed = 150; break; case 86: seed = 244; break; case 87: seed = 91; break; case 88: seed = 249; break; case 89: seed = 208; break; case 90: seed = 161; break; case 91: seed = 121; break; case 92: seed = 110; break; case 93: seed = 228; break; case 94: seed = 165; break; case 95: seed = 200; break; case 96: seed = 24; break; case 97: seed = 6; break; case 98: seed = 108; break; case 99: seed = 96; break; case 100: seed = 171; break; case 101: seed = 124; break; case 102: seed = 103; break; case 103: seed = 43; break; case 104: seed = 130; break; case 105: seed = 152; break; case 106: seed = 97; break; case 107: seed = 73; break; case 108: seed = 131; break; case 109: seed = 255; break; case 110: seed = 146; break; case 111: seed = 220; break; case 112: seed = 29; break; case 113: seed = 60; break; case 114: seed = 77; break; case 115: seed = 127; break; case 116: seed = 9; break; case 117: seed = 157; break; case 118: seed = 10; break; case 119: seed = 185; break; case 120: seed = 210; break; case 121: seed = 224; break; case 122: seed = 251; break; case 123: seed = 88; break; case 124: seed = 149; break; case 125: seed = 25; break; case 126: seed = 169; break; case 127: seed = 116; break; case 128: seed = 236; break; case 129: seed = 222; break; case 130: seed = 98; break; case 131: seed = 237; break; case 132: seed = 140; break; case 133: seed = 62; break; case 134: seed = 162; break; case 135: seed = 168; break; case 136: seed = 119; break; case 137: seed = 13; break; case 138: seed = 166; break; case 139: seed = 100; break; case 140: seed = 191; break; case 141: seed = 167; break; case 142: seed = 21; break; case 143: seed = 1; break; case 144: seed = 68; break; case 145: seed = 69; break; case 146: seed = 231; break; case 147: seed = 151; break; case 148: seed = 18; break; case 149: seed = 63; break; case 150: seed = 39; break; case 151: seed = 45; break; case 152: seed = 75; break; case 153: seed = 233; break; case 154: seed = 41; break; case 155: seed = 105; break; case 156: seed = 114; break; case 157: seed = 183; break; case 158: seed = 40; break; case 159: seed = 54; break; case 160: seed = 206; break; case 161: seed = 178; break; case 162: seed = 115; break; case 163: seed = 111; break; case 164: seed = 155; break; case 165: seed = 7; break; case 166: seed = 234; break; case 167: seed = 199; break; case 168: seed = 202; break; case 169: seed = 156; break; case 170: seed = 70; break; case 171: seed = 37; break; case 172: seed = 254; break; case 173: seed = 132; break; case 174: seed = 80; break; case 175: seed = 226; break; case 176: seed = 141; break; case 177: seed = 44; break; case 178: seed = 148; break; case 179: seed = 181; break; case 180: seed = 250; break; case 181: seed = 253; break; case 182: seed = 193; break; case 183: seed = 227; break; case 184: seed = 107; break; case 185: seed = 203; break; case 186: seed = 95; break; case 187: seed = 0; break; case 188: seed = 154; break; case 189: seed = 247; break; case 190: seed = 101; break; case 191: seed = 36; break; case 192: seed = 153; break; case 193: seed = 143; break; case 194: seed = 57; break; case 195: seed = 177; break; case 196: seed = 79; break; case 197: seed = 174; break; case 198: seed = 245; break; case 199: seed = 19; break; case 200: seed = 135; break; case 201: seed = 58; break; case 202: seed = 84; break; case 203: seed = 215; break; case 204: seed = 197; break; case 205: seed = 190; break; case 206: seed = 27; break; case 207: seed = 28; break; case 208: seed = 211; break; case 209: seed = 209; break; case 210: seed = 42; break; case 211: seed = 242; break; case 212: seed = 138; break; case 213: seed = 93; break; case 214: seed = 35; break; case 215: seed = 204; break; case 216: seed = 52; break; case 217: seed = 55; break; case 218: seed = 186; break; case 219: seed = 89; break; case 220: seed = 56; break; case 221: seed = 46; break; case 222: seed = 205; break; case 223: seed = 128; break; case 224: seed = 102; break; case 225: seed = 2; break; case 226: seed = 175; break; case 227: seed = 5; break; case 228: seed = 67; break; case 229: seed = 66; break; case 230: seed = 133; break; case 231: seed = 72; break; case 232: seed = 241; break; case 233: seed = 160; break; case 234: seed = 136; break; case 235: seed = 219; break; case 236: seed = 74; break; case 237: seed = 59; break; case 238: seed = 106; break; case 239: seed = 214; break; case 240: seed = 201; break; case 241: seed = 38; break; case 242: seed = 180; break; case 243: seed = 235; break; case 244: seed = 61; break; case 245: seed = 170; break; case 246: seed = 14; break; case 247: seed = 182; break; case 248: seed = 192; break; case 249: seed = 188; break; case 250: seed = 26; break; case 251: seed = 158; break; case 252: seed = 144; break; case 253: seed = 8; break; case 254: seed = 86; break; default: seed = 187; break; } int evenKey = (key & 0xff) - seed; if (evenKey < 0) evenKey += 256; int oddKey = ((key & 0xffff) >>> 8) - seed; if (oddKey < 0) oddKey += 256; for (int i = 0; i < chars.length; i++) { if (i % 2 == 0) { chars[i] = (char) (chars[i] ^ evenKey); evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff; } else { chars[i] = (char) (chars[i] ^ oddKey); oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff; } } decodedStrings[index] = new String(chars).intern(); } return decodedStrings[index]; }
}
