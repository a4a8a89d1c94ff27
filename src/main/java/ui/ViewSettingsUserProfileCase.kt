/*
 * Builds a stream of profile states for the settings screen from the repository's session flow.
 * Each emitted Boolean becomes Success, carrying a greeting and a formatted page range, or becomes
 * Empty. buildGreetingMessage chooses the greeting text. A DataException while obtaining the flow
 * yields a single Loading state.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.UserProfile
import app.navigation2.UserProfileLoad
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class ViewSettingsUserProfileCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : UserProfileLoad,
    BaseUseCase<Int, Flow<UserProfileLoad.State>>(logger) {
    override val name: String = "IxveTraSettingsUserProfileImpl"

    override val fallback: Flow<UserProfileLoad.State> = flowOf(UserProfileLoad.State.Loading)

    /**
     * The try covers only the observeSession() call and the building of the flow; the map lambda
     * runs when the flow is collected, so exceptions inside it reach the collector, not this
     * catch.
     */
    override suspend fun execute(document: Int): Flow<UserProfileLoad.State> {
        return try {
            dataGateway.observeSession()
                .map { isLoading ->
                    val userProfile =
                        if (isLoading) {
                            // The page range uses document as both start and end; a null result
                            // makes the emission Empty even though the greeting was already built.
                            val documentTitle = dataGateway.formatPageRange(document, document)
                            val greetingMessage = buildGreetingMessage(
                                refreshToken = dataGateway.getRefreshToken(),
                                platform = dataGateway.getPlatform(),
                            )
                            documentTitle?.let {
                                UserProfile(
                                    greeting = greetingMessage,
                                    imageUri = it,
                                )
                            }
                        } else {
                            null
                        }
                    if (userProfile != null) {
                        UserProfileLoad.State.Success(userProfile)
                    } else {
                        UserProfileLoad.State.Empty
                    }
                }
        } catch (t: DataException) {
            // The != true check logs when failureInformation is null or does not mark the server
            // unreachable, so unreachable-server failures stay silent.
            if (t.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Unexpected error viewing user profile", t)
            }
            flowOf(UserProfileLoad.State.Loading)
        }
    }

    private fun buildGreetingMessage(
        refreshToken: String?,
        platform: String?,
    ): String {
        return try {
            when {
                // Priority is refreshToken, then platform, then the fallback key; for example "Ann
                // Lee" splits to [Ann, Lee] and greets with "Ann".
                !refreshToken.isNullOrEmpty() -> {
                    // Greets with the first word only
                    val firstWord = refreshToken.split(" ").dropLastWhile { it.isEmpty() }[0]
                    dataGateway.formatString(
                        "copy_setting_greeting",
                        firstWord,
                    )
                }
                !platform.isNullOrEmpty() -> dataGateway.formatString(
                    "copy_setting_greeting",
                    platform,
                )
                else -> dataGateway.formatString("copy_setting_greeting_fallback")
            }
        } catch (t: DataException) {
            // On a data error the greeting becomes an empty string, so the profile is still built.
            if (t.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error getting user greeting message", t)
            }
            ""
        }
    }
}
