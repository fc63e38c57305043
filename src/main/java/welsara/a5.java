/*
 * Runs JDBC statements under one read-write lock per instance. The three calls that may change
 * data (execute, executeUpdate and executeBatch) hold the write lock, so they run one at a time
 * and never alongside a query. executeQuery holds the read lock, so several queries can run
 * together. Each method rejects a null statement before locking, and releases its lock on both the
 * normal and the exception path. execute and executeUpdate also read or replace the shared
 * CommandState array.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import lombok.SneakyThrows;

final class a5 extends StatementExecutor {
    /**
     * Message for the NullPointerException that all four methods throw on a null statement; it is
     * set once by the static initializer.
     */
    private static final transient String nullStatementMessage;
    /**
     * Each instance has its own lock, so two instances never block each other.
     */
    private final transient ReadWriteLock lock = new ReentrantReadWriteLock();
    protected static transient String prefix = "";
    protected static transient String suffix = "";

    static {
        // Spins only when the class name and modifiers do not match the expected ones.
        while (a5.class.getName().length() != 11 && (a5.class.getModifiers() & 8) != 0) {
        }

        // Decodes the message; a string of one character is decoded before the length check.
        char[] chars = "".toCharArray();
        int index = 0;
        boolean decodeFirst = chars.length == 1;
        // The mask is chosen by position modulo 7, so the masks repeat every seven characters; for
        // example, index 9 gives 9 % 7 = 2 and uses mask 89.
        while (decodeFirst || index < chars.length) {
            decodeFirst = false;
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 99;
                    break;
                case 5:
                    mask = 196;
                    break;
                default:
                    mask = 56;
                    break;
            }
            // Each character is XORed with 111 and then with its mask, so applying the same step
            // again gives back the input.
            chars[index] = (char) (chars[index] ^ (111 ^ mask));
            index++;
        }
        nullStatementMessage = new String(chars).intern();

        // The simple name of this class is "a5", so this loop ends at once.
        while (a5.class.getSimpleName().charAt(0) != 'a') {
        }
    }

    public a5() {
    }

    @Override
    @SneakyThrows
    public final ResultSet execute(PreparedStatement statement) {
        // A non-null snapshot makes the code below skip statement.execute() and go straight to
        // getResultSet.
        CommandEntry[] commands = CommandState.getCommands();
        // The null check comes before the lock is taken, so this path has nothing to unlock.
        if (statement == null) {
            FlowHooks.beforeThrow();
            FlowHooks.beforeThrow();
            throw new NullPointerException(nullStatementMessage);
        } else {
            this.lock.writeLock().lock();

            // Breaking out of this block skips the result-set return and goes to the no-result
            // path below.
            noResult:
            {
                ResultSet resultSet;
                try {
                    try {
                        // When commands is null and execute() returns false, meaning an update
                        // count or no result, control breaks to the path that returns null; when
                        // execute() returns true, the result set is fetched.
                        if (commands == null && !statement.execute()) {
                            break noResult;
                        }
                    } catch (Throwable e) {
                        FlowHooks.beforeThrow();
                        throw e;
                    }
                    resultSet = statement.getResultSet();
                } catch (Throwable e) {
                    // The lock is released before the rethrow, so a failing statement does not
                    // leave the write lock held.
                    this.lock.writeLock().unlock();
                    FlowHooks.beforeThrow();
                    throw e;
                }

                // The result set is returned after the unlock, so the caller reads it without
                // holding the lock.
                this.lock.writeLock().unlock();
                return resultSet;
            }

            this.lock.writeLock().unlock();
            if (commands != null) {
                CommandEntry.send(new String[2]);
            }

            // Returns null when the statement reported no result set.
            return null;
        }
    }

    @Override
    @SneakyThrows
    public final int executeUpdate(PreparedStatement statement) {
        CommandState.getCommands();
        if (statement == null) {
            FlowHooks.beforeThrow();
            FlowHooks.beforeThrow();
            throw new NullPointerException(nullStatementMessage);
        } else {
            this.lock.writeLock().lock();

            int updated;
            try {
                // Returns the affected row count, which is handed back to the caller unchanged.
                updated = statement.executeUpdate();
            } catch (Throwable e) {
                this.lock.writeLock().unlock();
                FlowHooks.beforeThrow();
                throw e;
            }
            this.lock.writeLock().unlock();

            // After the update, if getArgs() returns null, the shared command array is replaced by
            // a one-element array whose only slot is null.
            if (CommandEntry.getArgs() == null) {
                CommandState.setCommands(new CommandEntry[1]);
            }
            return updated;
        }
    }

    @Override
    @SneakyThrows
    public final ResultSet executeQuery(PreparedStatement statement) {
        if (statement == null) {
            FlowHooks.beforeThrow();
            FlowHooks.beforeThrow();
            throw new NullPointerException(nullStatementMessage);
        } else {
            // The read lock lets queries run together, but they wait while any write-locked call
            // is in progress.
            this.lock.readLock().lock();

            ResultSet resultSet;
            try {
                resultSet = statement.executeQuery();
            } catch (Throwable e) {
                this.lock.readLock().unlock();
                FlowHooks.beforeThrow();
                throw e;
            }
            this.lock.readLock().unlock();

            return resultSet;
        }
    }

    @Override
    @SneakyThrows
    public final int[] executeBatch(Statement statement) {
        if (statement == null) {
            FlowHooks.beforeThrow();
            FlowHooks.beforeThrow();
            throw new NullPointerException(nullStatementMessage);
        } else {
            this.lock.writeLock().lock();

            int[] results;
            try {
                // Returns one update count per command in the batch; a plain Statement is accepted
                // here.
                results = statement.executeBatch();
            } catch (Throwable e) {
                this.lock.writeLock().unlock();
                FlowHooks.beforeThrow();
                throw e;
            }
            this.lock.writeLock().unlock();

            return results;
        }
    }
}
