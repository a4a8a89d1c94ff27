package app.state

import android.os.Bundle

import io.reactivex.Observable

/**
 * Emits state as an Observable and restores it from a Bundle.
 */
interface StateSource {
    val state: Observable<CombinedActionState>

    fun restoreState(state: Bundle?)
}
