package com.solvirel.app;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test in a sandbox (class loader) of its own, as Android runs the app in a process of
 * its own: SolvirelApp.onCreate sets up process-wide singletons once (EventBus registrations,
 * Picasso's instance), and Robolectric otherwise builds a new Application for every test in the
 * same class loader. For tests that run under the Application that the manifest names.
 * The sandbox gets an ANDROID_ID before the app starts, as every device has one.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A class name of no class, one per test, keys a sandbox of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        loader.loadClass("android.provider.Settings$Secure")
                .getMethod("putString", loader.loadClass("android.content.ContentResolver"),
                        String.class, String.class)
                .invoke(null, null, "android_id", "5f3b8c2a9e4d1706");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
