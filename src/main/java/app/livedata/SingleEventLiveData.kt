package app.livedata

import androidx.lifecycle.H_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that sends a value only to one observer, and then drops the data
 */
class SingleEventLiveData<T> : H_2<T>() {

    companion object {}

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> {
            // compareAndSet lets only one wrapped observer take each value; any other observer
            // registered here gets nothing until the next o call.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun o(t: T?) {
        // The flag is raised before super.o so that the wrapper already sees it when it runs.
        pending.set(true)
        super.o(t)
    }

    fun sendNull()  = o(null)
}
