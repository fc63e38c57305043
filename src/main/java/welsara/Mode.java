package welsara;

enum Mode {
    /**
     * Order matters: ordinal runs from FIRST as 0 to NINTH as 8.
     */
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH
}
