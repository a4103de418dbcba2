/*
 * Brings one owner's cookbook into offline storage as a background job and reports the outcome as
 * a WorkManager result. doWork records the run state, rebuilds the recipe catalog on a full sync,
 * then works through the queued recipe tasks one at a time, downloading each recipe and its
 * images. The catalog rebuild walks every rubric's pages, compares the collected IDs with the
 * stored ones and writes rubrics, links, new recipes and tasks in one replaceCookbook call.
 * Between steps the worker rechecks that the owner session is still current and that the job has
 * not been stopped, and either condition ends the run through doWork's catch branches.
 */
package com.teltano.povarenok.feature.cookbook.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.AnalyticsHolder
import unnamed.CookbookSyncError as AuthError
import unnamed.CachedRecipe
import unnamed.CollectedRecipe
import unnamed.CookbookImageCache
import unnamed.CookbookRepository
import unnamed.CookbookRubric
import unnamed.CookbookSyncState
import unnamed.CookbookSyncTasks
import unnamed.ErrorResult
import unnamed.ErrorType
import unnamed.ParsedPage
import unnamed.RecipeDetail
import unnamed.RichStep
import unnamed.id
import unnamed.pageUrl
import unnamed.title
import unnamed.RecipeIdDiff
import unnamed.RecipeRubricLink
import unnamed.RecipeSyncTask
import unnamed.RubricEntity
import unnamed.Success
import unnamed.buildMediaSources
import unnamed.collectImageUrls
import unnamed.decodeCachedRecipe
import unnamed.isRetryable

/**
 * sessionHolder supplies session checks and remote page and recipe loads, repository holds sync
 * state, tasks and cached recipes, and fileCache stores downloaded images.
 */
