package app.browse

/**
 * Forwards ContentCallback methods to the ArgumentsFragment.
 */
class DrawerCallbackForwarder(private val fragment: ArgumentsFragment) : ContentCallback {
    /**
     * Pending state maps to handleReady and errors map to handleReleased.
     */
    override fun handlePendingState() = fragment.handleReady()
    override fun handleError() = fragment.handleReleased()
}
