/*
 * Queues a pending purchase straight into PurchaseStore's preferences, runs
 * PurchaseVerificationWorker through the app's worker factory, and checks the queue and the
 * premium flag afterwards. The app signs in to the backend first, since the queued entry carries
 * that user's id and the backend judges the purchase by that account. Both tests share the servers
 * started once for the class, and the backend's account record is changed directly to mark a user
 * paid.
 */
package com.teltano.povarenok.core.billing

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.teltano.povarenok.app.PovarenokApp
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandIns
import unnamed.AccountSyncManager
import unnamed.BackendSessionStore
import unnamed.CookbookComponent
import unnamed.PremiumAccessManager
import unnamed.PurchaseStore

/** A queued Play purchase verified by the app's PurchaseVerificationWorker (made by the app's worker factory) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class PurchaseVerificationWorkerTest {
    companion object {
        lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun start() {
            standIns = standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = standins.AppStandIns.stop()
    }

    private val app: PovarenokApp get() = ApplicationProvider.getApplicationContext()
    private val graph get() = app.b() as CookbookComponent
    private val purchases get() = graph.provider37.get() as PurchaseStore

    /** Signs the app in to the backend and queues a purchase for its user, as the Play flow does. */
    private fun queuePurchase(): String = runBlocking {
        (graph.provider3.get() as AccountSyncManager).fetchMe()
        // fetchMe above stores a session, so readSession is non-null here; the !! turns a failed
        // sign-in into an immediate error.
        val userId = (graph.provider4.get() as BackendSessionStore).readSession()!!.userId
        val queued = PendingPurchaseVerification("play-token-1", userId, "premium_unlock")
        // Written as a JSON list of one entry under the pending key, replacing whatever was queued
        // before.
        purchases.database.edit { it[PurchaseStore.PENDING_LIST_KEY] = purchases.gson.toJson(listOf(queued)) }
        userId
    }

    private fun runWorker(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, PurchaseVerificationWorker::class.java).setWorkerFactory(app.workerFactory).build().startWork().get()

    @Test
    fun anUnpaidPurchaseIsRecordedAsRefused() {
        queuePurchase()

        runWorker()

        // single() also checks that the refused purchase stays in the store, marked, rather than
        // being dropped.
        val row = runBlocking { purchases.pendingVerifications() }.single()
        assertEquals(PurchaseVerificationState.PERMANENTLY_REJECTED, row.state)
        assertEquals("PURCHASE_NOT_VALID", row.failureCode)
        // The premium flag's current value stays false after a refusal.
        assertFalse((graph.provider23.get() as PremiumAccessManager).premiumFlow.value)
    }

    @Test
    fun aPaidPurchaseLeavesTheQueueAndOpensThePremiumGate() {
        val userId = queuePurchase()
        // Only test code marks the account paid.
        standIns.backend.accounts.getValue(userId).premium = true

        runWorker()

        // A verified purchase leaves nothing pending.
        assertTrue(runBlocking { purchases.pendingVerifications() }.isEmpty())
        // The premium flag flips to true in the same run.
        assertTrue((graph.provider23.get() as PremiumAccessManager).premiumFlow.value)
    }
}
