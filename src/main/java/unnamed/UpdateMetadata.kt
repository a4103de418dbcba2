package unnamed

/**
 * The update metadata file (JSON, read with Gson): the newest APK's versionCode and its URL, with
 * an optional version name and changelog for the dialog.
 */
data class UpdateMetadata(
    val versionCode: Long? = null,
    val apkUrl: String? = null,
    val versionName: String? = null,
    val changelog: String? = null,
)
