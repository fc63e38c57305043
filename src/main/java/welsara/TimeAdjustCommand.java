/*
 * Sets a named player's stored timestamp to a point a given duration before the database's current
 * time. A connection from DatabaseProvider is used to look up the player, read the current time
 * and write the new value. The finally block closes it on every path, including early returns. The
 * busy flag is static, so it is shared by every instance.
 */
package welsara;

import java.util.regex.Pattern;
import lombok.SneakyThrows;

final class TimeAdjustCommand extends CommandEntry {
    private static final String commandName;
    private static boolean busy;
    private static final Pattern NON_NUMERIC = Pattern.compile("");
    private static final Pattern NUMERIC = Pattern.compile("");

    public TimeAdjustCommand(CommandContext ctx) {
        super(commandName, ctx);
    }

    public static final void setBusy(boolean busy) {
        TimeAdjustCommand.busy = busy;
    }

    public static final boolean isBusy() {
        return TimeAdjustCommand.busy;
    }

    public static final boolean isIdle() {
        return !TimeAdjustCommand.isBusy();
    }

    @Override
    @SneakyThrows
    public final void execute(final CommandSource sender, final String... args) {
        if (args.length == 0) {
            this.sendMessage(sender, Messages.TIME_USAGE);
            return;
        }
        final String userName = args[0];
        // The connection is obtained outside the try, so a failure here leaves nothing to close.
        final SqlConnection c = context.get(DatabaseProvider.class).getConnection();
        try {
            final PlayerData p = c.findPlayer(userName);
            if (p == null) {
                this.sendMessage(sender, Messages.PLAYER_NOT_FOUND);
                return;
            }

            // If only the name is given, neither branch below assigns toApply, so -1 is passed to
            // updateTimestamp.
            double toApply = -1.0;
            long now = c.currentTime();
            if (args.length == 2) {
                // A single argument like "3d": number and unit are split apart
                try {
                    String current = args[1];
                    // Double.parseDouble throws NumberFormatException on text it cannot parse,
                    // which the catch below turns into the invalid-time message.
                    double amount = Double.parseDouble(TimeAdjustCommand.NON_NUMERIC.matcher(current).replaceAll(""));
                    final TimeParser time = TimeParser.byName(TimeAdjustCommand.NUMERIC.matcher(current).replaceAll(""));
                    if (time == null) {
                        // An unknown unit is routed into the same catch, so one message covers a
                        // bad number and a bad unit.
                        throw new NumberFormatException();
                    }
                    // If toMillis returns 3,600,000 and now is 10,000,000, toApply becomes
                    // 6,400,000.
                    toApply = now - time.toMillis(amount);
                }
                catch (NumberFormatException nfe) {
                    this.sendMessage(sender, Messages.INVALID_TIME);
                    return;
                }
            }
            if (args.length > 2) {
                // With three or more arguments, the amount and unit are joined behind a minus sign
                // and resolved against now; arguments after the third are ignored.
                toApply = TimeParser.parseTime(now, "-" + args[1] + ' ' + args[2]);
            }

            // The cast truncates any fractional milliseconds.
            c.updateTimestamp(p.getId(), (long) toApply);
            this.sendMessage(sender, Messages.TIME_UPDATED);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    static {
        TimeAdjustCommand.setBusy(false);
        commandName = "";
    }
}
