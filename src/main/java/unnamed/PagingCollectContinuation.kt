/*
 * Starts paging collection at most once per owner, and a second call is reported and ignored. It
 * launches the scope collector plus a sender and a receiver sharing one channel, then prepares
 * owner. It then reads the REFRESH load state under the state lock and launches a refresh unless
 * that state is an error.
 */
package unnamed

suspend fun collectPaging(scope: EventProducerScope, owner: PagingOwner) {
    // compareAndSet flips the flag atomically, so concurrent callers cannot both get past this
    // check.
    if (!owner.collected.compareAndSet(false, true)) {
        ErrorLog.fail(
            "Attempt to collect twice from pageEventFlow, which is an illegal " +
                    "operation. Did you " + "forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?"
        )
        return
    }
    CoroutineUtils.launch(scope, block = ScopeCollectBlock(owner, scope, null))
    val channel = ChannelFactory.create(0)
    CoroutineUtils.launch(scope, block = ChannelSendBlock(channel, null, owner))
    CoroutineUtils.launch(scope, block = ChannelReceiveBlock(channel, null, owner))
    owner.prepare()
    val lock: AsyncLock = owner.stateHolder.lock
    lock.lock()
    val state = try {
        owner.stateHolder.state.loadStates.get(PagingLoadType.REFRESH)
    } finally {
        // Unlocking in finally keeps a failing read from leaving the lock held.
        lock.unlock(null)
    }
    if (state !is ErrorState) owner.launchRefresh(scope)
}
