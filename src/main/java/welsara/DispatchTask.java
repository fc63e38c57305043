package welsara;

final class DispatchTask implements Runnable {
    protected final transient Dispatcher dispatcher;
    protected final transient DatabaseContext context;

    DispatchTask(Dispatcher dispatcher, DatabaseContext context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final void run() {
        Dispatcher.dispatch(dispatcher, context, key, false);
    }

    private static final transient String key;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each char is xored with 4 and a mask that cycles every 7 chars
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 237;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 36;
                    break;
                case 5:
                    mask = 209;
                    break;
                default:
                    mask = 224;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (4 ^ mask));
            index++;
        }
        key = new String(chars).intern();
    }

    protected static transient String seed = "";
}
