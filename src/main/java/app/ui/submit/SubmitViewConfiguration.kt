package app.ui.submit

/**
 * Carries the configuration for the submit view layout
 */
data class SubmitViewConfiguration(
    val forceCenter: Boolean,
    /**
     * back button title
     */
    val backButtonTitle: String,
    /**
     * submit button title
     */
    val submitButtonTitle: String,
)
