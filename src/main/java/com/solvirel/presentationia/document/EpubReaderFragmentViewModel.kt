/*
 * Holds the EPUB reader's injected collaborators and the LiveData that the top-level functions
 * below read and write; those functions take the view model as an argument. collectDownloadStatus
 * launches on viewModelScope in the injected coroutineContext and hands each status to
 * downloadStatusCollector. The progress and completion functions post onto downloadState,
 * dictionaryReady and screenWakeMode. dictionaryDownloadState merges downloadState and
 * readerAvailability through two publishers, each given both the mediator and this view model.
 */
package com.solvirel.presentationia.document

import android.content.res.Resources
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.AnnotationAction
import app.annotation.AudioPageState
import app.annotation.DeleteAnnotationsAction
import app.annotation.EditAction
import app.annotation.NoteCreation
import app.annotation.NoteSelection
import app.annotation.ReaderState
import app.di3.ServiceLocator
import app.dictionary.lookup.DictionaryIntent
import app.dictionary.lookup.WordSearchContract
import app.document.state.AccountFlowNavigation
import app.document.state.DocumentRequest
import app.document.state.PageViewActions
import app.document.state.ReviewState
import app.document.state.UnlockDocumentContract
import app.model.DownloadState as DownloadStage
import app.model.EpubFullDocument
import app.offline.download.DownloadStatus
import app.offline.download.ToggleStatus
import app.reader.ReaderSelectionSource
import app.reader.epub.ReaderSelectionCallback
import app.reader.events.BookNavigation
import app.reader.events.DisplaySettings
import app.reader.events.GarteVoContract
import app.reader.events.NavigationCommand
import app.reader.events.ReaderEventGroupD
import app.reader.events.ReaderEventGroupE
import app.reader.events.ReaderEventGroupG
import app.reader.events.ReaderEventGroupH
import app.reader.events.ReaderEventGroupJ
import app.reader.events.SelectionContract
import app.reader.events.SetReaderLineSpacingPort
import app.reader.events.ShouldDisplayUseCase
import app.ui.model.ScreenWakeMode
import app.ui.state.UiState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import reader.navigation.EpubContentAction
import reader.navigation.EpubPositionAction
import reader.navigation.ReaderNavigation

/**
 * State of the EPUB reader screen. It injects itself when created, and DaggerAppComponent sets its
 * use cases through DocumentMembersInjector; the dictionary download state shown in the reader is the
 * latest download state while a document is open and the reader is available, else hidden.
 */
class EpubReaderFragmentViewModel : ViewModel() {

    /**
     * Kotlin runs initialisers in declaration order, so this runs before the LiveData fields below
     * exist. Injection reaches the lateinit fields; a value injected into a later field that has
     * an initialiser would be replaced by that initialiser.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if read before injection
     * fills it.
     */
    lateinit var unlockDocumentContract: UnlockDocumentContract
    lateinit var dictionaryIntent: DictionaryIntent
    lateinit var documentRequest: DocumentRequest
    internal lateinit var garteVoContract: GarteVoContract
    lateinit var epubContentAction: EpubContentAction
    lateinit var displaySettings: DisplaySettings
    lateinit var audioPageState: AudioPageState
    /**
     * Context added to viewModelScope when collectDownloadStatus starts collecting.
     */
    lateinit var coroutineContext: CoroutineContext
    lateinit var readerSelectionCallback: ReaderSelectionCallback
    lateinit var logger: Logger2
    lateinit var resources: Resources
    lateinit var wordSearchContract: WordSearchContract
    lateinit var annotationAction: AnnotationAction
    lateinit var deleteAnnotationsAction: DeleteAnnotationsAction
    /**
     * Launched with Unit to get the flow of dictionary download statuses that
     * collectDownloadStatus collects.
     */
    lateinit var downloadStatus: DownloadStatus
    internal lateinit var selectionContract: SelectionContract
    lateinit var reviewState: ReviewState
    internal lateinit var readerEventGroupD: ReaderEventGroupD
    /**
     * EpubReaderFragment launches this with Unit when the viewer reports a scroll past the page's
     * bounds.
     */
    internal lateinit var readerEventGroupE: ReaderEventGroupE
    lateinit var editAction: EditAction
    lateinit var noteSelection: NoteSelection
    /**
     * EpubReaderFragment launches this with RedownloadCheckInput on a back press.
     */
    lateinit var readerNavigation: ReaderNavigation
    lateinit var shouldDisplayUseCase: ShouldDisplayUseCase
    internal lateinit var readerEventGroupG: ReaderEventGroupG
    internal lateinit var readerEventGroupH: ReaderEventGroupH
    internal lateinit var navigationCommand: NavigationCommand
    internal lateinit var readerEventGroupJ: ReaderEventGroupJ
    lateinit var accountFlowNavigation: AccountFlowNavigation
    lateinit var bookNavigation: BookNavigation
    lateinit var pageViewActions: PageViewActions
    lateinit var epubPositionAction: EpubPositionAction
    lateinit var uiState: UiState
    lateinit var readerState: ReaderState
    lateinit var noteCreation: NoteCreation
    lateinit var setReaderLineSpacingPort: SetReaderLineSpacingPort
    lateinit var readerSelectionSource: ReaderSelectionSource
    lateinit var toggleStatus: ToggleStatus

