/*
 * Removes all five premium access keys from the preferences being edited, covering activation,
 * user id, source and timestamps.
 */
package unnamed

internal suspend fun EditorScope.clearPremiumKeys() {
    remove(PremiumAccessStore.ACTIVE_KEY)
    remove(PremiumAccessStore.BACKEND_USER_ID_KEY)
    remove(PremiumAccessStore.SOURCE_KEY)
    remove(PremiumAccessStore.EXPIRES_AT_KEY)
    remove(PremiumAccessStore.VERIFIED_AT_MILLIS_KEY)
}
