package app.survey.common

import observable.OrientationNotifier

/** Whether the network can be used now, and each change of it. */
interface NetworkStateProvider {
    fun observeNetworkState(): OrientationNotifier<Boolean>

    fun isNetworkAvailable(): Boolean
}