    /**
     * Null until something assigns it, so readers going through chapterDocument(vm) must handle
     * null.
     */
    internal var chapterDocument: EpubFullDocument? = null
    /**
     * Posted by the progress and completion functions, exposed through downloadStateLiveData, and
     * a source of dictionaryDownloadState.
     */
    internal val downloadState = MutableLiveData<DownloadState>()
    internal val dictionaryReady = MutableLiveData<Boolean>()
    /**
     * Feeds dictionaryDownloadState together with downloadState.
     */
    internal val readerAvailability = MutableLiveData<Boolean>()
    internal val screenWakeMode = MutableLiveData<ScreenWakeMode>()

    /**
     * A MediatorLiveData observes its sources only while it has active observers itself, so the
     * publishers run only while something observes it.
     */
    val dictionaryDownloadState = MediatorLiveData<DownloadState>().apply {
        addSource(downloadState, EpubStatePublisher(this, this@EpubReaderFragmentViewModel))
        addSource(readerAvailability, ReaderAvailabilityPublisher(this, this@EpubReaderFragmentViewModel))
    }
}

/**
 * These top-level accessors give code outside the class the internal fields, given the view model.
 */
internal fun chapterDocument(vm: EpubReaderFragmentViewModel) = vm.chapterDocument

internal fun downloadStateLiveData(vm: EpubReaderFragmentViewModel) = vm.downloadState

internal fun dictionaryReadyLiveData(vm: EpubReaderFragmentViewModel) = vm.dictionaryReady

internal fun readerAvailabilityLiveData(vm: EpubReaderFragmentViewModel) = vm.readerAvailability

internal fun screenWakeModeLiveData(vm: EpubReaderFragmentViewModel) = vm.screenWakeMode

/**
 * Collects the dictionary download status until the returned job is cancelled.
 */
internal fun collectDownloadStatus(vm: EpubReaderFragmentViewModel): Job =
    vm.viewModelScope.launch(vm.coroutineContext) {
        // launch(Unit) supplies the flow. Collection lasts until the job is cancelled or the flow
        // ends, and each status goes to downloadStatusCollector in arrival order.
        vm.downloadStatus.launch(Unit).collect { downloadStatusCollector(vm, it) }
    }

internal fun onDictionaryDownloadCompleted(vm: EpubReaderFragmentViewModel) {
    // postValue may be called from any thread. The values reach observers later on the main
    // thread, and if several are posted to one LiveData before then, only the last is delivered.
    vm.dictionaryReady.postValue(true)
    vm.downloadState.postValue(DownloadState.Idle)
    vm.screenWakeMode.postValue(ScreenWakeMode.ALLOW_SCREEN_TO_TURN_OFF)
}

internal fun onDictionaryDownloadProgress(vm: EpubReaderFragmentViewModel, stage: DownloadStage, progressPercent: Float) {
    // A QUEUED stage always reports 0 whatever the percent: QUEUED with 35f posts Downloading(0f,
    // ""), while any other stage with 35f posts Downloading(35f, "").
    vm.downloadState.postValue(DownloadState.Downloading(if (stage == DownloadStage.QUEUED) 0f else progressPercent, ""))
}
