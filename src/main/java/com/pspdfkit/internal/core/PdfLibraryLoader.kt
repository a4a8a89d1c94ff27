package com.pspdfkit.internal.core

import android.content.Context
import libraryloader.NativeLibraryLoader

object PdfLibraryLoader {

  /**
   * Loads the native library named [libraryName], passing the binary version "2024.8.1".
   */
  fun loadLibrary(context: Context?, libraryName: String) {
    // The version string passed here must match the packaged native binary.
    NativeLibraryLoader.load(
      context,
      libraryName,
      "2024.8.1",
    )
  }
}
