// Stand-in for the BungeeCord proxy: its task scheduler, over a ScheduledExecutorService.
package standin.bungee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

final class StandInScheduler implements TaskScheduler {
    private final transient ScheduledExecutorService executor = Executors.newScheduledThreadPool(16);
    private final transient AtomicInteger ids = new AtomicInteger();
    private final transient Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    public void cancel(ScheduledTask task) { task.cancel(); }
    public ScheduledTask runAsync(Plugin owner, Runnable task) { return schedule(owner, task, 0, TimeUnit.MILLISECONDS); }
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) { return schedule(owner, task, delay, 0, unit); }
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) { return new Task(owner, task, delay, period, unit); }
    /**
     * Throws here, unlike BungeeCord, whose scheduler returns an Unsafe view exposing a plugin's
     * executor service.
     */
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }

    /**
     * An unknown id is ignored here; BungeeCord rejects it with IllegalArgumentException.
     */
    public void cancel(int id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.cancel();
        }
    }

    public int cancel(Plugin owner) {
        int count = 0;
        for (Task task : tasks.values()) {
            if (task.owner == owner) {
                task.cancel();
                count++;
            }
        }
        return count;
    }

    void shutdown() {
        executor.shutdownNow();
    }

    private final class Task implements ScheduledTask, Runnable {
        private final transient int id = ids.incrementAndGet();
        private final transient Plugin owner;
        private final transient Runnable task;
        private final transient boolean repeats;
        private transient Future<?> future;

        Task(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            this.owner = owner;
            this.task = task;
            this.repeats = period > 0;
            tasks.put(id, this);
            synchronized (this) {
                future = repeats ? executor.scheduleWithFixedDelay(this, delay, period, unit) : executor.schedule(this, delay, unit);
            }
        }

        public void run() {
            try {
                task.run();
            } catch (Throwable e) {
                owner.getLogger().log(Level.WARNING, "Task " + id + " failed", e);
            }
            if (!repeats) {
                tasks.remove(id);
            }
        }

        public synchronized void cancel() {
            future.cancel(false);
            tasks.remove(id);
        }

        public int getId() { return id; }
        public Plugin getOwner() { return owner; }
        public Runnable getTask() { return task; }
    }
}
