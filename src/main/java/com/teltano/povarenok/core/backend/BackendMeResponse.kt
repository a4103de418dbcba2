package com.teltano.povarenok.core.backend

/** Подтверждённый бэкендом снимок аккаунта/подписки. */
data class BackendMeResponse(
    val userId: String,
    val purchaseAccountId: String? = null,
    val premium: Boolean,
    val externalAccounts: List<ExternalAccountDto>,
    val premiumSource: String? = null,
    val premiumExpiresAt: String? = null,
    val trial: PremiumTrialDto? = null,
    val paymentOptions: PremiumPaymentOptionsDto? = null,
    @Transient val localVerifiedAtMillis: Long? = null,
    @Transient val localApiUnavailable: Boolean = false,
)
