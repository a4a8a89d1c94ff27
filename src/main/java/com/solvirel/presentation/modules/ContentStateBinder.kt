/*
 * Passes each LoadState, turned into a content state, to the view if one was given; a null view
 * makes it do nothing.
 */
package com.solvirel.presentation.modules

import app.browse.LoadState
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import app.mapper.toContentState

class ContentStateBinder(private val view: ContentStateViewWithDefaultBehavior?) :
    (LoadState) -> Unit {
    private fun applyState(state: LoadState) {
        view?.setState(state.toContentState())
    }

    override fun invoke(state: LoadState) {
        applyState(state)
    }
}
