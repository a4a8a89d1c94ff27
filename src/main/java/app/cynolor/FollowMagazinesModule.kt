/*
 * Builds the followed-magazines list for a filter request. execute fetches the magazine categories
 * from the repository, installs the sync exception handler, and then passes the categories and the
 * request's optional interest id to buildFollowedMagazines. That builder puts a filter module
 * listing every category's interest first, followed by one item module per document. Failures
 * other than cancellation are logged unless the server was unreachable, open a back-in-history
 * alert dialog, and are emitted as a mapped error result.
 */
package app.cynolor

import app.content.FilterInterests
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AccessGate
import app.model.DefaultModuleList
import app.model.EmptyItemList
import app.model.FollowMagazinesFilterModule
import app.model.FollowMagazinesItemModule
import app.model.Interest2
import app.model.ItemList
import app.model.MagazineCategoryListEntity
import app.model.ModuleEntity
import app.reader.errors.DataException
import app.subscription.ErrorMapper
import app.subscription.ExceptionHandlers
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FollowMagazinesModule(private val dataGateway: AppRepository, logger: Logger2, private val navigator: NavigationController) : AbstractPromoModule<FilterInterests.FilterInterestKey>(logger), FilterInterests {
    override val name: String get() = logTag

    /**
     * Example: categories A with 2 documents and B with 3, with no filter, give 1+5 entries; a
     * filter matching B gives 1+3 entries; an interest id that matches no category leaves only the
     * filter module, so the result is empty.
     */
    private fun buildFollowedMagazines(magazineCategories: List<MagazineCategoryListEntity>, interestToFilter: Int?): ItemList {
        val entries = mutableListOf<ModuleEntity>(FollowMagazinesFilterModule(magazineCategories.map { model ->
            Interest2(model.interestId, model.interestTitle, model.interestShortTitle, false, null)
        }))

        val modelList = if (interestToFilter != null) {
            magazineCategories.find { category -> category.interestId == interestToFilter }?.documents ?: emptyList()
        } else {
            magazineCategories.flatMap { listEntity -> listEntity.documents }
        }
        if (modelList.isNotEmpty()) {
            entries.addAll(wrapInEntries(modelList as List<Flow<AccessGate>>))
        }

        // The filter module alone counts as one entry, so a size of one or less means there are no
        // documents and yields EmptyItemList.
        return if (entries.size <= 1) EmptyItemList.INSTANCE else DefaultModuleList(entries, null)
    }
    private fun wrapInEntries(modelList: List<Flow<AccessGate>>): List<FollowMagazinesItemModule> =
            modelList.map { model ->
                FollowMagazinesItemModule(null, model)
            }

    /**
     * Errors without failure information are dropped silently, and unreachable-server errors are
     * not logged either.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlers.create error@ {
        val error = it.failureInformation ?: return@error
        if (!error.unableToReachServer) {
            logger.error(name, "Failed to sync followed items - ${it.message}", it)
        }
    }

    override suspend fun execute(request: FilterInterests.FilterInterestKey): Flow<Any> = try {
        val magazineCategories = dataGateway.fetchCarousel()
        dataGateway.runWithHandler(exceptionHandler)
        flowOf(AbstractPromoModule.SuccessModule(buildFollowedMagazines(magazineCategories, request.filterInterestId)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        (e as? DataException)?.getFailureInformation()?.takeUnless { it.unableToReachServer }?.let {
            logger.error(name, "Unable to retrieve follow magazine list - reason: ${e.message}", e)
        }
        navigator.navigateTo(NavigationDestinations.AlertDialog(buttonType = NavigationDestinations.AlertDialog.ButtonType.BACK_IN_HISTORY))
        flowOf(ErrorMapper.toErrorResult(e))
    }

    private val logTag = "IxveTraFollowMagazines"
}
