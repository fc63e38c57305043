package welsara;

import java.text.DecimalFormat;

final class TimeFormat {
    protected final static transient DecimalFormat wholeFormat;
    protected final static transient DecimalFormat altFormat;
    protected final static transient DecimalFormat thirdFormat;
    protected transient static String placeholder = "";

    static {
        final String[] parts = {"", "", ""};
        int count = 0;
        final String encoded = "";
        final int encodedLength = encoded.length();
        char segmentLength = '\u0005';
        int offset = -1;
        // each segment is prefixed by its length; its characters are XOR-decoded with a rotating key
        while (encodedLength > 0) {
            offset++;
            final char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 7) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 237;
                        break;
                    case 2:
                        key = 29;
                        break;
                    case 3:
                        key = 165;
                        break;
                    case 4:
                        key = 35;
                        break;
                    case 5:
                        key = 45;
                        break;
                    default:
                        key = 8;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (64 ^ key));
                index++;
            } while (index < chars.length);
            parts[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset >= encodedLength) {
                break;
            }
            segmentLength = encoded.charAt(offset);
        }
        wholeFormat = new DecimalFormat(parts[2]);
        altFormat = new DecimalFormat(parts[1]);
        thirdFormat = new DecimalFormat(parts[0]);
    }

    public static final String formatPrimary(final double value) {
        return wholeFormat.format(value);
    }
    
    public static final String formatSecondary(final double value) {
        return altFormat.format(value);
    }

    public static final String format(final double value) {
        return thirdFormat.format(value);
    }
}
