/*
 * Runs one SQL query taken from command arguments and sends the result table, line by line, to the
 * command sender. run gets a connection from the DatabaseProvider and builds the SQL text from the
 * joined arguments, two configured substitutions and the placeholder tokens. It executes the
 * statement, lays out the column names and rows with TableFormatter, and closes the result set,
 * statement and connection in reverse order. decodeString reads from two static string tables that
 * the static initializer fills once at class load, and it caches each decoded entry on first use.
 * Any failure is printed and reported to the sender as an internal error.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

final class SqlQueryTask implements Runnable {

	protected final transient DatabaseTools database;
	protected final transient DatabaseProvider connectionSource;

	protected final transient CommandSource sender;
	/**
	 * Raw command arguments; run joins them with single spaces and discards the first eight
	 * characters of the joined text.
	 */
	protected final transient String[] sqlParts;

	protected final transient PluginCore core;

	/**
	 * Stores the references without checks; a null connectionSource only fails inside run's try
	 * block, where the Throwable handler reports it.
	 */
	SqlQueryTask(DatabaseTools database, DatabaseProvider connectionSource, CommandSource sender, String[] sqlParts, PluginCore core) {
		this.database = database;
		this.connectionSource = connectionSource;
		this.sender = sender;
		this.sqlParts = sqlParts;
		this.core = core;
	}

	@Override
	@SuppressWarnings("CallToThreadDumpStack")
	public final void run() {
		try {
			SqlConnection conn = connectionSource.getConnection();
			try {
				// Returning here still runs the outer finally, so even a closed connection gets
				// its close call.
				if (conn.isClosed()) {
					CommandEntry.sendMessage(sender, Messages2.CONNECTION_UNAVAILABLE);
					return;
				}

				// For example, parts {"abcdefgh", "x"} join to "abcdefgh x" and substring(8)
				// leaves " x"; a joined text shorter than eight characters throws
				// StringIndexOutOfBoundsException, which ends in the internal error message.
				String sql = CommandEntry.join(sqlParts, " ").substring(8).replace(decodeString(9016, -13251), core.config.sqlValue);
				// Each token is the placeholder's lowercased name in braces, so a placeholder
				// named PLAYER replaces "{player}"; because this runs after the first configured
				// substitution, tokens inside that configured value are replaced too.
				for (Placeholder placeholder : Placeholder.all()) {
					sql = sql.replace('{' + placeholder.name().toLowerCase() + '}', placeholder.toString());
				}
				// This substitution comes after the placeholder loop, so placeholder tokens inside
				// this configured value stay as written.
				sql = sql.replace(decodeString(9017, -24730), core.config.sqlExtraValue);

				// The finished text is prepared as a whole, with no parameters bound.
				PreparedStatement st = conn.prepareStatement(sql);
				try {
					// The provider runs the query; a null result skips the table output but still
					// leads to the finished message below.
					ResultSet rs = connectionSource.executeQuery(st);
					try {
						if (rs != null) {

							ResultSetMetaData rsmd = rs.getMetaData();
							int columns = rsmd.getColumnCount();

							// The column metadata is dumped only when core reports level 4.
							if (core.isAtLevel(4)) {
								core.dumpMetaData(rsmd);
							}

							// The header row goes in first so it heads the table; JDBC column
							// indexes start at 1, hence the loop from 1 to columns inclusive.
							TableFormatter formatter = new TableFormatter(true);
							{
								formatter.newRow();
								for (int i=1; i <= columns; i++) {
									String col = rsmd.getColumnName(i);
									formatter.row().add(col);
								}
							}

							// Each result row becomes one formatter row with the same column count
							// as the header.
							while (rs.next()) {
								{
									formatter.newRow();
									for (int i=1; i <= columns; i++) {
										// getString returns null for an SQL NULL, and that value
										// goes to formatCell unchanged.
										String res = rs.getString(i);
										res = Messages3.formatCell(res);
										formatter.row().add(res);
									}
								}
							}

							// splitAll yields the finished lines, and each is sent with the shared
							// line prefix in front.
							for (String string : formatter.splitAll()) {
								CommandEntry.sendMessage(sender, Messages3.linePrefix + string);
							}
						}

						// Sent after the table, or alone when the result set is null.
						CommandEntry.sendMessage(sender, Messages2.queryFinished);
					} finally {
						// The nested finally blocks close the result set, then the statement, then
						// the connection, even when an earlier step throws.
						if (rs != null) {
							rs.close();
						}
					}
				} finally {
					if (st != null) {
						st.close();
					}
				}
			} finally {
				if (conn != null) {
					conn.close();
				}
			}
		} catch (Throwable mex) {
			{ mex.printStackTrace(); }
			// Catching Throwable also covers Errors; the stack trace goes to standard error and
			// the sender gets only the generic message.
			CommandEntry.sendMessage(sender, Messages2.internalError);
		}
	}

	protected static transient String prefix = "";

	/**
	 * Entries filled by the static initializer; decodeString treats a null or empty entry as
	 * having no value.
	 */
	private final static transient String[] decodedStrings;
	/**
	 * Lazy cache of decodeString results, with the same size and indexes as decodedStrings.
	 */
	private final static transient String[] decodedCache;
	// builds the obfuscated string table from length-prefixed chunks
	static {
		// The do-while(false) body runs once and assigns both final arrays exactly once.
		do {
			String[] decoded = new String[2];
			int index = 0;
			String encoded = "";
			int length = encoded.length();
			int magic = 14;
			int i = -1;
			// Walks length-prefixed chunks: the first chunk is 14 characters long, and each later
			// length is the character right after the previous chunk; with an empty input the loop
			// never runs and every entry stays null.
			l: while (length > 0) {
				i++;
				char[] chars = encoded.substring(i, i + magic).toCharArray();
				// Each character is XORed with masked XOR a seven-entry key chosen by position
				// modulo 7, so the key repeats every seven characters.
				for (int j=0, masked=147; j < chars.length; j++) {
					chars[j] ^= (masked ^ ((new int[]{192, 154, 124, 242, 28, 187, 149})[(j % 7)]));
				}
				decoded[index++] = new String(chars).intern();
				// When characters remain, the next one sets the following chunk's length and the
				// scan moves on; otherwise the loop ends.
				if ((i += magic) < length) {
					magic = encoded.charAt(i);
					continue l;
				}
				break l;
			}
			decodedStrings = decoded;
			decodedCache = new String[2];
		} while (false);
	}

	private static final String decodeString(final int hash, int incr) {
		// Only the low 16 bits of hash XOR 9016 form the index, so 9016 selects entry 0 and 9017
		// selects entry 1.
		final int index = ((hash ^ 9016) & 0xffff);
		// A missing or empty entry returns an empty string at once and is never cached.
		if (decodedStrings[index] == null || decodedStrings[index].isEmpty()) return "";
		if (decodedCache[index] == null) {
			char[] chars = decodedStrings[index].toCharArray();

			// The low byte of the first character selects rot through the switch; 255 is the only
			// byte value that falls to the default.
			int rot = (chars[0] & 0xff);
			switch (rot) {
				case 0: rot = 173; break;
				case 1: rot = 199; break;
				case 2: rot = 254; break;
				case 3: rot = 198; break;
				case 4: rot = 63; break;
				case 5: rot = 239; break;
				case 6: rot = 19; break;
				case 7: rot = 155; break;
				case 8: rot = 49; break;
				case 9: rot = 30; break;
				case 10: rot = 1; break;
				case 11: rot = 97; break;
				case 12: rot = 141; break;
				case 13: rot = 22; break;
				case 14: rot = 60; break;
				case 15: rot = 190; break;
				case 16: rot = 66; break;
				case 17: rot = 219; break;
				case 18: rot = 230; break;
				case 19: rot = 127; break;
				case 20: rot = 132; break;
				case 21: rot = 136; break;
				case 22: rot = 42; break;
				case 23: rot = 50; break;
				case 24: rot = 247; break;
				case 25: rot = 111; break;
				case 26: rot = 214; break;
				case 27: rot = 216; break;
				case 28: rot = 135; break;
				case 29: rot = 53; break;
				case 30: rot = 153; break;
				case 31: rot = 168; break;
				case 32: rot = 182; break;
				case 33: rot = 166; break;
				case 34: rot = 58; break;
				case 35: rot = 98; break;
				case 36: rot = 78; break;
				case 37: rot = 126; break;
				case 38: rot = 71; break;
				case 39: rot = 176; break;
				case 40: rot = 108; break;
				case 41: rot = 11; break;
				case 42: rot = 76; break;
				case 43: rot = 3; break;
				case 44: rot = 65; break;
				case 45: rot = 27; break;
				case 46: rot = 249; break;
				case 47: rot = 45; break;
				case 48: rot = 140; break;
				case 49: rot = 16; break;
				case 50: rot = 252; break;
				case 51: rot = 41; break;
				case 52: rot = 34; break;
				case 53: rot = 238; break;
				case 54: rot = 203; break;
				case 55: rot = 225; break;
				case 56: rot = 139; break;
				case 57: rot = 137; break;
				case 58: rot = 7; break;
				case 59: rot = 221; break;
				case 60: rot = 52; break;
				case 61: rot = 192; break;
				case 62: rot = 17; break;
				case 63: rot = 57; break;
				case 64: rot = 116; break;
				case 65: rot = 124; break;
				case 66: rot = 46; break;
				case 67: rot = 156; break;
				case 68: rot = 21; break;
				case 69: rot = 119; break;
				case 70: rot = 68; break;
				case 71: rot = 44; break;
				case 72: rot = 178; break;
				case 73: rot = 131; break;
				case 74: rot = 87; break;
				case 75: rot = 88; break;
				case 76: rot = 150; break;
				case 77: rot = 244; break;
				case 78: rot = 134; break;
				case 79: rot = 162; break;
				case 80: rot = 206; break;
				case 81: rot = 81; break;
				case 82: rot = 229; break;
				case 83: rot = 13; break;
				case 84: rot = 148; break;
				case 85: rot = 138; break;
				case 86: rot = 234; break;
				case 87: rot = 212; break;
				case 88: rot = 235; break;
				case 89: rot = 179; break;
				case 90: rot = 251; break;
				case 91: rot = 236; break;
				case 92: rot = 233; break;
				case 93: rot = 213; break;
				case 94: rot = 145; break;
				case 95: rot = 105; break;
				case 96: rot = 75; break;
				case 97: rot = 200; break;
				case 98: rot = 43; break;
				case 99: rot = 55; break;
				case 100: rot = 129; break;
				case 101: rot = 193; break;
				case 102: rot = 84; break;
				case 103: rot = 121; break;
				case 104: rot = 122; break;
				case 105: rot = 130; break;
				case 106: rot = 91; break;
				case 107: rot = 227; break;
				case 108: rot = 208; break;
				case 109: rot = 4; break;
				case 110: rot = 29; break;
				case 111: rot = 82; break;
				case 112: rot = 175; break;
				case 113: rot = 25; break;
				case 114: rot = 24; break;
				case 115: rot = 8; break;
				case 116: rot = 47; break;
				case 117: rot = 217; break;
				case 118: rot = 211; break;
				case 119: rot = 240; break;
				case 120: rot = 5; break;
				case 121: rot = 62; break;
				case 122: rot = 31; break;
				case 123: rot = 96; break;
				case 124: rot = 174; break;
				case 125: rot = 209; break;
				case 126: rot = 80; break;
				case 127: rot = 188; break;
				case 128: rot = 37; break;
				case 129: rot = 117; break;
				case 130: rot = 103; break;
				case 131: rot = 73; break;
				case 132: rot = 123; break;
				case 133: rot = 9; break;
				case 134: rot = 202; break;
				case 135: rot = 147; break;
				case 136: rot = 146; break;
				case 137: rot = 255; break;
				case 138: rot = 194; break;
				case 139: rot = 223; break;
				case 140: rot = 20; break;
				case 141: rot = 112; break;
				case 142: rot = 113; break;
				case 143: rot = 120; break;
				case 144: rot = 184; break;
				case 145: rot = 61; break;
				case 146: rot = 246; break;
				case 147: rot = 177; break;
				case 148: rot = 253; break;
				case 149: rot = 106; break;
				case 150: rot = 56; break;
				case 151: rot = 210; break;
				case 152: rot = 90; break;
				case 153: rot = 161; break;
				case 154: rot = 151; break;
				case 155: rot = 191; break;
				case 156: rot = 228; break;
				case 157: rot = 89; break;
				case 158: rot = 158; break;
				case 159: rot = 69; break;
				case 160: rot = 222; break;
				case 161: rot = 70; break;
				case 162: rot = 101; break;
				case 163: rot = 164; break;
				case 164: rot = 64; break;
				case 165: rot = 245; break;
				case 166: rot = 32; break;
				case 167: rot = 241; break;
				case 168: rot = 72; break;
				case 169: rot = 181; break;
				case 170: rot = 220; break;
				case 171: rot = 110; break;
				case 172: rot = 92; break;
				case 173: rot = 201; break;
				case 174: rot = 67; break;
				case 175: rot = 59; break;
				case 176: rot = 12; break;
				case 177: rot = 218; break;
				case 178: rot = 102; break;
				case 179: rot = 85; break;
				case 180: rot = 2; break;
				case 181: rot = 133; break;
				case 182: rot = 99; break;
				case 183: rot = 54; break;
				case 184: rot = 114; break;
				case 185: rot = 205; break;
				case 186: rot = 224; break;
				case 187: rot = 107; break;
				case 188: rot = 185; break;
				case 189: rot = 18; break;
				case 190: rot = 204; break;
				case 191: rot = 167; break;
				case 192: rot = 10; break;
				case 193: rot = 170; break;
				case 194: rot = 186; break;
				case 195: rot = 35; break;
				case 196: rot = 149; break;
				case 197: rot = 171; break;
				case 198: rot = 100; break;
				case 199: rot = 14; break;
				case 200: rot = 95; break;
				case 201: rot = 36; break;
				case 202: rot = 115; break;
				case 203: rot = 169; break;
				case 204: rot = 104; break;
				case 205: rot = 38; break;
				case 206: rot = 0; break;
				case 207: rot = 183; break;
				case 208: rot = 165; break;
				case 209: rot = 248; break;
				case 210: rot = 51; break;
				case 211: rot = 79; break;
				case 212: rot = 142; break;
				case 213: rot = 94; break;
				case 214: rot = 163; break;
				case 215: rot = 250; break;
				case 216: rot = 187; break;
				case 217: rot = 195; break;
				case 218: rot = 160; break;
				case 219: rot = 118; break;
				case 220: rot = 197; break;
				case 221: rot = 15; break;
				case 222: rot = 125; break;
				case 223: rot = 152; break;
				case 224: rot = 6; break;
				case 225: rot = 26; break;
				case 226: rot = 157; break;
				case 227: rot = 215; break;
				case 228: rot = 74; break;
				case 229: rot = 154; break;
				case 230: rot = 77; break;
				case 231: rot = 40; break;
				case 232: rot = 109; break;
				case 233: rot = 143; break;
				case 234: rot = 86; break;
				case 235: rot = 28; break;
				case 236: rot = 33; break;
				case 237: rot = 189; break;
				case 238: rot = 39; break;
				case 239: rot = 231; break;
				case 240: rot = 48; break;
				case 241: rot = 242; break;
				case 242: rot = 159; break;
				case 243: rot = 23; break;
				case 244: rot = 180; break;
				case 245: rot = 128; break;
				case 246: rot = 243; break;
				case 247: rot = 196; break;
				case 248: rot = 232; break;
				case 249: rot = 237; break;
				case 250: rot = 93; break;
				case 251: rot = 207; break;
				case 252: rot = 226; break;
				case 253: rot = 172; break;
				case 254: rot = 144; break;
				default: rot = 83;
			}
			// The high byte of incr minus rot gives seed and the low byte minus rot gives the new
			// incr, each wrapped into 0 to 255; for example incr 0x1234 with rot 0x20 gives seed
			// 0x12 - 0x20 = -14 + 256 = 242 and incr 0x34 - 0x20 = 20.
			int seed = (((incr & 0xffff) >>> 8) - rot);
			seed = (seed < 0 ? seed + 256 : seed);
			incr = ((incr & 0xff) - rot);
			incr = (incr < 0 ? incr + 256 : incr);

			// Even positions use the incr key and odd positions use seed, and after each step the
			// key is rotated right three bits within a byte and XORed with the character just
			// produced, so each output depends on all earlier ones.
			for (int i=0; i < chars.length; i++) {
				if ((i % 2) == 0) {
					chars[i] ^= incr;
					incr = (int)((incr >>> 3 | incr << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] ^= seed;
					seed = (int)((seed >>> 3 | seed << 5) ^ chars[i]) & 0xff;
				}
			}
			// The interned result is stored so later calls with the same index skip the work.
			decodedCache[index] = new String(chars).intern();
		}
		return decodedCache[index];
	}

}
