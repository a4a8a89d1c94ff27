package app.database

import Jm.k_2
import io.reactivex.SingleSource
import Jm.p_2
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * subscribes the upstream on the worker's scheduler and observes it on the main thread
 */
class MainThreadTransformer : p_2 {
    override fun a(upstream: k_2<*>): SingleSource<*> {
        // The worker's scheduler is applied first and the main-thread scheduler last, matching the
        // class description.
        return upstream.q(DatabaseWorker.getMainScheduler()).m(AndroidSchedulers.mainThread())
    }
}
