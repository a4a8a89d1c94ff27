/*
 * Base for book page sections that show a title, a limited number of chips and a more button that
 * opens a full list. Subclasses supply the items, chip views, title, tap handling and list
 * fragment. bindSection checks isExpandable against the fragment's document, then bindChips
 * rebuilds the chips and bindMoreButton configures the button. Each of these calls getItems
 * separately for the document it is given.
 */
package app.bookpage.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;

import app.bookpage2.BookPageViewHolder;
import app.resources.DimenRes;
import app.resources.IntegerIds;
import app.resources.ResourceIds;
import app.util3.UiUtils;

import component.Button;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public abstract class FlowSection extends BookPageViewHolder {
    protected FlowLayout chipLayout;
    private TextView titleView;
    private Button moreButton;
    /**
     * The default of 3 is replaced in the constructor by the maxItems integer resource.
     */
    private int maxItems = 3;
    private int chipSpacing;

    public FlowSection(BookPageFragment fragment, View view) {
        super(fragment, view);
        titleView = (TextView) view.findViewById(ResourceIds.moduleTitle);
        chipLayout = (FlowLayout) view.findViewById(ResourceIds.flowLayout);
        moreButton = (Button) view.findViewById(ResourceIds.moduleMoreButton);
        maxItems = bookPageFragment.getResources().getInteger(IntegerIds.maxItems);
        chipSpacing = bookPageFragment.getResources().getDimensionPixelOffset(DimenRes.chipSpacing);
    }

    /**
     * Called by isExpandable, bindChips and bindMoreButton during one bind, so returning the same
     * content each time keeps the visibility, chips and button in agreement.
     */
    public abstract List getItems(Document document);

    /**
     * May return null to skip an item, and a skipped item does not count toward maxItems.
     */
    public abstract View createChipView(Object item);

    public abstract String getTitle(Document document);

    public abstract void onItemClicked(Object item);

    protected abstract Fragment createFragment(Document document);

    protected abstract void onMoreClicked(Document document);

    private void bindChips(Document document) {
        // Clearing first keeps a rebind from appending a second set of chips.
        chipLayout.removeAllViews();
        List items = getItems(document);
        titleView.setText(getTitle(document));
        int chips = 0;
        for (final Object item : items) {
            View chip = createChipView(item);
            if (chip == null) {
                continue;
            }
            chips++;
            chipLayout.addView(chip);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(item);
                }
            });
            // The count is checked after each chip is added. With maxItems 3 and five items where
            // the second returns null, chips come from items 1, 3 and 4.
            if (chips >= maxItems) {
                break;
            }
        }
        // If every item produced a null chip, the whole section is hidden even though isExpandable
        // reported items.
        if (chips == 0) {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        }
    }

    private void bindMoreButton(final Document document) {
        final List items = getItems(document);
        // The fragment manager is captured when the button is bound and used later when it is
        // tapped.
        final FragmentManager manager = bookPageFragment.getParentFragmentManager();
        // Uses a fixed threshold of 3 on the total item count, independent of maxItems. For
        // example, 4 items shows the button and 3 hides it.
        if (items.size() > 3) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new list fragment, adds it to the book page's container
                    // and puts it on the back stack, so Back removes it. The subclass hook then
                    // runs.
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.add(bookPageFragment.getContainerId(), createFragment(document));
                    transaction.commit();
                    onMoreClicked(document);
                }
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isExpandable() {
        // Asks the subclass for the items of the fragment's document, not of the document being
        // bound.
        return getItems(bookPageFragment.getDocument()).size() > 0;
    }

    @Override
    public void bindItem(Object item) {
        bindSection((Document) item);
    }

    public void bindSection(final Document document) {
        if (isExpandable()) {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.VISIBLE);
            bindChips(document);
            bindMoreButton(document);
        } else {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        }
    }
}
