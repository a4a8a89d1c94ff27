/*
 * Logs each token refresh failure as fatal under the AudioplayerPresenter tag, attaching the
 * throwable.
 */
package com.solvirel.app.audiobooks.armadillo

import app.injection2.Log

internal object RefreshFailureLogger: (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Log.fatalWithThrowable("AudioplayerPresenter", "Failed to refresh token after unlock", p1)
    }
}
