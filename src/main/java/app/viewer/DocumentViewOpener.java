/*
 * Builds and launches the document viewer activity for one document from a fragment. Callers give
 * a Builder the fragment, document and referrer, optionally add an annotation or start page, then
 * call build and open; calling cancel before open turns the launch into a no-op. launchViewer
 * first checks canLaunch, then swaps a partial-membership document for its whole document. It then
 * fills the intent extras and starts the activity for a result from the fragment.
 */
package app.viewer;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.app.viewer.DocumentViewActivity;

import app.injection2.Log;

import app.util3.DocUtils;

import annotation.bridge.LocalAnnotation;

public class DocumentViewOpener {

    private LocalAnnotation annotation;
    private Document document;
    private boolean forceReload;
    private Fragment fragment;
    private int startPage;
    private final String referrer;

    private boolean cancelled;

    /**
     * Changes the document and startPage fields in place, so later reads of this instance see the
     * swapped values.
     */
    private void launchViewer() {
        if (!canLaunch()) {
            return;
        }

        Log.infoWithTag("ContentOpener", "opening viewer for document : " + document.getServerId());

        Document openedFrom = null;
        // For a partial document, the chapter start page replaces any start page from the builder,
        // and the whole document is launched with the partial one as opened_from. If no whole
        // document is attached, the error is logged and the partial document itself is launched.
        if (document.isPartialMembership()) {
            startPage = document.getChapterReaderStartPage();

            Document wholeDoc = document.getWholeDocument();
            if (wholeDoc == null) {
                Log.fatal("Opening partial document " + document.getServerId() + " without attached whole document");
            } else {
                openedFrom = document;
                document = wholeDoc;
            }
        }

        Intent intent = new Intent(fragment.getActivity(), DocumentViewActivity.class);
        // Stays null unless a partial document was swapped above.
        intent.putExtra("opened_from", openedFrom);

        // An annotation takes priority over the start page: EPUB readers get the annotation
        // object, and other readers get only its page number as the zero-based jump target.
        if (annotation != null) {
            if (document.isReaderTypeEpub()) {
                intent.putExtra("annotation", annotation);
            } else {
                intent.putExtra("jump_to_page_zerobased", annotation.getPageNumber());
            }
        } else {
            intent.putExtra("jump_to_page_zerobased", startPage);
        }

        // Uses the document after any swap, so a partial document yields the whole document's id.
        intent.putExtra("doc_id", DocUtils.getEffectiveServerId(document, true));
        intent.putExtra("title", document.getTitle());
        intent.putExtra("referrer", referrer);

        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Also fails when the fragment has no activity. The start-page check runs before launchViewer
     * replaces startPage for partial documents, so only the builder's value is compared.
     */
    private boolean canLaunch() {
        // fail if the user cancelled or if they've exited through another route
        if (cancelled || fragment.getActivity() == null) {
            Log.infoWithTag("ContentOpener", "user backed out of opening sequence before launching content viewer");
            return false;
        } else if (startPage > 0 && annotation != null) {
            Log.fatalWithTag("ContentOpener", "Only one of jumpToPage and annotation should be set");
            return false;
        }

        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    public void open() {
        launchViewer();
    }

    /**
     * Copies each builder setting once; later changes to the builder do not reach this opener.
     */
    private DocumentViewOpener(Builder builder) {
        fragment = Builder.getFragment(builder);
        document = Builder.getDocument(builder);
        startPage = Builder.getStartPage(builder);
        forceReload = Builder.getForceReload(builder);
        referrer = Builder.getReferrer(builder);
        annotation = Builder.getAnnotation(builder);
    }

    /**
     * startPage defaults to 0 and annotation to null, and that combination passes the one-of check
     * in canLaunch.
     */
    public static class Builder {
        private LocalAnnotation annotation;
        private Document document;
        private boolean forceReload;
        private Fragment fragment;
        private int startPage;
        private String referrer;

        public Builder(Fragment fragment, Document document, String referrer) {
            this.fragment = fragment;
            this.document = document;
            this.referrer = referrer;
        }

        static LocalAnnotation getAnnotation(Builder builder) {
            return builder.annotation;
        }

        static Document getDocument(Builder builder) {
            return builder.document;
        }

        static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        static boolean getForceReload(Builder builder) {
            return builder.forceReload;
        }

        static int getStartPage(Builder builder) {
            return builder.startPage;
        }

        static String getReferrer(Builder builder) {
            return builder.referrer;
        }

        public DocumentViewOpener build() {
            return new DocumentViewOpener(this);
        }

        public Builder withAnnotation(LocalAnnotation annotation) {
            this.annotation = annotation;
            return this;
        }

        public Builder withForceReload(boolean forceReload) {
            this.forceReload = forceReload;
            return this;
        }

        public Builder withStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }
    }
}
