/*
 * Holds one annotation in memory and passes it between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them. pdfRects, part,
 * chapter and position are not written, so an unparcelled copy has no rectangles and zero for
 * those three. equals and hashCode cover the same fourteen fields and leave out pdfRects and
 * rowId.
 */
package annotation.bridge

import android.os.Parcel
import android.os.Parcelable
import com.solvirel.dataia.room.model.AnnotationType
import app.pdf.PdfRect
import java.util.Objects

class LocalAnnotation : Parcelable {
    val type: AnnotationType
    val serverId: Int
    val pageNumber: Int
    val documentId: Int
    val createdAt: Int
    val startOffset: Int
    val endOffset: Int
    val previewText: String?
    val firstBlock: String
    val deleted: Int
    var note: String?
    val pdfRects: Array<PdfRect>
    /**
     * part, chapter and position are mutable and are set neither by AnnotationMapper nor by
     * AnnotationFactory, so they stay 0 unless a caller assigns them.
     */
    var part: Int
    var chapter: Int
    var position: Int
    /**
     * -1 marks an annotation with no stored row, the value AnnotationMapper.fromAnnotation uses
     * when _id is null.
     */
    var rowId: Long

    @JvmOverloads
    constructor(serverId: Int, createdAt: Int, documentId: Int, pageNumber: Int, startOffset: Int, endOffset: Int, type: AnnotationType, previewText: String? = "", firstBlock: String = "", deleted: Int = 0, note: String? = null, pdfRects: Array<PdfRect> = emptyArray(), part: Int = 0, chapter: Int = 0, position: Int = 0, rowId: Long = -1) {
        this.type = type
        this.serverId = serverId
        this.pageNumber = pageNumber
        this.documentId = documentId
        this.createdAt = createdAt
        this.startOffset = startOffset
        this.endOffset = endOffset
        this.previewText = previewText
        this.firstBlock = firstBlock
        this.deleted = deleted
        this.note = note
        this.pdfRects = pdfRects
        this.part = part
        this.chapter = chapter
        this.position = position
        this.rowId = rowId
    }

    /**
     * A null firstBlock in the parcel throws, and type must be a constant name of AnnotationType
     * or valueOf throws IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        type = AnnotationType.valueOf(parcel.readString()!!),
        serverId = parcel.readInt(),
        pageNumber = parcel.readInt(),
        documentId = parcel.readInt(),
        createdAt = parcel.readInt(),
        startOffset = parcel.readInt(),
        endOffset = parcel.readInt(),
        previewText = parcel.readString(),
        firstBlock = parcel.readString()!!,
        deleted = parcel.readInt(),
        note = parcel.readString(),
        // pdf rects are not written to the parcel
        pdfRects = emptyArray(),
        rowId = parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two copies that differ only in rowId or pdfRects compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val e = other as LocalAnnotation
        return serverId == e.serverId && pageNumber == e.pageNumber && documentId == e.documentId && createdAt == e.createdAt && startOffset == e.startOffset && endOffset == e.endOffset && deleted == e.deleted && part == e.part && chapter == e.chapter && position == e.position && type == e.type && previewText == e.previewText && firstBlock == e.firstBlock && note == e.note
    }

    /**
     * Hashes the same fields that equals compares, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(type, serverId, pageNumber, documentId, createdAt, startOffset, endOffset, previewText, firstBlock, deleted, note, part, chapter, position)
    }

    override fun toString(): String {
        return "AnnotationOld(server_id=" + serverId + ", created_at=" + createdAt + ", document_id=" + documentId + ", page_number=" + pageNumber + ", start_offset=" + startOffset + ", end_offset=" + endOffset + ", type=" + type + ", preview_text=" + previewText + ", first_block=" + firstBlock + ", deleted=" + deleted + ", note=" + note + ", pdf_rects=" + java.util.Arrays.toString(pdfRects as Array<*>) + ", part=" + part + ", chapter=" + chapter + ", position=" + position + ", _id=" + rowId + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is written with toString and read back with valueOf, so this relies on toString
        // returning the enum constant's name.
        dest.writeString(type.toString())
        dest.writeInt(serverId)
        dest.writeInt(pageNumber)
        dest.writeInt(documentId)
        dest.writeInt(createdAt)
        dest.writeInt(startOffset)
        dest.writeInt(endOffset)
        dest.writeString(previewText)
        dest.writeString(firstBlock)
        dest.writeInt(deleted)
        dest.writeString(note)
        dest.writeLong(rowId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalAnnotation> = object : Parcelable.Creator<LocalAnnotation> {
            override fun createFromParcel(input: Parcel): LocalAnnotation {
                return LocalAnnotation(input)
            }

            override fun newArray(size: Int): Array<LocalAnnotation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
