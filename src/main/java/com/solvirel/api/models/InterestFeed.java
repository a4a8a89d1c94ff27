/*
 * Pairs one Interest2 with an array of Documents. The empty constructor leaves both null, and the
 * getters return the stored references.
 */
package com.solvirel.api.models;

public class InterestFeed {

    private Interest2 interest;
    private Document[] documents;

    public InterestFeed() {
        // Required empty constructor.
    }

    public InterestFeed(Interest2 interest, Document[] documents) {
        this.interest = interest;
        this.documents = documents;
    }

    public Document[] getDocuments() {
        return documents;
    }

    public Interest2 getInterest() {
        return interest;
    }
}
