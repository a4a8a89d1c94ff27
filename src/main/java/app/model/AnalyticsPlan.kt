package app.model

/** A plan the paywall lists (ReviewRepository.paywallUsersFlow); no member of it is read. */
class AnalyticsPlan
