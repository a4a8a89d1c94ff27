package app.listeners2

import app.base.Launcher
import app.model.SearchHistoryItem

/** The user's recent searches, newest first. */
interface GetSearchHistoryUseCase : Launcher<Unit, GetSearchHistoryUseCase.SearchHistory> {

    data class SearchHistory(val items: List<SearchHistoryItem>)
}
