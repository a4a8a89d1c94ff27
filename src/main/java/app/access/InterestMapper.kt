/*
 * Converts interests between the Room model and the API model, turning the integer group flag into
 * a boolean (1 means true) and back.
 */
package app.access

import com.solvirel.api.models.Interest2
import com.solvirel.dataia.room.model.Interest

internal fun Interest.toApiModel() = Interest2(
        serverId,
        title,
        shortTitle,
        isGroup == 1,
        analyticsId
)

internal fun Interest2.toRoomModel() = Interest(
        serverId = id,
        title = title,
        shortTitle = shortTitle,
        isGroup = if (isGroup) 1 else 0,
        analyticsId = analyticsId
)