@HiltWorker
class CookbookOfflineSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val sessionHolder: CookbookRepository,
    internal val repository: CookbookSyncTasks,
    private val fileCache: CookbookImageCache
) : CoroutineWorker(context, params) {

    /**
     * One Gson instance serves both JSON writes and decodeCachedRecipe reads, so stored and
     * decoded JSON share the same settings.
     */
    private val jsonParser = Gson()

    override suspend fun doWork(): Result {
        // Without owner_id the job fails immediately, before any sync state is written.
        val ownerId = inputData.getString("owner_id") ?: return Result.failure(buildErrorData("ownerId missing"))
        // Any action other than full_sync skips the catalog rebuild and only processes queued
        // tasks.
        val mode = inputData.getString("action") ?: "full_sync"
        val lastSyncAt = System.currentTimeMillis()

        AnalyticsHolder.tracker.logWarning(ownerId, mode)

        // The state row is created only on the first run for this owner, so the status updates
        // that follow have a row to update.
        markSyncStarted(ownerId, lastSyncAt)
        repository.markSynced(ownerId, lastSyncAt)
        repository.markFailed(ownerId, "RUNNING", lastSyncAt, null)

        try {
            check(sessionHolder.session.isActive(ownerId)) { "Cookbook owner session is no longer active" }

            if (mode == "full_sync") {
                // replaceCookbook stores this work request's id as the last step of syncRecipes,
                // so a retry of the same request finds a matching workId and goes straight to
                // downloads.
                val state = repository.getSyncState(ownerId)
                // Skip the catalog rebuild if this work request already did it
                if (state?.workId != id.toString()) {
                    syncRecipes(ownerId)
                }
            }

            downloadPendingRecipes(ownerId)

            check(sessionHolder.session.isCurrentOwner(ownerId)) { "Cookbook owner session changed" }
            val finishedAt = System.currentTimeMillis()

            // Tasks still PENDING after this pass had a retryable failure with attempts left, so
            // the whole job asks WorkManager to run it again. This check comes before the FAILED
            // count, so a run that has both kinds of task retries instead of failing.
            if (repository.countRecipes(ownerId, "PENDING") > 0) {
                repository.markFailed(
                    ownerId,
                    "RUNNING",
                    finishedAt,
                    "\u0412\u0440\u0435\u043c\u0435\u043d\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438. \u041f\u043e\u0432\u0442\u043e\u0440 \u0431\u0443\u0434\u0435\u0442 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438."
                )
                return Result.retry()
            }

            // Reached only when nothing is pending, so any FAILED task now means no further
            // automatic attempt will follow.
            if (repository.countRecipes(ownerId, "FAILED") > 0) {
                repository.markFailed(
                    ownerId,
                    "FAILED",
                    finishedAt,
                    "\u041d\u0435 \u0432\u0441\u0435 \u0440\u0435\u0446\u0435\u043f\u0442\u044b \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u044b. \u0414\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0440\u0443\u0447\u043d\u043e\u0439 \u043f\u043e\u0432\u0442\u043e\u0440."
                )
                return Result.failure(
                    buildErrorData("\u041d\u0435 \u0432\u0441\u0435 \u0440\u0435\u0446\u0435\u043f\u0442\u044b \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u044b")
                )
            }

            repository.markSyncCompleted(ownerId, finishedAt, finishedAt)
            AnalyticsHolder.tracker.logWarning(ownerId)
            return Result.success()
        } catch (cancellation: CancellationException) {
            AnalyticsHolder.tracker.logError(ownerId)
            // The status write runs under NonCancellable, because a cancelled coroutine would
            // otherwise abort the suspend call before FAILED is recorded.
            withContext(NonCancellable) {
                repository.markFailed(ownerId, "FAILED", System.currentTimeMillis(), null)
            }
            // The cancellation is rethrown rather than turned into a Result, so WorkManager still
            // sees the job as stopped.
            throw cancellation
        } catch (throwable: Throwable) {
            AnalyticsHolder.tracker.logDebug(ownerId)
            // Only an AuthError whose error counts as retryable is retried, and only while
            // runAttemptCount is 0 or 1. On the third run, with a count of 2, the job fails.
            // Errors raised by check or error are never AuthError, so they always fail the job.
            val shouldRetry = throwable is AuthError && isRetryable(throwable.error) && runAttemptCount < 2
            repository.markSynced(ownerId, System.currentTimeMillis())
            val status = if (shouldRetry) "RUNNING" else "FAILED"
            repository.markFailed(ownerId, status, System.currentTimeMillis(), throwable.message)
            return if (shouldRetry) Result.retry() else Result.failure(buildErrorData(throwable.message ?: "unknown error"))
        }
    }

    /**
     * Covers both coroutine cancellation and WorkManager's stop flag. The thrown
     * CancellationException lands in doWork's cancellation branch.
     */
    private suspend fun throwIfStopped() {
        currentCoroutineContext().ensureActive()
        if (isStopped) {
            throw CancellationException("Worker stopped")
        }
    }

    suspend fun markSyncStarted(ownerId: String, lastSyncAt: Long) {
        if (repository.getSyncState(ownerId) == null) {
            repository.insertSyncState(CookbookSyncState(lastSyncAt, ownerId))
        }
    }

    /**
     * Returns each recipe ID with the set of rubric IDs it belongs to, keeping the order of first
     * appearance. Any inconsistency between pages throws, so a partial traversal never reaches
     * replaceCookbook.
     */
    @Throws(AuthError::class)
    private suspend fun traverseCookbookPages(
        ownerId: String,
        rubrics: ArrayList<CookbookRubric>,
        initialPage: ParsedPage
    ): LinkedHashMap<Int, CollectedRecipe> {
        val collected = LinkedHashMap<Int, CollectedRecipe>()
        for (rubric in rubrics) {
            throwIfStopped()
            // This set is reset for each rubric, so a recipe may appear in several rubrics but
            // only once within one rubric's pages.
            val seenRecipeIds = HashSet<Int>()
            var expectedPageCount: Int? = null
            var page = 1
            while (true) {
                throwIfStopped()
                val pageUrl = rubric.pageUrl(ownerId)
                // The first page of the general list was already loaded by the caller
                val pageResult = if (rubric.id == -1 && page == 1) {
                    Success(initialPage)
                } else {
                    sessionHolder.loadBookPage(ownerId, pageUrl, page)
                }
                val pageData = when (pageResult) {
                    is Success -> pageResult.value
                    is ErrorResult -> throw AuthError(pageResult)
                }

                val pageCount = pageData.lastPage
                // lastPage must lie between the current page and 250. For example, on page 3 a
                // reported lastPage of 2 fails, and so does a lastPage of 300.
                check(pageCount in page..250) { "Incomplete cookbook traversal: page limit reached" }
                // All pages of one rubric must report the same lastPage. A change means the list
                // shifted while it was being read.
                check(expectedPageCount == null || expectedPageCount == pageCount) {
                    "Cookbook pagination changed during sync"
                }
                expectedPageCount = pageCount

                if (pageData.recipes.isEmpty()) {
                    // An empty page is accepted only as the single page of an empty rubric.
                    check(page == 1 && pageCount == 1) { "Unexpected empty page during cookbook traversal" }
                    break
                }

                for (item in pageData.recipes) {
                    val recipeId = checkNotNull(item.id) { "Incomplete cookbook page: missing recipe ID" }
                    // If an ID is repeated within one rubric, items have moved between pages, so
                    // some other item may have been skipped.
                    check(seenRecipeIds.add(recipeId)) { "Incomplete cookbook traversal: overlapping pages" }
                    val existing = collected[recipeId]
                    // Every recipe of a rubric must already be known from the general list
                    check(rubric.id == -1 || existing != null) { "Cookbook contents changed during sync" }
                    if (existing == null) {
                        // New entries can only come from the general list (id -1), because the
                        // check above rejects unknown IDs in other rubrics.
                        collected[recipeId] = CollectedRecipe(item, mutableSetOf(rubric.id))
                    } else {
                        existing.rubricIds.add(rubric.id)
                    }
                }

                // Paging stops at the reported last page, which the range check guarantees is at
                // least the current page.
                if (page == pageCount) {
                    break
                }
                page++
                if (page > 250) {
                    error("Incomplete cookbook traversal: page limit reached")
                }
            }
        }
        return collected
    }

    /**
     * Resolves the main image and each step image, keyed main and step-0, step-1 and so on, and
     * returns a recipe carrying the resolved paths.
     */
    private suspend fun syncStepsSequentially(
        ownerId: String,
        recipeId: Int,
        recipe: RecipeDetail,
        mediaSources: Map<String, String>
    ): RecipeDetail {
        val mainImage = resolveLocalizedText(mediaSources, ownerId, recipeId, "main", recipe.imageUrl)
        val steps = (recipe.steps as List<RichStep>).mapIndexed { index, step ->
            val imageUrl = resolveLocalizedText(mediaSources, ownerId, recipeId, "step-$index", step.imageUrl)
            RichStep.withImageUrl(step, imageUrl)
        }
        return RecipeDetail.`copy$default`(recipe, mainImage, steps, false, null, null, 0x3800000)
    }

    /**
     * A valid local fallback is returned as is. Otherwise the remote URL stored under key is
     * downloaded. If there is no such key, the fallback is kept, and if the download yields null,
     * the remote URL is returned, so the result is never worse than a usable link.
     */
    private suspend fun resolveLocalizedText(
        images: Map<String, String>,
        ownerId: String,
        recipeId: Int,
        key: String,
        fallback: String?
    ): String? {
        if (fileCache.isValidFile(fallback)) {
            return fallback
        }
        val remoteUrl = images[key] ?: return fallback
        return fileCache.downloadImage(ownerId, recipeId, remoteUrl, key) ?: remoteUrl
    }

    private suspend fun saveCookbookMetadata(
        ownerId: String,
        recipeId: Int,
        url: String,
        recipe: RecipeDetail,
        mediaSources: Map<String, String>
    ) {
        val imageUrl = recipe.imageUrl
        val title = recipe.title
        // The stored main image source prefers the recorded remote URL, so it stays downloadable
        // even after imageUrl has been replaced with a local path.
        val mainImageSource = mediaSources["main"] ?: imageUrl
        // The local path is set only when imageUrl already points to a valid cached file.
        // Otherwise it stays null.
        val localImagePath = if (imageUrl != null && fileCache.isValidFile(imageUrl)) imageUrl else null
        val ingredientsJson = jsonParser.toJson(recipe.ingredients)
        val hasSteps = recipe.steps.isNotEmpty()
        val video = recipe.videoUrl
        val hasVideo = !video.isNullOrBlank()

        // The stored JSON keeps the remote media sources next to the recipe
        val fullRecipeJson = jsonParser.toJsonTree(recipe).asJsonObject
        // Under this key decodeCachedRecipe can later return the media sources alongside the
        // recipe, which downloadPendingRecipes reads as mediaSources.
        fullRecipeJson.add("_offlineMediaSources", jsonParser.toJsonTree(mediaSources))
        val detailJson = jsonParser.toJson(fullRecipeJson)

        val entity = CachedRecipe(
            ownerId,
            recipeId,
            url,
            title,
            mainImageSource,
            localImagePath,
            recipe.description,
            recipe.dateText,
            recipe.author,
            recipe.authorUrl,
            recipe.rating,
            recipe.likes,
            recipe.comments,
            null,
            jsonParser.toJson(recipe.categories),
            hasSteps,
            hasVideo,
            detailJson,
            System.currentTimeMillis()
        )

        // The owner is rechecked just before the write, so a recipe is never stored under an owner
        // who has switched sessions mid-download.
        if (!sessionHolder.session.isCurrentOwner(ownerId)) {
            error("Cookbook owner session changed")
        }

        repository.insertRecipes(listOf(entity))
        AnalyticsHolder.tracker.logInfo(ownerId, recipeId)
    }

    private suspend fun downloadPendingRecipes(ownerId: String) {
        AnalyticsHolder.tracker.logInfo(ownerId)
        var completed = 0
        // The ID list is read once, so each task is read again below, because its status may have
        // changed since.
        for (recipeId in repository.pendingRecipeIds(ownerId)) {
            throwIfStopped()
            val task = repository.getTask(ownerId, recipeId)
            if (task == null || task.status != "PENDING") {
                continue
            }
            // A task that already used three attempts is closed as FAILED without being tried
            // again.
            if (task.attempts >= 3) {
                repository.updateTask(
                    ownerId, recipeId, "FAILED", task.attempts, task.lastError, System.currentTimeMillis()
                )
                continue
            }

            val attempt = task.attempts + 1
            AnalyticsHolder.tracker.logInfo(task.recipeId, task.url, attempt)
            // The attempt counter is raised and persisted before the load, so a crash during the
            // load still counts as an attempt.
            repository.updateTask(
                ownerId, task.recipeId, "IN_PROGRESS", attempt, task.lastError, System.currentTimeMillis()
            )

            if (!sessionHolder.session.isCurrentOwner(ownerId)) {
                error("Cookbook owner session changed")
            }

            // A cached copy is dropped if any image has neither a valid local file nor a recorded
            // source under its key, which forces a fresh load.
            val stored = repository.getCachedRecipe(ownerId, task.recipeId)?.let { decodeCachedRecipe(jsonParser, it) }
            // A cached copy is reused only if each image is stored locally or its source is known
            val cached = if (stored != null && collectImageUrls(stored.recipe).any { (key, path) ->
                    !fileCache.isValidFile(path) && !stored.mediaSources.containsKey(key)
                }
            ) {
                null
            } else {
                stored
            }

            val result = if (cached != null) Success(cached.recipe) else sessionHolder.loadRecipe(ownerId, task.url)

            if (!sessionHolder.session.isCurrentOwner(ownerId)) {
                error("Cookbook owner session changed")
            }
            // An expired session stops the whole run instead of failing one task. The error is not
            // an AuthError, so doWork fails the job without retrying.
            if (result is ErrorResult && result.type == ErrorType.AuthExpired) {
                error(result.message)
            }

            when (result) {
                is Success -> {
                    val recipe = result.value
                    val mediaSources = cached?.mediaSources ?: buildMediaSources(recipe)
                    val failedImages = countFailedImages(ownerId, task.recipeId, task.url, recipe, mediaSources)
                    // Missing images are retried like load errors. With one image still missing,
                    // attempt 2 becomes PENDING and attempt 3 becomes FAILED.
                    val status = if (failedImages == 0) "DONE" else if (attempt < 3) "PENDING" else "FAILED"
                    val errorText = if (failedImages == 0) {
                        null
                    } else {
                        "\u041d\u0435 \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u044b \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f: $failedImages"
                    }
                    repository.updateTask(
                        ownerId, task.recipeId, status, attempt, errorText, System.currentTimeMillis()
                    )
                    if (failedImages == 0) {
                        completed++
                    }
                }

                is ErrorResult -> {
                    AnalyticsHolder.tracker.logError(task.recipeId, result.message)
                    // Non-retryable load errors fail the task at once, whatever the attempt count.
                    val status = if (isRetryable(result) && attempt < 3) "PENDING" else "FAILED"
                    repository.updateTask(
                        ownerId, task.recipeId, status, attempt, result.message, System.currentTimeMillis()
                    )
                }
            }

            // Progress is published after every processed task, including ones that failed.
            reportProgress(ownerId)
        }
        AnalyticsHolder.tracker.logInfo(completed, ownerId)
    }

    private suspend fun syncRecipes(ownerId: String) {
        AnalyticsHolder.tracker.logInfo(ownerId)
        // The first book page is loaded here and handed to traverseCookbookPages, which reuses it
        // for page 1 of the general list.
        val bookUrl = "https://www.povarenok.ru/book/$ownerId/"
        val firstPage = when (val pageResult = sessionHolder.loadBookPage(ownerId, bookUrl, 1)) {
            is Success -> pageResult.value
            is ErrorResult -> throw AuthError(pageResult)
        }

        // The general list goes first so that every recipe is collected from it
        val allRubrics = listOf(
            CookbookRubric("\u041e\u0431\u0449\u0438\u0439 \u0441\u043f\u0438\u0441\u043e\u043a", -1)
        ) + firstPage.rubrics
        val seenRubricIds = HashSet<Int>()
        val rubrics = ArrayList<CookbookRubric>()
        // Rubrics are deduplicated by ID in order, so the general list with id -1 stays first and
        // a repeated rubric is walked only once.
        for (rubric in allRubrics) {
            if (seenRubricIds.add(rubric.id)) {
                rubrics.add(rubric)
            }
        }
        AnalyticsHolder.tracker.logInfo(rubrics.size, rubrics.joinToString { it.title })

        val collected = traverseCookbookPages(ownerId, rubrics, firstPage)
        val currentIds = collected.keys
        val storedIds = repository.cachedRecipeIds(ownerId).toSet()
        AnalyticsHolder.tracker.logInfo(currentIds.size, storedIds.size)

        // added holds IDs that exist on the site but not in the cache, and removed holds the
        // reverse. For example, current {1,2,3} and stored {2,3,4} give added {1} and removed {4}.
        val diff = RecipeIdDiff(currentIds - storedIds, storedIds - currentIds)

        // Links are rebuilt for every collected recipe, not only new ones, so rubric membership is
        // fully replaced.
        val links = ArrayList<RecipeRubricLink>()
        for ((recipeId, entry) in collected) {
            links.addAll(entry.rubricIds.map { rubricId -> RecipeRubricLink(ownerId, recipeId, rubricId) })
        }

        val tasks = diff.added.mapNotNull { recipeId ->
            collected[recipeId]?.let { entry ->
                val now = System.currentTimeMillis()
                RecipeSyncTask(ownerId, recipeId, entry.item.href, "PENDING", 0, null, now, now)
            }
        }.toMutableList()

        // Cached recipes are read 100 at a time, and offset advances by each batch's size until an
        // empty batch ends the loop.
        var offset = 0
        while (true) {
            throwIfStopped()
            val batch = repository.cachedRecipesPage(ownerId, 100, offset)
            if (batch.isEmpty()) {
                break
            }
            for (entity in batch) {
                val recipeId = entity.recipeId
                // Recipes that are being removed or were just queued as new are skipped here.
                if (recipeId !in currentIds || recipeId in diff.added) {
                    continue
                }
                val cached = decodeCachedRecipe(jsonParser, entity)
                // Recipes without a readable cache or with missing local images are queued again
                val needsDownload = cached == null ||
                    collectImageUrls(cached.recipe).values.any { !fileCache.isValidFile(it) }
                if (!needsDownload) {
                    continue
                }
                val task = repository.getTask(ownerId, recipeId)
                // A recipe is queued again only if it has no task or its task is DONE, so tasks
                // that are pending, in progress or failed are left alone.
                if (task == null || task.status == "DONE") {
                    val now = System.currentTimeMillis()
                    tasks.add(RecipeSyncTask(ownerId, entity.recipeId, entity.url, "PENDING", 0, null, now, now))
                }
            }
            offset += batch.size
        }

        // New recipes are stored from list data alone, with no local image and no detail JSON. The
        // queued task fills them in later.
        val recipes = diff.added.mapNotNull { recipeId ->
            collected[recipeId]?.let { entry ->
                val item = entry.item
                CachedRecipe(
                    ownerId,
                    recipeId,
                    item.href,
                    item.title,
                    item.imageUrl,
                    null,
                    item.description,
                    item.dateTime,
                    item.author,
                    item.authorUrl,
                    item.rating,
                    item.likes,
                    item.comments,
                    item.score,
                    jsonParser.toJson(item.breadcrumbs),
                    item.hasSteps,
                    item.hasVideo,
                    null,
                    System.currentTimeMillis()
                )
            }
        }

        if (!sessionHolder.session.isCurrentOwner(ownerId)) {
            error("Cookbook owner session changed")
        }

        val rubricEntities = rubrics.map { RubricEntity(it.id, ownerId, it.title) }
        // Rubrics, links, removals, new recipes, tasks and this work id go in a single call. Image
        // files are deleted only afterwards.
        repository.replaceCookbook(
            ownerId,
            rubricEntities,
            links,
            diff.removed.toList(),
            recipes,
            tasks,
            id.toString()
        )

        for (recipeId in diff.removed) {
            val dir = fileCache.getCacheFile(ownerId)
            if (dir.exists()) {
                // The dash in the prefix keeps removed recipe 12 from matching files of recipe
                // 123. A failed delete is ignored and does not stop the loop.
                dir.listFiles()?.filter { it.name.startsWith("$recipeId-") }?.forEach { file ->
                    runCatching { file.delete() }
                }
            }
        }

        // The third number is the count of recipes that were kept, for example 3 current minus 1
        // added gives 2.
        AnalyticsHolder.tracker.logInfo(diff.added.size, diff.removed.size, currentIds.size - diff.added.size)
    }

    suspend fun reportProgress(ownerId: String) {
        // The total is the sum of the four task statuses. For example, 5 DONE, 2 PENDING, 0
        // IN_PROGRESS and 1 FAILED give a total of 8 and a done count of 5.
        val total = repository.countRecipes(ownerId, "DONE") +
            repository.countRecipes(ownerId, "PENDING") +
            repository.countRecipes(ownerId, "IN_PROGRESS") +
            repository.countRecipes(ownerId, "FAILED")
        val done = repository.countRecipes(ownerId, "DONE")
        setProgress(
            workDataOf(
                "progress_total" to total,
                "progress_done" to done
            )
        )
    }

    suspend fun countFailedImages(
        ownerId: String,
        recipeId: Int,
        url: String,
        recipe: RecipeDetail,
        mediaSources: Map<String, String>
    ): Int {
        // Metadata is saved before and after the images are downloaded
        saveCookbookMetadata(ownerId, recipeId, url, recipe, mediaSources)
        // Only here are images downloaded. The second save stores the recipe with its resolved
        // local paths.
        val updated = syncStepsSequentially(ownerId, recipeId, recipe, mediaSources)
        saveCookbookMetadata(ownerId, recipeId, url, updated, mediaSources)
        // Any image left as a remote URL or a missing path counts as failed, and the caller turns
        // that count into the task's next status.
        return collectImageUrls(updated).values.count { path ->
            !fileCache.isValidFile(path)
        }
    }

    companion object {
        /**
         * The message goes into the job's output data under the error key.
         */
        fun buildErrorData(message: String): Data = workDataOf("error" to message)
    }
}
