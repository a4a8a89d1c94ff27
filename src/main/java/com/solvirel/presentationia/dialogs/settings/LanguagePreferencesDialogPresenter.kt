/*
 * Shows a radio list of languages and sends the user's pick to a language selection route.
 * ensureDialogContent takes the first state from the language listing flow. It reports false for
 * Loading. For Success it fills options and selectedIndex from that one state and reports true.
 * select runs the route on the IO dispatcher, reads the current value of the StateFlow it returns,
 * and logs the two outcomes that do not restart the app. All three use cases and the logger are
 * lateinit and come from the service locator in init.
 */
package com.solvirel.presentationia.dialogs.settings

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation2.IndexRoute
import app.navigation2.LanguageSelection
import logging.Logger
import app.resources.AppResourceIds

class LanguagePreferencesDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.RadioListPicker(contextProvider) {

    companion object {}

    override lateinit var options: List<String>

    /**
     * Stays 0 until a Success state replaces it.
     */
    override var selectedIndex: Int = 0

    lateinit var viewLanguagesCase: LanguageSelection

    lateinit var selectLanguagesCase: IndexRoute

    lateinit var dLogger: Logger

    override val titleText = contextProvider.activity?.getString(AppResourceIds.language_preferences_title)

    override val bodyText = contextProvider.activity?.getString(AppResourceIds.language_preferences_message)

    override val positiveButtonText = contextProvider.activity?.getString(AppResourceIds.language_preferences_positive_button)

    override val tertiaryButtonText = contextProvider.activity?.getString(AppResourceIds.language_preferences_tertiary_button)

    init {
        ServiceLocator.get().inject(this)
    }

    override fun select(index: Int) {
        scope.launch {
            // Only the value present when the flow is returned is checked, so later emissions are
            // ignored; the cast fails if launch returns anything other than a StateFlow.
            val appIndexRoute = withContext(Dispatchers.IO) {
                (selectLanguagesCase.launch(index) as StateFlow<*>).value
            }

            // IndexStart: the restart was not started; IndexEmpty: the app restarts.
            when (appIndexRoute) {
                IndexRoute.IndexRouteBase.IndexStart -> dLogger.log("LangPreferencesDialog", "App Restart Failed for Languages")
                is IndexRoute.IndexRouteBase.InvalidIndex -> dLogger.log("LangPreferencesDialog", "Bad index passed to select languages")
                // The expected path, so nothing is logged.
                IndexRoute.IndexRouteBase.IndexEmpty -> Unit
            }
        }
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // first() suspends until one state arrives. A Loading first state yields false and leaves
        // options unassigned, so options must not be read before a true result.
        return when (val languageState = viewLanguagesCase.launch(Unit).first()) {
            is LanguageSelection.State.Loading -> CompletableDeferred(false)
            is LanguageSelection.State.Success -> {
                // The list and index come from the same state, so selectedIndex refers to a
                // position in options.
                options = languageState.languages
                selectedIndex = languageState.selectedIndex
                CompletableDeferred(true)
            }
        }
    }
}
