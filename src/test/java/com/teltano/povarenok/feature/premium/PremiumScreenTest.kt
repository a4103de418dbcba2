package com.teltano.povarenok.feature.premium

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputEditText
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.auth.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.android.controller.ActivityController
import standins.StandIns
import unnamed.AuthSessionManager
import unnamed.BackendSessionStore
import unnamed.CheckoutCreated
import unnamed.PaymentRepository
import unnamed.CookbookComponent
import unnamed.PremiumAccessManager
import unnamed.PaymentState
import unnamed.PremiumIntents

/**
 * The premium screen, opened through the app against the stand-in backend with a site user logged in.
 * One test a class: each class runs in a JVM of its own, with fresh DataStore files and a backend
 * whose accounts no earlier test has paid. (A screen left polling when its test ended, once Robolectric
 * had dropped its main looper's messages, was seen to hold up the next test's first load in one JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class PremiumScreenTestBase {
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

    protected lateinit var controller: ActivityController<PremiumActivity>

    protected fun openLoggedIn(): PremiumActivity {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val graph = app.b() as CookbookComponent
        val auth = graph.provider13.get() as AuthSessionManager
        // The screen opens right after the login: its load waits for the link the login started.
        runBlocking { auth.login("ivan", "borsch123") }
        val intent = PremiumIntents.create(app, 2)
        controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        val activity = controller.get()
        settle(activity) { it != PaymentState.LOADING }
        return activity
    }

    protected fun settle(activity: PremiumActivity, done: (PaymentState) -> Boolean) =
        waitUntil { done(activity.viewModel.state.value.state) }

    protected fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // The clock runs too: the app's timeouts on the main thread count on it.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    protected fun PremiumActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

}

class PremiumScreenTest : PremiumScreenTestBase() {
    @Test
    fun showsNotPremiumWithTheTrialAndTelegramOptions() {
        val activity = openLoggedIn()

        val state = activity.viewModel.state.value
        assertEquals(PaymentState.READY, state.state)
        assertFalse(activity.visible(R.id.premiumActiveBadge))
        assertTrue(activity.visible(R.id.trialButton))
        assertTrue(activity.visible(R.id.playBotGroup))
        assertTrue(state.tributeEnabled)
        // The bot option shows the Stars price under a price label.
        assertEquals("250 ⭐", activity.findViewById<TextView>(R.id.playSlugText).text.toString())
        assertEquals(activity.getString(R.string.premium_bot_price), activity.findViewById<TextInputEditText>(R.id.playSlugText).hint)
        // Terms open the bot, the address support opens.
        shadowOf(activity.findViewById<View>(R.id.termsButton)).checkedPerformClick()
        assertEquals("https://t.me/example_bot", shadowOf(activity).nextStartedActivity.dataString)
        controller.pause().stop().destroy()
    }

}

class PremiumGuestTest : PremiumScreenTestBase() {
    @Test
    fun aGuestIsAskedToLogInAndSeesTheStatusAfterLoggingInFromTheScreen() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        controller = Robolectric.buildActivity(PremiumActivity::class.java, PremiumIntents.create(app, 2)).setup()
        val activity = controller.get()
        settle(activity) { it != PaymentState.LOADING }
        assertEquals(PaymentState.LOGIN_REQUIRED, activity.viewModel.state.value.state)

        shadowOf(activity.findViewById<View>(R.id.loginButton)).checkedPerformClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        login.findViewById<EditText>(R.id.loginUsername).setText("ivan")
        login.findViewById<EditText>(R.id.loginPassword).setText("borsch123")
        shadowOf(login.findViewById<View>(R.id.loginButton)).checkedPerformClick()
        waitUntil { login.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        settle(activity) { it == PaymentState.READY }

        assertEquals(PaymentState.READY, activity.viewModel.state.value.state)
        assertEquals(activity.getString(R.string.premium_account, "Иван"), activity.findViewById<TextView>(R.id.accountText).text.toString())
        assertTrue(activity.visible(R.id.playBotGroup))
    }
}

class PremiumTrialTest : PremiumScreenTestBase() {
    @Test
    fun refusedTrialShowsItsMessage() {
        val activity = openLoggedIn()

        shadowOf(activity.findViewById<View>(R.id.trialButton)).checkedPerformClick()
        settle(activity) { it == PaymentState.READY }
        settle(activity) { activity.viewModel.state.value.loadError != null }

        val status = activity.findViewById<TextView>(R.id.statusText).text.toString()
        assertEquals(activity.getString(R.string.premium_message_trial_unavailable), status)
        assertFalse(activity.visible(R.id.premiumActiveBadge))
    }
}

class PremiumTelegramTest : PremiumScreenTestBase() {
    @Test
    fun telegramCheckoutStaysPendingAndItsLinkOpensTheBot() {
        val activity = openLoggedIn()

        shadowOf(activity.findViewById<View>(R.id.playBotButton)).checkedPerformClick()
        settle(activity) { it == PaymentState.PENDING }

        assertEquals(PaymentState.PENDING, activity.viewModel.state.value.state)
        assertTrue(activity.visible(R.id.checkPaymentButton))
        assertFalse(activity.visible(R.id.premiumActiveBadge))
        // The other purchase buttons are off while the checkout is pending; the open-bot button
        // opens the checkout's link, and coming back checks the payment again.
        assertFalse(activity.findViewById<View>(R.id.playBotButton).isEnabled)
        assertTrue(activity.visible(R.id.openBotButton))
        shadowOf(activity.findViewById<View>(R.id.openBotButton)).checkedPerformClick()
        val opened = shadowOf(activity).nextStartedActivity
        val checkout = standIns.backend.checkouts.values.single()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://t.me/example_bot?start=" + checkout.id, opened.dataString)
        assertTrue(activity.paymentCheckPending)
        controller.pause().stop().start().resume()
        // The check that the return starts (a profile refresh, then a poll of the checkout) runs to its end.
        val checked = { activity.viewModel.pollJob?.let { it.isCompleted && !it.isCancelled } == true }
        waitUntil(checked)
        assertTrue(checked())
        assertEquals(PaymentState.PENDING, activity.viewModel.state.value.state)
        assertFalse(activity.paymentCheckPending)
        assertEquals(true, activity.viewModel.preferences.get<Boolean>("external_payment_pending"))
        assertTrue(activity.visible(R.id.openBotButton))
        controller.pause().stop().destroy()
    }

}

class PremiumPaymentTest : PremiumScreenTestBase() {
    @Test
    fun aPaidTelegramCheckoutIsSeenOnReturnFromTheBotAndUnlocksTheComments() {
        val activity = openLoggedIn()
        shadowOf(activity.findViewById<View>(R.id.playBotButton)).checkedPerformClick()
        settle(activity) { it == PaymentState.PENDING }
        assertEquals(PaymentState.PENDING, activity.viewModel.state.value.state)

        // The user pays in the bot (only test code marks the checkout and the account paid).
        val graph = (activity.application as PovarenokApp).b() as CookbookComponent
        val userId = runBlocking { (graph.provider4.get() as BackendSessionStore).readSession()!!.userId }
        val checkout = standIns.backend.checkouts.values.single { it.userId == userId }
        checkout.status = "PAID"
        standIns.backend.accounts.getValue(checkout.userId).premium = true
        // Back from the bot: the screen starts again and polls the checkout.
        controller.pause().stop().start().resume()
        settle(activity) { it == PaymentState.PREMIUM }

        assertEquals(PaymentState.PREMIUM, activity.viewModel.state.value.state)
        assertTrue(activity.visible(R.id.premiumActiveBadge))
        assertTrue((graph.provider23.get() as PremiumAccessManager).premiumFlow.value)
    }
}

class PremiumCheckoutStoreTest : PremiumScreenTestBase() {
    @Test
    fun theCheckoutIsKeptAndOneNoLongerKeptIsCancelledBeforeANewOne() {
        val activity = openLoggedIn()
        shadowOf(activity.findViewById<View>(R.id.playBotButton)).checkedPerformClick()
        settle(activity) { it == PaymentState.PENDING }
        val graph = (activity.application as PovarenokApp).b() as CookbookComponent
        val payments = graph.provider48.get() as PaymentRepository
        val first = runBlocking { payments.checkoutStore.loadCheckout() }!!
        assertEquals("PENDING", standIns.backend.checkouts.getValue(first.checkoutId).status)

        // The kept checkout is lost (data cleared): the backend still holds it open, so it is
        // cancelled and a new one is made.
        val again = runBlocking {
            payments.checkoutStore.clearCheckout()
            payments.createCheckout(first.backendUserId, null, true)
        }

        assertEquals("CANCELLED", standIns.backend.checkouts.getValue(first.checkoutId).status)
        val second = (again as CheckoutCreated).checkout
        assertEquals(second, runBlocking { payments.checkoutStore.loadCheckout() })
        assertEquals("PENDING", standIns.backend.checkouts.getValue(second.checkoutId).status)
    }
}
