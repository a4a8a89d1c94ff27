/*
 * Error callback that logs one fixed fatal message and leaves the throwable unused.
 */
package com.solvirel.app.audiobooks.armadillo

import app.injection2.Log

internal object DrmCheckErrorHandler: (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Log.fatal("Unable to check DRM after PMP status change")
}
