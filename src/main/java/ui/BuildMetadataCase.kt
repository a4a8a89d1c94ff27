/*
 * Builds the content of the build information screen: four strings read from the repository are
 * packed into BuildMetadata and wrapped as a Success outcome. The commit hash, environment and Git
 * helpers return an empty string when isOnline is false. Every formatString call sits in its own
 * try block that logs a DataException, unless failureInformation flags the server as unreachable,
 * and substitutes an empty string. The outer catch in execute therefore only receives
 * DataException from calls outside those inner blocks, such as isOnline, getBaseUrl,
 * billingClient, getAccount or getUserEmail.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.model.BuildMetadata
import app.model.StoreType
import app.navigation2.BuildRoute
import app.reader.errors.DataException
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import logging.Logger2
import result.Outcome
import result.ResultFactory.wrap

class BuildMetadataCase(
    private var dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Outcome<BuildRoute.BuildRouteBase>>(logger), BuildRoute {
    override val name = "IxveTraBuildMetadataImpl"
    override val fallback =
        wrap(BuildRoute.BuildRouteBase.BuildStart)

    /**
     * Observe build metadata
     */
    override suspend fun execute(params: Unit): Outcome<BuildRoute.BuildRouteBase> =
        try {
            // Arguments are evaluated left to right, so the repository is queried in this order:
            // environment, version, Git details, then getBaseUrl.
            wrap(
                BuildRoute.BuildRouteBase.Success(
                    BuildMetadata(
                        buildEnvironmentCopy(dataGateway),
                        versionCopy(dataGateway),
                        gitCopy(dataGateway),
                        getCommitHash(dataGateway)
                    )
                )
            )
        } catch (caughtException: DataException) {
            // Any DataException that no helper catches discards all four strings and yields
            // BuildStart, the same value as fallback.
            wrap(BuildRoute.BuildRouteBase.BuildStart)
        }

    /**
     * Has no try block, so a DataException from getBaseUrl goes straight to the catch in execute.
     */
    private fun getCommitHash(dataGateway: AppRepository) = if (dataGateway.isOnline()) {
        dataGateway.getBaseUrl()
    } else {
        ""
    }

    /**
     * The value is upper-cased with Locale.US so the result does not depend on the device locale;
     * under a Turkish locale, for example, "i" would otherwise become a dotted capital.
     */
    private fun buildEnvironmentCopy(dataGateway: AppRepository) =
        if (dataGateway.isOnline()) {
            try {
                dataGateway.formatString(
                    "copy_setting_environment",
                    dataGateway.getNotificationSettings().value
                        .uppercase(Locale.US)
                )
            } catch (caughtException: DataException) {
                // "!= true" still logs when failureInformation or its flag is null; only an
                // explicit unreachable-server flag keeps the log quiet.
                if (caughtException.failureInformation?.unableToReachServer != true) {
                    logger.error(name, "Error getting build environment copy", caughtException)
                }
                ""
            }
        } else {
            ""
        }

    private fun gitCopy(dataGateway: AppRepository): String {
        return if (dataGateway.isOnline()) {
            val git = dataGateway.billingClient()
            // The marker carries its own surrounding spaces, so the template receives either "
            // (dirty) " or an empty string.
            val dirty = if (git.dirty()) " (dirty) " else ""
            // A build date of zero or less is treated as absent; a positive value is read by Date
            // as epoch milliseconds.
            val buildDate = if (git.buildDate() > 0L) {
                val date = Date(git.buildDate())
                val formatter = DateFormat.getDateTimeInstance()
                val tz = formatter.getTimeZone()
                // The short zone name depends on whether the build instant falls in daylight time,
                // so a summer build in a DST zone shows the daylight abbreviation.
                val timeZoneString = tz.getDisplayName(tz.inDaylightTime(date), TimeZone.SHORT, Locale.US)
                formatter.format(date) + " " + timeZoneString
            } else {
                "N/A (debug build)"
            }

            try {
                dataGateway.formatString(
                    "copy_setting_git",
                    git.shortHeadRevision(),
                    git.branchName(),
                    dirty,
                    buildDate,
                    git.product()
                )
            } catch (caughtException: DataException) {
                if (caughtException.failureInformation?.unableToReachServer != true) {
                    logger.error(name, "Error getting build Git copy", caughtException)
                }
                ""
            }
        } else {
            ""
        }
    }

    private fun versionCopy(dataGateway: AppRepository): String {
        // This when has no else branch, so any StoreType added later needs its own branch here
        // before the code compiles.
        val storeType: String = when (dataGateway.getAccount()) {
            StoreType.GOOGLE_PLAY -> {
                "copy_setting_version_google"
            }
            StoreType.SAMSUNG_APPS -> {
                "copy_setting_version_samsung"
            }
            StoreType.NONSTORE -> {
                "copy_setting_version_nonstore"
            }
        }
        // Online, getUserEmail "a" and getLoginAttempts 3 give "a (3)"; offline, the result is
        // just "a".
        val version = if (dataGateway.isOnline()) {
            dataGateway.getUserEmail() + " (" + dataGateway.getLoginAttempts() + ")"
        } else {
            dataGateway.getUserEmail()
        }
        // Formatting runs in two stages. If the first fails, account stays empty and the second
        // stage still formats with "". If the second fails, the method returns "".
        var account = ""
        var versionCopy = ""
        try {
            account = dataGateway.formatString(storeType, version)
        } catch (caughtException: DataException) {
            if (caughtException.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error getting build version copy", caughtException)
            }
        }
        try {
            versionCopy = dataGateway.formatString("copy_setting_version", account)
        } catch (caughtException: DataException) {
            if (caughtException.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error getting build version copy", caughtException)
            }
        }
        return versionCopy
    }
}
