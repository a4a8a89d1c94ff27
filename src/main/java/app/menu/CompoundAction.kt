/*
 * Presents one menu slot backed by several stateful actions and delegates to whichever action sits
 * at selectedIndex. While the hosting activity is started, it listens to the state stream of
 * stateSwapper. Each emitted state names a target index and a bundle, and the item switches only
 * if that action accepts the bundle, then rebinds. bind must run before any swap, because
 * swapAction reuses the stored view and header count.
 */
package app.menu

import io.reactivex.disposables.CompositeDisposable
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.injection2.Log
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.state.CombinedActionState
import app.state.StateSource
import app.state.StatefulCallbacks

class CompoundAction constructor(
    private val visible: Boolean,
    private val actions: List<StatefulCallbacks>,
    private val stateSwapper: StateSource,
    private var selectedIndex: Int
) : MenuItem2, DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()
    private var savedState: Bundle? = null
    override lateinit var view: ToggleView
    private var headerCount: Int = 0
    private var theme: ReaderColors? = null

    override fun setSavedState(bundle: Bundle?) {
        this.savedState = bundle
        actions.forEach { it.setSavedState(bundle) }
        stateSwapper.restoreState(bundle)
    }

    override fun onStart() {
        super<MenuItem2>.onStart()
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun performSelected() {

        actions[selectedIndex].performSelected()
    }

    override fun onStop() {
        super<MenuItem2>.onStop()
    }

    override fun areAllComplete(): Boolean {
        // Returns true when at least one wrapped action reports complete; an empty list gives
        // false.
        return actions.any { it.areAllComplete() }
    }

    override fun bind(view: ToggleView, headerCount: Int, position: Int) {
        this.view = view

        this.headerCount = headerCount

        actions[selectedIndex].bind(view, headerCount, position)

        // Calling onStart directly starts listening now; the lifecycle may also replay onStart to
        // the new observer, which the size check turns into a no-op.
        view.getActivity()?.let { activity ->
            activity.lifecycle.addObserver(this)
            this.onStart(activity)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // Subscribe only once while nothing is being observed
        if (disposables.size() == 0) {
            disposables.add(
                stateSwapper.state.subscribe(
                    { swapAction(it) },
                    { Log.errorWithException("CompoundAction", it) }
                )
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        // clear disposes the subscription but keeps the container reusable, so size drops to 0 and
        // the next onStart subscribes again.
        disposables.clear()
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
        actions.forEach { it.setTheme(theme) }
    }

    private fun swapAction(action: CombinedActionState) {
        Log.verbose("CompoundAction", "Swap Action? index ${action.swapToIndex}")

        // Switch only when the target action accepts the new state
        val success = actions[action.swapToIndex].restoreState(action.bundle)
        if (success) {
            selectedIndex = action.swapToIndex

            // Example: selectedIndex 0 and swapToIndex 2 whose bundle action 2 accepts makes
            // selection 2 and binds action 2 at position 2; a rejected bundle leaves action 0
            // bound.
            bind(view, headerCount, action.swapToIndex)
        }
    }

    companion object
}
