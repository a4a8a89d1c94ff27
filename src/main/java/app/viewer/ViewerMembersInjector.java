/*
 * Dagger members-injection helpers that assign each dependency directly into a field of a
 * JumpBackTabViewModel. Each static method sets exactly one field and nothing else, so those
 * fields must be accessible from this package, and the caller chooses the order.
 */
package app.viewer;

import app.document.state.ChapterJumpState;

import android.content.res.Resources;

import com.solvirel.app.viewer.JumpBackTabViewModel;

import dagger.MembersInjector;

import app.reader.model.ChapterLoader;
import app.reader.model.ReadingPositionSource;
import app.reader.model.ReadingStateSource;

/**
 * The class is abstract because it does not implement MembersInjector's injectMembers method;
 * callers use only the static setters.
 */
public abstract class ViewerMembersInjector implements MembersInjector<JumpBackTabViewModel> {
    public static void injectResources(JumpBackTabViewModel instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectUseCaseAppendToHistory(JumpBackTabViewModel instance, ReadingPositionSource useCaseAppendToHistory) {
        instance.useCaseAppendToHistory = useCaseAppendToHistory;
    }

    public static void injectUseCaseDeleteFromHistory(JumpBackTabViewModel instance, ChapterLoader useCaseDeleteFromHistory) {
        instance.useCaseDeleteFromHistory = useCaseDeleteFromHistory;
    }

    public static void injectUseCaseGetDocument(JumpBackTabViewModel instance, ChapterJumpState useCaseGetDocument) {
        instance.useCaseGetDocument = useCaseGetDocument;
    }

    public static void injectUseCaseGetHistory(JumpBackTabViewModel instance, ReadingStateSource useCaseGetHistory) {
        instance.useCaseGetHistory = useCaseGetHistory;
    }
}
