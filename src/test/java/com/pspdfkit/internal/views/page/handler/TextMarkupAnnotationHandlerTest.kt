/*
 * Checks that the underline handler turns a text selection into an annotation whose rects are the
 * selection's line rectangles and whose bounding box is their union. The host ignores editor
 * requests.
 */
package com.pspdfkit.internal.views.page.handler

import android.app.Application
import android.graphics.RectF
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextMarkupAnnotationHandlerTest {

    @Test
    fun anUnderlineCoversTheSelectedText() {
        val host = object : SpecialModeHandler {
            override fun showAnnotationEditor(annotation: Annotation) {}
        }
        // Two line rects: the union takes left 10 and top 20 from the first rect, right 110 from
        // the first and bottom 46 from the second.
        val selection = listOf(RectF(10f, 20f, 110f, 32f), RectF(10f, 34f, 60f, 46f))

        val underline = UnderlineAnnotationHandler(host, AnnotationToolVariant("default")).createAnnotation(selection)!!

        assertEquals(selection, underline.rects)
        assertEquals(RectF(10f, 20f, 110f, 46f), underline.boundingBox)
    }
}
