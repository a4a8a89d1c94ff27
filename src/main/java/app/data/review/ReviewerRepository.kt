package app.data.review

import app.reader.errors.DataException

/**
 * Used as the error class that ReviewRepository.handleError maps a failure by (pending uploads and
 * reader settings); it takes handleError's default branch.
 */
class ReviewerRepository(message: String? = null) : DataException(message, null, null)
