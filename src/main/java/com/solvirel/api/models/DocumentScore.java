/*
 * Holds a single float score, read through getScore.
 */
package com.solvirel.api.models;

public class DocumentScore {

    float score;

    public float getScore() {
        return score;
    }
}
