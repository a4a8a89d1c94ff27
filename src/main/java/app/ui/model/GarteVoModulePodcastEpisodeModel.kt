/*
 * Plain text fields describing one podcast episode, all non-null strings.
 */
package app.ui.model

data class GarteVoModulePodcastEpisodeModel(
    val episodeName: String,
    val podcastName: String,
    val description: String,
    val releaseDate: String
)
