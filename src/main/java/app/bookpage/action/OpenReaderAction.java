/*
 * Opens the book page's document in the reader, or goes back when the page came straight from the
 * reader showing that same document. Two flags set at creation choose the label: readable picks
 * the switch text, otherwise inProgress picks the resume text, otherwise the plain read text, each
 * in an audio or a document form. create works out readable from the user and the document, while
 * createWithFlags takes it from the caller; both derive inProgress the same way. execute drops
 * repeated taps and checks availability before navigating.
 */
package app.bookpage.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.bookpage.BookPageUtils;

import app.injection2.Log;
import app.injection2.UserManager;
import app.reactive.SessionObservable;
import app.resources.AppResourceIds;
import app.util3.DocUtils;

public class OpenReaderAction extends BookPageAction {

    private final BookPageFragment reader;
    /**
     * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap passes.
     */
    private long lastClickTime;
    private boolean inProgress;
    private boolean readable;

    @NonNull
    public static OpenReaderAction create(FragmentActivity context,
                                        @NonNull Document document,
                                        @NonNull BookPageFragment reader,
                                        boolean isFromReader,
                                        @Nullable Listener listener) {
        OpenReaderAction openReaderAction = new OpenReaderAction(context, document, reader, isFromReader, listener);
        // Both flags stay false after the constructor, so they must be set before getTitle4 is
        // read.
        openReaderAction.computeFlags();

        return openReaderAction;
    }

    public static OpenReaderAction createWithFlags(FragmentActivity context, @NonNull Document document,
                                                   @NonNull BookPageFragment reader, boolean isFromReader,
                                                   @Nullable Listener listener, boolean isReadable) {
        final OpenReaderAction openReaderAction = new OpenReaderAction(context, document, reader, isFromReader, listener);
        openReaderAction.applyFlags(isReadable);

        return openReaderAction;
    }

    OpenReaderAction(FragmentActivity context,
                     @NonNull Document document,
                     @NonNull BookPageFragment reader,
                     boolean isFromReader,
                     @Nullable Listener listener) {

        super(context, document, isFromReader, listener);
        this.reader = reader;
    }

    @Override
    public SessionObservable getTitle4() {
        // readable is checked first, so a readable document that also has progress still shows the
        // switch label.
        if (readable) {
            if (document.isReaderTypeAudio()) {
                return getTextOf(AppResourceIds.book_page_switch_audiobook);
            } else {
                return getTextOf(AppResourceIds.book_page_switch_document);
            }

        } else if (inProgress) {
            if (document.isReaderTypeAudio()) {
                return getTextOf(AppResourceIds.book_page_read_button_resume_audio);
            } else {
                return getTextOf(AppResourceIds.book_page_read_button_resume_doc);
            }
        } else {
            if (document.isReaderTypeAudio()) {
                return getTextOf(AppResourceIds.book_page_read_audio);
            } else {
                return getTextOf(AppResourceIds.book_page_read_standard);
            }
        }
    }

    @Override
    public void execute() {
        // avoid multiple clicks in 1s
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }

        // Only accepted taps move this stamp; taps at 0, 400 and 1100 ms run the first and the
        // third.
        lastClickTime = System.currentTimeMillis();

        if (document.isAvailable(UserManager.getInstance().isPmp())) {
            // The document is compared to the reader's by reference; on a match, going back
            // returns to the open reader instead of reopening the document at the start.
            if (reader.isDirectFromReader() && document == reader.getDocument()) {
                activity.onBackPressed();
            } else {
                reader.openDocumentAtStart(document);
            }

            // The listener hears only of a successful open; the unavailable path shows a modal
            // instead.
            notifyListener();
        } else {
            Log.fatalWithTag("OpenReaderAction", "handleClick - document with id " + document.getServerId() + " is unavailable. It's likely that this is concrete summary document and has different restrictions when compared to it's canonical document. This shouldn't happen. The restrictions" +
                                               "must be the same");
            BookPageUtils.showUnavailableModal(reader.getActivity(), document);
        }
    }

    @Override
    public boolean isEnabled() {
        return !UserManager.getInstance().isDunning();
    }

    public boolean isReadable() {
        return readable;
    }

    @VisibleForTesting
    void computeFlags() {
        // In progress when the page sits over this same document in the reader, or when the
        // document has progress and is not a song.
        inProgress = (reader.isDirectFromReader() && document == reader.getDocument()) || (document.hasProgress() && !document.isSong());

        final UserManager userManager = UserManager.getInstance();
        // When isPmp holds, readable means the account is throttled for the document or the
        // document is premium locked; otherwise it means non-UGC and not a podcast episode.
        if (userManager.isPmp()) {
            readable = DocUtils.isThrottled(userManager.getAccountInfo(), document) || DocUtils.isPremiumLocked(document);
        } else {
            readable = document.isNonUgc() && !document.isPodcastEpisode();
        }
    }

    @VisibleForTesting
    void applyFlags(Boolean isReadable) {
        // Same inProgress rule as computeFlags; only readable comes from the caller.
        inProgress = (reader.isDirectFromReader() && document == reader.getDocument()) || (document.hasProgress() && !document.isSong());
        readable = isReadable;
    }
}
