package unnamed

/**
 * Checks accounts against the current session
 */
class AccountChecker(
    private val session: AuthSessionManager
) {

    /**
     * Returns whether we're currently using the given account
     * @param accountName Account name to check
     * @return Whether the account is current or not
     */
    fun isCurrentOwner(accountName: String): Boolean {
        // A blank account name never counts as the current one
        return accountName.isNotBlank() &&
                // Without a session cookie no account is current
                session.hasSessionCookie() &&
                // Finally check if the current session is set to the same user name
                session.session.run { ensureInitialized(); username } == accountName
    }

    /**
     * Get the currently logged in account name: the session's user name, or the cookbook slug
     * if the user name is missing or blank
     * @return Account name
     */
    val accountName: String?
        get() = session.session.run { ensureInitialized(); username }?.takeIf { it.isNotBlank() }
            ?: session.session.run { ensureInitialized(); cookbookSlug }?.takeIf { it.isNotBlank() }

    /** The account name, the offline cookbook's owner key. */
    fun getUserId(): String? = accountName

    /**
     * Returns whether the given account is valid
     * @param accountName Account name
     * @return Whether the account is valid or not
     */
    suspend fun isActive(accountName: String): Boolean {
        // Verify the login first, then ensure the current account matches this account
        return session.isLoggedInWithRefresh(true) && isCurrentOwner(accountName)
    }
}
