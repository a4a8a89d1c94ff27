/*
 * Fetches the interest list from the repository with the fixed argument "mixed" and returns it as
 * a one-item flow holding a SuccessModule. If a DataException is thrown, the flow holds a single
 * error result instead.
 */
package ixvetra

import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import app.subscription.toErrorResult
import app.cynolor.AbstractPromoModule
import app.preview.ReadingListView

class InterestListUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : AbstractPromoModule<Unit>(logger),
    ReadingListView {

    override val name: String = "IxveTraInterestList"

    override suspend fun execute(args: Unit): Flow<Any?> {
        return fetchInterests(args as Unit)
    }

    /**
     * The Unit argument is ignored, so every call makes the same request and gets no cached result
     * from this class.
     */
    suspend fun fetchInterests(ignored: Unit): Flow<Any?> = try {
        val response = dataGateway.fetchByAuthor("mixed")
        flowOf(SuccessModule(response))
    } catch (exception: DataException) {
        flowOf(exception.toErrorResult())
    }
}
