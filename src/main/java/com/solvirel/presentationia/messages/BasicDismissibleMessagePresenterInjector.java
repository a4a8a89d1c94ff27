/*
 * Sets a presenter's snackbar field to a given MessageDismissListener, for member injection after
 * construction.
 */
package com.solvirel.presentationia.messages;

import dagger.MembersInjector;

import app.messaging.MessageDismissListener;

public abstract class BasicDismissibleMessagePresenterInjector implements MembersInjector {
    public static void injectPresenter(BasicDismissibleMessagePresenter object, MessageDismissListener impl) {
        object.snackbar = impl;
    }
}
