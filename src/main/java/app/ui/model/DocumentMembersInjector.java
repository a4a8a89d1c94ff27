/*
 * Sets each collaborator of an EpubReaderFragmentViewModel through one static method per field.
 * The collaborators cover document loading, display settings, annotations, notes, selection,
 * dictionary lookup, downloads, reviews, navigation, logging, Android Resources and a coroutine
 * context. Each method is a single assignment with no validation, so null is stored as given and a
 * second call overwrites the first. Because the view model is in a different package, every target
 * field has to be public, and renaming or hiding one breaks the matching method here. The methods
 * do not depend on each other and may run in any order.
 */
package app.ui.model;

import android.content.res.Resources;

import app.annotation.AudioPageState;
import app.annotation.AnnotationAction;
import app.annotation.DeleteAnnotationsAction;
import app.annotation.EditAction;
import app.annotation.NoteSelection;
import app.annotation.ReaderState;
import app.annotation.NoteCreation;
import app.document.state.AccountFlowNavigation;
import app.document.state.DocumentRequest;
import app.document.state.PageViewActions;
import app.document.state.ReviewState;
import app.document.state.UnlockDocumentContract;
import app.dictionary.lookup.DictionaryIntent;
import app.dictionary.lookup.WordSearchContract;
import app.offline.download.DownloadStatus;
import app.offline.download.ToggleStatus;
import app.reader.ReaderSelectionSource;
import app.reader.epub.ReaderSelectionCallback;
import app.reader.events.BookNavigation;
import app.reader.events.DisplaySettings;
import app.reader.events.GarteVoContract;
import app.reader.events.NavigationCommand;
import app.reader.events.ReaderEventGroupD;
import app.reader.events.ReaderEventGroupE;
import app.reader.events.ReaderEventGroupG;
import app.reader.events.ReaderEventGroupH;
import app.reader.events.ReaderEventGroupJ;
import app.reader.events.SelectionContract;
import app.reader.events.SetReaderLineSpacingPort;
import app.reader.events.ShouldDisplayUseCase;
import app.ui.state.UiState;
import com.solvirel.presentationia.document.EpubReaderFragmentViewModel;
import dagger.MembersInjector;
import kotlin.coroutines.CoroutineContext;
import logging.Logger2;
import reader.navigation.EpubContentAction;
import reader.navigation.EpubPositionAction;
import reader.navigation.ReaderNavigation;

public abstract class DocumentMembersInjector implements MembersInjector<EpubReaderFragmentViewModel> {
  public static void injectUnlockDocumentContract(EpubReaderFragmentViewModel instance,
      UnlockDocumentContract unlockDocumentContract) {
    // Stores a reference, not a copy, so the view model shares the passed UnlockDocumentContract
    // with whatever else holds it.
    instance.unlockDocumentContract = unlockDocumentContract;
  }

  public static void injectDictionaryIntent(EpubReaderFragmentViewModel instance,
      DictionaryIntent dictionaryIntent) {
    instance.dictionaryIntent = dictionaryIntent;
  }

  public static void injectDocumentRequest(EpubReaderFragmentViewModel instance,
      DocumentRequest documentRequest) {
    // DocumentRequest and the review, account-flow and page-view types injected below all come
    // from app.document.state.
    instance.documentRequest = documentRequest;
  }

  public static void injectGarteVoContract(EpubReaderFragmentViewModel instance,
      GarteVoContract garteVoContract) {
    // GarteVoContract comes from app.reader.events and is a different type from the
    // DocumentContract that ReaderMembersInjectorB gives GarteVoViewModel.
    instance.garteVoContract = garteVoContract;
  }

  public static void injectEpubContentAction(EpubReaderFragmentViewModel instance,
      EpubContentAction epubContentAction) {
    instance.epubContentAction = epubContentAction;
  }

  public static void injectDisplaySettings(EpubReaderFragmentViewModel instance,
      DisplaySettings displaySettings) {
    instance.displaySettings = displaySettings;
  }

  public static void injectAudioPageState(EpubReaderFragmentViewModel instance, AudioPageState audioPageState) {
    // AudioPageState is from app.annotation, the same package as the note and annotation actions
    // injected below.
    instance.audioPageState = audioPageState;
  }

  public static void injectContext(EpubReaderFragmentViewModel instance,
      CoroutineContext coroutineContext) {
    // Despite the method name, this takes a Kotlin CoroutineContext, not an Android Context, and
    // writes the coroutineContext field.
    instance.coroutineContext = coroutineContext;
  }

  public static void injectReaderSelectionCallback(EpubReaderFragmentViewModel instance,
      ReaderSelectionCallback readerSelectionCallback) {
    // ReaderSelectionCallback, SelectionContract and ReaderSelectionSource are three separate
    // types, each written to its own field by its own method.
    instance.readerSelectionCallback = readerSelectionCallback;
  }

  public static void injectLogger(EpubReaderFragmentViewModel instance, Logger2 logger) {
    // Logger2 is the same logger type that the other injectors in this package set on the search,
    // note and thumbnail view models.
    instance.logger = logger;
  }

  public static void injectResources(EpubReaderFragmentViewModel instance, Resources resources) {
    // The Resources object is kept as passed. Nothing in this method refreshes it if the
    // configuration later changes, so a new one has to be injected again.
    instance.resources = resources;
  }

  public static void injectWordSearchContract(EpubReaderFragmentViewModel instance,
      WordSearchContract wordSearchContract) {
    instance.wordSearchContract = wordSearchContract;
  }

  public static void injectAnnotationAction(EpubReaderFragmentViewModel instance,
      AnnotationAction annotationAction) {
    instance.annotationAction = annotationAction;
  }

