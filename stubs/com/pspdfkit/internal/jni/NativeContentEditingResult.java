// Stand-in for the PDF SDK's native content editing result (no registry serves the SDK): an error text or the JSON data of the answer.
package com.pspdfkit.internal.jni;

import androidx.annotation.Nullable;

public final class NativeContentEditingResult {

    @Nullable private final String error;
    @Nullable private final String jsonData;

    public NativeContentEditingResult(@Nullable String error, @Nullable String jsonData) {
        this.error = error;
        this.jsonData = jsonData;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public String getJsonData() {
        return jsonData;
    }
}
