/*
 * Resolves the currently open document from the repository's storage flow, then either sends the
 * user to the account sign-up flow or records which notes are selected and opens a notes screen.
 * execute picks the branch from the isTablet check and the kind of selection.
 * navigateToNotesBookmarks chooses between two destinations and turns the navigator's boolean into
 * a result. The upload state is written to the shared repository before navigating, and a
 * DataException from any step becomes PreconditionFailedResult.
 */
package app.notes2

import app.annotation.NoteSelection
import app.annotation.NoteSelection.NavResult
import app.annotation.NoteSelection.NoteSelectionBase
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.model.AudioPlayerVersion
import app.model.AuthFlow
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.EventParam
import app.model.PaywallTrigger
import app.model.ScreenName
import app.model.UploadState
import app.reader.errors.DataException
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * Navigates to the notes and bookmarks screen for the current document, or to the sign-up
 * flow when the user may not open it yet.
 */
internal class NavigateToNotesBookmarksUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<NoteSelectionBase, NavResult>(logger), NoteSelection {

    override val name = "CaseToNavigateNotesBookmarks"
    override val fallback = NavResult.PreconditionFailedResult

    override suspend fun execute(
        params: NoteSelectionBase,
    ): NavResult {
        try {
            // first() takes only the current emission of the storage flow; currentDoc is null when
            // no document is open, which also makes docId null below.
            val currentDoc = dataGateway.fetchStorage().first()
            // Without it, the user is sent to the sign-up flow instead.
            if (!dataGateway.isTablet()) {
                val openNotesBookmarkDestination = NavigationDestinations.AccountFlow(
                    screenName = ScreenName.READER,
                    paywallTrigger = PaywallTrigger.HIGHLIGHT_TEXT,
                    authFlow = AuthFlow.SIGNUP,
                    docId = currentDoc?.id,
                    offerSubscription = false
                )
                siteNavigator.navigateTo(openNotesBookmarkDestination)
                // This branch reports PreconditionFailedResult even though a navigation was
                // issued, and the boolean from navigateTo is not checked here.
                return NavResult.PreconditionFailedResult
            } else {
                when (params) {
                    is NoteSelectionBase.NotesForIds -> {
                        // The ids are stored as upload state, and navigation still happens when
                        // currentDoc is null.
                        dataGateway.setUploadState(UploadState(params.ids))
                        return navigateToNotesBookmarks(currentDoc)
                    }
                    NoteSelectionBase.AllNotes -> {
                        // We want to clear the upload state and then navigate.
                        dataGateway.setUploadState(null)
                        return navigateToNotesBookmarks(currentDoc)
                    }
                    NoteSelectionBase.AllNotesForContent -> {
                        // We want to clear any existing upload state and navigate only when a document is open.
                        dataGateway.setUploadState(null)
                        if (currentDoc != null) {
                            return navigateToNotesBookmarks(currentDoc)
                        } else {
                            // No navigation and no upload state beyond the cleared one happen in
                            // this case.
                            return NavResult.NoBookResult
                        }
                    }
                }
            }
        } catch (error: DataException) {
            // Because the check is "!= true", logging is skipped only when unableToReachServer is
            // explicitly true; a null failureInformation or null flag is still logged.
            if (error.failureInformation?.unableToReachServer != true) {
                // The logged throwable is error.cause, not the DataException itself.
                logger.log(name, "Unknown issue trying to navigate to notes+bookmarks", error.cause)
            }

            return NavResult.PreconditionFailedResult
        }
    }

    private suspend fun navigateToNotesBookmarks(currentContent: ContentInfo?): NavResult {
        // A null document gives a null format, which never equals AUDIO, so it always falls
        // through to the plain NotesBookmarks destination.
        val contentType = currentContent?.cover
        val destination = if (
            dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) && contentType == DocumentFormat.AUDIO
        ) {
            val params = mapOf(
                EventParam.DOC_ID.value to currentContent?.id,
                EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                EventParam.PAGE.value to "audio_player",
                EventParam.READER_VERSION.value to audioController.getTitle()
            )
            // The analytics event is logged only for the compose destination, before the
            // navigation result is known.
            analytics.logEvent("ANNOTATIONS_OPEN_CLICK", params)
            NavigationDestinations.NotesBookmarksCompose
        } else {
            NavigationDestinations.NotesBookmarks
        }

        val result = siteNavigator.navigateTo(destination)
        // A true from navigateTo maps to SuccessResult and false to NavFailed, so a refused
        // navigation is distinguished from the precondition failures in execute.
        return if (result) {
            NavResult.SuccessResult
        } else {
            NavResult.NavFailed
        }
    }
}
