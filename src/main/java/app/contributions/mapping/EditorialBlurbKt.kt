package app.contributions.mapping

import app.model.EditorialBlurbEntity
import com.solvirel.api.models.InfoBlock

/**
 * Maps a [InfoBlock] from the server to
 * a [EditorialBlurbEntity]
 */
fun InfoBlock.toEditorialBlurbModel(): EditorialBlurbEntity =
        EditorialBlurbEntity(title, description, header, footer)
