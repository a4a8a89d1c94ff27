/*
 * Provides the content shown when a signature list is empty, as one shared lambda. The lambda has
 * an AnimatedVisibilityScope receiver, so it can only be invoked inside such a scope. It enters
 * the nested object with `with` to reach that object's extension function.
 */
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.pspdfkit.R

internal object SignatureListSingletons {

    /**
     * Composes the message shown when there are no signatures to show.
     */
    val emptyStateContent: @Composable AnimatedVisibilityScope.() -> Unit = { with(NoSignaturesContent) { composeContent() } }

    internal object NoSignaturesContent {
        @Composable
        fun AnimatedVisibilityScope.composeContent() {
            Text(
                text = stringResource(id = R.string.pspdf__no_signatures),
                color = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
                fontSize = 21.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
