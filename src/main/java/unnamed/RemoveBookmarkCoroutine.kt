/*
 * Deletes a bookmark through the API and reports the outcome on the upload limiter channel, then
 * updates the loaded detail or reloads on success.
 */
package unnamed

import com.teltano.povarenok.R

internal suspend fun CommentsViewModel.removeBookmark(bookmarkId: Int, spart: String) {
    when (val result = cookbookRepository.api.deleteBookmark(bookmarkId, spart)) {
        is SuccessStatus -> {
            uploadLimiter.trySend(RemoveSuccessState)
            val currentState = progressState.value
            // With a loaded detail, only the favorite flag and id change; otherwise everything is
            // reloaded.
            if (currentState is DetailLoaded) {
                progressState.value = DetailLoaded(
                    currentState.detail.copy(
                        isFavorite = false,
                        favoriteId = null,
                    ),
                )
            } else {
                reloadAll()
            }
        }
        is UnauthorizedStatus -> {
            // An unauthorized response refreshes the session before signalling that removal
            // finished.
            settingsRepository.refreshSession()
            uploadLimiter.trySend(RemoveFinishedState)
        }
        is ErrorStatus -> {
            val message = result.message
            // A blank server message falls back to the generic removal error toast.
            if (message.isBlank()) {
                uploadLimiter.trySend(ShowToastEffect(R.string.detail_remove_error))
            } else {
                uploadLimiter.trySend(ShowMessageEffect(message))
            }
        }
        else -> uploadLimiter.trySend(ShowToastEffect(R.string.detail_remove_error))
    }
}
