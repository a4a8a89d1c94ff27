/*
 * Answers device questions about installed packages and Wi-Fi through the application context,
 * with the Play Store check built on the general package lookup.
 */
package app.installcheck

import android.app.Application
import android.content.pm.PackageManager
import app.device.PackageChecker
import app.util3.NetworkUtils

    class PackageInstallChecker(private val application: Application) : PackageChecker {
        override fun isPlayStoreInstalled(): Boolean {
            return isPackageInstalled("com.android.vending")
        }

        override fun isPackageInstalled(packageName: String): Boolean {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // is turned into false; flag 0 asks for no extra package details.
            return try {
                application.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        override fun isWifiConnected(): Boolean = NetworkUtils.isWifiConnected(application)
    }
