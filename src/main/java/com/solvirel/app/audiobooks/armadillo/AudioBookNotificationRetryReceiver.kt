package com.solvirel.app.audiobooks.armadillo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di3.ServiceLocator

/** Receives the retry action of AudiobookNotifier's error notification, with the "doc_id" extra. */
class AudioBookNotificationRetryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ServiceLocator.get().inject(this)
    }
}
