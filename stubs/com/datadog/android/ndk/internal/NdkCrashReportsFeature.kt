// Stand-in for Datadog's NDK crash reporting feature (the Datadog core it plugs into is not in
// this tree): registering it collects no native crashes.
package com.datadog.android.ndk.internal

/** [sdkCore] is the Datadog SDK instance that the feature is registered in. */
class NdkCrashReportsFeature(val sdkCore: Any)
