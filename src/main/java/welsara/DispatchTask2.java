package welsara;

final class DispatchTask2 implements Runnable
{
    protected final transient CommandSender2 target;
    protected final transient String channel;
    protected final transient Database dispatcher;
    
    @Override
    public final void run() {
        this.dispatcher.dispatch(this.target, this.channel);
    }
    
    DispatchTask2(final Database dispatcher, final CommandSender2 target, final String channel) {
        super();
        this.dispatcher = dispatcher;
        this.target = target;
        this.channel = channel;
    }
    
    static {
        Object o = null;
    }
}
