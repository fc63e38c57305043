/*
 * Holds three strings fixed once by the constructor and read back unchanged through final getters.
 */
package welsara;

final class Triple {
    private final transient String first;
    private final transient String second;
    private final transient String third;
    /**
     * Static and reassignable, so one value is shared by every Triple, unlike the three fields.
     */
    protected static transient String token = "112701";

    public Triple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    public final String getThird() {
        return third;
    }
}
