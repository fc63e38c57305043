package welsara;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

final class HistoryCommand extends CommandEntry
{
    private static transient CommandEntry[] services;
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;
    protected static transient String primaryText = "";
    protected static transient String secondaryText = "";

    public HistoryCommand(final CommandContext context) {
        super(decodeString(-785, 7166), context);
    }
    
    @Override
    public final void execute(final CommandSource sender, final String... args) {
        try {
            final Database database = this.context.get(Database.class);
            final int flag = Tag.value();
            final PluginCore pluginCore = this.context.get(PluginCore.class);
            final DatabaseProvider databaseProvider = this.context.get(DatabaseProvider.class);
            final SqlConnection connection = databaseProvider.getConnection();
            try {
                double total = 0.0;
                try {
                    total = connection.count(TableType.HISTORY, pluginCore.config.historyFilter);
                }
                catch (SQLException ex) {
                    ErrorHook.onCatch();
                    databaseProvider.handleException(ex);
                }
                double perPage = pluginCore.config.historyPageSize;
                double lower = perPage;
                double upper = 0.0;
                if (flag != 0) {
                    if (lower <= upper) {
                        perPage = 5.0;
                    }
                    lower = 1.0;
                    upper = Math.ceil(total / perPage);
                }
                double max = Math.max(lower, upper);
                double requested = 0.0;
                if (flag == 0) {
                    requested = args.length;
                }
                else if (args.length > 0) {
                    try {
                        requested = Integer.parseInt(args[0]);
                    }
                    catch (NumberFormatException ex) {
                        ErrorHook.onCatch();
                        if (flag == 0) {
                            CommandEntry.send(new String[3]);
                            requested = (int)max;
                        }
                    }
                }
                else {
                    requested = (int)max;
                }
                final double page = (int)Math.min(max, Math.max(1.0, requested));
                this.sendMessage(sender, MessageFormatter.replace(database.formatMessage(Messages.HISTORY_HEADER, connection).replace(decodeString(-792, 17926), String.valueOf((int)page)), decodeString(-788, -5112), String.valueOf((int)max)));
                Collection<HistoryEntry> entries = connection.getHistory(BanType.BAN, (int)(page - 1.0), (int)perPage);
                int index = 0;
                // Step back to earlier pages (at most 32 times) while the fetched one is empty
                do {
                    if (!isEmpty(entries)) {
                        break;
                    }
                    int previousPage = ++index;
                    if (flag != 0) {
                        if (previousPage >= 32) {
                            break;
                        }
                        previousPage = (int)(page - index - 1.0);
                    }
                    if (flag == 0) {
                        continue;
                    }
                    if (previousPage < 0) {
                        break;
                    }
                    entries = connection.getHistory(BanType.BAN, previousPage, (int)perPage);
                    max -= 1.0;
                } while (flag != 0);
                final long now = connection.currentTime();
                for (final HistoryEntry historyEntry : entries) {
                    final Messages typeMessage = Messages.forType(historyEntry.getType());
                    if (flag == 0) {
                        return;
                    }
                    if (historyEntry.getUuid() == null) {
                        continue;
                    }
                    final PlayerData playerData = connection.getPlayerData(historyEntry.getUuid());
                    if (playerData == null && flag != 0) {
                        continue;
                    }
                    String line = database.formatEntry(historyEntry, typeMessage.replace(decodeString(-786, 10685), playerData.getName()).replace(decodeString(-787, -14928), ((SimpleDateFormat)pluginCore.dateFormat.get()).format(new Date(historyEntry.getTime()))), now, connection);
                    if (historyEntry.isInactive()) {
                        line = line + database.formatEntry(historyEntry, historyEntry.isExpired() ? Messages.HISTORY_EXPIRED : Messages.HISTORY_INACTIVE, now, connection);
                    }
                    final String scope = historyEntry.getScope();
                    if (decodeString(-791, -4209).equals(scope)) {
                        line = line + database.formatEntry(historyEntry, Messages.HISTORY_SCOPE, now, connection);
                    }
                    if (scope != null && !scope.startsWith("")) {
                        if (historyEntry.getType() == BanType.BAN) {
                            line = line + database.formatEntry(historyEntry, Messages.HISTORY_BAN_EXTRA.replace(decodeString(-786, 10685), playerData.getName()), now, connection);
                        }
                        else if (historyEntry.getType() == BanType.MUTE) {
                            line = line + database.formatEntry(historyEntry, Messages.HISTORY_MUTE_EXTRA.replace(decodeString(-786, 10685), playerData.getName()), now, connection);
                        }
                    }
                    this.sendMessage(sender, line);
                }
            }
            catch (Throwable ex) {
                if (flag == 0 || connection != null) {
                    connection.close();
                }
                throw ex;
            }
            if (flag != 0 && connection == null) {
                return;
            }
            connection.close();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public static final void setServices(final CommandEntry... services) {
        HistoryCommand.services = services;
    }
    
    public static final CommandEntry[] getServices() {
        return HistoryCommand.services;
    }
    
    private static final SQLException unwrapSql(final SQLException ex) {
        return ex;
    }
    
    // Decodes and caches one entry of the encoded string table
    private static final String decodeString(final int n, final int n2) {
        final int n3 = (n ^ 0xFFFFFCED) & 0xFFFF;
        if (HistoryCommand.encodedStrings[n3] == null || HistoryCommand.encodedStrings[n3].isEmpty()) return "";
        if (HistoryCommand.decodedStrings[n3] == null) {
            final char[] charArray = HistoryCommand.encodedStrings[n3].toCharArray();
            int n4 = 0;
            decode: {
                switch (charArray[0] & 0xFF) {
                    case 0: {
                        n4 = 5;
                        break;
                    }
                    case 1: {
                        n4 = 209;
                        break;
                    }
                    case 2: {
                        n4 = 234;
                        break;
                    }
                    case 3: {
                        n4 = 146;
                        break;
                    }
                    case 4: {
                        n4 = 104;
                        break;
                    }
                    case 5: {
                        n4 = 136;
                        break;
                    }
                    case 6: {
                        n4 = 140;
                        break;
                    }
                    case 7: {
                        n4 = 62;
                        break;
                    }
                    case 8: {
                        n4 = 158;
                        break;
                    }
                    case 9: {
                        n4 = 112;
                        break;
                    }
                    case 10: {
                        n4 = 143;
                        break;
                    }
                    case 11: {
                        n4 = 164;
                        break;
                    }
                    case 12: {
                        n4 = 128;
                        break;
                    }
                    case 13: {
                        n4 = 114;
                        break;
                    }
                    case 14: {
                        n4 = 157;
                        break;
                    }
                    case 15: {
                        n4 = 113;
                        break;
                    }
                    case 16: {
                        n4 = 119;
                        break;
                    }
                    case 17: {
                        n4 = 151;
                        break;
                    }
                    case 18: {
                        n4 = 195;
                        break;
                    }
                    case 19: {
                        n4 = 212;
                        break;
                    }
                    case 20: {
                        n4 = 179;
                        break;
                    }
                    case 21: {
                        n4 = 237;
                        break;
                    }
                    case 22: {
                        n4 = 211;
                        break;
                    }
                    case 23: {
                        n4 = 127;
                        break;
                    }
                    case 24: {
                        n4 = 80;
                        break;
                    }
                    case 25: {
                        n4 = 9;
                        break;
                    }
                    case 26: {
                        n4 = 188;
                        break;
                    }
                    case 27: {
                        n4 = 133;
                        break;
                    }
                    case 28: {
                        n4 = 21;
                        break;
                    }
                    case 29: {
                        n4 = 6;
                        break;
                    }
                    case 30: {
                        n4 = 34;
                        break;
                    }
                    case 31: {
                        n4 = 81;
                        break;
                    }
                    case 32: {
                        n4 = 40;
                        break;
                    }
                    case 33: {
                        n4 = 190;
                        break;
                    }
                    case 34: {
                        n4 = 183;
                        break;
                    }
                    case 35: {
                        n4 = 101;
                        break;
                    }
                    case 36: {
                        n4 = 47;
                        break;
                    }
                    case 37: {
                        n4 = 154;
                        break;
                    }
                    case 38: {
                        n4 = 125;
                        break;
                    }
                    case 39: {
                        n4 = 70;
                        break;
                    }
                    case 40: {
                        n4 = 205;
                        break;
                    }
                    case 41: {
                        n4 = 159;
                        break;
                    }
                    case 42: {
                        n4 = 27;
                        break;
                    }
                    case 43: {
                        n4 = 13;
                        break;
                    }
                    case 44: {
                        n4 = 72;
                        break;
                    }
                    case 45: {
                        n4 = 184;
                        break;
                    }
                    case 46: {
                        n4 = 55;
                        break;
                    }
                    case 47: {
                        n4 = 76;
                        break;
                    }
                    case 48: {
                        n4 = 239;
                        break;
                    }
                    case 49: {
                        n4 = 17;
                        break;
                    }
                    case 50: {
                        n4 = 243;
                        break;
                    }
                    case 51: {
                        n4 = 191;
                        break;
                    }
                    case 52: {
                        n4 = 196;
                        break;
                    }
                    case 53: {
                        n4 = 75;
                        break;
                    }
                    case 54: {
                        n4 = 130;
                        break;
                    }
                    case 55: {
                        n4 = 225;
                        break;
                    }
                    case 56: {
                        n4 = 98;
                        break;
                    }
                    case 57: {
                        n4 = 39;
                        break;
                    }
                    case 58: {
                        n4 = 12;
                        break;
                    }
                    case 59: {
                        n4 = 156;
                        break;
                    }
                    case 60: {
                        n4 = 252;
                        break;
                    }
                    case 61: {
                        n4 = 44;
                        break;
                    }
                    case 62: {
                        n4 = 241;
                        break;
                    }
                    case 63: {
                        n4 = 242;
                        break;
                    }
                    case 64: {
                        n4 = 238;
                        break;
                    }
                    case 65: {
                        n4 = 8;
                        break;
                    }
                    case 66: {
                        n4 = 23;
                        break;
                    }
                    case 67: {
                        n4 = 210;
                        break;
                    }
                    case 68: {
                        n4 = 54;
                        break;
                    }
                    case 69: {
                        n4 = 139;
                        break;
                    }
                    case 70: {
                        n4 = 77;
                        break;
                    }
                    case 71: {
                        n4 = 141;
                        break;
                    }
                    case 72: {
                        n4 = 200;
                        break;
                    }
                    case 73: {
                        n4 = 24;
                        break;
                    }
                    case 74: {
                        n4 = 204;
                        break;
                    }
                    case 75: {
                        n4 = 221;
                        break;
                    }
                    case 76: {
                        n4 = 102;
                        break;
                    }
                    case 77: {
                        n4 = 79;
                        break;
                    }
                    case 78: {
                        n4 = 251;
                        break;
                    }
                    case 79: {
                        n4 = 33;
                        break;
                    }
                    case 80: {
                        n4 = 178;
                        break;
                    }
                    case 81: {
                        n4 = 153;
                        break;
                    }
                    case 82: {
                        n4 = 78;
                        break;
                    }
                    case 83: {
                        n4 = 2;
                        break;
                    }
                    case 84: {
                        n4 = 208;
                        break;
                    }
                    case 85: {
                        n4 = 214;
                        break;
                    }
                    case 86: {
                        n4 = 131;
                        break;
                    }
                    case 87: {
                        n4 = 18;
                        break;
                    }
                    case 88: {
                        n4 = 216;
                        break;
                    }
                    case 89: {
                        n4 = 135;
                        break;
                    }
                    case 90: {
                        n4 = 162;
                        break;
                    }
                    case 91: {
                        n4 = 129;
                        break;
                    }
                    case 92: {
                        n4 = 245;
                        break;
                    }
                    case 93: {
                        n4 = 236;
                        break;
                    }
                    case 94: {
                        n4 = 230;
                        break;
                    }
                    case 95: {
                        n4 = 22;
                        break;
                    }
                    case 96: {
                        n4 = 15;
                        break;
                    }
                    case 97: {
                        n4 = 14;
                        break;
                    }
                    case 98: {
                        n4 = 149;
                        break;
                    }
                    case 99: {
                        n4 = 166;
                        break;
                    }
                    case 100: {
                        n4 = 232;
                        break;
                    }
                    case 101: {
                        n4 = 223;
                        break;
                    }
                    case 102: {
                        n4 = 82;
                        break;
                    }
                    case 103: {
                        n4 = 197;
                        break;
                    }
                    case 104: {
                        n4 = 84;
                        break;
                    }
                    case 105: {
                        n4 = 1;
                        break;
                    }
                    case 106: {
                        n4 = 147;
                        break;
                    }
                    case 107: {
                        n4 = 160;
                        break;
                    }
                    case 108: {
                        n4 = 93;
                        break;
                    }
                    case 109: {
                        n4 = 182;
                        break;
                    }
                    case 110: {
                        n4 = 218;
                        break;
                    }
                    case 111: {
                        n4 = 161;
                        break;
                    }
                    case 112: {
                        n4 = 3;
                        break;
                    }
                    case 113: {
                        n4 = 163;
                        break;
                    }
                    case 114: {
                        n4 = 25;
                        break;
                    }
                    case 115: {
                        n4 = 254;
                        break;
                    }
                    case 116: {
                        n4 = 19;
                        break;
                    }
                    case 117: {
                        n4 = 73;
                        break;
                    }
                    case 118: {
                        n4 = 42;
                        break;
                    }
                    case 119: {
                        n4 = 231;
                        break;
                    }
                    case 120: {
                        n4 = 219;
                        break;
                    }
                    case 121: {
                        n4 = 7;
                        break;
                    }
                    case 122: {
                        n4 = 71;
                        break;
                    }
                    case 123: {
                        n4 = 94;
                        break;
                    }
                    case 124: {
                        n4 = 88;
                        break;
                    }
                    case 125: {
                        n4 = 253;
                        break;
                    }
                    case 126: {
                        n4 = 67;
                        break;
                    }
                    case 127: {
                        n4 = 69;
                        break;
                    }
                    case 128: {
                        n4 = 10;
                        break;
                    }
                    case 129: {
                        n4 = 198;
                        break;
                    }
                    case 130: {
                        n4 = 132;
                        break;
                    }
                    case 131: {
                        n4 = 172;
                        break;
                    }
                    case 132: {
                        n4 = 59;
                        break;
                    }
                    case 133: {
                        n4 = 213;
                        break;
                    }
                    case 134: {
                        n4 = 74;
                        break;
                    }
                    case 135: {
                        n4 = 247;
                        break;
                    }
                    case 136: {
                        n4 = 145;
                        break;
                    }
                    case 137: {
                        n4 = 31;
                        break;
                    }
                    case 138: {
                        n4 = 90;
                        break;
                    }
                    case 139: {
                        n4 = 150;
                        break;
                    }
                    case 140: {
                        n4 = 56;
                        break;
                    }
                    case 141: {
                        n4 = 180;
                        break;
                    }
                    case 142: {
                        n4 = 68;
                        break;
                    }
                    case 143: {
                        n4 = 107;
                        break;
                    }
                    case 144: {
                        n4 = 137;
                        break;
                    }
                    case 145: {
                        n4 = 144;
                        break;
                    }
                    case 146: {
                        n4 = 89;
                        break;
                    }
                    case 147: {
                        n4 = 52;
                        break;
                    }
                    case 148: {
                        n4 = 46;
                        break;
                    }
                    case 149: {
                        n4 = 189;
                        break;
                    }
                    case 150: {
                        n4 = 138;
                        break;
                    }
                    case 151: {
                        n4 = 222;
                        break;
                    }
                    case 152: {
                        n4 = 11;
                        break;
                    }
                    case 153: {
                        n4 = 49;
                        break;
                    }
                    case 154: {
                        n4 = 186;
                        break;
                    }
                    case 155: {
                        n4 = 97;
                        break;
                    }
                    case 156: {
                        n4 = 83;
                        break;
                    }
                    case 157: {
                        n4 = 85;
                        break;
                    }
                    case 158: {
                        n4 = 118;
                        break;
                    }
                    case 159: {
                        n4 = 181;
                        break;
                    }
                    case 160: {
                        n4 = 220;
                        break;
                    }
                    case 161: {
                        n4 = 96;
                        break;
                    }
                    case 162: {
                        n4 = 206;
                        break;
                    }
                    case 163: {
                        n4 = 65;
                        break;
                    }
                    case 164: {
                        n4 = 171;
                        break;
                    }
                    case 165: {
                        n4 = 215;
                        break;
                    }
                    case 166: {
                        n4 = 165;
                        break;
                    }
                    case 167: {
                        n4 = 177;
                        break;
                    }
                    case 168: {
                        n4 = 29;
                        break;
                    }
                    case 169: {
                        n4 = 148;
                        break;
                    }
                    case 170: {
                        n4 = 124;
                        break;
                    }
                    case 171: {
                        n4 = 121;
                        break;
                    }
                    case 172: {
                        n4 = 185;
                        break;
                    }
                    case 173: {
                        n4 = 61;
                        break;
                    }
                    case 174: {
                        n4 = 122;
                        break;
                    }
                    case 175: {
                        n4 = 60;
                        break;
                    }
                    case 176: {
                        n4 = 168;
                        break;
                    }
                    case 177: {
                        n4 = 95;
                        break;
                    }
                    case 178: {
                        n4 = 250;
                        break;
                    }
                    case 179: {
                        n4 = 203;
                        break;
                    }
                    case 180: {
                        n4 = 63;
                        break;
                    }
                    case 181: {
                        n4 = 38;
                        break;
                    }
                    case 182: {
                        n4 = 240;
                        break;
                    }
                    case 183: {
                        n4 = 108;
                        break;
                    }
                    case 184: {
                        n4 = 106;
                        break;
                    }
                    case 185: {
                        n4 = 228;
                        break;
                    }
                    case 186: {
                        n4 = 57;
                        break;
                    }
                    case 187: {
                        n4 = 155;
                        break;
                    }
                    case 188: {
                        n4 = 0;
                        break;
                    }
                    case 189: {
                        n4 = 110;
                        break;
                    }
                    case 190: {
                        n4 = 229;
                        break;
                    }
                    case 191: {
                        n4 = 187;
                        break;
                    }
                    case 192: {
                        n4 = 92;
                        break;
                    }
                    case 193: {
                        n4 = 111;
                        break;
                    }
                    case 194: {
                        n4 = 48;
                        break;
                    }
                    case 195: {
                        n4 = 43;
                        break;
                    }
                    case 196: {
                        n4 = 224;
                        break;
                    }
                    case 197: {
                        n4 = 64;
                        break;
                    }
                    case 198: {
                        n4 = 30;
                        break;
                    }
                    case 199: {
                        n4 = 45;
                        break;
                    }
                    case 200: {
                        n4 = 152;
                        break;
                    }
                    case 201: {
                        n4 = 100;
                        break;
                    }
                    case 202: {
                        n4 = 32;
                        break;
                    }
                    case 203: {
                        n4 = 169;
                        break;
                    }
                    case 204: {
                        n4 = 35;
                        break;
                    }
                    case 205: {
                        n4 = 249;
                        break;
                    }
                    case 206: {
                        n4 = 4;
                        break;
                    }
                    case 207: {
                        n4 = 192;
                        break;
                    }
                    case 208: {
                        n4 = 103;
                        break;
                    }
                    case 209: {
                        n4 = 51;
                        break;
                    }
                    case 210: {
                        n4 = 120;
                        break;
                    }
                    case 211: {
                        n4 = 167;
                        break;
                    }
                    case 212: {
                        n4 = 199;
                        break;
                    }
                    case 213: {
                        n4 = 105;
                        break;
                    }
                    case 214: {
                        n4 = 227;
                        break;
                    }
                    case 215: {
                        n4 = 142;
                        break;
                    }
                    case 216: {
                        n4 = 255;
                        break;
                    }
                    case 217: {
                        n4 = 109;
                        break;
                    }
                    case 218: {
                        n4 = 66;
                        break;
                    }
                    case 219: {
                        n4 = 37;
                        break;
                    }
                    case 220: {
                        n4 = 207;
                        break;
                    }
                    case 221: {
                        n4 = 28;
                        break;
                    }
                    case 222: {
                        n4 = 16;
                        break;
                    }
                    case 223: {
                        n4 = 246;
                        break;
                    }
                    case 224: {
                        n4 = 170;
                        break;
                    }
                    case 225: {
                        n4 = 175;
                        break;
                    }
                    case 226: {
                        n4 = 50;
                        break;
                    }
                    case 227: {
                        n4 = 248;
                        break;
                    }
                    case 228: {
                        n4 = 117;
                        break;
                    }
                    case 229: {
                        n4 = 58;
                        break;
                    }
                    case 230: {
                        n4 = 174;
                        break;
                    }
                    case 231: {
                        n4 = 86;
                        break;
                    }
                    case 232: {
                        n4 = 134;
                        break;
                    }
                    case 233: {
                        n4 = 193;
                        break;
                    }
                    case 234: {
                        n4 = 116;
                        break;
                    }
                    case 235: {
                        n4 = 99;
                        break;
                    }
                    case 236: {
                        n4 = 235;
                        break;
                    }
                    case 237: {
                        n4 = 244;
                        break;
                    }
                    case 238: {
                        n4 = 87;
                        break;
                    }
                    case 239: {
                        n4 = 20;
                        break;
                    }
                    case 240: {
                        n4 = 233;
                        break;
                    }
                    case 241: {
                        n4 = 36;
                        break;
                    }
                    case 242: {
                        n4 = 123;
                        break;
                    }
                    case 243: {
                        n4 = 201;
                        break;
                    }
                    case 244: {
                        n4 = 217;
                        break;
                    }
                    case 245: {
                        n4 = 26;
                        break;
                    }
                    case 246: {
                        n4 = 41;
                        break;
                    }
                    case 247: {
                        n4 = 226;
                        break;
                    }
                    case 248: {
                        n4 = 115;
                        break;
                    }
                    case 249: {
                        n4 = 176;
                        break;
                    }
                    case 250: {
                        n4 = 173;
                        break;
                    }
                    case 251: {
                        n4 = 202;
                        break;
                    }
                    case 252: {
                        n4 = 194;
                        break;
                    }
                    case 253: {
                        n4 = 53;
                        break;
                    }
                    case 254: {
                        n4 = 126;
                        break;
                    }
                    default: {
                        n4 = 91;
                        break;
                    }
                }
                int i = n4;
                int n7 = (n2 & 0xFF) - i;
                if (n7 < 0) {
                    n7 += 256;
                }
                int n8 = ((n2 & 0xFFFF) >>> 8) - i;
                if (n8 < 0) {
                    n8 += 256;
                }
                i = 0;
                while (true) {
                    while (i < charArray.length) {
                        switch (i % 2) {
                            case 0: {
                                charArray[i] ^= (char)n7;
                                n7 = ((n7 >>> 3 | n7 << 5) ^ charArray[i]) & 0xFF;
                                ++i;
                                continue;
                            }
                            default: {
                                charArray[i] ^= (char)n8;
                                n8 = ((n8 >>> 3 | n8 << 5) ^ charArray[i]) & 0xFF;
                                ++i;
                                continue;
                            }
                        }
                    }
                    break decode;
                }
            }
            HistoryCommand.decodedStrings[n3] = new String(charArray).intern();
        }
        return HistoryCommand.decodedStrings[n3];
    }
    
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
    
    static {
        final String[] strings = new String[6];
        final CommandEntry[] services = new CommandEntry[1];
        int count = 0;
        String data = "";
        int length = "".length();
        setServices(services);
        char chunkLength = '\u0005';
        int position = -1;
        int key = 105;
        boolean secondBlock = false;
        // Each chunk is preceded by its length; the second block uses its own key
        while (length > 0) {
            ++position;
            final char[] charArray = data.substring(position, position + chunkLength).toCharArray();
            int n6 = 0;
            do {
                int n7;
                switch (n6 % 7) {
                    case 0: {
                        n7 = 0x11;
                        break;
                    }
                    case 1: {
                        n7 = 0x31;
                        break;
                    }
                    case 2: {
                        n7 = 0x16;
                        break;
                    }
                    case 3: {
                        n7 = 0xB3;
                        break;
                    }
                    case 4: {
                        n7 = 0xB3;
                        break;
                    }
                    case 5: {
                        n7 = 0xB9;
                        break;
                    }
                    default: {
                        n7 = 0x87;
                        break;
                    }
                }
                charArray[n6] = (char)(charArray[n6] ^ (key ^ n7));
                ++n6;
            } while (n6 < charArray.length);
            strings[count++] = new String(charArray).intern();
            position += chunkLength;
            if (position < length) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            length = "".length();
            chunkLength = '\b';
            position = -1;
            key = 67;
            secondBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[6];
        while (HistoryCommand.class.getName().length() + 935 != 946
                && (HistoryCommand.class.getModifiers() & 0x10) != 0
                && (HistoryCommand.class.getModifiers() & 0x1000) != 0
                && (HistoryCommand.class.getModifiers() & 0x1) == 0) {}
    }
}
