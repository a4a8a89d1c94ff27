/*
 * Immutable record of a reading position: a double offset, chapter and reference ints, a long
 * timestamp and an int docId. All five fields take part in equals, hashCode and toString, though
 * only chapter, offset and reference have getters.
 */
package app.model;

public final class ReadingHistoryEntity {
    private final double offset;
    private final int chapter;
    private final int reference;
    private final long timestamp;
    private final int docId;

    public ReadingHistoryEntity(double offset, int chapter, int reference, long timestamp, int docId) {
        this.offset = offset;
        this.chapter = chapter;
        this.reference = reference;
        this.timestamp = timestamp;
        this.docId = docId;
    }

    public final int getChapter() {
        return this.chapter;
    }

    public final double getOffset() {
        return this.offset;
    }

    public final int getReference() {
        return this.reference;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ReadingHistoryEntity)) {
            return false;
        } else {
            ReadingHistoryEntity other = (ReadingHistoryEntity) o;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // Double.hashCode so equal records hash alike.
            if (Double.compare(this.offset, other.offset) != 0) {
                return false;
            } else if (this.chapter != other.chapter) {
                return false;
            } else if (this.reference != other.reference) {
                return false;
            } else if (this.timestamp != other.timestamp) {
                return false;
            } else {
                return this.docId == other.docId;
            }
        }
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; offset 0.0 with every other
        // field 0 gives a hash of 0.
        int result = Double.hashCode(this.offset);
        result = result * 31 + Integer.hashCode(this.chapter);
        result = result * 31 + Integer.hashCode(this.reference);
        result = result * 31 + Long.hashCode(this.timestamp);
        return result * 31 + Integer.hashCode(this.docId);
    }

    public String toString() {
        return "ReadingHistoryEntity(offset=" + this.offset + ", chapter=" + this.chapter + ", reference=" + this.reference + ", timestamp=" + this.timestamp + ", docId=" + this.docId + ")";
    }

}
