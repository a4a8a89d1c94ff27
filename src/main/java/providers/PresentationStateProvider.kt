package providers

/** Tells whether a survey presentation is showing now. */
interface PresentationStateProvider {
    fun isActive(): Boolean
}
