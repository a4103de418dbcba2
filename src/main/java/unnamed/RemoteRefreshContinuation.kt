/*
 * Emits a flagged state with false and the default idle load state.
 */
package unnamed

suspend fun FlowSink.emitRemoteRefresh() {
    this.emit(FlaggedState(false, IdleLoadState.DEFAULT))
}
