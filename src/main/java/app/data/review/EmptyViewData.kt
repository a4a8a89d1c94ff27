package app.data.review

/** The empty view state ReviewRepository.mDispatchScope starts with. */
class EmptyViewData
