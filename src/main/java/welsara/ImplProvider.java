package welsara;

import java.util.concurrent.atomic.LongAdder;

final class ImplProvider extends LongAdder implements Counter3 {
    @Override
    public long get() {
        return sum();
    }
}
