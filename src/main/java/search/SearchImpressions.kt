package search

import app.discover.modules2.DiscoverModule
import app.search.getSearchItemId as searchItemId
import app.search.getSearchItemPosition as searchItemPosition
import app.search.getSearchModuleId as searchModuleId
import app.search.isValidSearchImpression as validSearchImpression

// The search aux data of a module, called with the module as argument (app.search holds them as
// extensions).

fun isValidSearchImpression(module: DiscoverModule): Boolean = module.validSearchImpression()

fun getSearchModuleId(module: DiscoverModule): String = module.searchModuleId()

fun getSearchItemPosition(module: DiscoverModule): Int = module.searchItemPosition()

fun getSearchItemId(module: DiscoverModule): String = module.searchItemId()
