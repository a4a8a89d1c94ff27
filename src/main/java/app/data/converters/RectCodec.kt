/*
 * Room calls these two converters to store PdfRect arrays as text and to read them back.
 */
package app.data.converters

import androidx.room.TypeConverter
import app.pdf.PdfRect

/**
 * Custom converter for storing an array of [PdfRect] into a [String].
 * Format is `left,top,right,bottom[-left,top,right,bottom]*`
 */
class RectCodec {
    @TypeConverter
    fun parseRects(rectString: String?): Array<PdfRect> {
        val rects = mutableListOf<PdfRect>()
        rectString?.split('-')?.forEach { rect ->
            rect.split(',').let {
                // Pieces that don't split into exactly four fields are skipped, so "1,2,3,4-5,6"
                // gives one rect; a non-integer field makes toInt throw NumberFormatException.
                if (it.size == 4) {
                    rects.add(PdfRect(it[0].toInt(), it[1].toInt(), it[2].toInt(), it[3].toInt()))
                }
            }
        }
        return rects.toTypedArray()
    }

    @TypeConverter
    fun formatRects(pdfRectArray: Array<PdfRect>?) =
        pdfRectArray?.joinToString("-") { "${it.left},${it.top},${it.right},${it.bottom}" }
}
