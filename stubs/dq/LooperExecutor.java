package dq;

/** Stand-in: an RxJava 1 Scheduler that runs work on one Looper's thread. */
public class LooperExecutor extends g_2 {
    public LooperExecutor(rx.Scheduler scheduler) {
        super(scheduler);
    }
}
