/*
 * Runs a database sync job that the plugin schedules to repeat. start loads the core config,
 * decides whether syncing is on, stores the database provider, clears the running flag and
 * schedules this object on the context. Each run takes a connection, passes the registered
 * listeners and the last seen id to pollUpdates, and keeps the returned id for the next run. The
 * running flag stops two runs from overlapping.
 */
package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import lombok.SneakyThrows;

public final class a7 extends BasePlugin implements Runnable {
    protected static final transient String bom;
    protected static final transient String[] names;
    /**
     * Because this is a copy-on-write list, listeners can be added or removed while a poll
     * iterates over them without a ConcurrentModificationException.
     */
    private final transient Collection listeners = new CopyOnWriteArrayList<>();
    private final transient AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set only when start enables syncing; run dereferences it, so run depends on start having set
     * it.
     */
    private transient DatabaseProvider session;
    /**
     * Cursor passed to pollUpdates and replaced by its return value after each successful poll.
     */
    private transient long lastId;
    protected static transient String code = "96559";
    protected static transient String suffix = "";

    static {
        while (a7.class.getSimpleName().charAt(0) != 'a') {
        }

        bom = String.valueOf('\ufeff');
        names = new String[0];

        // Spins only when the class name and modifiers do not match the expected ones.
        while (!a7.class.getName().endsWith("itebans.a7") && (a7.class.getModifiers() & 0x1000) != 0) {
        }
    }

    public a7(CommandContext context) {
        super(context);
    }

    @Override
    @SneakyThrows
    public final void start() {
        String[] flags = SqlConnection.getFlags();
        PluginCore core = context.get(PluginCore.class);
        // load() runs before core.config is read.
        core.load();
        Config config = core.config;

        boolean enabled;
        try {
            Object[] args = Reflect.args(config.syncMode);
            // Invoked statically (null receiver) with syncMode; its Boolean result is the first
            // enable decision.
            Method method = Reflect.lookupMethod(16487346775447983L);
            try {
                enabled = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                FlowHooks.beforeThrow();
                throw e.getTargetException();
            }
        } catch (NullPointerException e) {
            FlowHooks.beforeThrow();
            FlowHooks.beforeThrow();
            throw e;
        }

        // When flags is null, both the reflective result and config.syncEnabled must be true
        // before anything is scheduled; otherwise the reflective result alone decides.
        if (flags == null) {
            if (!enabled) {
                return;
            }

            enabled = config.syncEnabled;
        }

        try {
            if (enabled) {
                this.session = context.get(DatabaseProvider.class);
                AtomicBoolean running = this.running;
                Object[] args = Reflect.args(false);
                Method method = Reflect.lookupMethod(16423594236175527L);

                try {
                    method.invoke(running, args);
                } catch (InvocationTargetException e) {
                    FlowHooks.beforeThrow();
                    throw e.getTargetException();
                }

                // syncInterval is passed for both arguments, so the first run and the gap between
                // runs use the same value.
                context.schedule(this, config.syncInterval, config.syncInterval);
            }
        } catch (NullPointerException e) {
            FlowHooks.beforeThrow();
            throw e;
        }
    }

    public final boolean addListener(Matcher matcher) {
        return this.listeners.add(matcher);
    }

    public final boolean removeListener(Matcher matcher) {
        return this.listeners.remove(matcher);
    }

    @Override
    @SneakyThrows
    public final void run() {
        AtomicBoolean running = this.running;
        String[] flags = SqlConnection.getFlags();
        // Only the caller that flips the flag from false to true proceeds; a run that overlaps
        // another returns without doing anything.
        if (running.compareAndSet(false, true)) {
            try {
                SqlConnection connection = this.session.getConnection();

                try {
                    // If the poll throws, lastId keeps its old value, so the next run polls again
                    // from the same point.
                    this.lastId = connection.pollUpdates(this.listeners, this.lastId);
                } catch (Throwable e) {
                    if (flags != null || connection != null) {
                        connection.close();
                    }
                    throw e;
                }

                // On this path the running flag is left set.
                if (flags != null) {
                    return;
                }

                try {
                    if (connection != null) {
                        connection.close();
                    }
                } catch (NullPointerException e) {
                    FlowHooks.beforeThrow();
                    throw e;
                }
            } catch (Throwable e) {
                // The flag is cleared on any failure, including a null session, so later scheduled
                // runs can still proceed.
                running.set(false);
                throw e;
            }
            running.set(false);
        }
    }
}
