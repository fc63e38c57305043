package welsara;

final class ByteSource {
    final transient byte[] contents;

    /**
     * Keeps the array as given; it is not copied.
     */
    ByteSource(final byte[] contents) {
        this.contents = contents;
    }
}
