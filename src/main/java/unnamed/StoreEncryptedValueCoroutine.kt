package unnamed

// Stores the encrypted value in the preferences
internal fun EditorScope.StoreEncryptedValueCoroutine(
    encrypted: String
) {
    set(SessionRepository.USERNAME_KEY, encrypted)
}
