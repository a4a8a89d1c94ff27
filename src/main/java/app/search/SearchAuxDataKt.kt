/*
 * Reads search tracking values from a DiscoverModule's aux data under three keys, defaulting to an
 * empty string or -1 when absent.
 */
package app.search

import app.discover.modules2.DiscoverModule

const val AUX_DATA_KEY_SEARCH_ITEM_ID: String = "search_item_id"

const val AUX_DATA_KEY_SEARCH_ITEM_POSITION: String = "search_item_position"

const val AUX_DATA_KEY_SEARCH_MODULE_ID: String = "search_module_id"

fun DiscoverModule.getSearchItemId(): String = apiModule.getAuxDataAsString(AUX_DATA_KEY_SEARCH_ITEM_ID).orEmpty()

fun DiscoverModule.getSearchItemPosition(): Int = apiModule.getAuxDataAsInt(AUX_DATA_KEY_SEARCH_ITEM_POSITION, -1)

fun DiscoverModule.getSearchModuleId(): String = apiModule.getAuxDataAsString(AUX_DATA_KEY_SEARCH_MODULE_ID).orEmpty()

/**
 * True only when both ids are non-blank and the position is not the -1 default.
 */
fun DiscoverModule.isValidSearchImpression(): Boolean = getSearchModuleId().isNotBlank() && getSearchItemId().isNotBlank() && getSearchItemPosition() != -1
