package welsara;

final class AnnotationEntry extends ch {
    transient AnnotationEntry next;
    private final transient ClassWriter classWriter;
    private final transient boolean named;
    private final transient ByteWriter out;
    private final transient ByteWriter enclosing;
    private final transient int countOffset;

    AnnotationEntry(final ClassWriter classWriter, final boolean named, final ByteWriter out, final ByteWriter enclosing,
            final int countOffset) {
        super(3);
        this.classWriter = classWriter;
        this.named = named;
        this.out = out;
        this.enclosing = enclosing;
        this.countOffset = countOffset;
    }

    /**
     * Writes a type reference and then its type path. The high byte selects the form: two bytes,
     * the sort byte alone, all four bytes, or the sort byte plus a 16-bit index.
     */
    static void writeTypeRef(final int typeRef, final ByteView path, final ByteWriter out) {
        switch (typeRef >>> 24) {
            case 0x00, 0x01, 0x16 -> out.writeShort(typeRef >>> 16);
            case 0x13, 0x14, 0x15 -> out.writeByte(typeRef >>> 24);
            case 0x47, 0x48, 0x49, 0x4A, 0x4B -> out.writeInt(typeRef);
            default -> out.writeMedium(typeRef >>> 24, (typeRef & 0xFFFF00) >> 8);
        }
        if (path == null) {
            out.writeByte(0);
        } else {
            // A null path is one zero length byte; otherwise the length byte and two bytes per
            // step are copied.
            out.writeBytes(path.data, path.offset, path.size() * 2 + 1);
        }
    }
}
