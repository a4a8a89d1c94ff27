package app.data.sources;

import playback.PlaybackResult;
import document.model.Document2;

public interface ItemCallbacks {
    PlaybackResult<Integer> onItemAdded(Document2 aItem);
    PlaybackResult<Integer> onItemRemoved(Document2 aItem);

    /**
     * Gets start, update and end calls per document; isSelected and isEnabled return plain
     * booleans rather than results.
     */
    public interface Listener {
        PlaybackResult<Boolean> onStart(Document2 aDocument);
        PlaybackResult<Boolean> onUpdate(Document2 aDocument, boolean aIsDownloaded);
        boolean isSelected(Document2 aDocument);
        boolean isEnabled(Document2 aDocument);
        PlaybackResult<Boolean> onEnd(Document2 aDocument);
    }
}
