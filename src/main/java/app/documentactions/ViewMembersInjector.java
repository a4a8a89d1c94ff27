/*
 * Static MembersInjector setters that give ShareDocumentAction its Logger2 in dLogger and its
 * ReadingSession in the field named shareUseCase.
 */
package app.documentactions;

import dagger.MembersInjector;

import logging.Logger2;
import content.flow.ReadingSession;

public abstract class ViewMembersInjector implements MembersInjector<ShareDocumentAction> {
    public static void injectFirstDependency(ShareDocumentAction instance, Logger2 dLogger) {
        instance.dLogger = dLogger;
    }

    public static void injectSecondDependency(ShareDocumentAction instance, ReadingSession shareUseCase) {
        instance.shareUseCase = shareUseCase;
    }
}
