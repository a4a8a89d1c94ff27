/*
 * Turns a list of document ids into a module list emitted as a one-value flow. Each id is fetched
 * through fetchPromotion, and each document becomes a podcast-episode, article snapshot or generic
 * document item according to its content type. The items are wrapped in an untitled
 * DefaultModuleList, and any exception becomes an ErrorMapper result instead.
 */
package app.cynolor

import app.content.ViewDocumentListModulesCase
import app.data.AppRepository
import app.model.ArticleListItemModuleEntity
import app.model.ContentType
import app.model.DefaultModuleList
import app.model.DocumentListItemEntity
import app.model.DocumentInfo2 as Document2
import app.model.ItemList
import app.model.PodcastEpisodeListItemModuleEntity
import app.subscription.ErrorMapper
import app.subscription.toSnapshot
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DocumentListModulesIxveTra(
    private val dataGateway: AppRepository,
    logger: Logger2
) : AbstractPromoModule<List<Int>>(logger), ViewDocumentListModulesCase {

    override val name = "IxveTraDocumentListModules"

    /**
     * Mapping keeps input order; an empty document list yields an empty module list.
     */
    private fun List<Document2>.toModules(): ItemList {
        val listItems =
            map { document ->
                when (document.contentType) {
                    ContentType.PODCAST_EPISODE -> PodcastEpisodeListItemModuleEntity(null, document)
                    ContentType.ARTICLE -> ArticleListItemModuleEntity(
                        null, document.toSnapshot(null)
                    )

                    else -> DocumentListItemEntity(null, document)
                }
            }
        return DefaultModuleList(listItems, null)
    }

    override suspend fun execute(invoke: List<Int>): Flow<Any?> {
        return flowOf(try {
            // Ids are fetched one after another in order; if any fetch throws, nothing is emitted
            // for the others and the whole result becomes an error.
            val items = invoke.map { docId ->
                this.dataGateway.fetchPromotion(docId)
            }
            SuccessModule(items.toModules())
        } catch (ex: Exception) {
            ErrorMapper.toErrorResult(ex)
        })
    }
}
