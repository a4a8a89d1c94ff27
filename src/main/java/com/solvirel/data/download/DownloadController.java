/*
 * Declares checks, offline-availability toggling, context setup and removal for downloads, each
 * keyed by document id.
 */
package com.solvirel.data.download;

import android.content.Context;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public interface DownloadController {

	boolean isQueued(int docId);

    void setAvailableOffline(int docId, boolean available);

    void init(Context ctx);

	void remove(int docId);
}
