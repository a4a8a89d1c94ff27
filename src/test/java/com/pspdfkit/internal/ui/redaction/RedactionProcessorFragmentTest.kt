/*
 * Starts the redaction processor for a document from an activity hosting a PdfUiFragment and
 * checks the failure path: the failed-apply message appears in an alert dialog that stays open,
 * and the processor fragment is no longer in the fragment manager. The test idles the main looper
 * and sleeps in a loop until that message shows or five seconds pass, then asserts on the final
 * state.
 */
package com.pspdfkit.internal.ui.redaction

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pspdfkit.R
import com.pspdfkit.document.OutlineElement
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.utils.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedactionProcessorFragmentTest {

    // The stand-in's documents are read-only, so applying redactions to one fails.
    private val document = object : InternalPdfDocument {
        override fun getPageCount() = 1
        override fun getPageSize(pageIndex: Int) = Size(612f, 792f)
        override fun getOutline() = emptyList<OutlineElement>()
        override fun getUid() = "doc"
        override fun getPageBinding() = PageBinding.UNKNOWN
        override fun setPageBinding(pageBinding: PageBinding) {}
    }

    @Test
    fun failedRedactionLeavesTheErrorDialogAndRemovesTheProcessor() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because appcompat dialogs and widgets need an AppCompat
        // theme once the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        // commitNow adds the PdfUiFragment with empty arguments synchronously, so it exists before
        // the processor starts.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PdfUiFragment().apply { arguments = Bundle() })
            .commitNow()

        RedactionProcessorFragment.start(activity, document)
        val failed = activity.getString(R.string.pspdf__redaction_apply_dialog_failed)
        // The save fails on an io thread; the failure comes back to the main thread.
        val deadline = System.currentTimeMillis() + 5000
        while (shownMessage() != failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(failed, shownMessage())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The processor fragment is looked up by its tag, and null means it was removed after the
        // failure.
        assertNull(activity.supportFragmentManager.findFragmentByTag("RedactionProcessorFragment"))
    }

    /**
     * Returns the latest dialog's message text only when that dialog is an AlertDialog still
     * showing, otherwise null.
     */
    private fun shownMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)
            ?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
