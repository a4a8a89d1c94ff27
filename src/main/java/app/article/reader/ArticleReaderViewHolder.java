/*
 * View holder that looks up the article web view and content view once, when the row view is
 * created, so each later bind reuses them.
 */
package app.article.reader;

import android.view.View;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import com.solvirel.app.articles.ArticleWebView;

public class ArticleReaderViewHolder extends FilterViewHolder {
    public final ArticleWebView webView;
    public final View contentView;

    public ArticleReaderViewHolder(View itemView) {
        super(itemView);
        webView = (ArticleWebView) itemView.findViewById(ResourceIds.articleWebView);
        contentView = itemView.findViewById(ResourceIds.articleContent);
    }
}
