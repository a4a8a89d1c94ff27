package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pspdfkit.R

/**
 * Use this class to access remembered composable lambdas or instances that do not capture any
 * state or parameters from the composition.
 */
internal object CustomStampCreatorComposableSingletons {
    /**
     * Stored once on the object so every recomposition reuses the same lambda instance; it reads
     * no composition state.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.pspdf__ic_arrow_back),
            contentDescription = ""
        )
    }
}
