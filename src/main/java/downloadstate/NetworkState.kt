package downloadstate

/** Whether downloads may use the network now (ReviewRepository's dictionary download). */
interface NetworkState {
    fun isEnabled(): Boolean
}
