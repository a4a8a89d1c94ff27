/*
 * Static MembersInjector setters giving AutoplayToggle an AutoplaySetting and a
 * SetAutoplaySettingUseCase.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.navigation2.AutoplaySetting;
import app.navigation2.SetAutoplaySettingUseCase;

/**
 * Writes AutoplayToggle's fields directly; the AutoplaySetting is stored in the field named
 * getAutoplaySettingUseCase.
 */
public abstract class SessionMembersInjector implements MembersInjector<AutoplayToggle> {
    public static void injectFirstDependency(AutoplayToggle instance, AutoplaySetting autoplaySettingUseCase) {
        instance.getAutoplaySettingUseCase = autoplaySettingUseCase;
    }

    /**
     * The two setters are independent; calling either again replaces the earlier value, and null
     * is stored without a check.
     */
    public static void injectSecondDependency(AutoplayToggle instance,
                                              SetAutoplaySettingUseCase setAutoplaySettingUseCase) {
        instance.setAutoplaySettingUseCase = setAutoplaySettingUseCase;
    }
}
