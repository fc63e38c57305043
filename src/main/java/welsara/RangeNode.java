package welsara;

/**
 * A node of a singly linked list that covers the span between two Options, compared by position.
 */
final class RangeNode {

    protected transient Option rangeStart;

    protected transient RangeNode next;

    protected transient String label;

    protected transient Option end;

    protected transient Option rangeEnd;

    protected transient int weight;

    protected static transient String tokenA = "67047";

    protected static transient String tokenB = "-4392788670150456744";

    static  {
        // The class name cannot change at run time, so if this condition holds once, the loop
        // spins forever and class initialization never finishes.
        while (RangeNode.class.getSimpleName().length() != 2 && (RangeNode.class.getModifiers() & 0x10) != 0
                && (RangeNode.class.getModifiers() & 0x1000) != 0)
            continue;
    }

    /**
     * Cuts the span from start to end out of each node. A node covers rangeStart up to rangeEnd. Example:
     * a node of 10..50 with a cut of 20..30 splits into 10..20 and 30..50.
     */
    static final RangeNode removeRange(RangeNode head, Option start, Option end) {
        boolean bool=Flags.enabled();
        if (bool) {
            if (head == null) return null;
            // The rest of the list is processed first, so every node is checked against the same
            // cut.
            head.next = removeRange(head.next, start, end);
        }
        int nodeStart = head.rangeStart.position;
        int nodeEnd = head.rangeEnd.position;
        int cutStart = start.position;
        // a missing end counts as unbounded only while the flag is set
        int cutEnd = bool && end == null ? Integer.MAX_VALUE : end.position;
        if (bool) {
            // The cut begins at or after this node's end, or ends at or before its beginning, so
            // the node is kept unchanged.
            if (cutStart >= nodeEnd) return head;
            if (cutEnd <= nodeStart) return head;
            if (cutStart <= nodeStart) {
                // The cut covers the whole node, so it is dropped.
                if (cutEnd >= nodeEnd) return head.next;
                // The cut overlaps the front. Example: 10..50 cut by 5..20 becomes 20..50.
                head.rangeStart = end;
                return head;
            }
            if (cutEnd >= nodeEnd) {
                // The cut overlaps the back. Example: 10..50 cut by 30..60 becomes 10..30.
                head.rangeEnd = start;
                return head;
            }
        }
        else if (cutStart >= nodeEnd) {
            head.rangeEnd = start;
        }
         // The cut lies strictly inside the node: the tail keeps the part after the cut and the
         // head keeps the part before it.
         RangeNode tail   = new RangeNode();
        tail.rangeStart = end;
        tail.rangeEnd  = head.rangeEnd;
        // The tail copies end, label and weight, so both halves carry the same data.
        tail.end    = head.end;
        tail.label  = head.label;
        tail.weight = head.weight;
        // The tail is linked to the old next before head.next changes, so the rest of the list
        // stays reachable.
        tail.next   = head.next;
        head.rangeEnd  = start;
        head.next   = tail;
        return head;
    }

}
