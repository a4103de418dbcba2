/*
 * Removes the refresh-timestamp entry from the given headers builder when invoked.
 */
package unnamed

class CloseChannelLambda {
    suspend operator fun invoke(builder: HeadersBuilder) {
        builder.remove(SessionRepository.REFRESH_TIMESTAMP_KEY)
    }
}
