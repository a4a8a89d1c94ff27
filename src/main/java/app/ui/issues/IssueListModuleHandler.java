/*
 * Renders discover modules of type issue_list as a titled block of document cards plus an action
 * view. handles selects modules by type name. hasValidData admits only modules that have a
 * non-empty title and at least four documents. bindViewHolder casts and forwards to bindView,
 * which clears the container and then lays out either two rows of two cards or two full-width
 * cards, depending on ScreenSize. itemsToDisplay is written on each bind and then read by the
 * render helpers, so it must be set before rendering.
 */
package app.ui.issues;

import app.util.ScreenSize;

import cards.DocumentItemBinder;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.carousel.CarouselViewAllLauncher;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.di3.ServiceLocator;
import app.resources.DimenRes;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;

import component.TextView;

/**
 * Modules of this type are rendered in a 2-column grid on two-column layouts and
 * in a one-column grid on one-column layouts.
 *
 * In two-column layouts, the space between the two columns is added manually through side margins.
 */
public class IssueListModuleHandler extends ModuleHandler {

    /**
     * Filled by injectListener; the action view's click handler calls launch on it, so it must be
     * set before any click.
     */
    CarouselViewAllLauncher listener;

    /**
     * Number of documents drawn per bind: 4 on two-column screens and 2 otherwise. It is shared by
     * bindView, both render helpers and toString.
     */
    private int itemsToDisplay;

    public IssueListModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
        ServiceLocator.get().inject(this);
    }

    /**
     * The placement of an item in an issue list.
     */
    private enum ItemPlacement {
        // There is an extra margin on the right side of this view.
        LEFT,
        // There is an extra margin on the left side of this view.
        RIGHT,
        // There is no extra margin on the left or the right side of this view.
        FULLWIDTH
    }

    /**
     * This is the ViewHolder used for Issue List Modules.
     */
    static class ViewHolder extends FilterViewHolder {
        public final TextView titleView;
        public final View actionView;
        public final ViewGroup itemsContainer;

        public ViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(ResourceIds.title);
            actionView = v.findViewById(ResourceIds.action);
            itemsContainer = (ViewGroup) v.findViewById(ResourceIds.itemsContainer);
        }
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Compares the enum constant's name with the module's type string, so matching is exact
        // and case-sensitive; a null type gives false.
        return DiscoverModule.ModuleType.issue_list.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.moduleIssueList;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position,
                               AnalyticsAdapter analyticsAdapter) {
        bindView((CarouselModule) module, (ViewHolder) holder, position, analyticsAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // At least four documents are required because the two-column path reads indexes 0 to 3
        // with no bounds check. For example, three documents fail here even on a one-column
        // screen, which would use only two.
        return module.getDocuments() != null && !TextUtils.isEmpty(module.getTitle()) && module.getDocuments().length >= 4;
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        // Wraps the API module and its metadata in the CarouselModule that bindViewHolder later
        // casts to.
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public String toString() {
        return "IssueListModuleHandler: itemsToDisplay " + itemsToDisplay;
    }

    public void bindView(final CarouselModule module, final ViewHolder holder, int position, AnalyticsAdapter analyticsAdapter) {
        // Holders are reused, so earlier cards must be removed first or they would pile up under
        // the new ones.
        holder.itemsContainer.removeAllViews();

        boolean isTwoColumn = ScreenSize.INSTANCE.isDualPane();
        holder.titleView.setText(module.getModuleData().getTitle());

        // itemsToDisplay must be assigned before either render call, because both helpers loop up
        // to it.
        if (isTwoColumn) {
            itemsToDisplay = 4; // 2 by 2
            renderPairedItems(module, holder);
        } else {
            itemsToDisplay = 2; // 1 by 1
            renderFullWidth(module, holder);
        }

        // The click log uses only the first document's analytics id, whichever cards are shown.
        final Document document = module.getModuleData().getDocuments()[0];

        // The handler captures this bind's module and document, so each rebind replaces it with
        // one tied to the current module.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(
                    module.getMetadata().getTrackingId(),
                    document.getAnalyticsId()
                );
                listener.launch(module);
            }
        });
    }

    private void renderFullWidth(final CarouselModule module, final ViewHolder holder) {
        final DiscoverModule apiModule = module.getModuleData();
        // One card per document, stacked in the container; with itemsToDisplay of 2, documents 0
        // and 1 are shown.
        for (int i = 0; i < itemsToDisplay; i++) {
            final Document document = apiModule.getDocuments()[i];
            final ViewGroup card = createItemView(module, holder.itemsContainer, document, ItemPlacement.FULLWIDTH);
            holder.itemsContainer.addView(card);
        }
    }

    private void renderPairedItems(final CarouselModule module, final ViewHolder holder) {
        final DiscoverModule apiModule = module.getModuleData();

        // Steps by two, so itemsToDisplay must be even. With 4, it builds one row for documents 0
        // and 1 and another row for 2 and 3.
        for (int i = 0; i < itemsToDisplay; i += 2) {
            // add a linear layout per pair.
            final ViewGroup row = createRowLayout();
            holder.itemsContainer.addView(row);

            // add first item
            row.addView(createItemView(module, row, apiModule.getDocuments()[i], ItemPlacement.LEFT));
            // add second item
            row.addView(createItemView(module, row, apiModule.getDocuments()[i + 1], ItemPlacement.RIGHT));
        }
    }

    private ViewGroup createRowLayout() {
        final LinearLayout linearLayout = new LinearLayout(getFragment2().getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A weight sum of 2 lets two children of weight 1 each take half the row's width.
        linearLayout.setWeightSum(2);
        return linearLayout;
    }

    private ViewGroup createItemView(CarouselModule module, ViewGroup parent, Document document, ItemPlacement placement) {
        final LinearLayout.LayoutParams params;
        // Full-width cards match the parent's width, while the width of 0 on paired cards lets
        // their weight decide the size.
        if (placement == ItemPlacement.FULLWIDTH) {
            params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            // in two col. layout, weight has to be 1
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        }

        // top and bottom margins
        params.bottomMargin = params.topMargin = getFragment2().getResources().getDimensionPixelOffset(DimenRes.itemVerticalMargin);
        // side (right and left) margins
        int margin = getFragment2().getResources().getDimensionPixelOffset(DimenRes.itemSideMargin);
        // Only the inner edge gets the side margin, so paired cards end up twice the margin apart
        // and their outer edges stay flush; FULLWIDTH cards get no side margin.
        if (placement == ItemPlacement.LEFT) {
            params.rightMargin = margin;
        } else if (placement == ItemPlacement.RIGHT) {
            params.leftMargin = margin;
        }

        // Inflated with attachToRoot false so the caller adds the card, and the params set next
        // replace those from the layout file.
        final ViewGroup layout = (ViewGroup) LayoutInflater
            .from(parent.getContext())
            .inflate(ResTypeD.issueListItem, parent, false);
        layout.setLayoutParams(params);
        new DocumentItemBinder(layout).bind(
            module, document.getTitle(), document, getFragment2());

        return layout;
    }
}
