/*
 * Builds MediaBrowserCompat media items from a Document2, from an id with a Context, or from an
 * API Document, and looks up a Document2 by id.
 */
package app.mediabrowser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import com.solvirel.api.models.Document;

import document.model.Document2;

public interface MediaItemFactory {
   MediaBrowserCompat.MediaItem fromItem(Document2 document);

   MediaBrowserCompat.MediaItem fromId(String id, Context context);

   Document2 findItem(String id);

   MediaBrowserCompat.MediaItem fromDocument(Document document);
}
