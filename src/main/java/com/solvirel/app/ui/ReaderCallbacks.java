/*
 * Callbacks a reader raises on page turns, when reading starts or stops, and when the title or
 * author changes.
 */
package com.solvirel.app.ui;

public interface ReaderCallbacks {

    void onPageTurned();

    void onReadingStopped();

    void onReadingStarted();

    void onTitleChanged(String title);

    void onAuthorChanged(String author);
}
