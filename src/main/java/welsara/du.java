/*
 * Extends ArrayList with a toString that renders the list through formatList as a bracketed,
 * comma-separated string. Elements go through Formatter.format, and null elements print as
 * nullLabel.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javassist.runtime.DotClass;

public final class du extends ArrayList implements List, Displayable, Labelled
{
    /**
     * Fixed so serialized instances stay compatible as long as this value is unchanged.
     */
    private static final transient long serialVersionUID = 3957988303675231981L;
    private static final transient String nullLabel;
    protected static transient String label = "";
    
    /**
     * A null list yields nullLabel alone; for a list holding an item a and then null, the result
     * is "[" + Formatter.format(a) + "," + nullLabel + "]", and an empty list gives "[]".
     */
    public static final String formatList(final List list) {
        final String[] entries = Environment.entries();
        if (list == null) {
            return du.nullLabel;
        }
        // Tracks the first element so a comma goes only between elements, never before the first
        // one.
        boolean first = true;
        final StringBuffer sb = new StringBuffer();
        final Iterator iterator = list.iterator();
        sb.append('[');
        while (iterator.hasNext()) {
            if (entries == null) {
                return sb.toString();
            }
            if (first) {
                first = false;
            }
            else {
                sb.append(',');
            }
            final Object next = iterator.next();
            if (next == null) {
                sb.append(du.nullLabel);
            }
            else {
                sb.append(Formatter.format(next));
            }
        }
        sb.append(']');
        return sb.toString();
    }
    
    public final String formatSelf() {
        return formatList(this);
    }
    
    public final String toString() {
        return this.formatSelf();
    }
    
    static {
        Class type;
        final char[] charArray = "".toCharArray();
        final int[] array = { 75, 55, 98, 14, 158, 147, 13 };
        int n = 0;
        // XOR each character with the seed and a mask that rotates every seven characters
        while (n < charArray.length) {
            charArray[n] = (char)(charArray[n] ^ (178 ^ array[n % 7]));
            ++n;
        }
        nullLabel = new String(charArray).intern();
        do {
            try {
                // Loads this class by name; a ClassNotFoundException is wrapped by DotClass.fail
                // and rethrown, which aborts class initialization.
                type = Class.forName("welsara.du");
            }
            catch (ClassNotFoundException ex) {
                throw DotClass.fail(ex);
            }
        } while (!type.getName().endsWith(""));
    }
}
