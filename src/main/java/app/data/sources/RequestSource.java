/*
 * Loads a PlaybackResult of AudiobookTokenResult from a next offset, a query string and a playlist
 * type string.
 */
package app.data.sources;

import app.rx.PlaybackResult;
import com.solvirel.api.models.AudiobookTokenResult;

public interface RequestSource {
    PlaybackResult<AudiobookTokenResult> load(int aNextOffset, String aQuery, String aPlaylistType);
}
