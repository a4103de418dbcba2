/*
 * Logs a user in through AuthSessionManager against the local StandIns site and checks what a
 * login leaves behind: the session cookie, the stored user name and cookbook slug, and a unique
 * renewal job in WorkManager. setUp starts the servers and points StandInRouting at their ports
 * through a system property. It then builds the manager by hand from one shared cookie jar and
 * routed OkHttp clients, and tearDown clears the property and stops the servers. A right password
 * must leave exactly one enqueued renewal job; a wrong one must leave no cookie, no user name and
 * no job.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.teltano.povarenok.core.backend.BackendApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandIns

/** The site login of AuthSessionManager and its renewal worker, against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSessionLoginTest {
    private lateinit var standIns: StandIns
    private lateinit var context: Context
    private lateinit var manager: AuthSessionManager

    @Before
    fun setUp() {
        standins.AndroidKeyStoreStandIn.install()
        standIns = StandIns.start(0, 0)
        // The property carries the site port, then the backend port, separated by a comma; it is
        // set before any routed client below is built or used.
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        context = ApplicationProvider.getApplicationContext()
        // This must come before the WorkManager.getInstance call below, so that SessionCache and
        // renewalWork() both see the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The same jar instance goes to the routed client, the manager and CookieSync, so all
        // three hold one cookie store backed by shared preferences.
        val jar = PersistentCookieJar().apply { cache = SetCookieCache(); persistor = SharedPrefsCookiePersistor(context) }
        val cookieClient = StandInRouting.route(OkHttpClient.Builder().cookieJar(jar).build())
        val gson = GsonParser()
        val backendStore = BackendSessionStore(context)
        val failures = LoginFailureStore(context, gson)
        val accountSync = AccountSyncManager(
            context, backendStore, BackendApiClient(StandInRouting.route(OkHttpClient()), gson), Any(),
            SyncManager(failures, backendStore), failures, BackendDiagnosticsScheduler(context),
        )
        manager = AuthSessionManager(
            SessionRepository(context), jar, CookieSync(jar, SessionStore()), RequestClient(cookieClient), accountSync,
            SessionEndStore(context), TelegramCheckoutRepository(context),
            PremiumAccessManager(accountSync, backendStore, PremiumAccessStore(context)),
            SessionCache(WorkManager.getInstance(context)), CoroutineScope(SupervisorJob()), cookieClient,
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
    }

    /**
     * Blocks on the future for the WorkInfo list under the renewal work's unique name; an empty
     * list means nothing was scheduled.
     */
    private fun renewalWork() =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(SessionCache.WORK_NAME).get()

    @Test
    fun rightPasswordStoresTheUserAndSchedulesRenewal() = runBlocking {
        assertEquals(LoginStatus.SUCCESS, manager.login("ivan", "borsch123"))

        assertTrue(manager.hasSessionCookie())
        assertEquals("Иван", manager.session.fetchUsername())
        assertEquals("ivan", manager.session.fetchCookbookSlug())
        // single() also fails the test when more than one job sits under that name.
        assertEquals(WorkInfo.State.ENQUEUED, renewalWork().single().state)
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        assertEquals(LoginStatus.INVALID_CREDENTIALS, manager.login("ivan", "wrong"))

        assertFalse(manager.hasSessionCookie())
        assertNull(manager.session.fetchUsername())
        assertTrue(renewalWork().isEmpty())
    }
}
