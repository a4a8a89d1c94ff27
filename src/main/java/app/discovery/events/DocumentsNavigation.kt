package app.discovery.events

import app.base.Launcher

interface DocumentsNavigation: Launcher {
    /**
     * List<*> accepts any element type, and private docIds cannot be read from outside.
     */
    data class In(private val docIds: List<*>)

    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }
}
