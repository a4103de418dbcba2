package unnamed

/**
 * Where the app's backend is: the system property `povarenok.backend.url`. Without it the backend
 * is disabled and the URL is a placeholder host.
 */
object BackendConfig {
    const val BASE_URL_PROPERTY = "povarenok.backend.url"
    private const val PLACEHOLDER_URL = "https://backend.example"

    private fun configuredUrl(): String? = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun baseUrl(): String = (configuredUrl() ?: PLACEHOLDER_URL).trimEnd('/')

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    @JvmStatic
    fun path(): String = baseUrl()

    @JvmStatic
    fun isEnabled(): Boolean = configuredUrl() != null
}
