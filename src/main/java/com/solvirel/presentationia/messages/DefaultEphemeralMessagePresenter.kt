/*
 * Resolves a toast's text and ChapterLength duration from the screen's arguments, the same way the
 * dismissible presenter does for snackbars.
 */
package com.solvirel.presentationia.messages

import com.solvirel.presentationia.messages.ToastPresenter.ToastContextProvider
import errors.errorMessage
import app.model.ChapterLength
import app.model.MediaParam
import app.model.UiMessage

public class DefaultEphemeralMessagePresenter(
    public val contextProvider: ToastContextProvider
) : ToastPresenter(contextProvider) {
    override val message: String?
    override val duration: ChapterLength

    init {
        val args = contextProvider.arguments
        // An unknown or absent CONTENT name leaves message null.
        val content = UiMessage.values().firstOrNull {
            it.name == args?.getString(MediaParam.CONTENT.value)
        }
        message = content?.run {
            content.errorMessage(contextProvider.activity, args)
        }
        // Any DURATION that does not exactly match a ChapterLength name falls back to SHORT.
        duration = ChapterLength.values()
            .firstOrNull { it.name == args?.getString(MediaParam.DURATION.value) } ?: ChapterLength.SHORT
    }
}
