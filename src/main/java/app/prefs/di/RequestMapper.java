/*
 * Declares two mappings for ExoPlayer caching: from a Cache to a DataSink.Factory, and from one
 * DataSource.Factory to another.
 */
package app.prefs.di;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public interface RequestMapper {
    DataSink.Factory mapRequest(Cache request);

    DataSource.Factory mapResponse(DataSource.Factory response);
}
