package app.browse;

import app.model.ModuleEntity;
import app.model.Labeled;
import app.model.PageName;
import app.model.ReferrerSource;

import com.solvirel.domain.entities.NavigationDestinations;

import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import enums.EntryList;
import enums.EntryLists;

public interface ReadingSessionController {
    /**
     * Methods taking a Continuation and returning Object are Kotlin suspend functions as seen from
     * Java.
     */
    Object loadContent(Labeled labeled, Continuation<? super Unit> continuation);

    PageName getSettings();

    ReferrerSource getState();

    UUID getSessionId();

    void setSessionId(UUID uuid);

    String getLabel();

    void setTitle(String str);

    void setSubtitle(String str);

    Object refreshItems(Labeled labeled, Continuation<? super Unit> continuation);

    Object openDestination(ModuleEntity analyticsEvent, NavigationDestinations navigationDestinations, Continuation<? super Unit> continuation);

    Object fetchItems(ModuleEntity analyticsEvent, Continuation<? super Unit> continuation);

    Object handleAction(ControllerAction controllerAction, Continuation<? super Unit> continuation);

    /**
     * entries keeps the same order as values().
     */
    public enum ControllerAction {
        REC_CLICKED,
        CTA_CLICKED,
        VIEW_ALL_CLICKED;

        private static final EntryList entries = EntryLists.of(values());
    }

    /**
     * Default for handleAction: it ignores the action and returns Unit.INSTANCE at once, without
     * suspending.
     */
    abstract class ControllerDefaults {
        public static Object handleDefaultAction(ReadingSessionController readingSessionController, ControllerAction action, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
