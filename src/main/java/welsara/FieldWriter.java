/*
 * Gathers the constant-pool indices and the attribute and annotation chains for one field of a
 * class that a ClassWriter is building. The constructor links the writer into the class writer's
 * field chain through parent and interns its strings and its optional constant into the pool.
 * lookup and lookupAt encode an annotation header into a ByteWriter and push the entry onto one of
 * four singly linked lists, newest first. accept pushes attribute segments the same way.
 */
package welsara;

final class FieldWriter extends ChainedLookup
{
    private final transient ClassWriter classWriter;
    private final transient int typeRef;
    private final transient int descriptorIndex;
    private final transient int nameIndex;
    private transient int signatureIndex;
    private transient int extraIndex;
    private transient AnnotationEntry visibleHead;
    private transient AnnotationEntry invisibleHead;
    private transient AnnotationEntry visibleTypeHead;
    private transient AnnotationEntry invisibleTypeHead;
    private transient Segment attributes;
    
    @Override
    public final void accept(final Segment attributes) {
        // Pushes onto the front, so the segments end up in the reverse of the order they were
        // added.
        attributes.parent = this.attributes;
        this.attributes = attributes;
    }
    
    @Override
    public final void reset() {
    }
    
    @Override
    public final ch lookup(final String s, final boolean visible) {
        final ByteWriter w = new ByteWriter();
        // Writes the type-name index and then a zero pair count.
        w.writeShort(this.classWriter.newUtf8(s)).writeShort(0);
        // The offset 2 points at the zero count that was just written.
        final AnnotationEntry annotationEntry = new AnnotationEntry(this.classWriter, true, w, w, 2);
        // Visible and invisible annotations are kept on separate lists.
        if (visible) {
            annotationEntry.next = this.visibleHead;
            this.visibleHead = annotationEntry;
        }
        else {
            annotationEntry.next = this.invisibleHead;
            this.invisibleHead = annotationEntry;
        }
        return annotationEntry;
    }
    
    @Override
    public final ch lookupAt(final int typeRef, final ByteView byteView, final String s, final boolean visible) {
        final ByteWriter w = new ByteWriter();
        final boolean enabled = Flags.enabled();
        // The type reference and its path come before the type-name index, which is why the count
        // offset is taken from position - 2.
        AnnotationEntry.writeTypeRef(typeRef, byteView, w);
        w.writeShort(this.classWriter.newUtf8(s)).writeShort(0);
        final AnnotationEntry annotationEntry = new AnnotationEntry(this.classWriter, true, w, w, w.position - 2);
        if (visible && enabled) {
            annotationEntry.next = this.visibleTypeHead;
            this.visibleTypeHead = annotationEntry;
            return annotationEntry;
        }
        if (enabled) {
            annotationEntry.next = this.invisibleTypeHead;
        }
        this.invisibleTypeHead = annotationEntry;
        return annotationEntry;
    }
    
    FieldWriter(final ClassWriter classWriter, final int typeRef, final String s, final String s2, final String s3, final Object extraIndex) {
        super(3);
        final boolean enabled = Flags.enabled();
        final FieldWriter firstField = classWriter.firstField;
        // Append this writer to the class writer's chain
        if (!enabled) {
            firstField.parent = this;
        }
        else if (firstField == null) {
            // The first field becomes the head, and each later field is linked from the previous
            // last field.
            classWriter.firstField = this;
        }
        else {
            classWriter.lastField.parent = this;
        }
        classWriter.lastField = this;
        this.classWriter = classWriter;
        this.typeRef = typeRef;
        // Both strings are interned as UTF-8 pool entries, and only their indices are stored.
        this.descriptorIndex = classWriter.newUtf8(s);
        this.nameIndex = classWriter.newUtf8(s2);
        Object o2 = s3;
        if (enabled) {
            // The signature is added to the pool only when enabled and present; otherwise
            // signatureIndex stays 0.
            if (s3 != null) {
                this.signatureIndex = classWriter.newUtf8(s3);
            }
            o2 = extraIndex;
        }
        if (o2 != null) {
            // A constant entry is created only for a non-null value, and only its pool index is
            // kept.
            this.extraIndex = classWriter.newConst(extraIndex).index;
        }
    }
}
