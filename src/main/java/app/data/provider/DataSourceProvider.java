package app.data.provider;

import kotlinx.coroutines.flow.Flow;

public interface DataSourceProvider {
    /**
     * Returns a raw Flow, so callers must cast the emitted elements themselves.
     */
    Flow getDataSource();

    /**
     * Whether this is a debuggable (developer) build; the repository reads it once and caches it.
     */
    boolean isEnabled();
}
