package app.model;

/**
 * Structure for containing Rating information regarding a specific piece of content
 * @property averageRating The average rating for this content.
 * @property currentUserRating The rating from the current user.
 * @property upCountOverThreshold The number of ratings over the threshold.
 * @property downCountUnderThreshold The number of ratings under the threshold.
 * @property totalRatingsCount The total number of ratings for this content.
 */
public final class RatingSummary {
    private final float averageRating;
    private final int currentUserRating;
    private final int totalRatingsCount;
    private final int upCountOverThreshold;
    private final int downCountUnderThreshold;


    /**
     * The argument order differs from the property list above: totalRatingsCount comes third,
     * before the up and down counts.
     */
    public RatingSummary(float averageRating, int currentUserRating, int totalRatingsCount, int upCountOverThreshold, int downCountUnderThreshold) {
        this.averageRating = averageRating;
        this.currentUserRating = currentUserRating;
        this.totalRatingsCount = totalRatingsCount;
        this.upCountOverThreshold = upCountOverThreshold;
        this.downCountUnderThreshold = downCountUnderThreshold;
    }

    public final float getAverageRating() {
        return averageRating;
    }

    public final int getCurrentUserRating() {
        return currentUserRating;
    }

    public final int getDownCountUnderThreshold() {
        return downCountUnderThreshold;
    }

    public final int getTotalRatingsCount() {
        return totalRatingsCount;
    }

    public final int getUpCountOverThreshold() {
        return upCountOverThreshold;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RatingSummary)) return false;

        var other = (RatingSummary) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. This matches
        // Float.hashCode, so equal objects always share a hash.
        if (Float.compare(averageRating, other.averageRating) != 0) return false;
        if (currentUserRating != other.currentUserRating) return false;
        if (totalRatingsCount != other.totalRatingsCount) return false;
        if (upCountOverThreshold != other.upCountOverThreshold) return false;
        if (downCountUnderThreshold != other.downCountUnderThreshold) return false;

        return true;
    }

    public int hashCode() {
        int result = Float.hashCode(averageRating);
        result = 31 * result + Integer.hashCode(currentUserRating);
        result = 31 * result + Integer.hashCode(totalRatingsCount);
        result = 31 * result + Integer.hashCode(upCountOverThreshold);
        result = 31 * result + Integer.hashCode(downCountUnderThreshold);
        return result;
    }

    /**
     * The label reads Rating(, not RatingSummary(, so search logs by that prefix.
     */
    public String toString() {
        return "Rating(averageRating=" + averageRating + ", currentUserRating=" + currentUserRating + ", totalRatingsCount=" + totalRatingsCount + ", upCountOverThreshold=" + upCountOverThreshold + ", downCountUnderThreshold=" + downCountUnderThreshold + ')';
    }
}
