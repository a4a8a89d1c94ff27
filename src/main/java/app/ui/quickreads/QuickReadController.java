/*
 * Binds one document to a quick-read list item and opens that document when the item is tapped. A
 * controller wraps a QuickReadViewHolder, either built from a parent view or passed in, and takes
 * the holder's article item view at construction. bind fills that view, shows its save icon tagged
 * with the quick-reads library source, and installs the click action. The click action opens the
 * document with referrer quick_read and logs a recommendation click only when the fragment is an
 * AnalyticsFragment.
 */
package app.ui.quickreads;

import app.analytics.SolvirelAnalytics;
import app.analytics3.AnalyticsFragment;
import app.resources.Layouts;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.article_list_item.ArticleListItemView;

public class QuickReadController {

    public QuickReadViewHolder holder;
    private Document document;
    private ArticleListItemView articleView;
    private Fragment fragment;

    public QuickReadController(Document document, View parent, Fragment fragment) {
        this(document, new QuickReadViewHolder(parent), fragment);
    }

    public QuickReadController(Document document, QuickReadViewHolder holder, Fragment fragment) {
        this.document = document;
        this.holder = holder;
        // The article view is read once here, so the holder must have found it before the
        // controller is built.
        this.articleView = holder.articleItemView;
        this.fragment = fragment;
    }

    public static int getContainerLayoutId() {
        return Layouts.quickReadsRow;
    }

    public static int getItemLayoutId() {
        return Layouts.quickReadItem;
    }

    private void bindClickAction() {
        // Android keeps one click listener per view, so calling bind again replaces the earlier
        // action.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentLauncher.Builder.create(fragment.getActivity())
                        .setDocument(document)
                        .setReferrer("quick_read")
                        .open();

                // Logging needs the fragment's view id, so other fragments open the document
                // without sending an analytics event.
                if (fragment instanceof AnalyticsFragment) {
                    SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(((AnalyticsFragment) fragment).getViewId(), document.getAnalyticsId());
                }
            }
        });
    }

    public View getView() {
        return holder.contentView;
    }

    public void bind() {
        articleView.setDocument(document);
        articleView.showSaveIcon(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.quick_reads);
        bindClickAction();
    }

    /**
     * Position 1 is the only value that hides the divider; every other position binds exactly like
     * bind().
     */
    public void bindAtPosition(int position) {

        bind();

        if (position == 1) {
            holder.hideDivider();
        }

    }
}
