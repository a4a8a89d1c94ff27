package annotation.pages;

import model.Document;

/**
 * Chapters are addressed by int index, the same kind getSelectedIndex returns.
 */
public interface ChapterListView {

    void attachView(ChapterHost hostView, Document document);

    int getChapterCount();

    void setHeaderTitle(String title);

    int getSelectedIndex();

    void clearChapters();

    void setChapterSelectable(int chapter, boolean selectable);

    void showRetry();

    void hideProgress();

    void showEmptyState();

    void bindChapter(int chapter, ChapterListener chapterListener);
}
