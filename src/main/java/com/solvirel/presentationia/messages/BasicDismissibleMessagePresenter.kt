/*
 * Shows a dismissible message through an injected snackbar handler, filling it from the title,
 * duration, action label and icon that subclasses supply. It routes action clicks, dismissal and
 * shown callbacks back to MessagePresenter hooks, translating the library's duration and dismiss
 * reasons into app enums.
 */
package com.solvirel.presentationia.messages

import android.view.View
import com.solvirel.presentationia.messages.MessagePresenter.ContextProvider
import app.di3.ServiceLocator
import app.model.DismissReason
import app.model.SnackbarDuration
import app.messaging.MessageDismissListener
import app.messaging.MessageDismissListener.DismissReason as DismissEvent
import app.messaging.MessageDismissListener.Duration

public abstract class BasicDismissibleMessagePresenter(
    override val contextProvider: ContextProvider
) : MessagePresenter(contextProvider) {

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Set by injection, not here; reading it before then throws.
     */
    protected lateinit var snackbar: MessageDismissListener

    /**
     * Returns false without showing anything when title is null or no container is found; a null
     * variant defaults to SHORT.
     */
    override fun show(): Boolean {
        val title = title ?: return false
        val container = findContainer() ?: return false
        val duration = variant ?: SnackbarDuration.SHORT

        snackbar.show(
            container = container,
            messageText = title,
            duration = duration.toSnackbarDuration(),
            actionLabel = key,
            actionCallback = { onActionClick(it as View) },
            actionIconRes = iconRes
        )
        // A null dismiss reason reaches onDismissed as null rather than being mapped.
        snackbar.setOnDismissedListener {
            onDismissed(it?.mapDismissEvent())
        }
        snackbar.setOnShownListener(::onShown)
        return true
    }

    private fun SnackbarDuration.toSnackbarDuration(): Duration {
        return when(this) {
            SnackbarDuration.LONG -> Duration.LONG
            SnackbarDuration.SHORT -> Duration.SHORT
            SnackbarDuration.INDEFINITE -> Duration.INDEFINITE
        }
    }

    private fun DismissEvent.mapDismissEvent(): DismissReason {
        return when(this) {
            DismissEvent.ACTION_BUTTON_CLICK -> DismissReason.ACTION_BUTTON_CLICK
            DismissEvent.REPLACED_BY_NEW_SNACKBAR -> DismissReason.REPLACED_BY_NEW_MESSAGE
            DismissEvent.MANUAL_DISMISS -> DismissReason.MANUAL_DISMISS
            DismissEvent.USER_SWIPE -> DismissReason.USER_SWIPE
            DismissEvent.TIMEOUT -> DismissReason.TIMEOUT
        }
    }
}
