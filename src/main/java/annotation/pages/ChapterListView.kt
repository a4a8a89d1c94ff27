package annotation.pages

import document.model.Document2

/**
 * Chapters are addressed by int index, the same kind selectedIndex is.
 */
interface ChapterListView {
    fun attachView(view: ChapterHost, solvirelDocument: Document2)

    val chapterCount: Int

    fun setHeaderTitle(analyticsSource: String)

    val selectedIndex: Int

    val analyticsType: String

    fun clearChapters()

    fun setChapterSelectable(chapterIndex: Int, isAdded: Boolean)

    fun showRetry()

    fun hideProgress()

    fun showEmptyState()

    fun bindChapter(chapterIndex: Int, itemView: ChapterListener)
}
