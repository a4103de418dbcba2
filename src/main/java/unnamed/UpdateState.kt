package unnamed

/** Where UpdateChecker is: checking, an update found, downloading it, downloaded, or failed. */
sealed interface UpdateState

object UpdateIdle : UpdateState

object UpdateChecking : UpdateState

object UpToDate : UpdateState

data class UpdateAvailable(val release: Release, val asset: ReleaseAsset) : UpdateState

data class UpdateDownloading(val progress: Float, val downloaded: Long, val total: Long) : UpdateState

data class UpdateDownloaded(val path: String) : UpdateState

data class UpdateError(val message: String, val cause: Throwable?) : UpdateState
