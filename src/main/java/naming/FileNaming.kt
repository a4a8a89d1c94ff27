package naming

import java.io.File

/** The name a file is shown under: its name without the extension. */
val File.displayName: String get() = nameWithoutExtension
