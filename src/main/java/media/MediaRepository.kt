package media

/** The app component's media repository; it holds nothing of its own. */
class MediaRepository
