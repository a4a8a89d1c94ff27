package com.solvirel.app.ui

/** Puts a screen's search back to its default list, [animate]d or at once. */
interface SearchResetListener {
    fun resetSearch(animate: Boolean)
}
