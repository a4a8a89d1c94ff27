package db;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after name, numbered from the second one on, so they can be told
 * apart in traces.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int n = count.getAndIncrement();
        return new Thread(runnable, n == 0 ? name : name + "-" + n);
    }
}
