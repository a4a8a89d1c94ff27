/*
 * Launcher typed on kotlin.Unit and OpenBookStatus, whose three outcomes are OK, no open book, and
 * navigation not connected.
 */
package app.reader.events;

import app.base.Launcher;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface BookNavigation extends Launcher<kotlin.Unit, BookNavigation.OpenBookStatus> {

    enum OpenBookStatus {

        OK,
        NO_BOOK_OPEN,
        NAVIGATION_NOT_CONNECTED;

        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }
}
