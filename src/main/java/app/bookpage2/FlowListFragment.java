/*
 * Template for screens that lay out a document's items in a FlowLayout. Subclasses supply the item
 * list and one view per item. onCreateView inflates the layout, sets the title from the "title"
 * argument and fills the layout, giving each item view an equal share of the screen width.
 */
package app.bookpage2;

import app.resources.DimenRes;
import app.resources.IntegerIds;
import app.resources.ResourceIds;
import app.resources.ResTypeD;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import app.globalnav.GlobalNavHelper;

abstract public class FlowListFragment<T> extends BaseDocumentFragment {

    protected FlowLayout flowLayout;

    /**
     * Static, so every FlowListFragment shares it. onCreateView overwrites it from the
     * flowColumnCount integer resource before each fill.
     */
    private static int columnCount = 3;

    abstract protected List<T> getItems();

    abstract protected View createItemView(T item);

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(ResTypeD.flowListFragment, container, false);

        flowLayout = (FlowLayout) rootView.findViewById(ResourceIds.itemsLayout);
        columnCount = getResources().getInteger(IntegerIds.flowColumnCount);

        GlobalNavHelper.hideGlobalNav(getActivity());

        // requireArguments throws if the fragment was created without arguments.
        final Bundle extras = requireArguments();
        final String title = extras.getString("title");

        setActionBarTitle(title);

        populateFlowLayout();

        return rootView;
    }

    private void populateFlowLayout() {
        flowLayout.removeAllViews();

        // No document means an empty layout; the removeAllViews call above has already cleared any
        // old items.
        if (document == null) {
            return;
        }

        final List<T> items = getItems();
        final WindowManager wm = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        final int contributionLayoutPadding = getResources().getDimensionPixelOffset(DimenRes.contributionLayoutPadding);

        for (T item : items) {
            View view = createItemView(item);
            // A subclass may return null to skip an item.
            if (view == null) continue;

            flowLayout.addView(view);

            int availableSpace = size.x - contributionLayoutPadding;
            // Width is (screen width - padding) / columnCount. For example, with 1080 px, 60 px of
            // padding and 3 columns, each view is 340 px wide.
            view.getLayoutParams().width = availableSpace / columnCount;
        }
    }
}
