package dq;

/** Stand-in: an RxJava 1 Scheduler that runs work on one Looper's thread; runs work on the scheduler it wraps. */
public class LooperExecutor extends rx.Scheduler {
    private final rx.Scheduler scheduler;

    public LooperExecutor(rx.Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
