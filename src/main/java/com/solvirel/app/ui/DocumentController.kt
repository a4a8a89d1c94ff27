/*
 * Declares a control bound to one Document that can be shown, hidden, refreshed and enabled, and
 * reports its loading and visibility state.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics
import com.solvirel.api.models.Document

interface DocumentController {
    fun show()
    fun hide()
    val isLoading: Boolean
    fun refresh()
    var isEnabled: Boolean
    fun setOptions(source: SolvirelAnalytics.LibraryAnalytics.LibraryItemSource?)
    val document: Document
    val isVisible: Boolean
}
