/*
 * Adapts LibraryDao to ContributionApi. It converts between legacy and Room contribution models
 * and blocks the calling thread with runBlocking until each DAO call finishes.
 */
package app.api.legacy

import app.access.toContributionLegacy
import app.access.toRoomContribution
import app.data.dao.LibraryDao
import kotlinx.coroutines.flow.firstOrNull
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.dataia.room.model.Contribution as ContributionRoom
import kotlinx.coroutines.runBlocking

class ContributionRepository(val database: LibraryDao) : ContributionApi {
    override fun fetchByPage(page: Int): List<ContributionLegacy> {
        return runBlocking {
            // Each row that getEntitlementsForDocument returns for the page becomes a
            // ContributionLegacy, so an empty result gives an empty list.
            database.getEntitlementsForDocument(page).map { it.toContributionLegacy() }
        }
    }

    override fun getContributionId(contribution: ContributionLegacy): Long {
        val contributionRoom: ContributionRoom = contribution.toRoomContribution()
        return runBlocking {
            // Only the first value of the flow from deleteContribution is read, and -1 is returned
            // when the flow emits nothing or a null value.
            database.deleteContribution(contributionRoom).firstOrNull()?._id ?: -1L
        }
    }

    override fun save(contribution: ContributionLegacy) {
        val contributionRoom = contribution.toRoomContribution()
        runBlocking {
            database.updateContribution(contributionRoom)
        }
    }
}
