/*
 * Base list view holder that keeps the owning BookPageFragment for subclasses. By default bindItem
 * does nothing and isExpandable reports true, unless a subclass overrides them.
 */
package app.bookpage2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.bookpage.BookPageFragment;

public class BookPageViewHolder extends RecyclerView.ViewHolder {

    protected BookPageFragment bookPageFragment;

    public BookPageViewHolder(BookPageFragment bookPageFragment, View itemView) {
        super(itemView);

        this.bookPageFragment = bookPageFragment;
    }

    public void bindItem(Object item) {

    }

    public boolean isExpandable() {
        return true;
    }
}
