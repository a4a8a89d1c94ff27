/*
 * Parcelable category model with name, id, color, icon type, document count, theme id and two
 * hierarchy flags. The three constructors fill different subsets of fields. A name alone sets id
 * to -1, name-id-color leaves the rest at their defaults, and the full constructor sets all eight.
 * KNOWN_ICON_TYPES gathers the difficulty and instrument type strings declared here into one list.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

import java.util.Arrays;
import java.util.List;

public class Category extends BaseDocumentModel implements Parcelable {

    public static final String TYPE_DIFFICULTY_EASY = "Beginner-Level";
    public static final String TYPE_DIFFICULTY_INTERMEDIATE = "Intermediate-Level";
    public static final String TYPE_DIFFICULTY_ADVANCED = "Advanced-Level";
    public static final String TYPE_DIFFICULTY_MIXED = "Mixed-Levels";
    public static final String TYPE_INSTRUMENT_BRASS = "Brass";
    public static final String TYPE_INSTRUMENT_GUITAR = "Guitar-Bass-and-Fretted";
    public static final String TYPE_INSTRUMENT_PERCUSSION = "Drums-and-Percussion";
    public static final String TYPE_INSTRUMENT_VOCAL = "Vocal";
    public static final String TYPE_INSTRUMENT_WOODWINDS = "Woodwinds";
    public static final String TYPE_INSTRUMENT_PIANO = "Piano";
    public static final String TYPE_INSTRUMENT_STRINGS = "Strings";

    /**
     * Holds every TYPE_ constant above, eleven in all. Arrays.asList returns a fixed-size list, so
     * add or remove throws UnsupportedOperationException. A new type must be added both as a
     * constant and here.
     */
    public static final List<String> KNOWN_ICON_TYPES = Arrays.asList(
            Category.TYPE_DIFFICULTY_EASY,
            Category.TYPE_DIFFICULTY_INTERMEDIATE,
            Category.TYPE_DIFFICULTY_ADVANCED,
            Category.TYPE_DIFFICULTY_MIXED,
            Category.TYPE_INSTRUMENT_BRASS,
            Category.TYPE_INSTRUMENT_GUITAR,
            Category.TYPE_INSTRUMENT_PIANO,
            Category.TYPE_INSTRUMENT_PERCUSSION,
            Category.TYPE_INSTRUMENT_STRINGS,
            Category.TYPE_INSTRUMENT_VOCAL,
            Category.TYPE_INSTRUMENT_WOODWINDS
    );

    /**
     * Sets only name, id and color. has_subcategories and is_top_level stay false, the counters
     * stay 0, and icon_type stays null.
     */
    public Category(String name, int id, String color) {
        this.name = name;
        this.id = id;
        this.color = color;
    }

    /**
     * Sets id to -1 rather than leaving it at 0. color, icon_type, the counters and the flags stay
     * null, 0 or false.
     */
    public Category(String name) {
        this.name = name;
        this.id = -1;
    }

    private String color;
    private int id;
    private boolean has_subcategories;
    private String name;
    private int documents_count;
    private int theme_id;
    private boolean is_top_level;
    private String icon_type;

    public Category(String color, int id, boolean has_subcategories,
                    String name, int documents_count,
                    int theme_id, boolean is_top_level, String icon_type) {
        this.color = color;
        this.id = id;
        this.has_subcategories = has_subcategories;
        this.name = name;
        this.documents_count = documents_count;
        this.theme_id = theme_id;
        this.is_top_level = is_top_level;
        this.icon_type = icon_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color;
    }

    public int getDocumentsCount() {
        return documents_count;
    }

    public String getIconType() {
        return icon_type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getThemeId() {
        return theme_id;
    }

    public boolean hasSubcategories() {
        return has_subcategories;
    }

    public boolean isTopLevel() {
        return is_top_level;
    }

    /**
     * Writes the eight fields in the order the Parcel constructor reads them, with each boolean as
     * one byte (1 for true, 0 for false). Changing one side requires the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeInt(this.id);
        dest.writeByte(this.has_subcategories ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.documents_count);
        dest.writeInt(this.theme_id);
        dest.writeByte(this.is_top_level ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon_type);
    }

    protected Category(Parcel in) {
        this.color = in.readString();
        this.id = in.readInt();
        // Any non-zero byte reads back as true.
        this.has_subcategories = in.readByte() != 0;
        this.name = in.readString();
        this.documents_count = in.readInt();
        this.theme_id = in.readInt();
        this.is_top_level = in.readByte() != 0;
        this.icon_type = in.readString();
    }

    /**
     * Lets Android rebuild Category instances from a Parcel through the protected constructor, and
     * allocate typed arrays of them.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
