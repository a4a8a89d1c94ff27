// Stand-in for the PDF SDK's worker pool scheduler (no registry serves the SDK): a fixed pool of named threads.
package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs work on [numberOfThreads] threads named after [threadName]. [priority] gives a scheduler on
 * the same threads that runs each task at the given thread priority.
 */
internal class CustomThreadScheduler(threadName: String, numberOfThreads: Int) {

    private val count = AtomicInteger()
    private val executor = Executors.newFixedThreadPool(numberOfThreads) { runnable ->
        Thread(runnable, "$threadName-${count.incrementAndGet()}").apply { isDaemon = true }
    }

    fun priority(@ThreadPriority priority: Int): Scheduler = Schedulers.from(Executor { task ->
        executor.execute {
            val thread = Thread.currentThread()
            val previous = thread.priority
            thread.priority = priority
            try {
                task.run()
            } finally {
                thread.priority = previous
            }
        }
    })
}
