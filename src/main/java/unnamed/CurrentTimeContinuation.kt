package unnamed

suspend fun CurrentTimeContinuation(manager: AccountSyncManager): Any? {
    // Time is read at each call, in epoch milliseconds.
    return manager.ensureAnonymousSession(System.currentTimeMillis())
}
