/*
 * Defines a test of a named record against messages and a string.
 */
package welsara;

interface Matcher
{
    boolean READY = ready();
    
    static boolean ready() {
        return true;
    }
    
    boolean matches(final NamedRecord p0, final Messages p1, final String p2);
}
