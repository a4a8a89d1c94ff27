/*
 * Sends one search-result tab view analytics event built from a SearchInput, with the session id,
 * content type, query and a JSON string of the filters. execute hands the input to
 * logSearchTabView, which builds the filter string through serializeFilters while assembling the
 * parameter map. Any failure other than cancellation is only logged as a warning, so the use case
 * completes with Unit either way.
 */
package app.analytics.cases

import app.analytics.events.SearchEvents
import app.analytics.events.SearchEvents.SearchInput
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.SearchResultSpecificFilter
import logging.Logger2
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException

class LogSearchTabViewStart(
  private val analytics: AnalyticsTracker,
  logger: Logger2,
) : BaseUseCase<SearchInput, Unit>(logger), SearchEvents {
  override val name = "CaseToLogSearchTabViewStart"
  override val fallback = Unit

  override suspend fun execute(input: SearchInput) {
    logSearchTabView(input)
  }

  /**
   * Keeps, for each filter, the keys of options marked selectedByDefault, joined by commas, and
   * drops filters with none; e.g. filter "size" with options a (selected), b, c (selected) gives
   * {"size":"a,c"}. A null list gives null, and duplicate filter keys keep the last entry through
   * toMap.
   */
  private fun serializeFilters(filters: List<SearchResultSpecificFilter>?): String? {
    val filtersMap = filters?.mapNotNull { filter ->
      val selectedKeys = filter.options
        .filter { it.selectedByDefault }
        .map { it.key }
        .takeIf(List<String>::isNotEmpty)
        ?.joinToString(",")

      if (selectedKeys != null) {
        filter.key to selectedKeys
      } else {
        null
      }
    }?.toMap()

    return filtersMap?.let {
      Json.encodeToString(
        MapSerializer(String.serializer(), String.serializer()),
        filtersMap,
      )
    }
  }

  private suspend fun logSearchTabView(
    input: SearchInput,
  ) {
    try {
      analytics.logEvent(
        eventName = SearchEvent.SEARCH_RESULT_TAB_VIEW.value,
        params = mapOf(
          SearchEventKey.SEARCH_SESSION_ID.value to input.searchSessionId,
          SearchEventKey.SEARCH_CONTENT_TYPE.value to input.contentType,
          SearchEventKey.SEARCH_QUERY.value to input.query,
          SearchEventKey.SEARCH_FILTERS.value to serializeFilters(input.filters),
        ),
        true,
      )
    } catch (e: CancellationException) {
      // Rethrown so cancellation of the calling coroutine is not caught by the general Exception
      // handler below and reported as a logging failure.
      throw e
    } catch (e: Exception) {
      logger.warn(name, "Unable to log search tab view start: ${e.message}")
    }
  }
}
