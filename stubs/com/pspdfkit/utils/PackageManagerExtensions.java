// Stand-in for the PDF SDK's package manager helper (no registry serves the SDK): reads the app's manifest meta-data.
package com.pspdfkit.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PackageManagerExtensions {

    private PackageManagerExtensions() {
    }

    /** The application's meta-data from its manifest, or null when it has none. */
    public static Bundle getMetaData(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
    }
}
