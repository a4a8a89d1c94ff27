/*
 * Applies redactions to a document without a layout of its own and hands the result to the hosting
 * PdfUi. With a target URI, it writes a redacted copy there and opens that copy as an extra
 * visible document. Without one, it saves the document with redactions applied, reopens it from
 * its sources and shows it in place. uiReadySubject is true between onStart and onStop, and every
 * result or failure handler waits for its first true value, so work that ends while the host is
 * stopped waits until the host starts again. Callers go through start, which fills the fields
 * before the fragment is committed.
 */
package com.pspdfkit.internal.ui.redaction

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pspdfkit.R
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.internal.RedactionSourceHelpers
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.ui.DocumentDescriptor
import com.pspdfkit.ui.PdfActivity
import com.pspdfkit.ui.PdfUi
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.document.editor.DocumentEditorProgressDialog
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Headless fragment that applies redactions to a document while showing a progress dialog,
 * and then shows the redacted document in the hosting [PdfUi].
 */
internal class RedactionProcessorFragment : Fragment() {

    /**
     * Set in onStart and cleared in onStop; the result handlers read it on the main thread and
     * skip UI work when it is null.
     */
    private var pdfUi: PdfUi? = null
    /**
     * Filled in by startProcessing before the commit and cleared by finish. If it is null when
     * onCreate or onStart runs, for example on a fresh instance that start never filled, the
     * fragment removes itself.
     */
    private var document: InternalPdfDocument? = null
    /**
     * Chooses the path in onCreate: non-null means save to this URI, and null means apply and
     * reload in place.
     */
    private var targetUri: Uri? = null

    /** Emits whether the [PdfUi] is currently available. */
    private val uiReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Shown in onCreateView and dismissed by finish, except when showApplyFailure puts the error
     * dialog in its place.
     */
    private val progressDialog: DocumentEditorProgressDialog = DocumentEditorProgressDialog()
    private val disposables = CompositeDisposable()

