/*
 * Maps an Interest2 to its title, typed as a CharSequence.
 */
package app.search.usecase

import app.model.Interest2

internal val searchResultTitleMapper: (Interest2) -> CharSequence = { it.title }
