/*
 * Copies the counted input into the channel up to the first boundary, then flushes and closes the
 * channel.
 */
package unnamed

internal suspend fun ChannelWriterScope.copyUntilBoundary(firstBoundary: BoundaryBytes, countedInput: CountedInput) {
    val copyUntilBoundary = CopyUntilBoundary(countedInput, firstBoundary, channel, 8193L)
    copyUntilBoundary.run(true)
    channel.flushAndClose()
}
