/*
 * Runs PremiumAccessManager against a PremiumTestBackend whose /v1/sync reports the account as not
 * premium, with a PremiumAccessStore on the same context. Each test seeds the store with a
 * StoredAccess and builds a new manager. It then checks both the manager's answer and what the
 * store holds afterwards.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The premium gate: only the backend's answer turns it on, and what it said is kept for 24 hours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumAccessManagerTest {
    /**
     * Every test shares this sync answer, so any call that reaches the backend reads premium as
     * false.
     */
    private val backend = PremiumTestBackend(mapOf("/v1/sync" to PremiumTestBackend.syncAnswer(premium = false)))
    private val store = PremiumAccessStore(backend.context)

    private fun manager() = PremiumAccessManager(backend.api, backend.sessions, store)

    @After
    fun tearDown() = backend.close()

    @Test
    fun backendAnswerNotPremiumTurnsStoredPremiumOff() = runBlocking {
        // The entry is fresh and premium, yet refresh = true still asks the backend, and the
        // backend's answer overwrites the entry.
        store.save(StoredAccess("u1", null, null, System.currentTimeMillis(), premium = true))
        val manager = manager()

        val result = manager.loadAccess(refresh = true)

        assertEquals(SuccessResult(AccessState(premium = false)), result)
        assertFalse(manager.premiumFlow.value)
        assertEquals(false, store.getPremiumState()?.premium)
    }

    @Test
    fun trialWithPastExpiryIsDropped() = runBlocking {
        // A trial whose expiry has long passed reads as not premium and is deleted from the store.
        store.save(StoredAccess("u1", "trial", "2020-01-01T00:00:00Z", System.currentTimeMillis(), premium = true))

        assertFalse(manager().awaitPremium())
        assertNull(store.getPremiumState())
    }

    @Test
    fun verifiedAccessIsTrustedFor24HoursOnly() = runBlocking {
        val hour = 3_600_000L
        // One hour old lies inside the 24-hour window, so the cached entry answers
        // loadAccess(refresh = false) and no request reaches the server.
        store.save(StoredAccess("u1", null, null, System.currentTimeMillis() - hour, premium = true))
        val fresh = manager()
        assertNotNull(fresh.getValidCachedAccess())
        assertEquals(SuccessResult(AccessState(premium = true)), fresh.loadAccess(refresh = false))
        assertEquals(0, backend.server.requestCount)

        // At 25 hours the entry is outside the window, so getValidCachedAccess gives null.
        store.save(StoredAccess("u1", null, null, System.currentTimeMillis() - 25 * hour, premium = true))
        val stale = manager()
        assertNull(stale.getValidCachedAccess())
        // Past 24 hours the stored premium is not trusted: the backend's answer (not premium) wins.
        assertFalse(stale.isPremium())
    }
}
