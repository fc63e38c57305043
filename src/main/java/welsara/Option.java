package welsara;

final class Option {
    /**
     * Transient, so serializing the object leaves this field out.
     */
    transient int position;
}
