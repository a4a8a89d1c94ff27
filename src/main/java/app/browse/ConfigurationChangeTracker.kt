/*
 * Tracks whether a screen is in the middle of a configuration change, and tells its callback when
 * to release and when to get ready again. onReady fires once at construction.
 * onConfigurationChanging releases unless a view-pager change is still settling.
 * onConfigurationRestored moves the state and fires onReady when the state lands on READY.
 */
package app.browse

class ConfigurationChangeTracker(
    private val viewPagerEnabled: Boolean,
    private val callback: Callback
) {

    enum class State {
        VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION,
        VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE,
        ACTIVITY_CHANGING_CONFIGURATION,
        READY
    }

    interface Callback {
        fun onReady()
        fun onReleased()
    }

    private var isChangingConfiguration = false
    /**
     * Starts at READY, which matches the onReady call made in init.
     */
    private var state = State.READY

    init {
        callback.onReady()
    }

    /**
     * Does nothing unless onConfigurationChanging ran first, so a restore with no pending change
     * keeps the state as it is.
     */
    private fun updateState(configurationChanged: Boolean, viewPagerRecreated: Boolean) {
        if (!isChangingConfiguration) {
            return
        }

        when {
            configurationChanged -> {
                state = when {
                    viewPagerEnabled -> State.VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION
                    else -> State.ACTIVITY_CHANGING_CONFIGURATION
                }
            }
            viewPagerRecreated && isChangingConfiguration -> {
                // the state stays unchanged
            }
            // On a plain restore with the view pager enabled, the first change's state advances to
            // VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE. Any other state falls back to READY.
            isChangingConfiguration -> {
                state = when {
                    viewPagerEnabled && state == State.VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION -> {
                        State.VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE
                    }
                    else -> State.READY
                }
            }
        }
    }

    /**
     * Tracks configuration changes.
     */
    fun onConfigurationRestored(
        configurationChanged: Boolean,
        viewPagerRecreated: Boolean
    ) {
        updateState(configurationChanged, viewPagerRecreated)

        // Cleared only after updateState, because updateState reads this flag.
        this.isChangingConfiguration = false

        if (this.state == State.READY) {
            callback.onReady()
        }
    }

    /**
     * Tracks configuration changes, called when the configuration is about to change
     */
    fun onConfigurationChanging() {
        this.isChangingConfiguration = true

        // VIEWPAGER_ACTIVITY_CHANGING_CONFIGURATION skips onReleased and keeps its state for the
        // next restore.
        when (this.state) {
            State.VIEWPAGER_RECREATED_AFTER_CONFIGURATION_CHANGE,
            State.ACTIVITY_CHANGING_CONFIGURATION,
            State.READY -> {
                callback.onReleased()
                this.state = State.READY
            }
            else -> {

            }
        }
    }
}
