package welsara;

final class ConnectionTask implements Runnable {
    protected final transient Config sourceDb;
    protected final transient Config targetDb;
    protected final transient PluginCore core;
    protected final transient CommandContext context;
    protected final transient DatabaseProvider databaseProvider;
    protected final transient CommandSource sender;
    protected final transient DatabaseTools databaseTools;

    // Encoded message texts and their lazily decoded forms, indexed by fetchString
    private static final transient String[] encryptedStrings;
    private static final transient String[] decryptedStrings;
    protected static transient String label = "";

    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0004';
        int position = -1;
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 90;
                        break;
                    case 1:
                        key = 223;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 187;
                        break;
                    case 4:
                        key = 166;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (243 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[2];
    }

    ConnectionTask(DatabaseTools databaseTools, Config sourceDb, Config targetDb, PluginCore core, CommandContext context, DatabaseProvider databaseProvider, CommandSource sender) {
        this.databaseTools = databaseTools;
        this.sourceDb = sourceDb;
        this.targetDb = targetDb;
        this.core = core;
        this.context = context;
        this.databaseProvider = databaseProvider;
        this.sender = sender;
    }

    @Override
    public final void run() {
        try {
            if (sourceDb == targetDb) {
                core.activeSettings = new Config(context);
                core.configLoader = new ConfigLoader(context).build();
                if (core.isAtLevel(4)) {
                    core.log(fetchString(-20893, -13766));
                }
            }
            databaseProvider.shutdown();
            databaseProvider.initialize();
            SqlConnection connection = databaseProvider.getConnection();
            try {
                if (connection.isClosed()) {
                    CommandEntry.sendMessage(sender, Messages2.CONNECTION_UNAVAILABLE);
                    return;
                }
                ConfigFile configFile = core.configLoader.load();
                if (core.isAtLevel(4)) {
                    core.log(fetchString(-20894, 14981) + configFile);
                    if (configFile != null && configFile.getError() != null) {
                        configFile.getError().printStackTrace();
                    }
                }
                if (configFile != null && configFile.getError() == null) {
                    CommandEntry.sendMessage(sender, Messages2.CONNECTION_SUCCESS);
                    return;
                }
                CommandEntry.sendMessage(sender, Messages2.CONNECTION_ERROR);
                CommandEntry.sendMessage(sender, Messages2.CONNECTION_ERROR_HINT);
            } finally {
                if (connection != null)
                    connection.close();
            }
        } catch (Exception ex) {
            databaseProvider.handleException(ex);
        }
    }

