package welsara;

interface Matcher
{
    boolean READY = ready();
    
    static boolean ready() {
        while (Matcher.class.getSimpleName().length() != 2) {}
        Object o = null;
        while (Matcher.class.getName().charAt(8) != '.') {}
        return true;
    }
    
    boolean matches(final NamedRecord p0, final Messages p1, final String p2);
}
