/*
 * Packages a dispatcher, a command source and a channel name so that run() can later pass the
 * source and channel to Database.dispatch, for example from a scheduler thread.
 */
package welsara;

final class CommandDispatchTask implements Runnable
{
    protected final transient CommandSource target;
    protected final transient String channel;
    protected final transient Database dispatcher;
    
    @Override
    public final void run() {
        this.dispatcher.dispatch(this.target, this.channel);
    }
    
    CommandDispatchTask(final Database dispatcher, final CommandSource target, final String channel) {
        super();
        this.dispatcher = dispatcher;
        this.target = target;
        this.channel = channel;
    }
}
