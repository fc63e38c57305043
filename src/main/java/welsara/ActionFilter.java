/*
 * Reacts to one kind of message. When a STOP message's text equals this filter's name, it asks the
 * rule to remove this filter as a listener. If removeListener returns true, it formats a stopped
 * notice from the decoded channel text and the name, and sends it to the sink. Every path returns
 * true.
 */
package welsara;

final class ActionFilter implements Matcher {
    
    protected final transient String name;
    protected final transient a7 rule;
    protected final transient CommandSource sink;
    protected final transient Owner owner;
    private static transient final String channel;
    
    static {
        // XOR-decodes the message key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key repeats every seven characters. For example, index 9 takes case 2, since 9 %
            // 7 is 2, and that key is combined with 99 before the XOR.
            switch (index % 7) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 210;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 159;
                    break;
                case 4:
                    key = 12;
                    break;
                case 5:
                    key = 186;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (99 ^ key));
            index++;
        }
        channel = new String(chars).intern();
    }
    
    ActionFilter(final Owner owner, final String name, final a7 rule, final CommandSource sink) {
        this.owner = owner;
        this.name = name;
        this.rule = rule;
        this.sink = sink;
    }
    
    /**
     * Returns true on every path, so the result never reports a non-match.
     */
    @Override public final boolean matches(final NamedRecord ban, final Messages messageType, final String message) {
        if (messageType != Messages.STOP) {
            return true;
        }
        if (!message.equals(this.name)) {
            return true;
        }
        // The notice goes out only when removeListener returns true; otherwise the STOP message
        // passes with no output.
        if (!this.rule.removeListener(this)) {
            return true;
        }
        final FilledMessage parser = Messages2.stoppedNotice.format(ActionFilter.channel, this.name);
        CommandEntry.sendMessage(this.sink, parser);
        return true;
    }
    
}
