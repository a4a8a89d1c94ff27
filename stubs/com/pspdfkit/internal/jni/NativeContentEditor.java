// Stand-in for the PDF SDK's native content editor (no registry serves the SDK; the document engine is not rebuilt): it edits nothing and answers every command with an error.
package com.pspdfkit.internal.jni;

import androidx.annotation.NonNull;

public class NativeContentEditor {

    @NonNull
    public NativeContentEditingResult executeCommand(@NonNull NativeContentEditingCommand command, @NonNull String json) {
        return new NativeContentEditingResult("Content editing is not available: " + command, null);
    }
}
