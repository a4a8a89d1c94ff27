/*
 * Builds a cold flow that converts this page's text block essentials and emits them once per
 * collection.
 */
package com.pspdfkit.internal.views.page.handler

import kotlinx.coroutines.flow.flow

internal fun PageContentEditingHandler.textBlockEssentialsFlow() =
    flow {
        val textBlockEssentials = textBlockEssentialsCommand.convert(pageIndex)
        emit(textBlockEssentials)
    }
