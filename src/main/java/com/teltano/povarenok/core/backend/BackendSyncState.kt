package com.teltano.povarenok.core.backend

/** Состояние синхронизации с бэкендом: последний снимок аккаунта и параметры повторных попыток. */
data class BackendSyncState(
    val account: BackendMeResponse? = null,
    val verifiedAt: Long = 0,
    val syncedAt: Long = 0,
    val versionCode: Int = 0,
    val identityKey: String? = null,
    val pendingIdentity: LinkPovarenokRequest? = null,
    val failureCount: Int = 0,
    val retryAt: Long = 0,
)
