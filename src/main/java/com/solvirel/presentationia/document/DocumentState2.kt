package com.solvirel.presentationia.document

/**
 * State of the search screen.
 */
sealed class DocumentState2 {

    /**
     * The search was completed but has no result
     */
    data class CompletedNoResult(val documentContentTypeName: String) : DocumentState2()

    /**
     * The search was completed with results
     */
    object Completed : DocumentState2()

    /**
     * The search failed
     */
    object Failed : DocumentState2()

    /**
     * In progress
     */
    data class InProgress(val progress: Int, val results: List<EpubSearchResult>) : DocumentState2()

    /**
     * No search is running
     */
    object Idle : DocumentState2()
}
