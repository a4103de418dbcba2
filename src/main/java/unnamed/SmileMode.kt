package unnamed

/**
 * How smiles in comments are shown: left out, as the site's GIF images, or as their text. The
 * order is the settings list's; key is the value kept in the preferences.
 */
enum class SmileMode(val key: String) {
    HIDDEN("hidden"),
    SITE_GIF("site_gif"),
    UNICODE("unicode");

    val storedValue: String get() = key

    companion object {
        @JvmField
        val DEFAULT: SmileMode = SITE_GIF
    }
}
