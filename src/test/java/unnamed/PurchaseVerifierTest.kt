/*
 * Each test builds a backend that answers /v1/purchases/verify with the given code and body. It
 * queues one pending purchase straight into the PurchaseStore's DataStore and runs
 * verifyPendingPurchases once. verify returns that call's Boolean together with the verifier, so
 * the test can inspect the store afterwards.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.edit
import com.teltano.povarenok.core.billing.PendingPurchaseVerification
import com.teltano.povarenok.core.billing.PurchaseVerificationState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the backend's refusal of a queued Play purchase is recorded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseVerifierTest {
    /**
     * Kept nullable because verify builds it; tearDown closes it only when a test has built one.
     */
    private var backend: PremiumTestBackend? = null

    @After
    fun tearDown() {
        backend?.close()
    }

    private fun verify(answer: String, code: Int): Pair<Boolean, PurchaseVerifier> = runBlocking {
        val backend = PremiumTestBackend(mapOf("/v1/purchases/verify" to PremiumTestBackend.json(code, answer)))
        this@PurchaseVerifierTest.backend = backend
        val purchases = PurchaseStore(backend.context, backend.gson)
        val queued = PendingPurchaseVerification("play-token-1", "u1", "premium_unlock")
        // The queue is written directly as a Gson JSON list under PENDING_LIST_KEY.
        purchases.database.edit { it[PurchaseStore.PENDING_LIST_KEY] = backend.gson.toJson(listOf(queued)) }
        val premium = PremiumAccessManager(backend.api, backend.sessions, PremiumAccessStore(backend.context))
        val verifier = PurchaseVerifier(purchases, backend.sessions, backend.api, premium)
        verifier.verifyPendingPurchases() to verifier
    }

    @Test
    fun serverErrorLeavesThePurchasePending() = runBlocking {
        // A 503 yields true, and single() fails unless exactly one queued entry remains, which
        // must still be PENDING.
        val (stillPending, verifier) = verify("""{"error":"INTERNAL"}""", 503)

        assertTrue(stillPending)
        assertEquals(PurchaseVerificationState.PENDING, verifier.purchaseStore.pendingVerifications().single().state)
    }
}
