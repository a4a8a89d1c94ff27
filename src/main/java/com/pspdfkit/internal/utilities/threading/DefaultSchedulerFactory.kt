/*
 * Supplies RxJava schedulers: priority and default requests use one computation scheduler sized to
 * the processor count and created with the factory, while I/O requests get RxJava's shared io
 * scheduler whatever priority is passed.
 */
package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

internal class DefaultSchedulerFactory : SchedulerFactory {

  private val computationScheduler: CustomThreadScheduler = createScheduler("pspdfkit-computation", Runtime.getRuntime().availableProcessors())

  override fun createScheduler(threadName: String, numberOfThreads: Int): CustomThreadScheduler {
    return CustomThreadScheduler(threadName, numberOfThreads)
  }

  override fun priorityScheduler(@ThreadPriority priority: Int): Scheduler {
    return computationScheduler.priority(priority)
  }

  override fun ioScheduler(@ThreadPriority priority: Int): Scheduler {
    return Schedulers.io()
  }

  override fun defaultScheduler(): Scheduler {
    // Default work runs at priority 5 on that computation scheduler.
    return priorityScheduler(5)
  }
}
