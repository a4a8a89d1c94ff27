package com.solvirel.data.worker

import androidx.work.DelegatingWorkerFactory

/**
 * The WorkManager factory of the app: workers whose dependencies come through their constructor
 * are built by the wrapped creators; every other worker is built by WorkManager's default factory
 * and injects itself.
 */
class AppWorkerFactory(creators: List<WorkerCreatorWrapper>) : DelegatingWorkerFactory() {
    init {
        creators.forEach { addFactory(it) }
    }
}
