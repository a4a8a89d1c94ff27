package content

/** Provided by the app's dependency component; the code gives it no members. */
class ContentRepository
