/*
 * Turns each value from fetchRecentlyRead into a language picker state. The state holds the index
 * of the matching SupportedLanguage and the display names of all supported languages.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.mapping2.orDefaultLanguage
import app.model.SupportedLanguage
import app.navigation2.LanguageSelection
import app.reader.errors.DataException
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.Logger2

class LanguageSettingsCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Flow<LanguageSelection.State>>(logger), LanguageSelection {
    override val name = "IxveTraLanguageSettings"
    override val fallback = flowOf(LanguageSelection.State.Loading)

    /**
     * Observe language settings
     */
    override suspend fun execute(params: Unit): Flow<LanguageSelection.State> = try {
        dataGateway.fetchRecentlyRead().map { languageCode ->
            val defaultLanguage = Locale.getDefault().orDefaultLanguage(languageCode)
            // The index is the ordinal of the first SupportedLanguage whose locale code equals the
            // resolved code, and ENGLISH's ordinal when none matches. It lines up with the names
            // list because both follow values() order.
            val systemLocaleIndex = SupportedLanguage.values()
                .firstOrNull { it.locale.code == defaultLanguage }?.ordinal
                ?: SupportedLanguage.ENGLISH.ordinal

            // Each language's name in its own locale, first letter capitalised
            val languages: List<String> =
                SupportedLanguage.values().map { language ->
                    Locale(language.locale.code).run {
                        // Each name is shown in its own locale and its first letter is title-cased
                        // in that locale, so "español" becomes "Español"; an empty name stays
                        // empty.
                        getDisplayLanguage(this)
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(this) else it.toString() }
                    }
                }

            LanguageSelection.State.Success(systemLocaleIndex, languages)
        }
    } catch (caughtException: DataException) {
        // This catch only sees a DataException thrown while the flow is being obtained, and it
        // emits a single Loading.
        flowOf(LanguageSelection.State.Loading)
    }
}
