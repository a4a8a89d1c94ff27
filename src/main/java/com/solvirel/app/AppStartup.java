/*
 * Keeps one process-wide list of startup initializers and runs each at most once between resets,
 * handing it the Application from start or attach. start walks the list in order and runs an
 * initializer's listed dependencies first, depth-first. Dependency classes that are not in the
 * list are skipped.
 */
package com.solvirel.app;

import android.app.Application;

import com.solvirel.app.startup.DatadogInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import appstartup.StartupInitializer;

/**
 * Runs the app's startup initializers once per start, each after the initializers it depends on.
 * reset forgets which have run, so the next start runs them all again.
 */
public class AppStartup {

    private static final AppStartup instance = new AppStartup();

    private final List<StartupInitializer> initializers = new ArrayList<>(Arrays.<StartupInitializer>asList(new DatadogInitializer()));
    private final Set<Class<?>> started = new HashSet<>();
    private Application application;

    public static AppStartup get() {
        return instance;
    }

    public synchronized void reset() {
        started.clear();
    }

    public synchronized void attach(Application application) {
        this.application = application;
    }

    public synchronized void start(Application application) {
        attach(application);
        for (StartupInitializer initializer : initializers) {
            run(initializer, new HashSet<>());
        }
    }

    private void run(StartupInitializer initializer, Set<Class<?>> visiting) {
        Class<?> type = initializer.getClass();
        // visiting holds the classes on the current dependency path. Meeting one again means a
        // cycle and returns early instead of recursing forever. With A and B depending on each
        // other, run(A) runs B first, and A runs last.
        if (started.contains(type) || !visiting.add(type)) {
            return;
        }
        for (Class<?> dependency : initializer.dependencies()) {
            for (StartupInitializer other : initializers) {
                if (other.getClass() == dependency) {
                    run(other, visiting);
                }
            }
        }
        // The class is marked only after create returns. An initializer that throws is therefore
        // not recorded, stops the rest of this start, and is tried again on the next start.
        initializer.create(application);
        started.add(type);
    }
}