  public static void injectDeleteAnnotationsAction(EpubReaderFragmentViewModel instance,
      DeleteAnnotationsAction deleteAnnotationsAction) {
    // The same DeleteAnnotationsAction type is what ReaderMembersInjector stores into
    // NoteCreationViewModel's deleteNote field.
    instance.deleteAnnotationsAction = deleteAnnotationsAction;
  }

  public static void injectDownloadStatus(EpubReaderFragmentViewModel instance,
      DownloadStatus downloadStatus) {
    // DownloadStatus and ToggleStatus both come from app.offline.download but go into separate
    // fields set by separate methods.
    instance.downloadStatus = downloadStatus;
  }

  public static void injectSelectionContract(EpubReaderFragmentViewModel instance,
      SelectionContract selectionContract) {
    instance.selectionContract = selectionContract;
  }

  public static void injectReviewState(EpubReaderFragmentViewModel instance,
      ReviewState reviewState) {
    instance.reviewState = reviewState;
  }

  public static void injectReaderEventGroupD(EpubReaderFragmentViewModel instance,
      ReaderEventGroupD readerEventGroupD) {
    // Each ReaderEventGroup type D, E, G, H and J has its own field. The distinct parameter types
    // stop one group from being assigned to another group's field.
    instance.readerEventGroupD = readerEventGroupD;
  }

  public static void injectReaderEventGroupE(EpubReaderFragmentViewModel instance,
      ReaderEventGroupE readerEventGroupE) {
    instance.readerEventGroupE = readerEventGroupE;
  }

  public static void injectEditAction(EpubReaderFragmentViewModel instance, EditAction editAction) {
    instance.editAction = editAction;
  }

  public static void injectNoteSelection(EpubReaderFragmentViewModel instance,
      NoteSelection noteSelection) {
    instance.noteSelection = noteSelection;
  }

  public static void injectReaderNavigation(EpubReaderFragmentViewModel instance,
      ReaderNavigation readerNavigation) {
    // ReaderNavigation, like EpubContentAction and EpubPositionAction, is imported from
    // reader.navigation rather than app.reader.events.
    instance.readerNavigation = readerNavigation;
  }

  public static void injectShouldDisplayUseCase(EpubReaderFragmentViewModel instance,
      ShouldDisplayUseCase shouldDisplayUseCase) {
    instance.shouldDisplayUseCase = shouldDisplayUseCase;
  }

  public static void injectReaderEventGroupG(EpubReaderFragmentViewModel instance,
      ReaderEventGroupG readerEventGroupG) {
    instance.readerEventGroupG = readerEventGroupG;
  }

  public static void injectReaderEventGroupH(EpubReaderFragmentViewModel instance,
      ReaderEventGroupH readerEventGroupH) {
    instance.readerEventGroupH = readerEventGroupH;
  }

  public static void injectNavigationCommand(EpubReaderFragmentViewModel instance,
      NavigationCommand navigationCommand) {
    // NavigationCommand is also the type that DocumentCursorMembersInjector stores into
    // SearchViewModel's navigateToBookPositionCase field.
    instance.navigationCommand = navigationCommand;
  }

  public static void injectReaderEventGroupJ(EpubReaderFragmentViewModel instance,
      ReaderEventGroupJ readerEventGroupJ) {
    instance.readerEventGroupJ = readerEventGroupJ;
  }

  public static void injectAccountFlowNavigation(EpubReaderFragmentViewModel instance,
      AccountFlowNavigation accountFlowNavigation) {
    instance.accountFlowNavigation = accountFlowNavigation;
  }

  public static void injectBookNavigation(EpubReaderFragmentViewModel instance,
      BookNavigation bookNavigation) {
    instance.bookNavigation = bookNavigation;
  }

  public static void injectPageViewActions(EpubReaderFragmentViewModel instance,
      PageViewActions pageViewActions) {
    instance.pageViewActions = pageViewActions;
  }

  public static void injectEpubPositionAction(EpubReaderFragmentViewModel instance,
      EpubPositionAction epubPositionAction) {
    instance.epubPositionAction = epubPositionAction;
  }

  public static void injectUiState(EpubReaderFragmentViewModel instance, UiState uiState) {
    // UiState is imported from app.ui.state, a sibling package of this one.
    instance.uiState = uiState;
  }

  public static void injectReaderState(EpubReaderFragmentViewModel instance,
      ReaderState readerState) {
    instance.readerState = readerState;
  }

  public static void injectNoteCreation(EpubReaderFragmentViewModel instance,
      NoteCreation noteCreation) {
    // NoteCreation is the type that ReaderMembersInjector stores under NoteCreationViewModel's
    // editNote field.
    instance.noteCreation = noteCreation;
  }

  public static void injectSetReaderLineSpacingPort(EpubReaderFragmentViewModel instance,
      SetReaderLineSpacingPort setReaderLineSpacingPort) {
    // SetReaderLineSpacingPort is kept apart from DisplaySettings, and each is written only by its
    // own method in this class.
    instance.setReaderLineSpacingPort = setReaderLineSpacingPort;
  }

  public static void injectReaderSelectionSource(EpubReaderFragmentViewModel instance,
      ReaderSelectionSource readerSelectionSource) {
    instance.readerSelectionSource = readerSelectionSource;
  }

  public static void injectToggleStatus(EpubReaderFragmentViewModel instance,
      ToggleStatus toggleStatus) {
    // Method order in this class carries no meaning, since none of the methods reads a field.
    instance.toggleStatus = toggleStatus;
  }
}
