package unnamed

/**
 * Where the app's backend is. The base URL comes from one setting, the system property
 * `povarenok.backend.url`; with the stand-ins setting (`povarenok.standins`, see
 * stubs/java/unnamed/StandInRouting.java) it is the backend stand-in. With neither the backend is
 * disabled: [isEnabled] is false and the URL is a placeholder host.
 */
object BackendConfig {
    const val BASE_URL_PROPERTY = "povarenok.backend.url"
    private const val PLACEHOLDER_URL = "https://backend.example"

    private fun configuredUrl(): String? =
        System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: StandInRouting.backendUrl()

    @JvmStatic
    fun baseUrl(): String = (configuredUrl() ?: PLACEHOLDER_URL).trimEnd('/')

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    @JvmStatic
    fun path(): String = baseUrl()

    @JvmStatic
    fun isEnabled(): Boolean = configuredUrl() != null
}
