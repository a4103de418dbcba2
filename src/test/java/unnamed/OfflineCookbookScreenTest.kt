/*
 * Drives the offline cookbook controls of SettingsActivity through the real app. It logs in, then
 * starts, stops and resumes the download. It then reads a recipe after the site stops answering
 * and clears the cache. The abstract base starts AppStandIns once per class and keeps it in
 * standIns so a test can slow the site. It also supplies polling, text, visibility and click
 * helpers. Queued work is not left for WorkManager to run: run fetches the stored input of the
 * queued WorkInfo and starts CookbookOfflineSyncWorker with the app's worker factory, and the
 * settings screen then has to follow the states that run produces.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.common.util.concurrent.ListenableFuture
import com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import standins.StandIns

/**
 * The offline cookbook from the settings screen. One test a class: each class runs in a JVM of its
 * own, with stand-ins started before its app (the app is pointed at them as it is built).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
abstract class OfflineCookbookScreenTestBase {
    companion object {
        /**
         * Set by startStandIns before any test runs; tests change its site's
         * recipePageDelayMillis.
         */
        lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    protected val app: PovarenokApp get() = ApplicationProvider.getApplicationContext()

    /**
     * A slower variant of the shared waitFor, allowing up to 200 rounds of 100 ms looper time plus
     * 50 ms real sleep. Its failure message carries the last value the check gave.
     */
    protected fun <T> waitFor(check: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached: " + check())
    }

    protected fun <A : Activity> ActivityScenario<A>.text(id: Int): String {
        var text = ""
        onActivity { text = it.findViewById<TextView>(id).text.toString() }
        return text
    }

    /** Which of the offline cookbook's Start, Stop, Resume and progress show. */
    protected fun ActivityScenario<SettingsActivity>.shownSyncControls(): List<Int> {
        // The ids are filtered in this fixed order, so tests compare the result with exact
        // expected lists.
        val ids = listOf(R.id.buttonCookbookSyncStart, R.id.buttonCookbookSyncStop, R.id.buttonCookbookSyncResume, R.id.progressCookbookSync)
        var shown = emptyList<Int>()
        onActivity { activity -> shown = ids.filter { activity.findViewById<View>(it).visibility == View.VISIBLE } }
        return shown
    }

    protected fun <A : Activity> ActivityScenario<A>.click(id: Int) = onActivity { shadowOf(it.findViewById<View>(id)).checkedPerformClick() }

    /** Runs the queued download as WorkManager runs it once its delay and network constraint are met. */
    protected fun run(workManager: WorkManager, work: WorkInfo): ListenableFuture<ListenableWorker.Result> {
        // The input comes from the WorkSpec stored under the queued work's id, so the worker gets
        // exactly what the screen enqueued.
        val input = runBlocking(Dispatchers.IO) { (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }
        // startWork returns a future at once. A caller either calls get on it to wait for the
        // result, or keeps it to cancel the run.
        return TestListenableWorkerBuilder.from(app, CookbookOfflineSyncWorker::class.java)
            .setInputData(input).setWorkerFactory(app.workerFactory).build().startWork()
    }
}

