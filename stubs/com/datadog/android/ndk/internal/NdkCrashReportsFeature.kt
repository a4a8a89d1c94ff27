// Stand-in for Datadog's NDK crash reporting feature: the served one takes the served core's type, not the
// short-named core the app registers it with, and loads an Android-only native library. Registering it collects no native crashes.
package com.datadog.android.ndk.internal

/** [sdkCore] is the Datadog SDK instance that the feature is registered in. */
class NdkCrashReportsFeature(val sdkCore: Any)
