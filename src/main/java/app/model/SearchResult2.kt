package app.model

/** A search page's result under the name the repository uses. */
typealias SearchResult2 = app.browse.ModuleSearchRepository.SearchResult2
