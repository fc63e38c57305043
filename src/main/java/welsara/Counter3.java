package welsara;

interface Counter3
{
    long get();
    
    void increment();
}
