/*
 * Dagger member-injection helpers for ComponentsKt. Each static method assigns one dependency to a
 * field of an already built instance, and a repeated call overwrites it. Field names follow the
 * method names, not the types: the field eventListener receives a ComponentProvider, preferences a
 * DatabaseHandle, and repository a RequestMapper, so check parameter types when wiring.
 */
package app.player;

import android.content.Context;

import dagger.MembersInjector;

import app.database.DatabaseHandle;
import app.media.source.Settings2;
import app.media2.PlaybackEventListener;
import app.prefs.di.RequestMapper;

public abstract class PlayerInjector implements MembersInjector<ComponentsKt> {

    public static void injectEventListener(ComponentsKt instance, ComponentProvider eventListener) {
        instance.eventListener = eventListener;
    }

    public static void injectContext(ComponentsKt instance, Context context) {
        instance.context = context;
    }

    public static void injectPreferences(ComponentsKt instance, DatabaseHandle preferences) {
        instance.preferences = preferences;
    }

    public static void injectRepository(ComponentsKt instance, RequestMapper repository) {
        instance.repository = repository;
    }

    public static void injectSettings(ComponentsKt instance, Settings2 settings) {
        instance.settings = settings;
    }

    public static void injectSessionHolder(ComponentsKt instance, LoginRequest sessionHolder) {
        instance.sessionHolder = sessionHolder;
    }

    public static void injectScheduler(ComponentsKt instance, PlaybackEventListener scheduler) {
        instance.scheduler = scheduler;
    }
}
