/*
 * Turns a byte count into a size string in the default locale. It uses gigabytes from one binary
 * gigabyte upward and megabytes below that, and builds the unit text through the repository's
 * formatString with the key N_GB or N_MB.
 */
package app.subscription

import app.data.AppRepository
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class FileSizeFormatter(private val dataGateway: AppRepository) {
    fun formatSize(sizeBytes: Long): String {
        val decimalFormat: DecimalFormat =
            NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        // The pattern keeps at most one fraction digit and drops it when it is zero.
        decimalFormat.applyPattern("##0.#")

        // Integer division makes this true from 1,073,741,824 bytes upward: 1,610,612,736 bytes
        // gives "1.5" with the GB key, while 524,288 bytes gives "0.5" with the MB key.
        return if (sizeBytes / GB_BYTES >= 1L) {
            dataGateway.formatString("N_GB", decimalFormat.format(sizeBytes.toFloat() / GB_BYTES))
        } else {
            dataGateway.formatString("N_MB", decimalFormat.format(sizeBytes.toFloat() / MB_BYTES))
        }
    }

    companion object {
        private const val GB_BYTES = (1024 * 1024 * 1024).toLong()
        private const val MB_BYTES = (1024 * 1024).toLong()
    }
}
