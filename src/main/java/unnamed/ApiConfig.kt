package unnamed

/** The analytics calls' base URL: the same backend as [BackendConfig]. */
object ApiConfig {
    @JvmStatic
    fun baseUrl(): String = BackendConfig.baseUrl()
}
