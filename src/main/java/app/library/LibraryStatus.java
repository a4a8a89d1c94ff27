/*
 * Maps between API library status strings and three enum values: "saved" becomes SAVED,
 * "finished_reading" becomes FINISHED, and any other string, null included, becomes EVERYTHING.
 */
package app.library;

import com.solvirel.api.models.Document;

import document.model.Document2;

public enum LibraryStatus {
    SAVED,
    FINISHED,
    EVERYTHING;

    public static LibraryStatus fromLibraryItem(Document2 libraryItem) {
        return fromApiValue(libraryItem.getLibraryStatus());
    }

    public static LibraryStatus fromDocument(Document document) {
        return fromApiValue(document.getLibraryStatus());
    }

    /**
     * Comparing from the literal side lets a null input fall through to EVERYTHING without an
     * exception.
     */
    public static LibraryStatus fromApiValue(String libraryStatus) {
        if ("saved".equals(libraryStatus)) {
            return SAVED;
        } else if ("finished_reading".equals(libraryStatus)) {
            return FINISHED;
        }
        return EVERYTHING;
    }

    /**
     * SAVED and FINISHED print as their API strings, and EVERYTHING prints its constant name, so
     * fromApiValue(x.toString()) returns x for all three values.
     */
    @Override
    public String toString() {
        if (this == SAVED) {
            return "saved";
        } else if (this == FINISHED) {
            return "finished_reading";
        }
        return super.toString();
    }

}
