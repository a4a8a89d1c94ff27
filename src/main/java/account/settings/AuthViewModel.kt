/*
 * Holds the account screen's actions. Each public method launches a coroutine that hands its
 * arguments to one injected use case. The login and sign-up handlers also turn that use case's
 * result into an AuthEvent and post it to state. Dependencies are filled through the service
 * locator during construction, so every lateinit field is set before any method can run.
 * resetState puts state back to NONE once an event has been handled.
 */
package account.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.Fetcher
import app.checkout.Navigator
import app.checkout.RoutePair
import app.di3.DefaultDispatcher
import app.di3.MainDispatcher
import app.di3.ServiceLocator
import app.docs.filter.SaveOutcome
import kotlinx.coroutines.launch
import app.model.AccountFlowAnalyticsData
import app.model.AuthFlow
import app.model.PageName
import app.model.PaywallTrigger
import app.model.ViewSource
import blocking.BlockDialog
import follow2.FollowContract
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.checkout.LandingHolder
import kotlin.coroutines.CoroutineContext

class AuthViewModel : ViewModel() {

    @Inject
    internal lateinit var caseToBlockUser: BlockDialog

    @Inject
    lateinit var caseToAddDocPrilaRix: SaveOutcome

    @Inject
    lateinit var caseToFollowItem: FollowContract

    @Inject
    lateinit var caseToNavigateSignUpOptions: RoutePair

    @Inject
    lateinit var caseToNavigateLoginOptions: Fetcher

    @Inject
    lateinit var caseOpenLandingPage: LandingHolder

    @Inject
    lateinit var caseAccountFlowOpened: Navigator

    @Inject
    @DefaultDispatcher
    lateinit var defaultDispatcher : CoroutineContext

    @Inject
    @MainDispatcher
    lateinit var mainDispatcher : CoroutineContext

    /**
     * Values exposed through state; NONE is the resting value, set at creation and by resetState.
     */
    enum class AuthEvent {
        NONE,
        ERROR,
        EXIT,
        AUTH0_LOGIN_SUCCESS
    }

    private val mutableState = MutableLiveData(AuthEvent.NONE)
    val state: LiveData<AuthEvent> = mutableState

    init {
        // Fills every @Inject field at construction; reading one the locator did not set throws
        // UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this as AuthViewModel)
    }


    fun followItem(documentId: Int) {
        viewModelScope.launch {
            caseToFollowItem.launch(
                FollowContract.FollowInputParams(
                    documentId,
                    ViewSource.ACCOUNT_PAGE
                )
            )
        }
    }

    fun openLandingPage(
        landingPage: AuthFlow,
        action: PaywallTrigger,
        analyticsData: AccountFlowAnalyticsData
    ) {
        viewModelScope.launch {
            // resolve runs on the default dispatcher, but the launch is tied to viewModelScope, so
            // the work is cancelled when the view model is cleared.
            withContext(defaultDispatcher) {
                caseAccountFlowOpened.resolve(
                    landingPage,
                    action,
                    analyticsData
                )
            }
        }
    }

    fun blockUser(userId: Int) {
        // Launches in a new scope on the main dispatcher rather than viewModelScope, so this
        // request is not cancelled when the view model is cleared.
        CoroutineScope(mainDispatcher).launch {
            caseToBlockUser.launch(
                BlockDialog.BlockDialogAction.DialogPrompt(
                    userId
                )
            )
        }
    }

    private fun addToPrilaRix(docId: Int) {
        viewModelScope.launch {
            caseToAddDocPrilaRix.launch(
                SaveOutcome.SavedOutcome.SavedByDocId(
                    docId,
                    false,
                    PageName.login
                )
            )
        }
    }

    fun addToLibraryIfValid(docId: Int) {
        // Ids of zero or below are dropped: docId 0 launches nothing, while 42 saves document 42
        // through addToPrilaRix.
        if (docId > 0) addToPrilaRix(docId)
    }

    fun handleLoginOption(action: PaywallTrigger, analyticsData: AccountFlowAnalyticsData) {
        // This runs off the main thread, so results go out through postValue. Observers receive
        // the value later on the main thread, and if several posts arrive before delivery, only
        // the last is seen.
        CoroutineScope(Dispatchers.Default).launch {
            when (caseToNavigateLoginOptions.resolve(
                action,
                analyticsData
            )) {
                // Load leaves state unchanged; Finish maps to ERROR, Save to AUTH0_LOGIN_SUCCESS
                // and Begin to EXIT.
                Fetcher.Step.Load -> Unit
                Fetcher.Step.Finish -> mutableState.postValue(AuthEvent.ERROR)
                Fetcher.Step.Save -> mutableState.postValue(AuthEvent.AUTH0_LOGIN_SUCCESS)
                Fetcher.Step.Begin -> mutableState.postValue(AuthEvent.EXIT)
            }
        }
    }

    fun handleSignUpOption(action: PaywallTrigger, analyticsData: AccountFlowAnalyticsData) {
        CoroutineScope(Dispatchers.IO).launch {
            when (caseToNavigateSignUpOptions.launch(
                RoutePair.Params(
                    action,
                    analyticsData
                )
            )) {
                // Same mapping as the login handler, run on the IO dispatcher: Quaternary leaves
                // state as is, Tertiary is ERROR, Primary is AUTH0_LOGIN_SUCCESS and Secondary is
                // EXIT.
                RoutePair.Kind.Quaternary -> Unit
                RoutePair.Kind.Tertiary -> mutableState.postValue(AuthEvent.ERROR)
                RoutePair.Kind.Primary -> mutableState.postValue(AuthEvent.AUTH0_LOGIN_SUCCESS)
                RoutePair.Kind.Secondary -> mutableState.postValue(AuthEvent.EXIT)
            }
        }
    }

    fun resetState() {
        // Sets the value directly, unlike the handlers' postValue, so it must be called on the
        // main thread.
        mutableState.value = AuthEvent.NONE
    }

}
