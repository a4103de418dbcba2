package unnamed

/**
 * A parser selector config (JSON, read with Gson), one per page type.
 * - params: CSS selectors by key (what SelectorBag.getString reads);
 * - extras: attribute names, regex patterns and constants, under "attr:<key>", "pattern:<key>"
 *   and "const:<key>" (the names SelectorBag reports when a key falls back to its default);
 * - selectors: selector lists by key (SelectorBag.getList);
 * - defaults: values used for any key (plain or prefixed) that params and extras lack.
 * schema, parserType, domain, version and checksum are checked by ConfigManager.validate; a
 * newer timestamp wins between the cached and the bundled copy.
 */
data class ConfigResponse(
    val schema: Int = 0,
    val parserType: String? = null,
    val domain: String? = null,
    val version: Int? = null,
    val timestamp: Long = 0,
    val checksum: String? = null,
    val params: Map<String, String>? = null,
    val extras: Map<String, String>? = null,
    val selectors: Map<String, List<String>>? = null,
    val defaults: Map<String, String>? = null
) {
    fun findString(key: String): String? = params?.get(key) ?: defaults?.get(key)

    fun findAttribute(key: String): String? = findExtra("attr:$key")

    fun findPattern(key: String): String? = findExtra("pattern:$key")

    fun findConstant(key: String): String? = findExtra("const:$key")

    fun findList(key: String): List<String>? = selectors?.get(key)

    /** A selector that the cookbook page checks cannot do without. */
    fun getRequired(key: String): String? = findString(key)

    /** A regex pattern (recipe_id, cookbook_empty, cookbook_pagination, non_recipe_rubric). */
    fun getOptional(key: String): String? = findPattern(key)

    /** An attribute name. */
    fun getValue(key: String): String? = findAttribute(key)

    /** The config's version, 0 when it has none (the remote refresh keeps only a newer one). */
    fun version(): Int = version ?: 0

    fun getAll(): Map<String, String>? = params

    private fun findExtra(name: String): String? = extras?.get(name) ?: defaults?.get(name)
}
