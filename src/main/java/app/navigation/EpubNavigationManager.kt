package app.navigation

/** The EPUB page index that ReviewRepository.setPageIndex sets. */
interface EpubNavigationManager {
    fun setPageIndex(pageIndex: Int)
}
