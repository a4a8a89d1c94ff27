// Stand-in for the remote config rollouts interop's listener (not served).
package app.rollouts

interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(rolloutsState: RolloutsState)
}
