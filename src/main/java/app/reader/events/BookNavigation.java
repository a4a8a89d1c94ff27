package app.reader.events;

import app.base.Launcher;

public interface BookNavigation extends Launcher<kotlin.Unit, BookNavigation.OpenBookStatus> {

    enum OpenBookStatus {

        OK,
        NO_BOOK_OPEN,
        NAVIGATION_NOT_CONNECTED;

        /**
         * Built once from all constants when the enum class initializes.
         */
        private static final On.a_2 lookup = On.b_2.a(values());
    }
}
