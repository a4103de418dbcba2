/*
 * Drives the premium screen: it loads the account profile, claims trials, opens Telegram Stars
 * checkouts, checks Tribute and Stars payment status and publishes each outcome as a
 * PremiumUiState through a StateFlow. Every coroutine runs in viewModelScope. The mutable fields
 * premiumState, paymentSource and the two checkout fields are the shared state that buildState
 * reads to derive flags, prices and messages. A payment moves from a created checkout through
 * pendingState and startPaymentPolling to resolvePendingPayment, which dispatches on paymentSource
 * and ends in setPermanentPremium, a refund handler or a terminal screen. The resolve helpers
 * return true while a payment is still awaited and false once it has settled or failed.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.R
import com.teltano.povarenok.core.backend.BackendMeResponse
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PremiumViewModel(
    private val authSession: AuthSessionManager,
    private val paymentRepository: PaymentRepository,
    private val tributeRepository: TributeRepository,
    private val meRepository: PremiumAccessManager,
    private val resources: android.content.Context,
    @JvmField val preferences: SavedState,
) : ViewModel() {

    private val currentTimeMillis: () -> Long = { System.currentTimeMillis() }
    /**
     * Computed once at construction. distributionStore throws when no DistributionStore entry is
     * named APK, so creating the ViewModel fails in that case. When the store is GOOGLE_PLAY,
     * buildState turns off both Tribute and Stars.
     */
    private val externalPaymentsAllowed: Boolean = distributionStore() != DistributionStore.GOOGLE_PLAY
    /**
     * Each screen change replaces the whole value, mostly through buildState, and state exposes it
     * read-only.
     */
    val uiState = MutableStateFlow(PremiumUiState())
    val state: StateFlow<PremiumUiState> = uiState.asStateFlow()
    /**
     * Buffered channel for one-off events; receiveAsFlow hands each event to only one collector,
     * unlike the state flow, which keeps its latest value.
     */
    private val dispatcher = kotlinx.coroutines.channels.Channel<Any>(kotlinx.coroutines.channels.Channel.BUFFERED)
    val eventFlow = dispatcher.receiveAsFlow()
    /**
     * Last loaded account profile; null means no linked account, and buildState then turns every
     * payment option off. Most handlers change it through copy, so it stays null when it was null.
     */
    private var premiumState: UserProfile? = null
    private var currency: Currency = Currency.EUR
    /**
     * Selects which checkout is awaited: currentPaymentId and resolvePendingPayment read
     * starsPayment or tributePayment by this value, and null means nothing is pending.
     */
    private var paymentSource: PaymentSource? = null
    private var starsPayment: StoredCheckout? = null
    private var tributePayment: Checkout? = null
    /**
     * startPaymentPolling launches a poll only while this is true.
     */
    @JvmField var awaitingResult: Boolean = false
    private var pollingEnabled: Boolean = false
    /**
     * Current poll coroutine; restartPolling cancels it, and startPaymentPolling starts no second
     * poll while it is active.
     */
    @JvmField var pollJob: Job? = null
    @JvmField var paymentReturnChecked = false
    /**
     * Refresh launched by restartPolling; each restart cancels the previous one, and
     * refreshSubscription then restores the screen it saved.
     */
    private var refreshJob: Job? = null

    init {
        // Loading starts when the ViewModel is created, so the first profile load needs no call
        // from the screen.
        launchInit()
    }

    /**
     * Each call launches another independent load. The result sets premiumState and the screen in
     * one of three ways: PREMIUM or READY from the profile, the login screen when no site account
     * is linked, or an error screen that carries the backend message.
     */
    fun launchInit() {
        // starts the initial observer
        viewModelScope.launch {
            // The site session is linked first (SESSION_SEEN waits behind a login's own link), so
            // the profile below already shows a freshly logged-in account.
            SessionSeenCoroutine(authSession.session)(this)
            // The backend's me answer decides the screen; without a linked site account a login
            // is asked for.
            when (val result = paymentRepository.loadProfile(true)) {
                is ProfileLoaded -> {
                    // Stored before buildState runs, because buildState reads names, options and
                    // flags from premiumState.
                    premiumState = result.profile
                    uiState.value = buildState(
                        if (result.profile.premium) PaymentState.PREMIUM else PaymentState.READY,
                        null, null, null, null,
                    )
                }
                NoExternalAccount -> showLoginRequired()
                is ProfileFailed -> showLoadError(result.message)
            }
        }
    }

    /** Claims the trial; only the backend's answer grants it. */
    fun claimTrial() {
        viewModelScope.launch {
            // LOADING is shown first, and whichever branch the backend result takes replaces it.
            uiState.value = buildState(
                PaymentState.LOADING,
                resources.getString(R.string.premium_message_trial_activating),
                null, null, null,
            )
            when (val result = paymentRepository.claimPremiumTrial()) {
                is PremiumTrialClaimed -> {
                    // Only the premium fields of an existing profile change; with no profile
                    // loaded premiumState stays null and the trial screen shows without profile
                    // data.
                    premiumState = premiumState?.copy(premium = true, source = result.premiumSource, expiresAt = result.premiumExpiresAt)
                    // The access cache in meRepository is reloaded so that its other readers see
                    // the claimed trial.
                    meRepository.loadAccess(true)
                    showTrialActive()
                }
                LoginRequiredResult -> showLoginRequired()
                // All three refusal variants lead to the same READY screen with one shared
                // message.
                TrialAlreadyUsed, TrialNotEligible, TrialUnavailable -> uiState.value = buildState(
                    PaymentState.READY,
                    resources.getString(R.string.premium_message_trial_unavailable),
                    null, null, null,
                )
                is TrialClaimFailed -> showApiUnavailable()
            }
        }
    }

    /** Creates a Telegram Stars checkout and waits for the backend to report it paid. */
    fun startStarsCheckout() {
        // Without a loaded profile there is no account id to bill, so the call does nothing.
        val accountId = premiumState?.id ?: return
        viewModelScope.launch {
            // A created checkout starts waiting; AlreadyPremium grants permanent premium; missing
            // payments or prices show the unavailable screen; an active checkout and both failure
            // variants show the API-unavailable message.
            when (val result = paymentRepository.createCheckout(accountId, null, true)) {
                is CheckoutCreated -> {
                    // Source and checkout are set before pendingState and polling, because
                    // currentPaymentId reads starsPayment to build the poll key.
                    paymentSource = PaymentSource.STARS
                    starsPayment = result.checkout
                    // The invoice link goes into the message slot of the pending screen.
                    uiState.value = pendingState(
                        PaymentSource.STARS,
                        resources.getString(R.string.premium_message_stars_waiting),
                        result.checkout.invoiceLink,
                    )
                    startPaymentPolling()
                }
                LoginRequiredCheckout -> showLoginRequired()
                AlreadyPremium -> setPermanentPremium()
                PaymentUnavailable, PriceUnavailable -> showPaymentsUnavailable()
                is PremiumCheckoutActive, is CheckoutFailed, is CheckoutError -> showApiUnavailable()
            }
        }
    }

    /**
     * Clears both stored checkouts, reloads access and then shows the login screen, which drops
     * the profile; refreshSubscription calls it when the backend reports no linked account.
     */
    suspend fun syncAuthInternal() {
        awaitPaymentSync()
        meRepository.loadAccess(true)
        showLoginRequired()
    }

    /**
     * Clears the persisted checkout of both repositories, Stars first, then Tribute.
     */
    private suspend fun awaitPaymentSync() {
        paymentRepository.checkoutStore.clearCheckout()
        tributeRepository.checkoutStore.clearCheckout()
    }

    /**
     * Resets only in-memory tracking, after which currentPaymentId is null; persisted checkouts
     * are cleared by the callers that also call checkoutStore.clearCheckout.
     */
    private fun clearPendingPayment() {
        paymentSource = null
        starsPayment = null
        tributePayment = null
    }

    /**
     * Also clears the external-payment-pending flag, so startPaymentPolling has no reason to
     * resume without a checkout id. A trial or missing source becomes permanent, any other source
     * such as google is kept, and expiresAt is dropped.
     */
    private fun setPermanentPremium() {
        setExternalPaymentPending(false)
        clearPendingPayment()
        premiumState = premiumState?.copy(
            premium = true,
            source = premiumState?.source?.let {
                if (it == "trial") "permanent" else it
            } ?: "permanent",
            expiresAt = null,
        )
        uiState.value = buildState(PaymentState.PREMIUM, null, null, null, null)
    }

    /**
     * Formats expiresAt as day, full month name and year in the device locale and time zone; a
     * value Instant.parse rejects is shown as the raw string, and a null expiry shows no message.
     */
    private fun showTrialActive() {
        clearPendingPayment()
        val expiresAt = premiumState?.expiresAt
        val message = if (expiresAt == null) {
            null
        } else {
            val formatted = try {
                DateTimeFormatter
                    .ofPattern("d MMMM yyyy", Locale.getDefault())
                    .format(Instant.parse(expiresAt).atZone(ZoneId.systemDefault()))
            } catch (_: Throwable) {
                expiresAt
            }
            resources.getString(R.string.premium_message_trial_active_until, formatted)
        }
        uiState.value = buildState(PaymentState.PREMIUM, message, null, null, null)
    }

    /**
     * Unlike the other show helpers this skips buildState, so every flag keeps its PremiumUiState
     * default and the message goes into loadError.
     */
    private fun showLoginRequired() {
        premiumState = null
        clearPendingPayment()
        uiState.value = PremiumUiState(
            state = PaymentState.LOGIN_REQUIRED,
            loadError = resources.getString(R.string.premium_message_login_required),
        )
    }

    /**
     * Leaves premiumState and any pending payment untouched, so the error screen still shows the
     * options the profile had.
     */
    private fun showLoadError(details: String) {
        uiState.value = buildState(
            PaymentState.ERROR,
            resources.getString(R.string.premium_message_load_error, details),
            null,
            null,
            null,
        )
    }

    /**
     * Turning external payments off also turns off Tribute and Stars in buildState. The state
     * follows a priority order: a tracked payment stays PENDING, then premium, then READY for any
     * profile, else ERROR. For example, a failed poll during a Stars payment stays PENDING, keeps
     * its invoice link and adds the API-unavailable message.
     */
    private fun showApiUnavailable() {
        premiumState = premiumState?.copy(externalPayments = false)
        val state = when {
            paymentSource != null -> PaymentState.PENDING
            premiumState?.premium == true -> PaymentState.PREMIUM
            premiumState != null -> PaymentState.READY
            else -> PaymentState.ERROR
        }
        uiState.value = buildState(
            state,
            resources.getString(R.string.premium_message_api_unavailable),
            uiState.value.message,
            uiState.value.info,
            paymentSource,
        )
    }

    /**
     * Google Play builds get their own text; builds from every other store get the general
     * payments text.
     */
    private fun showPaymentsUnavailable() {
        uiState.value = buildState(
            PaymentState.UNAVAILABLE,
            if (distributionStore() == DistributionStore.GOOGLE_PLAY) {
                resources.getString(R.string.premium_message_play_unavailable)
            } else {
                resources.getString(R.string.premium_message_payments_unavailable)
            },
            null,
            null,
            null,
        )
    }

    private fun setGooglePlayPremium() {
        premiumState = premiumState?.copy(premium = true, source = "google")
        uiState.value = buildState(PaymentState.PREMIUM, null, null, null, null)
    }

    /**
     * Always returns false, so callers can end a poll with return setTerminalState. Only the Stars
     * checkout store is cleared here.
     */
    private suspend fun setTerminalState(state: PaymentState, error: String?): Boolean {
        paymentRepository.checkoutStore.clearCheckout()
        clearPendingPayment()
        uiState.value = buildState(state, error, null, null, null)
        return false
    }

    /**
     * Persisted in SavedState under external_payment_pending; startPaymentPolling checks it when
     * no checkout id is known.
     */
    fun setExternalPaymentPending(value: Boolean) {
        preferences.set("external_payment_pending", value)
    }

    /**
     * Three guards apply: a loaded profile; either a current checkout id or the pending flag set
     * to true; and awaitingResult true with no active poll.
     */
    fun startPaymentPolling() {
        val accountId = premiumState?.id ?: return
        val paymentSource = paymentSource
        val paymentId = currentPaymentId()
        if (paymentId == null && preferences.get<Boolean>("external_payment_pending") != true) {
            return
        }

        if (awaitingResult && pollJob?.isActive != true) {
            // Example: account a1 paying through Stars checkout c9 gives a1:STARS:c9; with no
            // source and no id it gives a1:account: with an empty tail.
            val variant = "$accountId:${paymentSource?.name ?: "account"}:${paymentId ?: ""}"
            pollJob = launchPoll(accountId, paymentId, variant, paymentSource)
        }
    }

    /**
     * Runs one resolvePendingPayment pass in viewModelScope and returns the Job, so restartPolling
     * can cancel it.
     */
    private fun launchPoll(
        accountId: String,
        paymentId: String?,
        variant: String,
        paymentSource: PaymentSource?,
    ): Job = viewModelScope.launch {
        resolvePendingPayment()
    }

    /**
     * Shorthand for a PENDING screen; buildState passes state != PENDING as one of its flags, so
     * that flag is false here.
     */
    private fun pendingState(
        loginSource: PaymentSource?,
        error: String?,
        message: String? = null,
        info: String? = null,
    ): PremiumUiState = buildState(PaymentState.PENDING, error, message, info, loginSource)

    /**
     * Tribute needs external payments, a non-Play store, an available Tribute option and at least
     * one price. Stars needs external payments, a profile, a non-Play store and a Stars option
     * that is absent or available. Tribute prices become a map from currency to minor amount, so a
     * repeated currency keeps its last entry. With no profile every flag is false and the price
     * map is empty.
     */
    private fun buildState(
        state: PaymentState,
        error: String?,
        message: String?,
        info: String?,
        loginSource: PaymentSource?,
    ): PremiumUiState {
        val externalPayments = premiumState?.externalPayments == true
        val options = premiumState?.options
        val prices = options?.tribute?.prices?.associate {
            it.currency to it.amountMinor
        }.orEmpty()
        val stars = options?.telegramStars
        val tribute = options?.tribute
        val tributeEnabled = externalPayments &&
            externalPaymentsAllowed &&
            tribute != null &&
            tribute.available &&
            prices.isNotEmpty()
        val starsEnabled = externalPayments &&
            premiumState != null &&
            externalPaymentsAllowed &&
            (stars == null || stars.available)
        val referral = premiumState?.referral
        // With a profile whose external payments are off, the API-unavailable text is appended:
        // error X becomes X, a blank line and that text, and a null error gives the text alone.
        // Without a profile the error passes through unchanged.
        val settingsLink = premiumState?.let {
            if (!externalPayments) {
                listOfNotNull(error, resources.getString(R.string.premium_message_api_unavailable))
                    .joinToString("\n\n")
            } else {
                error
            }
        } ?: error
        // Google Play purchases are offered only when the profile carries a non-blank referral.
        val accountScreen = externalPayments &&
            (tributeEnabled || starsEnabled ||
                (distributionStore() == DistributionStore.GOOGLE_PLAY &&
                    !premiumState?.referral.isNullOrBlank()))

        // The arguments are positional, so reordering PremiumUiState's parameters would silently
        // shift values of the same type, such as its many nullable strings.
        return PremiumUiState(
            state,
            premiumState?.firstName,
            premiumState?.claimToken,
            settingsLink,
            message,
            info,
            accountScreen,
            externalPayments,
            tributeEnabled,
            starsEnabled,
            prices,
            currency,
            stars?.priceStars,
            loginSource,
            state != PaymentState.PENDING,
            premiumState?.premium == true,
            premiumState?.source == "trial",
            premiumState?.trial?.status,
            premiumState?.trial?.durationDays,
            premiumState?.trial?.expiresAt,
            null,
            false,
            referral,
        )
    }

    /**
     * A source whose checkout field is still null also yields null.
     */
    private fun currentPaymentId(): String? = when (paymentSource) {
        PaymentSource.TRIBUTE -> tributePayment?.id
        PaymentSource.STARS -> starsPayment?.id
        null -> null
    }

    /**
     * Dispatch point for polling; returns true while a checkout is still awaited and false when
     * nothing is pending or it has settled.
     */
    private suspend fun resolvePendingPayment(): Boolean = when (paymentSource) {
        null -> false
        PaymentSource.TRIBUTE -> resolveTributePayment()
        PaymentSource.STARS -> resolveStarsPayment()
    }

    private suspend fun resolveTributePayment(): Boolean {
        val payment = tributePayment ?: return false

        // getValidStoredCheckout answers with a status, a not-found result or a failure.
        return when (val status = tributeRepository.getValidStoredCheckout(payment)) {
            is TributeStatusResult -> {
                // A status answer shows the payment API responded, so external payments are turned
                // on again before the screen is rebuilt.
                premiumState = premiumState?.copy(externalPayments = true)
                val checkout = status.checkout
                // The returned checkout replaces the tracked one, so a bot link that appears later
                // is picked up on the next pass.
                tributePayment = checkout

                when (status.status) {
                    TributeCheckoutStatus.CREATING,
                    TributeCheckoutStatus.PENDING,
                    -> {
                        // Without a bot link the screen says the bot is opening; once a link
                        // exists it goes into info and the waiting message is shown.
                        val botLink = checkout.botLink
                        uiState.value = pendingState(
                            paymentSource,
                            if (botLink == null) {
                                resources.getString(R.string.premium_message_opening_bot)
                            } else {
                                resources.getString(R.string.premium_message_tribute_waiting)
                            },
                            info = botLink,
                        )
                        true
                    }

                    TributeCheckoutStatus.PAID -> onPaymentReceived(status.response)
                    TributeCheckoutStatus.REFUNDED -> onTributeRefunded(status.response)
                    TributeCheckoutStatus.PAYMENT_FAILED -> {
                        // A failed Tribute payment clears the persisted checkout and ends on
                        // CANCELLED rather than ERROR.
                        tributeRepository.checkoutStore.clearCheckout()
                        clearPendingPayment()
                        uiState.value = buildState(
                            PaymentState.CANCELLED,
                            resources.getString(R.string.premium_message_tribute_error),
                            null,
                            null,
                            null,
                        )
                        false
                    }
                }
            }

            // An unknown checkout is dropped both from the store and from memory, then reported as
            // a load error.
            TributeNotFound -> {
                tributeRepository.checkoutStore.clearCheckout()
                clearPendingPayment()
                showLoadError(resources.getString(R.string.premium_message_tribute_not_found))
                false
            }

            is TributeStatusFailed -> {
                // Tracking is kept here, so the same checkout can be checked again on a later
                // pass.
                showApiUnavailable()
                false
            }
        }
    }

    private suspend fun resolveStarsPayment(): Boolean {
        val payment = starsPayment ?: return false

        // Queries by the tracked checkout id; only PENDING returns true, and each other status
        // settles the payment and returns false.
        when (val status = paymentRepository.getCheckoutStatus(payment.id)) {
            is CheckoutStatusResult -> {
                premiumState = premiumState?.copy(externalPayments = true)

                when (status.status) {
                    TelegramCheckoutStatus.PENDING -> {
                        // The invoice link is taken from the tracked checkout, not from the status
                        // answer.
                        uiState.value = pendingState(
                            paymentSource,
                            resources.getString(R.string.premium_message_stars_waiting),
                            payment.invoiceLink,
                        )
                        return true
                    }

                    TelegramCheckoutStatus.PAID -> return onPaymentReceived(status.response)
                    TelegramCheckoutStatus.REFUNDED -> return onStarsRefunded(status.response)
                    TelegramCheckoutStatus.CANCELLED -> {
                        return setTerminalState(
                            PaymentState.CANCELLED,
                            resources.getString(R.string.premium_message_stars_cancelled),
                        )
                    }

                    TelegramCheckoutStatus.EXPIRED -> {
                        return setTerminalState(
                            PaymentState.EXPIRED,
                            resources.getString(R.string.premium_message_stars_expired),
                        )
                    }
                }
            }

            CheckoutNotFound -> {
                paymentRepository.checkoutStore.clearCheckout()
                clearPendingPayment()
                showLoadError(resources.getString(R.string.premium_message_stars_not_found))
                return false
            }

            is CheckoutStatusFailed -> {
                showApiUnavailable()
                return false
            }
        }
    }

    private suspend fun awaitStarsPayment(): Boolean {
        val status = meRepository.loadAccess(true)
        premiumState = premiumState?.copy(externalPayments = status is SuccessResult)
        if (status is SuccessResult && status.value.active && !status.value.isFresh()) {
            setExternalPaymentPending(false)
            setPermanentPremium()
            return false
        }

        uiState.value = pendingState(
            null,
            resources.getString(R.string.premium_message_stars_waiting),
        )
        return status is SuccessResult
    }

    /**
     * The payment counts only when the mapped access is active and not fresh. A missing, inactive
     * or fresh answer keeps the PENDING screen with the payment-received message and returns true
     * so waiting goes on. Otherwise both checkout stores are cleared and permanent premium is
     * shown.
     */
    private suspend fun onPaymentReceived(response: BackendMeResponse?): Boolean {
        val user = (mapAuthResponse(response) as? SuccessResult)?.value
        if (user == null || !user.active || user.isFresh()) {
            uiState.value = buildState(
                PaymentState.PENDING,
                resources.getString(R.string.premium_message_payment_received),
                uiState.value.message,
                uiState.value.info,
                paymentSource,
            )
            return true
        }

        awaitPaymentSync()
        clearPendingPayment()
        setPermanentPremium()
        return false
    }

    /**
     * Tracking ends in every case. If the backend still reports active access, premium stays
     * permanent; otherwise the premium fields are cleared and READY shows the refund message.
     * Always returns false.
     */
    private suspend fun onStarsRefunded(response: BackendMeResponse?): Boolean {
        paymentRepository.checkoutStore.clearCheckout()
        clearPendingPayment()

        val user = mapAuthResponse(response)
        if (user is SuccessResult && user.value.active) {
            setPermanentPremium()
            return false
        }

        premiumState = premiumState?.copy(premium = false, source = null, expiresAt = null)
        uiState.value = buildState(
            PaymentState.READY,
            resources.getString(R.string.premium_message_stars_refunded),
            null,
            null,
            null,
        )
        return false
    }

    /**
     * Same flow as the Stars refund handler, but it clears the Tribute checkout store and shows
     * the Tribute refund message.
     */
    suspend fun onTributeRefunded(response: BackendMeResponse?): Boolean {
        tributeRepository.checkoutStore.clearCheckout()
        clearPendingPayment()

        val user = mapAuthResponse(response)
        if (user is SuccessResult && user.value.active) {
            setPermanentPremium()
            return false
        }

        premiumState = premiumState?.copy(premium = false, source = null, expiresAt = null)
        uiState.value = buildState(
            PaymentState.READY,
            resources.getString(R.string.premium_message_tribute_refunded),
            null,
            null,
            null,
        )
        return false
    }

    private suspend fun confirmActivation() {
        val status = meRepository.loadAccess(true)
        if (status is SuccessResult && status.value.active && !status.value.isFresh()) {
            awaitPaymentSync()
            clearPendingPayment()
            setPermanentPremium()
        } else {
            showLoadError(resources.getString(R.string.premium_message_activation_unconfirmed))
        }
    }

    /**
     * A null response reloads access through meRepository. A response for a user id other than the
     * loaded profile gives an ErrorResult, so onPaymentReceived keeps waiting and the refund
     * handlers drop premium. Any other response is passed to meRepository, and its premium fields
     * are returned as the access state.
     */
    private suspend fun mapAuthResponse(response: BackendMeResponse?): AuthResult<AccessState> {
        if (response == null) {
            return meRepository.loadAccess(true)
        }

        if (response.userId != premiumState?.id) {
            return ErrorResult("Состояние аккаунта изменилось")
        }

        meRepository.handleMeResponse(response)
        return SuccessResult(
            AccessState(
                source = response.premiumSource,
                expiresAt = response.premiumExpiresAt,
                premium = response.premium,
            ),
        )
    }

    /**
     * Both jobs are cancelled first, so a stale poll or refresh cannot overwrite the new result;
     * the new refresh then runs before the next polling attempt.
     */
    fun restartPolling(resetError: Boolean, immediate: Boolean) {
        pollJob?.cancel()
        pollJob = null
        refreshJob?.cancel()
        refreshJob = launchRefresh(resetError, immediate)
    }

    private fun launchRefresh(resetError: Boolean, immediate: Boolean): Job = viewModelScope.launch {
        refreshSubscription()
        startPaymentPolling()
    }

    /**
     * Returns true only when the profile reloaded and the screen was rebuilt in its earlier state;
     * each guard or redirect returns false. The LOADING check stops a second refresh from starting
     * while one is shown as running.
     */
    internal suspend fun refreshSubscription(): Boolean {
        val existing = premiumState ?: return false
        if (!existing.externalPayments) {
            return false
        }

        if (uiState.value.state == PaymentState.LOADING) {
            return false
        }
        // Kept so that cancellation can restore it and so its message, info and source carry into
        // the rebuilt screen.
        val previous = uiState.value

        uiState.value = uiState.value.copy(
            state = PaymentState.LOADING,
            loadError = null,
        )

        try {
            return when (val result = paymentRepository.loadProfile(true)) {
                is ProfileLoaded -> {
                    // A different account id means the session changed, so the screen falls back
                    // to login.
                    if (result.profile.id != existing.id) {
                        showLoginRequired()
                        return false
                    }
                    premiumState = result.profile
                    if (!result.profile.externalPayments) {
                        showApiUnavailable()
                        return false
                    }
                    val access = AccessState(
                        source = result.profile.source,
                        expiresAt = result.profile.expiresAt,
                        premium = result.profile.premium,
                    )
                    // The expiry in milliseconds is passed when the profile has one; otherwise the
                    // single-argument form stores the access alone.
                    val expires = result.profile.expiresAtMillis
                    if (expires != null) {
                        meRepository.updateAccess(access, expires)
                    } else {
                        meRepository.updateAccess(access)
                    }
                    // Premium from any source other than trial ends the refresh on the permanent
                    // screen.
                    if (result.profile.premium && result.profile.source != "trial") {
                        setPermanentPremium()
                        return false
                    }
                    // Example: a PREMIUM screen whose reloaded profile is no longer premium
                    // becomes READY, while a PENDING screen stays PENDING with its invoice link.
                    uiState.value = buildState(
                        if (
                            previous.state == PaymentState.PREMIUM &&
                            !result.profile.premium
                        ) {
                            PaymentState.READY
                        } else {
                            previous.state
                        },
                        null,
                        previous.message,
                        previous.info,
                        previous.paymentSource,
                    )
                    true
                }

                NoExternalAccount -> {
                    // The account is no longer linked, so checkouts are cleared and login is asked
                    // for.
                    syncAuthInternal()
                    false
                }

                is ProfileFailed -> {
                    showApiUnavailable()
                    false
                }
            }
        } catch (e: CancellationException) {
            // A cancelled refresh puts back the state shown before loading.
            uiState.value = previous
            throw e
        }
    }

    /**
     * Builds a new profile from the auth snapshot with no options, trial or referral and with
     * external payments off, so buildState offers no purchases and refreshSubscription returns
     * early for it. The snapshot's access id becomes the source and its access value the expiry. A
     * fresh snapshot shows the trial screen; any other shows permanent premium.
     */
    fun onAuthResult(firstName: String, user: AccessSnapshot) {
        premiumState = UserProfile(
            id = user.id,
            firstName = firstName,
            premium = true,
            source = user.access.id,
            expiresAt = user.access.access,
            expiresAtMillis = null,
            trial = null,
            options = null,
            referral = null,
            claimToken = null,
            externalPayments = false,
        )
        if (user.access.isFresh()) {
            showTrialActive()
        } else {
            setPermanentPremium()
        }
    }

    companion object {
        @JvmField internal val ACTIVE_STATES = setOf(
            PaymentState.READY,
            PaymentState.CANCELLED,
            PaymentState.EXPIRED,
        )

        private fun isInFuture(instant: String?): Boolean {
            return try {
                Instant.parse(instant).isAfter(Instant.now())
            } catch (_: Throwable) {
                false
            }
        }

        // Resolves the store this build is distributed through.
        private fun distributionStore(): DistributionStore =
            DistributionStore.entries.firstOrNull { it.name == "APK" }
                ?: throw IllegalArgumentException("Unsupported DISTRIBUTION_STORE value: " + "APK")
    }
}
