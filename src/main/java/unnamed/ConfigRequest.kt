package unnamed

/**
 * Which parser config to load for a page type: key names it in memory and in the SharedPreferences
 * cache (config_json_<key>), fileName is the bundled asset and path the file under the remote base URL.
 */
class ConfigRequest(@JvmField val pageType: PageType) {
    @JvmField
    val key: String = pageType.displayName

    @JvmField
    val path: String = "$key.json"

    @JvmField
    val fileName: String = "parser_configs/$path"

    val type: PageType get() = pageType

    override fun toString(): String = "ConfigRequest($key)"
}
