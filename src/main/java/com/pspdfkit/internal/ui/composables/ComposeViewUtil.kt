/*
 * Wraps composable content in a ComposeView so it can be placed inside ordinary Android views.
 */
package com.pspdfkit.internal.ui.composables

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

fun createComposeView(
    context: Context,
    content: @Composable () -> Unit = {}, // Empty content.
) =
    ComposeView(context)
        .apply {
            // Keeps the composition alive until the view tree's lifecycle owner is destroyed,
            // rather than disposing it on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Set the content.
            setContent { content() }
        }
