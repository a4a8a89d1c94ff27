package libraryloader

import android.content.Context

/** Loads a packaged native library by name. */
object NativeLibraryLoader {
    /** [version] names the packaged binary; the library is looked up by [libraryName] alone. */
    @JvmStatic
    fun load(context: Context?, libraryName: String, version: String) {
        System.loadLibrary(libraryName)
    }
}
