package com.pspdfkit.internal.annotations.actions.executors

import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.GoToAction
import com.pspdfkit.ui.navigation.PageNavigator
import com.pspdfkit.utils.PdfLog

/**
 * Executor for [GoToAction]. Executes the action by navigating to the specified page
 * index.
 */
internal class GoToActionExecutor(private val navigator: PageNavigator) :
    ActionExecutor<GoToAction> {
    override fun executeAction(action: GoToAction, actionSender: ActionSender?): Boolean {
        // Valid indices run from 0 to pageCount - 1. A negative or out-of-range index, or any
        // index in a document with no pages, is only logged and returns false.
        val pageIndex = action.pageIndex
        // Check if this goToPage action is pointing to a page that actually exists.
        if (pageIndex in 0..(navigator.pageCount - 1)) {
            navigator.beginNavigation()
            navigator.setPageIndex(pageIndex)
            navigator.endNavigation()
            return true
        } else {
            PdfLog.i(TAG, "Go to page action executed, but the target page doesn't exist in the current document.")
        }
        return false
    }

    companion object {
        private const val TAG = "PSPDF.GoToActionExec"
    }
}
