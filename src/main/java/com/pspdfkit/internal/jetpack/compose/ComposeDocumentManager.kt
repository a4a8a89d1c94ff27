package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.DocumentListener
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.UiListener

/**
 * Internal implementation for [DocumentManager].
 */
internal class ComposeDocumentManager(
    override val documentListener: DocumentListener,
    override val annotationListener: AnnotationListener,
    override val uiListener: UiListener,
) : DocumentManager
