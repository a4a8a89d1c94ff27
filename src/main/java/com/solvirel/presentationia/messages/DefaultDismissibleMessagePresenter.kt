/*
 * Builds the snackbar title and duration from the screen's arguments for
 * BasicDismissibleMessagePresenter to show.
 */
package com.solvirel.presentationia.messages

import com.solvirel.presentationia.messages.MessagePresenter.ContextProvider
import errors.errorMessage
import app.model.MediaParam
import app.model.SnackbarDuration
import app.model.UiMessage

public class DefaultDismissibleMessagePresenter(
    override val contextProvider: ContextProvider
) : BasicDismissibleMessagePresenter(contextProvider) {

    override val title: String?
    override val variant: SnackbarDuration?

    init {
        val args = contextProvider.arguments
        // The CONTENT argument must equal a UiMessage name exactly; no match or absent arguments
        // leaves title null, so show returns false.
        val content = UiMessage.values().firstOrNull {
            it.name == args?.getString(MediaParam.CONTENT.value)
        }
        title = content?.run {
            content.errorMessage(contextProvider.activity, args)
        }
        // The match is case-sensitive: a DURATION of LONG gives LONG, while long or a missing
        // value gives SHORT.
        variant = SnackbarDuration.values()
            .firstOrNull { it.name == args?.getString(MediaParam.DURATION.value) } ?: SnackbarDuration.SHORT
    }
}
