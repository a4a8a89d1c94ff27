package app.config

/** The config string that ReviewRepository.getConfigString reads. */
interface ConfigSource {
    fun readConfigString(): String
}
