// Stand-in for the PDF SDK's redaction source helper (no registry serves the SDK; the engine is not rebuilt): the stand-in renderer keeps nothing of a document's pages to prepare, so preparing completes at once.
package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Completable;

public final class RedactionSourceHelpers {

    private static final RedactionSourceHelpers INSTANCE = new RedactionSourceHelpers();

    private RedactionSourceHelpers() {
    }

    @NonNull
    public static RedactionSourceHelpers getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Completable prepareDocument(@NonNull String documentUid, int pageCount) {
        return Completable.complete();
    }
}
