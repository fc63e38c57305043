package welsara;

abstract class Settings {
    public abstract void reset();
}