    private static final String fetchString(int id, int seed) {
        int index = (id ^ 0xffffae62) & 0xffff;
        if (encryptedStrings[index] == null || encryptedStrings[index].isEmpty()) return "";
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 252; break;
                case 1: offset = 209; break;
                case 2: offset = 247; break;
                case 3: offset = 253; break;
                case 4: offset = 121; break;
                case 5: offset = 9; break;
                case 6: offset = 66; break;
                case 7: offset = 150; break;
                case 8: offset = 5; break;
                case 9: offset = 201; break;
                case 10: offset = 191; break;
                case 11: offset = 109; break;
                case 12: offset = 210; break;
                case 13: offset = 220; break;
                case 14: offset = 229; break;
                case 15: offset = 131; break;
                case 16: offset = 161; break;
                case 17: offset = 128; break;
                case 18: offset = 11; break;
                case 19: offset = 251; break;
                case 20: offset = 171; break;
                case 21: offset = 35; break;
                case 22: offset = 106; break;
                case 23: offset = 34; break;
                case 24: offset = 63; break;
                case 25: offset = 249; break;
                case 26: offset = 114; break;
                case 27: offset = 108; break;
                case 28: offset = 243; break;
                case 29: offset = 214; break;
                case 30: offset = 36; break;
                case 31: offset = 181; break;
                case 32: offset = 183; break;
                case 33: offset = 50; break;
                case 34: offset = 248; break;
                case 35: offset = 250; break;
                case 36: offset = 196; break;
                case 37: offset = 71; break;
                case 38: offset = 68; break;
                case 39: offset = 238; break;
                case 40: offset = 185; break;
                case 41: offset = 85; break;
                case 42: offset = 113; break;
                case 43: offset = 100; break;
                case 44: offset = 151; break;
                case 45: offset = 37; break;
                case 46: offset = 219; break;
                case 47: offset = 211; break;
                case 48: offset = 160; break;
                case 49: offset = 122; break;
                case 50: offset = 206; break;
                case 51: offset = 96; break;
                case 52: offset = 186; break;
                case 53: offset = 1; break;
                case 54: offset = 193; break;
                case 55: offset = 10; break;
                case 56: offset = 18; break;
                case 57: offset = 208; break;
                case 58: offset = 93; break;
                case 59: offset = 45; break;
                case 60: offset = 49; break;
                case 61: offset = 235; break;
                case 62: offset = 175; break;
                case 63: offset = 23; break;
                case 64: offset = 141; break;
                case 65: offset = 60; break;
                case 66: offset = 192; break;
                case 67: offset = 173; break;
                case 68: offset = 255; break;
                case 69: offset = 164; break;
                case 70: offset = 97; break;
                case 71: offset = 81; break;
                case 72: offset = 87; break;
                case 73: offset = 126; break;
                case 74: offset = 27; break;
                case 75: offset = 212; break;
                case 76: offset = 73; break;
                case 77: offset = 75; break;
                case 78: offset = 240; break;
                case 79: offset = 92; break;
                case 80: offset = 227; break;
                case 81: offset = 43; break;
                case 82: offset = 139; break;
                case 83: offset = 44; break;
                case 84: offset = 8; break;
                case 85: offset = 22; break;
                case 86: offset = 130; break;
                case 87: offset = 111; break;
                case 88: offset = 88; break;
                case 89: offset = 72; break;
                case 90: offset = 232; break;
                case 91: offset = 38; break;
                case 92: offset = 26; break;
                case 93: offset = 182; break;
                case 94: offset = 117; break;
                case 95: offset = 136; break;
                case 96: offset = 120; break;
                case 97: offset = 54; break;
                case 98: offset = 155; break;
                case 99: offset = 79; break;
                case 100: offset = 234; break;
                case 101: offset = 55; break;
                case 102: offset = 134; break;
                case 103: offset = 24; break;
                case 104: offset = 12; break;
                case 105: offset = 174; break;
                case 106: offset = 58; break;
                case 107: offset = 224; break;
                case 108: offset = 148; break;
                case 109: offset = 204; break;
                case 110: offset = 195; break;
                case 111: offset = 168; break;
                case 112: offset = 91; break;
                case 113: offset = 30; break;
                case 114: offset = 40; break;
                case 115: offset = 103; break;
                case 116: offset = 3; break;
                case 117: offset = 84; break;
                case 118: offset = 223; break;
                case 119: offset = 170; break;
                case 120: offset = 56; break;
                case 121: offset = 74; break;
                case 122: offset = 116; break;
                case 123: offset = 149; break;
                case 124: offset = 7; break;
                case 125: offset = 225; break;
                case 126: offset = 154; break;
                case 127: offset = 101; break;
                case 128: offset = 189; break;
                case 129: offset = 70; break;
                case 130: offset = 226; break;
                case 131: offset = 200; break;
                case 132: offset = 143; break;
                case 133: offset = 157; break;
                case 134: offset = 233; break;
                case 135: offset = 102; break;
                case 136: offset = 162; break;
                case 137: offset = 125; break;
                case 138: offset = 57; break;
                case 139: offset = 61; break;
                case 140: offset = 180; break;
                case 141: offset = 13; break;
                case 142: offset = 159; break;
                case 143: offset = 142; break;
                case 144: offset = 158; break;
                case 145: offset = 41; break;
                case 146: offset = 94; break;
                case 147: offset = 222; break;
                case 148: offset = 203; break;
                case 149: offset = 144; break;
                case 150: offset = 231; break;
                case 151: offset = 53; break;
                case 152: offset = 69; break;
                case 153: offset = 86; break;
                case 154: offset = 167; break;
                case 155: offset = 145; break;
                case 156: offset = 146; break;
                case 157: offset = 244; break;
                case 158: offset = 46; break;
                case 159: offset = 51; break;
                case 160: offset = 21; break;
                case 161: offset = 198; break;
                case 162: offset = 82; break;
                case 163: offset = 29; break;
                case 164: offset = 184; break;
                case 165: offset = 163; break;
                case 166: offset = 129; break;
                case 167: offset = 127; break;
                case 168: offset = 254; break;
                case 169: offset = 0; break;
                case 170: offset = 242; break;
                case 171: offset = 83; break;
                case 172: offset = 187; break;
                case 173: offset = 197; break;
                case 174: offset = 99; break;
                case 175: offset = 140; break;
                case 176: offset = 213; break;
                case 177: offset = 112; break;
                case 178: offset = 80; break;
                case 179: offset = 239; break;
                case 180: offset = 52; break;
                case 181: offset = 123; break;
                case 182: offset = 190; break;
                case 183: offset = 6; break;
                case 184: offset = 28; break;
                case 185: offset = 4; break;
                case 186: offset = 39; break;
                case 187: offset = 89; break;
                case 188: offset = 216; break;
                case 189: offset = 169; break;
                case 190: offset = 179; break;
                case 191: offset = 98; break;
                case 192: offset = 156; break;
                case 193: offset = 246; break;
                case 194: offset = 19; break;
                case 195: offset = 16; break;
                case 196: offset = 152; break;
                case 197: offset = 133; break;
                case 198: offset = 153; break;
                case 199: offset = 221; break;
                case 200: offset = 77; break;
                case 201: offset = 245; break;
                case 202: offset = 176; break;
                case 203: offset = 47; break;
                case 204: offset = 32; break;
                case 205: offset = 188; break;
                case 206: offset = 147; break;
                case 207: offset = 14; break;
                case 208: offset = 215; break;
                case 209: offset = 33; break;
                case 210: offset = 105; break;
                case 211: offset = 67; break;
                case 212: offset = 207; break;
                case 213: offset = 104; break;
                case 214: offset = 42; break;
                case 215: offset = 132; break;
                case 216: offset = 138; break;
                case 217: offset = 65; break;
                case 218: offset = 59; break;
                case 219: offset = 241; break;
                case 220: offset = 217; break;
                case 221: offset = 17; break;
                case 222: offset = 2; break;
                case 223: offset = 202; break;
                case 224: offset = 199; break;
                case 225: offset = 76; break;
                case 226: offset = 115; break;
                case 227: offset = 178; break;
                case 228: offset = 194; break;
                case 229: offset = 218; break;
                case 230: offset = 119; break;
                case 231: offset = 236; break;
                case 232: offset = 205; break;
                case 233: offset = 64; break;
                case 234: offset = 107; break;
                case 235: offset = 124; break;
                case 236: offset = 15; break;
                case 237: offset = 237; break;
                case 238: offset = 90; break;
                case 239: offset = 31; break;
                case 240: offset = 177; break;
                case 241: offset = 95; break;
                case 242: offset = 230; break;
                case 243: offset = 25; break;
                case 244: offset = 172; break;
                case 245: offset = 62; break;
                case 246: offset = 110; break;
                case 247: offset = 228; break;
                case 248: offset = 137; break;
                case 249: offset = 165; break;
                case 250: offset = 118; break;
                case 251: offset = 78; break;
                case 252: offset = 48; break;
                case 253: offset = 20; break;
                case 254: offset = 135; break;
                default: offset = 166; break;
            }
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                char current = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }
}
