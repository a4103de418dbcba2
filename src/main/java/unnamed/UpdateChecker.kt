/*
 * Runs an update check and a download, publishing each step as an UpdateState in state, also
 * exposed read-only as status. checkForUpdates moves from UpdateChecking to UpdateAvailable with
 * the chosen release and asset, or to UpToDate or UpdateError. downloadUpdate reads that asset
 * back from UpdateAvailable, so it needs a successful check first.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateChecker(
    val updateSource: UpdateConfig,
    val downloader: ImageRepository,
    val versionStore: VersionStore,
    val filter: (String) -> Boolean
) {
    private val currentVersion = "29"

    init {
        require(currentVersion.isNotBlank()) { "currentVersion must not be blank" }
    }

    val state = MutableStateFlow<UpdateState>(UpdateIdle)
    val status: StateFlow<UpdateState> = state.asStateFlow()
    
    suspend fun checkForUpdates(): Release? {
        updateState(UpdateChecking)
        
        return try {
            val release = updateSource.fetchReleases()
                .firstNotNullOfOrNull { release ->
                    if (release.assets.isNotEmpty() && 
                        release.assets.any { filter(it.name) } && 
                        VersionUtils.isGreaterThan29(release.version)) {
                        release
                    } else null
                }

            if (release != null) {
                // The any test above ensures that some asset passes filter, so first finds one.
                updateState(UpdateAvailable(release, release.assets.first { filter(it.name) }))
            } else {
                updateState(UpToDate)
            }
            
            release
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; other exceptions become
            // UpdateError and a null result.
            throw e
        } catch (e: Exception) {
            updateState(UpdateError("Failed to check for updates: ${e.message}", e))
            null
        }
    }

    suspend fun downloadUpdate(): String? {
        // In any state other than UpdateAvailable it returns null without publishing anything.
        val currentState = state.value as? UpdateAvailable ?: return null
        val asset = currentState.asset
        
        return try {
            updateState(UpdateDownloading(0f, 0L, asset.size))
            
            // After the 0f, 0L, asset.size start, each progress callback from the downloader
            // republishes UpdateDownloading with its own values.
            val path = downloader.download(asset.downloadUrl, asset.name) { progress, downloaded, total ->
                updateState(UpdateDownloading(progress, downloaded, total))
            }

            updateState(UpdateDownloaded(path))
            path
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            updateState(UpdateError("Download failed: ${e.message}", e))
            null
        }
    }

    private fun updateState(newState: UpdateState) {
        state.value = newState
    }
}
