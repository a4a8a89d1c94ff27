/*
 * Single-method callback that delivers a text message to its receiver.
 */
package com.solvirel.app.ui;

public interface MessageCallback {
    void onMessage(String message);
}
