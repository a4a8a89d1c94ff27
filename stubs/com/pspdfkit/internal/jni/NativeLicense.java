// Stand-in for the PDF SDK's native licence record (no registry serves the SDK): no licence is loaded, so its JSON form is an empty object.
package com.pspdfkit.internal.jni;

public final class NativeLicense {

    private NativeLicense() {
    }

    public static String rawJsonString() {
        return "{}";
    }
}
