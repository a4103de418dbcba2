/*
 * With subscribers present it emits START at once. With none, it emits STOP after 5 seconds and
 * then STOP_AND_RESET_REPLAY_CACHE only after a Long.MAX_VALUE delay.
 */
package unnamed

suspend fun FlowCollector2.stopTimeout(collector: FlowSink, subscriptionCount: Int) {
    if (subscriptionCount > 0) {
        collector.emit(ShareCommand.START)
    } else {
        ElementUtils.delay(5000L)
        collector.emit(ShareCommand.STOP)
        ElementUtils.delay(Long.MAX_VALUE)
        collector.emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
