package welsara;

import java.util.concurrent.atomic.LongAdder;

final class ImplProvider extends LongAdder implements Counter {
    @Override
    public long get() {
        return sum();
    }
}
