// Stand-in for the PDF SDK's sharing preparation (no registry serves the SDK): puts a document's file where other apps can read it; the stand-in renderer reads no attachment data, so an embedded file can't be prepared.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.files.EmbeddedFile;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;

public final class DocumentSharingProviderProcessor {

    private DocumentSharingProviderProcessor() {
    }

    /** The content Uri of the embedded file's copy, or an IOException: the stand-in's embedded files carry no data. */
    public static Single<Uri> prepareEmbeddedFileForSharing(Context context, EmbeddedFile file) {
        return Single.error(new IOException("No data for the embedded file " + file.getFileName()));
    }
}
