package dq;

/** Stand-in: RxJava 1's Scheduler under the short name the code uses; runs work on the scheduler it wraps. */
public class g_2 extends rx.Scheduler {
    private final rx.Scheduler scheduler;

    public g_2(rx.Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
