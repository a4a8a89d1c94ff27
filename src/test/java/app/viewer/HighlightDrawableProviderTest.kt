package app.viewer

import android.app.Application
import android.graphics.PointF
import annotation.bridge.LocalAnnotation
import app.pdf.PdfRect
import com.solvirel.dataia.room.model.AnnotationType
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HighlightDrawableProviderTest {

    // PDF points: y grows upward, so a rect's top is above its bottom.
    private fun highlight(id: Int, page: Int, vararg rects: PdfRect) =
        LocalAnnotation(id, 0, 7, page, 0, 10, AnnotationType.PDF_HIGHLIGHT, pdfRects = arrayOf(*rects))

    @Test
    fun tapSelectsTheHighlightUnderItAndClearsOnAMiss() {
        val provider = HighlightDrawableProvider()
        val upper = highlight(1, 2, PdfRect(10, 700, 300, 680), PdfRect(10, 675, 120, 655))
        val lower = highlight(2, 2, PdfRect(10, 400, 300, 380))
        provider.addHighlight(upper)
        provider.addHighlight(lower)

        // Second line of the upper highlight, then the lower one.
        assertSame(upper, provider.selectHighlightAt(2, PointF(50f, 665f)))
        assertSame(lower, provider.selectHighlightAt(2, PointF(200f, 390f)))
        assertSame(lower, provider.selectedHighlight)

        // Right of the upper highlight's short second line: same height, no hit, selection cleared.
        assertNull(provider.selectHighlightAt(2, PointF(200f, 665f)))
        assertNull(provider.selectedHighlight)

        // A page without highlights leaves the selection as it was.
        provider.selectHighlightAt(2, PointF(50f, 690f))
        assertNull(provider.selectHighlightAt(3, PointF(50f, 690f)))
        assertSame(upper, provider.selectedHighlight)

        provider.removeHighlight(upper)
        assertNull(provider.selectHighlightAt(2, PointF(50f, 690f)))
    }
}
