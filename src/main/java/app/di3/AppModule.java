/*
 * Holds plain factory methods that several factories in this package call to build
 * application-level objects; it keeps no state of its own.
 */
package app.di3;

import android.app.Application;

import com.solvirel.app.download.OutOfStorageUtils;
import com.solvirel.app.home.HomeContentTypeStore;

import app.database.DocumentsDbAdapter;
import app.util3.DefaultHighlightMerger;
import app.util3.HighlightMerger;
import app.viewer.RecentTitlesStore;
import app.preferences.DownloadPrefs;

public class AppModule {

  /**
   * Hands back DocumentsDbAdapter.getInstance() instead of constructing a new object, so whether
   * callers share one adapter is decided by that method.
   */
  public DocumentsDbAdapter provideSyncRepository() {
    return DocumentsDbAdapter.getInstance();
  }

  public DownloadPrefs provideAppContextHolder(Application app) {
    return new DownloadPrefs(app);
  }

  public HomeContentTypeStore provideHomeFeed() {
    return HomeContentTypeStore.getInstance();
  }

  public HighlightMerger provideScreenTracker() {
    return new DefaultHighlightMerger();
  }

  public OutOfStorageUtils provideOutOfStorageUtils() {
    return new OutOfStorageUtils();
  }

  public RecentTitlesStore provideThemeProvider() {
    return RecentTitlesStore.create();
  }
}
