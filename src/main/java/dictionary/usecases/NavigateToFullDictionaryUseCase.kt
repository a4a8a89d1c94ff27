/*
 * Passes the query word to the repository's setLanguage, then asks the navigation controller to
 * open the dictionary page and reports whether that navigation succeeded. A DataException from
 * either step yields an unsuccessful result instead of propagating.
 */
package dictionary.usecases

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.dictionary.lookup.WordSearchContract
import app.reader.errors.DataException
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

class NavigateToFullDictionaryUseCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<WordSearchContract.In, WordSearchContract.Out>(logger), WordSearchContract {
    
    /**
     * Single unsuccessful result, built once and handed out by the fallback getter, so every read
     * of fallback returns this same instance.
     */
    private val defaultResult = WordSearchContract.Out(navigateSuccessful = false)

    override val fallback get(): WordSearchContract.Out = defaultResult

    override val name: String = "CaseToNavigateFullDictionary"

    override suspend fun execute(input: WordSearchContract.In) : WordSearchContract.Out {
        try {
            // Order matters: setLanguage runs first, and if it throws a DataException then
            // navigateTo is never called.
            dataGateway.setLanguage(input.queryWord)
            val isSuccessful = siteNavigator.navigateTo(NavigationDestinations.DictionaryPage)
            return WordSearchContract.Out(isSuccessful)

        } catch (x: DataException) {
            return WordSearchContract.Out(navigateSuccessful = false)
        }
    }
}
