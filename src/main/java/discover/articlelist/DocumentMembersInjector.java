/*
 * Dagger member injection for ArticleListModule: injectDocument writes the given OfflineManager
 * into the module's solvirelDownloadManager field.
 */
package discover.articlelist;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

public abstract class DocumentMembersInjector implements MembersInjector<ArticleListModule>
{
    public static void injectDocument(ArticleListModule instance, OfflineManager downloadManager)
    {
        instance.solvirelDownloadManager = downloadManager;
    }
}
