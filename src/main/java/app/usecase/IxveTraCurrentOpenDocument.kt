/*
 * Looks up promotion info for the open document by taking the id of the first storage entry and
 * fetching the promotion for it. An empty storage flow, a null id or a DataException all give
 * null, which is also the fallback.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.EventHandler
import app.model.DocumentInfo2
import app.reader.errors.DataException
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger2

internal class IxveTraCurrentOpenDocument(
  private val dataGateway: AppRepository, logger: Logger2,
) : BaseUseCase<Unit, DocumentInfo2?>(logger), EventHandler {
  private val caseName: String = "IxveTraCurrentOpenDocument"

  override val name: String
    get() = caseName

  override val fallback: Nothing? = null

  override suspend fun execute(input: Unit): DocumentInfo2? =
    try {
      val metadata = dataGateway.fetchStorage().firstOrNull()
      metadata?.id
        ?.let { id -> dataGateway.fetchPromotion(id = id) }
    } catch (error: DataException) {
      null
    }
}
