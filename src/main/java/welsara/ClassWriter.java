package welsara;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a constant pool in class-file constant form. Equal tag and value pairs share one entry,
 * and indices start at 1.
 */
final class ClassWriter {
    transient FieldWriter firstField;
    transient FieldWriter lastField;
    final transient ByteWriter pool = new ByteWriter();
    private final transient Map<List<Object>, Constant> constants = new HashMap<>();
    private transient int count = 1;

    static final class Constant {
        final transient int index;

        Constant(final int index) {
            this.index = index;
        }
    }

    final int newUtf8(final String s) {
        return constant(1, s).index;
    }

    /**
     * Only String, Integer, Float, Long and Double values are accepted. Anything else, null
     * included, gets tag 0 and throws.
     */
    final Constant newConst(final Object value) {
        final int tag = value instanceof String ? 8 : value instanceof Integer ? 3 : value instanceof Float ? 4
                : value instanceof Long ? 5 : value instanceof Double ? 6 : 0;
        if (tag == 0) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
        return constant(tag, value);
    }

    /**
     * Returns the existing entry for an equal tag and value; otherwise appends the bytes and takes
     * the next index. A string entry adds its text entry first, so the text gets the lower index.
     */
    private Constant constant(final int tag, final Object value) {
        final List<Object> key = List.of(tag, value);
        Constant c = constants.get(key);
        if (c != null) {
            return c;
        }
        if (tag == 8) {
            final int utf8 = newUtf8((String) value);
            pool.writeMedium(8, utf8);
        } else if (tag == 1) {
            pool.writeByte(1).writeString((String) value);
        } else if (tag == 3 || tag == 4) {
            pool.writeByte(tag).writeInt(tag == 3 ? (Integer) value : Float.floatToRawIntBits((Float) value));
        } else {
            pool.writeByte(tag).writeLong(tag == 5 ? (Long) value : Double.doubleToRawLongBits((Double) value));
        }
        c = new Constant(count);
        // Longs and doubles use two index slots. With count at 1, a long gets index 1 and the next
        // entry gets 3.
        count += tag == 5 || tag == 6 ? 2 : 1;
        constants.put(key, c);
        return c;
    }
}
