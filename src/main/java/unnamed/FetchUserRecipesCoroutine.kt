/*
 * Loads the signed-in user's page and turns it into rubrics. All of this runs under fetchMutex, so
 * only one fetch runs at a time. The session's username picks the URL. The resulting rubrics are
 * saved through parser when the page allows it, and published to rubricsState.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun CategoryRepository.fetchUserRecipesCoroutine(): AuthResult {
    fetchMutex.withLock {
        if (!session.hasSessionCookie()) {
            LogConfig.logVerbose()
            return authRequiredError()
        }
        val slug = session.session.fetchUsername()
        if (slug.isNullOrBlank()) {
            LogConfig.logError()
            return ErrorResult2<PageResult>(
                message = "Не удалось определить пользователя",
                errorType = AuthError.Unknown,
            )
        }
        LogConfig.logVerbose()
        // Switching users clears rubricsState first, so the previous user's rubrics are not kept
        // while the new page loads.
        if (currentUsername != slug) {
            currentUsername = slug
            rubricsState.value = null
        }
        return when (val page = executePageFetch(buildUserUrl(slug))) {
            is SuccessResult -> {
                val parsed = page.data as ParsedBook
                LogConfig.logVerbose()
                val rubrics = coroutineScope { resolveRubrics(parsed.rubrics, slug) }
                LogConfig.logVerbose()
                // The session or the user may have changed while the page was loading.
                if (!session.hasSessionCookie()) {
                    return authRequiredError()
                }
                // A mismatch means the result belongs to a user who is no longer signed in, so it
                // is dropped without saving or publishing.
                if (session.session.fetchUsername() != slug) {
                    return authRequiredError()
                }
                // Compared before saving, so rubricsState is reassigned only when the content
                // actually differs.
                val changed = rubricsState.value != rubrics
                if (parsed.canPersist) {
                    parser.saveRubrics(slug, rubrics)
                }
                if (changed) {
                    rubricsState.value = rubrics
                }
                SuccessResult(rubrics)
            }
            is ErrorResult2 -> {
                LogConfig.logWarning()
                page
            }
        }
    }
}
