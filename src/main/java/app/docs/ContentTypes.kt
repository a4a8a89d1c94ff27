package app.docs

import app.model.ContentType

/**
 * True for every content type other than a book; analytics report the inverse as IS_BOOK.
 */
fun isNonBook(type: ContentType): Boolean = type != ContentType.BOOK
