/*
 * Callback contract whose document added and removed events, and whose nested listener's start,
 * update and end events, each return a PlaybackResult of Playable. The listener also answers two
 * yes-or-no queries per document.
 */
package app.data.sources;

import app.rx.PlaybackResult;
import document.model.Document2;

public interface ItemCallbacks {
    PlaybackResult<Playable> onItemAdded(Document2 aItem);
    PlaybackResult<Playable> onItemRemoved(Document2 aItem);

    public interface Listener {
        PlaybackResult<Playable> onStart(Document2 aDocument);
        PlaybackResult<Playable> onUpdate(Document2 aDocument, boolean aIsDownloaded);
        boolean isSelected(Document2 aDocument);
        boolean isEnabled(Document2 aDocument);
        PlaybackResult<Playable> onEnd(Document2 aDocument);
    }
}
