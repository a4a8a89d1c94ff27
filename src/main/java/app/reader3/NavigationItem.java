/*
 * Base type for parcelable reader navigation entries. It holds the title that ActionItem and
 * ChapterPosition set and carry through their parcels.
 */
package app.reader3;

import android.os.Parcelable;

public abstract class NavigationItem implements Parcelable {
    protected String title;

    public String getTitle() {
        return title;
    }
}
