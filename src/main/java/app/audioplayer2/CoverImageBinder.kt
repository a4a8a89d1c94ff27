/*
 * Decides whether the player screen has room for the book cover and loads it if so. Tablet layouts
 * load at once. Phones wait for the first pre-draw after the controls are laid out and compare the
 * free space above them with the cover dimension. The caller's failure callback runs only in the
 * phone layout, with the preview container showing.
 */
package app.audioplayer2

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import app.extensions.needsSpecialReader
import app.resources.BoolResources
import app.resources.DimenRes
import com.solvirel.app.ui.OldThumbnailView
import document.model.Document2

class CoverImageBinder(
    private val fragment: Fragment,
    private val document: Document2,
    private val bookImage: OldThumbnailView,
    private val rootView: View,
    private val audioplayerControls: View,
    private val previewContainer: View,
    private val remainingProgress: View
) {
    private val isTabletLayout = fragment.resources.getBoolean(BoolResources.tabletLayout)
    private val coverSize = fragment.resources.getDimensionPixelSize(DimenRes.coverSize)

    fun loadCoverWhenLaidOut(onLoadFailure: () -> Unit) {
        if (isTabletLayout) loadCover(onLoadFailure)
        else audioplayerControls.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // A top of 0 or less means the controls are not positioned yet. Returning true
                // lets drawing continue, and the listener stays registered for the next pass.
                if (audioplayerControls.top <= 0) return true

                // Example: root 1800 px, controls 600 px, preview container bottom 700 px gives
                // 500 px free. With a cover size of 400 the cover loads; with 600 it is hidden.
                val freeSpace =
                    if (previewContainer.visibility == View.VISIBLE) rootView.height - audioplayerControls.height - previewContainer.bottom
                    else rootView.height - audioplayerControls.height - remainingProgress.bottom

                if (freeSpace >= coverSize) loadCover(onLoadFailure)
                else bookImage.visibility = View.GONE

                // The listener is removed after the first real measurement, so later layout
                // changes never re-decide cover visibility.
                audioplayerControls.viewTreeObserver.removeOnPreDrawListener(this)

                return true
            }
        })
    }

    private fun loadCover(onLoadFailure: () -> Unit) {
        bookImage.visibility = View.VISIBLE
        bookImage.setImageLoadCompletionListener { isSuccess: Boolean? ->
            onLoadResult(onLoadFailure, isSuccess)
        }

        bookImage.setSizeMode(
            if (document.needsSpecialReader()) OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_HEIGHT_OF_BOOK
            else OldThumbnailView.ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT
        )

        bookImage.setDocument(document)
    }

    private fun onLoadResult(onLoadFailure: () -> Unit, success: Boolean?) {
        // Only an explicit false counts as failure; a null result is ignored. The fragment must
        // still be added, so the callback never runs against a detached fragment.
        if (success == false && fragment.isAdded && previewContainer.visibility == View.VISIBLE && !isTabletLayout) {
            onLoadFailure()
        }
    }
}
