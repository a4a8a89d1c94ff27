package app.ui.binding;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.CacheDataSource;

public interface ScreenComponentFactory {
    /**
     * Builds a cache data source factory that reads through the given upstream factory.
     */
    CacheDataSource.Factory create2(DataSource.Factory upstreamDataSource);
}
