package app.carousel.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView adapter for one paged section: the section title, the rows of the wrapped adapter,
 * then a loading row while more pages may come (binding it asks for the next page), or the
 * section's empty message when there are no rows.
 */
public class PagedListAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int OWN_TYPES = 3;

    private final Context context;
    private final PagedListProvider provider;

    public PagedListAdapter(Context context, PagedListProvider provider) {
        this.context = context;
        this.provider = provider;
        // Row changes of the wrapped adapter change this list too.
        provider.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public PagedListProvider getDataProvider() {
        return provider;
    }

    private int rowCount() {
        return provider.getAdapter().getCount();
    }

    /** The loading row while more may come, else the empty row when there are no rows. */
    private boolean hasTrailingRow() {
        return provider.getSource().hasMore() || rowCount() == 0;
    }

    @Override
    public int getCount() {
        return 1 + rowCount() + (hasTrailingRow() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        int row = position - 1;
        return row >= 0 && row < rowCount() ? provider.getAdapter().getItem(row) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return OWN_TYPES + provider.getAdapter().getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        int row = position - 1;
        if (row < rowCount()) {
            return OWN_TYPES + provider.getAdapter().getItemViewType(row);
        }
        return provider.getSource().hasMore() ? TYPE_LOADING : TYPE_EMPTY;
    }

    @Override
    public boolean isEnabled(int position) {
        int row = position - 1;
        return row >= 0 && row < rowCount() && provider.getAdapter().isEnabled(row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                title.setText(provider.getHeader().getTitle());
                return title;
            }
            case TYPE_LOADING: {
                View loading = convertView instanceof ProgressBar ? convertView : new ProgressBar(context);
                // Reaching the end of the list asks for the next page.
                provider.getSource().loadReviews();
                return loading;
            }
            case TYPE_EMPTY: {
                TextView empty = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                empty.setText(provider.getSource().getEmptyMessage());
                return empty;
            }
            default:
                return provider.getAdapter().getView(position - 1, convertView, parent);
        }
    }
}
