package entities

/** The review settings ReviewRepository.reviewConfig holds; no member of it is read. */
class ReviewConfig
