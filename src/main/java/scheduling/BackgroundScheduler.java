package scheduling;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler that blocking work (network, disk) is subscribed on. */
public final class BackgroundScheduler {
    private BackgroundScheduler() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
