/*
 * Converts a browse LoadState into ContentStateView's ViewState one to one. LOADED maps to
 * OK_HIDDEN and OTHER_ERROR to GENERIC_ERROR. Adding a new LoadState without a branch here fails
 * to compile.
 */
package app.mapper

import app.browse.LoadState
import component.ContentStateView

/**
 * Maps a load state to the state shown by [ContentStateView].
 */
fun LoadState.toContentState(): ContentStateView.ViewState {
    return when (this) {
        LoadState.LOADING -> ContentStateView.ViewState.LOADING
        LoadState.LOADED -> ContentStateView.ViewState.OK_HIDDEN
        LoadState.EMPTY -> ContentStateView.ViewState.EMPTY
        LoadState.CONNECTION_ERROR -> ContentStateView.ViewState.CONNECTION_ERROR
        LoadState.OTHER_ERROR -> ContentStateView.ViewState.GENERIC_ERROR
    }
}
