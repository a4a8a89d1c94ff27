/*
 * Callbacks that push a chapter's status (current, selectable or unselectable), subtitle, title
 * and error title to a view.
 */
package annotation.pages;

public interface ChapterListener {
    enum ChapterStatus {
        CURRENT,
        SELECTABLE,
        UNSELECTABLE
    }

    void setChapterStatus(ChapterStatus status);
    void setChapterSubtitle(String subtitle);
    void showChapterTitle(String title);
    void showError(String errorTitle);
}
