package com.teltano.povarenok.feature.premium

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standins.StandIns
import unnamed.AuthSessionManager
import unnamed.CookbookComponent
import unnamed.LinkType
import unnamed.PaymentState
import unnamed.PremiumIntents

/** The premium screen, opened through the app against the stand-in backend with a site user logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PremiumScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = standins.AndroidKeyStoreStandIn.install()
    }

    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        standIns = StandIns.start(0, 0)
        System.setProperty("povarenok.standins", "${standIns.site.port()},${standIns.backend.port()}")
    }

    @After
    fun tearDown() {
        System.clearProperty("povarenok.standins")
        standIns.stop()
    }

    private fun openLoggedIn(): PremiumActivity {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val graph = app.b() as CookbookComponent
        val auth = graph.provider13.get() as AuthSessionManager
        runBlocking {
            auth.login("ivan", "borsch123")
            // The link the login starts in the background, done here so the test does not race it.
            auth.verifyProfile("ivan", "Иван", "https://www.povarenok.ru/book/ivan/", LinkType.LOGIN)
        }
        val intent = PremiumIntents.create(app, 2)
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        settle(activity) { it != PaymentState.LOADING }
        return activity
    }

    private fun settle(activity: PremiumActivity, done: (PaymentState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done(activity.viewModel.state.value.state) && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun PremiumActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsNotPremiumWithTheTrialAndTelegramOptions() {
        val activity = openLoggedIn()

        val state = activity.viewModel.state.value
        assertEquals(PaymentState.READY, state.state)
        assertFalse(activity.visible(R.id.premiumActiveBadge))
        assertTrue(activity.visible(R.id.trialButton))
        assertTrue(activity.visible(R.id.playBotGroup))
        assertTrue(state.tributeEnabled)
    }

    @Test
    fun refusedTrialShowsItsMessage() {
        val activity = openLoggedIn()

        activity.findViewById<View>(R.id.trialButton).performClick()
        settle(activity) { it == PaymentState.READY }
        settle(activity) { activity.viewModel.state.value.loadError != null }

        val status = activity.findViewById<TextView>(R.id.statusText).text.toString()
        assertEquals(activity.getString(R.string.premium_message_trial_unavailable), status)
        assertFalse(activity.visible(R.id.premiumActiveBadge))
    }

    @Test
    fun telegramCheckoutStaysPending() {
        val activity = openLoggedIn()

        activity.findViewById<View>(R.id.playBotButton).performClick()
        settle(activity) { it == PaymentState.PENDING }

        assertEquals(PaymentState.PENDING, activity.viewModel.state.value.state)
        assertTrue(activity.visible(R.id.checkPaymentButton))
        assertFalse(activity.visible(R.id.premiumActiveBadge))
    }
}
