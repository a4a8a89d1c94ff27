package pages

/** Where a document list is shown (app.library2.ListOrigin) under the name these callers import. */
typealias ListPage = app.library2.ListOrigin
