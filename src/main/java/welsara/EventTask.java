package welsara;

final class EventTask implements Runnable {
    protected final transient Database sender;
    protected final transient String channel;

    EventTask(final Database sender, final String channel) {
        this.sender = sender;
        this.channel = channel;
    }

    @Override
    public final void run() {
        final String[] state = SqlConnection.getState();
        final Handler current = sender.activeHandler;
        if (current != null) {
            Database.unregistrar(sender).unregister(new Handler[]{current});
        }
        if ((state == null) && (Database.getPending(sender).count() != 0)) {
            return;
        }
        if (channel != null) {
            final Notification notification = new Notification(Database.getSource(sender));
            sender.activeHandler = notification;
            Database.registrar(sender).register(new Handler[]{notification});
        }
    }

    protected static transient String seed = "6334";
}
