package app.documentactions;

import dagger.MembersInjector;

import app.navigation2.EventBus;
import app.navigation2.SetAutoplaySettingUseCase;

/**
 * Writes AutoplayToggle's fields directly; the EventBus is stored in the field named
 * autoplaySettingUseCase.
 */
public abstract class SessionMembersInjector implements MembersInjector<AutoplayToggle> {
    public static void injectFirstDependency(AutoplayToggle instance, EventBus autoplaySettingUseCase) {
        instance.autoplaySettingUseCase = autoplaySettingUseCase;
    }

    public static void injectSecondDependency(AutoplayToggle instance,
                                              SetAutoplaySettingUseCase setAutoplaySettingUseCase) {
        instance.setAutoplaySettingUseCase = setAutoplaySettingUseCase;
    }
}
