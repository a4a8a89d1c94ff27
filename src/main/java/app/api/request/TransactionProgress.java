package app.api.request;

import com.solvirel.api.ApiRequest;
import com.solvirel.dataia.room.model.Transaction;

/**
 * One stored write transaction on its way to the server, with the state of its current run.
 */
public class TransactionProgress {

    public final Transaction transaction;

    /**
     * The endpoint rebuilt from the transaction's stored name and response class.
     */
    public final ApiRequest endpoint;

    /**
     * The session key the transaction was made under; it is sent with that key.
     */
    public final String sessionKey;

    /**
     * A persistent transaction stays in the store until it succeeds or fails for good.
     */
    public final boolean persistent;

    /**
     * Set by a run that failed for want of a connection.
     */
    public boolean tryAgain;

    /**
     * Set by a run that the server refused for good.
     */
    public boolean permanentFailure;

    public TransactionProgress(Transaction transaction, String sessionKey, boolean persistent) {
        this.transaction = transaction;
        this.endpoint = new ApiRequest(transaction.getEndpointName(), transaction.getResponseClass()) {};
        this.sessionKey = sessionKey;
        this.persistent = persistent;
    }

    /**
     * A transaction is retried when the device is connected again.
     */
    public boolean requiresConnectivity() {
        return true;
    }

    @Override
    public String toString() {
        return "TransactionProgress{" + transaction.getEndpointName() + ", id " + transaction.get_id()
                + ", tryAgain " + tryAgain + ", permanentFailure " + permanentFailure + "}";
    }
}
