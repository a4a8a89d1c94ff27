/*
 * Wraps the given progress in a ProgressUpdate and hands it to animateProgress.
 */
package app.preview2

import V.n0_2

internal suspend fun SimpleSheetCoroutine(progress: n0_2) {
    animateProgress(ProgressUpdate(progress))
}
