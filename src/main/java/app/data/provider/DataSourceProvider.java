package app.data.provider;

import kotlinx.coroutines.flow.Flow;

public interface DataSourceProvider {
    /**
     * Returns a raw Flow, so callers must cast the emitted elements themselves.
     */
    Flow getDataSource();
}
