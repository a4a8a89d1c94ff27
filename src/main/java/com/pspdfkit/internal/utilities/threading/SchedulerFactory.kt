/*
 * Declares how code obtains schedulers: named pools with a set thread count, priority schedulers,
 * I/O schedulers and a default.
 */
package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Scheduler

internal interface SchedulerFactory {
  fun createScheduler(threadName: String, numberOfThreads: Int): CustomThreadScheduler
  fun priorityScheduler(@ThreadPriority priority: Int): Scheduler
  fun ioScheduler(@ThreadPriority priority: Int): Scheduler
  fun defaultScheduler(): Scheduler
}
