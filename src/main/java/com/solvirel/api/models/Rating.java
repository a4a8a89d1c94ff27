/*
 * Holds rating statistics for a document and passes them between components as one float followed
 * by four ints. The values are the average, the current user's rating, the total count, and the up
 * and down counts. Each setter stores its value as given, with no range check and no link between
 * fields. For example, ratings_count is not recomputed from up_count plus down_count.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class Rating extends BaseDocumentModel implements Parcelable {

    /**
     * The platform rebuilds instances through this CREATOR and the protected Parcel constructor.
     */
    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
    /**
     * The no-arg constructor leaves the average at 0.0 and every count at 0.
     */
    private float average_rating;
    private int current_user_rating;
    private int ratings_count;
    private int up_count;
    private int down_count;

    public Rating(float averageRating, int currentUserRating, int ratingsCount, int upCount, int downCount) {
        average_rating = averageRating;
        current_user_rating = currentUserRating;
        ratings_count = ratingsCount;
        up_count = upCount;
        down_count = downCount;
    }

    public float getAverageRating() {
        return average_rating;
    }

    public int getCurrentUserRating() {
        return current_user_rating;
    }

    public int getDownCount() {
        return down_count;
    }

    public int getRatingsCount() {
        return ratings_count;
    }

    public int getUpCount() {
        return up_count;
    }

    public void setAverageRating(float averageRating) {
        average_rating = averageRating;
    }

    public void setCurrentUserRating(int currentUserRating) {
        current_user_rating = currentUserRating;
    }

    public void setDownCount(int downCount) {
        down_count = downCount;
    }

    public void setRatingsCount(int ratingsCount) {
        ratings_count = ratingsCount;
    }

    public void setUpCount(int upCount) {
        up_count = upCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the five fields declared here are written. The order is float, then current user,
        // count, up and down, and it has to match the reads in the Parcel constructor, or later
        // values land in the wrong fields.
        dest.writeFloat(average_rating);
        dest.writeInt(current_user_rating);
        dest.writeInt(ratings_count);
        dest.writeInt(up_count);
        dest.writeInt(down_count);
    }

    public Rating() {
        // Explicit default constructor
    }

    /**
     * Reads back the same float-then-four-ints layout that writeToParcel produces.
     */
    protected Rating(Parcel parcel) {
        average_rating = parcel.readFloat();
        current_user_rating = parcel.readInt();
        ratings_count = parcel.readInt();
        up_count = parcel.readInt();
        down_count = parcel.readInt();
    }
}