    companion object {
        private const val FRAGMENT_TAG = "RedactionProcessorFragment"

        fun start(activity: AppCompatActivity, document: InternalPdfDocument, targetUri: Uri) {
            startProcessing(activity, document, targetUri)
        }

        fun start(activity: AppCompatActivity, document: InternalPdfDocument) {
            startProcessing(activity, document)
        }

        // Returns without doing anything if a fragment with FRAGMENT_TAG is already attached, so
        // only one redaction runs per activity. Inputs are set as fields rather than arguments, so
        // they survive configuration changes only because the instance is retained.
        private fun startProcessing(activity: AppCompatActivity, document: InternalPdfDocument, targetUri: Uri? = null) {
            if (isProcessorRunning(activity)) return
            val processor = RedactionProcessorFragment()
            processor.document = document
            processor.targetUri = targetUri
            activity.supportFragmentManager
                .beginTransaction()
                .add(processor, FRAGMENT_TAG)
                .commit()
        }

        private fun isProcessorRunning(activity: AppCompatActivity): Boolean {
            return activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) != null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the fragment around when the configuration changes.
        retainInstance = true
        // No document means there is nothing to process, so the fragment removes itself without
        // starting any work.
        if (document == null) {
            finish()
            return
        }
        if (targetUri != null) {
            saveRedactedDocument(document!!, targetUri!!)
        } else {
            applyRedactionsAndReload(document!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        progressDialog.showIndeterminateProgressDialog(requireContext(), R.string.pspdf__redaction_redacting)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Assumes the host is a FragmentActivity.
        val host = context as FragmentActivity
        // get a reference to the pdfUi.
        if (host is PdfActivity) {
            pdfUi = host
            uiReadySubject.onNext(true)
        }

        if (pdfUi == null) {
            // When the host is not a PdfActivity, the host must hold a PdfUiFragment among its
            // fragments, because first throws if none matches.
            pdfUi = host.supportFragmentManager.fragments.first { it is PdfUiFragment } as PdfUiFragment
            uiReadySubject.onNext(true)
        }

        if (document == null) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Signals that the UI is gone before the reference is dropped.
        uiReadySubject.onNext(false)
        // Emitting false before dropping the reference keeps any handler that is already waiting
        // from running against a stopped UI.
        pdfUi = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Waits for the first true from uiReadySubject, then on the main thread opens the file at uri
     * with the original document's password and makes it the visible document. The fragment
     * finishes whether or not the UI was there.
     */
    private fun addRedactedDocument(document: PdfDocument, uri: Uri) {
        disposables.add(
            uiReadySubject
                .filter(ReadyPredicate)
                .firstElement()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ready ->
                        val ui = pdfUi
                        if (ready && ui != null) {
                            // The copy is opened with the same password as its source, since the
                            // redacted output keeps that document's protection.
                            val descriptor = DocumentDescriptor.fromUri(uri, document.documentSource.password)
                            ui.documentCoordinator.addDocument(descriptor)
                            ui.documentCoordinator.setVisibleDocument(descriptor)
                        }
                        finish()
                    },
                    { throwable ->
                        PdfLog.w("PSPDF.RedactProcessFrag", throwable, "Document couldn't be redacted.")
                        showApplyFailure()
                    },
                    { finish() }
                )
        )
    }

    /**
     * Opens the URI for writing and builds a task that applies the redactions. A
     * FileNotFoundException becomes an error Completable, which leads to showApplyFailure.
     */
    private fun processDocumentToUri(uri: Uri, document: PdfDocument): CompletableSource? {
        var outputStream: OutputStream?
        try {
            outputStream = requireContext().contentResolver.openOutputStream(uri, "w")
        } catch (e: FileNotFoundException) {
            return Completable.error(e)
        }

        val processorTask = PdfProcessorTask
            .fromDocument(document)
            .applyRedactions()

        // ignoreElements drops the progress updates, so the result completes only once the whole
        // document has been written.
        return if (outputStream != null) PdfProcessor.processDocumentAsync(processorTask, outputStream).ignoreElements() else null
    }

    /**
     * defer runs processDocumentToUri at subscription time on the io scheduler, so the stream is
     * opened and written off the main thread. On success, addRedactedDocument then waits for the
     * UI.
     */
    private fun saveRedactedDocument(document: PdfDocument, targetUri: Uri) {
        disposables.add(
            Completable
                .defer { processDocumentToUri(targetUri, document) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { addRedactedDocument(document, targetUri) },
                    fun(throwable: Throwable) {
                        PdfLog.w("PSPDF.RedactProcessFrag", throwable, "Document couldn't be redacted.")
                        showApplyFailure()
                    }
                )
        )
    }

    /**
     * Replaces the coordinator's current document with the reloaded one on the main thread once
     * the UI is ready.
     */
    private fun showRedactedDocument(document: InternalPdfDocument) {
        disposables.add(
            uiReadySubject
                .filter(ReadyPredicate)
                .firstElement()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ready ->
                        val ui = pdfUi
                        if (ready && ui != null) {
                            // setDocument may reset the page, so the current index is read first
                            // and restored afterwards. For example, a reader on page 12 stays on
                            // page 12.
                            val pageIndex = ui.pageIndex
                            ui.documentCoordinator.setDocument(DocumentDescriptor.fromDocument(document))
                            ui.pageIndex = pageIndex
                        }
                        finish()
                    },
                    { throwable ->
                        PdfLog.w("PSPDF.RedactProcessFrag", throwable, "Document couldn't be redacted.")
                        showApplyFailure()
                    },
                    { finish() }
                )
        )
    }

    /**
     * Saves the document in place with setApplyRedactions(true), then reopens it from its own
     * sources. Each step runs only after the one before succeeds, and any error, from the save
     * onward, goes to showApplyFailure.
     */
    private fun applyRedactionsAndReload(document: InternalPdfDocument) {
        val saveOptions = document.createSaveOptions(false)
        saveOptions.setApplyRedactions(true)
        disposables.add(
            document
                .saveAsync(saveOptions)
                .flatMap {
                    PdfDocumentLoader.openDocumentsAsync(
                        requireContext(),
                        document.documentSources
                    )
                }
                .flatMap(RedactionSourceMapper)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { doc -> showRedactedDocument(doc as InternalPdfDocument) },
                    { t ->
                        PdfLog.w("PSPDF.RedactProcessFrag", t, "Document couldn't be redacted.")
                        showApplyFailure()
                    }
                )
        )
    }

    /**
     * Clears the inputs so that a later onStart does not repeat work, removes the fragment if it
     * is still attached, and by default dismisses the progress dialog.
     */
    private fun finish(dismissDialog: Boolean = true) {
        document = null
        targetUri = null
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        if (dismissDialog) {
            progressDialog.dismiss()
        }
    }

    /**
     * Waits for an attached UI before showing the error dialog, so the dialog is never shown
     * against a stopped host. If the UI is gone by then, the fragment just finishes.
     */
    private fun showApplyFailure() {
        disposables.add(
            uiReadySubject
                .filter(ApplyPredicate)
                .firstElement()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ready ->
                        if (ready && pdfUi != null) {
                            progressDialog.showErrorDialog(requireContext(), R.string.pspdf__redaction_apply_dialog_failed)
                            // The error dialog has taken the place of the progress dialog, so
                            // finish must not dismiss it.
                            finish(dismissDialog = false)
                        } else {
                            finish()
                        }
                    },
                    { finish() },
                    { finish() }
                )
        )
    }

    /**
     * Passes only true values, so the failure handler waits until a PdfUi is attached.
     */
    private object ApplyPredicate : Predicate<Boolean> {
        @Throws(Exception::class)
        override fun test(b: Boolean): Boolean = b
    }

    private object ReadyPredicate : Predicate<Boolean> {
        @Throws(Exception::class)
        override fun test(b: Boolean): Boolean = b
    }

    /**
     * Runs prepareDocument for the document's uid and page count, and only after that completes
     * emits the same document unchanged.
     */
    private object RedactionSourceMapper : Function<PdfDocument, SingleSource<PdfDocument>> {
        @Throws(Exception::class)
        override fun apply(originalDocument: PdfDocument): SingleSource<PdfDocument> {
            return RedactionSourceHelpers.getInstance()
                .prepareDocument(originalDocument.uid, originalDocument.pageCount)
                .andThen(Single.just<PdfDocument>(originalDocument))
        }
    }
}
