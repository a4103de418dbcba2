package unnamed

/**
 * Runs the checkout refresh block against the registry of the fragment's view owner.
 */
suspend fun HomeFragment.refreshCheckout() {
    val owner = viewOwner()
    // Initialize the owner before its registry is handed to runWith.
    owner.initialize()
    ElementUtils.runWith(
        owner.registry,
        checkoutRefreshBlock(this)
    )
}
