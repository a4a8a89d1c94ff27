/*
 * Renders a discover module that shows one issue plus up to three of its articles. hasValidData
 * and onDataUpdated vet the documents array, keeping the first document as the issue and dropping
 * later ones that lack a title or short description; bindViewHolder then fills the header from the
 * issue, lays out article rows sized to the container on wider screens, and wires clicks that log
 * analytics and open either ModulesNavigator.openObnoRen for the issue's author or publisher, or
 * the article itself. The mediumWideLayout and analyticsId fields are shared between
 * bindViewHolder and the row builders and are rewritten on each bind.
 */
package ui.issuearticles;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.R;
import app.util.ScreenSize;
import app.util3.EllipsizeUtils;
import app.util3.ViewUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.OldThumbnailView;

import component.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles creation and binding of issue_with_articles module.
 */
public class IssueWithArticlesHandler extends ModuleHandler<CarouselModule, IssueWithArticlesHandler.IssueWithArticlesViewHolder> {
    /**
     * Recomputed on every bind from ScreenSize; addArticleView reads it to choose fixed-height
     * rows with truncated descriptions (wide) or padded, line-capped titles (narrow). Because it
     * lives on the handler, the latest bind's value applies to rows built later.
     */
    private boolean mediumWideLayout;
    /**
     * Set by addArticleViews and copied by the article click listeners when they are created, so
     * clicks log the id of the module the view was bound with.
     */
    private String analyticsId;

