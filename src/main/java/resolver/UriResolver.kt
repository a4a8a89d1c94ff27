package resolver

import android.net.Uri
import java.io.File

/** The file that a file or path URI points at; throws IllegalArgumentException for a URI without a path. */
fun Uri.resolve(): File = File(requireNotNull(path) { "No path in $this" })
