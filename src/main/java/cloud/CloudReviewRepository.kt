package cloud

/** The sync workers' name for the app's cloud repository. */
typealias CloudReviewRepository = app.cloud.CloudReviewRepository
