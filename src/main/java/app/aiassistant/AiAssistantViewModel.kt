/*
 * Backs the AI assistant web screen. checkAiAssistantAvailability asks the auth use case for web
 * credentials and publishes them through resultLiveDataView. If the request is cancelled, it shows
 * an error and returns to the home tab. The other methods forward page events: WebView errors go
 * to the logger, links become deep-link navigation, and save toggles go to the add or remove use
 * case. The injected fields are filled through the service locator in init, before any method can
 * be called.
 */
package app.aiassistant

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.settings.WebViewData
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.discovery.events.WebAuthState
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.model.PageName
import app.model.ReferrerSource
import app.model.TabDestination
import app.model.UiMessage
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation2.NavigationEvents
import state.DeeplinkEvents
import kotlin.coroutines.CoroutineContext

class AiAssistantViewModel(
    private val arguments: Bundle?
) : ViewModel() {

    /**
     * Only checkAiAssistantAvailability writes this; views observe the read-only
     * resultLiveDataView.
     */
    private val resultLiveData = MutableLiveData<WebViewData>()
    val resultLiveDataView: LiveData<WebViewData> = resultLiveData

    init {
        ServiceLocator.get().injectAiAssistantViewModel(this)
    }

    @Inject
    lateinit var ixveTraAiAssistant: WebAuthState

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @Inject
    lateinit var caseToNavigateGlobalTab: NavigationEvents

    @Inject
    lateinit var caseToAddDocPrilaRix: SaveOutcome

    @Inject
    lateinit var caseToRemoveDocPrilaRix: SaveParams

    @Inject
    lateinit var caseToNavigateDeepLink: state.DeeplinkEvents

    @Inject
    lateinit var logger: Logger2
    @Inject
    lateinit var mainDispatcher: CoroutineContext

    /**
     * Runs in its own scope on Dispatchers.Default rather than in viewModelScope, so the result is
     * published with postValue instead of setValue.
     */
    fun checkAiAssistantAvailability() = CoroutineScope(Dispatchers.Default).launch {

        // Any result other than success or cancellation reaches the empty else branch and has no
        // effect.
        ixveTraAiAssistant.launch(Unit).let { result ->
            when (result) {
                is WebAuthState.WebAuthResult.WebAuthSuccess -> {
                    resultLiveData.postValue(WebViewData(
                        result.authUrl,
                        result.authPostData,
                        result.assistantUrl,
                        result.authUsername,
                        result.authPassword
                    ))
                }
                // Shows the error message first, then switches to the home tab; nothing is posted
                // to the LiveData on this path.
                WebAuthState.WebAuthResult.WebAuthCancelled -> {
                    caseToNavigateSimpleDestination.launch(
                        NavigationDestinations.EphemeralMessage(type = UiMessage.SHOW_AI_ASSISTANT_ERROR)
                    )
                    caseToNavigateGlobalTab.launch(
                        NavigationEvents.NavigationInput(
                            tab = TabDestination.HomeTab()))
                }
                else -> {
                }
            }
        }

    }

    /**
     * Runs on the injected mainDispatcher, and a null description is also skipped. For example,
     * code 404 with "Not found" logs "Ai Assistant WebView Error - 404 - Not found", while a null
     * code is printed as "null".
     */
    fun logWebViewError(errorCode: Int?, description: String?) =
        CoroutineScope(mainDispatcher).launch {
            // Errors with code -2 are not logged
            if (description != null && errorCode != -2) {
                logger.error("AiAssistantViewModel", "Ai Assistant WebView Error - $errorCode - $description")
            }
        }

    /**
     * Hands the URL to the deep-link use case, tagged with the AI assistant referrer value.
     */
    fun navigateToUrl(url: String) = viewModelScope.launch {
        caseToNavigateDeepLink.launch(
            DeeplinkEvents.In(
                deeplink = url,
                referrer = ReferrerSource.REFERRER_AI_ASSISTANT.value
            )
        )
    }

    /**
     * True adds docId to the saved library and false removes it; both paths pass the ai_assistant
     * page name and ask for the toast.
     */
    fun setDocSaved(docId: Int, isSave: Boolean) = viewModelScope.launch {
        if (isSave) {
            // The rating dialog is turned off for saves made from this page.
            caseToAddDocPrilaRix.launch(
                SaveOutcome.SavedOutcome.SavedByDocId(
                    docId = docId,
                    ableToShowRatingDialog = false,
                    saveLibrarySource = PageName.ai_assistant,
                    showToast = true
                )
            )
        } else {
            caseToRemoveDocPrilaRix.launch(
                SaveParams.SaveParam.SaveParamsByDocId(
                    docId,
                    PageName.ai_assistant,
                    showToast = true
                )
            )
        }
    }

    companion object
}
