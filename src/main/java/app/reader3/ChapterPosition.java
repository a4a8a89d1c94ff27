/*
 * A chapter entry for reader navigation. It records where the chapter lies as start and end pairs
 * for blocks, characters, words and reference pages, plus an anchor, a file path and size, a type
 * string and a preview flag. It has no setters, and the only constructor shown reads a Parcel
 * through CREATOR.
 */
package app.reader3;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterPosition extends NavigationItem {

    private int anchor;
    private int block_end;
    private int block_start;
    private int char_end;
    private int char_start;
    private String filepath;
    private int filesize;
    private boolean preview_chapter;
    private int reference_page_end;
    private int reference_page_start;
    private String type;
    private int word_end;
    private int word_start;

    public int getAnchor() {
        return anchor;
    }

    public int getBlockEnd() {
        return block_end;
    }

    public int getBlockStart() {
        return block_start;
    }

    public int getCharEnd() {
        return char_end;
    }

    public int getCharStart() {
        return char_start;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getReferencePageEnd() {
        return reference_page_end;
    }

    public int getReferencePageStart() {
        return reference_page_start;
    }

    public String getType() {
        return type;
    }

    public int getWordEnd() {
        return word_end;
    }

    public int getWordStart() {
        return word_start;
    }

    /**
     * Only the exact lowercase string "content" counts. A null type gives false rather than
     * throwing.
     */
    public boolean isContentType() {
        return "content".equals(getType());
    }

    public boolean isPreviewChapter() {
        return preview_chapter;
    }

    public static final Creator<ChapterPosition> CREATOR = new Parcelable.Creator<ChapterPosition>() {
        @Override
        public ChapterPosition createFromParcel(Parcel source) {
            return new ChapterPosition(source);
        }

        @Override
        public ChapterPosition[] newArray(int size) {
            return new ChapterPosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, with the inherited title placed between
        // reference_page_start and type. The Parcel constructor must read them in exactly this
        // order, because a Parcel keeps no field names and a single shift would misassign every
        // later value.
        dest.writeInt(this.anchor);
        dest.writeInt(this.block_end);
        dest.writeInt(this.block_start);
        dest.writeInt(this.char_end);
        dest.writeInt(this.char_start);
        dest.writeString(this.filepath);
        dest.writeInt(this.filesize);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.preview_chapter ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reference_page_end);
        dest.writeInt(this.reference_page_start);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeInt(this.word_end);
        dest.writeInt(this.word_start);
    }

    /**
     * Mirrors writeToParcel step by step: for example, the fifth read is char_start and the sixth,
     * a string, is filepath.
     */
    private ChapterPosition(Parcel in) {
        this.anchor = in.readInt();
        this.block_end = in.readInt();
        this.block_start = in.readInt();
        this.char_end = in.readInt();
        this.char_start = in.readInt();
        this.filepath = in.readString();
        this.filesize = in.readInt();
        this.preview_chapter = in.readByte() != 0;
        this.reference_page_end = in.readInt();
        this.reference_page_start = in.readInt();
        this.title = in.readString();
        this.type = in.readString();
        this.word_end = in.readInt();
        this.word_start = in.readInt();
    }
}
