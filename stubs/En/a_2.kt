// Stand-in: RxJava 2's Schedulers under the short name the code uses; hands on to io.reactivex.schedulers.Schedulers.
package En

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object a_2 {
    /** computation. */
    @JvmStatic
    fun a(): Scheduler = Schedulers.computation()

    @JvmStatic
    fun computation(): Scheduler = Schedulers.computation()
}