/** Download the book, then read a recipe without the site. */
class OfflineCookbookScreenTest : OfflineCookbookScreenTestBase() {
    @Test
    fun theBookDownloadedInSettingsOpensWithoutTheSite() {
        val graph = app.b() as CookbookComponent
        // Logs in first, because the unique work name below is built from the account name.
        runBlocking { (graph.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        val owner = (graph.provider31.get() as AccountChecker).accountName

        ActivityScenario.launch(SettingsActivity::class.java).use { settings ->
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_idle) } }
            assertEquals(listOf(R.id.buttonCookbookSyncStart), settings.shownSyncControls())
            settings.click(R.id.buttonCookbookSyncStart)
            val workManager = graph.provider26.get() as WorkManager
            // Gives the single unfinished work under the owner's unique name, or null, so it also
            // serves as the check that Stop cancelled it.
            val queued = { workManager.getWorkInfosForUniqueWork("cookbook_offline_sync_$owner").get().singleOrNull { !it.state.isFinished } }
            waitFor(queued)
            val running = listOf(R.id.buttonCookbookSyncStop, R.id.progressCookbookSync)
            // While running, only Stop and the progress bar show, in this order.
            waitFor { settings.shownSyncControls().takeIf { it == running } }
            // Stopped before the work ran: no list of recipes yet, so the resume downloads the whole book.
            settings.click(R.id.buttonCookbookSyncStop)
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_paused) } }
            assertNull(queued())
            assertEquals(listOf(R.id.buttonCookbookSyncResume), settings.shownSyncControls())
            settings.click(R.id.buttonCookbookSyncResume)
            val work = waitFor(queued)
            assertEquals(app.getString(R.string.settings_cookbook_sync_running), settings.text(R.id.textCookbookSyncStatus))
            assertEquals(running, settings.shownSyncControls())
            // With the site reachable, the worker must finish with success.
            assertEquals(ListenableWorker.Result.success(), run(workManager, work).get())
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_completed) } }
            // The meta line is formatted with 6, 6 and 0, and the bar stands at 6, so all six
            // recipes of the book were counted.
            assertEquals(app.getString(R.string.settings_cookbook_sync_meta, 6, 6, 0), settings.text(R.id.textCookbookSyncMeta))
            settings.onActivity { assertEquals(6, it.findViewById<ProgressBar>(R.id.progressCookbookSync).progress) }
            assertEquals(listOf(R.id.buttonCookbookSyncStart), settings.shownSyncControls())
        }
        // The site goes out of reach; the backend stays.
        standins.AppStandIns.stopSite()

        val url = "https://www.povarenok.ru/recipes/show/106/"
        // With the site stopped, the detail screen must still fill its title and steps.
        ActivityScenario.launch<RecipeDetailActivity>(RecipeDetailIntents.createIntent(app, url, false)).use { recipe ->
            assertEquals("Салат Оливье", waitFor { recipe.text(R.id.detailTitle).ifEmpty { null } })
            recipe.onActivity { assertTrue(it.findViewById<ViewGroup>(R.id.stepsContainer).childCount > 0) }
        }
        ActivityScenario.launch(SettingsActivity::class.java).use { settings ->
            settings.click(R.id.buttonCookbookSyncClear)
            waitFor { runBlocking { graph.offlineCookbookDao.cachedRecipeIds(owner!!) }.takeIf { it.isEmpty() } }
        }
    }
}

/** A stop while the book downloads, and the resume that finishes it. */
class OfflineCookbookStopTest : OfflineCookbookScreenTestBase() {
    @Test
    fun aStopWhileTheBookDownloadsReadsStoppedAndResumeFinishesIt() {
        val graph = app.b() as CookbookComponent
        runBlocking { (graph.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        val owner = (graph.provider31.get() as AccountChecker).accountName!!
        val workManager = graph.provider26.get() as WorkManager
        val queued = { workManager.getWorkInfosForUniqueWork("cookbook_offline_sync_$owner").get().singleOrNull { !it.state.isFinished } }
        val dao = graph.offlineCookbookDao

        ActivityScenario.launch(SettingsActivity::class.java).use { settings ->
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_idle) } }
            // The site answers slowly, so the download still runs when Stop is pressed.
            standIns.site.recipePageDelayMillis = 2000
            settings.click(R.id.buttonCookbookSyncStart)
            // The worker's future is kept rather than awaited, so the test can cancel it the way
            // WorkManager stops cancelled work.
            val download = run(workManager, waitFor(queued))
            // The book's 6 recipes are listed and their download has begun.
            val downloading = (0 until 6).map { app.getString(R.string.settings_cookbook_sync_meta, it, 6, 0) }
            waitFor { settings.text(R.id.textCookbookSyncMeta).takeIf { it in downloading } }
            settings.click(R.id.buttonCookbookSyncStop)
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_paused) } }
            // WorkManager stops the cancelled work's worker: it ends FAILED without a message.
            assertTrue(download.cancel(true))
            // After the cancel, the stored state must become FAILED with no lastError, which the
            // screen still words as paused.
            waitFor { runBlocking { dao.getSyncState(owner) }?.takeIf { it.syncStatus == "FAILED" && it.lastError == null } }
            waitFor { settings.shownSyncControls().takeIf { it == listOf(R.id.buttonCookbookSyncResume) } }
            assertEquals(app.getString(R.string.settings_cookbook_sync_paused), settings.text(R.id.textCookbookSyncStatus))
            // Fewer than six DONE rows shows the stop cut the download short.
            assertTrue(runBlocking { dao.countRecipes(owner, "DONE") } < 6)

            // With the delay removed, the resumed run must still reach all six recipes and read
            // completed.
            standIns.site.recipePageDelayMillis = 0
            settings.click(R.id.buttonCookbookSyncResume)
            assertEquals(ListenableWorker.Result.success(), run(workManager, waitFor(queued)).get())
            waitFor { settings.text(R.id.textCookbookSyncStatus).takeIf { it == app.getString(R.string.settings_cookbook_sync_completed) } }
            assertEquals(app.getString(R.string.settings_cookbook_sync_meta, 6, 6, 0), settings.text(R.id.textCookbookSyncMeta))
        }
    }
}
