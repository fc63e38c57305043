/*
 * Declares a long value read by get and a no-argument increment operation.
 */
package welsara;

interface Counter
{
    long get();
    
    void increment();
}
