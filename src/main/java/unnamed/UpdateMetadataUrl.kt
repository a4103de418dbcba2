package unnamed

/**
 * The update metadata URL that [UpdateMetadataFetcher] reads (`metadataUrl`): the system property
 * `povarenok.update.metadata.url`, else a file on the update host the code names for the APKs.
 */
object UpdateMetadataUrl {
    const val PROPERTY = "povarenok.update.metadata.url"
    private const val DEFAULT_URL = "https://updates.example/downloads/update.json"

    @JvmStatic
    fun get(): String = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_URL
}
