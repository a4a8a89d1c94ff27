package app.ui.format

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Holds the values of the current flow; setting a new flow or a value directly detaches the previous flow.
class FlowLiveDataHolder<T> : MediatorLiveData<T>() {
    private var liveData: LiveData<T>? = null
    private var flow: Flow<T> = emptyFlow()

    /**
     * Detaching first stops the previous flow from later overwriting the value set here.
     */
    fun replaceValue(value: T) {
        detachObserver()
        this.value = value
    }

    fun setFlow(value: Flow<T>) {
        flow = value
        observe(flow)
    }

    /**
     * The old source is removed before the new one is added, so only the latest flow writes value.
     */
    private fun observe(value: Flow<T>) {
        detachObserver()
        val source = value.asLiveData()
        addSource(source) { this.value = it }
        liveData = source
    }

    private fun detachObserver() {
        liveData?.let { removeSource(it) }
        liveData = null
    }
}
