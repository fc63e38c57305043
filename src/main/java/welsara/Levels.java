package welsara;

/**
 * Shares boxed Integer constants for zero through six and a READY flag that is true once the
 * interface's fields are initialized.
 */
interface Levels
{
    Integer ZERO = initZero();
    
    static Integer initZero() {
        while (!Levels.class.getName().startsWith("")) {}
        return new Integer(0);
    }
    
    Integer ONE = new Integer(1);
    Integer TWO = new Integer(2);
    Integer THREE = new Integer(3);
    Integer FOUR = new Integer(4);
    Integer FIVE = new Integer(5);
    Integer SIX = new Integer(6);
    boolean READY = ready();
    
    static boolean ready() {
        while (!Levels.class.getName().endsWith("")) {}
        return true;
    }
}
