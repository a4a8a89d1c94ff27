/*
 * Shows a toast through the injected MessageEventHandler, using the message and duration that
 * subclasses supply. show returns false and displays nothing when message is null. A null or
 * non-LONG duration falls back to the short length.
 */
package com.solvirel.presentationia.messages

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.discovery.events.InjectHandler
import app.model.ChapterLength
import app.messaging.MessageEventHandler
import app.messaging.MessageEventHandler.Duration

/**
 * Shows a toast built from message and duration.
 */
abstract class ToastPresenter(private val contextProvider: ToastContextProvider) {

    interface ToastContextProvider {

        val activity: FragmentActivity?
        val arguments: Bundle?
    }

    protected lateinit var toast: MessageEventHandler

    init {
        InjectHandler.getComponent().injectToastPresenter(this)
    }

    abstract val message: String?

    abstract val duration: ChapterLength?

    fun show(): Boolean {
        return message?.let {
            toast.display(it, duration?.toDuration() ?: Duration.SHORT)
            true
        } ?: false
    }

    /**
     * Only ChapterLength.LONG maps to the long length; any other value gives SHORT.
     */
    private fun ChapterLength.toDuration(): Duration = if (this == ChapterLength.LONG) {
        Duration.LONG
    } else {
        Duration.SHORT
    }

}