    public IssueWithArticlesHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule discoverModule) {
        // Matches the module's type string exactly against the enum constant's name.
        return DiscoverModule.ModuleType.issue_with_articles.name().equals(discoverModule.getType());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.discover_preview_issue_with_articles;
    }

    @Override
    public boolean hasValidData(DiscoverModule discoverModule) {
        // Requires at least two documents with a non-null first one, plus a non-empty title and
        // subtitle; for example, a module with only the issue document fails.
        return (discoverModule.getDocuments() != null && discoverModule.getDocuments().length >= 2 && discoverModule.getDocuments()[0] != null
                && !TextUtils.isEmpty(discoverModule.getTitle()) && !TextUtils.isEmpty(discoverModule.getSubtitle()));
    }

    @Override
    public void onDataUpdated(DiscoverModule discoverModule) {
        // Takes everything after the issue; this needs a non-empty array, which the two-document
        // check in hasValidData covers.
        Document[] leftoverArticles = Arrays.copyOfRange(discoverModule.getDocuments(), 1, discoverModule.getDocuments().length);
        List<Document> validArticles = validateItems(discoverModule, leftoverArticles, new ItemValidator<Document>() {
            @Override
            public boolean isValid(Document document) {
                return !TextUtils.isEmpty(document.getTitle()) && !TextUtils.isEmpty(document.getShortDescription());
            }
        });
        // The issue goes back in front unvalidated, so [issue, untitled, b, c] becomes [issue, b,
        // c]; a module whose articles all fail ends up with only the issue and no article rows.
        validArticles.add(0, discoverModule.getDocuments()[0]);
        discoverModule.setDocuments(validArticles.toArray(new Document[validArticles.size()]));
    }

    @Override
    public CarouselModule createModule(DiscoverModule discoverModule, DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, discoverModule, metadata).createCollectionTracker();
    }

    @Override
    public void bindViewHolder(final CarouselModule module, final IssueWithArticlesViewHolder holder, int position, AnalyticsAdapter adapter) {
        // Starts a fresh list for this bind; addArticleView appends each shown article's analytics
        // id to it.
        viewEventNames = new ArrayList<>();

        final Document[] documents = module.getModuleData().getDocuments();
        final Document document = documents[0];

        bindHeader(holder, module.getModuleData(), document, module.getMetadata());

        mediumWideLayout = !ScreenSize.INSTANCE.isNarrow();
        if (mediumWideLayout) {
            // Wide layouts wait for the container to be measured and add the rows from the size
            // callback; a container 900 px tall gives 300 px per row.
            ViewUtils.getSizeWhenReady(holder.container, true, new ViewUtils.ViewSizeCallback() {
                @Override
                public void onSizeReady(View view, int i, int i1) {
                    // As much articles as we can fit in 1 column
                    int targetHeight = holder.container.getHeight() / 3;
                    addArticleViews(documents, targetHeight, module, holder);
                }
            });
        } else {
            // Narrow layouts add rows at once; the 0 height is ignored because addArticleView
            // applies targetHeight only when mediumWideLayout is true.
            addArticleViews(documents, 0, module, holder);
        }

        holder.moreButton.setVisibility(View.VISIBLE);
        // Logs a module click and opens the same destination as the header, using the issue
        // document.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(module.getMetadata().getTrackingId(), module.getModuleData().getAnalyticsId());
                ModulesNavigator.openObnoRen(getFragment().getActivity(), document.getFirstAuthorOrPublisherName(), document.getServerId());
            }
        });
    }

    @Override
    public IssueWithArticlesViewHolder createViewHolder(View view) {
        return new IssueWithArticlesViewHolder(view);
    }

    /**
     * Fills the header from the module title and subtitle and the issue thumbnail; the analytics
     * id is captured now, so a click logs the value from this bind.
     */
    private void bindHeader(IssueWithArticlesViewHolder holder, DiscoverModule discoverModule, final Document document, final DiscoverModuleMetadata metadata) {
        holder.thumbnail.setDocument(document);
        holder.titleView.setText(discoverModule.getTitle());
        holder.subtitleView.setText(discoverModule.getSubtitle());
        final String moduleAnalyticsId = discoverModule.getAnalyticsId();

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(
                        metadata.getTrackingId(), moduleAnalyticsId);
                ModulesNavigator.openObnoRen(getFragment().getActivity(),
                        document.getFirstAuthorOrPublisherName(), document.getServerId());
            }
        });
    }

    /**
     * Inflates one article row with the container as parent but not attached, so getLayoutParams
     * returns params from the container that can be resized before addView.
     */
    private void addArticleView(ViewGroup container, int targetHeight, final Document document, final DiscoverModuleMetadata metadata) {
        LayoutInflater inflater = (LayoutInflater) getFragment().getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.issue_with_alike, container, false);

        if (mediumWideLayout) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = targetHeight;
            view.setLayoutParams(params);
        }

        TextView titleView = (TextView) view.findViewById(R.id.article_title);
        titleView.setText(document.getTitle());
        // Narrow rows pad the title by padding_normal on all four sides.
        if (!mediumWideLayout) {
            int horizontalPadding = getFragment().getResources().getDimensionPixelOffset(R.dimen.padding_normal);
            titleView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        }
        TextView subtitleView = (TextView) view.findViewById(R.id.article_description);
        int maxLines = getFragment().getResources().getInteger(R.integer.document_list_card_subtitle_max_lines);
        // Wide rows pass the title, the description text and the max line count to
        // EllipsizeUtils.truncateText; narrow rows only cap the title at maxLines.
        if (mediumWideLayout) {
            EllipsizeUtils.truncateText(titleView, subtitleView, document.getShortDescription(), maxLines);
        } else {
            titleView.setMaxLines(maxLines);
        }
        final String moduleAnalyticsId = analyticsId;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(metadata.getTrackingId(), moduleAnalyticsId);
                DocumentLauncher.Builder.create(getFragment().getActivity())
                        .setDocument(document)
                        .setReferrer("issue_with_articles")
                        .open();
            }
        });
        // Records the article's analytics id in viewEventNames in the same order the rows are
        // added.
        viewEventNames.add(document.getAnalyticsId());
        container.addView(view);
    }

    private void addArticleViews(final Document[] relatedArticles, final int targetHeight,
                                 final CarouselModule module, final IssueWithArticlesViewHolder holder) {
        // Clearing first keeps a rebound holder from showing rows from an earlier module.
        holder.articlesContainer.removeAllViews();
        analyticsId = module.getModuleData().getAnalyticsId();

        // Index 0 is the issue, so at most indices 1 to 3 are shown: 6 documents give maxCount 4
        // and rows 1, 2, 3; 2 documents give one row.
        int maxCount = Math.min(relatedArticles.length, 4);
        for (int i = 1; i < maxCount; i++) {
            Document document = relatedArticles[i];
            addArticleView(holder.articlesContainer, targetHeight, document, module.getMetadata());
        }
    }

    @Override
    public String toString() {
        return "IssueWithArticlesHandler: mediumWideLayout " + mediumWideLayout;
    }

    /**
     * Looks up the header, thumbnail, article container and more button once per item view.
     */
    static class IssueWithArticlesViewHolder extends FilterViewHolder {
        public final View container;
        public final OldThumbnailView thumbnail;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ViewGroup articlesContainer;
        public final Button moreButton;

        public IssueWithArticlesViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.root);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            thumbnail = (OldThumbnailView) itemView.findViewById(R.id.thumbnail);
            articlesContainer = (ViewGroup) itemView.findViewById(R.id.links_container);
            moreButton = (Button) itemView.findViewById(R.id.see_more_button);
        }
    }
}
