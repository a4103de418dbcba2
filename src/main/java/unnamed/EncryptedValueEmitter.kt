/*
 * Writes the held encrypted string into the builder under SessionRepository.USERNAME_KEY.
 */
package unnamed

internal class EncryptedValueEmitter(
    private val encrypted: String,
) {

    fun emit(builder: HeadersBuilder) {
        builder.set(SessionRepository.USERNAME_KEY, encrypted)
    }
}
