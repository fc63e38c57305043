/*
 * Orders DatabaseContext objects by their key field, smallest first, through both a typed method
 * and the raw Comparator interface.
 */
package welsara;

import java.util.Comparator;

final class KeyComparator implements Comparator
{
    protected transient static String placeholder = "";
    protected transient static String codeOne = "98881";
    protected transient static String codeTwo = "57927";
    
    public final int compareKeys(final DatabaseContext databaseContext, final DatabaseContext databaseContext2) {
        // Long.compare avoids the overflow that subtracting two long keys could cause.
        return Long.compare(databaseContext.key, databaseContext2.key);
    }

    @Override
    public final int compare(final Object o, final Object o1) {
        return compareKeys((DatabaseContext) o, (DatabaseContext) o1);
    }
}
