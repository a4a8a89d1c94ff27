package gartevo;

import app.gartevo.GarteVoPresenterListener;
import app.gartevo.GarteVoView;
import document.model.Document2;
import drm2.DocumentAccessState;

/**
 * Drives the reader's end-of-reading banner: it names the next title of the series, or says the
 * book has ended, and shows only while the reader's controls are shown and the document is read
 * with full access. A tap on the banner opens the end-of-reading screen.
 */
public class GarteVoPresenter implements GarteVoPresenterListener {

    private final GarteVoView banner;
    private final GarteVoListener listener;
    private Document2 document;

    public GarteVoPresenter(GarteVoView banner, GarteVoListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    public void bind(Document2 document) {
        this.document = document;
        setUp(true);
    }

    /**
     * usesSeriesPosition says whether the document is read as part of its series; without it the
     * banner shows the end of the book.
     */
    public void update(DocumentAccessState restrictions, boolean usesSeriesPosition, boolean hudVisible) {
        if (document == null) {
            return;
        }
        setUp(usesSeriesPosition);
        if (hudVisible && restrictions != null && restrictions.hasFullAccess()) {
            banner.show();
        } else {
            banner.hide();
        }
    }

    @Override
    public void onBannerClicked() {
        listener.openGarteVo();
    }

    private void setUp(boolean asSeries) {
        Document2 next = document.getNextInSeries();
        if (asSeries && document.isMemberDocument() && next != null) {
            int position = document.getPageProgress() + 1;
            if (document.isAudio()) {
                banner.setupSeriesAudiobook(position, next.getDocId(), next.getTitle());
            } else {
                banner.setupSeriesBook(position, next.getDocId(), next.getTitle());
            }
        } else if (document.isAudio()) {
            banner.setupNonSeriesOrLastInSeriesAudiobook();
        } else {
            banner.setupNonSeriesOrLastInSeriesBook();
        }
    }
}
