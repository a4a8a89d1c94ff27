/*
 * Detaches the given observer from its owner's lifecycle when the enclosing Compose
 * DisposableEffect is disposed, undoing an earlier addObserver.
 */
package app.adapter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DisposableLifecycleObserver(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
