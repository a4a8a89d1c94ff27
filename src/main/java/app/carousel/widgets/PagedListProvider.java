package app.carousel.widgets;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Joins a section's paging state with the adapter of its rows; the adapter is also the section's
 * PagedSectionSource and SectionHeaderSource.
 */
public class PagedListProvider {
    private final Context context;
    private final PagedListState state;
    private final BaseAdapter adapter;

    public <A extends BaseAdapter & PagedSectionSource & SectionHeaderSource> PagedListProvider(Context context, PagedListState state, A adapter) {
        this.context = context;
        this.state = state;
        this.adapter = adapter;
    }

    public Context getContext() {
        return context;
    }

    public PagedListState getState() {
        return state;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    PagedSectionSource getSource() {
        return (PagedSectionSource) adapter;
    }

    SectionHeaderSource getHeader() {
        return (SectionHeaderSource) adapter;
    }
}
