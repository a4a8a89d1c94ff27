/*
 * Assigns a MessageEventHandler to a ToastPresenter's toast field during member injection.
 */
package com.solvirel.presentationia.messages;

import dagger.MembersInjector;

import app.messaging.MessageEventHandler;

public abstract class MessagePresenterInjector implements MembersInjector {
    public static void injectHandler(ToastPresenter object, MessageEventHandler handler) {
        object.toast = handler;
    }
}
