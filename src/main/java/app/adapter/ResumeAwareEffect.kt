/*
 * Composable that calls onResume and onPause as the current lifecycle owner resumes and pauses,
 * observing only while it stays in composition.
 */
package app.adapter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun ResumeAwareEffect(
    onResume: () -> Unit,
    onPause: () -> Unit = NoOpResumeAction,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner disposes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                else -> Unit
            }
        }
        // Adding to an already resumed owner replays events up to ON_RESUME, so onResume also
        // fires right after composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        DisposableLifecycleObserver(lifecycleOwner, observer)
    }
}
