package app.redeem;

import com.solvirel.api.models.Document;

/**
 * Immutable event built once with the redeemed document and the outcome flags.
 */
public class DocumentRedeemedEvent {

    private final Document document;
    private final boolean successful;
    private final boolean fromAutoRedeem;

    public DocumentRedeemedEvent(final Document document, final boolean successful, final boolean isAutoRedeem) {
        this.document = document;
        this.successful = successful;
        this.fromAutoRedeem = isAutoRedeem;
    }

    public Document getDocument() {
        return document;
    }
}
