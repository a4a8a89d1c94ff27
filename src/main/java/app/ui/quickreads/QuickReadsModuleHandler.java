/*
 * Renders a quick-reads discover module as rows of article items. handles and hasValidData decide
 * whether a module qualifies, onDataUpdated drops documents lacking a title or short description,
 * and createModule and createViewHolder supply the tracked module and its holder. bindViewHolder
 * casts and forwards to bindModule. bindModule clears the holder's rows, records every document's
 * analytics id, and sets the title, header image and more button. populateRows then lays out at
 * most two documents on phones or four otherwise, two per row, with dividers hidden on the
 * trailing items.
 */
package app.ui.quickreads;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import device.ScreenSize;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;

import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.DimenRes;
import app.resources.Layouts;
import app.util3.UiUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;

import java.util.ArrayList;

public class QuickReadsModuleHandler extends ModuleHandler {

    public QuickReadsModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    private View createItemView(Document document, ViewGroup container, boolean hideDivider) {
        View view = LayoutInflater.from(container.getContext()).inflate(QuickReadController.getItemLayoutId(), container, false);
        QuickReadController quickReadController = new QuickReadController(document, view, getFragment());

        // bindAtPosition(1) is used only as the way to hide the divider; the true position of the
        // item is not passed on.
        if(hideDivider) {
            quickReadController.bindAtPosition(1);
        } else {
            quickReadController.bind();
        }

        return quickReadController.getView();
    }

    private ViewGroup addRow(final QuickReadsModuleViewHolder holder, int index) {
        int resId = QuickReadController.getContainerLayoutId();
        return inflateRow(holder, index, resId);
    }

    private ViewGroup inflateRow(final QuickReadsModuleViewHolder holder, int index, int resId) {
        // Inflating with the container but without attaching gives the row the container's layout
        // params, and the explicit addView then places it at the requested index.
        ViewGroup row = (ViewGroup) LayoutInflater.from(getFragment().getActivity()).inflate(resId, holder.rowContainer, false);

        holder.rowContainer.addView(row, index);
        return row;
    }

    /**
     * Traces: a phone with 2 documents gets threshold 1, giving one row where document 1 hides its
     * divider. A tablet with 4 gets threshold 2: row 0 holds documents 0 and 1 with dividers, and
     * row 1 holds 2 and 3 without. With 3 on a tablet the threshold is 1, so only document 0 keeps
     * its divider.
     */
    private void populateRows(DiscoverModule content, QuickReadsModuleViewHolder holder) {
        int docCount = content.getDocuments().length;
        final boolean isCompactView = ScreenSize.INSTANCE.isPhone();

        if (isCompactView) {
            docCount = Math.min(2, docCount);
        } else {
            docCount = Math.min(4, docCount);
        }

        int firstRowItemCount = computeFirstRowCount(docCount, isCompactView);

        // i advances by two per row inside the body. The break stops an odd last item from leaving
        // a pair half-filled, and rowIndex counts rows from 0 because bindModule cleared the
        // container first.
        for (int i = 0, rowIndex = 0; i < docCount; rowIndex++) {
            ViewGroup row = addRow(holder, rowIndex);
            boolean hideDivider = i >= firstRowItemCount;

            Document document = content.getDocuments()[i];
            View itemView = createItemView(document, row, hideDivider);
            row.addView(itemView);

            int i2 = i + 1;

            if (i2 < docCount) {

                hideDivider = i2 >= firstRowItemCount;

                document = content.getDocuments()[i2];
                itemView = createItemView(document, row, hideDivider);
                row.addView(itemView);
                i = i + 2;

            } else {
                break;
            }
        }
    }

    /**
     * Returns the document index from which dividers are hidden, rather than a count of items: 1
     * for a phone pair and 2 for four tablet items.
     */
    private int computeFirstRowCount(int totalCount, final boolean isCompactView) {
        return isCompactView ? totalCount - 1 : totalCount - 2;
    }

    @Override
    public boolean handles(final DiscoverModule module) {
        // Calling equals on the constant name means a module with a null type simply does not
        // match.
        return DiscoverModule.ModuleType.quick_reads.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return Layouts.quickReadsModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule moduleData, FilterViewHolder viewHolder, final int position, AnalyticsAdapter analyticAdapter) {
        // moduleData must be a CarouselModule and viewHolder a QuickReadsModuleViewHolder,
        // otherwise these casts throw ClassCastException.
        bindModule((CarouselModule) moduleData, (QuickReadsModuleViewHolder) viewHolder, position, analyticAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // A module qualifies only with at least four documents, a non-empty title and exactly one
        // content type named article.
        return module.getDocuments() != null &&
                module.getDocuments().length >= 4 &&
                !TextUtils.isEmpty(module.getTitle()) &&
                module.getContentTypes() != null &&
                module.getContentTypes().length == 1 &&
                "article".equals(module.getContentTypes()[0].getName());
    }

    @Override
    public void onDataUpdated(DiscoverModule data) {
        // Documents missing a title or short description are dropped, and the kept ones replace
        // the module's array.
        data.setDocuments((Document[]) validateItems(data, data.getDocuments(), new ItemValidator<Document>() {
            @Override
            public boolean isValid(Document item) {
                return !TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getShortDescription());
            }
        }).toArray(new Document[]{}));
    }

    @Override
    public String toString() {
        return "QuickReadsModuleHandler";
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        final DiscoverTrackerFactory discoverTrackerFactory = new DiscoverTrackerFactory(this, module, metadata);
        return discoverTrackerFactory.createCollectionTracker();
    }

    @Override
    public QuickReadsModuleViewHolder createViewHolder(View view) {
        return new QuickReadsModuleViewHolder(view);
    }

    public void bindModule(final CarouselModule carouselModule, QuickReadsModuleViewHolder holder, int position, AnalyticsAdapter analyticsAdapter) {
        // Holders are reused, so the rows from an earlier bind are removed before new ones are
        // added.
        holder.rowContainer.removeAllViews();
        DiscoverModule module = carouselModule.getModuleData();

        viewEventNames = new ArrayList<>();
        // Every document's analytics id is recorded, including documents beyond the two or four
        // that populateRows displays.
        for (Document document : module.getDocuments()) {
            viewEventNames.add(document.getAnalyticsId());
        }

        holder.setTitle(true, module.getTitle());

        String headerImageType = module.getAuxDataAsString("header_image_type");
        // The header image shows only when the aux value equals solvirel_logo; a missing value
        // hides it.
        holder.headerImage.setVisibility("solvirel_logo".equals(headerImageType) ? View.VISIBLE : View.GONE);

        holder.moreButton.setVisibility(View.VISIBLE);
        UiUtils.setPaddingTopRes(holder.itemView, DimenRes.modulePaddingTop);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(carouselModule);
                // The more button logs the module click and then asks the host to select the news
                // content type.
                host.onContentTypeNameSelected("news");
            }
        });

        populateRows(module, holder);

    }
}
