/*
 * Holds the title, article item and action views of a curated article row, and wires a click that
 * opens the document and logs a recommendation click.
 */
package app.curated;

import app.analytics.SolvirelAnalytics;
import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;
import app.analytics3.ViewIdProvider;

import android.app.Activity;
import android.view.View;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.article_list_item.ArticleListItemView;

import component.TextView;

public class CuratedArticleViewHolder extends FilterViewHolder {

    TextView titleView;
    ArticleListItemView articleView;
    View actionView;

    public CuratedArticleViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(ResourceIds.curatedModuleTitle);
        articleView = (ArticleListItemView) v.findViewById(ResourceIds.curatedArticleItem);
        actionView = v.findViewById(ResourceIds.curatedModuleContent);
    }

    /**
     * When the target view is null, the whole item view receives the click.
     */
    public void bindClick(final Document document, final ViewIdProvider viewIdProvider, View view) {
        if (view == null) {
            view = itemView;
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item view's context is cast to Activity, so the row must be inflated with an
                // activity context. The referrer is fixed to curated_article.
                DocumentLauncher.Builder.create((Activity) itemView.getContext())
                        .setDocument(document)
                        .setReferrer("curated_article")
                        .open();

                // With no provider, analytics is skipped but the document still opens.
                if (viewIdProvider != null) {
                    SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(viewIdProvider.getViewId(),
                            document.getAnalyticsId());
                }
            }
        });
    }
}
