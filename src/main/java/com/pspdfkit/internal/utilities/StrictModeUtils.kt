package com.pspdfkit.internal.utilities

import android.os.StrictMode

/**
 * Every helper here saves the current StrictMode policy first and restores it in a finally block,
 * so it is restored even when the action throws.
 */
object StrictModeUtils {

    /**
     * Runs a provided block without triggering StrictMode checks, the older policies are applied
     * again afterwards.
     *
     * @param action The function to run without StrictMode
     * @return The result of the function run.
     */
    @JvmSynthetic
    fun <T> runWithoutStrictMode(action: () -> T): T {
        // Save the current thread and VM policies before disabling them.
        val oldThreadPolicy = StrictMode.getThreadPolicy()
        val oldVmPolicy = StrictMode.getVmPolicy()

        return try {
            // Disable any checks, code to be run here should be aware of the implications.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
            // The VM policy is process-wide, so while the action runs, VM checks are also off for
            // other threads.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)

            // Run the action and return the result
            action()
        } finally {
            // Reset the policies for checking on later reads
            StrictMode.setThreadPolicy(oldThreadPolicy)
            StrictMode.setVmPolicy(oldVmPolicy)
        }
    }

    /**
     * Provides the ability to do a disk read at a single point in code even if the thread being
     * run on is currently checking for it.
     *
     * @param action The function to run allowing disk reads
     * @return The result of the function run.
     */
    @JvmSynthetic
    fun <T> runAllowingDiskReads(action: () -> T): T {
        // Save the current thread policy, so that only disk reads are allowed until it has
        // finished.
        val oldPolicy = StrictMode.allowThreadDiskReads()

        // allowThreadDiskReads returns the policy it replaced and keeps the other thread checks
        // active.
        return try {
            action()
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }

    /**
     * Alternative to using a block function but allows use from Java, used to do a disk read at a
     * single point in code even if the thread being run on is currently checking for it.
     *
     * @param action Runnable containing code to be run allowing disk reads
     */
    @JvmStatic
    fun runAllowingDiskReads(action: Runnable) {
        // Save the current thread policy, so that only reads are allowed
        val oldPolicy = StrictMode.allowThreadDiskReads()
        try {
            action.run()
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }
}
