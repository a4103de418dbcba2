/*
 * Runs CookbookOfflineSyncWorker for logged-in StandIns users and checks what the offline cookbook
 * ends up holding. Tests either let CookbookSyncController schedule the worker on a test
 * WorkManager, or call doWork directly with an owner, an action and an attempt count. An
 * interceptor on the graph's client reads the swappable onRequest hook at each request, which lets
 * a test change the site during a sync or fail one page. The logged-in account name becomes the
 * owner that every sync and DAO query uses.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandIns

/**
 * The offline cookbook of the stand-in users: ivan's 6 recipes in rubrics 1 and 2, maria's 12 over 2 pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CookbookOfflineSyncRuleTest {
    private lateinit var standIns: StandIns
    private val context: Application = ApplicationProvider.getApplicationContext()
    /** A test's change to the site's answers, made before a request reaches the stand-in. */
    private var onRequest: (Interceptor.Chain) -> Response? = { null }
    private lateinit var graph: CookbookTestGraph
    private lateinit var owner: String

    /** Builds the worker as the app's worker factory does (SwitchProvider 3). */
    private val workers = object : WorkerFactory() {
        // The class name is ignored, and every worker built here uses the graph's cookbook, dao
        // and images, read when the worker is made, after setUp.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            CookbookOfflineSyncWorker(appContext, workerParameters, graph.cookbook, graph.dao, graph.images)
    }

    @Before
    fun setUp() {
        standIns = StandIns.start(0, 0)
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        // The interceptor calls onRequest at every request, and a null answer lets the request go
        // on unchanged, so tests may replace the hook after setUp.
        graph = CookbookTestGraph(context) { chain -> onRequest(chain) ?: chain.proceed(chain.request()) }
    }

    /** Logs the site user in; the offline cookbook is that account's. */
    private fun logIn(login: String, password: String) {
        runBlocking { graph.session.login(login, password) }
        // owner must be set before sync() or any DAO query here, since they all pass it as the
        // owner.
        owner = graph.checker.accountName!!
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
        graph.database.close()
    }

    /**
     * Builds the worker without WorkManager and runs doWork in runBlocking, with the owner and
     * action as input data and attempt as the run attempt count.
     */
    private fun sync(action: String = "full_sync", attempt: Int = 0): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<CookbookOfflineSyncWorker>(context)
            .setInputData(workDataOf("owner_id" to owner, "action" to action))
            .setRunAttemptCount(attempt)
            .setWorkerFactory(workers)
            .build()
            .doWork()
    }

    @Test
    fun theWholeCookbookIsReadableOfflineAfterASync() {
        logIn("maria", "pirog2024")
        // SynchronousExecutor is used together with the same factory, so the work
        // CookbookSyncController schedules is built just as in sync().
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder()
            .setWorkerFactory(workers).setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        val controller = CookbookSyncController(graph.session, graph.checker, workManager, graph.dao, graph.images) // 45

        assertTrue(runBlocking { controller.fullSync() })
        val work = workManager.getWorkInfosForUniqueWork("cookbook_offline_sync_$owner").get().single()
        // The test driver marks the job's initial delay and constraints as met, so the enqueued
        // job is allowed to run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        // The worker's coroutine runs off the test thread; the stand-in answers at once.
        val state = generateSequence { shadowOf(Looper.getMainLooper()).idle(); workManager.getWorkInfoById(work.id).get()!!.state }
            .onEach { if (!it.isFinished) Thread.sleep(50) }.take(400).first { it.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // With the servers stopped, the reads below must come from the local cache: a local image
        // file and 12 cached recipe ids, which is maria's whole cookbook.
        standIns.stop()

        // Recipe 125 is on the cookbook's second page.
        val recipe = runBlocking { graph.cookbook.loadRecipe("https://www.povarenok.ru/recipes/show/125/") }
        assertNotNull(recipe)
        assertTrue(File(recipe!!.imageUrl).isFile)
        assertEquals(12, runBlocking { graph.dao.cachedRecipeIds(owner) }.size)
    }

    @Test
    fun aRecipeThatTurnsUpInARubricDuringTheWalkFailsTheSync() {
        logIn("ivan", "borsch123")
        var added = false
        onRequest = { chain ->
            val url = chain.request().url
            if (!added && url.queryParameter("catid") == "1") {
                added = true
                val rubrics = Request.Builder().url(url.newBuilder().encodedPath("/book/cats/").query(null).build()).build()
                // Reads the csrf_token field from the rubric page's form and, with it, posts
                // recipe 102 into rubric 1; the original request then proceeds and sees the
                // changed rubric.
                val token = chain.proceed(rubrics).use { Regex("name=\"csrf_token\" value=\"([^\"]*)\"").find(it.body!!.string())!!.groupValues[1] }
                val add = Request.Builder().url(url.newBuilder().encodedPath("/book/add/").query(null).build())
                    .post(FormBody.Builder().add("csrf_token", token).add("recipeid", "102").add("catid", "1").build()).build()
                chain.proceed(add).close()
            }
            null
        }

        val result = sync()

        assertEquals(ListenableWorker.Result.failure(workDataOf("error" to "Cookbook contents changed during sync")), result)
        // The failure is also stored in the owner's sync state.
        assertEquals("FAILED", runBlocking { graph.dao.getSyncState(owner) }!!.syncStatus)
    }

    @Test
    fun aRecipePageTheSiteKeepsFailingIsRetriedThreeTimesThenFails() {
        logIn("ivan", "borsch123")
        onRequest = { chain ->
            if (chain.request().url.encodedPath == "/recipes/show/101/") {
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("Unavailable")
                    .body("".toResponseBody()).build()
            } else null
        }

        // Attempts 0 and 1 ask for a retry; at attempt 2, the third run, the worker gives up with
        // a failure.
        assertEquals(ListenableWorker.Result.retry(), sync())
        assertEquals(ListenableWorker.Result.retry(), sync("resume", 1))
        assertEquals(ListenableWorker.Result.failure(workDataOf("error" to "Не все рецепты загружены")), sync("resume", 2))

        val task = runBlocking { graph.dao.getTask(owner, 101) }!!
        // The task for recipe 101 records FAILED after 3 attempts, and the other 5 of ivan's 6
        // recipes are DONE.
        assertEquals("FAILED" to 3, task.status to task.attempts)
        assertEquals(5, runBlocking { graph.dao.countRecipes(owner, "DONE") })
    }
}
