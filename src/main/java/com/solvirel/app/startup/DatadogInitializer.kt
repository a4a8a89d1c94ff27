/*
 * Sets up the Datadog SDK core and RUM when the app starts, then registers NDK crash reporting
 * only for some builds. create only forwards to initialize, which reads the store string, build
 * type, environment, RUM app ID and client token from BuildConfig. It builds the core config with
 * consent already granted, and then enables RUM from a builder keyed by the app ID.
 */
package com.solvirel.app.startup

import android.content.Context
import appstartup.StartupInitializer
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.app.build.BuildConfig
import config.SdkConfig
import consent.ConsentState
import ndk.crash.CalleVanRegistrar
import rum.DatadogRum
import rum.RumConfiguration
import sdk.SdkCoreHolder
import app.rum.tracking.FragmentTrackingStrategy

class DatadogInitializer : StartupInitializer {

    override fun create(context: Context) {
        initialize(context)
    }

    fun initialize(context: Context) {
        InstrumentInjector.log_d("DatadogInitializer", "Initializing Datadog")
        val storeString = BuildConfig.getStoreString()
        val buildType = BuildConfig.getBuildType()
        val environment = BuildConfig.getEnvironment()
        // Store string and build type joined by an underscore, e.g. "googleplay" and "debug" give
        // "googleplay_debug".
        val variant = "${storeString}_$buildType"
        val rumKey = BuildConfig.getDatadogAppID()
        val clientKey = BuildConfig.getDatadogClientToken()

        // The !! on clientKey and environment throws NullPointerException if BuildConfig returns
        // null, which stops the rest of initialize.
        SdkCoreHolder.initialize(
            context,
            SdkConfig.Builder(
                clientKey!!,
                environment!!,
                variant,
            ).build(),
            ConsentState.GRANTED,
        )
        DatadogRum.enable(
            RumConfiguration.Builder(rumKey!!)
                .sampleRate(5f)
                .trackDefaults()
                .fragmentTracking(FragmentTrackingStrategy(true))
                .trackInteractions(true)
                .trackResources(true)
                .build()
        )
        // This reads the process environment on the device at run time, and only the exact value
        // "true" counts.
        val isCiBuild = System.getenv("CI") == "true"

        // NDK crash reports are only collected for CI and release builds.
        if (isCiBuild || BuildConfig.getBuildType().equals("release")) {
            InstrumentInjector.log_d("DatadogInitializer", "Enabling NDK crash reports")
            CalleVanRegistrar.register()
        } else {
            InstrumentInjector.log_d("DatadogInitializer", "Skipping NDK crash reports for local build")
        }
    }

    /**
     * An empty list means no other startup initializer is required to run before this one.
     */
    override fun dependencies(): List<Class<*>> {
        return emptyList()
    }

    companion object
}
