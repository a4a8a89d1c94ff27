// RxJava's Scheduler under the short name the code uses; hands on to the served scheduler it wraps.
package io.reactivex.rxjava3.core;

public final class t_2 extends Scheduler {

    private final Scheduler scheduler;

    public t_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
