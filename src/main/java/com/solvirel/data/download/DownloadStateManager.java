/*
 * Declares resetting and setting a document's download state and access to its storage, plus a
 * static helper that forwards setDocumentStateDownloading with a mask that can replace the
 * selected flag by null.
 */
package com.solvirel.data.download;

import document.model.Document2;

public interface DownloadStateManager {

    abstract class DownloadStateManagerDefaults {
        /**
         * Bit value 2 in i replaces selected with null, so i = 2 passes null and i = 0 passes
         * selected unchanged; any non-null obj throws instead of delegating.
         */
        public static void setDocumentStateDownloading(DownloadStateManager downloadStateManager, Document2 doc, Boolean selected, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDocumentStateDownloading");
            }
            downloadStateManager.setDocumentStateDownloading(doc, (i & 2) != 0 ? null : selected);
        }
    }

    void resetDocumentState(Document2 doc);


    void setDocumentState(Document2 doc, boolean downloading, boolean forceConversion);
    DownloadStorage getStores();


    void setDocumentStateDownloading(Document2 doc, Boolean selected);
}
